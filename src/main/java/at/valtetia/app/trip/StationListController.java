/*
 * Sets up the main station list and drives its filter and pull-to-refresh. The constructor wires
 * click, refresh, last-item and sound listeners. The refresh threads read filterText,
 * debounceMillis and handler from this object and post their completion steps back through it.
 * Most methods check whether stationAdapter is null, because it exists only when the application
 * already has stations.
 */
package at.valtetia.app.trip;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.StationListAdapter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.viewmodel.StationsViewModel;
import at.valtetia.common.view.listview.PullToRefreshBase;
import at.valtetia.common.view.listview.PullToRefreshListView;
import at.valtetia.common.view.listview.extras.SoundPullEventListener;
import at.nextstop.basel.R;

import java.util.Vector;

/**
 * Controls the main station list: filtering and pull-to-refresh.
 */
public final class StationListController {

    /**
     * Delay in milliseconds before a refresh thread posts its completion step.
     */
    long debounceMillis = 800L;

    /**
     * The last applied filter, so refresh threads can reapply it.
     */
    public String filterText = "";
    public MainActivity activity;
    Application app;
    private View root;
    StationsViewModel viewModel;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built this
     * controller.
     */
    Handler handler;
    private ProgressBar progressBar;
    public PullToRefreshListView listView;
    public StationListAdapter stationAdapter;
    private Vector<Station> stations;

    public StationListController(MainActivity activity, View root, StationsViewModel viewModel) {
        this.activity = activity;
        this.app = (Application) this.activity.getApplication();
        this.root = root;
        this.viewModel = viewModel;
        handler = new Handler();

        progressBar = (ProgressBar) root.findViewById(R.id.progressbar_searchfield);

        listView = (PullToRefreshListView) root.findViewById(R.id.main_list);

        // Without stations no adapter is created and the list stays empty; every method that uses
        // stationAdapter checks it for null.
        if (app.getStations() != null) {
            stationAdapter = new StationListAdapter(app.getStations(), listView, this.activity);
            // The data-changed callback only reads the item count when both the adapter and the
            // list exist.
            stationAdapter.setDataChangedListener(new RefreshCountRunnable(this));
            this.activity.stationAdapter = stationAdapter;

            listView.setAdapter(stationAdapter);
        }

        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemListener(this));

        SoundPullEventListener<ListView> endLabels
                = new SoundPullEventListener<ListView>(this.activity);
        // Pull sounds play at 0.3 volume, for refresh-finished and release-to-refresh states only.
        endLabels.volume = 0.3f;

        endLabels.addSoundEvent(PullToRefreshBase.State.REFRESH_FINISHED, R.raw.list_finished);
        endLabels.addSoundEvent(PullToRefreshBase.State.RELEASE_TO_REFRESH, R.raw.list_reload_new);

        listView.setOnPullEventListener(endLabels);

        stations = new Vector<Station>();

        // Starts with an empty filter so filterText and the adapter agree from the beginning.
        setFilter("");
    }

    /**
     * Returns the first stations of the list, at most the given count.
     */
    public final Vector<Station> getVisibleStations(int count) {
        Vector<Station> filteredStations = new Vector<Station>();

        if (stationAdapter != null) {
            // A count above the adapter size is capped: asking for 5 with 3 items returns 3. A
            // count of zero or below returns an empty vector.
            int to = Math.min(count, stationAdapter.getCount());

            for (int i = 0; i < to; i++) {
                filteredStations.add(stationAdapter.getItemAt(i));
            }
        }

        return filteredStations;
    }

    /**
     * Finishes a pull-to-refresh action on the UI thread.
     */
    public final void completeRefresh() {
        // Hops to the UI thread through the activity, because refresh threads call this from the
        // background.
        if (activity != null) {
            activity.runOnUiThread(new HeaderRefreshCompleteRunnable(this));
        }
    }

    /**
     * Stores the filter text and applies it to the adapter.
     */
    public final void setFilter(String text) {
        // Stored even when there is no adapter, so a later refresh still reapplies it.
        filterText = text;

        if (stationAdapter != null) {
            stationAdapter.filterBy(text);
        }
    }

    /**
     * Updates the list output of every station currently in the adapter.
     */
    public final void refreshListOutputs() {
        if (stationAdapter != null) {
            // The adapter count is read on every loop step, and each item's output is computed
            // from the application's line filter for that station.
            for (int i = 0; i < stationAdapter.getCount(); i++) {
                stationAdapter.getItemAt(i).setListOutput(app.getLineFilterForStation(stationAdapter.getItemAt(i)));
            }
        }
    }
}
