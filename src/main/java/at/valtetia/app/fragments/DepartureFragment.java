/*
 * Shows the departure monitor by binding fragment_depature_monitor to a DepartureViewModel that
 * the MainActivity holds; this fragment does not create it. It replaces the base onCreateView.
 * Because getViewModel returns null, the base class forwards no lifecycle calls to the model.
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
import at.valtetia.app.viewmodel.DepartureViewModel;
import at.nextstop.basel.R;

import gueei.binding.Binder;

public class DepartureFragment extends AFragment {

	/**
	 * These private fields hide the inherited protected fields of the same names; the base
	 * onCreate fills those, and initActivityAndModel fills these.
	 */
	private MainActivity activity;

	private DepartureViewModel viewModel;

	private View view;

	private Application application;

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
		return R.drawable.ic_menu_time;
	}

	@Override
	public final int getTitleRes() {
		return R.string.tab_departure;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivityAndModel();
	}

	/**
	 * Also called again from onCreateView, so it must only read from the activity and reassign
	 * fields, with no other side effects.
	 */
	private void initActivityAndModel() {
		activity = ((MainActivity) getActivity());
		application = ((Application) activity.getApplication());
		viewModel = activity.getDepartureViewModel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Retry fetching the model once before binding; without it the app restarts.
		if (viewModel == null) {
			initActivityAndModel();
		}
		view = Binder.bindView(getActivity(), Binder.inflateView(getActivity(), R.layout.fragment_depature_monitor, null, false), viewModel);
		if (viewModel != null) {
			viewModel.setView(view);
        } else {
        	Log.e("DEBUG", "Depature Fragment viewmodel is missing");
        	// The cast only widens the MainActivity reference to the type restartApp takes.
        	application.restartApp((Activity) activity);
        }
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
