package at.valtetia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Dialog fragment that builds a MessageDialog subtype from its argument Bundle. Click listeners
 * and the created listener are kept only in fields, not in the arguments.
 */
public class BaseDialogFragment extends DialogFragment {

	/**
	 * All possible dialog types.
	 */
	public enum TYPE {normal,progress,list,about,edit}

	private MessageDialog dialog;
	private DialogInterface.OnClickListener thirdClick;
	private DialogInterface.OnClickListener secondClick;
	private DialogInterface.OnClickListener firstClick;
	private DialogCreatedListener createdListener;

	/**
	 * Creates a new instance of the dialog fragment.
	 * 
	 * @param type
	 *            dialog type
	 * @param title
	 *            title string resource or zero
	 * @param message
	 *            message string resource or zero
	 * @param icon
	 *            icon resource or zero
	 * @param firstButtonClickListener
	 *            click listener for the first button
	 * @param firstButtonTitle
	 *            title for the first button (resource) or zero
	 */
	public static BaseDialogFragment newInstance(TYPE type, int title,
			int message, int icon, DialogInterface.OnClickListener firstButtonClickListener,
			int firstButtonTitle) {
		// The first button's listener is kept as a field only; it is never put into the Bundle.
		BaseDialogFragment myBaseDialogFragment = new BaseDialogFragment();
		if (firstButtonClickListener != null) {
			myBaseDialogFragment.firstClick = firstButtonClickListener;
		}
		Bundle args = new Bundle();
		// A null type leaves "type" absent, and getInt later reads it as 0, which maps to normal.
		if (type != null) {
			args.putInt("type", type.ordinal());
		}
		// Zero means "not set", so no key is written for it, and onCreateDialog reads a missing
		// key back as zero.
		if (title != 0) {
			args.putInt("title", title);
		}
		if (message != 0) {
			args.putInt("message", message);
		}
		if (icon != 0) {
			args.putInt("icon", icon);
		}
		if (firstButtonTitle != 0) {
			args.putInt("button1", firstButtonTitle);
		}
		myBaseDialogFragment.setArguments(args);
		return myBaseDialogFragment;
	}

	/**
	 * Register a new listener for dialog creation events.
	 * 
	 * @param listener
	 *            listener notified with the created dialog
	 */
	public final void setDialogCreatedListener(DialogCreatedListener listener) {
		createdListener = listener;
	}

	/**
	 * Closes the dialog.
	 */
	@Override
	public void dismiss() {
		// Any Throwable from super.dismiss() is printed and swallowed, so callers never see a
		// failure here.
		try {
			super.dismiss();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called when the activity has been created.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Called if the fragment object is associated with the Activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Creates the dialog.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = this.getArguments();
		// Missing keys read as 0, which the checks below treat as "leave unset".
		int type = args.getInt("type");
		int iconID = args.getInt("icon");
		int titleID = args.getInt("title");
		int mesageID = args.getInt("message");
		int buttonTitle1 = args.getInt("button1");
		// newInstance never writes button2 or button3, so for fragments it builds these read as 0
		// and no second or third button is added.
		int buttonTitle2 = args.getInt("button2");
		int buttonTitle3 = args.getInt("button3");

		try {
			// An exception raised while picking the dialog class is printed, and dialog keeps
			// whatever value it already had.
			switch (TYPE.values()[type]) {
			case about:
				dialog = new InfoDialog(getActivity());
				break;
			case list:
				dialog = new CustomDialog(getActivity());
				break;
			case normal:
				dialog = new MessageDialog(getActivity());
				break;
			case progress:
				dialog = new ProgressDialog(getActivity());
				break;
			case edit:
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mesageID != 0)
			dialog.setMessage(getString(mesageID));
		if (titleID != 0) {
			dialog.setTitle(getString(titleID));
		}
		if (iconID != 0) {
			dialog.setIconResource(iconID);
		}
		if (buttonTitle1 != 0) {
			// A button is configured only when its title id is non-zero.
			dialog.setFirstButton(getString(buttonTitle1), firstClick);
		}
		if (buttonTitle2 != 0) {
			dialog.setSecondButton(getString(buttonTitle2), secondClick);
		}
		if (buttonTitle3 != 0) {
			dialog.setThirdButton(getString(buttonTitle3), thirdClick);
		}
		// The listener runs after every setter, so it sees the fully configured dialog before it
		// is returned.
		if (createdListener != null) {
			createdListener.onDialogCreated(dialog);
		}
		return dialog;
	}

	/**
	 * Fragment is popping up.
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Fragment is shut off screen.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

}
