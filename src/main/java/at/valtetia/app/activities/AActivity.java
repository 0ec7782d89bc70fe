/*
 * Abstract base for the app's screens: onCreate keeps the screen on, pulls shared services from
 * the Application object, builds a dialog manager and fragment factory, and optionally checks
 * Google Play services. It then sets up the action bar and content view from resource ids that
 * subclasses supply, where zero means skip that part. onStart and onStop report the activity and
 * screen name to analytics and catch and print any exception.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBar;
import android.view.Window;
import android.view.WindowManager;

import at.valtetia.app.Application;
import at.valtetia.app.AppSettings;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.dialog.ErrorDialogFragment;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.valtetia.common.app.ValteTiaActionBarActivity;
import at.valtetia.common.app.analytics.AnalyticsTracker;
import at.valtetia.common.util.DeviceInfo;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public abstract class AActivity extends ValteTiaActionBarActivity {

    protected Application app;

    protected AnalyticsTracker analytics;

    protected ActionBar actionBar;

    protected Provider provider;

    protected TransitController transitController;

    protected DialogManager dialogManager;

    protected FragmentFactory fragmentFactory;

    /**
     * Stays false unless the maps setting is on and the Play services check passes in onCreate.
     */
    boolean playServicesAvailable = false;

    private boolean playServicesChecked = false;


    protected abstract int getContentLayoutId();

    protected abstract int getTitleResId();

    protected abstract int getLogoResId();

    public abstract int getMenuResId();

    public DialogManager getDialogManager() {
        return dialogManager;
    }

    public final boolean isPlayServicesAvailable() {
        return playServicesAvailable;
    }

    public boolean isPlayServicesRequired() {
        return false;
    }

    public boolean hasNavigationDrawer() {
        return false;
    }

    /**
     * Returns the cached result once a check has finished; the flag is set only after the
     * availability call returns. On a supported version, any code other than SUCCESS logs
     * analytics events and returns false. A user-recoverable code also shows an error dialog with
     * that code.
     */
    private boolean checkPlayServices() {
        if (playServicesChecked) {
            return playServicesAvailable;
        }
        try {

            if (DeviceInfo.isAndroidVersionSupported()) {
                int errorCode = GooglePlayServicesUtil
                        .isGooglePlayServicesAvailable(this);
                playServicesChecked = true;
                if (errorCode != ConnectionResult.SUCCESS) {
                    if (GooglePlayServicesUtil.isUserRecoverableError(errorCode)) {
                        final DialogFragment errorFragment = ErrorDialogFragment
                                .newInstance(errorCode);
                        errorFragment.show(getSupportFragmentManager(), "errorDialog");
                        this.analytics.trackEvent("GOOGLEPLAYSERVICES", "CHECK",
                                "UPDATE NEEDED");
                    } else {
                        this.analytics.trackEvent("GOOGLEPLAYSERVICES", "CHECK",
                                "NOT AVAILABLE");
                    }
                    this.analytics.trackEvent("GOOGLEPLAYSERVICES", "ERROR",
                            String.valueOf(errorCode));
                    return false;
                }
                return true;
            }

            // Reached only when the Android version check fails; falls through to return false.
            this.analytics.trackEvent("GOOGLEPLAYSERVICES", "CHECK", "ANDROID VERSION TOO LOW");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the check is treated as needing a Play services update, so that
            // dialog is shown and false is returned.
            final DialogFragment errorFragment = ErrorDialogFragment
                    .newInstance(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED);
            errorFragment.show(getSupportFragmentManager(), "errorDialog");
        }
        return false;
    }

    public void onPlayServicesReady() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting and masking the same flag turns on keep-screen-on for this window while the
        // activity is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Window features must be requested before content is added, so this has to precede
        // setContentView at the end of onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // Fields from here on are filled before any subclass code that runs after super.onCreate.
        this.app = (Application) getApplication();
        this.analytics = app.getAnalytics();
        this.provider = app.getProvider();
        this.transitController = app.getTransitController();
        // Needs transitController, so it must follow the line above.
        dialogManager = new DialogManager(this, transitController);
        fragmentFactory = new FragmentFactory(this);

        // The Play services check shows a dialog through the support fragment manager and logs to
        // analytics, so it must come after analytics is assigned.
        if (AppSettings.isGooglePlayMapsEnabled()) {
            playServicesAvailable = checkPlayServices();
        }

        actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);

        // A zero title id hides the title instead of setting an empty one.
        if (getTitleResId() != 0) {

            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(getTitleResId());

        } else {

            actionBar.setDisplayShowTitleEnabled(false);

        }

        if (getLogoResId() != 0) {

            actionBar.setLogo(getLogoResId());
            actionBar.setDisplayUseLogoEnabled(true);

        } else {

            actionBar.setDisplayUseLogoEnabled(false);
            // setDisplayOptions with one flag replaces every display option. With a zero logo id,
            // home, title and logo display are all switched off, even if a title was set above.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        }

        if (getContentLayoutId() != 0) {

            setContentView(getContentLayoutId());

        }

    }

    /**
     * actionBar is assigned only in onCreate, so calls made before then change nothing.
     */
    public final void setActionBarLogo(int logo) {
        if (actionBar != null) {
            actionBar.setLogo(logo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // analytics is null until onCreate has run; tracker failures are printed so they cannot
        // stop the activity from starting.
        if (this.analytics != null) {
            try {
                this.analytics.easyTracker.activityStart(this);
                this.analytics.trackScreen(this.getClass().getCanonicalName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.analytics != null) {
            try {
                this.analytics.easyTracker.activityStop(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
