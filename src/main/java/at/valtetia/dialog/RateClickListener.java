/*
 * Does the same store-opening action as the rate button, attached as a click listener on the
 * rating bar. It dismisses the RateDialog it holds rather than a passed-in DialogInterface.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateClickListener implements View.OnClickListener {


	RateClickListener(final Context context, final String marketURL, final SharedPreferences.Editor editor, final RateDialog dialog) {
		super();
		this.context = context;
		url = marketURL;
		this.editor = editor;
		this.dialog = dialog;
	}
	final Context context;
	final String url;
	final SharedPreferences.Editor editor;
	final RateDialog dialog;
	@Override
	public final void onClick(View view) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// Once rateclicked is set, later non-forced calls to showRateDialogIfDue return early.
		if (editor != null) {
			editor.putBoolean("rateclicked", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
