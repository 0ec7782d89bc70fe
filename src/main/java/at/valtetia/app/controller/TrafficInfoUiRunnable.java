/*
 * Refreshes traffic information on the UI thread once the infos are stored. The main fragment
 * reloads its information, and the information fragment's view model updates its items. Each step
 * is guarded against a missing activity, main fragment, fragment factory, information fragment or
 * view model, so a missing piece skips only its own update and never the whole refresh.
 */
package at.valtetia.app.controller;

import at.valtetia.app.fragments.InformationFragment;
import at.valtetia.app.viewmodel.TrafficInformationViewModel;

final class TrafficInfoUiRunnable implements Runnable {
    final TrafficInfoThread trafficThread;

    TrafficInfoUiRunnable(TrafficInfoThread p_parent) {
        trafficThread = p_parent;
    }

    @Override
    public final void run() {
        if (trafficThread.controller.activity != null) {
            if (trafficThread.controller.activity.getMainFragment() != null) {
                trafficThread.controller.activity.getMainFragment().refreshInformation();
            }
            if (trafficThread.controller.activity.getFragmentFactory() != null) {
                final InformationFragment infoFragment
                        = trafficThread.controller.activity.getFragmentFactory().informationFragment;
                if (infoFragment != null) {
                    final TrafficInformationViewModel trafficViewModel
                            = infoFragment.getTrafficInformationViewModel();
                    if (trafficViewModel != null) {
                        trafficViewModel.updateItems();
                    }
                }
            }
        }
    }
}
