/*
 * Opens the store page for the package id carried in the intent, cancels all of this app's
 * notifications, and closes at once, whether or not any step failed.
 */
package at.valtetia.common.gcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class MarketReceiverActivity extends Activity
{
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try
        {
            // A missing bundle throws here and is caught below, which also skips cancelling
            // notifications; a failed store launch skips only the launch.
            String packageID = getIntent().getBundleExtra("INTENT_EXTRA_BUNDLE").getString("packageID");

            try {
                Log.i("MarketReceiver", "Start Market with package ID:" + packageID);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + packageID));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            NotificationManager nm = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // closes this activity
        finish();
    }
}
