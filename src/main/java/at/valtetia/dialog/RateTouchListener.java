/*
 * Opens the store page on any touch of the rating bar, marks rateclicked when an editor exists,
 * and dismisses the dialog.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class RateTouchListener implements View.OnTouchListener {



	RateTouchListener(final Context context, final String marketUrl, final SharedPreferences.Editor editor, final RateDialog rateDialog) {
		super();
		this.context = context;
		url = marketUrl;
		this.editor = editor;
		dialog = rateDialog;
	}
	final SharedPreferences.Editor editor;
	final RateDialog dialog;
	final Context context;
	final String url;

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		if (editor != null) {
			editor.putBoolean("rateclicked", true);
			editor.commit();
		}
		dialog.dismiss();
		// Returning true consumes the event, so the bar never handles the touch itself, and the
		// first down event already triggers the action.
		return true;
	}
}
