/*
 * Comparator that sorts trip history by last time in descending order, keeping the most recent
 * trips at the front of a sorted list.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.TripHistory;

import java.util.Comparator;

/**
 * Sorts trip history newest first by last time.
 */
final class TripHistoryComparator implements Comparator<TripHistory> {
    private final Application application;

    TripHistoryComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(final TripHistory history1, final TripHistory history2) {
        double lastTime1 = history1.getLastTime();
        double lastTime2 = history2.getLastTime();
        // The arguments are swapped on purpose: for last times 200 and 100, Double.compare(100,
        // 200) returns -1, so the entry with 200 sorts first.
        return Double.compare(lastTime2, lastTime1);
    }
}
