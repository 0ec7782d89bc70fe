/*
 * Click handler that asks the detail adapter's controller to show the route from one station to
 * another. Any exception during that call is printed and otherwise ignored.
 */
package at.valtetia.app.adapters;

import android.view.View;

import at.valtetia.app.database.beans.Station;

final class StationRouteClickListener implements View.OnClickListener {
	final Station from, to;
	final TripDetailAdapter owner;
	
	StationRouteClickListener(TripDetailAdapter owner, Station from, Station to) {
		this.owner = owner;
		this.from = from;
		this.to = to;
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
