/*
 * Handles a tap in a station's share dialog, which closes first. Rows 0 and 1 go through Facebook:
 * the row is kept in pending, a FacebookManager is made with this object as its callbacks, and
 * login is ensured. Only when a callback reports an existing or fresh login does share run,
 * posting a link for row 0 or sending an invite for row 1. Any other row gets an ACTION_SEND
 * intent, which the transit controller fills with the station, shown in the system chooser.
 */
package at.valtetia.app.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.AppSettings;
import at.valtetia.app.database.beans.Station;
import at.valtetia.common.facebook.FacebookCallbacks;
import at.valtetia.common.facebook.FacebookManager;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

/**
 * The share choices for a station: a post on Facebook, an app invite there, or any other app
 * with the station's departures.
 */
public final class ShareDialogListener implements AdapterView.OnItemClickListener, FacebookCallbacks {

	final DialogManager dialogManager;
	final Station station;
	final CustomDialog dialog;
	private FacebookManager facebook;
	/**
	 * Tapped row, 0 or 1, held until a login callback calls share.
	 */
	private int pending;

	public ShareDialogListener(DialogManager dialogManager, Station station, CustomDialog dialog) {
		this.dialogManager = dialogManager;
		this.station = station;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		if (position < 2) {
			pending = position;
			facebook = new FacebookManager(dialogManager.activity, this);
			facebook.ensureLoggedIn(false);
		} else {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			dialogManager.transitController.shareStation(sharingIntent, station);
			dialogManager.activity.startActivity(Intent.createChooser(sharingIntent,
					dialogManager.getString(R.string.dialog_share_title)));
		}
	}

	private void share() {
		// Any other value, that is row 1, sends an invite instead.
		if (pending == 0) {
			dialogManager.application.shareFacebookLink(facebook, station.getName(),
					AppSettings.getFacebookShareLogo(), AppSettings.getAppUrl());
		} else {
			facebook.sendInvite(dialogManager.getString(R.string.dialog_share_on_more_text));
		}
	}

	@Override
	public void onAlreadyLoggedIn() {
		share();
	}

	@Override
	public void onLoginSuccess() {
		share();
	}

	/**
	 * A failed login, like the remaining callbacks, ends silently, and share is never reached.
	 */
	@Override
	public void onLoginError() {
	}

	@Override
	public void onError() {
	}

	@Override
	public void onInviteSent() {
	}

	@Override
	public void onPublished() {
	}
}
