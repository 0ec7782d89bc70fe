/*
 * Shows an info dialog saying no station was found, on the UI thread. The message wording depends
 * on whether the start or the destination was searched.
 */
package at.valtetia.app.trip;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.DialogOkClickListener;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

/**
 * Shows the no-station-found message after background geocoding completes.
 *
 */
final class NoStationFoundRunnable implements Runnable {

    final GeocodeThread parent;

    NoStationFoundRunnable(GeocodeThread source) {
        parent = source;
    }

    @Override
    public final void run() {
        // The progress dialog is hidden before the message dialog is built, so the two are never
        // shown together.
        parent.owner.activity.getDialogManager().hideProgress();
        DialogManager dialogManager = parent.owner.activity.getDialogManager();
        final boolean isStart = parent.isStart;

        MessageDialog dialog = new MessageDialog(dialogManager.activity);
        dialog.setIconResource(R.drawable.ic_dialog_info);
        dialog.setTitle(dialogManager.getString(R.string.dialog_wrong_station_title));

        if (isStart) {
            dialog.setMessage(dialogManager.getString(R.string.dialog_wrong_station_msg_start));
        } else {
            dialog.setMessage(dialogManager.getString(R.string.dialog_wrong_station_msg_dest));
        }

        // The single OK button gets a listener built from the dialog manager and this dialog.
        dialog.setFirstButton(dialogManager.activity.getResources().getString(android.R.string.ok), new DialogOkClickListener(dialogManager, dialog));
        dialog.show();
    }
}
