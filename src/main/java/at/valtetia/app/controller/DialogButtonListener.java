/*
 * Button handler that dismisses whatever dialog is passed to onClick and does nothing else.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;

	public DialogButtonListener(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
