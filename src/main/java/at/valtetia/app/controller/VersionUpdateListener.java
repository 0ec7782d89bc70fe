/*
 * When the update dialog's button is clicked, closes that dialog and opens the app's store page
 * through the application; the stored version code is not read here.
 */
package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.dialog.MessageDialog;

/**
 * A newer version is in the store: its page opens.
 */
public final class VersionUpdateListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final int versionCode;
	final MessageDialog dialog;

	public VersionUpdateListener(DialogManager dialogManager, int versionCode, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.versionCode = versionCode;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.dismiss();
		dialogManager.application.openAppStorePage();
	}
}
