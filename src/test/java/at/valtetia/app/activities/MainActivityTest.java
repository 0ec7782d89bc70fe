package at.valtetia.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TransitTestBase {

    @Test
    public void startsWithTheBundledStations() {
        MainActivity activity = launch();
        Application app = (Application) activity.getApplication();
        assertNotNull(app.getProvider());
        assertEquals(6, app.getStations().size());
        assertNotNull(activity.getMainFragment());
    }
}
