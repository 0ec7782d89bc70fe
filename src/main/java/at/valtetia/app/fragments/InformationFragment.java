/*
 * Traffic-information screen: onCreate builds a TrafficInformationViewModel, and the base class
 * binds fragment_traffic_info to it and forwards lifecycle calls. getTrafficInformationViewModel
 * exposes the same model and returns null before onCreate.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.TrafficInformationViewModel;
import at.nextstop.basel.R;

public class InformationFragment extends AFragment {

	private TrafficInformationViewModel viewModel;

	/**
	 * These private fields hide the inherited protected fields of the same names, which the base
	 * onCreate sets.
	 */
	private TransitController appServices;

	private MainActivity activity;

	@Override
	public final BaseViewModel getViewModel() {
		return viewModel;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_traffic_info;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_menu_info_general;
	}

	@Override
	public final int getTitleRes() {
		return R.string.info_title;
	}

	public final TrafficInformationViewModel getTrafficInformationViewModel() {
		return viewModel;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
        appServices = activity.getTransitController();
		// onAttach runs before onCreate, so the base onAttach finds no model and skips that call.
		viewModel = new TrafficInformationViewModel(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
