/*
 * Shows an update-version dialog through the main fragment's DialogManager. It reads the app
 * version code, builds a MessageDialog with icon, title and message, and attaches an OK listener
 * and a cancel listener, both given the manager, the version code and the dialog. Any exception
 * during these steps is logged and swallowed, so no dialog appears.
 */
package at.valtetia.app.fragments;

import android.util.Log;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.VersionCancelListener;
import at.valtetia.app.controller.VersionUpdateListener;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

final class VersionCheckRunnable implements Runnable {
    final MainFragment fragment;

    VersionCheckRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DialogManager dialogManager = fragment.controller;
        try {
            int versionCode = dialogManager.application.getVersionCode();
            MessageDialog dialog = new MessageDialog(dialogManager.activity);
            dialog.setIconResource(R.drawable.ic_dialog_title);
            dialog.setTitle(dialogManager.getString(R.string.dialog_update_version_title));
            dialog.setMessage(dialogManager.getString(R.string.dialog_update_version_msg));
            // Both listeners receive the same version code read before the dialog was built.
            dialog.setFirstButton(dialogManager.getString(android.R.string.ok), new VersionUpdateListener(dialogManager, versionCode, dialog));
            dialog.setOnCancelListener(new VersionCancelListener(dialogManager, versionCode, dialog));
            dialog.show();
        } catch (Exception e) {
            Log.e("VERSION", "Can not check version");
        }
    }
}
