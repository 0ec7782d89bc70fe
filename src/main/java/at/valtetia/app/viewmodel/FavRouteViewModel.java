/*
 * Shows the saved trips (TripHistory) in a drawer list, with a placeholder view when the list is
 * empty. Once the view exists, a TripHistoryAdapter is built over the Application's trip
 * histories; tapping an entry closes the drawer, and 400 ms later the main screen is shown and the
 * trip is applied to the trip search. Tapping the placeholder returns to the main screen the same
 * way. Station updates and additions only clear the adapter's filter and redraw it.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.TripHistoryAdapter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

public class FavRouteViewModel extends AdvertViewModel<MainActivity> {
  private ListView mRefreshListView;
  TripHistoryAdapter mListAdapter;
  View mNoElementsView;

  public FavRouteViewModel(MainActivity parentActivity) {
    super(parentActivity);
  }

  private void initView(View view) {
    mRefreshListView = (ListView)view.findViewById(R.id.fav_station_list);

    // The adapter is created only when the station list is non-null, even though it is fed trip
    // histories; otherwise the list stays empty and notifyDataSetChanged does nothing.
    if (mApplication.getStations() != null) {
      mListAdapter = new TripHistoryAdapter(mApplication.getTripHistories(), mRefreshListView, mMainActivity);
      mRefreshListView.setAdapter(mListAdapter);
      // The listener checks mNoElementsView for null because that view is assigned only further
      // down in this method.
      mListAdapter.setDataChangedListener(new Runnable() {

        @Override
        public void run() {
          if (mNoElementsView != null) {
            if (mListAdapter != null && mListAdapter.getCount() > 0) {
              mNoElementsView.setVisibility(View.GONE);
            } else {
              mNoElementsView.setVisibility(View.VISIBLE);
            }
          }
        }
      });
      notifyDataSetChanged();
    }

    mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
          mMainActivity.getNavigationDrawer().close();
          final TripHistory trip = (TripHistory) mListAdapter.getItemAt(position);
          Handler seq = new Handler();
          // The 400 ms delay lets the drawer close before the screen changes; the route is
          // applied to the trip search after the main screen is shown.
          seq.postDelayed(new Runnable() {

          @Override
            public void run() {
              mMainActivity.showMainScreen();
              mMainActivity.getTransitController().applyTrip(trip);
            }
          }, 400);
        }
      });

    mNoElementsView = view.findViewById(R.id.noElements);
    // With no saved trips, tapping the placeholder just returns to the main screen after the same
    // drawer delay.
    mNoElementsView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          mMainActivity.getNavigationDrawer().close();
          Handler seq = new Handler();
          seq.postDelayed(new Runnable() {

              @Override
              public void run() {
                mMainActivity.showMainScreen();
              }
            }, 400);
        }
      });
  }

  @Override
  protected void initView(View view, Bundle saveInstanceState) {
    super.initView(view, saveInstanceState);
    initView(view);
  }

  /**
   * Clears any text filter with an empty query and redraws; this does nothing before an adapter
   * exists.
   */
  public void notifyDataSetChanged() {
    if (mListAdapter != null) {
      mListAdapter.filterBy("");
      mListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onStationUpdated(List<Station> allStations) {
    notifyDataSetChanged();
  }

  @Override
  public void onStationsAdded(Vector<Station> stations) {
    notifyDataSetChanged();
  }
}
