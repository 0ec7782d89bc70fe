/*
 * Declares app-wide settings as public static SettingsBinder fields on a subclass of AppSettings.
 * Each field is built from a string name, a default and the value's class. resetDisclaimer swaps
 * in a new disclaimer binder. The isSortMode methods read sortDepartures each time they are called
 * and test it against 0, 1 or 2.
 */
package at.valtetia.app.settings;

import at.valtetia.common.app.AppSettings;
import at.valtetia.common.settings.SettingsBinder;

public final class AppPreferences extends AppSettings{
	public static SettingsBinder<Boolean> notificationEnabled = new SettingsBinder<Boolean>("isNotificationEnabled", true, Boolean.class);
	public static SettingsBinder<Boolean> disclaimer  = new SettingsBinder<Boolean>("disclaimer", false, Boolean.class);
	public static SettingsBinder<Integer> fbInvites = new SettingsBinder<Integer>("fbinvites", 0, Integer.class);
	public static SettingsBinder<Boolean> fbLikeHandled = new SettingsBinder<Boolean>("fbLikeHandled", false, Boolean.class);
	public static SettingsBinder<Boolean> buyHandled = new SettingsBinder<Boolean>("buyHandled", false, Boolean.class);
	public static SettingsBinder<Boolean> fbLogin = new SettingsBinder<Boolean>("fbl", false, Boolean.class);
	public static SettingsBinder<Boolean> bdlFlag = new SettingsBinder<Boolean>("bdl", false, Boolean.class);

	public static SettingsBinder<Boolean> tripHintShown = new SettingsBinder<Boolean>("triphintshown", false, Boolean.class);
	public static SettingsBinder<Boolean> unlockMapHint = new SettingsBinder<Boolean>("unlockmaphint", false, Boolean.class);

	/**
	 * Default -2 differs from the -1 that TripDatabase.getInfos treats as every provider.
	 */
	public static SettingsBinder<Integer> providerId = new SettingsBinder<Integer>("providerId", -2, Integer.class);
	
	public static SettingsBinder<Boolean> defaultProviderLoaded = new SettingsBinder<Boolean>("defaultproviderloaded", false, Boolean.class);
	
	/**
	 * The station and both database-version settings default to -1.
	 */
	public static SettingsBinder<Integer> lastFavouriteStation = new SettingsBinder<Integer>("lastFavouriteStation", -1, Integer.class);
	public static SettingsBinder<Integer> providerDbVersion = new SettingsBinder<Integer>("providerDBVersion", -1, Integer.class);
	public static SettingsBinder<Integer> stationsDbVersion = new SettingsBinder<Integer>("stationsDBVersion", -1, Integer.class);
	
	public static SettingsBinder<Boolean> smsTicketHintShown = new SettingsBinder<Boolean>("smsTicketHintShown", false, Boolean.class);
	public static SettingsBinder<Boolean> hint1Shown = new SettingsBinder<Boolean>("hint1", false, Boolean.class);
	
	/**
	 * The default is taken from the clock once, when the class is initialised, not on each read.
	 */
	public static SettingsBinder<Long> lastTrafficInformationUpdate = new SettingsBinder<Long>("lastTrafficInformationUpdate", System.currentTimeMillis(), Long.class);
	
	/**
	 * Default 2, so isSortMode2 is true until another value is set.
	 */
	public static SettingsBinder<Integer> sortDepartures = new SettingsBinder<Integer>("sortDepartures", 2, Integer.class);
	
	public static void resetDisclaimer()
	{
		// Replaces the field with a new binder of the same name and default; code that kept the
		// old instance still holds it.
		disclaimer = new SettingsBinder<Boolean>("disclaimer", false, Boolean.class);
	}
	
	public static boolean isSortMode1()
	{
		// Unboxed to int, so each check compares against the value read at this moment.
		int current = sortDepartures.get();
		return current == 1;
	}
	
	public static boolean isSortMode0()
	{
		int current = sortDepartures.get();
		return current == 0;
	}
	
	public static boolean isSortMode2() {
		int current = sortDepartures.get();
		return current == 2;
	}
	
}
