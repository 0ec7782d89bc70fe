package at.valtetia.common.app.analytics;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Logger;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Wraps Google Analytics; every track call swallows its exceptions, including when tracking is
 * stopped or never started.
 */
public final class AnalyticsTracker {
    public boolean debug;
    private GoogleAnalytics googleAnalytics;
    Tracker tracker;
    public EasyTracker easyTracker;
    private Logger logger;
    /**
     * Used by TrackingStartThread to read package data.
     */
    final Context context;
    private final String trackingId;

    /**
     * Initialisiert das Analytics mit einer bestimmten TrackingID und startet das Tracking.
     */
    public AnalyticsTracker(Context context, String trackingId, boolean debug) {
        this.debug = debug;
        this.context = context;
        this.trackingId = trackingId;
        startTracking(context);
    }

    /**
     * Sends an end-of-session event, then closes both trackers; afterwards track calls fail
     * quietly until startTracking runs again.
     */
    public final void stopTracking() {
        try {
            // Same event as the start one, told apart only by the &sc value.
            tracker.send(MapBuilder.createEvent("UX", "trackingstart", null, null).set("&sc", "end").build());

            googleAnalytics.closeTracker(tracker.getName());
            googleAnalytics.closeTracker(easyTracker.getName());

            googleAnalytics = null;
            tracker = null;
            easyTracker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while a GoogleAnalytics instance is held, so repeated calls do not create more
     * trackers.
     */
    public final void startTracking(final Context ctx) {
        if (googleAnalytics == null) {
            if (debug) Log.e("DEBUG", "Start Tracking");

            try {
                googleAnalytics = GoogleAnalytics.getInstance(context);
                // Dry run off means hits are really sent, even in debug builds.
                googleAnalytics.setDryRun(false);

                logger = googleAnalytics.getLogger();

                if (logger != null) {
                    if (debug) {
                        logger.setLogLevel(Logger.LogLevel.VERBOSE);
                    } else {
                        logger.setLogLevel(Logger.LogLevel.WARNING);
                    }
                }

                tracker = googleAnalytics.getTracker(trackingId);
                googleAnalytics.setDefaultTracker(tracker);
                easyTracker = EasyTracker.getInstance(ctx);

                // Session parameters and start events are sent on a background thread, after
                // tracker is assigned.
                new TrackingStartThread(this).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Trackt eine Activity
     *
     * @param screenName Name der Activity
     */
    public final void trackScreen(String screenName) {
        try {
            tracker.set("&cd", screenName);
            tracker.send(MapBuilder.createAppView().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trackt ein Event mit der Kategorie, der Action und einem Label (Beschreibung)
     *
     * @param category Kategorie
     * @param action Action
     * @param label Label
     */
    public final void trackEvent(String category, String action, String label) {
        try {
            tracker.send(MapBuilder.createEvent(category, action, label, null).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trackt ein Event mit eine Kategorie, einer Action, einem Label (Beschreibung) und einem Wert
     *
     * @param category Kategorie
     * @param action Action
     * @param label Label
     * @param value Wert
     */
    public final void trackEventWithValue(String category, String action, String label, long value) {
        try {
            tracker.send(MapBuilder.createEvent(category, action, label, value).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void trackException(Throwable throwable) {
        try {
            // Only the message is sent, which may be null; the final false marks it as non-fatal.
            tracker.send(MapBuilder.createException(throwable.getMessage(), false).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trackt ein Social-Event mit einem Netzwerk, einer Action und einem Ziel
     *
     * @param network Netwerk, z.B. Facebook
     * @param action Action
     * @param target Ziel
     */
    public final void trackSocial(String network, String action, String target) {
        try {
            tracker.send(MapBuilder.createSocial(network, action, target).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
