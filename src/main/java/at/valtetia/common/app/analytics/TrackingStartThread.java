/*
 * Runs on a background thread started by AnalyticsTracker.startTracking, setting up the shared
 * tracker's hit fields and sending the start-up hits. It reads the tracker and context fields of
 * the AnalyticsTracker it was given, so it must start after tracker has been assigned. On every
 * start it reports the persisted start count. It sends device details only while
 * analyticsBasicsSetting is still false.
 */
package at.valtetia.common.app.analytics;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import at.valtetia.common.app.AppSettings;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

final class TrackingStartThread extends Thread {
    final AnalyticsTracker analytics;

    /**
     * Keeps the owning tracker, so run uses the same Tracker instance that trackScreen and
     * trackEvent send through.
     */
    TrackingStartThread(AnalyticsTracker tracker) {
        super();
        this.analytics = tracker;
    }

    @Override
    public final void run() {
        setName("TackBasicsThread");
        PackageInfo packageInfo;
        AnalyticsTracker analytics     = this.analytics;
        Tracker          googleTracker = analytics.tracker;

        // Fields set on the tracker apply to every later hit it sends, so they are set before the
        // start event.
        analytics.tracker.set("&aip", "true");
        analytics.tracker.set("useSecure", "true");
        analytics.tracker.set("&aid", analytics.context.getApplicationInfo().packageName);
        analytics.tracker.set("&an", analytics.context.getApplicationInfo().name);

        // Marks the session start, paired with the "end" hit that stopTracking sends.
        analytics.tracker.send(MapBuilder.createEvent("UX", "trackingstart", null, null).set("&sc", "start").build());

        try {
            // A missing package is only logged, and the version field is then left unset on later
            // hits.
            packageInfo = analytics.context.getPackageManager().getPackageInfo(analytics.context.getPackageName(), 0);
            if (packageInfo != null) {
                String APP_VERSION_NAME = packageInfo.versionName;

                analytics.tracker.set("&av", APP_VERSION_NAME);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sends the count as both label and value, so with 5 starts the label is "5" and the value
        // is 5.
        int starts = AppSettings.getAppStarts();
        analytics.trackEventWithValue("STARTS", "NUMBER", String.valueOf(starts), new Long(starts));

        // Device details are sent only once
        if (!AppSettings.analyticsBasicsSetting.get()) {
            // Each trackEventWithValue catches its own send errors, so this catch sees only
            // exceptions raised outside those sends.
            try {
                analytics.trackEventWithValue("DEVICE", "BOARD", Build.BOARD, 0);
                analytics.trackEventWithValue("DEVICE", "BOOTLOADER", Build.BRAND, 0);
                analytics.trackEventWithValue("DEVICE", "CPU_ABI", Build.CPU_ABI, 0);
                analytics.trackEventWithValue("DEVICE", "DEVICE", Build.DEVICE, 0);
                analytics.trackEventWithValue("DEVICE", "DEVICE", Build.DISPLAY, 0);
                analytics.trackEventWithValue("DEVICE", "FINGERPRINT", Build.FINGERPRINT, 0);
                analytics.trackEventWithValue("DEVICE", "HARDWARE", Build.HOST, 0);
                analytics.trackEventWithValue("DEVICE", "MANUFACTURER", Build.MANUFACTURER, 0);
                analytics.trackEventWithValue("DEVICE", "MANUFACTURER", Build.MODEL, 0);
                analytics.trackEventWithValue("DEVICE", "PRODUCT", Build.PRODUCT, 0);
                analytics.trackEventWithValue("DEVICE", "TAGS", Build.TAGS, 0);
                analytics.trackEventWithValue("DEVICE", "TYPE", Build.TYPE, 0);
                analytics.trackEventWithValue("DEVICE", "USER", Build.USER, 0);
                analytics.trackEventWithValue("DEVICE", "CODENAME", Build.VERSION.CODENAME, 0);
                analytics.trackEventWithValue("DEVICE", "INCREMENTAL", Build.VERSION.INCREMENTAL, 0);
                analytics.trackEventWithValue("DEVICE", "RELEASE", Build.VERSION.RELEASE, 0);
                // SDK_INT is the one numeric field, sent as both label and value, for example "19"
                // and 19.
                analytics.trackEventWithValue("DEVICE", "SDK_INT", String.valueOf(Build.VERSION.SDK_INT), new Long(Build.VERSION.SDK_INT));
            } catch (Exception e) {
                e.printStackTrace();
                analytics.trackException(e);
            }

            // Set after the block even when an exception was caught, so the details are not sent
            // again on later starts.
            AppSettings.analyticsBasicsSetting.set(true);
        }
    }
}
