package at.valtetia.app;

import at.valtetia.app.database.beans.TripHistory;

import java.util.Comparator;

/**
 * Sorts trip history newest first by last time; both arguments must be TripHistory.
 */
final class TripHistoryComparator implements Comparator<Object> {
    private final Application application;

    TripHistoryComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        TripHistory station1 = (TripHistory) o1;
        TripHistory station2 = (TripHistory) o2;
        double distance1 = station1.getLastTime();
        double distance2 = station2.getLastTime();
        return Double.compare(distance2, distance1);
    }
}
