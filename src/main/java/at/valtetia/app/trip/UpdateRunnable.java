/*
 * Runs the departure controller's entry refresh when posted.
 */
package at.valtetia.app.trip;

/**
 * Updates the controller's view visibility.
 *
 */
final class UpdateRunnable implements Runnable {

    final DepartureController owner;

    UpdateRunnable(DepartureController source) {
        owner = source;
    }

    @Override
    public final void run() {
        owner.refreshEntries();
    }
}
