/*
 * A map path vertex stored as integer millionths of a degree and convertible to a Maps LatLng;
 * equality and hashing use both coordinates, so points work as set or map keys.
 */
package at.valtetia.app.internal;

import com.google.android.gms.maps.model.LatLng;

/**
 * Represents a point of a path from a map. (From (x,y) to (x,y) etc)
 */
public final class MapPoint {
	public int x;
	public int y;

	/**
	 * y is latitude and x longitude, so y = 47558000 becomes 47.558 degrees.
	 */
	public final LatLng toLatLng() {
		return new LatLng(this.y/1E6, this.x/1E6);
	}

	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MapPoint other = (MapPoint) obj;
		if (x != other.x)
			return false;
		if (y != other.y)
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + x;
		result = prime * result + y;
		return result;
	}


	@Override
	public String toString() {
		return (new StringBuilder()).append("X:").append(this.x).append(" Y:").append(this.y).toString();
	}
	
}
