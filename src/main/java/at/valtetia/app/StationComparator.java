package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.Comparator;

/**
 * Orders stations by their natural order; both arguments must be Station or a ClassCastException
 * is thrown.
 */
final class StationComparator implements Comparator<Object> {
    final Application application;

    StationComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Station station1 = (Station) o1;
        Station station2 = (Station) o2;

        return station1.compareTo(station2);
    }
}
