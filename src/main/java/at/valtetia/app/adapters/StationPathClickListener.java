/*
 * Click handler for a path between two stations that shows the route between their geo points
 * through the owner's controller. Failures are logged rather than propagated.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class StationPathClickListener implements View.OnClickListener {
	final Station from, to;
	final TripDetailAdapter owner;
	
	StationPathClickListener(TripDetailAdapter adapter,
			Station station, Station nextElement) {
		owner = adapter;
		from = station;
		to = nextElement;
	}

	@Override
	public final void onClick(View view) {
		try {
			owner.getController().showRoute(from.getGeoPoint(), to.getGeoPoint());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
