/*
 * Sets the owning fragment's cancelled flag when its dialog is cancelled, so the fragment's
 * onDismiss does not finish the activity.
 */
package at.valtetia.app.dialog;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {

    final ErrorDialogFragment fragment;

    CancelListener(ErrorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fragment.cancelled = true;
    }

}
