/*
 * Trip tab that, in onCreate, builds a TripViewModel for its MainActivity and registers it with
 * appServices. It exposes the fragment_route layout, the route icon and the trip title to
 * AFragment.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;

import at.valtetia.app.Application;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.TripViewModel;
import at.nextstop.basel.R;

public class TripFragment extends AFragment {

    private TripViewModel viewModel;

    @Override
    public final BaseViewModel<MainActivity> getViewModel() {
        return viewModel;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_route;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_menu_route;
    }

    @Override
    public final int getTitleRes() {
        return R.string.tab_trip;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity and application are assigned here before use. The view model cast requires the
        // host to be a MainActivity.
        activity = (AActivity) getActivity();
        application = (Application) activity.getApplication();
        viewModel = new TripViewModel((MainActivity) activity);
        // Registered only after it is constructed, so appServices receives a non-null model from
        // this fragment.
        appServices.setTripViewModel(viewModel);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
