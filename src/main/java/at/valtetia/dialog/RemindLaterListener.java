/*
 * Handles the later button. It stores the current time as date_reminder_pressed, which
 * showRateDialogIfDue uses to wait out the reminding interval, and then dismisses the dialog.
 */
package at.valtetia.dialog;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RemindLaterListener implements DialogInterface.OnClickListener
{


final SharedPreferences.Editor editor;
RemindLaterListener(final SharedPreferences.Editor editor) {
  super();
  this.editor = editor;
}

@Override
public final void onClick(DialogInterface dialogInterface, int which) {
  if (editor != null) {
    editor.putLong("date_reminder_pressed", System.currentTimeMillis());
    editor.commit();
  }
  dialogInterface.dismiss();
}

}
