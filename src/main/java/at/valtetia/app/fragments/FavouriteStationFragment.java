/*
 * Lists favourite stations by binding fragment_favourites_stations to a FavStationViewModel that
 * is created in onCreate. getInstance hands out one shared instance. getViewModel returns null, so
 * the base class forwards no lifecycle calls; instead onResume asks the model to refresh. The icon
 * and title ids are both 0.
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
import at.valtetia.app.viewmodel.FavStationViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

public class FavouriteStationFragment extends AFragment {

	/**
	 * Static, so it outlives any single activity; getInstance creates it on first call and returns
	 * the same object afterwards, without synchronisation.
	 */
	private static FavouriteStationFragment instance;

	/**
	 * Hides the inherited protected field of the same name; the base onCreate sets that one, and
	 * initActivityAndModel sets this one.
	 */
	private MainActivity activity;

	private FavStationViewModel viewModel;

	private View view;

	private Application application;

	public static FavouriteStationFragment getInstance() {
		if (instance == null) {
			instance = new FavouriteStationFragment();
		}
		return instance;
	}

	@Override
	public final BaseViewModel getViewModel() {
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	public final int getIconRes() {
		return 0;
	}

	@Override
	public final int getTitleRes() {
		return 0;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivityAndModel();
	}

	private void initActivityAndModel() {
		activity = (MainActivity) getActivity();
		application = ((Application) activity.getApplication());
		viewModel = new FavStationViewModel(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = Binder.bindView(getActivity(), Binder.inflateView(getActivity(), R.layout.fragment_favourites_stations, null, false), viewModel);
		if (viewModel == null) {
			initActivityAndModel();
		}
		if (viewModel != null) {
			viewModel.setView(view);
        } else {
        	Log.e("DEBUG", "Favourite Station Fragment viewmodel is missing");
        	// The cast only widens the MainActivity reference to the type restartApp takes.
        	application.restartApp((Activity) activity);
        }
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (viewModel != null) {
			// Runs on every resume, asking the model to refresh its bound data.
			viewModel.notifyDataSetChanged();
		}
	}

}
