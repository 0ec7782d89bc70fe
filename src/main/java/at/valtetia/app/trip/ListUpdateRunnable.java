package at.valtetia.app.trip;

/**
 * Marks the list refresh complete on the UI thread.
 *
 */
final class ListUpdateRunnable implements Runnable {

    final RefreshDeparturesThread owner;

    ListUpdateRunnable(RefreshDeparturesThread source) {
        owner = source;
    }

    @Override
    public final void run() {
        // Goes through completeRefresh, which posts once more to the UI thread.
        owner.owner.completeRefresh();
    }
}
