package at.valtetia.app.controller;

import android.content.DialogInterface;
import android.widget.Toast;

import at.valtetia.app.dialog.AlarmDialog;

/**
 * Schedules the departure alarm chosen in the dialog: a notification at the chosen time that
 * can navigate to the station or show its departures.
 */
public final class AlarmOkListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final AlarmDialog dialog;

	public AlarmOkListener(DialogManager dialogManager, AlarmDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		long when = dialog.getAlarmTime();
		// A time of 0 or less schedules nothing, but the dialog still closes.
		if (when > 0) {
			String title = dialog.getAlarmMessage();
			boolean scheduled = dialogManager.application.showAlarmNotification(dialogManager.activity, title,
					dialog.getDepartureName(), when, dialog.getNavigationString(), dialog.getStopIdString());
			// The toast confirms only an alarm that showAlarmNotification reports as scheduled.
			if (scheduled) {
				Toast.makeText(dialogManager.activity, title + " " + dialog.getDepartureName(), Toast.LENGTH_SHORT).show();
			}
		}
		dialog.dismiss();
	}
}
