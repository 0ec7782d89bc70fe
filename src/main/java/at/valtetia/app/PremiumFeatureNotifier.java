/*
 * Runnable that calls onPremiumFeatureUpdate on each non-null listener in the application's
 * locationListeners, so each listener there can react to a change in premium features.
 */
package at.valtetia.app;

final class PremiumFeatureNotifier implements Runnable {
    private final Application application;

    PremiumFeatureNotifier(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        for (AppUpdateListener listener : this.application.locationListeners) {
            if (listener != null) {
                listener.onPremiumFeatureUpdate();
            }
        }
    }
}
