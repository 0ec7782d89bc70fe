/*
 * Wraps an optional AdListener for banner ads and records a BANNER event through the application
 * each time an ad loads, and BANNER_CLICKED each time one opens.
 */
package at.valtetia.app;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {

    private final Application application;
    private final AdListener listener;

    BannerAdListener(Application application, AdListener listener) {
        this.application = application;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        application.logAdvertEvent("BANNER");

        // Only the load event is passed on to the wrapped listener; opening an ad is logged here
        // and not forwarded.
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        application.logAdvertEvent("BANNER_CLICKED");
    }
}
