package at.valtetia.app.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Counts the interstitial advert when it has loaded and when it is opened.
 */
final class FullScreenAdListener extends AdListener {

	/**
	 * The listener reads the activity's app field for every event, so it must not outlive the
	 * activity.
	 */
	private final FullScreenAddActivity activity;

	FullScreenAdListener(FullScreenAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		activity.app.logAdvertEvent("FULLSCREEN");
	}

	@Override
	public void onAdOpened() {
		// An opened advert is logged as a click.
		activity.app.logAdvertEvent("FULLSCREEN_CLICKED");
	}
}
