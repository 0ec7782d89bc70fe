/*
 * Lists the journeys of a trip response and shows the searched route's start and stop names, plus
 * a summary of the journey count and the first and last departure times. initView creates the list
 * adapter with no items, and initContent then fills it from mTripResponse after the base
 * initTripContent call. The before and later commands ask the route controller for more trips,
 * tagging the request "tripPrev" or "tripNext". When the response carries one of those tags in
 * fromId, the list scrolls to its top or bottom. initView must run before initContent, because
 * initContent uses the text views and the adapter it sets up.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.adapters.TripOverviewAdapter;
import at.valtetia.app.controller.RouteOverviewController;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Journey;
import at.nextstop.basel.R;

import gueei.binding.Command;

import java.util.List;
import java.util.Vector;

public class RouteOverviewViewModel extends BaseRouteViewModel<RouteOverviewActivity> {

    TripOverviewAdapter mTripListAdapter;

    ListView mTripListView;

    public Command btnBefore;

    public Command btnLater;

    private RouteOverviewController mRouteOverviewController;

    private TextView mLastRouteFrom;

    private TextView mLastRouteTo;

    public RouteOverviewViewModel(RouteOverviewActivity activity) {
        super(activity);

        mRouteOverviewController = activity.getRouteOverviewController();
        // The commands are created in the constructor so they exist before the layout binds to
        // btnBefore and btnLater.
        initUIBinding();
    }

    private void initUIBinding() {
        btnBefore = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                showBefore();
            }
        };

        btnLater = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                showLater();
            }
        };
    }

    private void scrollMyListViewToBottom() {
        // Posting defers setSelection until the queued list update has been handled, so the
        // adapter already holds the new rows. With 6 journeys, row 5 is selected.
        mTripListView.post(new Runnable() {

            @Override
            public void run() {
                mTripListView.setSelection(mTripListAdapter.getCount() - 1);
            }
        });
    }

    private void scrollMyListViewToTop() {
        mTripListView.post(new Runnable() {

            @Override
            public void run() {
                mTripListView.setSelection(0);
            }
        });
    }

    @Override
    public TransitController getController() {
        return this.mController;
    }

    /**
     * Getter for the selected trip
     * 
     * @return the selected trip
     */
    public View getSelectedTripLayout() {
        return mTripListView;
    }

    /**
     * Init data of {@link RouteOverviewActivity}
     */
    public void initContent() {
        super.initTripContent();

        // The adapter was created empty in initView; this call supplies its rows.
        mTripListAdapter.setItems(mTripResponse.journeys);
        mLastRouteFrom.setText(mTripHistoryRoute.getStartName());
        mLastRouteTo.setText(mTripHistoryRoute.getStopName());

        // Needs at least one journey, because Vector.firstElement and lastElement throw on an
        // empty vector. With a single journey, first and last are the same element.
        Journey firstTrip = mTripResponse.journeys.firstElement();
        Journey lastTrip = mTripResponse.journeys.lastElement();

        this.getActivity().showTripSummary(mTripResponse.journeys.size(), firstTrip.getDepartureTime(getActivity()),
                lastTrip.getDepartureTime(getActivity()));

        // A null fromId, as for a plain search, leaves the scroll position unchanged.
        if (mTripResponse.fromId != null) {
            // These tags match the ones passed by showBefore and showLater. An earlier page
            // scrolls to the top and a later page scrolls to the bottom.
            if (mTripResponse.fromId.equals("tripPrev")) {
                scrollMyListViewToTop();
            } else if (mTripResponse.fromId.equals("tripNext")) {
                scrollMyListViewToBottom();
            }
        }
    }

    @Override
    public void onStationsAdded(Vector<Station> stations) {

    }

    /**
     * Initializes the {@link RouteOverviewActivity} view
     */
    @Override
    protected void initView(View view, Bundle savedViewState) {
        super.initView(view, savedViewState);
        mLastRouteFrom = (TextView) mView.findViewById(R.id.trip_histroy_dialog_start);
        mLastRouteTo = (TextView) mView.findViewById(R.id.trip_histroy_dialog_stop);

        mTripListView = (ListView) mView.findViewById(R.id.trip_listview);
        // The adapter gets the list view at construction and is then set on that same list.
        mTripListAdapter = new TripOverviewAdapter(mTripListView, mMainActivity);
        mTripListView.setAdapter(mTripListAdapter);
        initContent();
    }

    public void showBefore() {
        // The current response is passed in as the reference for requesting earlier trips; the
        // dialog manager is passed too.
        mRouteOverviewController.requestTrips(mTripResponse, "tripPrev",
                mMainActivity.getDialogManager());
    }

    public void showLater() {
        mRouteOverviewController.requestTrips(mTripResponse, "tripNext",
                mMainActivity.getDialogManager());
    }

    public void switchToSearch() {
        mMainActivity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStationUpdated(List<Station> stations) {

    }
}
