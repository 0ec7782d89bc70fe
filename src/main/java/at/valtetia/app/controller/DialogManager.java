/*
 * Keeps at most one progress dialog per activity and shows error messages and the address picker.
 * Each error-message method and the address picker dismiss the progress dialog first, and no
 * dialog is shown once the activity is finishing. The loading, progress and address-search aliases
 * all use the same progress dialog, so these dialogs cannot pile up. Creating a manager with a
 * transit controller registers the manager with that controller.
 */
package at.valtetia.app.controller;

import android.content.Context;
import android.location.Address;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import at.valtetia.app.Application;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.viewmodel.TripViewModel;
import at.valtetia.dialog.CustomDialog;
import at.valtetia.dialog.MessageDialog;
import at.valtetia.dialog.ProgressDialog;
import at.nextstop.basel.R;

import java.util.List;
import java.util.Vector;

/**
 * Shows the dialogs of one activity: the progress dialog of a running request, error messages
 * and the pickers, built on the dialog library.
 */
public class DialogManager {

	public final AActivity activity;
	public final Application application;
	final TransitController transitController;
	/**
	 * Null when no progress dialog is kept; dismissProgressDialog always clears it.
	 */
	private ProgressDialog progressDialog;

	public DialogManager(AActivity activity, TransitController transitController) {
		this.activity = activity;
		this.application = (Application) activity.getApplication();
		this.transitController = transitController;
		// A null controller is allowed, and then nothing is registered.
		if (transitController != null) {
			transitController.setDialogManager(this);
		}
	}

	public final String getString(int resId) {
		return activity.getString(resId);
	}

	public final boolean isDialogShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	public final void showProgressDialog() {
		// A call while a progress dialog is already showing does nothing, so repeated calls still
		// leave one dialog.
		if (!activity.isFinishing() && !isDialogShowing()) {
			progressDialog = new ProgressDialog(activity);
			// Because the dialog is cancelable, the user can close it; isDialogShowing then
			// returns false and the next show creates a new one.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}
	}

	public final void dismissProgressDialog() {
		if (isDialogShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog is not showing, for example after the user cancelled it.
		progressDialog = null;
	}

	public final void showLoadingDialog() {
		showProgressDialog();
	}

	public final void dismissLoadingDialog() {
		dismissProgressDialog();
	}

	public final void showProgress() {
		showProgressDialog();
	}

	public final void hideProgress() {
		dismissProgressDialog();
	}

	public final void onAddressSearchStarted() {
		showProgressDialog();
	}

	/**
	 * The search is sent: the keyboard goes away (the request shows its own progress).
	 */
	public final void onTripSearchStarted() {
		// getCurrentFocus is null when no view has focus; then no window token is available and
		// the keyboard is left as it is.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	private void showMessage(int title, String message) {
		// Nothing is shown on an activity that is finishing.
		if (activity.isFinishing()) {
			return;
		}
		MessageDialog dialog = new MessageDialog(activity);
		dialog.setIconResource(R.drawable.ic_dialog_attention);
		dialog.setTitle(getString(title));
		dialog.setMessage(message);
		dialog.addOkButton();
		dialog.show();
	}

	/**
	 * Shows an error message; null stands for the general failure message.
	 */
	public final void showMessage(String message) {
		dismissProgressDialog();
		// For example, showMessage(null) shows the general failure text under the failure title.
		showMessage(R.string.dialog_error_dm_failed_title,
				message != null ? message : getString(R.string.dialog_error_dm_failed_message));
	}

	public final void showConnectionErrorDialog() {
		dismissProgressDialog();
		showMessage(R.string.dialog_error_dm_failed_title, getString(R.string.dialog_error_dm_failed_message));
	}

	public final void showNoConnectionDialog() {
		dismissProgressDialog();
		showMessage(R.string.dialog_error_dm_failed_title, getString(R.string.map_plan_fail));
	}

	public final void showNoAlternativesDialog() {
		dismissProgressDialog();
		showMessage(R.string.dialog_station_list, getString(R.string.dm_no_dep));
	}

	public final void showTripErrorDialog() {
		dismissProgressDialog();
		showMessage(R.string.dialog_error_dm_failed_title, getString(R.string.trip_calc_not_available));
	}

	/**
	 * Lets the user choose one of the geocoded addresses for the start or the destination; false
	 * when there is nothing to choose from.
	 */
	public final boolean showAddressPicker(List addresses, boolean isStart, TripViewModel tripViewModel) {
		dismissProgressDialog();
		// With null or empty addresses, or a finishing activity, it returns false and shows
		// nothing; the progress dialog has already been dismissed.
		if (addresses == null || addresses.isEmpty() || activity.isFinishing()) {
			return false;
		}
		String[] items = new String[addresses.size()];
		for (int i = 0; i < items.length; i++) {
			Address address = (Address) addresses.get(i);
			items[i] = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
		}
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setTitle(getString(isStart ? R.string.trip_search_start : R.string.trip_dialog_station_title_dest));
		dialog.setIconResource(R.drawable.ic_dialog_attention);
		dialog.setAdapter(new IconListAdapter(activity, items, null));
		// The rows follow the order of the addresses list, so row i matches element i of the
		// address vector given to the listener.
		dialog.setOnItemClickListener(new StationPickerClickListener(this, new Vector(), isStart, tripViewModel,
				new Vector(addresses), 0, dialog));
		dialog.show();
		return true;
	}

}
