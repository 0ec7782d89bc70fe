/*
 * Turns a view click on the third button into a call to the DialogInterface listener given to
 * setThirdButton, passing the owning dialog and the fixed which value 3.
 */
package at.valtetia.dialog;

import android.content.DialogInterface;
import android.view.View;

final class ThirdButtonClickListener implements android.view.View.OnClickListener {

	ThirdButtonClickListener(final MessageDialog d, final DialogInterface.OnClickListener listener) {
		super();
		this.d = d;
		this.listener = listener;
	}
	final MessageDialog d;
	final DialogInterface.OnClickListener listener;
	@Override
	public final void onClick(final View v) {
		listener.onClick(d, 3);
	}
}
