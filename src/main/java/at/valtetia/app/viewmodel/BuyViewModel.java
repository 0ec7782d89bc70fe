/*
 * View model for the purchase screen. Its bound commands start in-app purchases for three feature
 * SKUs or open the pro version, and its observables show each offer only while it is not yet
 * bought. On construction it registers for application updates and computes the visibility flags.
 * It also starts a one-shot background task that loads the billing inventory, reads a price string
 * for each premium feature, and appends each found price to the matching button's label. That
 * label update reads the buttons found by initView, so it depends on setView having run before the
 * task finishes.
 */
package at.valtetia.app.viewmodel;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import at.valtetia.app.Application;
import at.valtetia.app.AppSettings;
import at.valtetia.app.AppUpdateListener;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.common.app.analytics.AnalyticsTracker;
import at.valtetia.common.billing.BillingHelper;
import at.nextstop.basel.R;

import gueei.binding.Command;
import gueei.binding.Observable;

import java.util.HashMap;

public class BuyViewModel extends BaseViewModel<MainActivity> implements AppUpdateListener {

    private AnalyticsTracker mAnalytics;
    private BillingHelper mBillingHelper;
    Button mBtnAllInOne;
    Button mBtnRemoveAds;
    Button mBtnFunctions;

    public final Observable<Boolean> isRemoveAdvertsShown;
    public final Observable<Boolean> isAllFeaturesShown;
    public final Observable<Boolean> isAllinOnePackageShown;
    boolean mPricesUpdated = false;
    /**
     * Single-use task: the constructor executes it once and then nulls the field, since an
     * AsyncTask instance cannot be executed twice.
     */
    public AsyncTask<String[], String[], HashMap<String,String>> mRequestPrices = new AsyncTask<String[], String[], HashMap<String,String>>() {
        // Prices are shown as delivered by the billing service
        final CharSequence getPrice(String inPrice) {
            return inPrice;
        }

        @Override
        protected HashMap<String,String> doInBackground(String[]... params) {
            // A null result means no feature list was passed or the lookup threw; onPostExecute
            // then leaves the labels unchanged.
            HashMap<String,String> result = null;
            try {

                String[] features = params[0];
                if (features == null)
                    return result;

                mApplication.initBillingInventory();
                HashMap<String,String> prices = new HashMap<String,String>();
                for (int i = 0; i < features.length; i++) {
                    String featureId = features[i];
                    // Features whose lookup returns null are left out of the map, so their button
                    // keeps its plain label.
                    String featurePrice = mApplication.getSkuDescription(featureId);
                    if (featurePrice != null) {
                        prices.put(featureId,featurePrice);
                    }
                }
                result = prices;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(final HashMap<String,String> map) {
            super.onPostExecute(map);
            if (mMainActivity != null) {
                // onPostExecute already runs on the UI thread, so runOnUiThread runs this block
                // straight away.
                mMainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String price;
                        // The flag is set before the update, so prices are appended at most once;
                        // for example, "Remove ads" becomes "Remove ads 1.00" and never "Remove
                        // ads 1.00 1.00". A failed update is not retried.
                        if (!mPricesUpdated) {
                            mPricesUpdated = true;

                            try {
                                if (map != null) {
                                    // The ad-free SKU is priced on the functions button, matching
                                    // the SKU that buyFeatureFunctions purchases.
                                    price = map.get(Application.adFreeFeatureId);
                                    if (price != null) {
                                        mBtnFunctions.setText(mBtnFunctions.getText() + " " + String.valueOf(getPrice(price)));
                                    }

                                    price = map.get(Application.noAdsFeatureId);
                                    if (price != null) {
                                        mBtnRemoveAds.setText(mBtnRemoveAds.getText() + " " + String.valueOf(getPrice(price)));
                                    }

                                    price = map.get(Application.bundleFeatureId);
                                    if (price != null) {
                                        mBtnAllInOne.setText(mBtnAllInOne.getText() + " " + String.valueOf(getPrice(price)));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }

    };

    public Command btnRemoveAds;
    public Command btnAllFeatures;
    public Command btnAllinOnePackage;
    public Command btnPro;

    public BuyViewModel(MainActivity activity) {
        super(activity);
        // Both update callbacks recompute the offer visibility, so a completed purchase hides its
        // offer.
        mApplication.addLocationListener(this);
        mAnalytics = mApplication.getAnalytics();
        mBillingHelper = mApplication.getBillingManager();

        isRemoveAdvertsShown = new Observable<Boolean>(Boolean.class, false);
        isAllFeaturesShown = new Observable<Boolean>(Boolean.class, false);
        isAllinOnePackageShown = new Observable<Boolean>(Boolean.class, false);

        btnRemoveAds = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                buyFeatureNoAdvertisment();
            }
        };

        btnAllFeatures = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                buyFeatureFunctions();
            }
        };

        btnAllinOnePackage = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                buyFeatureAllinOnePackage();
            }
        };

        btnPro = new Command(){
            @Override
            public void Invoke(View view, Object... args) {
                mApplication.openProVersion();
            }
        };

        initContent();

        if (mRequestPrices != null) {
            // The premium feature list arrives in doInBackground as params[0].
            mRequestPrices.execute(new String[][]{AppSettings.getPremiumFeatures()});
            mRequestPrices = null;
        }
    }

    final void buyFeatureAllinOnePackage() {
        try {
            // Any exception from starting the purchase is logged and reported with a short failure
            // toast.
            makeFeatureAvailable(mMainActivity, Application.bundleFeatureId);
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(
                    mMainActivity,
                    mMainActivity.getString(R.string.dialog_error_dm_failed_title),
                    Toast.LENGTH_SHORT).show();

        }
    }

    final void buyFeatureFunctions() {
        try {
            makeFeatureAvailable(mMainActivity, Application.adFreeFeatureId);

        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(
                    mMainActivity,
                    mMainActivity.getString(R.string.dialog_error_dm_failed_title),
                    Toast.LENGTH_SHORT).show();

        }
    }

    final void buyFeatureNoAdvertisment() {
        try {
            makeFeatureAvailable(mMainActivity, Application.noAdsFeatureId);
        } catch (Exception e) {
            e.printStackTrace();

            Toast.makeText(
                    mMainActivity,
                    mMainActivity.getString(R.string.dialog_error_dm_failed_title),
                    Toast.LENGTH_SHORT).show();

        }
    }

    private void initContent() {
        // Each offer is shown only while the matching entitlement is missing.
        isRemoveAdvertsShown.set(!mApplication.isNoAdsPurchased());
        isAllFeaturesShown.set(!mApplication.hasAdFreeFeature());
        isAllinOnePackageShown.set(!mApplication.hasPremiumFeature());
    }

    @Override
    protected void initView(View view, Bundle instanceState) {
        mBtnAllInOne = (Button) view.findViewById(R.id.btnAllinOne);
        mBtnRemoveAds =(Button) view.findViewById(R.id.btnRemoveAds);
        mBtnFunctions =(Button) view.findViewById(R.id.btnFunctions);
    }

    public boolean makeFeatureAvailable(Activity activity, String sku) {
        boolean success = false;
        // Without a billing helper, nothing starts and false is returned. Otherwise, true only
        // means the purchase flow was launched, not that it completed.
        if (mBillingHelper == null)
            return success;

        if (mAnalytics != null)
            mAnalytics.trackEvent("FEATURE", sku, "start purchase");

        mBillingHelper.purchase(activity, sku);
        return true;
    }

    @Override
    public void onAdUpdate() {
        initContent();
    }

    @Override
    public void onPremiumFeatureUpdate() {
        initContent();
    }
}
