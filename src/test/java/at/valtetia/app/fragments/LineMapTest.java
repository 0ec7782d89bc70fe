/*
 * Checks the line map section: on opening, its web view loads the day plan from the configured
 * plan address, and choosing the second entry of the plans menu's dialog loads the night plan
 * instead.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LineMapTest extends TransitTestBase {

    @Test
    public void theFirstPlanIsShownAndTheChooserLoadsAnother() {
        MainActivity activity = launch();
        activity.showSection(FragmentFactory.SECTION_LINE_MAP);
        shadowOf(Looper.getMainLooper()).idle();
        WebView plan = activity.findViewById(R.id.map_plan_webview);
        // Both expected addresses are this setting with a file name appended to it.
        String plans = activity.getString(R.string.app_settings_plan_url);
        assertEquals(plans + "net_day.png", shadowOf(plan).getLastLoadedUrl());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_plans));
        CustomDialog chooser = (CustomDialog) ShadowDialog.getLatestDialog();
        // Index 1 of the chooser's list is the night plan, the same index that is clicked below.
        assertEquals("NET NIGHT", chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser.getListView()).performItemClick(1);
        assertEquals(plans + "net_night.png", shadowOf(plan).getLastLoadedUrl());
    }
}
