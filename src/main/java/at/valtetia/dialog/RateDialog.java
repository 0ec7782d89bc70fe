/*
 * Shows a rating prompt and decides when to show it. showRateDialogIfDue keeps a launch count, a
 * first-launch time and a last-reminder time in a private preferences file. It shows the dialog
 * once the configured thresholds pass, unless the dontshow or rateclicked flag is set. Inside the
 * dialog, touches or clicks on the rating bar and the rate button open the store page, and the
 * first button records a reminder time; all of these share one editor.
 */
package at.valtetia.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public final class RateDialog extends MessageDialog {

	/**
	 * All possible app stores
	 */
	public enum APP_STORE {
		PLAY,
		AMAZON,
		BLACKBERRY
	}

	/**
	 * The constructor is private, so instances come only from showRateDialog, which reads the
	 * inflated rate layout through view.
	 */
	private RateDialog(final Context context) {
		super(context);
		setIconResource(DrawableRes.ic_menu_like);
		view = inflateContent(LayoutRes.dialog_rate);
	}

	private View view;

	/**
	 * Shows the dialog no matter if conditions are set or not
	 * 
	 * @param context
	 *            current context
	 * @param editor
	 *            shared preferences editor
	 * @param appTitle
	 *            application title
	 * @param marketURL
	 *            url of store page
	 */
	@SuppressLint("NewApi")
	private static void showRateDialog(final Context context, final SharedPreferences.Editor editor, final String appTitle, final String marketURL) {
		RateDialog dialog = new RateDialog(context);
		dialog.setTitle(String.format(context.getString(StringRes.rate_title), appTitle));
		TextView messageView = (TextView) dialog.view.findViewById(IdRes.dialog_message);
		messageView.setText(String.format(context.getString(StringRes.rate_message), appTitle));

		RatingBar ratingbar = (RatingBar) dialog.view.findViewById(IdRes.dialog_rating_bar);
		ratingbar.setOnRatingBarChangeListener(new RatingChangeListener(ratingbar));
		ratingbar.setOnTouchListener(new RateTouchListener(context, marketURL, editor, dialog));
		ratingbar.setOnClickListener(new RateClickListener(context, marketURL, editor, dialog));

		dialog.setSecondButton(String.format(context.getString(StringRes.rate), appTitle), new RateButtonListener(context, marketURL, editor));

		dialog.setFirstButton(context.getString(StringRes.rate_later), new RemindLaterListener(editor));
		dialog.setOnCancelListener(new RateCancelListener(editor, dialog));

		dialog.show();
	}

	/**
	 * Shows the rating dialog if conditions are met or not shown
	 * 
	 * @param context
	 *            current context
	 * @param appTitle
	 *            app title
	 * @param appStore
	 *            {@link APP_STORE} to rate in
	 * @param force
	 *            show dialog, no matter what conditions are met
	 */
	public static void showRateDialogIfDue(final Context context, final String appTitle, final APP_STORE appStore, final boolean force) {
		// The file name is built from the package, for example com.example.app.ratedialog, so each
		// app has its own file.
		SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + ".ratedialog", Context.MODE_PRIVATE);
		// force skips both opt-out flags. Without it, either flag ends the call before anything is
		// written.
		if (!force && (sharedPreferences.getBoolean("dontshow", false) || sharedPreferences.getBoolean("rateclicked", false))) {
			return;
		}

		SharedPreferences.Editor editor = sharedPreferences.edit();

		String appLinkStore = "";
		String appPackageName = context.getPackageName();
		switch (appStore) {
			case PLAY:
				appLinkStore = context.getString(StringRes.url_market_google_play);
				break;
			case AMAZON:
				appLinkStore = context.getString(StringRes.url_market_amazon);
				break;
			case BLACKBERRY:
				appLinkStore = context.getString(StringRes.url_market_blackebrry);
				// For BlackBerry, the package name is not passed into the store URL format.
				appPackageName = "";
				break;
		}
		String marketURL = String.format(appLinkStore, appPackageName);

		// A forced display skips all counting, and this method does not commit here, so the launch
		// statistics stay unchanged.
		if (force) {
			showRateDialog(context, editor, appTitle, marketURL);
		} else {
			long launch_count = sharedPreferences.getLong("launch_count", 0);
			long date_firstlaunch = sharedPreferences.getLong("date_firstlaunch", 0);
			long date_lastreminder = sharedPreferences.getLong("date_reminder_pressed", 0);

			// When this resource is true, a changed versionCode resets the count to zero before
			// the increment below. The current code is stored in either case, and a lookup failure
			// leaves the count as it was.
			if (context.getResources().getBoolean(BoolRes.reatedialog_reset_on_new_version)) {

				try {
					PackageInfo pInfo;
					pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					int versonCode = pInfo.versionCode;
					int lastVersonCode = sharedPreferences.getInt("versioncode", 0);
					if (lastVersonCode != versonCode) {
						launch_count = 0;
					}
					editor.putInt("versioncode", versonCode);
				} catch (Exception ignored) {
				}

			}

			// increment launch counter
			launch_count++;
			editor.putLong("launch_count", launch_count);

			// set first launch date
			if (date_firstlaunch == 0) {
				// The first launch time is written only once, and the assignment also feeds the
				// day check below on this same call.
				editor.putLong("date_firstlaunch", date_firstlaunch = System.currentTimeMillis());
			}

			// show dialog if conditions are met
			if (launch_count >= context.getResources().getInteger(IntegerRes.ratedialog_launches_until_prompt)) {
				// Days are converted to milliseconds. Example: with 5 launches and 3 days
				// required, the dialog shows from the fifth launch once three days have passed;
				// after Later is pressed, it waits the reminding days from that press.
				if (System.currentTimeMillis() >= (date_firstlaunch + (context.getResources().getInteger(IntegerRes.ratedialog_days_until_prompt) * 24 * 60 * 60 * 1000L))) {
					if (date_lastreminder == 0) {
						showRateDialog(context, editor, appTitle, marketURL);
					} else if (System.currentTimeMillis() >= (date_lastreminder + (context.getResources().getInteger(IntegerRes.ratedialog_days_before_reminding) * 24 * 60 * 60 * 1000L))) {
						showRateDialog(context, editor, appTitle, marketURL);
					}
				}
			}
			// The count, first-launch time and version code are committed even when no dialog
			// appears.
			editor.commit();
		}
	}

}
