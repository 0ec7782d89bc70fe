package at.valtetia.app.trip;

/**
 * Clears the station filter shortly after a list item is chosen.
 *
 */
final class DelayedSearchThread extends Thread {

    final ListItemClickListener owner;

    DelayedSearchThread(ListItemClickListener source) {
        owner = source;
    }

    @Override
    public final void run() {
        try {
            // Waits one second before clearing the filter, so the list does not change right under
            // the tap.
            sleep(1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This runs on the background thread, not the UI thread.
        owner.owner.setFilter("");
    }
}
