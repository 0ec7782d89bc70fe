/*
 * Passes each lane selection on to AlarmDialog.showDepartures with its position. When nothing is
 * selected it passes -1, which is out of range, so the departure spinner is emptied.
 */
package at.valtetia.app.dialog;

import android.view.View;
import android.widget.AdapterView;

final class LaneSelectionListener implements AdapterView.OnItemSelectedListener {
    final AlarmDialog alarmDialog;

    LaneSelectionListener(AlarmDialog alarmDialog) {
        this.alarmDialog = alarmDialog;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int selectedPosition, long id) {
        AlarmDialog.showDepartures(alarmDialog, selectedPosition);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        AlarmDialog.showDepartures(alarmDialog, -1);
    }

}
