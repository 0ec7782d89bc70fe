package at.valtetia.app.controller;

import android.content.DialogInterface;

import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.MessageDialog;

/**
 * The user takes up the offer: the pro version's store page opens, and the offer is not shown
 * again.
 */
public final class BuyDialogOkListener implements DialogInterface.OnClickListener {

	final DialogManager dialogManager;
	final MessageDialog dialog;

	public BuyDialogOkListener(DialogManager dialogManager, MessageDialog dialog) {
		this.dialogManager = dialogManager;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		// The flag is stored first, so the offer is never shown again, whatever happens at the
		// store page.
		AppPreferences.buyHandled.set(true);
		dialog.dismiss();
		dialogManager.application.openProVersion();
	}
}
