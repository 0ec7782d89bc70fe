/*
 * Click handler holding two stations. It asks the detail adapter's controller to show the route
 * between their geo points, and any exception, including a null station, is logged and the click
 * ignored.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class StationPairRouteClickListener implements View.OnClickListener {
	final Station from, to;
	final TripDetailAdapter owner;
	
	StationPairRouteClickListener(TripDetailAdapter owner,
			Station station, Station nextElement) {
		this.owner = owner;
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
