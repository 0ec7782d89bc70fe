/*
 * On a settings preference click, stores true in the fbLogin app preference before opening the
 * Facebook page through FacebookHelper with the fragment's application, then reports the click as
 * handled.
 */
package at.valtetia.app.fragments;

import android.preference.Preference;

import at.valtetia.app.settings.AppPreferences;
import at.valtetia.common.facebook.FacebookHelper;

final class FacebookPageClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    FacebookPageClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        AppPreferences.fbLogin.set(true);
        FacebookHelper.startFaceBookPage(settingsFragment.application);
        return true;
    }
}
