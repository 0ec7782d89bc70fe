/*
 * Shows the Google Play services error dialog for a status code passed in through the fragment
 * arguments. Dismissing the dialog finishes the hosting activity unless it was cancelled first.
 * The cancelled flag is set both by this fragment's onCancel and by the CancelListener given to
 * the dialog.
 */
package at.valtetia.app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.common.GooglePlayServicesUtil;

public class ErrorDialogFragment extends DialogFragment {
    boolean cancelled = false;

    /**
     * The status is stored in the arguments Bundle rather than a field so that onCreateDialog can
     * read it back after the fragment is recreated.
     */
    public static ErrorDialogFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelled = true;
        super.onCancel(dialog);
        getDialog().dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return GooglePlayServicesUtil.getErrorDialog(
                getArguments().getInt("status"), getActivity(), 0,
                new CancelListener(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // getActivity is null once the fragment is detached, and a cancelled dialog leaves the
        // activity open.
        if (getActivity() != null && !cancelled) {
            getActivity().finish();
        }
    }
}
