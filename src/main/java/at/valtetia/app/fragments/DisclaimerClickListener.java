/*
 * Handles a click on a settings preference by asking the application to start its introduction
 * from the host activity, passing a null class, and reports the click as handled.
 */
package at.valtetia.app.fragments;

import android.app.Activity;
import android.preference.Preference;

final class DisclaimerClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    DisclaimerClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settingsFragment.application.startIntroduction((Activity) settingsFragment.getActivity(), (Class) null);
        return true;
    }
}
