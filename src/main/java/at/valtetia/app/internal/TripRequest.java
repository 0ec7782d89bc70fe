package at.valtetia.app.internal;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class TripRequest {

	public TripHistory tripHistory;

	/**
	 * From name
	 * To name
	 */
	public String fromName;
	public String toName;

	/**
	 * From id
	 * To id
	 */
	public String fromId;
	public String toId;

	/**
	 * -1 when the start (stop) was found, 1 when several stations match, else the server's code.
	 */
	public int startStatus = -1;
	public int stopStatus = -1;

	public Vector<Station> startStations = new Vector<Station>();
	public String viaName;
	
	public Vector<Station> stopStations = new Vector<Station>();

	public Station origin;
	public Station destination;

	public boolean searchFlag;

	public String errorMessage;
	public boolean noTrip;

	/**
	 * Value if this is a time departure or time arrival
	 */
	private boolean isTimeDeparture;

	/**
	 * Schedule time
	 */
	private Calendar scheduleTime;


	public long scheduleMillis;

	/**
	 * Indicates if the start / stop value is a station (type 3)
	 */
	private boolean startIsStation;
	private boolean stopIsStation;

	/**
	 * Indiates if the trip request is a foot only trip
	 */
	private boolean isFoot;

	/**
	 * Indiates if the trip request is the fastest
	 */
	private boolean isFastest;
	
	public boolean stopAmbiguous;

	public boolean startAmbiguous;


	/**
	 * The journeys
	 */
	public Vector<Journey> journeys;

	/**
	 * Returns the first station in the first trip of this trip request.
	 * If the request doenst contain any journeys / parts / trips -> it will return null
	 * 
	 * @return
	 */
	public Station getFirstStation()
	{
		Station result = null;
		try 
		{
			// Any missing journey, part or trip throws, and the exception turns into a null
			// result; a null journeys also ends up here.
			JourneyPart first = journeys.firstElement().getParts().firstElement();
			result = first.trips.firstElement().station;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return result;
	}

	public void setTripHistory(final TripHistory tripHistory) {
		this.tripHistory = tripHistory;

		// Copies the history flags into private fields. A null tripHistory throws after the field
		// was already assigned.
		isTimeDeparture = tripHistory.isTimeDeparture();
		startIsStation = tripHistory.getStartType() == TripHistory.TYPE_POSITION;
		stopIsStation = tripHistory.getStopType() == TripHistory.TYPE_POSITION;
		isFoot = tripHistory.isFoot();
		isFastest = tripHistory.isFastest();



		// Origin and destination are reset so that stations from a previous request do not carry
		// over.
		origin = null;
		destination = null;

		Calendar cal = Calendar.getInstance();
		// getScheduleTime is read as epoch millis. scheduleMillis is not updated here.
		Date date = new Date(tripHistory.getScheduleTime());
		cal.setTime(date);

		this.scheduleTime = cal;
	}	
}
