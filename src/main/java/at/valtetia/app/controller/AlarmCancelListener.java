/*
 * Handles the alarm dialog's cancel button. It dismisses the AlarmDialog it was built with, not
 * the DialogInterface passed in, and schedules no notification.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.dialog.AlarmDialog;

/**
 * Closes the alarm dialog without an alarm.
 */
public final class AlarmCancelListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final AlarmDialog dialog;

	public AlarmCancelListener(DialogManager dialogManager, AlarmDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
	}
}
