/*
 * Tests switching providers. The test opens the chooser from the drawer row at SECTION_COUNT and
 * picks provider 2. It then checks that the app uses provider 2, has its stations database on disk
 * and holds six stations once MainActivity restarts.
 */
package at.valtetia.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.nextstop.basel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderChoiceTest extends TransitTestBase {

    @Test
    public void aChosenProviderIsStoredItsStationsDownloadedAndTheAppRestarted() throws Exception {
        MainActivity activity = launch();
        Application app = activity.getApp();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        shadowOf(drawer).performItemClick(FragmentFactory.SECTION_COUNT);
        // Robolectric only records started activities, so the chooser is built from the intent the
        // main screen started.
        ProviderActivity chooser = Robolectric.buildActivity(ProviderActivity.class, started(activity, ProviderActivity.class)).setup().get();
        ListView providers = chooser.findViewById(R.id.main_list);
        // Scans the adapter for the row whose provider id is 2, then clicks that row.
        int hafas = 0;
        while (((Provider) providers.getAdapter().getItem(hafas)).getId() != 2) {
            hafas++;
        }
        shadowOf(providers).performItemClick(hafas);
        // Waits for the chooser to start MainActivity again before checking the switch.
        started(chooser, MainActivity.class);
        assertEquals(Integer.valueOf(2), app.getProvider().getId());
        assertTrue(app.getDatabasePath("stations_hafas.db").exists());
        assertEquals(6, app.getStations().size());
    }
}
