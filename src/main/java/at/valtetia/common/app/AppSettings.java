/*
 * Declares the app-wide settings as static SettingsBinders, each bound to its own preference key
 * and default value. It also keeps a persisted count of app starts that increments once per start.
 */
package at.valtetia.common.app;

import at.valtetia.common.settings.SettingsBinder;

/**
 * App-wide persisted settings; first use needs ValteTiaApplication.onCreate to have set the
 * preferences.
 */
public class AppSettings {
    public static SettingsBinder<Integer> appStartsSetting = new SettingsBinder<Integer>("appStarts", 0, Integer.class);
    public static SettingsBinder<Boolean> appRatedSetting = new SettingsBinder<Boolean>("appRated", false, Boolean.class);
    public static SettingsBinder<Boolean> appAnalyticsOptOutSetting = new SettingsBinder<Boolean>("appAnalyticsOptOut", false, Boolean.class);
    public static SettingsBinder<Boolean> analyticsBasicsSetting = new SettingsBinder<Boolean>("analyticsBasics", false, Boolean.class);
    public static SettingsBinder<Boolean> appShortcutSetting = new SettingsBinder<Boolean>("appShortcut", false, Boolean.class);

    /**
     * Reads the stored count, adds one and writes it back through the binder, which commits it to
     * preferences, so a stored 4 becomes 5.
     */
    public static void incrementAppStarts() {
        appStartsSetting.set(appStartsSetting.get() + 1);
    }

    public static int getAppStarts() {
        return appStartsSetting.get().intValue();
    }
}
