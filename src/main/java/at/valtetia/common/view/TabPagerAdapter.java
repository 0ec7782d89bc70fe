/*
 * Pager adapter that leaves page creation to subclasses through createFragment. It records each
 * fragment it creates by position so callers can reach the live page with getFragment. A
 * position's entry is removed when the pager destroys that page.
 */
package at.valtetia.common.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link FragmentStatePagerAdapter} that keeps track of the created fragments
 */
public abstract class TabPagerAdapter extends FragmentStatePagerAdapter {
	private final Context context;

	private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();

	public TabPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
		// Removed after the superclass has handled the page, so getFragment returns null for pages
		// that are no longer attached.
		fragments.remove(position);
	}

	public abstract Fragment createFragment(int position);

	/**
	 * The fragment created for the position, or null while it has none.
	 */
	public Fragment getFragment(int position) {
		return fragments.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = createFragment(position);
		// Replaces any earlier fragment stored for the same position.
		fragments.put(position, f);
		return f;
	}

	@Override
	public int getItemPosition(Object object) {
		// Any Fragment reports POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
		// instead of recreating them.
		if (object != null && object instanceof Fragment) {
			return POSITION_UNCHANGED;
		}
		return POSITION_NONE;
	}

}
