/*
 * Mirrors a nested public-field reply: a Message with the server time and a Data block of
 * monitors, traffic infos, POIs and their categories. Each Monitor pairs a stop location with its
 * lines, and each line carries departures whose times are kept as strings. Those strings are
 * parsed on demand with a SimpleDateFormat that the caller passes in. A parse failure prints a
 * stack trace and falls back to the current clock for the server time, or to null for departure
 * times. Line.eqalsLine links a reply line to an app-internal Line by name and direction.
 */
package at.valtetia.app.net.json.wl;

import at.valtetia.app.net.listeners.WienerLinienRequest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WLDMResponse {

	public Message message;
	public Data data;
	
	/**
	 * Status block of the reply; getTime turns its serverTime string into epoch milliseconds.
	 */
	public static class Message {
		public Integer messageCode;
		public String serverTime;
		public String value;
		
		/**
		 * A missing or unparseable serverTime falls back to the device clock, so callers get a
		 * usable long rather than an error.
		 */
		public long getTime(SimpleDateFormat dateFormat) {
			if (serverTime != null) {
				try {
					// The caller's pattern must match serverTime's text; SimpleDateFormat
					// instances are not thread-safe, so one shared format needs care across
					// threads.
					return dateFormat.parse(serverTime).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			return System.currentTimeMillis();
		}
	}
	
	public static class Data {
		public Monitor[] monitors;
		
		public TrafficInfo[] trafficInfos;
		public TrafficInfoCategorie[] trafficInfoCategories;
		
		public Poi[] pois;
		public PoiCategorie[] poiCategories;
	}
	
	public static class TrafficInfoCategorie {
		public Integer id;
		public String name;
		public String title;
		public Integer refTrafficInfoCategoryGroupId;
	}
	
	public static class TrafficInfo {
		public String name;
		public String title;
		public String description;
		public Attribute attributes;
		public String[] relatedLines; 
		public Integer[] relatedStops;
		
		public Integer refTrafficInfoCategoryId;	
	}
	
	public static class PoiCategorie {
		public Integer id;
		public String name;
		public String title;
		public Integer refPoiCategoryGroupId;
	}
	
	public static class Poi {
		public String id;
		public String name;
		public String title;
		public String description;
		public Attribute attributes;

		public Integer refPoiCategoryId;

		
		/**
		 * Falls back to name when the reply has no id, so a POI still has a key; the result is
		 * null only when both are null.
		 */
		public String getId() {
			if (id != null)
				return id;
			return name;
		}
	}
	
	public static class Attribute {
		public String station;
		public String location;
		public String towards;
		public String reason;
		public String status;
		public String ausBis;
		public String ausVon;
		public String[] relatedLines;
		public Integer[] relatedStops;
	}
	
	public static class Monitor {
		public LocationStop locationStop;
		public Line[] lines;
	}
	
	public static class LocationStop {
		public String type;
		public Geometry geometry;
		public Propertie properties;
	}
	
	public static class Propertie {
		public String type;
		public String name;
		public String title;
		public String municipality;
		public String municipalityId;
		public String coordName;
		public String gate;
	}
	
	public static class Geometry {
		public String type;
		public double[] coordinates;
	}
	
	public static class Line {
		public String name;
		public String richtungsId;
		public String direction;
		public Boolean barrierFree;
		public Boolean trafficjam;
		public Integer lineId;
		public String type;
		public Boolean realtimeSupported;
		/**
		 * This towards value, not direction, is what eqalsLine compares with the internal line's
		 * direction.
		 */
		public String towards;
		public Departures departures;
		public String platform;
		// Same line name (ignoring case and whitespace) and a matching direction
	    public boolean eqalsLine(at.valtetia.app.internal.Line line) {
	    	// A null line or a null name on either side counts as no match instead of throwing.
	    	if (line == null) return false;
	    	if (line.name == null) return false;
	    	if (name == null) return false;
	    	// Names compare after trim and upper-casing, so " 5a" matches "5A"; the direction test
	    	// goes to WienerLinienRequest.namesMatch with this towards, the internal direction and
	    	// "wien".
	    	return line.name.trim().toUpperCase().equals(name.trim().toUpperCase()) && WienerLinienRequest.namesMatch(towards, line.direction, "wien");
	    }
	}
	
	public static class Departures {
		public Departure[] departure;
	}
	
	public static class Departure {
		public DepartureTime departureTime;
		public Vehicle vehicle;
	}
	
	public static class Vehicle {
		public String towards;
		public String type;
		public Integer linienId;
		public Boolean trafficjam;
		public Boolean realtimeSupported;
		public Boolean barrierFree;
	}
	
	/**
	 * Planned and real times stay raw strings; each getter parses them again with the caller's
	 * format on every call, with nothing cached.
	 */
	public static class DepartureTime {
		public String timePlanned;
		public String timeReal;
		/**
		 * A primitive int, so it reads 0 when never assigned from the reply.
		 */
		public int countdown;
		
		/**
		 * Returns null when timePlanned is missing or fails to parse, so callers must null-check
		 * the result.
		 */
		public Date getPlanned(SimpleDateFormat dateFormat) {
			if (timePlanned != null) {
				try {
					return dateFormat.parse(timePlanned);
				} catch (ParseException e) {
					e.printStackTrace();
				}	
			}
			return null;
		}
		
		/**
		 * True only means a real-time string is present; it can still fail to parse in getReal.
		 */
		public boolean hasRealTime() {
			return timeReal != null;
		}
		
		public Date getReal(SimpleDateFormat dateFormat) {
			if (timeReal != null) {
				try {
					return dateFormat.parse(timeReal);
				} catch (ParseException e) {
					e.printStackTrace();
				}	
			}
			return null;
		}
		
		/**
		 * True means getDepartureTime has a string to try, though a parse failure still gives
		 * null.
		 */
		public boolean hasTime() {
			return timeReal != null || timePlanned != null;
		}
		
		public Date getDepartureTime(SimpleDateFormat dateFormat) {
			// Real time wins over planned: with both set the real string is parsed, with only
			// timePlanned set that one is used, and with neither the method returns null.
			String timeRaw = timeReal == null ? timePlanned : timeReal;
			if (timeRaw != null) {
				try {
					return dateFormat.parse(timeRaw);
				} catch (ParseException e) {
					e.printStackTrace();
				}	
			}
			return null;
		}
	}
	
}
