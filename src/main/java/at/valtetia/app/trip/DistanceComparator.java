/*
 * Orders geocoded addresses by their distance from a fixed location supplied at construction.
 * Closer addresses sort first.
 */
package at.valtetia.app.trip;

import android.location.Address;
import android.location.Location;

import at.valtetia.app.util.GeoCalculator;

import java.util.Comparator;

/**
 * Sorts geocoded address suggestions by distance from the current position.
 *
 */
final class DistanceComparator implements Comparator<Address> {

    final TripSearchForm owner;
    final Location location;

    DistanceComparator(TripSearchForm source, Location currentLocation) {
        owner = source;
        location = currentLocation;
    }

    @Override
    public final int compare(Address a1, Address a2) {

        double la1 = a1.getLatitude();
        double lo1 = a1.getLongitude();
        double la2 = a2.getLatitude();
        double lo2 = a2.getLongitude();

        double locationLatitude = location.getLatitude();
        double locationLongitude = location.getLongitude();

        // Each distance in km is made non-negative, scaled to metres and truncated to int, and the
        // result is the difference. For example, 1.2345 km gives 1234 and 0.5 km gives 500, so the
        // result is 734 and a2 sorts before a1.
        return ((int) (Math.abs(GeoCalculator.distanceKm(la1, lo1, locationLatitude, locationLongitude)) * 1000))
                - ((int) (Math.abs(GeoCalculator.distanceKm(la2, lo2, locationLatitude, locationLongitude)) * 1000));
    }
}
