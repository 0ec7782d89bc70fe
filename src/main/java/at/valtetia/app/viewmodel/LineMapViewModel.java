/*
 * Builds a line-plan viewer from the current provider's plan list. At construction the
 * semicolon-separated plan string is split into two aligned arrays, display names and full URLs.
 * When the view is created, the WebView is configured for zooming and plan 0 is loaded. loadPlan
 * checks connectivity, shows a loading dialog and loads the URL. It then installs a client that
 * either sets the plan name as the action-bar subtitle or shows a failure toast. The chooser
 * dialog lists the names and loads the tapped position, and the zoom commands forward to the same
 * WebView, which exists only after initView has run.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Toast;

import at.valtetia.app.AppSettings;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.common.util.DeviceInfo;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

import gueei.binding.Command;

public class LineMapViewModel extends BaseViewModel<MainActivity> {

    public Command btnZoomIn;

    public Command btnZoomOut;

    WebView mWebView;

    DialogManager mDialogManager;

    private WebSettings mWebViewSettings;

    /**
     * Indexed in parallel with mPlanNames: entry i of each array comes from the same token of the
     * provider's plan string.
     */
    private String[] mPlanUrls;

    String[] mPlanNames;

    private Provider mProvider;

    public LineMapViewModel(MainActivity mainActivity) {
        super(mainActivity);
        // The dialog manager is cached once here and used by every loading, error and
        // no-connection dialog in this model.
        this.mDialogManager = mMainActivity.getDialogManager();
        this.mMainActivity.getNavigationDrawer().setSelectedItem(1);
        initButtons();
        // Runs in the constructor so both plan arrays are filled before initView calls
        // loadPlan(0).
        initProvider();
    }

    private void initButtons() {
        btnZoomIn = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                mWebView.zoomIn();
            }
        };

        btnZoomOut = new Command() {

            @Override
            public void Invoke(View view, Object... args) {
                mWebView.zoomOut();
            }
        };
    }

    private void initContent() {
        loadPlan(0);
    }

    private void initProvider() {
        mProvider = mApplication.getProvider();
        String planString = mProvider.getPlan();

        // When the plan string is null or empty, both arrays stay null and areMorePlansAvailable
        // returns false.
        if (planString != null && planString.length() != 0 && !planString.equalsIgnoreCase("")) {
            String[] Plans = planString.split(";");
            // Compose Plan-Urls
            String[] PlanUrls = planString.split(";");
            for (int i = 0; i < Plans.length; i++) {
                PlanUrls[i] = AppSettings.getPlanUrl() + PlanUrls[i];
                // For example, "city_center.png;night_lines.jpg" gives the names "CITY CENTER" and
                // "NIGHT LINES", and the URLs are the plan base URL followed by each original
                // token. replace removes every occurrence, not just a trailing extension.
                Plans[i] = Plans[i].replace(".png", "").replace(".jpg", "").replace(".gif", "").replace("_", " ");
                Plans[i] = Plans[i].toUpperCase();
            }
            mPlanNames = Plans;
            mPlanUrls = PlanUrls;
        }
    }

    /**
     * Initializes the WebView for displaying Plans
     */
    private void initWebView() {
        // Assigns mWebView, which the zoom commands and loadPlan dereference, so this must run
        // before either is used.
        mWebView = (WebView) getView().findViewById(R.id.map_plan_webview);

        mWebViewSettings = mWebView.getSettings();

        mWebViewSettings.setBuiltInZoomControls(true);

        // setDisplayZoomControls exists from API 11 on. Hiding the on-screen buttons leaves pinch
        // zoom, enabled above, active.
        if (DeviceInfo.isHoneycombOrLater()) {
            mWebViewSettings.setDisplayZoomControls(false);
        }

        // A wide viewport combined with overview mode makes a large plan image open zoomed out to
        // the page width.
        mWebViewSettings.setUseWideViewPort(true);
        mWebViewSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebViewSettings.setSupportZoom(true);
        mWebViewSettings.setLoadWithOverviewMode(true);
    }

    /**
     * Loads a plan into the WebView
     * 
     * @param planNr position of the plan to load
     */
    final void loadPlan(final int planNr) {
        try {
            // Without a connection nothing is loaded; the no-connection dialog is shown instead.
            if (mMainActivity.getConnectivityChecker().isConnected()) {
                mDialogManager.showLoadingDialog();

                String url = mPlanUrls[planNr];
                mWebView.loadUrl(url);
                // Each call replaces the previous client. The new client captures planNr, so the
                // subtitle set on finish matches the plan just requested.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        mDialogManager.dismissLoadingDialog();
                        mMainActivity.getSupportActionBar().setSubtitle(mPlanNames[planNr]);
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        mDialogManager.dismissLoadingDialog();
                        Toast.makeText(mMainActivity, mMainActivity.getString(R.string.map_plan_fail),
                                Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                mDialogManager.showNoConnectionDialog();
            }
        } catch (Exception e) {
            // Any exception, such as an index outside mPlanUrls, is printed and the loading dialog
            // is dismissed so it does not stay on screen.
            e.printStackTrace();
            mDialogManager.dismissLoadingDialog();
        }
    }

    public boolean areMorePlansAvailable() {
        // True only for two or more plans; with a single plan there is nothing to choose between.
        if (mPlanNames != null && mPlanNames.length > 1)
            return true;
        else
            return false;
    }

    /**
     * Initializes the plan content
     */
    @Override
    protected void initView(View view, Bundle savedViewState) {
        initWebView();
        initContent();
    }

    /**
     * Shows a dialog for choosing a plan
     */
    public void showPlanChooserDialog() {
        final CustomDialog dialog = new CustomDialog(this.mMainActivity);
        // A transparent selector removes the row highlight on tap.
        dialog.getListView().setSelector(this.mMainActivity.getResources().getDrawable(android.R.color.transparent));
        dialog.setTitle(this.mMainActivity.getString(R.string.map_plan_choose));
        dialog.setIconResource(R.drawable.ic_dialog_info);
        dialog.setAdapter(new IconListAdapter(this.mMainActivity, mPlanNames, null));
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The list position matches the plan index because the adapter is built from
                // mPlanNames, which is aligned with mPlanUrls.
                loadPlan(position);
            }
        });
        dialog.show();
    }
}
