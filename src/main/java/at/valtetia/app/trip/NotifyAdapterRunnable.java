package at.valtetia.app.trip;

/**
 * Pushes the updated dataset back into the list view adapter.
 *
 */
final class NotifyAdapterRunnable implements Runnable {

    final RefreshDeparturesThread owner;

    NotifyAdapterRunnable(RefreshDeparturesThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        // Skipped when no adapter was created.
        if (owner.owner.stationAdapter != null) {
            owner.owner.stationAdapter.notifyDataSetChanged();
        }
    }
}
