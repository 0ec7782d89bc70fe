/*
 * Callbacks that the notifier runnables invoke when premium features or advertising state change.
 */
package at.valtetia.app;

public interface AppUpdateListener {

    void onPremiumFeatureUpdate();

    void onAdUpdate();
}
