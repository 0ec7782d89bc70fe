package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.MessageDialog;

/**
 * The user declines to like the app; the prompt is not shown again.
 */
public final class LikeDialogNoListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final MessageDialog dialog;

	public LikeDialogNoListener(DialogManager dialogManager, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// The same flag the yes button sets, so either answer ends the prompt.
		AppPreferences.fbLikeHandled.set(true);
		dialog.dismiss();
	}
}
