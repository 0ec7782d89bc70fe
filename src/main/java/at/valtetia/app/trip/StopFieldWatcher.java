/*
 * Forwards the destination field's full text to the stations view model after each edit. The empty
 * string is forwarded like any other text.
 */
package at.valtetia.app.trip;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes the typed text on as station filter.
 *
 */
final class StopFieldWatcher implements TextWatcher {

    final TripSearchForm owner;

    StopFieldWatcher(TripSearchForm source) {
        owner = source;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        owner.activity.getStationsViewModel().onQueryTextChange(s.toString());
    }

    /**
     * The before and on-change callbacks stay empty, so partial edits are never forwarded.
     */
    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) { }
}
