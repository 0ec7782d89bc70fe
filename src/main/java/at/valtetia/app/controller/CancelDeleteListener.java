/*
 * Dismisses the delete confirmation through the DialogInterface it receives and runs no deletion,
 * so the traffic infos stay as they are.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

/**
 * Keeps the traffic infos: the confirmation closes.
 */
public final class CancelDeleteListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;

	public CancelDeleteListener(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
