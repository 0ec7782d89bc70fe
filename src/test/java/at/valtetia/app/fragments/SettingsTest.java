/*
 * Opens the settings section and checks its list of six entries: the second entry starts a mail to
 * the support address and the fourth starts the introduction screen again.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import at.valtetia.app.AppSettings;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.valtetia.common.intro.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TransitTestBase {

    @Test
    public void theSettingsOpenTheSupportMailAndTheIntroduction() throws Exception {
        MainActivity activity = launch();
        // Each call removes one started intent, so the loop drains all that launch started;
        // without it, the next check could read the introduction intent instead of the mail.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the introduction of the first start
        }
        activity.showSection(FragmentFactory.SECTION_SETTINGS);
        shadowOf(Looper.getMainLooper()).idle();
        ListView settings = activity.findViewById(android.R.id.list);
        assertEquals(6, settings.getAdapter().getCount());

        shadowOf(settings).performItemClick(1);
        // The mail intent carries the support address as the first entry of its recipient array.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(AppSettings.getSupportEmail(), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        shadowOf(settings).performItemClick(3);
        // The intent's component names the introduction activity.
        assertEquals(IntroductionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
