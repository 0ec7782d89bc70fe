/*
 * Shows one picker dialog on the UI thread listing station matches followed by address names. The
 * dialog title depends on the start flag. The click listener receives the stations, addresses,
 * start flag, trip view model and the station count.
 */
package at.valtetia.app.trip;

import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.StationPickerClickListener;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

import java.util.Vector;

/**
 * Shows the station picker dialog after background geocoding completes.
 *
 */
final class StationPickerRunnable implements Runnable {

    final GeocodeThread parent;
    final Vector addresses;
    final Vector names;

    StationPickerRunnable(GeocodeThread source, Vector addressResults, Vector nameResults) {
        parent = source;
        addresses = addressResults;
        names = nameResults;
    }

    @Override
    public final void run() {
        parent.owner.activity.getDialogManager().hideProgress();
        DialogManager dialogManager = parent.owner.activity.getDialogManager();

        final Vector finalStations = parent.stations;
        final Vector finalAddresses = addresses;
        final Vector finalNames = names;
        final boolean isStart = parent.isStart;
        final TripViewModel tripViewModel = parent.owner.activity.getTripViewModel();

        // Stations fill items from index 0, and names follow at offset count; with 2 stations and
        // 3 names, items has 5 entries, the names sit at 2 to 4, and count is 2.
        int length = finalStations.size() + finalNames.size();
        String[] items = new String[length];

        for (int i = 0; i < finalStations.size(); i++) {
            items[i] = ((Station) finalStations.get(i)).getName();
        }

        int count = finalStations.size();
        for (int i = 0; i < finalNames.size(); i++) {
            items[i + count] = (String) finalNames.get(i);
        }

        CustomDialog customDialog = new CustomDialog(dialogManager.activity);

        if (isStart) {
            customDialog.setTitle(dialogManager.getString(R.string.trip_search_start));
        } else {
            customDialog.setTitle(dialogManager.getString(R.string.trip_dialog_station_title_dest));
        }

        // A transparent selector removes the list's default highlight on touch.
        customDialog.getListView().setSelector(dialogManager.activity.getResources().getDrawable(android.R.color.transparent));
        customDialog.setAdapter(new IconListAdapter(dialogManager.activity, items, null));

        // The station count is passed along with both vectors, marking where the address names
        // begin in the list.
        customDialog.setOnItemClickListener(new StationPickerClickListener(dialogManager, finalStations, isStart, tripViewModel, finalAddresses, count, customDialog));
        customDialog.setIconResource(R.drawable.ic_dialog_attention);

        customDialog.show();
    }
}
