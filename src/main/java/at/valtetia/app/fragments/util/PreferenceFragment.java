/*
 * Hosts a preference screen in a plain ListView inside a support fragment. onCreate builds a
 * PreferenceManager and registers the layout resource with PreferenceScreenBuilder under it.
 * Binding needs both the list and the screen stored for this manager, and happens from
 * onCreateView when screenApplied is set, or from message 1 on the main-thread handler.
 */
package at.valtetia.app.fragments.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import at.valtetia.app.Application;
import at.valtetia.app.viewmodel.BaseViewModel;

/**
 * A support fragment that shows the preference screen of its XML resource (getLayoutId) in a
 * list. Message 1 on the handler binds the screen to the list once both exist.
 */
public abstract class PreferenceFragment extends Fragment {

	protected PreferenceManager preferenceManager;
	protected boolean screenApplied;
	/**
	 * Set whenever a list is created, and cleared once a screen is bound to it.
	 */
	protected boolean updatePending;
	public Application application;
	private ListView list;
	protected final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				bindPreferences();
			}
		}
	};

	public abstract BaseViewModel getViewModel();

	protected abstract int getLayoutId();

	public abstract int getIconRes();

	public abstract int getTitleRes();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (Application) getActivity().getApplication();
		// This manager is the key under which PreferenceScreenBuilder keeps the root resource and
		// later the screen.
		preferenceManager = new PreferenceManager(getActivity(), 100);
		PreferenceScreenBuilder.setRootKey(preferenceManager, getLayoutId());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		list = new ListView(getActivity());
		list.setId(android.R.id.list);
		updatePending = true;
		if (screenApplied) {
			bindPreferences();
		}
		return list;
	}

	private void bindPreferences() {
		// Does nothing until both the list and the applied screen exist, so a later message 1 can
		// retry.
		if (list != null && PreferenceScreenBuilder.getScreen(preferenceManager) != null) {
			PreferenceScreenBuilder.getScreen(preferenceManager).bind(list);
			updatePending = false;
		}
	}

	public final Preference findPreference(CharSequence key) {
		return preferenceManager.findPreference(key);
	}
}
