/*
 * Forwards the start field's full text to the stations view model after each edit. An empty field
 * is forwarded as an empty string.
 */
package at.valtetia.app.trip;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed text on as station filter.
 *
 */
final class StartFieldWatcher implements TextWatcher {

    final TripSearchForm owner;

    StartFieldWatcher(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void afterTextChanged(Editable newText) {
        owner.activity.getStationsViewModel().onQueryTextChange(newText.toString());
    }

    /**
     * Only afterTextChanged is used, so each edit is forwarded once with the final text.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }
}
