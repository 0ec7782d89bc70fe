/*
 * Opens Application's rate dialog from the settings activity, with true as its flag. It returns
 * false, so the click counts as not handled.
 */
package at.valtetia.app.fragments;

import android.preference.Preference;

import at.valtetia.app.Application;

final class RateClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    RateClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        Application.showRateDialog(settingsFragment.getActivity(), true);
        return false;
    }
}
