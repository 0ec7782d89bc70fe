package at.valtetia.app.fragments.util;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Builds a preference screen from the XML resource that a {@link PreferenceFragment} registered
 * for its manager, and hands it to the manager.
 */
public final class PreferenceScreenBuilder {

	/**
	 * Weak keys, so a manager no one else holds can drop out of these maps.
	 */
	private static final Map<PreferenceManager, Integer> ROOTS = new WeakHashMap<PreferenceManager, Integer>();
	private static final Map<PreferenceManager, PreferenceScreen> SCREENS = new WeakHashMap<PreferenceManager, PreferenceScreen>();

	private PreferenceScreenBuilder() {
	}

	static void setRootKey(PreferenceManager manager, int xmlResId) {
		ROOTS.put(manager, xmlResId);
	}

	public static int getRootKey(PreferenceManager manager) {
		Integer root = ROOTS.get(manager);
		// 0 means nothing was registered for this manager.
		return root == null ? 0 : root;
	}

	static PreferenceScreen getScreen(PreferenceManager manager) {
		return SCREENS.get(manager);
	}

	public static PreferenceScreen createScreen(PreferenceManager manager, Activity activity, int xmlResId) {
		// A resource id of 0 gives null instead of inflating.
		return xmlResId == 0 ? null : manager.inflateFromResource(activity, xmlResId, null);
	}

	/**
	 * Makes the screen the manager's own, so its preferences are found by key; false when that
	 * fails.
	 */
	public static boolean applyScreen(PreferenceManager manager, PreferenceScreen screen) {
		try {
			// setPreferences is not public, so it is reached by reflection. Any failure is printed
			// and reported as false.
			Method setPreferences = PreferenceManager.class.getDeclaredMethod("setPreferences", PreferenceScreen.class);
			setPreferences.setAccessible(true);
			setPreferences.invoke(manager, screen);
			// Recorded only after the call succeeded, so getScreen stays null when it failed.
			SCREENS.put(manager, screen);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
