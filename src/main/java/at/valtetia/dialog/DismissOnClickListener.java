/*
 * Dialog button callback that only dismisses the dialog it is handed; addOkButton uses it for the
 * OK button.
 */
package at.valtetia.dialog;

import android.content.DialogInterface;

final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener
{
final MessageDialog d;
DismissOnClickListener(final MessageDialog d) {
  super();
  this.d = d;
}

@Override
public final void onClick(final DialogInterface v, final int which) {
  v.dismiss();
}


}
