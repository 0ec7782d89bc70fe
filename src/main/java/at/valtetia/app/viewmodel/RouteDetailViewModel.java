/*
 * Shows the legs of the journey held in the base class's mTrip as a detail list. initView finds
 * the list view and then calls initContent. initContent finishes the activity when either mTrip or
 * mTripResponse is missing; otherwise it binds a TripDetailAdapter whose header click leads to
 * switchToTripCrop. switchToTripCrop asks the activity's map controller to show the trip crop, but
 * only when both trip fields and the controller are present. The station callbacks are left empty.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.adapters.TripDetailAdapter;
import at.valtetia.app.database.beans.Station;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

/**
 * This view model handles the data of RouteDetail Activity.
 */
public class RouteDetailViewModel extends BaseRouteViewModel<RouteActivity> {

    /**
     * The current list view with the selected {@link at.valtetia.app.internal.Journey}
     */
    private ListView mTripListView;

    /**
     * The adapter for displaying the data of a {@link at.valtetia.app.internal.Journey}
     */
    private TripDetailAdapter mTripListAdapter;

    public RouteDetailViewModel(RouteActivity routeActivity) {
        super(routeActivity);
    }

    @Override
    public void onStationsAdded(Vector<Station> stations) {

    }

    /**
     * Getter for the selected trip
     * 
     * @return the selected trip
     */
    public View getSelectedTripLayout() {
        // Returns the whole trip list view, which holds the selected journey's rows.
        return mTripListView;
    }

    /**
     * Initialize data of {@link RouteActivity}
     */
    public void initContent() {

        if (mTrip == null) {
            // Without a trip or a response there is nothing to show, so the screen closes itself.
            mMainActivity.finish();
        } else if (mTripResponse == null) {
            mMainActivity.finish();
        } else {
            mTripListAdapter = new TripDetailAdapter(mTrip, mTripListView, mMainActivity);
            mTripListView.setAdapter(mTripListAdapter);
            // The header click is wired through the adapter, so it is available only after the
            // adapter has been created here.
            mTripListAdapter.setHeaderClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToTripCrop();
                }
            });
        }
    }

    /**
     * Initializes the view
     */
    @Override
    protected void initView(View view, Bundle savedViewState) {
        super.initView(view, savedViewState);
        // The list view must be found before initContent, which passes it to the adapter and sets
        // the adapter on it.
        mTripListView = (ListView) mView.findViewById(R.id.trip_listview);
        initContent();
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
        // The controller can be null, for example before a map exists; the header tap then does
        // nothing.
        if (mMainActivity.getMapViewController() == null) {
            return;
        }
        mMainActivity.getMapViewController().showTripCrop();
    }

    @Override
    public void onStationUpdated(List<Station> stations) {

    }
}
