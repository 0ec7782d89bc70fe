/*
 * Purchase screen: onCreate builds a BuyViewModel for the hosting MainActivity, and the base class
 * binds fragment_buy to it and forwards lifecycle calls.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;

import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.BuyViewModel;
import at.nextstop.basel.R;

public class BuyFragment extends AFragment {

	private BuyViewModel viewModel;

	@Override
	public final BaseViewModel<MainActivity> getViewModel() {
		return viewModel;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_buy;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_menu_google_play_store;
	}

	@Override
	public final int getTitleRes() {
		return R.string.drawer_cat_go_pro;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so the base onAttach finds no model yet and skips its
		// onAttach call.
		viewModel = new BuyViewModel((MainActivity) activity);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
