/*
 * Base class for the app's screens: each subclass supplies a layout id, icon and title resource
 * ids and an optional view model, and this class binds the layout to that model. It also passes
 * attach, pause, resume and detach on to the model. onCreate caches the hosting activity, the
 * Application object and its transit controller in protected fields, so subclasses can use them
 * only after calling super.onCreate. getViewModel is called again at each lifecycle step, so a
 * subclass that returns null skips every forwarded call.
 */
package at.valtetia.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import at.valtetia.app.Application;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.common.app.ValteTiaFragment;
import at.nextstop.basel.R;

import gueei.binding.Binder;

/**
 * AFragment:<br>
 * <br>
 * Abstract fragment
 *
 */
public abstract class AFragment extends ValteTiaFragment {

	protected AActivity activity;

	protected View view;

	protected TransitController appServices;

	protected Application application;

	public abstract int getIconRes();

	public abstract int getTitleRes();

    public abstract BaseViewModel getViewModel();

    protected abstract int getLayoutId();

    public final String getClassName() {
    	return getClass().getName();
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getViewModel() != null) {
			getViewModel().onAttach();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException if the host activity isn't an AActivity; application
		// and appServices below are both read through this field.
		activity = (AActivity) getActivity();
        application = ((Application) activity.getApplication());
        appServices = application.getTransitController();
	}

	@Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		if (enter) {
			return AnimationUtils.loadAnimation(activity, R.anim.fragment_fade_in);
		} else {
			return AnimationUtils.loadAnimation(activity, R.anim.fragment_fade_out);
		}
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BaseViewModel model = getViewModel();
        // With no model the app is restarted and no view is returned; the log line resolves
        // getTitleRes as a string resource, so the id must exist.
        if (model == null) {
        	application.restartApp(activity);
        	Log.e("DEBUG", "BaseViewModel:" + getViewModel() + " " + getString(getTitleRes()));
        	return null;
        } else {
        	// A layout id of 0 binds nothing, so view keeps whatever it held before, which is null
        	// on the first creation.
        	if (getLayoutId() != 0) {
				view = Binder.bindView(getActivity(), Binder.inflateView(getActivity(), getLayoutId(), null, false), model);
				model.setView(view, savedInstanceState);
        	}
		}
       	return view;
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
        if (getViewModel() != null) {
			getViewModel().onDetach();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
        if (getViewModel() != null) {
			getViewModel().onPause();
        }
	}

	@Override
	public void onResume() {
		super.onResume();
        if (getViewModel() != null) {
			getViewModel().onResume();
        }
	}
	
}
