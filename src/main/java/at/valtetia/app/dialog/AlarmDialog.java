/*
 * Shows an alarm dialog built from a station's lines. The lane spinner lists each non-null line as
 * "name - direction". Picking a lane calls showDepartures through LaneSelectionListener, which
 * records selectedLine and fills the departure spinner. The getters then read selectedLine and the
 * two spinners' selected ids, so getAlarmMessage needs a lane to have been selected first.
 */
package at.valtetia.app.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.Line;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Vector;

public final class AlarmDialog extends MessageDialog {
    private Spinner laneSpinner;
    Spinner departureSpinner;
    private Spinner offsetSpinner;
    Line selectedLine;
    Station station;

    public AlarmDialog(Context context, Station station) {
        super(context);

        this.station = station;

        inflateContent(R.layout.dialog_alarm);
        setIconResource(R.drawable.ic_dialog_alarm);

        setTitle(this.context.getString(R.string.dialog_alarm_title));

        this.laneSpinner = ((Spinner) findViewById(R.id.dialog_spinner_lane));
        this.departureSpinner = ((Spinner) findViewById(R.id.dialog_spinner_departure));
        this.offsetSpinner = ((Spinner) findViewById(R.id.dialog_spinner_offset));

        // Preselects the second offset entry; getAlarmTime turns the selected offset id into
        // multiples of five minutes.
        this.offsetSpinner.setSelection(1);

        // The listener is attached before the adapter is set, so the spinner's first automatic
        // selection fills the departure list.
        this.laneSpinner.setOnItemSelectedListener(new LaneSelectionListener(this));

        List<Line> lines = this.station.getLines();
        List<String> list = new Vector<String>();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // Null lines are skipped; showDepartures skips them too, so spinner positions match.
            if (line != null) {
                list.add(line.name + " - " + line.direction);
            }
        }

        ArrayAdapter<String> laneAdapter = new ArrayAdapter<String>(this.context, android.R.layout.simple_spinner_item, list);
        laneAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.laneSpinner.setAdapter(laneAdapter);
    }

    // Fills the departure spinner with the departures of the line at the given position
    static void showDepartures(AlarmDialog alarmDialog, int selectedPosition) {
        // Works on a copy with every null removed, so a spinner position indexes the same line
        // without changing the station's list.
        List<Line> lines = new Vector<Line>(alarmDialog.station.getLines());
        lines.removeAll(Collections.singleton(null));
        List<String> dates = new Vector<String>();
        // An out-of-range position, such as the -1 sent when nothing is selected, empties the
        // departure spinner but keeps the previous selectedLine.
        if ((selectedPosition >= 0) && (selectedPosition < lines.size())) {
            Line selectedLine = lines.get(selectedPosition);
            alarmDialog.selectedLine = selectedLine;
            Vector<Countdown> deps;
            if ((selectedLine != null) && ((deps = selectedLine.departures) != null)) {
                for (int i = 0; i < deps.size(); i++) {
                    long countdown = deps.get(i).targetMillis;
                    // "%ta" gives the short weekday and "%tR" the 24-hour time, e.g. "Mon 14:05"
                    // in the default locale.
                    dates.add(new Formatter().format("%ta", countdown).toString() + " " + new Formatter().format("%tR", countdown).toString());
                }
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(alarmDialog.context, android.R.layout.simple_spinner_item, dates);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alarmDialog.departureSpinner.setAdapter(adapter);
    }

    public final String getAlarmMessage() {
        // A line without a type falls back to the default bus text; otherwise the text is "type
        // name".
        if (this.selectedLine.type == null)
            return this.context.getString(R.string.notification_alarm_msg_default_bus);
        else
            return this.selectedLine.type + " " + this.selectedLine.name;
    }

    public final String getDepartureName() {
        String name;
        try {
            // The departure spinner's item id is used as the index into the line's departures,
            // which were listed in that order; any failure gives an empty name.
            name = this.selectedLine.departures.get((int) this.departureSpinner.getSelectedItemId()).formatTime();
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }

    public final long getAlarmTime() {
        try {
            // Offset id times five minutes in milliseconds, e.g. id 2 is 600,000 ms, so a 14:05
            // departure alarms at 13:55; any failure returns -1.
            long alerttime = this.offsetSpinner.getSelectedItemId() * 1000 * 60 * 5;
            return this.selectedLine.departures.get((int) this.departureSpinner.getSelectedItemId()).targetCalendar.getTimeInMillis() - alerttime;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1L;
    }

    public final String getNavigationString() {
        return this.station.getNavigationString();
    }

    public final String getStopIdString() {
        return String.valueOf(this.station.getStopID());
    }
}
