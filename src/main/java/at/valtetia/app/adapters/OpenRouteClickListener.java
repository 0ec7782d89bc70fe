/*
 * Click handler for a journey result row that opens the route screen for that journey.
 */
package at.valtetia.app.adapters;

import android.content.Intent;
import android.view.View;

import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.internal.Journey;

final class OpenRouteClickListener implements View.OnClickListener {
	final Journey trip;

	final TripOverviewAdapter owner;

	OpenRouteClickListener(TripOverviewAdapter owner, Journey journey) {
		this.owner = owner;
		trip = journey;
	}

	@Override
	public final void onClick(View view) {
		// The journey is handed to the shared controller before the activity starts, because the
		// intent itself carries no extras.
		owner.routeSelector.setDepartureCallback(trip);
		Intent intent = new Intent(owner.activity, RouteActivity.class);
		owner.activity.startActivity(intent);
	}
}
