/*
 * Lists the journeys of a trip search. onCreate creates a RouteOverviewController and attaches
 * this activity to it before it builds the RouteOverviewViewModel and binds it to
 * activity_route_overview. The controller and the view model are reached by other classes through
 * the getters. The favourite menu item belongs to the view model, which handles its taps.
 * showTripSummary writes the number of journeys and the first and last departure into the action
 * bar subtitle.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.RouteOverviewController;
import at.valtetia.app.viewmodel.RouteOverviewViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

/**
 * The journeys of a trip search, with earlier and later ones; a tap opens a journey.
 */
public class RouteOverviewActivity extends AActivity {

	private RouteOverviewController routeOverviewController;
	private RouteOverviewViewModel viewModel;

	@Override
	protected int getContentLayoutId() {
		return 0;
	}

	@Override
	protected int getTitleResId() {
		return R.string.tab_trip;
	}

	@Override
	protected int getLogoResId() {
		return R.drawable.ic_title_logoo;
	}

	@Override
	public int getMenuResId() {
		return R.menu.route;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		routeOverviewController = new RouteOverviewController(this);
		// The controller is attached before the view model exists, so a view model that uses it
		// while binding finds its activity set.
		routeOverviewController.attachActivity(this);
		viewModel = new RouteOverviewViewModel(this);
		View view = Binder.bindView(this, Binder.inflateView(this, R.layout.activity_route_overview, null, false), viewModel);
		setContentView(view);
		viewModel.setView(view, savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuResId(), menu);
		viewModel.setMenuFavourite(menu.findItem(R.id.menu_favourite));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_favourite) {
			// Only the favourite item is handled here; every other item goes to the base activity.
			viewModel.onMenuFavouriteClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final RouteOverviewController getRouteOverviewController() {
		return routeOverviewController;
	}

	public final RouteOverviewViewModel getViewModel() {
		return viewModel;
	}

	/**
	 * Shows how many journeys were found and between which departures.
	 */
	public final void showTripSummary(int count, String firstDeparture, String lastDeparture) {
		// For example, count 4 with departures 08:10 and 09:05 gives the subtitle "4: 08:10 -
		// 09:05".
		actionBar.setSubtitle(count + ": " + firstDeparture + " - " + lastDeparture);
	}
}
