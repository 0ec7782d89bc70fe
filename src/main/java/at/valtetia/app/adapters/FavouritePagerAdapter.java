/*
 * Supplies the two tabs of a favourites pager: position 0 holds the FavouriteRouteFragment and
 * position 1 the FavouriteStationFragment, with titles from the string resources in tabTitles,
 * upper-cased. The length of tabTitles sets the page count, so adding a tab means extending both
 * that array and the switch in createFragment.
 */
package at.valtetia.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.FavouriteRouteFragment;
import at.valtetia.app.fragments.FavouriteStationFragment;
import at.valtetia.common.view.TabPagerAdapter;
import at.nextstop.basel.R;

public final class FavouritePagerAdapter extends TabPagerAdapter {

	private FragmentManager fragmentManager;
	private final Context context;
	
	private final int[] tabTitles = { R.string.tab_trip, R.string.tab_stations };

	public FavouritePagerAdapter(final FragmentManager fm, final Context context) {
		super(fm, context);
		this.context = context;

		fragmentManager = fm;
	}

	@Override
	public Fragment createFragment(final int fragPos) {
		AFragment f = null;
		// Positions other than 0 and 1 fall through to null.
		switch (fragPos) {
		case 0:
			f = FavouriteRouteFragment.getInstance();
			break;
		case 1:
			f = FavouriteStationFragment.getInstance();
			break;
		default:
			f = null;
			break;
		}
		
		return f;
	}

	@Override
	public int getCount() {
		return tabTitles.length;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		// The position must be 0 or 1, since it indexes tabTitles directly.
		return context.getResources().getString(tabTitles[position]).toUpperCase();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
