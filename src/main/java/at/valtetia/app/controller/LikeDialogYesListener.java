package at.valtetia.app.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import at.valtetia.app.AppSettings;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.MessageDialog;

/**
 * The user will like the app: its Facebook page opens, and the prompt is not shown again.
 */
public final class LikeDialogYesListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final MessageDialog dialog;

	public LikeDialogYesListener(DialogManager dialogManager, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// Marked handled before the page opens, so leaving the app for it still counts as
		// answered.
		AppPreferences.fbLikeHandled.set(true);
		dialog.dismiss();
		// With no app able to view the address, startActivity throws ActivityNotFoundException.
		dialogManager.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getFacebookUrlWeb())));
	}
}
