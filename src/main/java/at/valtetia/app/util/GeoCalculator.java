package at.valtetia.app.util;

/**
 * Calculates great-circle distances with the spherical law of cosines,
 * using an earth radius of 6378.137 km.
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
        // Converts degrees to radians; for example 90 degrees gives π/2.
        double radlat1 = latitude1 / 180.0 * Math.PI;
        double radlat2 = latitude2 / 180.0 * Math.PI;
        double theta = longitude1 / 180.0 * Math.PI;
        double radtheta = longitude2 / 180.0 * Math.PI;

        // Exactly -1 in either coordinate of the second point returns the smallest positive double
        // instead of a distance. The first point is never checked.
        if(latitude2 == -1 || longitude2 == -1) return Double.MIN_VALUE;
        
        double costheta = Math.sin(radlat1) * Math.sin(radlat2) + Math.cos(radlat1) * Math.cos(radlat2) * Math.cos(theta - radtheta);
        // Rounding can push the cosine of identical points slightly past 1, where acos has no value.
        double dist = Math.acos(Math.min(1, costheta));
        // The angle in radians times the radius gives km; 1 degree along the equator is π/180 ×
        // 6378.137 ≈ 111.32 km.
        return Math.abs(dist * 6378.137);
    }
}
