/*
 * Builds a fixed about dialog with its title, icon and message text taken from resources, plus an
 * OK button that dismisses it.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class InfoDialog extends MessageDialog {

	public InfoDialog(final Context context) {
		super(context);
		setTitle(getString(StringRes.dialog_about_title));
		setIconResource(DrawableRes.ic_valtetia);
		view = inflateContent(LayoutRes.dialog_about);
		TextView msg = (TextView) view.findViewById(IdRes.dialog_message);
		msg.setText(getString(StringRes.dialog_about_msg));
		addOkButton();
	}

	private View view;

}
