/*
 * Handles the rate button. It opens the store URL in a viewing activity, records rateclicked so
 * that showRateDialogIfDue stops prompting, and then dismisses the dialog.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateButtonListener implements android.content.DialogInterface.OnClickListener {


	RateButtonListener(final Context context, final String url, final SharedPreferences.Editor editor) {
		super();
		this.context = context;
		this.url = url;
		this.editor = editor;
	}
	final Context context;
	final String url;
	final SharedPreferences.Editor editor;
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		// With a null editor, the click still opens the store but saves nothing.
		if (editor != null) {
			editor.putBoolean("rateclicked", true);
			editor.commit();
		}
		dialogInterface.dismiss();
	}
}
