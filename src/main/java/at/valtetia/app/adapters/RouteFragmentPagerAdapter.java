/*
 * Pager adapter for the route screen's tabs. The constructor builds the fragment list once: a
 * route detail page at position 0 and, only when the map flag is set, a route map page at position
 * 1. Page lookup, page count and tab titles all read from that fixed list, so the count is always
 * 1 or 2.
 */
package at.valtetia.app.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import at.valtetia.app.fragments.AFragment;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.fragments.MapFragment.MAP_TYPE;
import at.valtetia.app.fragments.RouteDetailFragment;
import at.valtetia.common.view.TabPagerAdapter;

import java.util.Vector;

public final class RouteFragmentPagerAdapter extends TabPagerAdapter {

	private final Context context;
	private Vector<AFragment> fragments;
	private boolean showMap = false;

	public RouteFragmentPagerAdapter(FragmentManager fm, Context context, boolean isShowMap) {
		super(fm, context);
		this.context = context;
		this.showMap = isShowMap;

		fragments = new Vector<AFragment>();
		fragments.add(createFragment(0));
		if (this.showMap) {
			fragments.add(createFragment(1));
		}
	}

	@Override
	public AFragment createFragment(int position) {
		// Any position other than 0 or 1 yields null.
		AFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new RouteDetailFragment();
			break;
		case 1:
			fragment = new MapFragment(MAP_TYPE.ROUTE);
			break;
		default:
			break;
		}

		return fragment;
	}

	@Override
	public final Fragment getItem(int position) {
		return getFragmentAt(position);
	}

	public final AFragment getFragmentAt(int position) {
		// A position outside the built list returns null instead of throwing.
		if (fragments != null && position >= 0 && position < fragments.size()) {
			return fragments.get(position);
		}
		return null;
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// The title comes from the fragment's string resource and is upper-cased with the default
		// locale.
		return context.getString(getFragmentAt(position).getTitleRes()).toUpperCase();
	}

	@Override
	public final void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
