/*
 * Defers each comparison to Station.compareTo on the first argument and returns its result as is.
 * The Application field plays no part in compare, and a null first argument throws a
 * NullPointerException.
 */
package at.valtetia.app;

import at.valtetia.app.database.beans.Station;

import java.util.Comparator;

/**
 * Orders stations by their natural order.
 */
final class StationComparator implements Comparator<Station> {
    final Application application;

    StationComparator(Application application) {
        this.application = application;
    }

    @Override
    public int compare(Station station1, Station station2) {
        return station1.compareTo(station2);
    }
}
