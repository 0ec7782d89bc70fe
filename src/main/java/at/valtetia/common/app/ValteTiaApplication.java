/*
 * Abstract Application base that, in onCreate, sets up shared preferences, the binding library,
 * the start counter and optional analytics. It also offers app-level actions: opening the store
 * page, adding a home-screen shortcut, restarting and sending a feedback email. Subclasses supply
 * the tracking id, names, key, build time, debug flag and the feedback address parts. Every
 * SettingsBinder reads the static preferences field, which is filled in onCreate, so AppSettings
 * must not be loaded before then. The analytics tracker lives from onCreate to onTerminate and
 * stays null when no tracking id is given.
 */
package at.valtetia.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import at.valtetia.common.StringIds;
import at.valtetia.common.app.analytics.AnalyticsTracker;
import at.valtetia.dialog.InfoDialog;

import gueei.binding.Binder;

public abstract class ValteTiaApplication extends Application {
    private static SharedPreferences preferences = null;

    /* ************************************************ */
    /* MAIN FUNCTIONS  */
    /* ************************************************ */
    @Override
    public void onCreate() {
        super.onCreate();

        // INIT
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Binder.init(this);
        // This first access to AppSettings creates all of its binders, and then the start count is
        // persisted, so each process start adds one.
        AppSettings.incrementAppStarts();

        // Analytics only when a tracking id is set
        if (getTrackingId() != null) {
            analytics = new AnalyticsTracker(this, getTrackingId(), isDebug());
        }
    }

    @Override
    public void onTerminate() {
        // The null check covers apps whose getTrackingId returned null, because then no tracker
        // was ever created.
        if (analytics != null) {
            analytics.stopTracking();
        }

        super.onTerminate();
    }

    public abstract String getTrackingId();

    public abstract String getAppName();

    public abstract String getAppKey();

    public abstract long getBuildTime();

    public abstract boolean isDebug();

    public void onAppStarted() {
    }

    /**
     * Returns null until onCreate has run.
     */
    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static void showErrorDialog(final Activity context) {
        new InfoDialog(context).show();
    }

    /**
     * Recurses to the outermost parent first, so finishing goes from the root down to the given
     * activity; for A hosting B, A finishes and then B finishes.
     */
    private void finishActivityAndParents(final Activity activity) {
        if (activity != null && activity.getParent() != null) {
            finishActivityAndParents(activity.getParent());
        }
        if (activity != null) {
            activity.finish();
        }
    }

    /* ************************************************ */
    /* ANALYTICS  */
    /* ************************************************ */
    protected AnalyticsTracker analytics;

    public final AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public final int getVersionCode() {
        // Stays at -1 when the package lookup throws, so callers can tell a failed lookup from a
        // real version code.
        int versionCode = -1;

        try {
            String packageName = ValteTiaApplication.this.getApplicationInfo().packageName;
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = -1;
        }

        return versionCode;
    }

    /**
     * Returns null when the package lookup fails.
     */
    public final String getVersionName() {
        String versionName;

        try {
            String packageName = ValteTiaApplication.this.getApplicationInfo().packageName;
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = null;
        }

        return versionName;
    }

    public abstract String[] getFeedbackEmailParts();

    /**
     * Not final, so a subclass can point rateApp at a different store page; the default appends
     * this package's id as the details query value.
     */
    public String getPlayStoreUrl() {
        String packageName = getApplicationInfo().packageName;
        return "https://play.google.com/store/apps/details?id="+packageName;
    }

    /* ************************************************ */
    /* ACTIONS  */
    /* ************************************************ */
    public final void rateApp() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getPlayStoreUrl()));
            // Needed because startActivity is called on the Application context rather than an
            // Activity.
            rateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(rateIntent);
            // Runs only when startActivity did not throw, so the rated flag marks a store page
            // that actually opened.
            AppSettings.appRatedSetting.set(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createShortcut() {
        String shortCutExtra = "com.android.launcher.action.INSTALL_SHORTCUT";
        String shortCutIconResourceExtra = "android.intent.extra.shortcut.ICON_RESOURCE";
        // Builds the launcher's install-shortcut broadcast, with the app_name string as label, the
        // package launch intent as target and the application icon.
        Intent shortcutIntent = new Intent(shortCutExtra);
        ApplicationInfo applicationInfo = getApplicationInfo();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(StringIds.app_name));
        // Asks the launcher not to add a second icon when one already exists.
        shortcutIntent.putExtra("duplicate", false);

        Intent appIntent = getPackageManager().getLaunchIntentForPackage(applicationInfo.packageName);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, appIntent);
        Intent.ShortcutIconResource iconResource =  Intent.ShortcutIconResource.fromContext(this, applicationInfo.icon);
        shortcutIntent.putExtra(shortCutIconResourceExtra, iconResource);

        sendBroadcast(shortcutIntent);
    }

    /**
     * Any failure, including a null launch intent hitting addFlags, is caught and logged, and then
     * nothing restarts.
     */
    public final void restartApp(final Activity context) {
        try {
            Log.e("RESTART", "RESTART APP");
            Intent i = context.getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(context.getBaseContext().getPackageName());
            // CLEAR_TOP with SINGLE_TOP reuses a running launch activity and drops anything above
            // it, rather than stacking a new copy.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The chain is finished before the launch intent starts, so the old activities do not
            // stay behind the restarted one.
            finishActivityAndParents(context);

            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getFeedbackEmailParts must hold at least two entries: index 0 is the recipient and index 1
     * is the subject.
     */
    public final void sendFeedbackEmail(Context context) {
        try {
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            // Targets the stock email compose screen directly; if it is missing, startActivity
            // throws and the catch below takes over.
            emailIntent.setClassName("com.android.email", "com.android.email.activity.MessageCompose");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getFeedbackEmailParts()[0]});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getFeedbackEmailParts()[1]);
            emailIntent.setType("application/email");
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(emailIntent);
        } catch (Exception e) {
            // The fallback sends a plain-text intent through a chooser, so any installed app that
            // handles ACTION_SEND can take it.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{getFeedbackEmailParts()[0]});
            i.putExtra(Intent.EXTRA_SUBJECT, getFeedbackEmailParts()[1]);
            i.putExtra(Intent.EXTRA_TEXT, "");
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(i, "Email"));
        }
    }
}
