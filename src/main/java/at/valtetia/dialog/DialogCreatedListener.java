/*
 * Callback that BaseDialogFragment calls with each dialog after setting its title, message and
 * buttons.
 */
package at.valtetia.dialog;

public interface DialogCreatedListener {
	public void onDialogCreated(MessageDialog dialog);
}
