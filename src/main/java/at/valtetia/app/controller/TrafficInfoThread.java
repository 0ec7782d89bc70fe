/*
 * Stores traffic infos on a background thread, and the controller raises notifications for newly
 * saved ones. It then posts a UI runnable so the visible screens refresh. One is started when
 * traffic information arrives.
 */
package at.valtetia.app.controller;

import java.util.Vector;

final class TrafficInfoThread extends Thread {
    final TransitController controller;
    final Vector infos;

    TrafficInfoThread(TransitController p_parent,
                      Vector p_infos) {
        super();
        controller = p_parent;
        infos = p_infos;
    }

    @Override
    public final void run() {
        controller.showNetworkInfos(infos);
        final TrafficInfoUiRunnable uiRunnable = new TrafficInfoUiRunnable(
                this);
        controller.activity.runOnUiThread(uiRunnable);
    }
}
