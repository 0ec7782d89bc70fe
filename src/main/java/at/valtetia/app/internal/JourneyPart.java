package at.valtetia.app.internal;

import at.valtetia.app.database.beans.Station;

import java.util.Vector;

/**
 * Represents a part of a journey.
 */
public final class JourneyPart {
	
	public int mode = -1;
	
	/**
	 * Stops from this {@link JourneyPart}
	 */
	public Vector<Station> stops = new Vector<Station>();
	
	public String lineName = null;

	public String towards = null;
	
	public int lineId = -1;
	
	public String directionShort = null;
	
	public int transportType = -1;
	
	public String platform = null;
	
	/**
	 * The datetimes of the trips
	 */
	public Vector<TripPoint> trips;
	
	public Vector<MapPoint> mapPoints;

	public JourneyPart()
	{
		this.trips = new Vector<TripPoint>();
		this.mapPoints = new Vector<MapPoint>();
	}
	

	/**
	 * Returns {@link JourneyPart#mapPoints}.
	 * 
	 * If {@link JourneyPart#mapPoints} is null or empty -> map points are being computed from 
	 * the stations of {@link JourneyPart#trips}.
	 * 
	 * @return
	 */
	public final Vector<MapPoint> getMapPoints()
	{
		// Computed lazily once and cached in mapPoints; later changes to trips are not reflected
		// while the cache is non-empty.
		if (this.mapPoints == null || this.mapPoints.size() <= 0) 
		{
			// we have to create map points from trips
			Vector<MapPoint> added = new Vector<MapPoint>();
			if (this.trips != null) 
			{
				for (int i = 0; i < this.trips.size(); i++)
				{
					TripPoint point = this.trips.get(i);
					if (point == null)
					{
						continue;
					}
					
					Station station = point.station;
					if (station == null) 
					{
						continue;
					}

					MapPoint stop = new MapPoint();
					// x is longitude and y is latitude, both in 1E6 degrees, which matches
					// MapPoint.toLatLng.
					stop.x = station.getLongitude1E6();
					stop.y = station.getLatitude1E6();
					added.add(stop);
				}
			
				// If no trip has a station, an empty vector is cached and it is recomputed on the
				// next call.
				this.mapPoints = added;
			}
		}
		
		return this.mapPoints;
	}
	
	
}
