/*
 * Shows the stations from the Application in a compact drawer list, swapping in a placeholder view
 * when the list is empty. The view model registers for station updates in its constructor; each
 * update or addition clears the adapter's filter and redraws it. Tapping a station selects it on
 * the transit controller at once, and 400 ms after the drawer starts closing the departure screen
 * is shown.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import at.valtetia.app.StationListener;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.StationListAdapter;
import at.valtetia.app.database.beans.Station;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

public class FavStationViewModel extends AdvertViewModel<MainActivity> implements StationListener {
  ListView mListView;
  StationListAdapter mListAdapter;
  View mNoElementsView;

  public FavStationViewModel(MainActivity parentActivity) {
    super(parentActivity);

    // Registration precedes initView, so updates can arrive while mListAdapter is still null;
    // notifyDataSetChanged then skips them.
    mApplication.addStationListener(this);
  }

  private void initView(View view) {
    mListView = (ListView)view.findViewById(R.id.fav_station_list);

    if (mApplication.getStations() != null) {
      mListAdapter = new StationListAdapter(mApplication.getStations(),
                                            mListView, mMainActivity);
      mListAdapter.setCompact(true);
      // The listener shows either the list or the placeholder, never both, and does nothing until
      // all three views are set, which for mNoElementsView happens only later in this method.
      mListAdapter.setDataChangedListener(new Runnable() {

        @Override
        public void run() {
          if (mNoElementsView != null && mListAdapter != null && mListView != null) {
            if (mListAdapter.getCount() > 0) {
              mNoElementsView.setVisibility(View.GONE);
              mListView.setVisibility(View.VISIBLE);
            } else {
              mListView.setVisibility(View.GONE);
              mNoElementsView.setVisibility(View.VISIBLE);
            }
          }
        }
      });

      mListView.setAdapter(mListAdapter);
      notifyDataSetChanged();
    }

    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The station is handed over immediately, while the screen switch is delayed by
        // switchToDepartures.
        Station station = (Station) mListAdapter.getItemAt(position);
        mMainActivity.getTransitController().selectStation(station);
        switchToDepartures();
      }
    });

    mNoElementsView = view.findViewById(R.id.noElements);
    mNoElementsView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Opens the departure screen without selecting any station.
        switchToDepartures();
      }
    });
  }

  /**
   * Closes the drawer first and shows the departure screen 400 ms later on a new Handler.
   */
  final void switchToDepartures() {
    mMainActivity.getNavigationDrawer().close();
    Handler seq = new Handler();
    seq.postDelayed(new Runnable() {

      @Override
      public void run() {
        mMainActivity.showDepartureScreen();
      }
    }, 400);
  }

  @Override
  protected void initView(View view, Bundle saveInstanceState) {
    super.initView(view, saveInstanceState);
    initView(view);
  }

  public void notifyDataSetChanged() {
    // Clears any text filter with an empty query and redraws; this does nothing before an adapter
    // exists.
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
