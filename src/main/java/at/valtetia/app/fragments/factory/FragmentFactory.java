/*
 * Creates the drawer's fragments lazily by section index and caches each in an array, so repeated
 * requests return the same instance. The main and information fragments are also exposed through
 * fields once created. Titles come from each fragment's own resource, with the app name as the
 * fallback.
 */
package at.valtetia.app.fragments.factory;

import android.support.v4.app.Fragment;

import at.valtetia.app.activities.AActivity;
import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.BuyFragment;
import at.valtetia.app.fragments.FavouriteFragment;
import at.valtetia.app.fragments.InformationFragment;
import at.valtetia.app.fragments.LineMapFragment;
import at.valtetia.app.fragments.MainFragment;
import at.valtetia.app.fragments.SettingsFragment;
import at.nextstop.basel.R;

/**
 * Builds the sections of the navigation drawer, each once, and keeps them.
 */
public class FragmentFactory {

	public static final int SECTION_MAIN = 0;
	public static final int SECTION_LINE_MAP = 1;
	public static final int SECTION_FAVOURITES = 2;
	public static final int SECTION_INFORMATION = 3;
	public static final int SECTION_BUY = 4;
	public static final int SECTION_SETTINGS = 5;
	/**
	 * Size of the cache array, so valid indices run from 0 to 5.
	 */
	public static final int SECTION_COUNT = 6;

	private final AActivity activity;
	public MainFragment mainFragment;
	public InformationFragment informationFragment;
	private final Fragment[] sections = new Fragment[SECTION_COUNT];

	public FragmentFactory(AActivity activity) {
		this.activity = activity;
	}

	/**
	 * An index outside that range throws from the array access before anything is created.
	 */
	public final Fragment getSection(int section) {
		if (sections[section] == null) {
			switch (section) {
			case SECTION_MAIN:
				sections[section] = mainFragment = new MainFragment();
				break;
			case SECTION_FAVOURITES:
				sections[section] = new FavouriteFragment();
				break;
			case SECTION_INFORMATION:
				sections[section] = informationFragment = new InformationFragment();
				break;
			case SECTION_LINE_MAP:
				sections[section] = new LineMapFragment();
				break;
			case SECTION_BUY:
				sections[section] = new BuyFragment();
				break;
			// Among valid indices, only SECTION_SETTINGS reaches this default.
			default:
				sections[section] = new SettingsFragment();
				break;
			}
		}
		return sections[section];
	}

	/**
	 * The section's title as the drawer lists it.
	 */
	public final String getTitle(int section) {
		Fragment fragment = getSection(section);
		// A SettingsFragment is read on its own, and every other section is cast to AFragment.
		int title = fragment instanceof SettingsFragment ? ((SettingsFragment) fragment).getTitleRes()
				: ((AFragment) fragment).getTitleRes();
		// A title resource of 0 means none, so the app name is shown instead.
		return title != 0 ? activity.getString(title) : activity.getString(R.string.app_name);
	}
}
