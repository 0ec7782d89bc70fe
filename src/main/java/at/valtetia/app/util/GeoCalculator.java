package at.valtetia.app.util;

import at.valtetia.app.internal.GeoCoordinate;

/**
 * Great-circle distances whose second point may be unset (-1); the formula is
 * {@link GeoCoordinate#distanceKm}.
 */
public final class GeoCalculator
{
    /**
     * Gets the distance between two points in the globe in kilometers.
     * 
     * @param latitude1
     *            Latitude of the first point in degrees.
     * @param longitude1
     *            Longitude of the first point in degrees.
     * @param latitude2
     *            Latitude of the second point in degrees.
     * @param longitude2
     *            Longitude of the second point in degrees.
     * @return Distance between the two points in kilometers, or
     *         {@link Double#MIN_VALUE} if the second point's latitude or
     *         longitude is -1.
     */
    public static double distanceKm(final double latitude1, final double longitude1, final double latitude2, final double longitude2)
    {
        // Exactly -1 in either coordinate of the second point returns the smallest positive double
        // instead of a distance. The first point is never checked.
        if(latitude2 == -1 || longitude2 == -1) return Double.MIN_VALUE;

        return GeoCoordinate.distanceKm(latitude1, longitude1, latitude2, longitude2);
    }
}
