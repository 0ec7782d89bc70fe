/*
 * Drives the station list screen: it builds a StationListController on the view, passes search-box
 * text to it as a filter and to the activity's transit controller, and requests departure times
 * for the first visible stations. After initView creates the controller, every adapter change
 * calls updateDeparturePreview, which skips the request while the search view is shown. Requested
 * stations are remembered by stop ID, so each one is asked for at most once per instance. Most
 * public methods do nothing before initView, but getFirstStation and onQueryTextSubmit need the
 * controller to exist.
 */
package at.valtetia.app.viewmodel;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.Application;
import at.valtetia.app.StationListener;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.trip.PullRefreshThread;
import at.valtetia.app.trip.StationListController;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class StationsViewModel extends AdvertViewModel<MainActivity> implements SearchView.OnQueryTextListener, StationListener {

    private Application mApplication;
    private SearchView mSearchView;
    /**
     * Stop IDs already passed to requestNearestStation; nothing here clears it, so a station stays
     * skipped for the life of this object.
     */
    private HashMap<Long, Station> mDMNStations;
    private StationListController mStationListController;


    public StationsViewModel(MainActivity activity) {
        super(activity);
        mApplication = (Application) activity.getApplication();
        // Registered before any view exists; updates that arrive before initView reach
        // null-guarded methods and are ignored.
        mApplication.addStationListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mStationListController = new StationListController(mMainActivity, view, this);

        // Any change to the adapter's data re-runs the departure request, so stations that become
        // visible get their times fetched.
        DataSetObserver dataSetObserver = new DataSetObserver() {

            @Override
            public void onChanged() {
                updateDeparturePreview();
                super.onChanged();
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        };
        mStationListController.stationAdapter.registerDataSetObserver(dataSetObserver);
        // The observer only fires on later changes, so the stations shown at start are requested
        // here.
        updateDeparturePreview();
    }

    /**
     * Returns true if at least one requestNearestStation call returned true; it returns false with
     * no controller, with no new stations, or when every call returned false.
     */
    private synchronized boolean requestNearestStationsDepartureTimes() {
        boolean isOnline = false;
        if (mStationListController != null) {
            Vector<Station> stations = mStationListController.getVisibleStations(3);

            if (null == mDMNStations) {
                mDMNStations = new HashMap<Long, Station>();
            }

            // each station's departures are only requested once
            for (int i = stations.size() - 1; i >= 0; i--) {
                Station station = stations.get(i);
                // Null entries are skipped, and the stop is marked before the request, so a
                // request that returns false is not retried; with visible [A, B, C] and A already
                // marked, only C and then B are requested.
                if (station != null && mDMNStations.get(station.getStopID()) == null) {
                    mDMNStations.put(station.getStopID(), station);
                    if (mMainActivity.getTransitController().requestNearestStation(station)) {
                        isOnline = true;
                    }
                }
            }
        }
        return isOnline;
    }

    public void asyncRefresh() {
        // Each call starts a new thread; without a controller nothing happens.
        if (mStationListController != null) {
            (new PullRefreshThread(mStationListController)).start();
        }
    }

    public Vector<Station> getFirstStation(int number) {
        // Unlike the other methods there is no null check, so this needs initView to have run.
        return mStationListController.getVisibleStations(number);
    }

    public void hideRefreshing(boolean animated) {

        if (mStationListController != null) {
            mStationListController.completeRefresh();
        }

    }

    /**
     * Called for every station update; it redraws the list and then ends any pull-to-refresh in
     * progress.
     */
    public void notifyDataSetChanged() {
        if (mStationListController != null) {
            if (mStationListController.stationAdapter != null) {
                mStationListController.stationAdapter.notifyDataSetChanged();
            }
            if (mStationListController.listView != null) {
                mStationListController.listView.onRefreshComplete();
            }
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (mStationListController != null) {
            mStationListController.setFilter(query);
            if (mStationListController.activity != null && mStationListController.activity.getTransitController() != null) {
                mStationListController.activity.getTransitController().onSearchQuery(query);
            }
        }
        // Returning true tells SearchView the listener handled the change.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only the name is set, so the typed text is sent as a NORMAL station request; clearing
        // the filter afterwards needs initView to have run.
        Station station = new Station();
        station.setName(query);
        mMainActivity.getTransitController().handleStationRequest(station, true, DepartureResponse.REQUEST_TYPE.NORMAL);
        mMainActivity.updateSearchState();
        mStationListController.setFilter("");
        return true;
    }

    @Override
    public void onStationUpdated(List<Station> station) {
        this.notifyDataSetChanged();
    }

    @Override
    public void onStationsAdded(java.util.Vector<Station> foundStations) {
        // The found stations are not used directly; re-filtering picks them up from the
        // controller.
        this.stationsAdded();
    }


    public void onlyShowFavourits(boolean onlyFavourits) {
        if (mStationListController != null) {
            if (mStationListController.stationAdapter != null) {
                mStationListController.stationAdapter.setOnlyFavourits(onlyFavourits);
            }
        }
    }

    public void refreshDepartures() {
        if (mStationListController != null) {
            mStationListController.refreshListOutputs();
        }
    }

    public void setSearchView(MenuItem item, SearchView searchView) {
        mSearchView = searchView;
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMainActivity.updateSearchState();
            }
        });
        mSearchView.setOnCloseListener(new android.support.v7.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mMainActivity.updateSearchState();
                // Returning false lets SearchView carry out its default clearing and closing.
                return false;
            }
        });
    }

    public void stationsAdded() {
        if (mStationListController != null) {
            // re-apply the current filter so new stations are filtered too
            String currentStationFilter = mStationListController.filterText;
            mStationListController.setFilter("");
            // A null filter leaves the list with the empty filter set just above.
            if (currentStationFilter != null) {
                mStationListController.setFilter(currentStationFilter);
            }
        }
    }


    public boolean updateDeparturePreview() {

        // While the search box is visible no departures are requested, so typing does not send
        // requests for each filtered result.
        if (mSearchView != null && mSearchView.isShown()) {
            return false;
        }

        return requestNearestStationsDepartureTimes();
    }
}
