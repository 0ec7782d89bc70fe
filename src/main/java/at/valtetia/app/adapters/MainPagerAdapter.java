/*
 * Builds the main pager's fragments once, in the constructor: trip, stations and departures, plus
 * a map page when showMap is set. getItem, getPageTitle and getCount all read that fixed list, so
 * the page count is 3 or 4 and does not change afterwards. Tab titles come from each fragment's
 * own title resource, upper-cased.
 */
package at.valtetia.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.DepartureFragment;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.fragments.StationsFragment;
import at.valtetia.app.fragments.TripFragment;
import at.valtetia.common.view.TabPagerAdapter;

import java.util.Vector;

public final class MainPagerAdapter extends TabPagerAdapter {

	private final Context context;
	private Vector<AFragment> fragments;
	private boolean showMap = false;

	
	public MainPagerAdapter(final FragmentManager fm, final Context context, final boolean showMap) {
		super(fm, context);
		this.context = context;
		this.showMap = showMap;

		// The order of adding is the tab order, e.g. with showMap true, position 3 is the
		// MapFragment and getCount returns 4.
		fragments = new Vector<AFragment>();
		fragments.add(createFragment(0));
		fragments.add(createFragment(1));
		fragments.add(createFragment(2));
		
		if (this.showMap) {
			fragments.add(createFragment(3));
		}
	}

	@Override
	public AFragment createFragment(final int place) {
		AFragment f = null;
		
		switch (place) {
		case 0:
			f = new TripFragment();
			break;
		case 1:
			f = new StationsFragment();
			break;
		case 2:
			f = new DepartureFragment();
			break;
		case 3:
			f = new MapFragment();
			break;
		default:
			f = null;
			break;
		}
		return f;
	}

	@Override
	public Fragment getItem(final int fragPos) {
		return getFragment(fragPos);
	}

	public AFragment getFragment(final int fragPos) {
		// Returns null for a negative or too large position instead of throwing.
		return fragments != null && fragPos >= 0 && fragPos < fragments.size() ? fragments.get(fragPos) : null;
	}
	
	public String getTabTitle(final int position) {
		final AFragment fragment = getFragment(position);
		return context.getString(fragment.getTitleRes()).toUpperCase();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return getTabTitle(position);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
