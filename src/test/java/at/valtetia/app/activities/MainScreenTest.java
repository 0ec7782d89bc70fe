/*
 * Robolectric tests of MainActivity. They cover the station list and pager sizes, drawer
 * navigation between sections, handling of a geo: view link, and an update prompt driven by the
 * advertising configuration's version code. Each test launches through TransitTestBase, which
 * resets the stored preferences first. Each test then idles the main looper so that posted work
 * has run before its assertions.
 */
package at.valtetia.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.AppSettings;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.fragments.FavouriteFragment;
import at.valtetia.app.settings.AdPreferences;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.dialog.IdRes;
import at.valtetia.app.fragments.InformationFragment;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.nextstop.basel.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TransitTestBase {

    @Test
    public void theStationsTabListsTheBundledStations() {
        MainActivity activity = launch();
        // Six bundled stations appear in the adapter, and the pager has four pages.
        assertEquals(6, activity.stationAdapter.getCount());
        assertEquals(4, activity.getMainPagerAdapter().getCount());
    }

    @Test
    public void theDrawerSwitchesSections() {
        MainActivity activity = launch();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Drawer rows are clicked by section index; once the looper is idled, the content frame
        // must hold the matching fragment.
        shadowOf(drawer).performItemClick(FragmentFactory.SECTION_FAVOURITES);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FavouriteFragment);
        shadowOf(drawer).performItemClick(FragmentFactory.SECTION_INFORMATION);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof InformationFragment);
    }

    @Test
    public void aGeoLinkSetsTheTripDestination() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Messeplatz, Basel"));
        MainActivity activity = launch();
        // The manifest must route this geo link to MainActivity.
        assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // A second activity built from the link gets two seconds of looper time, after which the
        // destination field shows the q parameter's text, "Messeplatz, Basel".
        MainActivity linked = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Messeplatz, Basel", ((TextView) linked.findViewById(R.id.trip_search_destination)).getText().toString());
    }

    @Test
    public void aNewerStoreVersionFromTheAdvertConfigurationPromptsAnUpdateAtTheNextStart() throws Exception {
        MainActivity activity = launch();
        // The first launch fetches the advertising configuration and stores version code 2. The
        // prompt appears only at the next start, so a second MainActivity is built and the looper
        // is advanced eleven seconds.
        await(() -> AdPreferences.adVersionCode.get() == 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_update_version_title), ((TextView) prompt.findViewById(IdRes.dialog_title)).getText().toString());
        // Clicking the first button starts activities. The loop skips started intents until it
        // finds the ACTION_VIEW one, whose data must be the app's store URL; if none is left,
        // getNextStartedActivity returns null and the loop throws.
        prompt.findViewById(IdRes.dialog_btn_one).performClick();
        Intent store;
        do {
            store = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(store.getAction()));
        assertEquals(AppSettings.getAppUrl(), store.getDataString());
        // Answering the update prompt must leave the app not marked as rated.
        assertTrue(!AppPreferences.appRatedSetting.get());
    }
}
