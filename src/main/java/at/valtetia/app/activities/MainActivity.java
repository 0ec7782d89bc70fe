/*
 * Runs the main screen. onCreate wires the view models, the transit controller and the pager
 * adapter, builds the drawer and shows the main section, then may start the introduction or the
 * provider choice. The field section holds the drawer section on screen, and isPageShown combines
 * it with the main fragment's current tab. From these, updateMenu hides or shows the options menu
 * items on each menu preparation, page change and main-fragment resume. Navigation requests from
 * other classes (showTripTab, showDepartures, updateSearchState and others) go through showPage,
 * which first switches to the main section. The transit controller is connected in onResume and
 * disconnected in onPause, so it works only while the screen is in front.
 */
package at.valtetia.app.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import at.valtetia.app.AppSettings;
import at.valtetia.app.adapters.MainPagerAdapter;
import at.valtetia.app.adapters.StationListAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.fragments.InformationFragment;
import at.valtetia.app.fragments.LineMapFragment;
import at.valtetia.app.fragments.MainFragment;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.viewmodel.DepartureViewModel;
import at.valtetia.app.viewmodel.LineMapViewModel;
import at.valtetia.app.viewmodel.MapViewModel;
import at.valtetia.app.viewmodel.StationsViewModel;
import at.valtetia.app.viewmodel.TripViewModel;
import at.nextstop.basel.R;

/**
 * The main screen and the program's start: the navigation drawer with its sections, the first
 * of which holds the trip, stations, departures and map tabs.
 */
public class MainActivity extends AActivity {

	/**
	 * Tab indexes of the main section's pager. They are compared with MainFragment.getCurrentPage
	 * and passed to selectPageOnUiThread, so they must match the pager adapter's page order.
	 */
	private static final int PAGE_TRIP = 0;
	private static final int PAGE_STATIONS = 1;
	private static final int PAGE_DEPARTURES = 2;
	private static final int PAGE_MAP = 3;

	public StationListAdapter stationAdapter;
	/**
	 * Created while the activity is constructed on the main thread, so it posts to the main
	 * looper; other classes reach it through getHandler.
	 */
	private final Handler handler = new Handler();
	private StationsViewModel stationsViewModel;
	private DepartureViewModel departureViewModel;
	private MainPagerAdapter mainPagerAdapter;
	/**
	 * Built in onCreate before the first showSection, which selects and closes an entry in it;
	 * showSection must not run before this is set.
	 */
	private NavigationDrawer navigationDrawer;
	private final PageIndicator pageIndicator = new PageIndicator();
	private final ConnectivityChecker connectivityChecker = new ConnectivityChecker();
	/**
	 * These items stay null until onCreateOptionsMenu runs, which is why updateMenu and
	 * setFavouriteIcon check them. mapCancelItem is assigned together with mapTripItem, so
	 * updateMenu checks only the latter.
	 */
	private MenuItem favouriteItem;
	private MenuItem plansItem;
	private MenuItem deleteInfosItem;
	private MenuItem mapTripItem;
	private MenuItem mapCancelItem;
	private SearchView searchView;
	/**
	 * -1 matches no section, so the first showSection always replaces the content frame.
	 */
	private int section = -1;

	@Override
	protected int getContentLayoutId() {
		return R.layout.main;
	}

	@Override
	protected int getTitleResId() {
		return R.string.app_name;
	}

	@Override
	protected int getLogoResId() {
		return R.drawable.ic_title_logoo;
	}

	@Override
	public int getMenuResId() {
		return R.menu.main;
	}

	@Override
	public boolean hasNavigationDrawer() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app.setMainActivity(this);
		app.onAppStarted();
		provider = app.getProvider();
		actionBar.setDisplayHomeAsUpEnabled(true);

		stationsViewModel = new StationsViewModel(this);
		departureViewModel = new DepartureViewModel(this);
		// The controller gets this activity before the pager adapter and view models are used.
		transitController.attachActivity(this);
		// The last argument passes whether Play Services are available; showStation checks the
		// adapter's page count before it goes to the map tab.
		mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, isPlayServicesAvailable());

		// The drawer must exist before showSection, which calls setSelectedItem and close on it.
		navigationDrawer = new NavigationDrawer((ListView) findViewById(R.id.drawer_list));
		showSection(FragmentFactory.SECTION_MAIN);

		// The flag is set before the introduction starts, so the introduction appears only on the
		// first start.
		if (!AppPreferences.disclaimer.get()) {
			AppPreferences.disclaimer.set(true);
			app.startIntroduction(this, null);
		}
		// Without a provider, the provider choice opens on top of the main screen.
		if (app.isProviderUnset()) {
			startActivity(new Intent(this, ProviderActivity.class));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent instead of the one that created
		// the activity.
		setIntent(intent);
		showSection(FragmentFactory.SECTION_MAIN);
		// The extra holds a station id as a decimal string; Long.parseLong throws
		// NumberFormatException for any other text. An id that getStationById does not find sends
		// no request.
		String stationId = intent.getStringExtra("BUNDLE_STATION_DEPARTURES");
		if (stationId != null) {
			Station station = app.getStationById(Long.parseLong(stationId));
			if (station != null) {
				transitController.handleStationRequest(station, true, DepartureResponse.REQUEST_TYPE.NORMAL);
			}
		}
		// The fragment transaction from showSection is committed asynchronously, so the main
		// fragment may not exist yet; in that case the info dialog is skipped.
		if (getMainFragment() != null) {
			getMainFragment().showInfoDialog(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		transitController.connect();
	}

	@Override
	protected void onPause() {
		super.onPause();
		transitController.disconnect();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(getMenuResId(), menu);
		favouriteItem = menu.findItem(R.id.menu_favourite);
		plansItem = menu.findItem(R.id.menu_plans);
		deleteInfosItem = menu.findItem(R.id.menu_delete_infos);
		mapTripItem = menu.findItem(R.id.menu_map_trip);
		mapCancelItem = menu.findItem(R.id.menu_map_cancel);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		// Without an action bar the activity itself is the context; otherwise the search view uses
		// the action bar's themed context so that it matches the bar.
		searchView = new SearchView(actionBar == null ? this : getActionBar().getThemedContext());
		searchItem.setActionView(searchView);
		stationsViewModel.setSearchView(searchItem, searchView);
		// Sets visibility right away, because the items have just been looked up and may not match
		// the current section and tab.
		updateMenu();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			navigationDrawer.toggle();
			return true;
		} else if (item.getItemId() == R.id.menu_favourite) {
			departureViewModel.switchFavourite();
			return true;
		} else if (item.getItemId() == R.id.menu_plans) {
			((LineMapFragment) fragmentFactory.getSection(FragmentFactory.SECTION_LINE_MAP)).showPlanChooser();
			return true;
		} else if (item.getItemId() == R.id.menu_delete_infos) {
			((InformationFragment) fragmentFactory.getSection(FragmentFactory.SECTION_INFORMATION)).getTrafficInformationViewModel().deleteAllClicked();
			return true;
		} else if (item.getItemId() == R.id.menu_map_trip) {
			// The first tap sets a trip's ends on the map, the next takes them to the trip search.
			if (getMapViewModel().getMode() == MapViewModel.MAP_MODE.NEW_TRIP) {
				getMapViewModel().completeNewTripMode();
			} else {
				getMapViewModel().selectTrip();
			}
			// Invalidating leads to onPrepareOptionsMenu and so to updateMenu, which shows or
			// hides the cancel item for the new map mode.
			supportInvalidateOptionsMenu();
			return true;
		} else if (item.getItemId() == R.id.menu_map_cancel) {
			getMapViewModel().cancleNewTripMode();
			supportInvalidateOptionsMenu();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rules for each item: favourite only on the departures tab; plans only in the line-map
	 * section and only when more plans exist; delete-infos only in the information section; the
	 * map items only on the map tab, with cancel only while the map is in NEW_TRIP mode.
	 */
	private void updateMenu() {
		if (favouriteItem != null) {
			favouriteItem.setVisible(isPageShown(PAGE_DEPARTURES));
		}
		if (plansItem != null) {
			// The line maps offer a chooser when the provider has several plans.
			LineMapViewModel plans = section == FragmentFactory.SECTION_LINE_MAP
					? (LineMapViewModel) ((LineMapFragment) fragmentFactory.getSection(section)).getViewModel() : null;
			plansItem.setVisible(plans != null && plans.areMorePlansAvailable());
		}
		if (deleteInfosItem != null) {
			deleteInfosItem.setVisible(section == FragmentFactory.SECTION_INFORMATION);
		}
		if (mapTripItem != null) {
			// The map view model is looked up only when the map tab is shown, so a pager without
			// that page is never asked for it here.
			MapViewModel map = isPageShown(PAGE_MAP) ? getMapViewModel() : null;
			mapTripItem.setVisible(map != null);
			mapCancelItem.setVisible(map != null && map.getMode() == MapViewModel.MAP_MODE.NEW_TRIP);
		}
	}

	private MapViewModel getMapViewModel() {
		// Assumes the pager holds a fragment at PAGE_MAP. In this class it is reached only when
		// the map tab is shown or its menu items were tapped.
		return (MapViewModel) mainPagerAdapter.getFragment(PAGE_MAP).getViewModel();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		updateMenu();
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Shows a section of the drawer in the content frame.
	 */
	public final void showSection(int newSection) {
		// Choosing the section already on screen only closes the drawer. For example, showPage
		// calling showSection(SECTION_MAIN) while the main section is shown keeps the fragment and
		// its current tab.
		if (newSection != section) {
			section = newSection;
			Fragment fragment = fragmentFactory.getSection(newSection);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
			navigationDrawer.setSelectedItem(newSection);
			// Rebuilds the menu so that updateMenu sees the new section.
			supportInvalidateOptionsMenu();
		}
		// Closes the drawer even when the section is unchanged, so a tap on the current entry also
		// hides the list.
		navigationDrawer.close();
	}

	private void showPage(int page) {
		showSection(FragmentFactory.SECTION_MAIN);
		// If the main fragment does not exist yet, the tab change is dropped.
		if (getMainFragment() != null) {
			getMainFragment().selectPageOnUiThread(page);
		}
	}

	public final void showMainScreen() {
		showSection(FragmentFactory.SECTION_MAIN);
	}

	public final void showTripTab() {
		showPage(PAGE_TRIP);
	}

	public final void showDepartures() {
		showPage(PAGE_DEPARTURES);
	}

	public final void showDepartureScreen() {
		showPage(PAGE_DEPARTURES);
	}

	public final void showStation(Station station, boolean focusOnStationMap) {
		// Opens the map tab only when asked to, and only when the pager has a page at index 3,
		// that is more than three pages.
		if (focusOnStationMap && mainPagerAdapter.getCount() > PAGE_MAP) {
			showPage(PAGE_MAP);
		}
	}

	public final void onPageSelected(int position) {
		if (position == PAGE_TRIP) {
			// Only the trip tab tells its view model that it was selected; every tab change
			// updates the menu.
			getTripViewModel().onPageSelected();
		}
		updateMenu();
	}

	public final void onMainFragmentResumed() {
		updateMenu();
	}

	public final void onNewTripCompleted() {
		showTripTab();
	}

	/**
	 * A link with a destination comes: the trip tab takes it.
	 */
	public final void prepareSearch() {
		showTripTab();
	}

	/**
	 * While the search field is open, the stations tab shows what it finds.
	 */
	public final void updateSearchState() {
		// isIconified false means the search field is expanded; a collapsed field or a menu not
		// yet built leaves the tab as it is.
		if (searchView != null && !searchView.isIconified()) {
			showPage(PAGE_STATIONS);
		}
	}

	public final boolean isDeparturesShown() {
		return isPageShown(PAGE_DEPARTURES);
	}

	private boolean isPageShown(int page) {
		// False outside the main section or before the main fragment exists, whatever tab the
		// pager last had.
		return section == FragmentFactory.SECTION_MAIN && getMainFragment() != null
				&& getMainFragment().getCurrentPage() == page;
	}

	public final boolean isInfoDialogAllowed() {
		return !isFinishing();
	}

	public final void showLoading(boolean loading) {
		setProgressBarIndeterminateVisibility(loading);
	}

	public final void refreshView() {
		stationsViewModel.notifyDataSetChanged();
	}

	public final void setFavouriteIcon(int icon) {
		if (favouriteItem != null) {
			favouriteItem.setIcon(icon);
		}
	}

	public final void startPurchase(String productId) {
		app.getBillingManager().purchase(this, productId);
	}

	public final TransitController getTransitController() {
		return transitController;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final MainPagerAdapter getMainPagerAdapter() {
		return mainPagerAdapter;
	}

	public final MainFragment getMainFragment() {
		return fragmentFactory.mainFragment;
	}

	public final FragmentFactory getFragmentFactory() {
		return fragmentFactory;
	}

	public final StationsViewModel getStationsViewModel() {
		return stationsViewModel;
	}

	public final DepartureViewModel getDepartureViewModel() {
		return departureViewModel;
	}

	public final TripViewModel getTripViewModel() {
		return transitController.getTripViewModel();
	}

	public final at.valtetia.app.Application getApp() {
		return app;
	}

	public final NavigationDrawer getNavigationDrawer() {
		return navigationDrawer;
	}

	public final PageIndicator getPageIndicator() {
		return pageIndicator;
	}

	public final ConnectivityChecker getConnectivityChecker() {
		return connectivityChecker;
	}

	/**
	 * The drawer: a list of the sections over the content, opened by the home button.
	 */
	public final class NavigationDrawer implements AdapterView.OnItemClickListener {

		private final ListView list;
		private final ArrayAdapter<String> adapter;

		NavigationDrawer(ListView list) {
			this.list = list;
			// This layout highlights the checked row, which works with the single choice mode set
			// below.
			this.adapter = new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_activated_1);
			// Rows 0 to SECTION_COUNT-1 are the sections in index order, so a row's position
			// equals its section number in onItemClick and setSelectedItem.
			for (int i = 0; i < FragmentFactory.SECTION_COUNT; i++) {
				adapter.add(fragmentFactory.getTitle(i));
			}
			// The provider choice follows the sections where the provider may be changed.
			if (AppSettings.isChangeProviderFeatureEnabled()) {
				// This extra row sits at position SECTION_COUNT, which onItemClick maps to the
				// provider choice.
				adapter.add(getString(R.string.dialog_hint_provider_title));
			}
			list.setAdapter(adapter);
			list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			list.setOnItemClickListener(this);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (position == FragmentFactory.SECTION_COUNT) {
				startActivity(new Intent(MainActivity.this, ProviderActivity.class));
			} else {
				showSection(position);
			}
		}

		public void toggle() {
			// Shows or hides the list itself; showSection hides it again through close.
			list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}

		public void close() {
			list.setVisibility(View.GONE);
		}

		public void setSelectedItem(int position) {
			list.setItemChecked(position, true);
		}

		/**
		 * Shows the traffic news entry with the number of infos that the screen lists.
		 */
		public void refresh() {
			int count = app.countAvailableInfos();
			String title = fragmentFactory.getTitle(FragmentFactory.SECTION_INFORMATION);
			// The row is removed and inserted again at the same index, so the positions of the
			// other rows stay the same. For a title T with 3 infos the row becomes "T (3)"; with 0
			// it is just T.
			adapter.remove(adapter.getItem(FragmentFactory.SECTION_INFORMATION));
			adapter.insert(count > 0 ? title + " (" + count + ")" : title, FragmentFactory.SECTION_INFORMATION);
		}
	}

	/**
	 * Shows which favourites page is selected, as the action bar's subtitle.
	 */
	public final class PageIndicator {

		public void selectPage(int position) {
			// position is zero-based and the total is fixed at 2: position 0 gives "1/2" and
			// position 1 gives "2/2".
			actionBar.setSubtitle((position + 1) + "/2");
		}
	}

	/**
	 * Tells whether the device has a network connection.
	 */
	public final class ConnectivityChecker {

		public boolean isConnected() {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, which counts as not
			// connected.
			return info != null && info.isConnected();
		}
	}
}
