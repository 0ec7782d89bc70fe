/*
 * Stations tab that takes its StationsViewModel from MainActivity rather than creating one, then
 * inflates fragment_stations with the binding library and binds it to that model. If the model is
 * still missing when the view is created, it looks once more, and if it is still absent it asks
 * the application to restart from the activity. getViewModel returns null and getLayoutId returns
 * 0, while onCreateView builds the view itself without calling AFragment's onCreateView.
 */
package at.valtetia.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.StationsViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

public class StationsFragment extends AFragment {

    private View rootView;
    private MainActivity mainActivity;
    private Application app;
    private StationsViewModel viewModel;

    /**
     * The host must be a MainActivity; any other activity type throws ClassCastException here.
     */
    private void initFromActivity() {
        mainActivity = (MainActivity) getActivity();
        app = (Application) mainActivity.getApplication();
        viewModel = mainActivity.getStationsViewModel();
    }

    @Override
    public final BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.abc_ic_search;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    public final int getTitleRes() {
        return R.string.tab_stations;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // If the view model is null, the app ran into a weird state. It should restart
        if (viewModel == null) {
            // Retries once, before binding, in case the activity's view model became available
            // since onCreate.
            initFromActivity();
        }

        rootView = Binder.inflateView(getActivity(), R.layout.fragment_stations, null, false);
        // Binding happens before the null check, so it receives whatever model was found, possibly
        // null.
        rootView = Binder.bindView(getActivity(), rootView, viewModel);

        if (viewModel != null) {
            viewModel.setView(rootView);
        } else {
            Log.e("DEBUG", "Stations Fragment viewmodel is missing");
            // The bound view is still returned after the restart is requested.
            app.restartApp((Activity) mainActivity);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
