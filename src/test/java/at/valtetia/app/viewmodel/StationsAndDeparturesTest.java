/*
 * Checks the stations list and the departure board of the main screen: sorting by distance,
 * filtering by name, paging, the switch to clock times, the line filter, the share text, and an
 * alarm whose notification opens the station's departures again. Most tests start from
 * showDepartures, which requests one station's board and waits until the app and the departure
 * view model agree on it. The line filter and the alarm need the ad free feature, which
 * BillingStore grants for a single test and the After method takes back.
 */
package at.valtetia.app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.NotificationReceiver;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.dialog.AlarmDialog;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.dialog.CustomDialog;
import at.valtetia.dialog.IdRes;
import at.nextstop.basel.R;

import com.android.vending.billing.BillingStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StationsAndDeparturesTest extends TransitTestBase {

    /**
     * Resets owned features so that a markOwned in one test cannot unlock the filter or the alarm
     * in another.
     */
    @After
    public void ownNothing() {
        BillingStore.reset();
    }

    @Test
    public void stationsAreSortedByDistanceAndFiltered() throws Exception {
        MainActivity activity = launch();
        Location zoo = new Location("gps");
        zoo.setLatitude(47.5474);
        zoo.setLongitude(7.5787);
        // A fix close to stop 10005, which must then come first in the adapter, with stop 10002
        // second.
        activity.getTransitController().onLocationChanged(zoo);
        await(() -> activity.stationAdapter.getItemAt(0).getStopID() == 10005);
        assertEquals(10002, activity.stationAdapter.getItemAt(1).getStopID());
        // The query platz must leave two stations in the adapter.
        activity.getStationsViewModel().onQueryTextChange("platz");
        await(() -> activity.stationAdapter.getCount() == 2);
    }

    /**
     * Launches the main screen and asks for the departures of stopId. It waits until the app's
     * response is for that stop and the view model has selected that very station object. It then
     * runs the looper once more so pending UI work is done.
     */
    private static MainActivity showDepartures(long stopId) throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        activity.getTransitController().handleStationRequest(app.getStationById(stopId), false, REQUEST_TYPE.NORMAL);
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == stopId
                && activity.getDepartureViewModel().getSelectedStation() == app.getDepartureResponse().station);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts the children of the board's row layout that are VISIBLE, the number of departures
     * shown on the current page.
     */
    private static int shownRows(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.dm_list_entry_layout);
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown += rows.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /**
     * Returns the time text of the first board row, after asserting that the text is on screen.
     */
    private static String firstTime(MainActivity activity) {
        LinearLayout rows = activity.findViewById(R.id.dm_list_entry_layout);
        TextView time = rows.getChildAt(0).findViewById(R.id.dm_list_text_count);
        assertTrue(time.isShown());
        return time.getText().toString();
    }

    @Test
    public void theBoardPagesAndShowsMinutesOrClockTime() throws Exception {
        MainActivity activity = showDepartures(10002);
        DepartureViewModel board = activity.getDepartureViewModel();
        TextView counter = activity.findViewById(R.id.dm_tv_views);
        // Three rows are shown on a page; the counter reads page first, and moving to page 2 must
        // change the first time shown.
        assertEquals(3, shownRows(activity));
        assertTrue(counter.getText().toString().startsWith("1/"));
        String first = firstTime(activity);
        board.btnNext.Invoke(null);
        assertTrue(counter.getText().toString().startsWith("2/"));
        assertTrue(!first.equals(firstTime(activity)));
        // After the switch, the first time must read as two digits, a colon and two digits instead
        // of a minute count.
        board.switchTimeView();
        assertTrue(firstTime(activity).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void theLineFilterHidesALine() throws Exception {
        // The filter dialog is opened only with the ad free feature owned.
        BillingStore.markOwned(Application.adFreeFeatureId);
        MainActivity activity = showDepartures(10002);
        Station station = activity.getDepartureViewModel().getSelectedStation();
        activity.getDepartureViewModel().btnFav.Invoke(null);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ListView lines = dialog.getListView();
        // Laying out the dialog's list gives it child views that can be clicked.
        lines.measure(0, 0);
        lines.layout(0, 0, 480, 800);
        // row 0 is the header with "select all"
        ((CheckBox) lines.getChildAt(1).findViewById(R.id.list_dialog_checkbox)).performClick();
        dialog.findViewById(IdRes.dialog_btn_one).performClick();
        assertEquals(2, shownRows(activity));
        assertTrue(activity.getApp().getLineFilterForStation(station).isLineFiltered(station.getLines().get(0)));
    }

    @Test
    public void alarmAndFilterLeadToThePurchaseWithoutTheFeature() throws Exception {
        MainActivity activity = showDepartures(10001);
        String refused = activity.getString(R.string.dialog_error_dm_failed_title);
        // Without the feature, the alarm button and the filter button both answer with the refusal
        // toast; the toast record is reset in between so the second check cannot pass on the first
        // toast.
        activity.getDepartureViewModel().btnList.Invoke(null);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.getDepartureViewModel().btnFav.Invoke(null);
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStationIsSharedWithItsDepartures() throws Exception {
        MainActivity activity = showDepartures(10002);
        Station station = activity.getDepartureViewModel().getSelectedStation();
        int row = 0;
        // Walks the station list to the row of the station whose board is shown.
        while (activity.stationAdapter.getItemAt(row).getStopID() != 10002) {
            row++;
        }
        activity.stationAdapter.getView(row, null, new FrameLayout(activity)).findViewById(R.id.trip_histroy_action_share).performClick();
        CustomDialog choices = (CustomDialog) ShadowDialog.getLatestDialog();
        // Entry 2 of the share choices is clicked; the started activity carries the share intent
        // in its EXTRA_INTENT extra.
        shadowOf(choices.getListView()).performItemClick(2);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The text begins with the station name, a colon and a new line, then the first line's
        // name followed by a bar.
        assertTrue(text.startsWith(station.getName() + ":\n" + station.getLines().get(0).name + " | "));
    }

    @Test
    public void anAlarmFromTheDialogIsScheduledAndItsDeparturesActionOpensTheStation() throws Exception {
        BillingStore.markOwned(Application.adFreeFeatureId);
        MainActivity activity = showDepartures(10002);
        Station station = activity.getDepartureViewModel().getSelectedStation();
        activity.getDepartureViewModel().btnList.Invoke(null);
        AlarmDialog dialog = (AlarmDialog) ShadowDialog.getLatestDialog();
        // The dialog's window is laid out and the looper is run so that its departure spinner is
        // filled before an entry is picked.
        View content = dialog.getWindow().getDecorView();
        content.measure(0, 0);
        content.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) dialog.findViewById(R.id.dialog_spinner_departure)).setSelection(1);
        // The selection above picks the second departure, and the first button confirms the alarm.
        dialog.findViewById(IdRes.dialog_btn_one).performClick();

        Application app = activity.getApp();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        long departure = station.getLines().get(0).departures.get(1).targetCalendar.getTimeInMillis();
        // The alarm fires 300000 ms, that is five minutes, before the second departure of the
        // station's first line.
        assertEquals(departure - 300000, alarm.getTriggerAtMs());
        // The notification travels inside the alarm's PendingIntent as the NOTIFICATION extra.
        Notification notification = shadowOf(alarm.operation).getSavedIntent().getParcelableExtra("NOTIFICATION");
        assertEquals(2, notification.actions.length);
        // Action 1 of the notification starts NotificationReceiver, which in turn must start
        // MainActivity.
        Intent tap = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        NotificationReceiver receiver = Robolectric.buildActivity(NotificationReceiver.class, tap).setup().get();
        Intent opened = shadowOf(receiver).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Clearing the response means the await below can only pass if the new main screen asks
        // for stop 10002 itself.
        app.setDepartureResponse(null);
        MainActivity shown = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        await(() -> app.getDepartureResponse() != null && app.getDepartureResponse().station.getStopID() == 10002);
        assertTrue(shown.isDeparturesShown());
    }
}
