package at.valtetia.app.controller;

import android.content.DialogInterface;

/**
 * Confirms deleting all traffic infos: the confirmation closes and the deletion runs.
 */
public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final Runnable deletion;

	public ConfirmDeleteListener(DialogManager dialogManager, Runnable deletion) {
		this.dialogManager = dialogManager;
		this.deletion = deletion;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The confirmation closes before the deletion runs.
		dialog.dismiss();
		deletion.run();
	}
}
