/*
 * Turns a view click on the first button into a call to the DialogInterface listener given to
 * setFirstButton, passing the owning dialog and the fixed which value 3.
 */
package at.valtetia.dialog;

import android.view.View;

final class FirstButtonClickListener implements android.view.View.OnClickListener
{

final MessageDialog d;
final android.content.DialogInterface.OnClickListener listener;

FirstButtonClickListener(final MessageDialog d, final android.content.DialogInterface.OnClickListener listener) {
  super();
  this.d = d;
  this.listener = listener;
}

@Override
public final void onClick(final View v) {
  listener.onClick(d, 3);
}
}
