package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.MessageDialog;

/**
 * The user declines the offer of the pro version; it is not shown again.
 */
public final class BuyDialogCancelListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final MessageDialog dialog;

	public BuyDialogCancelListener(DialogManager dialogManager, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// The flag is stored before closing, so the offer is never shown again.
		AppPreferences.buyHandled.set(true);
		dialog.dismiss();
	}
}
