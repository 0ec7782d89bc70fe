/*
 * Checks the trip search from the form to the results: a found trip with three journeys, the later
 * button, the legs of one journey and the measuring of the header's icon grid. It also checks the
 * picker for an ambiguous start, the date picker kept over recreation, and the message for a
 * missing destination. Robolectric builds the route screens from the intents that the previous
 * screen started.
 */
package at.valtetia.app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.internal.Journey;
import at.valtetia.common.dialog.picker.DatePickerFragment;
import at.valtetia.common.view.FlowLayout;
import at.valtetia.common.view.FlowLayoutParams;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripSearchTest extends TransitTestBase {

    /**
     * Counts the rows of the wrapped adapter, leaving out the header and footer views that a
     * ListView adds through HeaderViewListAdapter.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void aTripIsShownWithItsLegsAndLaterJourneys() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        Intent overviewIntent = searchZooToMesseplatz(activity);
        // The search is recorded, and the first history entry names Messeplatz as its stop.
        assertTrue(app.getTripHistories().get(0).getStopName().startsWith("Messeplatz"));

        RouteOverviewActivity overview = Robolectric.buildActivity(RouteOverviewActivity.class, overviewIntent).setup().get();
        ListView journeys = overview.findViewById(R.id.trip_listview);
        assertEquals(3, rows(journeys));
        Journey first = activity.getTransitController().getTripCallback().journeys.get(0);
        // The later button replaces the journeys; the await compares the new first departure with
        // the old one.
        overview.getViewModel().btnLater.Invoke(null);
        await(() -> activity.getTransitController().getTripCallback().journeys.get(0).getDepartureMillis() > first.getDepartureMillis());
        assertEquals(3, rows(journeys));

        // Layout gives the list child views, so that the first row's number and times can be
        // checked as shown and not empty.
        journeys.measure(0, 0);
        journeys.layout(0, 0, 480, 800);
        View row = journeys.getChildAt(0);
        for (int id : new int[] { R.id.trip_result_head_number, R.id.trip_result_dep_time, R.id.trip_result_arr_time, R.id.trip_result_duration_time }) {
            TextView time = row.findViewById(id);
            assertTrue(time.isShown() && time.getText().length() > 0);
        }
        row.findViewById(R.id.trip_layout_trips).performClick();
        Journey shown = activity.getTransitController().getTripCallback().journeys.get(0);
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, started(overview, RouteActivity.class)).setup().get();
        ListView legs = route.findViewById(R.id.trip_listview);
        // The legs list holds one row for each journey part plus one more.
        assertEquals(shown.getParts().size() + 1, rows(legs));

        // the header's icon grid: a fixed icon size, and the padding around the icons
        FlowLayout grid = new FlowLayout(route);
        // With padding of 4 left and right and 8 top and bottom, one 20 by 30 icon measures 20 + 4
        // + 4 = 28 wide and 30 + 8 + 8 = 46 high.
        grid.setPadding(4, 8, 4, 8);
        View icon = new View(route);
        grid.addView(icon, new ViewGroup.LayoutParams(20, 30));
        int atMost = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST);
        grid.measure(atMost, atMost);
        assertEquals(20 + 8, grid.getMeasuredWidth());
        assertEquals(30 + 16, grid.getMeasuredHeight());
        // With FlowLayoutParams, the icon's height is the AT_MOST limit of 400 less the 16 of
        // vertical padding, which is 384.
        icon.setLayoutParams(new FlowLayoutParams());
        grid.measure(atMost, atMost);
        assertEquals(400 - 16, icon.getMeasuredHeight());
    }

    @Test
    public void anAmbiguousStartIsAnsweredWithThePicker() throws Exception {
        MainActivity activity = launch();
        // The start is given only as the text platz and the destination as station 10005; the
        // picker must then list two stations.
        activity.getTripViewModel().mTripSearchForm.startField.setText("platz");
        activity.getTripViewModel().setDestStation(activity.getApp().getStationById(10005L));
        activity.getTripViewModel().btnSearch.Invoke(null);
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog picker = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, picker.getListView().getAdapter().getCount());
    }

    @Test
    public void theDatePickerStaysWhenTheScreenIsMadeAgain() {
        launch();
        // A second main screen is built and its date row opens the picker; after recreate, the
        // fragment tagged datePicker must be back in the fragment manager.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().findViewById(R.id.trip_date_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity again = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.getSupportFragmentManager().findFragmentByTag("datePicker") instanceof DatePickerFragment);
    }

    @Test
    public void anEmptyDestinationIsReported() {
        MainActivity activity = launch();
        // Only the start is set, so the search must stop with the missing destination toast, and
        // no trip answer is stored.
        activity.getTripViewModel().setStartStation(activity.getApp().getStationById(10005L));
        activity.getTripViewModel().btnSearch.Invoke(null);
        assertEquals(activity.getString(R.string.trip_dest_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getTransitController().getTripCallback() == null);
    }
}
