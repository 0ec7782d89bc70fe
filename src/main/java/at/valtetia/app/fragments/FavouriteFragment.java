/*
 * Hosts a pager of favourites, backed by a FavouritePagerAdapter that is built in onCreate with
 * the activity's support fragment manager. The inflated view is kept: later onCreateView calls
 * detach it from its old parent and return it again, so the pager is set up once. Page selection
 * is mirrored to the activity's page indicator. onPause and onResume are passed by hand to each
 * fragment the adapter returns, because getViewModel returns null and the base class forwards
 * nothing.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.FavouritePagerAdapter;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.view.pager.ValteTiaViewPager;
import at.valtetia.app.view.pager.OnPageChangeListener;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.nextstop.basel.R;

public class FavouriteFragment extends AFragment implements OnPageChangeListener {

	/**
	 * Like appServices and view below, this hides the inherited protected field of the same name,
	 * which the base onCreate sets; this onCreate sets this one.
	 */
	private MainActivity activity;

	private ValteTiaViewPager pager;

	private FavouritePagerAdapter pagerAdapter;

	private TransitController appServices;

	private View view;

	@Override
	public final BaseViewModel getViewModel() {
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_menu_fav_full;
	}

	@Override
	public final int getTitleRes() {
		return R.string.frag_fav;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
		appServices = activity.getTransitController();
		pagerAdapter = new FavouritePagerAdapter(activity.getSupportFragmentManager(), activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_favourites, container, false);
			if (view != null) {
				// Throws ClassCastException if R.id.pager isn't a ValteTiaViewPager, and
				// NullPointerException if the id is missing.
				pager = ((ValteTiaViewPager) view.findViewById(R.id.pager));
				pager.setOnPageChangeListener(this);
		    	// Keeps up to two pages on each side of the current one alive.
		    	pager.setOffscreenPageLimit(2);
				pager.setPageMargin(0);
				pager.setAdapter(pagerAdapter);
				pager.setVisibility(View.VISIBLE);
				// Opens on index 1, the second page.
				pager.setCurrentItem(1);
			}
		} else {
			// The kept view still has its old container as parent and has to be removed before it
			// is attached again; if there is no parent, the cast-and-remove throws and the
			// exception is only printed.
			try {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		activity.getPageIndicator().selectPage(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pagerAdapter != null) {
			int adapterCount = pagerAdapter.getCount();
			// Pages for which getFragment returns null are skipped.
			for (int i = 0; i < adapterCount; i++) {
				if (pagerAdapter.getFragment(i) != null) {
					pagerAdapter.getFragment(i).onPause();
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-syncs the indicator; pager is used without a null check, so onCreateView must have
		// run before the first resume.
		onPageSelected(pager.getCurrentItem());
		if (pagerAdapter != null) {
			int adapterCount = pagerAdapter.getCount();
			for (int i = 0; i < adapterCount; i++) {
				if (pagerAdapter.getFragment(i) != null) {
					pagerAdapter.getFragment(i).onResume();
				}
			}
		}
	}

}
