/*
 * Persists a transit stop or point of interest through ORMLite annotations and carries runtime
 * data that is not stored, such as its Line objects with Countdown departures, alternative
 * stations and lists prepared for display. Coordinates are kept as integer microdegrees, and
 * calcDistOrthodrome caches the distance to a given point in metres. compareTo then uses that
 * distance to order stations, with favourites first. setLines rebuilds the persisted linenumbers
 * text through createLineNumbers and prepairLineStrings, while createLineTypes fills linetypes
 * separately. setListOutput later picks up to three upcoming departures into parallel vectors that
 * the getListXxx getters and hasDepartues expose.
 */
package at.valtetia.app.database.beans;

import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.internal.Line;
import at.valtetia.app.util.GeoCalculator;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

@DatabaseTable(tableName = "stations")
public class Station implements Serializable, Comparable<Station>
{

	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until ORMLite inserts the row or setId is called; equalsStation falls back on it
	 * when stop ids differ.
	 */
	@DatabaseField(generatedId = true)
	private Integer	id;
	/**
	 * Unique column; equals and hashCode combine it with name.
	 */
	@DatabaseField(unique = true)
	private long	stopID;
	/**
	 * Stored in microdegrees (value / 1E6 gives degrees); a null value reads as -1 through
	 * getLongitude and getLatitude.
	 */
	@DatabaseField
	private Integer	longitude;
	@DatabaseField
	private Integer	latitude;
	@DatabaseField
	private String name;
	@DatabaseField
	private String objectname;
	/**
	 * Metres, written by calcDistOrthodrome; Integer.MAX_VALUE marks a failed calculation and null
	 * means never measured.
	 */
	@DatabaseField
	private Integer	lastdistancetostation;
	@DatabaseField
	private Boolean	isfavourite;
	@DatabaseField
	private String place;

	/**
	 * Not an ORMLite column; assign through setLines so that linenumbers is rebuilt.
	 */
	public List<Line> lines = null;

	public Vector<String>				directionStrings					= null;
	public Vector<String>				lineStrings							= null;
	public Vector<Station>				alternativeStationNames				= null;
	/**
	 * Parallel vectors filled by setListOutput: entries at the same index describe one departure
	 * row.
	 */
	private Vector<String>				mListLineStrings;
	private Vector<Integer>				mListTypeString;
	private Vector<String>				mListDestString;
	private Vector<String>				mListTimeString;
	/**
	 * Cache for getLineTypesAsIntegerArray.
	 */
	private int[] mLineTypesIntArray;

	public boolean	isFromAutoComplete	= false;

	/**
	 * Comma-and-space separated line names from createLineNumbers, while linetypes holds
	 * comma-joined type ids from createLineTypes.
	 */
	@DatabaseField
	private String	linenumbers;
	@DatabaseField
	private String	linetypes;

	public static final String	STATION_TYPE_STOP	= "stop";
	public static final String	STATION_TYPE_POI	= "poi";

	public String				mType;

	/**
	 * Set by setListOutput and true only when it produced at least one row.
	 */
	private boolean				mDepartues			= false;

	private String				mRequestID;

	private String				mSessionID;

	public String	mLinesAsString;

	public String	mCoordString;
	
	private long mLastServerRequest;
	

	/**
	 * Adds the line type to the vector if it is not contained yet.
	 * 
	 * @return true if added
	 */
	public static boolean addTypeIfNotAvailable(final Vector<Integer> vector, final int lineType)
	{
		// The loop stops at the first match and skips null entries. Example: for [1, null, 4],
		// type 4 returns false, while type 2 is appended and returns true.
		boolean found = false;
		boolean returnd = false;
		for (int i = 0; i < vector.size() && !found; i++)
		{
			Integer integer = vector.get(i);
			if (integer != null)
			{
				int type = integer.intValue();

				if (type == lineType)
					found = true;
			}
		}

		if (!found)
		{
			vector.add(Integer.valueOf(lineType));
			returnd = true;
		}

		return returnd;
	}

	/**
	 * Builds the distinct typeIds in first-seen order. Example: types 3, 3, 5 give "3,5". When
	 * lines is null, an existing value is kept and only null becomes "".
	 */
	public static void createLineTypes(final Station s)
	{
		StringBuffer buffer = new StringBuffer();
		Vector<Integer> vector = new Vector<Integer>();
		if (s.lines != null)
		{
			for (int i = 0; i < s.lines.size(); i++)
			{
				Line l = s.lines.get(i);

				// The first line's type is always new to the empty vector, so the text never
				// starts with a comma.
				if (Station.addTypeIfNotAvailable(vector, l.typeId) == true)
				{
					if (i > 0)
						buffer.append(",");
					buffer.append("" + l.typeId);
				}
			}
			s.setLineTypes(buffer.toString());
		}
		else
		{
			if (s.getLineTypes() == null)
				s.setLineTypes("");
		}

	}

	public Station()
	{
	}

	
    /**
     * Adds a Alternative station
     * @param s
     */
    public void addAlternativeStation(Station s)
    {
    	// Created lazily, so the first call starts the list.
    	if(alternativeStationNames == null)
    		alternativeStationNames = new Vector<Station>();
    	alternativeStationNames.add(s);
    }

	
	/**
	 * Returns kilometres but stores whole metres, truncated: 1.2345 km stores 1234. A missing
	 * coordinate is passed as -1E-6 degrees because the getters return -1.
	 */
	public double calcDistOrthodrome(final double dLatitude, final double dLongitude)
	{
		double distance = GeoCalculator.distanceKm(dLatitude, dLongitude, getLatitudeGrad(), getLongitudeGrad());

		// GeoCalculator signals a failed calculation with Double.MIN_VALUE. Storing
		// Integer.MAX_VALUE sorts the station after every measured one and hides the distance
		// text.
		if (distance == Double.MIN_VALUE)
		{

			setLastdistancetostation(Integer.MAX_VALUE);
		}
		else
		{
			setLastdistancetostation((int) (distance * 1000));
		}
		return distance;
	}


    /**
     * clear all alternative stations
     */
    public void clearAlternativeStations()
    {
    	// Replaces the vector rather than clearing it, so a vector obtained earlier from
    	// getAlternativeStations keeps its entries.
    	alternativeStationNames = new Vector<Station>();
    }

    
	/**
	 * Gives every non-null line a fresh empty departure vector and keeps the lines themselves.
	 */
	public void clearDepartures()
	{
		if (lines != null)
		{
		
			for (int i = 0; i < lines.size(); i++)
			{
				if (lines.get(i) != null)
				{
					lines.get(i).departures = new Vector<>();
				}
			}
			
		}

	}

	/**
	 * Compares two stations at sorting
	 * 
	 * @param another
	 *            the station to compare with this
	 */
	@Override
	public int compareTo(final Station another)
	{
		// Returning -1 means this station sorts first. Unless favourite status decides, a smaller
		// distance wins and equal distances fall back to name. Examples: 500 vs 800 gives -1, 800
		// vs 500 gives 1, 500 vs null gives -1, null vs 500 gives 1. With both null, the names
		// decide.
		int ret = -1;
		if (isfavourite != null && isfavourite == true)
		{
			if (another.isfavourite != null && another.isfavourite == true)
			{
				// both are favourites
			}
			else
			{
				// i am Favourite so move it to top
				return ret;

			}
		}
		else
		{
			if (another.isfavourite != null && another.isfavourite == true)
			{
				if (isfavourite == null || isfavourite == false)
				{
					// other is sort higher so go to bottom
					return 1;
				}
			}

			// both are non Favourites
		}

		// so both are favourites or non-favourites so sort by distance
		if (lastdistancetostation == null)
		{
			// i have no distance so move me down unless the other has none either
			if (another.lastdistancetostation != null)
				ret = 1;
			else
				ret = name.compareTo(another.name);
		}
		else
		{
			// i have a distance so move me to top of list except the other is
			// nearer or equally near
			if (another.lastdistancetostation != null && (lastdistancetostation >= another.lastdistancetostation))
			{
				if (another.lastdistancetostation < lastdistancetostation)
				{
					ret = 1;
				}
				else
				{
					ret = name.compareTo(another.name);
				}
			}
		}

		return ret;
	}

	/**
	 * Create the line string representation
	 */
	public String createLineNumbers()
	{
		// getLineStrings rebuilds the sorted list, which is then joined and stored in linenumbers.
		String numbers = createLineNumbers(getLineStrings());
		setLine_numbers(numbers);
		return numbers;
	}

	public String createLineNumbers(final Vector<String> vector)
	{

		StringBuilder builder = new StringBuilder();

		Vector<String> vectorAdded = new Vector<String>();

		// Skips names already added; a separator follows each kept entry except the input's last.
		// Example: ["1","2","2"] builds "1, 2, " because the duplicate is last, and the trailing
		// separator is cut below to give "1, 2".
		for (int i = 0; i < vector.size(); i++)
		{
			String l = vector.get(i);

			boolean isValid = true;

			for (int j = 0; j < vectorAdded.size(); j++)
			{
				String added = vectorAdded.get(j);
				if (added.equals(l) == true)
				{
					// not valid found already in list
					isValid = false;
					break;
				}

			}

			if (isValid == true)
			{
				vectorAdded.add(l);

				builder.append(l);

				if (i < vector.size() - 1)
					builder.append(", ");
			}
		}

		{

			// check if last element has a ", " in it and cancel it
			int index = builder.lastIndexOf(", ");
			// Cuts only a separator at the very end; separators inside the text stay.
			if (index != -1 && builder.length() - 2 == index)
			{
				builder.delete(index, index + 2);
			}
		}

		return builder.toString();

	}

	/**
	 * Two stations are equal when their names (both null counts as equal) and stopIDs match,
	 * consistent with hashCode.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Station other = (Station) obj;
		if (name == null)
		{
			if (other.name != null)
				return false;
		}
		else if (!name.equals(other.name))
			return false;
		
		if(stopID != other.stopID)
			return false;
		return true;
	}

	/**
	 * Looser than equals: a matching stopID is enough, and otherwise a matching database id or a
	 * matching non-null name. Example: stop ids 10 and 11 with ids null and both named "X" return
	 * true.
	 */
	public boolean equalsStation(final Station other)
	{
		if (this == other)
			return true;
		if (other == null)
			return false;

		if (other.stopID != stopID)
		{
			// not same id, so check the database id
			if (other.id != null && id != null && other.id.equals(id))
			{
				// database id same so equal
				return true;
			}

			// database id not exist or differs so use name
			if (other.name != null && name != null && other.name.equals(name) == true)
			{
				// name same so equal
				return true;
			}
			else
				return false;
		}

		return true;
	}

	public Vector<Station> getAlternativeStations()
	{
		if (alternativeStationNames == null)
			alternativeStationNames = new Vector<Station>();
		return alternativeStationNames;
	}

	/**
	 * Each getAlternativeStations call creates the vector if it is null, so a station without
	 * alternatives yields an empty array.
	 */
	public String[] getAlternativeStationsAsName()
	{
		String[] names = new String[getAlternativeStations().size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = getAlternativeStations().get(i).getName();
		}
		return names;
	}

	public String getCoordString()
	{
		return this.mCoordString;
	}
	
	/**
	 * 
	 * @return the next departure of each line as text for sharing
	 */
	public String getDeparturesAsShareString()
	{

		// For each line, takes only the first departure with computeMinutes() above 0, one text
		// row per line. A departure due in 0 minutes is skipped.
		StringBuffer buffer = new StringBuffer();
		List<Line> lines = getLines();
		if (lines != null)
		{
			for (int i = 0; i < lines.size(); i++)
			{
				Line l = lines.get(i);
				if (l != null && l.departures != null)
				{
					for (int j = 0; j < l.departures.size(); j++)
					{
						Countdown departure = l.departures.get(j);
						if (departure != null && departure.computeMinutes() > 0)
						{
							buffer.append(l.name + " | " + departure.label + " | " + departure.formatTime() + "\n");
							break;
						}
					}
				}
			}
		}

		return buffer.toString();
	}

	public String getDistanceToStationAsString()
	{
		String text = null;
		// Null or Integer.MAX_VALUE yields null. At 1000 m or more, the text is cut after one
		// decimal: 1534 gives "1.534", which becomes "1.5 km". 2000 gives "2.0 km", and 850 gives
		// "850 m".
		if (lastdistancetostation != null && lastdistancetostation != Integer.MAX_VALUE)
		{
			if (lastdistancetostation >= 1000)
			{
				text = String.valueOf(lastdistancetostation / 1000.0);

				try
				{
					int pos = text.indexOf(".");
					if (pos > 0 && pos + 2 < text.length())
						text = text.substring(0, pos + 2);

				}
				catch (Exception e)
				{
					e.printStackTrace();
					text = String.valueOf((lastdistancetostation / 1000));
				}
				text += " km";
			}
			else
			{
				text = "" + lastdistancetostation + " m";
			}
		}

		return text;
	}

	public GeoCoordinate getGeoPoint()
	{
		return new GeoCoordinate(getLatitude(), getLongitude());
	}

	public String getHistoryName()
	{
		String n = null;
		// Prefers objectname followed by ", place", then name; returns null when both are empty.
		if (objectname != null && objectname.length() > 0 && objectname.equalsIgnoreCase("") == false)
		{
			n = objectname;
			if (place != null && place.length() > 0)
				n += ", " + place;
		}
		else if (name != null && name.length() > 0 && name.equalsIgnoreCase("") == false)
			n = name;

		return n;
	}

	public Integer getId()
	{
		return id;
	}

	/**
	 * 
	 * @return the last added line
	 */
	public Line getLastAddedLine()
	{
		if (lines != null && lines.size() != 0)
		{
			return lines.get(lines.size() - 1);
		}
		return null;
	}

	public Station getLastAlternativeStation()
	{
		if(alternativeStationNames == null)
			alternativeStationNames = new Vector<Station>();
		// Callers need at least one alternative station, because Vector.lastElement throws
		// NoSuchElementException on an empty vector.
		return alternativeStationNames.lastElement();
	}

	/**
	 * 
	 * @return the TimeStamp of last changed Request
	 */
    public long getLastServerRequest()
	{
		// Written by setLastChangedSessionID.
		return mLastServerRequest;
	}

    
	public int getLastdistancetostation()
	{
		// An unmeasured distance reports the same value as a failed one.
		if (lastdistancetostation == null)
			return Integer.MAX_VALUE;
		return lastdistancetostation.intValue();
	}

	public int getLatitude()
	{
		// -1 is the missing marker, so hasCoordinates also treats a stored value of exactly -1 as
		// missing.
		if (latitude == null)
			return -1;
		return latitude.intValue();
	}

	public int getLatitude1E6()
	{
		// Unboxes directly, so unlike getLatitude it needs a stored latitude or it throws
		// NullPointerException.
		return latitude;
	}

	public double getLatitudeGrad()
	{
		int latitude = getLatitude();
		// Example: 48208000 becomes 48.208 degrees.
		return latitude / 1E6;
	}

	public double getLatitudeRadian()
	{
		return getLatitudeGrad() / 180.0 * Math.PI;
	}

	/**
	 * 
	 * @param lineID
	 * @param direction
	 * @return the line by the given line id and direction of line
	 */
	public Line getLineByID(final String lineID, final String direction)
	{
		// Needs lines to be set. It matches the name exactly and the direction case-insensitively,
		// and returns the first hit.
		for (int i = 0; i < lines.size(); i++)
		{
			if (lines.get(i).name.equals(lineID) && lines.get(i).direction.equalsIgnoreCase(direction) == true)
			{
				return lines.get(i);
			}
		}
		return null;
	}

	/**
	 * 
	 * @return the list of lines that are available on this station
	 */
	public Vector<String> getLineStrings()
	{
		// Rebuilds and re-sorts the list on every call, overwriting any vector given to
		// setLineStrings.
		prepairLineStrings();
		return lineStrings;
	}

	public String getLineTypes()
	{
		return linetypes;
	}

	public int[] getLineTypesAsIntegerArray()
	{
		// The parsed array is cached after the first call, so a later setLineTypes does not change
		// what is returned. Entries that fail to parse stay 0; an empty list has no types.
		if (mLineTypesIntArray != null)
			return mLineTypesIntArray;

		// Example: "1,4" gives [1, 4] and "1,x" gives [1, 0]. An empty or null value returns null
		// without caching.
		if (linetypes != null && linetypes.length() > 0)
		{
			String[] str = linetypes.split(",");
			if (str != null)
			{
				int[] intArray = new int[str.length];
				for (int i = 0; i < intArray.length; i++)
				{
					try
					{
						intArray[i] = Integer.parseInt(str[i]);
					}
					catch (Exception e)
					{
					}
				}
				mLineTypesIntArray = intArray;
				return mLineTypesIntArray;
			}
		}
		return null;
	}

	public String getLine_numbers()
	{
		return linenumbers;
	}

	public List<Line> getLines()
	{
		return lines;
	}

	public Vector<String> getListDestString()
	{
		return mListDestString;
	}

	public Vector<String> getListLineStrings()
	{
		return mListLineStrings;
	}

	public Vector<String> getListTimeString()
	{
		return mListTimeString;
	}

	public Vector<Integer> getListTypes()
	{
		return mListTypeString;
	}

	public int getLongitude()
	{
		if (longitude == null)
			return -1;
		return longitude.intValue();
	}

	public int getLongitude1E6()
	{
		return longitude;
	}

	public double getLongitudeGrad()
	{
		int longitude = getLongitude();
		return longitude / 1E6;
	}

	public double getLongitudeRadian()
	{
		return getLongitudeGrad() / 180.0 * Math.PI;
	}

	public String getName()
	{
		return name;
	}

	public String getNavigationString()
	{

		StringBuilder builder = new StringBuilder();

		if (getLatitude() != -1)
		{
			// Produces "lat,lon" in degrees, or an empty string when the latitude is missing.
			builder.append(getLatitude() / 1E6 + "," + getLongitude() / 1E6);
		}

		return builder.toString();
	}

	public String getObjectname()
	{
		return objectname;
	}

	public String getPlace()
	{
		return place;
	}

	public String getRequestID()
	{
		return this.mRequestID;
	}

	public String getSessionID()
	{
		return this.mSessionID;
	}

	public long getStopID()
	{
		return stopID;
	}

	public String getType()
	{
		return mType;
	}

	public boolean hasCoordinates()
	{
		if (getLatitude() != -1 && getLongitude() != -1)
			return true;
		else
			return false;
	}

	public boolean hasDepartues()
	{
		return mDepartues;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		// Folds the long stopID into an int by xor-ing its high and low halves.
		result = prime * result + (int) (stopID ^ (stopID >>> 32));
		return result;
	}

	public boolean isFavourite()
	{
		if (isfavourite == null)
			return false;
		return isfavourite.booleanValue();
	}

	/**
	 * Creates the list of Lines that are available
	 */
	public void prepairLineStrings()
	{
		// Only consecutive duplicates are dropped: A, A, 5 gives [A, 5], but A, 5, A keeps all
		// three before sorting.
		if (lines != null && lines.size() > 0)
		{
			if (lineStrings == null)
				lineStrings = new Vector<String>();
			else
				lineStrings.clear();

			String lastLine = "";

			for (int i = 0; i < lines.size(); i++)
			{
				String line = lines.get(i).name;

				if (line.equals(lastLine) == false)
				{
					lineStrings.add(line);
				}
				else
					line = lastLine;

				lastLine = line;
			}
		}
		else
		{
			lineStrings = new Vector<String>();
		}
		// numeric lines first in ascending order, other lines alphabetically
		Collections.sort(this.lineStrings, new Comparator<String>()
		{
			@Override
			public int compare(final String object1, final String object2)
			{
				// Numbers come before text and are compared numerically: ["10","2","N"] sorts to
				// ["2","10","N"]. When only object2 is numeric, returner keeps its initial 1.
				int returner = 1;
				int number1 = -1;
				try
				{
					number1 = Integer.parseInt(object1);
				}
				catch (Exception e)
				{
				}

				int number2 = -1;
				try
				{
					number2 = Integer.parseInt(object2);
				}
				catch (Exception e)
				{
				}

				if (number1 == -1 && number2 == -1)
				{
					// am both string so sort by alphabet
					returner = object1.compareTo(object2);
				}
				else if (number1 != -1)
				{
					if (number2 == -1)
					{
						returner = -1;
					}
					else
					{
						// am both number so sort
						if (number1 < number2)
							returner = -1;
						else if (number1 <= number2)
							returner = 0;
						else
							returner = 1;
					}
				}

				return returner;
			}
		});
	}

	public void setAlternativeStations(final Vector<Station> vector)
	{
		this.alternativeStationNames = vector;
	}

	public void setCoordString(final String coordString)
	{
		this.mCoordString = coordString;
	}

	public void setDirectionStrings(final Vector<String> vector)
	{
		directionStrings = vector;
	}

	public void setId(final Integer id)
	{
		this.id = id;
	}

	/**
	 * Sets the time stamp of the last server request
	 * 
	 * @param timeStamp
	 */
	public void setLastChangedSessionID(final long timeStamp)
	{
		this.mLastServerRequest = timeStamp;
	}

	public void setLastdistancetostation(final int lastdistancetostation)
	{
		this.lastdistancetostation = lastdistancetostation;
	}

	public void setLatitude(final int latitude)
	{
		this.latitude = latitude;
	}

	public void setLineStrings(final Vector<String> vector_LineInfos)
	{
		this.lineStrings = vector_LineInfos;
	}

	public void setLineTypes(final String linestypes)
	{
		this.linetypes = linestypes;
	}

	public void setLine_numbers(final String line_numbers)
	{
		this.linenumbers = line_numbers;
	}

	public void setLines(final List<Line> lines)
	{
		// Clears the cached mLinesAsString and recomputes linenumbers; linetypes is left to
		// createLineTypes.
		this.lines = lines;
		mLinesAsString = null;
		createLineNumbers();
	}

	/**
	 * Sorts the shared list in place, then takes up to three unfiltered lines and for each the
	 * first departure not yet gone. Up to 99 minutes shows as "N min", and later departures show
	 * formatTime(), so 120 minutes uses the clock time. With no rows, all four vectors become null
	 * and hasDepartues returns false.
	 */
	public void setListOutput(final LineFilter filter)
	{
		List<Line> lines = getLines();
		Line.sortLines(lines);
		if (lines != null && lines.size() > 0)
		{
			int remainingByCount = Math.min(lines.size(), 3); // Anzahl der zu verarbeitenden Zeilen

			Vector<String> vectorLineStrings = new Vector<String>();
			Vector<Integer> vectorTypeString = new Vector<Integer>();
			Vector<String> vectorDestString = new Vector<String>();
			Vector<String> vectorTimeString = new Vector<String>();

			// The counter drops only when a row is added, so filtered lines or lines without
			// departures do not use up the three slots.
			for (int i = 0; i < lines.size() && remainingByCount > 0; i++)
			{
				Line line = lines.get(i);
				if (filter != null && filter.isLineFiltered(line) == true)
					continue;

				if (line == null || line.departures == null || line.departures.size() <= 0)
				{
					continue;
				}

				for (int k = 0; k < line.departures.size(); k++)
				{
					Countdown d = line.departures.get(k);
					if (d == null)
						continue;

					int minutes = d.computeMinutes();
					if (minutes >= 0) // Linie faehrt noch
					{
						if (minutes <= 99)
							vectorTimeString.add(String.valueOf(minutes) + " min");
						else
							vectorTimeString.add(d.formatTime());

						vectorDestString.add(line.direction);

						vectorLineStrings.add(line.name);
						vectorTypeString.add(Integer.valueOf(line.typeId));

						remainingByCount--;

						// Each line contributes at most one row.
						break;
					}
				}
			}

			if (vectorLineStrings.size() > 0)
			{
				mListLineStrings = vectorLineStrings;
				mListTypeString = vectorTypeString;
				mListDestString = vectorDestString;
				mListTimeString = vectorTimeString;

				mDepartues = true;
				return;
			}
		}

		mListLineStrings = null;
		mListTypeString = null;
		mListDestString = null;
		mListTimeString = null;

		mDepartues = false;
	}

	public void setLongitude(final int longitude)
	{
		this.longitude = longitude;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	/**
	 * Copies the current name, so call setName first or objectname may get a null or outdated
	 * name.
	 */
	public void setObjectname(final String objectname)
	{
		//	If the object name contains 'WGS84' the station name is used instead.
		if(objectname != null && objectname.contains("WGS84"))
			this.objectname = this.name;
		else
			this.objectname = objectname;
	}

	public void setPlace(final String place)
	{
		this.place = place;
	}

	public void setRequestID(final String requestID)
	{
		this.mRequestID = requestID;
	}

	public void setSessionID(final String sessionID)
	{
		this.mSessionID = sessionID;
	}

	public void setStopID(final long id)
	{
		this.stopID = id;
	}

	public void setType(final String type)
	{
		this.mType = type;
	}

	public void setfavourite(final boolean isfavourite)
	{
		this.isfavourite = isfavourite;
	}
	
	
	public void sortLines()
	{
		Line.sortLines(getLines());
	}

	@Override
	public String toString()
	{
		// A null name gives the text "null" through string concatenation.
		if (getObjectname() != null)
			return getObjectname();
		else
			return "" + getName();
	}
}
