/*
 * Handles a click on a settings preference by showing Application's error dialog on the settings
 * fragment's host activity, then reports the click as handled.
 */
package at.valtetia.app.fragments;

import android.preference.Preference;

import at.valtetia.app.Application;

final class AboutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    AboutClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        Application.showErrorDialog(settingsFragment.getActivity());
        return true;
    }
}
