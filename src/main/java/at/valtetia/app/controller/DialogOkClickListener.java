/*
 * Dismisses the message dialog it was built for when one of its buttons is clicked.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.dialog.MessageDialog;

/**
 * Closes a message dialog on OK.
 */
public final class DialogOkClickListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final MessageDialog dialog;

	public DialogOkClickListener(DialogManager dialogManager, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// The stored dialog is dismissed, not d, and which button was clicked is not checked.
		dialog.dismiss();
	}
}
