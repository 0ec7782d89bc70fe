package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.adapters.RouteFragmentPagerAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.util.TripHelper;
import at.valtetia.app.view.pager.ValteTiaViewPager;
import at.valtetia.app.view.pager.OnPageChangeListener;
import at.valtetia.common.app.analytics.AnalyticsTracker;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

/**
 * This view model handles the data of {@link RouteActivity}
 */
public class RouteViewModel extends BaseRouteViewModel<RouteActivity> implements OnPageChangeListener {

    /**
     * Keeps the current ViewPager
     */
    private ValteTiaViewPager mViewPager;

    /**
     * Keeps the current map fragment
     */
    private MapFragment mMapFragment;

    /**
     * Keeps the current Dialog Manager
     */
    private DialogManager mDialogManager;

    private RouteFragmentPagerAdapter mRoutePagerAdapter;

    public RouteViewModel(RouteActivity routeActivity) {
        super(routeActivity);

        mDialogManager = routeActivity.getDialogManager();
    }

    @Override
    public void onStationsAdded(Vector<Station> param) {

    }

    /**
     * Initializes the UI for the view pager
     */
    private void initUI() {
        initViewPager(this.getView());
    }

    /**
     * Initialize the view pager with a pager adapter and dismiss the loading dialog.
     * 
     * @param rootView the root view
     */
    private void initViewPager(View rootView) {

        // Without a root view there is nothing to show and the activity is closed.
        if (rootView != null) {
            mViewPager = (ValteTiaViewPager) rootView.findViewById(R.id.pager);

            mRoutePagerAdapter = new RouteFragmentPagerAdapter(mMainActivity.getSupportFragmentManager(), mMainActivity,
                    mMainActivity.isPlayServicesAvailable());

            mViewPager.setOnPageChangeListener(this);

            mViewPager.setPageMargin(0);
            mViewPager.setAdapter(mRoutePagerAdapter);

            mViewPager.setVisibility(View.VISIBLE);
            // The loading dialog stays open until the pager adapter is set.
            mDialogManager.dismissLoadingDialog();

            // Page 1 holds the map and page 0 the route table; the indices here must match
            // switchToMap, switchToRoute, isRouteShown and onPageSelected.
            mMapFragment = (MapFragment) mRoutePagerAdapter.getFragmentAt(1);

        } else {
            Log.e("DEBUG", "Force close initViewPager");
            mMainActivity.finish();
        }
    }

    /**
     * This method returns the controller of the map view
     * 
     * @return the current map view controller
     */
    public MapController getMapViewController() {
        // Null until the pager is set up or if page 1 has no map fragment; callers must handle
        // that.
        return mMapFragment == null ? null : mMapFragment.getController();
    }

    /**
     * Getter for the selected trip
     * 
     * @return the selected trip
     */
    public View getTripView() {
        return mRoutePagerAdapter.getFragmentAt(0).getView();
    }

    /**
     * Initialize data of {@link RouteActivity}
     */
    public void initContent() {
        // The activity closes when no trip is set, and nothing else in this method runs.
        if (this.mTrip == null) {
            mMainActivity.finish();
            Log.e("DEBUG", "Force finish in RouteViewModel");
            return;
        }

        String subTitle = getActivity().getString(R.string.trip_head_leavte_at) + " "
                + this.mTrip.getDepartureTime(getActivity());
        mMainActivity.setTripHeader(subTitle, this.mTrip.getDestinationName());

        // Track choosen route
        AnalyticsTracker tracker = mApplication.getAnalytics();
        Journey route = this.mTrip;

        if (tracker != null && route != null) {
            // Tracking errors are only logged so they never stop the screen from showing.
            try {
                tracker.trackEventWithValue("TRIP", "DURATION", route.getDuration(), route.getStartTime());
                tracker.trackEvent("TRIP", "CHANGES", route.getChanges());
                tracker.trackEventWithValue("TRIP", "ROUTE", "" + TripHelper.buildPositionString(route),
                        route.getDepartureMillis());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes the view
     */
    @Override
    protected void initView(View view, Bundle savedViewState) {
        super.initView(view, savedViewState);
        // initUI must come first so the pager exists before content and lifecycle calls use it.
        initUI();
        initContent();
    }

    /**
     * Method to check if the route view is selected
     * 
     * @return true if the route view is selected, false otherwise
     */
    public boolean isRouteShown() {
        return mViewPager.getCurrentItem() == 0;
    }

    /**
     * Method which is triggered if the activity is attached. All additional needed configurations should be inserted
     * in this method.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        // Lifecycle events are passed on to the route page's view model, which may not exist yet.
        if (mRoutePagerAdapter.getFragmentAt(0).getViewModel() != null) {
            mRoutePagerAdapter.getFragmentAt(0).getViewModel().onAttach();
        }
    }

    /**
     * Method which is triggered if the activity is detached. All additional needed configurations should be
     * inserted in this method.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mRoutePagerAdapter.getFragmentAt(0).getViewModel() != null) {
            mRoutePagerAdapter.getFragmentAt(0).getViewModel().onDetach();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shows the MapView if map is shown after scrolling
     */
    @Override
    public void onPageSelected(int position) {

        // The map is told when it becomes visible or hidden, so it can react to the page switch.
        MapController controller = getMapViewController();
        if (controller != null) {
            if (position == 1) {
                controller.mapViewListener.onMapViewShown();
            } else {
                controller.mapViewListener.onMapViewHide();
            }
        }
    }

    /**
     * Method which is triggered if the activity is paused. All additional needed configurations should be inserted
     * in this method.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mRoutePagerAdapter.getFragmentAt(0).getViewModel() != null) {
            mRoutePagerAdapter.getFragmentAt(0).getViewModel().onPause();
        }
    }

    /**
     * Method which is triggered if the activity is resumed. All additional needed configurations should be inserted
     * in this method.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mRoutePagerAdapter.getFragmentAt(0).getViewModel() != null) {
            mRoutePagerAdapter.getFragmentAt(0).getViewModel().onResume();
        }
    }

    /**
     * Shows the map tab
     */
    public void switchToMap() {
        mViewPager.setCurrentItem(1, true);
    }

    /**
     * Shows tab with route table
     */
    public void switchToRoute() {
        mViewPager.setCurrentItem(0, true);
    }

    public void switchToSearch() {
        mMainActivity.finish();
    }

    public void switchToTripCrop() {

        if (mTripResponse == null) {
            return;
        }
        if (mTrip == null) {
            return;
        }
        // The map controller is null until the map page exists.
        if (getMapViewController() == null) {
            return;
        }
        getMapViewController().showTripCrop();
    }

    @Override
    public void onStationUpdated(List<Station> stations) {

    }
}
