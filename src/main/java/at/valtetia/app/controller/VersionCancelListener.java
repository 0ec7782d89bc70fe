package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.dialog.MessageDialog;

/**
 * The update offer is dismissed; it comes again at the next start.
 */
public final class VersionCancelListener implements DialogInterface.OnCancelListener {

	final DialogManager dialogManager;
	final int versionCode;
	final MessageDialog dialog;

	public VersionCancelListener(DialogManager dialogManager, int versionCode, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.versionCode = versionCode;
		this.dialog = dialog;
	}

	@Override
	public void onCancel(DialogInterface d) {
		// Only closes the dialog. versionCode is not recorded, so nothing here keeps the offer
		// from coming again.
		dialog.dismiss();
	}
}
