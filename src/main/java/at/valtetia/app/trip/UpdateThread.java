package at.valtetia.app.trip;

/**
 * Loads the departures in the background.
 *
 */
final class UpdateThread extends Thread {

    final DepartureController owner;

    UpdateThread(DepartureController source) {
        owner = source;
    }

    @Override
    public final void run() {
        // Loading runs off the UI thread.
        owner.loadDepartures();
    }
}
