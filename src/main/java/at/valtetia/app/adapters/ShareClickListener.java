/*
 * Handles a tap on a station row's share button. It closes the row actions and builds a dialog
 * with a share icon, a title and three entries taken from string resources. A ShareDialogListener
 * receives the dialog and the bound station and handles a tap on any entry.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.ShareDialogListener;
import at.valtetia.app.database.beans.Station;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

final class ShareClickListener implements View.OnClickListener {
    final StationListAdapter owner;
    final Station station;

    ShareClickListener(StationListAdapter owner, Station s) {
        this.owner = owner;
        this.station = s;
    }

    public final void onClick(View v) {
        owner.hideSubActions();
        DialogManager dialogManager = owner.activity.getDialogManager();
        Station s = station;
        // Load the data we want to show in the listview
        String[] title = new String[]{dialogManager.getString(R.string.dialog_share_on_facebook), dialogManager.getString(R.string.dialog_share_on_facebook_app_invite), dialogManager.getString(R.string.dialog_share_on_more)};

        // Entry positions follow the label array: the two Facebook labels come first and the
        // general option comes last. ShareDialogListener receives taps by those positions.
        final CustomDialog dialog = new CustomDialog(dialogManager.activity);
        dialog.setIconResource(R.drawable.ic_share);
        dialog.setTitle(dialogManager.getString(R.string.dialog_share_title));
        // A transparent selector means a pressed entry gets no highlight from the list itself.
        dialog.getListView().setSelector(dialogManager.activity.getResources().getDrawable(android.R.color.transparent));

        IconListAdapter adapter = new IconListAdapter(dialogManager.activity, title, null);
        dialog.setAdapter(adapter);
        dialog.setOnItemClickListener(new ShareDialogListener(dialogManager, s, dialog));
        dialog.show();
    }
}
