package at.valtetia.app.internal;

import com.google.android.gms.maps.model.LatLng;

/**
 * Represents a gps coordinate (latitude, longitude)
 * 
 * Converts double -> integer (1E6)
 */
public final class GeoCoordinate {

	public int latitudeE6;
	public int longitudeE6;

	public GeoCoordinate(double latitude, double longitude) {
		// The cast truncates toward zero, so 47.5596789 becomes 47559678 and the seventh decimal
		// is lost. Values beyond about ±2147 degrees would overflow the int.
		this.latitudeE6 = (int) (latitude * 1E6);
		this.longitudeE6 = (int) (longitude * 1E6);
	}

	public GeoCoordinate(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	/**
	 * Great-circle distance in km between two points given in degrees
	 * (spherical law of cosines).
	 * 
	 * @param lat1
	 * @param lon1
	 * @param lat2
	 * @param lon2
	 * @return
	 */
	public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = deg2rad(lat1);
		double radLat2 = deg2rad(lat2);
		// Cosine of the central angle. For identical or antipodal points rounding can push it
		// slightly past ±1, so it is kept within that range for acos.
		double dist = Math.sin(radLat2) * Math.sin(radLat1) + Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(deg2rad(lon1) - deg2rad(lon2));
		// 6378.137 km = equatorial earth radius
		dist = Math.acos(Math.max(-1, Math.min(1, dist))) * 6378.137;

		// acos never returns a negative value, so abs changes only -0.0.
		return Math.abs(dist);
	}

	private static double deg2rad(double deg) {
		return (deg / 180.0 * Math.PI);
	}

	/**
	 * Converts latitude E6 -> latitude
	 * 
	 * @return
	 */
	public double getLatitude() {
		return this.latitudeE6 / 1E6;
	}

	public double getLongitude() {
		return this.longitudeE6 / 1E6;
	}
	
	public LatLng toLatLng() {
		return new LatLng(getLatitude(), getLongitude());
	}
}
