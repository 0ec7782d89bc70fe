/*
 * Stores the chosen spinner position as the departure sort value in reverse order: position 0
 * stores 2, 1 stores 1, 2 stores 0, and any other position falls back to 2.
 */
package at.valtetia.app.adapters;

import android.view.View;
import android.widget.AdapterView;

import at.valtetia.app.settings.AppPreferences;

final class SortTypeListener implements AdapterView.OnItemSelectedListener {
	final LineFilterAdapter adapter;

	SortTypeListener(final LineFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		switch(position) {
		case 0:
			AppPreferences.sortDepartures.set(2);
			break;
		case 1:
			AppPreferences.sortDepartures.set(1);
			break;
		case 2:
			AppPreferences.sortDepartures.set(0);
			break;
		default:
			AppPreferences.sortDepartures.set(2);
		}
	}

	/**
	 * Leaving nothing selected keeps the stored sort value.
	 */
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
		// nothing
	}
}
