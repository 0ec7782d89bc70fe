package at.valtetia.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * A cancelled rate dialog counts as "remind me later": the wait starts again from now.
 */
final class RateCancelListener implements DialogInterface.OnCancelListener {

	final SharedPreferences.Editor editor;
	final RateDialog dialog;

	RateCancelListener(final SharedPreferences.Editor editor, final RateDialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onCancel(DialogInterface d) {
		// With no editor nothing is saved.
		if (editor != null) {
			editor.putLong("date_reminder_pressed", System.currentTimeMillis());
			// The key holds milliseconds since the epoch; commit writes synchronously.
			editor.commit();
		}
	}
}
