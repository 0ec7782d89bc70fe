/*
 * Checks the buy section against the BillingStore test store. The features button shows the store
 * price, and a purchase is refused with a toast while the store does not own the feature. Once the
 * feature is owned, the purchase turns on the ad free feature, hides that offer and shows the all
 * in one button.
 */
package at.valtetia.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;

import at.valtetia.app.TransitTestBase;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.fragments.factory.FragmentFactory;
import at.nextstop.basel.R;

import com.android.vending.billing.BillingStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends TransitTestBase {

    /**
     * Takes back every owned feature after each test, so ownership marked in one test cannot leak
     * into a later one.
     */
    @After
    public void ownNothing() {
        BillingStore.reset();
    }

    @Test
    public void aPurchaseIsRefusedUntilTheStoreOwnsTheFeatureThenItsOfferGoes() throws Exception {
        MainActivity activity = launch();
        activity.showSection(FragmentFactory.SECTION_BUY);
        shadowOf(Looper.getMainLooper()).idle();
        Button features = activity.findViewById(R.id.btnFunctions);
        // The button is used only once its text holds the store's price, which shows that the
        // offer has loaded.
        await(() -> features.getText().toString().contains(BillingStore.PRICE));

        features.performClick();
        assertEquals(activity.getString(R.string.dialog_error_dm_failed_title), ShadowToast.getTextOfLatestToast());
        // A refused purchase leaves the offer on screen.
        assertEquals(View.VISIBLE, features.getVisibility());

        BillingStore.markOwned(at.valtetia.app.Application.adFreeFeatureId);
        features.performClick();
        // The looper runs so the purchase result reaches the app before the feature and the
        // buttons are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getApp().hasAdFreeFeature());
        assertEquals(View.GONE, features.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnAllinOne).getVisibility());
    }
}
