/*
 * Runs on the UI thread after a stop search ends. It sends the search held back meanwhile and
 * clears it, or else ends the querying state and hides loading.
 */
package at.valtetia.app.controller;

final class PendingQueryRunnable implements Runnable {
    final TransitController controller;

    PendingQueryRunnable(TransitController parent) {
        controller = parent;
    }

    @Override
    public final void run() {
        if (controller.pendingQuery != null) {
            controller.sendRequest(controller.pendingQuery);
            controller.pendingQuery = null;
        } else {
            controller.querying = false;
            controller.setLoading(false);
        }
    }
}
