/*
 * Static access point for app settings held in Android resources, which works only after
 * setContext has stored a Context. Every getter reads the current Context's Resources on each
 * call, so it picks up whatever resource qualifiers apply at that moment. Before setContext, or
 * after it is given null, the getters fall back instead of failing: strings and the string array
 * give null, booleans give false, the default provider id and the ticket price give 0.
 */
package at.valtetia.app;

import android.content.Context;
import android.content.res.Resources;

import at.nextstop.basel.R;

public final class AppSettings {

	/**
	 * Shared by every getter below and set only through setContext or direct assignment; a null
	 * value switches all getters to their fallback results.
	 */
	public static Context context = null;

	public static void setContext(Context context) {
		AppSettings.context = context;
	}

	/**
	 * Resources.getString throws Resources.NotFoundException when the id has no entry, so the null
	 * fallback covers only the missing-Context case.
	 */
	private static String getStringResource(int id) {
		if (context != null) {
			final Resources res = context.getResources();
			return res.getString(id);
		}
		return null;
	}

	private static boolean getBooleanResource(int id) {
		if (context != null) {
			final Resources res = context.getResources();
			return res.getBoolean(id);
		}
		return false;
	}

	public static int getDefaultProviderId() {
		if (context != null) {
			final Resources res = context.getResources();
			return res.getInteger(R.integer.app_provider_default);
		}
		return 0;
	}
	
	/**
	 * The price is stored as a string resource and parsed here, so "2.5" gives 2.5f. A missing
	 * Context makes Float.valueOf(null) throw a NullPointerException, and text that is not a
	 * number throws a NumberFormatException; both are caught and printed, and 0f is returned.
	 */
	public static float getTicketPrice() {
		float value = 0f;
		try {
			value = Float.valueOf(getStringResource(R.string.app_settings_ticket_price));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public static String getStore() {
		return getStringResource(R.string.app_settings_store);
	}
	
	public static String getLicenceUrl() {
		return getStringResource(R.string.app_settings_licence_url);
	}
	
	public static String getAppUrl() {
		return getStringResource(R.string.app_settings_app_url);
	}
	
	public static String getSupportEmail() {
		return getStringResource(R.string.app_settings_support_email);
	}
	
	public static String getProviderUrl() {
		return getStringResource(R.string.app_settings_provider_url);
	}
	
	public static String getPlanUrl() {
		return getStringResource(R.string.app_settings_plan_url);
	}
	
	public static String getConfigUrl() {
		return getStringResource(R.string.app_settings_config_url);
	}
	
	public static String getPremiumFeatureNoAds() {
		return getStringResource(R.string.app_settings_premium_feature_no_ads);
	}
	
	public static String getPremiumFeatureAllFunctions() {
		return getStringResource(R.string.app_settings_premium_feature_all_functions);
	}
	
	public static String getPremiumFeaturePremium() {
		return getStringResource(R.string.app_settings_premium_feature_premium);
	}
	
	/**
	 * Unlike the single-value getters, this returns the whole array resource, or null without a
	 * Context, so callers must check for null before iterating.
	 */
	public static String[] getPremiumFeatures() {
		if (context != null) {
			final Resources res = context.getResources();
			return res.getStringArray(R.array.app_settings_premium_features);
		}
		return null;
	}
	
	public static String getPublicKey() {
		return getStringResource(R.string.app_settings_public_key);
	}
	
	/**
	 * Boolean flags share getBooleanResource, so with no Context each of these reports false.
	 */
	public static boolean isSoftPro() {
		return getBooleanResource(R.bool.app_settings_soft_pro);
	}
	
	public static boolean isChangeProviderFeatureEnabled() {
		return getBooleanResource(R.bool.app_settings_feature_change_provider);
	}

	public static boolean isGooglePlayMapsEnabled() {
		return getBooleanResource(R.bool.app_settings_feature_google_play_maps);
	}
	
	public static String getBlackberryId() {
		return getStringResource(R.string.app_settings_blackberry_id);
	}
	
	public static String getC2dmAppId() {
		return getStringResource(R.string.app_settings_c2dm_app_id);
	}

	public static String getC2dmConsoleId() {
		return getStringResource(R.string.app_settings_c2dm_console_id);
	}

	public static String getC2dmHost() {
		return getStringResource(R.string.app_settings_c2dm_host);
	}
	
	public static String getFacebookAppId() {
		return getStringResource(R.string.app_settings_facebook_app_id);
	}
	
	public static String getFacebookPageAppId() {
		return getStringResource(R.string.app_settings_facebook_page_app_id);
	}
	
	public static String getFacebookShareLogo() {
		return getStringResource(R.string.app_settings_facebook_share_logo);
	}
	
	public static String getFacebookUrlWeb() {
		return getStringResource(R.string.app_settings_facebook_url_web);
	}
}
