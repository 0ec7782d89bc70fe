/*
 * Models one routing result as an ordered list of journey parts, each holding timed trip points.
 * Departure values come from the first part's first trip point, while arrival and destination come
 * from the last part. Display text and prepared views are stored alongside. fillSegmentData turns
 * the parts into parallel lists of transport types, labels and proportional segment lengths.
 */
package at.valtetia.app.internal;

import android.content.Context;
import android.view.View;

import at.valtetia.app.database.beans.Station;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public final class Journey implements Comparable<Object> {

	private long startTime;
	private String duration;
	private String changes;
	private ArrayList<View> views;

	private Vector<JourneyPart> parts;
	
	/**
	 * Constructor
	 */
	public Journey() {
		this.parts = new Vector<JourneyPart>();
		
	}

	/**
	 * Vector.firstElement throws NoSuchElementException on an empty vector, so at least one part
	 * must have been added; null means the first part has no trip points.
	 */
	private TripPoint firstStop() {
		JourneyPart first = this.parts.firstElement();
		if (first != null && first.trips != null && first.trips.size() > 0) {
			return first.trips.firstElement();
		}
		return null;
	}

	public final long getDepartureMillis() {
		TripPoint firstStop = firstStop();
		if (firstStop != null) {
			return firstStop.time.getTime();
		} else {
			return 0;
		}
	}

	public final String getArrivalTime(Context context) {
		String s = null;
		// lastElement throws when no part was added; a last part without trip points yields null.
		JourneyPart last = this.parts.lastElement();
		TripPoint lastStop = null;
		if (last != null  && last.trips != null && last.trips.size() > 0) {
			lastStop = last.trips.lastElement();
		}
		
		if (lastStop != null) {
			s = lastStop.formatTime(context);
		}
		
		return s;
	}
	
	
	public final String getDestinationName()
	{
		try {
			if(this.parts != null && this.parts.size() > 0) {
				JourneyPart last = this.parts.lastElement();
				// we need the station from the target point
				if(last != null && last.trips != null) {
					TripPoint t = last.trips.lastElement();
					Station s = null;
					if(t != null) {
						s = t.station;
					}
					if(s != null && s.getName() != null && s.getName().length() > 0) {
						return s.getName();
					} else {
						// Falls back to the last part's first trip point when the final one has no
						// usable station name.
						t = last.trips.firstElement();
						if(t != null) {
							s = t.station;
						}
						if(s != null && s.getName() != null && s.getName().length() > 0) {
							return s.getName();
						}
					}	
				}
				
			}
		} catch(Exception e) {
			// Any exception here, such as lastElement on an empty trip list, ends in a null
			// result.
			e.printStackTrace();
		}
		return null;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void addPart(JourneyPart part) {
		this.parts.add(part);
	}

	public final void setDuration(String duration) {
		// Stored wrapped in parentheses, e.g. "25 min" becomes "(25 min)".
		this.duration = "(" + duration + ")";
	}

	public final void setViews(ArrayList<View> views) {
		this.views = views;
	}

	/**
	 * Appends to the caller's lists: transTypes and platform get one entry per segment in the same
	 * order, and segments gets each weight divided by proportion after the loop.
	 */
	public final void fillSegmentData(Vector<Integer> transTypes, List<String> platform, List<Float> segments, long proportion) {
		Vector<Integer> tempUnfinalizedSegment = new Vector<Integer>();

		for (int i = 0; i < parts.size(); i++) {
			JourneyPart part = parts.get(i);

			// Null parts and parts of transport type -1 add no segment; the following part's wait
			// is still measured against index i-1.
			if (part == null || part.transportType == -1) continue;


			int waitingTime = 0;
			if(i > 0) {
				try { 
					TripPoint last = this.parts.get(i-1).trips.lastElement();
					TripPoint current = part.trips.firstElement();

					Date lastDate = last.time;
					Date currentDate = current.time;
					// Gap in whole minutes, truncated: previous part ends 10:00 and this one
					// starts 10:07 gives 7; a 10:03 start gives 3.
					waitingTime = (int) (Math.abs(Math.abs(lastDate.getTime())-Math.abs(currentDate.getTime()))/60000.0);
					// waiting times of 5 minutes or more get an own segment
					if (waitingTime >= 5) {
						 transTypes.add(-2);
						 platform.add("");
						 tempUnfinalizedSegment.add(waitingTime);
						 // Reset so the wait is not counted twice; a 3-minute wait stays and is
						 // added to this part's weight below.
						 waitingTime = 0;
					}
					
				} catch(Exception e) { e.printStackTrace(); waitingTime = 0; }
			}

			// The segment weight is the short wait plus lineId, which holds the part's travel time
			// in minutes.
			tempUnfinalizedSegment.add(waitingTime+part.lineId);
			// Walking parts (type 5) get an empty label; others use the first space-separated word
			// of directionShort, e.g. "12 North" gives "12".
			if (part.transportType == 5)
			{
				transTypes.add(part.transportType);
				platform.add("");
			} 
			else 
			{
				transTypes.add(part.transportType);
				if (part.directionShort != null)
				{
					String[] directionShort = part.directionShort.split(" ");
					if (directionShort != null && directionShort.length > 0) {
						String line = directionShort[0];
						if (line.length() > 4) {
							line = line.substring(0, 4);
						}

						platform.add(directionShort[0]);
					} else {
						platform.add("");	
					}
				} else {
					platform.add("");
				} 
			}

		}

		// Division is in float: weight 30 with proportion 120 gives 0.25, and a proportion of 0
		// gives Infinity instead of an exception.
		for (int i = 0; i < tempUnfinalizedSegment.size(); i++) {
			float segment = tempUnfinalizedSegment.get(i);
			segments.add(segment / proportion);
		}
	}


	public final String getDepartureDate() {
		TripPoint a = firstStop();
		if (a != null) {
			return a.formatDate();
		}
		return null;
	}

	public final String getDepartureTime(Context context) {
		TripPoint a = firstStop();
		if (a != null) {
			return a.formatTime(context);
		}
		return null;
	}

	public final void setChanges(String changes) {
		this.changes = changes;
	}

	public final ArrayList<View> getViews() {
		return this.views;
	}

	@Override
	public int compareTo(Object other) {

		// Every journey compares equal; ordering by departure time is done with
		// JourneyTimeComparator.
		return 0;
	
	}

	public final long getStartTime() {
		return startTime;
	}

	public final String getDuration() {
		return duration;
	}

	public final String getChanges() {
		return changes;
	}

	public final Vector<JourneyPart> getParts() {
		return this.parts;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(" DURATION:").append(this.duration);
		builder.append(" CHANGES:").append(this.changes);
		builder.append(" PARTS:").append(this.parts.size());
		
		return builder.toString();
	}
}
