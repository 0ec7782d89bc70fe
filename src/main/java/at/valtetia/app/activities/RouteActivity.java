/*
 * Shows one journey. onCreate inflates activity_route, binds it to a RouteViewModel and passes the
 * saved state to the view model. The favourite menu item is handed to the view model, which also
 * handles its taps. The journey itself comes from the transit controller through getTrip, and the
 * view model's map controller is reached through getMapViewController. setTripHeader writes a
 * title and a subtitle into the action bar.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.viewmodel.RouteViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

/**
 * The legs of the selected journey and, with Play Services, the journey on the map.
 */
public class RouteActivity extends FullScreenAddActivity {

	private RouteViewModel viewModel;

	@Override
	protected int getContentLayoutId() {
		// Returns 0 because onCreate sets the content view itself from the bound layout.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = new RouteViewModel(this);
		View view = Binder.bindView(this, Binder.inflateView(this, R.layout.activity_route, null, false), viewModel);
		setContentView(view);
		viewModel.setView(view, savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuResId(), menu);
		// The view model keeps the item so that it can update it; taps come back through
		// onOptionsItemSelected.
		viewModel.setMenuFavourite(menu.findItem(R.id.menu_favourite));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_favourite) {
			viewModel.onMenuFavouriteClicked();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final Journey getTrip() {
		// The journey shown is whatever the transit controller returns as its departure callback.
		return transitController.getDepartureCallback();
	}

	public final MapController getMapViewController() {
		// Valid only after onCreate has created the view model.
		return viewModel.getMapViewController();
	}

	public final void setTripHeader(String title, String subtitle) {
		setTitle(title);
		actionBar.setSubtitle(subtitle);
	}
}
