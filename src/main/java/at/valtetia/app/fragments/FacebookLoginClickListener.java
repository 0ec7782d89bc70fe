/*
 * Toggles the Facebook session from a settings preference. A click while logged in logs out and
 * resets the title to the login text; otherwise it starts a login.
 */
package at.valtetia.app.fragments;

import android.preference.Preference;

import at.nextstop.basel.R;

final class FacebookLoginClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment settingsFragment;

    FacebookLoginClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        if (settingsFragment.facebookLogin.isLoggedIn()) {
            // If we already are logged in, logout on click
            settingsFragment.facebookLogin.logout();
            // Only the logged-out title is set here; the logged-in title is set by
            // SettingsFragment's login callbacks.
            preference.setTitle(settingsFragment.getString(R.string.settings_fb_login));
        } else {
            // Otherwise start the login
            settingsFragment.facebookLogin.ensureLoggedIn(true);
        }

        return true;
    }

}
