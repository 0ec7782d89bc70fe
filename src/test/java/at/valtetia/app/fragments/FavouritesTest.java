/*
 * Checks the two favourites pages of the main screen: a route saved from the route overview and a
 * station starred in the station list must each appear as one row in their page's list. Both tests
 * reach their page through the same helper, which switches section, runs the main looper and lays
 * the content out before the list is read.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.nextstop.basel.R;

import android.support.v4.app.Fragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends TransitTestBase {

    /**
     * Switches the main activity to the favourites section and returns the list inside the given
     * page; page must be the fragment that section shows, because the list is looked up in that
     * fragment's own view, and the looper is idled first so the section change has been carried
     * out.
     */
    private static ListView favourites(MainActivity activity, Fragment page) {
        activity.showSection(FragmentFactory.SECTION_FAVOURITES);
        shadowOf(Looper.getMainLooper()).idle();
        View content = activity.findViewById(R.id.content_frame);
        // Measure specs of 0 are UNSPECIFIED, so the content takes the size it asks for before
        // being laid out into a 480 by 800 area.
        content.measure(0, 0);
        content.layout(0, 0, 480, 800);
        return page.getView().findViewById(R.id.fav_station_list);
    }

    @Test
    public void aSavedRouteIsListedAndAppliedAgain() throws Exception {
        MainActivity activity = launch();
        RouteOverviewActivity overview = Robolectric.buildActivity(RouteOverviewActivity.class,
                searchZooToMesseplatz(activity)).setup().get();
        // Saves the searched route as a favourite and then empties the trip form, so the later
        // check on the start field can only pass if applying the favourite fills it again.
        overview.getViewModel().onMenuFavouriteClicked();
        activity.getTripViewModel().clearSearchFields();

        ListView routes = favourites(activity, FavouriteRouteFragment.getInstance());
        // Checked through await, as the saved route may reach the list only after the calls above
        // have returned.
        await(() -> routes.getAdapter().getCount() == 1);
        shadowOf(routes).performItemClick(0);
        // Gives the click half a second of looper time before the content frame is expected to
        // show the trip search page again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        assertTrue(((TextView) activity.findViewById(R.id.trip_search_start)).getText().toString().contains("Zoo"));
    }

    @Test
    public void aStationMadeFavouriteIsListed() throws Exception {
        MainActivity activity = launch();
        // Builds the first row of the station list by hand and clicks its favourite action, which
        // makes that station a favourite.
        View row = activity.stationAdapter.getView(0, null, new FrameLayout(activity));
        row.findViewById(R.id.trip_histroy_action_fav).performClick();

        ListView stations = favourites(activity, FavouriteStationFragment.getInstance());
        await(() -> stations.getAdapter().getCount() == 1);
        // The single favourite must be the same item as the first station, the one whose row was
        // clicked.
        assertEquals(activity.stationAdapter.getItemAt(0), stations.getAdapter().getItem(0));
    }
}
