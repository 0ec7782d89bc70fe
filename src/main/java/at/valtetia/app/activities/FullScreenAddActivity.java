/*
 * Adds a full-screen interstitial ad to the base activity. onCreate creates the ad and starts
 * loading it only when trip ads are allowed and the app is not ad-free. showFullScreenAd shows the
 * ad once it has loaded.
 */
package at.valtetia.app.activities;

import android.os.Bundle;
import android.util.Log;

import at.valtetia.app.settings.AdPreferences;
import at.nextstop.basel.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public abstract class FullScreenAddActivity extends AActivity{

	/**
	 * Remains null when ads are disabled.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Does nothing if the ad was never created or has not finished loading.
	 */
	public final void showFullScreenAd(){
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// app is assigned in the superclass onCreate, so this test must follow it.
		if(AdPreferences.shouldShowTripAd() && !app.isAdFree()){
			interstitialAd = new InterstitialAd(this);
			String id = null;
			// getString throws if the resource is missing; id then stays null and the fixed
			// fallback below is used.
			try{
				id = getString(R.string.ads_id); }
			catch(Exception e) {
				e.printStackTrace();
			}
			if (id == null) {
				id = "YOUR_AD_UNIT_ID";
			}
			interstitialAd.setAdUnitId(id);
			
			interstitialAd.setAdListener(new FullScreenAdListener(this));
			
			interstitialAd.loadAd(new AdRequest.Builder().build());
			Log.e("DEBUG","Request full screen ad");
		}
	}
}
