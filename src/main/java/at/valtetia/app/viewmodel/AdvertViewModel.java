/*
 * Base view model that shows or hides a banner ad in the bound view, depending on whether the
 * application reports ad-free status, and forwards pause, resume and detach to that ad. initView
 * looks up the ad views, registers this object as a station listener, and registers an
 * AppUpdateListener whose ad update re-runs the lookup. Loads are requested through the
 * application and guarded by mIsAdLoaded, which only a successful load sets; nothing in this class
 * clears it, so later shows and resumes request nothing more.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import at.valtetia.app.AppUpdateListener;
import at.valtetia.app.StationListener;
import at.valtetia.app.activities.AActivity;
import at.nextstop.basel.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public abstract class AdvertViewModel<T extends AActivity> extends BaseViewModel<T> implements
        StationListener {

    protected AdView mAdView;
    protected LinearLayout mAdViewLayout;
    /**
     * Set by the load callback; once true, reloadAd makes no further load requests.
     */
    boolean mIsAdLoaded=false;

    public AdvertViewModel(T activity) {
        super(activity);
    }

    private void hideAd() {
        // Layouts without the ad views leave these null, so there is nothing to toggle.
        if (mAdViewLayout == null || mAdView == null)
            return;

        mAdView.setVisibility(View.GONE);
        mAdViewLayout.setVisibility(View.GONE);
    }

    private void showAd() {
        if (mAdViewLayout == null || mAdView == null)
            return;

        mAdView.setVisibility(View.VISIBLE);
        mAdViewLayout.setVisibility(View.VISIBLE);

        // Showing also asks for a load, which reloadAd skips once a load has succeeded.
        reloadAd();
    }

    @Override
    protected void initView(View view, Bundle instanceState) {
        loadAdvertisment();
        mApplication.addStationListener(this);
        // An ad update re-runs loadAdvertisment, so a change in ad-free status is applied to the
        // current view.
        mApplication.addLocationListener(new AppUpdateListener() {

            @Override
            public void onAdUpdate() {
                loadAdvertisment();
            }

            @Override
            public void onPremiumFeatureUpdate() {

            }
        });
    }

    protected void loadAdvertisment() {
        try {

            // mView is already set here because BaseViewModel.setView stores it before calling
            // initView.
            mAdViewLayout = (LinearLayout) mView.findViewById(R.id.adViewLayout);
            mAdView = (AdView) mView.findViewById(R.id.adView);
            // Only the AdView is checked; a missing layout is handled inside hideAd and showAd.
            if (mAdView != null) {
                if (mApplication.isAdFree()) {
                    hideAd();
                } else {
                    showAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mAdView != null)
            mAdView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdView != null) {
            // After resuming, a load is requested, which does nothing after the first successful
            // load.
            mAdView.resume();
            reloadAd();
        }
    }

    public void reloadAd() {
        // No request is made for ad-free users, without an AdView, or after one load has already
        // succeeded.
        if (mApplication != null && !mApplication.isAdFree() && mAdView != null && !mIsAdLoaded)
            try {
                mApplication.loadAd(mAdView, new AdListener()
                {

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mIsAdLoaded=true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
