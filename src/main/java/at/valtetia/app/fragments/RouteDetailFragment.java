/*
 * Route detail tab for a RouteActivity. It supplies the route detail layout, the route icon and
 * the trip title to AFragment and creates a RouteDetailViewModel in onCreate. It also overrides
 * onCreateAnimation to return null for every transition and leaves the rest of its lifecycle to
 * AFragment.
 */
package at.valtetia.app.fragments;

import android.os.Bundle;
import android.view.animation.Animation;

import at.valtetia.app.activities.RouteActivity;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.RouteDetailViewModel;
import at.nextstop.basel.R;

public class RouteDetailFragment extends AFragment {

    private RouteDetailViewModel viewModel;

    @Override
    public final BaseViewModel<RouteActivity> getViewModel() {
        return viewModel;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_route_detail;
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
        // Casts the inherited activity field, so a non-null host of any type other than
        // RouteActivity throws ClassCastException here.
        viewModel = new RouteDetailViewModel((RouteActivity) activity);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        return null;
    }
}
