/*
 * Shows a map tab for either stations or a route. The map type goes from the constructor into the
 * fragment arguments, is read back in onCreate and handed to a new MapViewModel, which the
 * MapController then wraps together with this fragment and the activity. Destroy, low-memory and
 * save-state callbacks are forwarded to that view model, so they rely on onCreate having run
 * first. On releases before Jelly Bean the inflated layout's SurfaceViews are given transparent
 * backgrounds.
 */
package at.valtetia.app.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.activities.AActivity;
import at.valtetia.app.controller.MapController;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.app.viewmodel.MapViewModel;
import at.nextstop.basel.R;

public class MapFragment extends AFragment {

    /**
     * Selects what the map view model shows; it is kept under the "type" argument key.
     */
    public enum MAP_TYPE {
        STATIONS,
        ROUTE
    }

    private MapViewModel viewModel;
    private MapController controller;
    private MAP_TYPE mapType;

    /**
     * The no-argument constructor runs first, so the given type overrides the STATIONS default.
     * The type is kept in the arguments for a fragment that the system creates again.
     */
    public MapFragment(final MAP_TYPE type) {
        this();
        mapType = type;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        setArguments(args);
    }

    /**
     * Without arguments the map stays in STATIONS mode, because onCreate only overrides mapType
     * when arguments exist.
     */
    public MapFragment() {
        mapType = MAP_TYPE.STATIONS;
    }

    /**
     * Recursively clears the background of all SurfaceViews in the layout.
     * @param viewGroup the viewGroup where background is to be cleared.
     */
    private void clearSurfaceBackgrounds(final ViewGroup viewGroup) {
        if (viewGroup == null) return;

        final int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = viewGroup.getChildAt(i);
            if (child != null) {
                // Containers are searched recursively, and only non-group SurfaceViews get the
                // fully transparent color 0x00000000.
                if (child instanceof ViewGroup) clearSurfaceBackgrounds((ViewGroup) child);
                else if (child instanceof SurfaceView) child.setBackgroundColor(0x00000000);
            }
        }
    }

    @Override
    public final BaseViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_menu_layer;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public final int getTitleRes() {
        return R.string.tab_map;
    }

    public final MapController getController() {
        return controller;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist, the stored type wins, including when the fragment is
            // recreated; a bundle without "type" would give null here.
            mapType = (MAP_TYPE) getArguments().getSerializable("type");
        }
        viewModel = new MapViewModel((AActivity) getActivity(), mapType);
        // The controller takes the view model just built, so the view model must be created first.
        controller = new MapController(viewModel, this, (AActivity) getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        final View created = super.onCreateView(inflater, container, savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // The root returned by AFragment is cast to ViewGroup; a null root is tolerated by
            // clearSurfaceBackgrounds.
            clearSurfaceBackgrounds((ViewGroup) created);
        }
        return created;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is only assigned in onCreate, so these forwards assume onCreate ran.
        viewModel.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        viewModel.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view model writes its own state into the same bundle after the framework has written
        // its own.
        viewModel.onSaveInstanceState(outState);
    }
}
