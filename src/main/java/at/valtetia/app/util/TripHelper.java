/*
 * Builds a string of station coordinates along a journey, in the order of its parts and their trip
 * points. Each point with a station becomes "lon:lat", longitude first, formatted by
 * TripHistory.getPositionAsString, and points are joined by "#". The result is null when the
 * journey has no parts list and empty when no trip point has a station.
 */
package at.valtetia.app.util;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.TripPoint;

import java.util.Vector;

public final class TripHelper {
	
	public static String buildPositionString(Journey journey) {
		String positionString = null;

		// lat/lon of stations
		Vector<JourneyPart> journeyParts = journey.getParts();
		
		if (journeyParts != null) {
			StringBuffer sb = new StringBuffer();
			for (int i=0; i<journeyParts.size(); i++) {
				if (journeyParts.get(i) != null && journeyParts.get(i).trips != null) {
					for (int m=0; m<journeyParts.get(i).trips.size(); m++) {
						TripPoint tp = journeyParts.get(i).trips.get(m);
						if (tp != null && tp.station != null) {
						
							String positionStation;
							
							Station station = tp.station;
							
							String lat = TripHistory.getPositionAsString(station.getLatitudeGrad());
							String lon = TripHistory.getPositionAsString(station.getLongitudeGrad());
							
							positionStation = (lon + ":" + lat);
							
							// The separator goes only between entries, so two stations give
							// "lonA:latA#lonB:latB" with no leading or trailing "#".
							if (sb.length() > 0) sb.append("#");
							sb.append(positionStation);							
						}
					}
				}
			}
			positionString = sb.toString();
		}
		
		return positionString;
	}
		
}
