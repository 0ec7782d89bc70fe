/*
 * Sets a trip destination once the activity's trip view model exists, and logs a UI event when
 * analytics is available. Until then it retries every 1.5 seconds on the activity handler.
 */
package at.valtetia.app.fragments;

import android.util.Log;

import at.valtetia.common.app.analytics.AnalyticsTracker;

final class GeoIntentRunnable implements Runnable {
    final MainFragment fragment;
    final String destination;

    GeoIntentRunnable(MainFragment fragment, String str) {
        this.fragment = fragment;
        destination = str;
    }

    @Override
    public final void run() {
        if (fragment.activity.getTripViewModel() != null) {
            fragment.activity.getTripViewModel().setDestination(destination);
            AnalyticsTracker analytics = fragment.application.getAnalytics();
            if (analytics != null) {
                analytics.trackEvent("UI", "INTENT_GEO", destination);
                return;
            }
            return;
        }
        // With no trip view model yet, it reposts itself after 1500 ms; there is no retry count,
        // so it keeps trying until the model appears.
        fragment.activity.getHandler().postDelayed(this, 1500L);
        Log.e("DEBUG", "REPOST ADERESS");
    }
}
