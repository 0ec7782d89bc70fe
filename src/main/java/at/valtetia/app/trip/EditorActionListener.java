/*
 * Handles editor actions on the form. Only the go action submits the search; every other action is
 * logged and left unconsumed.
 */
package at.valtetia.app.trip;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Submits the search when the destination field editor action is pressed.
 *
 */
final class EditorActionListener implements TextView.OnEditorActionListener {

    final TripSearchForm owner;

    EditorActionListener(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        // Logs every incoming action id at error level, whatever the action is.
        Log.e("DEBUG", "actionId:" + actionId);

        // Returning false for any other id tells the framework the action was not consumed, so its
        // default handling still runs.
        if (actionId == 2) { // go action
            owner.destinationField.findFocus();

            owner.submitSearch();
            handled = true;
        }

        return handled;
    }
}
