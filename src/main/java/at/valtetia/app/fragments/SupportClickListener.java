/*
 * Sends a feedback email through the application, using the settings activity, and returns false
 * so the preference click is reported as not handled.
 */
package at.valtetia.app.fragments;

import android.content.Context;
import android.preference.Preference;

final class SupportClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment settingsFragment;

    SupportClickListener(final SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settingsFragment.application.sendFeedbackEmail((Context) settingsFragment.getActivity());
        return false;
    }
}
