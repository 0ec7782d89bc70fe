/*
 * Runnable that walks the application's locationListeners and calls onAdUpdate on each non-null
 * AppUpdateListener, so every registered listener learns that the advertising state changed.
 */
package at.valtetia.app;

final class AdUpdateNotifier implements Runnable {
    private final Application application;

    AdUpdateNotifier(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        for (AppUpdateListener listener : application.locationListeners) {
            if (listener != null) {
                listener.onAdUpdate();
            }
        }
    }
}
