/*
 * Base for stop-finder parsers: subclasses implement parse, and two static helpers read a reader
 * fully into one string and turn a JSON array of places into Station objects. Only entries whose
 * anyType equals "stop", ignoring case, are added to the list.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.StationList;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class StopFinderParser {

	public abstract boolean parse(BufferedReader r, StationList l);

	/**
	 * Lines are joined without their line breaks until readLine returns null at the end of the
	 * stream.
	 */
	protected static String readStream(BufferedReader r) throws IOException {
		StringBuilder build = new StringBuilder();
		while (true) {
			String line = r.readLine();
			if (line == null) {
				break;
			}
			build.append(line);
		}
		return build.toString();
	}

	protected static void parseStations(JSONArray elements, StationList l) throws JSONException {
		for (int i = 0; i < elements.length(); ++i) {
			JSONObject jo = elements.getJSONObject(i);
			if (jo != null) {
				String name = "";
				String object = "";
				String place = "";
				String[] coords = null;
				String type = "";
				String statId = "";

				// -1 marks a missing or non-numeric stateless ID, so setStopID is skipped for it.
				long stopControlId = -1;
				if (!jo.isNull("name")) {
					name = jo.getString("name");
				}
				if (!jo.isNull("object")) {
					object = jo.getString("object");
				}
				if (!jo.isNull("stateless")) {
					statId = jo.getString("stateless");
				}
				if (statId != null) {
					try {
						stopControlId = Long.parseLong(statId);
					} catch (Exception ex) {
						// ignore
					}
				}

				if (jo.has("anyType")) {
					type = jo.getString("anyType");
				}

				if (jo.has("street")) {
					jo.getString("street");
				}

				if (jo.has("postcode")) {
					jo.getString("postcode");
				}

				// Coordinates arrive as one comma-separated string; coords[0] is longitude and
				// coords[1] latitude, and any other number of parts leaves the station without a
				// position.
				if (!jo.isNull("ref")) {
					JSONObject ref = jo.getJSONObject("ref");
					if (!ref.isNull("coords")) {
						String coordsString = ref.getString("coords");
						coords = coordsString.split(",");
					}
					if (!ref.isNull("place")) {
						place = ref.getString("place");
					}
					if (!ref.isNull("placeID")) {
						String placeid = ref.getString("placeID");
						Integer.parseInt(placeid);
					}
				}

				Station st = new Station();
				st.isFromAutoComplete = true;

				st.setName(name);
				st.setObjectname(object);
				st.setPlace(place);
				st.setType(type);
				if (coords != null && coords.length == 2) {
					// E.g. "16.372,48.208" gives latitude 48208000 and longitude 16372000.
					st.setLatitude((int) (Double.parseDouble(coords[1]) * 1000000));
					st.setLongitude((int) (Double.parseDouble(coords[0]) * 1000000));
				}
				if (stopControlId != -1) {
					st.setStopID(stopControlId);
				}
				// Entries of any other type are parsed but not added to the list.
				if (type != null) {
					if (type.equalsIgnoreCase("stop")) {
						l.addStation(st);
						if (Application.debugLogging) {
							Log.i("DEBUG", name + " " + object + " " + place + " " + coords + " ");
						}
					}
				}
			}
		}
	}

}
