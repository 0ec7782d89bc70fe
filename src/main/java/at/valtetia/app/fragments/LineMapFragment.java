/*
 * Line-map screen: onCreate builds a LineMapViewModel for the hosting MainActivity, and the base
 * class binds fragment_line_map to it. showPlanChooser opens the model's plan chooser dialog and
 * does nothing before onCreate.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.LineMapViewModel;
import at.nextstop.basel.R;

public class LineMapFragment extends AFragment {

	private LineMapViewModel viewModel;

	@Override
	public final BaseViewModel getViewModel() {
		return viewModel;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_line_map;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_menu_line_plan;
	}

	@Override
	public final int getTitleRes() {
		return R.string.frag_line_plan;
	}

	public final void showPlanChooser() {
		if (viewModel != null) {
			viewModel.showPlanChooserDialog();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws ClassCastException if the host isn't a MainActivity.
		viewModel = new LineMapViewModel((MainActivity) getActivity());
	}

}
