/*
 * Holds advert-related settings as public static, non-final SettingsBinder fields. Each is built
 * from a string name, a default value and the value's class, and all callers share the same
 * instances. shouldShowTripAd is the only logic: it raises a stored counter by one and checks it.
 */
package at.valtetia.app.settings;

import at.valtetia.common.settings.SettingsBinder;

public final class AdPreferences {
	public static SettingsBinder<Long> lastServerCheck = new SettingsBinder<Long>("adLastServerCheck", 0l, Long.class);
	public static SettingsBinder<Integer> adVersion = new SettingsBinder<Integer>("adVersion", 0, Integer.class);
	public static SettingsBinder<Integer> adVersionCode = new SettingsBinder<Integer>("adVersionCode", 0, Integer.class);
	public static SettingsBinder<Boolean> customAdvert = new SettingsBinder<Boolean>("adCustomAdvert", false, Boolean.class);
	public static SettingsBinder<Boolean> admobAdvert = new SettingsBinder<Boolean>("adAdmobAdvert", true, Boolean.class);
	
	public static SettingsBinder<Boolean> splashEnabled = new SettingsBinder<Boolean>("adSplashEnabled", false, Boolean.class);
	public static SettingsBinder<Integer> splashVersion = new SettingsBinder<Integer>("adSplashVersion", 0, Integer.class);
	/**
	 * Default colour given as a hex string.
	 */
	public static SettingsBinder<String> splashBgColor = new SettingsBinder<String>("adSplashBgColor", "#000000", String.class);
	public static SettingsBinder<Integer> splashTimeout = new SettingsBinder<Integer>("adSplashTimeout", 1500, Integer.class);
	/**
	 * Defaults to null, so readers must allow for no link.
	 */
	public static SettingsBinder<String> splashLinkUrl = new SettingsBinder<String>("adSplashLinkUrl", null, String.class);
	
	public static SettingsBinder<Boolean> processEnabled = new SettingsBinder<Boolean>("adProcessEnabled", false, Boolean.class);
	public static SettingsBinder<Integer> processVersion = new SettingsBinder<Integer>("adProcessVersion", 0, Integer.class);
	public static SettingsBinder<String> processLinkUrl = new SettingsBinder<String>("adProcessLinkUrl", null, String.class);
	
	/**
	 * Both image paths default to null until set.
	 */
	public static SettingsBinder<String> splashImagePath = new SettingsBinder<String>("adSplashImagePath", null, String.class);
	public static SettingsBinder<String> processImagePath = new SettingsBinder<String>("adProcessImagePath", null, String.class);
	
	/**
	 * Counter read and written only by shouldShowTripAd.
	 */
	public static SettingsBinder<Integer> tripCalculatedAd = new SettingsBinder<Integer>("tripCalcualtedAd", 0, Integer.class);
	
	// counts calculated trips; true on every third one
	public static boolean shouldShowTripAd()
	{
		// Reads, adds one and writes back before testing. From a stored 0, calls one and two give
		// 1 and 2 and return false, and the third gives 3 and returns true.
		tripCalculatedAd.set(tripCalculatedAd.get() + 1);
		// The value is read again after the set, so the test uses what get returns at that point.
		return tripCalculatedAd.get() % 3 == 0;
	}
}
