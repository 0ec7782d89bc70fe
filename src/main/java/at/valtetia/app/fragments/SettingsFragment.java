/*
 * Builds the settings screen from R.xml.settings and wires each preference key to its click
 * listener. Each listener gets this fragment, through which it reaches the activity, the
 * application and the Facebook manager. onCreate must run after super.onCreate has set
 * preferenceManager; it builds and applies the root screen, and sends message 1 to the handler if
 * an update was waiting. Login-success and already-logged-in callbacks switch the Facebook entry
 * to its logged-in title, and detaching resets the disclaimer preference.
 */
package at.valtetia.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceScreen;
import android.view.animation.Animation;

import at.valtetia.app.fragments.util.PreferenceFragment;
import at.valtetia.app.fragments.util.PreferenceScreenBuilder;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.common.facebook.FacebookCallbacks;
import at.valtetia.common.facebook.FacebookManager;
import at.nextstop.basel.R;

public class SettingsFragment extends PreferenceFragment implements FacebookCallbacks {

    /**
     * Shared with FacebookLoginClickListener; null until onCreate creates it.
     */
    FacebookManager facebookLogin;

    @Override
    public final BaseViewModel getViewModel() {
        return null;
    }

    @Override
    protected final int getLayoutId() {
        return R.xml.settings;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_menu_preferences;
    }

    @Override
    public final int getTitleRes() {
        return R.string.settings_title;
    }

    @Override
    public void onAttach(final Activity _activity) {
        super.onAttach(_activity);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // preferenceManager is only checked here, not created; the exception message states the
        // required order.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        final PreferenceScreen screen = PreferenceScreenBuilder.createScreen(preferenceManager, getActivity(),
                PreferenceScreenBuilder.getRootKey(preferenceManager));
        // screenApplied is set only when applyScreen reports success and a screen was built;
        // otherwise no pending update is sent.
        if (PreferenceScreenBuilder.applyScreen(preferenceManager, screen) && screen != null) {
            screenApplied = true;
            // The hasMessages check avoids queueing a second update message of type 1.
            if (updatePending && !handler.hasMessages(1)) {
                handler.obtainMessage(1).sendToTarget();
            }
        }


        // Each lookup assumes the key exists in the built screen; a missing key throws
        // NullPointerException.
        findPreference("pFacebookPage").setOnPreferenceClickListener(new FacebookPageClickListener(this));
        findPreference("pSupport").setOnPreferenceClickListener(new SupportClickListener(this));
        findPreference("pRate").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("pDisclaimer").setOnPreferenceClickListener(new DisclaimerClickListener(this));
        findPreference("pAbout").setOnPreferenceClickListener(new AboutClickListener(this));
        findPreference("pFacebook").setOnPreferenceClickListener(new FacebookLoginClickListener(this));

        // Created after the listeners are registered; this is fine because the login listener
        // reads it only when clicked.
        facebookLogin = new FacebookManager(getActivity(), this);

        // The initial title matches the current session: the logged-in text or the login prompt.
        if (facebookLogin.isLoggedIn()) {
            findPreference("pFacebook").setTitle(getString(R.string.settings_fb));
        } else {
            findPreference("pFacebook").setTitle(getString(R.string.settings_fb_login));
        }
    }

    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs on every detach, so leaving settings always resets the disclaimer preference.
        AppPreferences.resetDisclaimer();
    }

    @Override
    public final void onPublished() {
    }

    @Override
    public final void onInviteSent() {
    }

    @Override
    public final void onLoginSuccess() {
        // Same title change as onAlreadyLoggedIn, so either login path ends with the logged-in
        // text.
        findPreference("pFacebook").setTitle(getString(R.string.settings_fb));
    }

    @Override
    public final void onError() {

    }

    @Override
    public final void onLoginError() {

    }

    @Override
    public final void onAlreadyLoggedIn() {
        findPreference("pFacebook").setTitle(getString(R.string.settings_fb));
    }
}
