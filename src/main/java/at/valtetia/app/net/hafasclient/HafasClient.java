/*
 * Talks to a timetable server over HTTP and turns its XML and JSON replies into the app's own
 * station, line, countdown and journey objects. The constructor fixes the date and time formats,
 * the text encodings and the language-specific request paths. The public request methods each
 * start a worker thread and return at once. The parse methods are then used to build departure
 * lists (parseDepartures with findOrAddLine), stop suggestions (addSuggestions) and trip results
 * (fetchTrip, then handleTripResponse, fillTripResult and parseConnectionList). Results and
 * failures go back through the ServerRequest base class via sendResultObject or notifyStageOne,
 * and mapProductToType turns product codes into the internal numeric line types used by both the
 * departure and trip parsers.
 */
package at.valtetia.app.net.hafasclient;

import android.os.Handler;
import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.MapPoint;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.internal.TripPoint;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.internal.JourneyTimeComparator;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.json.hafas.StopResponse;
import at.valtetia.app.net.json.hafas.Suggestions;
import at.valtetia.app.net.xml.hafas.trip.ReqC;
import at.valtetia.app.net.xml.hafas.trip.response.Arr;
import at.valtetia.app.net.xml.hafas.trip.response.Attribute;
import at.valtetia.app.net.xml.hafas.trip.response.AttributeVariant;
import at.valtetia.app.net.xml.hafas.trip.response.BasicStop;
import at.valtetia.app.net.xml.hafas.trip.response.ConRes;
import at.valtetia.app.net.xml.hafas.trip.response.ConSection;
import at.valtetia.app.net.xml.hafas.trip.response.ConSectionList;
import at.valtetia.app.net.xml.hafas.trip.response.Connection;
import at.valtetia.app.net.xml.hafas.trip.response.ConnectionList;
import at.valtetia.app.net.xml.hafas.trip.response.Dep;
import at.valtetia.app.net.xml.hafas.trip.response.Err;
import at.valtetia.app.net.xml.hafas.trip.response.GisRoute;
import at.valtetia.app.net.xml.hafas.trip.response.JourneyAttribute;
import at.valtetia.app.net.xml.hafas.trip.response.JourneyAttributeList;
import at.valtetia.app.net.xml.hafas.trip.response.Overview;
import at.valtetia.app.net.xml.hafas.trip.response.PassList;
import at.valtetia.app.net.xml.hafas.trip.response.ResC;
import at.valtetia.app.net.xml.hafas.trip.response.Time;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Final subclass of ServerRequest; the methods here run on the worker threads that the request
 * methods start.
 */
public final class HafasClient extends ServerRequest {
	/**
	 * Combined in parseDepartures: dateFormat reads the day ("dd.MM.yy") and timeFormat reads the
	 * clock time ("HH:mm") of each departure.
	 */
	private java.text.SimpleDateFormat dateFormat, timeFormat;
	/**
	 * Charset for the trip POST body and reply and for station table replies; the constructor
	 * always sets it to ISO-8859-1.
	 */
	private String charset;
	Application application;
	public String languageCode;

	/**
	 * Number of bits behind allBitsMask and allOnesString; set once to 14 in the constructor.
	 */
	private final int bitWidth;

	/**
	 * Relative request paths; the constructor fills them with the one-letter language code in
	 * place of <LANG>.
	 */
	String stopLookupPath, boardPath, queryPath, tripQueryPath;
	String encoding;
	/**
	 * Stays null unless the provider supplies a non-empty key.
	 */
	String accessKey = null;

	public HafasClient(AnalyticsTracker analyticsTracker, Handler handler,
			Application application) {
		super(analyticsTracker, handler, application);

		this.application = application;

		// Both formats use the default locale; they are pure numeric patterns, so locale only
		// matters for parsing digits.
		dateFormat = new java.text.SimpleDateFormat("dd.MM.yy",
				java.util.Locale.getDefault());
		timeFormat = new java.text.SimpleDateFormat("HH:mm",
				java.util.Locale.getDefault());

		bitWidth = 14;

		// A null or empty provider key leaves accessKey at null, so an empty key counts as no key.
		if (application.getProvider().getKey() != null
				&& application.getProvider().getKey().length() > 0) {
			this.accessKey = application.getProvider().getKey();
		}
		// A null or empty provider encoding falls back to ISO-8859-1.
		if (application.getProvider().getEncoding() != null
				&& application.getProvider().getEncoding().length() > 0) {
			this.encoding = application.getProvider().getEncoding();
		} else {
			this.encoding = "ISO-8859-1";
		}

		this.charset = "ISO-8859-1";

		languageCode = "de";
		// The short code defaults to "d", and an unmatched locale keeps it: "fr" keeps
		// languageCode "fr" with short code "d".
		String langCodeShort = "d";
		languageCode = Locale.getDefault().getLanguage();

		//@formatter:off
		if (languageCode.contains("de")) {
					// Checks use contains and run top to bottom, so the first match wins; Danish
					// maps to languageCode "dk" with short code "m".
					languageCode = "de"; langCodeShort = "d";
		} else if (languageCode.contains("en")) {
				languageCode = "en"; langCodeShort = "e";
		} else if (languageCode.contains("da")) {
				languageCode = "dk"; langCodeShort = "m";
		} else if (languageCode.contains("it")) {
				languageCode = "it"; langCodeShort = "t";
		} else if (languageCode.contains("po")) { 
				languageCode = "po"; langCodeShort = "p";
		} else if (languageCode.contains("es")) { 
				languageCode = "es"; langCodeShort = "h"; 
		} else if (languageCode.contains("pl")) { 
				languageCode = "pl"; langCodeShort = "p";
		} else if (languageCode.contains("nl")) { 
			languageCode = "nl"; langCodeShort = "n"; 
		}
			if (application.isDebug()) {
				Log.e("URL"," Hafas Language settings mLangCode: "
						+ languageCode + " short:" + langCodeShort );
			}
			//@formatter:on

		queryPath = "query.exe/<LANG>n";
		// A non-empty provider query path replaces the default query.exe part, but the "/<LANG>n"
		// suffix is still added.
		if (application.getProvider().getQuery() != null
				&& application.getProvider().getQuery().length() > 0) {
			queryPath = application.getProvider().getQuery() + "/<LANG>n";
		}
		// With English, for example, this gives query.exe/en, stboard.exe/en, query.exe/eny and
		// ajax-getstop.exe/eny.
		queryPath = queryPath.replace("<LANG>", langCodeShort);
		boardPath = ("stboard.exe/<LANG>n").replace("<LANG>", langCodeShort);
		tripQueryPath = ("query.exe/<LANG>ny").replace("<LANG>", langCodeShort);
		stopLookupPath = "ajax-getstop.exe/<LANG>ny".replace("<LANG>",
				langCodeShort);
	}

	/**
	 * Returns null when the station table has no journeys. Otherwise the result wraps the given
	 * station, whose lines are filled in place, so the caller reads the departures through the
	 * station. An exception partway through still returns the response with the lines parsed so
	 * far.
	 */
	DepartureResponse parseDepartures(at.valtetia.app.net.xml.hafas.StationTable st,
			Station station, DepartureResponse.REQUEST_TYPE reqType) {
		DepartureResponse response = null;
		long currenttime = System.currentTimeMillis();
		List<at.valtetia.app.net.xml.hafas.Journey> journeys = st.getJournies();
		if (journeys != null && journeys.size() > 0) {
			response = new DepartureResponse(station);
			response.requestType = reqType;
			try {
				// Countdowns from an earlier request are cleared first, so each line shows only
				// the departures of this reply.
				List<at.valtetia.app.internal.Line> listOfLines = station.getLines();
				if (listOfLines != null) {
					for (int i = 0; i < listOfLines.size(); i++) {
						at.valtetia.app.internal.Line lineItem = listOfLines.get(i);
						if (lineItem != null) {
							lineItem.departures = new Vector<at.valtetia.app.internal.Countdown>();
						}
					}
				}

				// Each journey becomes a countdown on a line keyed by direction and name; null
				// entries are skipped.
				for (int i = 0; i < journeys.size(); i++) {
					at.valtetia.app.net.xml.hafas.Journey j = journeys.get(i);
					if (j != null) {
						at.valtetia.app.internal.Line l = new at.valtetia.app.internal.Line();
						// The direction falls back to the target location when the journey has no
						// explicit direction.
						if (j.getDir() != null) {
							l.direction = j.getDir();
						} else {
							l.direction = j.getTargetLoc();
						}
						if (j.getProd() != null) {
							String prod = j.getProd();
							// The product string holds the name before '#' and the type after it;
							// a string without '#' falls back to the journey's own name.
							String[] prodTypeName = prod.split("#");
							if (prodTypeName != null && prodTypeName.length >= 2) {
								try {
									l.type = prodTypeName[1].trim();
									// Every occurrence of the type text is removed from the name:
									// "Bus 13A#Bus" gives type "Bus" and name "13A".
									l.name = prodTypeName[0].replace(
											l.type, "").trim();

									// Type 3 shows the type alone as its name. Type 6 puts the
									// type before names of up to three characters: "S 1#S" gives
									// "S1", and longer names are replaced by the type.
									l.typeId = mapProductToType(l.type);
									if (l.typeId == 3) {
										l.name = l.type;
									} else if (l.typeId == 6) {
										if (l.name.length() <= 3) {
											l.name = l.type + l.name;
										} else {
											l.name = l.type;
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
									l.name = j.getHafasname();
								}
							} else {
								l.name = j.getHafasname();
							}
						} else {
							l.name = j.getHafasname();
						}
						// An equal line already on the station is reused, so departures with the
						// same direction and name gather under one line object.
						l = findOrAddLine(station, l);

						// Date
						Date date = dateFormat.parse(j.getFpDate());
						// The parsed date is at midnight; hour and minute are then copied in from
						// the parsed time, so fpTime "07:45" gives 07:45 on the fpDate day.
						Calendar departureTime = Calendar
								.getInstance(Locale.getDefault());
						departureTime.setTime(date);
						// time
						Date time = timeFormat.parse(j.getFpTime());
						Calendar mTime = Calendar.getInstance(Locale
								.getDefault());
						mTime.setTime(time);
						departureTime.set(Calendar.HOUR_OF_DAY,
								mTime.get(Calendar.HOUR_OF_DAY));
						departureTime.set(Calendar.MINUTE,
								mTime.get(Calendar.MINUTE));

						// The countdown is built from the current time and the combined departure
						// time, and the countdown's count is then replaced by the reply's delay in
						// minutes.
						Countdown c = Countdown.create(currenttime, 0,
								departureTime, l.direction);
						c.count = j.getDelayInMin();
						c.extraInfo = j.getPlatform();
						c.extraDetail = j.getInfo();
						// A line that findOrAddLine added just now was not part of the reset loop,
						// so its list may still be missing.
						if (l.departures == null) {
							l.departures = new Vector<at.valtetia.app.internal.Countdown>();
						}

						l.departures.add(c);
					}
				}
				// Line types, line numbers and the list output are rebuilt only after all
				// departures are added, so the filter sees the complete set.
				Station.createLineTypes(station);
				station.createLineNumbers();
				station.setListOutput(application
						.getLineFilterForStation(station));
			} catch (Exception e) {
				e.printStackTrace();
				if (debugMode) {
					android.util.Log.e("DEBUG", "No line numbers found");
				}
			}
		} else {
			if (debugMode) {
				android.util.Log.e("DEBUG", "No line numbers found");
			}
		}
		return response;
	}

	/**
	 * Matches on direction and name, both ignoring case; the first match wins. With no match the
	 * given line itself is appended and returned, so the caller always gets the instance stored on
	 * the station.
	 */
	private static at.valtetia.app.internal.Line findOrAddLine(Station station, at.valtetia.app.internal.Line line) {
		at.valtetia.app.internal.Line result = null;
		if (station.lines == null) {
			station.lines = new ArrayList<at.valtetia.app.internal.Line>();
		}
		for (int i = 0; i < station.lines.size(); i++) {
			at.valtetia.app.internal.Line existing = station.lines.get(i);
			if (existing.direction.equalsIgnoreCase(line.direction)
					&& existing.name.equalsIgnoreCase(line.name)) {
				result = existing;
				break;
			}
		}
		if (result == null) {
			result = line;
			station.lines.add(line);
		}
		return result;
	}

	/**
	 * Serialises the request to XML, POSTs it and parses the reply into ResC. A reply that cannot
	 * be read or parsed gives null, while failures before reading (bad URL, network errors) reach
	 * the caller unchecked through rethrowUnchecked.
	 */
	ResC fetchTrip(String url, ReqC request) {
		try {
			// Create serializer
			Serializer serializer = new Persister();
			// The request is written into a text buffer first, because the XML declaration has to
			// be put in front of the body before sending.
			StringBuilderStream writer = new StringBuilderStream(this);
			serializer.write(request, writer);
			String xmlSend = writer.toString();

			if (application.isDebug()) {
				Log.e("URL", "fetchTrip: " + url);
				android.util.Log.e("DEBUG", "xmlSend:" + xmlSend);
			}
			// The same charset is used to encode the body and to decode the reply.
			String mCharSet = this.charset;
			if (mCharSet == null || mCharSet.length() <= 0) {
				mCharSet = "ISO-8859-1";
			}

			// Only the socket read timeout is set, to 45 seconds; connecting uses the client's
			// defaults.
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setSoTimeout(httpParameters, 45 * 1000);
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost httpPost = new HttpPost();
			httpPost.setURI(new URI(url));
			httpPost.setHeader("Cache-Control", "no-cache");
			httpPost.setHeader("User-Agent",
					"DBNavigator/2.1.7 CFNetwork/609 Darwin/13.0.0");

			StringEntity entity = new StringEntity("<?xml version=\"1.0\" ?>"
					+ xmlSend, mCharSet);
			entity.setContentType("text/xml");
			httpPost.setEntity(entity);

			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity httpEntity = response.getEntity();
			InputStream is = httpEntity.getContent();
			InputStreamReader isr = new InputStreamReader(is, mCharSet);
			BufferedReader in = new BufferedReader(isr);

			try {
				// Lines are joined with "\n", so the line breaks are normalised but the content of
				// the reply is unchanged.
				StringBuffer xml = new StringBuffer();
				String line;
				while ((line = in.readLine()) != null) {
					xml.append(line + "\n");
				}

				String xmlResult = xml.toString();
				android.util.Log.e("DEBUG", "xmlReceive:" + xmlResult);

				return serializer.read(ResC.class, xmlResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	/**
	 * Builds the trip endpoint object from a history entry: isFrom selects the start fields,
	 * otherwise the stop fields. Type 1 gives a station with id and name, type 2 an address with
	 * name only, type 3 a point of interest from the coordinates; any other type gives null.
	 */
	protected static Object toLocation(TripHistory item, boolean isFrom) {
		Object result = null;
		String name, id;
		int x, y, type;
		type = item.getStartType();
		id = item.getStartID();
		name = item.getStartName();
		x = item.getStartLongitude();
		y = item.getStartLatitude();
		if (!isFrom) {
			type = item.getStopType();
			id = item.getStopID();
			name = item.getStopName();
			x = item.getStopLongitude();
			y = item.getStopLatitude();
		}
		switch (type) {
		case 1:
			at.valtetia.app.net.xml.hafas.trip.Station station = new at.valtetia.app.net.xml.hafas.trip.Station();
			result = station;
			station.setExternalId(id);
			station.setName(name);
			// Coordinates are set only when both are non-zero, so a stored 0 means "no position"
			// and the station goes by id and name alone.
			if (x != 0 && y != 0) {
				station.setX(x);
				station.setY(y);
			}
			break;
		case 2:
			at.valtetia.app.net.xml.hafas.trip.Address address = new at.valtetia.app.net.xml.hafas.trip.Address();
			result = address;
			address.setName(name);
			break;
		case 3:
			// The point is given in WGS84 with longitude (x) first and latitude (y) second, as
			// decimal strings of the stored integers.
			at.valtetia.app.net.xml.hafas.trip.Poi poi = new at.valtetia.app.net.xml.hafas.trip.Poi("WGS84",
					String.valueOf(x), String.valueOf(y));
			result = poi;
			break;
		default:
			result = null;
			break;
		}
		return result;
	}

	/**
	 * Turns a trip reply into exactly one outcome: a TripRequest passed to sendResultObject, or
	 * notifyStageOne on failure. previous, when not null, holds journeys already shown and is
	 * merged into the new result.
	 */
	final void handleTripResponse(ResC response, TripHistory history, TripRequest previous) {
		if (response != null) {
			List<Err> errors = response.getErrors();
			// Any non-null top-level error list, even an empty one, ends in notifyStageOne after
			// each entry is logged.
			if (errors != null) {
				for (int i = 0; i < errors.size(); i++) {
					Err err = errors.get(i);
					if (debugMode) {
						android.util.Log.e("DEBUG", "Hafas TP Request Error -> " + err.toString());
					}
					// Only code "I6" also records an analytics event for the provider's short
					// name, labelled with a wrong access id.
					if (err.getCode().equalsIgnoreCase("I6")) {
						logger.trackEvent("HAFAS", application.getProvider().getShortname(), "WRONG ACCESS ID");
					}
				}
				notifyStageOne();
			} else {
				// Without top-level errors the reply must contain a connection result; its own
				// error decides between the three known codes and a general failure.
				Err err = response.getConRes().getErr();
				TripRequest request = new TripRequest();
				request.setTripHistory(history);
				if (err != null) {
					if (debugMode) {
						android.util.Log.e("DEBUG", "Hafas TP Request Error -> " + err.toString());
					}
					// "K890" marks noTrip and passes the server's text on. "H730" and "K9220" both
					// pass the text with startStatus 1, and any other code counts as failure.
					if (err.getCode().equalsIgnoreCase("K890")) {
						request.noTrip = true;
						request.errorMessage = err.getText();
						sendResultObject(request);
					} else if (err.getCode().equalsIgnoreCase("H730")) {
						request.errorMessage = err.getText();
						request.startStatus = 1;
						sendResultObject(request);
					} else if (err.getCode().equalsIgnoreCase("K9220")) {
						request.errorMessage = err.getText();
						request.startStatus = 1;
						sendResultObject(request);
					} else {
						notifyStageOne();
					}
				} else {
					fillTripResult(response, request);
					// A reply that could not be read leaves the journeys unset and counts as failed.
					if (request.journeys == null) {
						notifyStageOne();
						return;
					}
					// For paging, the new journeys come first, then the previous ones are appended
					// and the whole list is re-sorted by time.
					if (previous != null) {
						// keep the journeys already loaded and sort them together with the new ones
						Vector<Journey> previousJourneys = previous.journeys;
						request.journeys.addAll(previousJourneys);
						Collections.sort(request.journeys, new JourneyTimeComparator(request));
					}
					sendResultObject(request);
				}
			}
		} else {
			notifyStageOne();
		}
	}

	/**
	 * Adds only suggestions of type 1 as stops; other types and a null response or array add
	 * nothing. xcoord becomes longitude and ycoord latitude, and object name and place are
	 * cleared.
	 */
	static void addSuggestions(StopResponse response, StationList stationList) {
		if (response != null && response.suggestions != null) {
			for (int i = 0; i < response.suggestions.length; i++) {
				Suggestions suggestion = response.suggestions[i];
				if (suggestion.type == 1) {
					Station station = new Station();
					station.setName(suggestion.value);
					station.setLatitude(suggestion.ycoord);
					station.setLongitude(suggestion.xcoord);
					station.setObjectname(null);
					station.setPlace(null);
					station.setType("stop");
					station.setStopID(suggestion.extId);
					stationList.addStation(station);
				}
			}
		}
	}

	/**
	 * Copies the reply context into target and parses all connection lists. journeys is assigned
	 * only after every list parsed, so any exception leaves it unset, which handleTripResponse
	 * treats as failure; fields set earlier in the method may still be filled.
	 */
	private void fillTripResult(ResC src, TripRequest target) {
		try {
			ConRes conRes = src.getConRes();

			// requestConnection later refuses a context whose fromName is null, so paging depends
			// on this value being present.
			target.fromName = conRes.getConResCtxt().getText();

			target.viaName = src.getLang();

			// Marks when this result was built.
			target.scheduleMillis = System.currentTimeMillis();

			Vector<Journey> journeys = new Vector<Journey>();

			List<ConnectionList> connectionLists = conRes.getConnectionLists();
			for (int i = 0; i < connectionLists.size(); i++) {
				parseConnectionList(journeys, connectionLists.get(i));
			}

			target.journeys = journeys;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one Journey per connection, even one without sections. Each section becomes a
	 * JourneyPart with its times, stops, map points, transport type and platform, taken from the
	 * nested XML beans; a missing departure, arrival, platform or time element throws and aborts
	 * the whole fill.
	 */
	private void parseConnectionList(Vector<Journey> journeys, ConnectionList connectionList) {

		at.valtetia.app.net.xml.hafas.trip.response.Journey xmlHafasJourney;
		JourneyPart part;
		List<Connection> connections = connectionList.getConnections();
		for (int i = 0; i < connections.size(); i++) {
			Connection connection = connections.get(i);
			Journey journey = new Journey();
			journey.setChanges(connection.getOverview().getTransfers());
			Overview overview = connection.getOverview();
			// Both the duration text and the start time are taken from the overview's duration
			// time, and only when it is present.
			if (overview.getDuration() != null && overview.getDuration().getTime() != null) {
				Time dur = overview.getDuration().getTime();
				journey.setDuration(dur.getTimeInHours());
				journey.setStartTime(dur.getTime().getTime());
			}
			Date fpDate = null;

			if (overview.getDate() != null) {
				fpDate = overview.getDate().getDate();
			}
			// Without an overview date the connection date stays at the current moment, which then
			// serves as the base day for the section times.
			Calendar connectionDate = Calendar.getInstance(Locale.getDefault());
			if (fpDate != null) {
				connectionDate.setTime(fpDate);
			}
			ConSectionList sectionList = connection.getConSectionList();
			if (sectionList != null) {
				List<ConSection> sections = sectionList.getSections();
				if (sections != null && sections.size() > 0) {
					for (int sectionIndex = 0; sectionIndex < sections.size(); sectionIndex++) {
						ConSection section = sections.get(sectionIndex);
						if (section != null) {
							part = new JourneyPart();
							BasicStop departureStop = section.getDeparture().getBasicStop();
							Dep dep = departureStop.getDep();
							Station stop = departureStop.getRouteStation();
							String depPlatform = dep.getPlatform().getText();
							String depStartTime = dep.getTime().getTimeInHours();
							Date departureTime = dep.getTime().getTime();
							// Each call gets its own copy of the connection date, so the base
							// stays the same for the departure and the arrival.
							long depTime = dep.getTime().getTimeInMillis(
									(Calendar) connectionDate.clone());
							BasicStop arrivalStop = section.getArrival().getBasicStop();
							Arr arr = arrivalStop.getArr();
							Station stopA = arrivalStop.getRouteStation();
							String startTime = arr.getTime().getTimeInHours();
							String arrPlatform = arr.getPlatform().getText();
							Date arrivalTime = arr.getTime().getTime();
							long arrTime = arr.getTime().getTimeInMillis(
									(Calendar) connectionDate.clone());
							// lineId holds the section length in whole minutes: departure 10:05
							// and arrival 10:47 give 2,520,000 ms, which is 42.
							part.lineId = (int) ((arrTime - depTime) / 1000 / 60);

							part.towards = stopA.getName();
							// Transport type 5 is set for a FOOT route or a walk element; it is
							// the same value mapProductToType gives for "transfer" and "fuss".
							if (section.getGisRoute() != null) {
								GisRoute gisRoute = section.getGisRoute();
								if (gisRoute != null
										&& gisRoute.getType() != null
										&& gisRoute.getType()
												.equalsIgnoreCase("FOOT")) {
									part.transportType = 5;
								}
							}

							if (section.getWalk() != null) {
								part.transportType = 5;
							}

							// mode stays -1 unless a pass list is found.
							int mode = -1;
							String direction = null;
							if (section.getJourney() != null) {
								xmlHafasJourney = section.getJourney();
								JourneyAttributeList attributeList = xmlHafasJourney
										.getJourneyAttributeList();
								if (attributeList != null
										&& attributeList.getAttributes() != null) {
									List<JourneyAttribute> attribList = attributeList
											.getAttributes();
									for (int j = 0; j < attribList.size(); j++) {
										JourneyAttribute journeyAttribute = attribList.get(j);
										Attribute attribute = journeyAttribute.getAttribute();
										if (attribute != null) {
											String attributeType = attribute.getType();
											String value = null;
											if (attributeType != null) {
												// The first variant's text of a DIRECTION attribute
												// replaces the arrival stop name as "towards" once
												// the section is parsed.
												if (attributeType.equalsIgnoreCase("DIRECTION")) {
													direction = attribute.getAttributes().get(0).getText();
												} else if (attributeType.equalsIgnoreCase("OPERATOR")) {
													List<AttributeVariant> variants = attribute
															.getAttributes();
													value = variants.get(variants.size() - 1).getText();
												} else if (attributeType.equalsIgnoreCase("CATEGORY")) { // Make the Type
													value = attribute.getCode();
													// The category code must be an integer; a
													// non-numeric code throws, and the transport type
													// becomes -1.
													try {
														int code = Integer
																.valueOf(value).intValue();
														List<AttributeVariant> variants = attribute
																.getAttributes();
														// The first variant whose text maps to a known type
														// sets the transport type; unknown variants (-1) are
														// skipped.
														for (int k = 0; k < variants.size(); k++) {
															AttributeVariant variant = variants.get(k);
															if (variant != null) {
																String variantType = variant.getType();
																int internalLineTypeId = mapProductToType(variant.getText().trim());
																if (application.isDebug()) {
																	android.util.Log	.e("DEBUG", "type:" + variantType + " "	+ i + " - Code:" + code
																					+ " internalLineTypeId:" + internalLineTypeId
																					+ " NAME:" + attribute.getAttributes().get(0).getText());
																}
																if (internalLineTypeId != -1) {
																	part.transportType = internalLineTypeId;
																	break;
																}
															}
														}
													} catch (Exception e) {
														e.printStackTrace();
														part.transportType = -1;
													}
												} else if (attributeType.equalsIgnoreCase("NUMBER")) {
													attribute.getAttributes();
												} else if (attributeType.equalsIgnoreCase("NAME")) {
													// The first variant's text of a NAME attribute is
													// used both as the short direction and as the line
													// name.
													value = attribute.getAttributes().get(0).getText();
													part.directionShort = value;
													part.lineName = value;
												}
											}
										}
									}
								}
								PassList passList = xmlHafasJourney.getPassList();
								if (passList != null && passList.getStops() != null) {
									List<BasicStop> stops = passList.getStops();
									// mode is the number of hops along the pass list: five passed
									// stops give 4.
									mode = stops.size() - 1;
									for (int st = 0; st < stops.size(); st++) {
										BasicStop basicStop = stops.get(st);
										Station station = basicStop.getRouteStation();
										part.stops.add(station);
										MapPoint mapPoint = new MapPoint();
										mapPoint.x = station.getLongitude();
										mapPoint.y = station.getLatitude();
										part.mapPoints.add(mapPoint);
									}
								}
							} else {
								// Without a journey element, for example on a walk, the map line
								// is just the departure and arrival stop.
								MapPoint mapPoint = new MapPoint();
								mapPoint.x = stop.getLongitude();
								mapPoint.y = stop.getLatitude();
								part.mapPoints.add(mapPoint);
								mapPoint = new MapPoint();
								mapPoint.x = stopA.getLongitude();
								mapPoint.y = stopA.getLatitude();
								part.mapPoints.add(mapPoint);
							}

							{
								// Each part gets two trip points in order: departure, then
								// arrival.
								TripPoint departurePoint = new TripPoint();
								departurePoint.station = stop;
								departurePoint.time = departureTime;
								part.trips.add(departurePoint);
							}

							{
								TripPoint arrivalPoint = new TripPoint();
								arrivalPoint.station = stopA;
								arrivalPoint.time = arrivalTime;
								part.trips.add(arrivalPoint);
							}

							if (direction != null) {
								part.towards = direction;
							}
							part.mode = mode;
							part.platform = depPlatform;
							journey.addPart(part);
						}
					}

				}
			}
			// The journey is added even when it has no sections, so the result keeps one entry per
			// connection.
			journeys.add(journey);
		}
	}

	/**
	 * Opens a GET with a 45-second read timeout and returns a reader over the reply body. The
	 * reader's charset comes from the reply headers, or ISO-8859-1 when none is given. The caller
	 * owns the reader and must close it, and every failure reaches the caller unchecked.
	 */
	public static BufferedReader openBufferedReader(final String url) {
		BufferedReader result = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setSoTimeout(httpParameters, 45 * 1000);
			if (debugMode) {
				android.util.Log.d("DEBUG", "connectBufferedReader: " + url);
			}
			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpGet httpGet = new HttpGet();
			httpGet.setURI(new URI(url));
			httpGet.setHeader("Cache-Control", "no-cache");

			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();

			String charset = EntityUtils.getContentCharSet(httpEntity);
			if (debugMode) {
				android.util.Log.e("DEBUG", "connectBufferedReader encoding:" + charset);
			}
			InputStream is = httpEntity.getContent();
			InputStreamReader isr = new InputStreamReader(is,
					(charset != null) ? charset : "ISO-8859-1");
			result = new BufferedReader(isr);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
		return result;
	}

	/**
	 * Downloads a station table and parses it. A parse or read failure gives null and logs the raw
	 * text if any was read, while a malformed URL or a failure to open the connection throws
	 * IOException.
	 */
	final at.valtetia.app.net.xml.hafas.StationTable fetchStationTable(String stationTableURL)
			throws IOException {
		at.valtetia.app.net.xml.hafas.StationTable currentStationTable = null;
		Serializer serializer = new Persister();
		URL url = new URL(stationTableURL);
		// The connection uses URLConnection defaults, without the timeout that the HTTP client
		// paths set.
		URLConnection uc = url.openConnection();
		String xmlString = null;
		try {
			InputStream is = uc.getInputStream();
			InputStreamReader isr = new InputStreamReader(is, charset);
			BufferedReader in = new BufferedReader(isr);
			{
				StringBuffer xml = new StringBuffer();
				String line;
				while ((line = in.readLine()) != null) {
					xml.append(line + "\n");
				}
				xmlString = xml.toString();
				// A reply without a StationTable element is wrapped in one, so the serializer
				// always gets a single root.
				if (xmlString.contains("<StationTable>")) {
				} else {
					xmlString = "<StationTable>" + xmlString + "</StationTable>";
				}
				
				currentStationTable = serializer.read(
						at.valtetia.app.net.xml.hafas.StationTable.class, xmlString);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (xmlString != null) {
				android.util.Log.e("DEBUG", xmlString);
			}
		}
		return currentStationTable;
	}

	/**
	 * Maps a product code to an internal line type, ignoring case; groups are tried in order and
	 * the first match wins. The first group and any unlisted code return -1; the others give 1, 2,
	 * 6, 7, 5, 4 and 3 in the order they appear.
	 */
	private static int mapProductToType(String unknownType) {
		int result = -1;
		// These codes match on purpose but leave the result at -1, the same as an unknown code.
		if (unknownType.equalsIgnoreCase("unknown")
				|| unknownType.equalsIgnoreCase("map")
				|| unknownType.equalsIgnoreCase("empty")
				|| unknownType.equalsIgnoreCase("hbb")
				|| unknownType.equalsIgnoreCase("sbb")
				|| unknownType.equalsIgnoreCase("lift")
				|| unknownType.equalsIgnoreCase("f\u221a\u00a7hre")
				|| unknownType.equalsIgnoreCase("kat")
				|| unknownType.equalsIgnoreCase("schiff")
				|| unknownType.equalsIgnoreCase("FAE")
				|| unknownType.equalsIgnoreCase("SCH")
				|| unknownType.equalsIgnoreCase("AS")
				|| unknownType.equalsIgnoreCase("KAT")
				|| unknownType.equalsIgnoreCase("BAT")
				|| unknownType.equalsIgnoreCase("BAV")
				|| unknownType.equalsIgnoreCase("F\u221a\u00dcRGE")) {
		} else if (unknownType.equalsIgnoreCase("Bus")
				|| unknownType.equalsIgnoreCase("o-bus")
				|| unknownType.equalsIgnoreCase("NFB")
				|| unknownType.equalsIgnoreCase("SEV")
				|| unknownType.equalsIgnoreCase("BUSSEV")
				|| unknownType.equalsIgnoreCase("BSV")
				|| unknownType.equalsIgnoreCase("FB")
				|| unknownType.equalsIgnoreCase("EXB")
				|| unknownType.equalsIgnoreCase("TRO")
				|| unknownType.equalsIgnoreCase("HOG")
				|| unknownType.equalsIgnoreCase("NMG")
				|| unknownType.equalsIgnoreCase("BYBUS")
				|| unknownType.equalsIgnoreCase("X-BUS")
				|| unknownType.equalsIgnoreCase("HV-BUS")
				|| unknownType.equalsIgnoreCase("T-BUS")
				|| unknownType.equalsIgnoreCase("TOGBUS")) {
			// For example "bus" and "T-BUS" both give 1.
			result = 1;
		} else if (unknownType.equalsIgnoreCase("Tram")
				|| unknownType.equalsIgnoreCase("ntr")
				|| unknownType.equalsIgnoreCase("lkb")
				|| unknownType.equalsIgnoreCase("lvk")
				|| unknownType.equalsIgnoreCase("schw-b")
				|| unknownType.equalsIgnoreCase("stb")
				|| unknownType.equalsIgnoreCase("str")
				|| unknownType.equalsIgnoreCase("zahnr")
				|| unknownType.equalsIgnoreCase("TRA")
				|| unknownType.equalsIgnoreCase("WLB")
				|| unknownType.equalsIgnoreCase("STRWLB")
				|| unknownType.equalsIgnoreCase("NFT")) {
			result = 2;
		} else if (unknownType.equalsIgnoreCase("U")
				|| unknownType.equalsIgnoreCase("MET")
				|| unknownType.equalsIgnoreCase("METRO")
				|| unknownType.equalsIgnoreCase("S")
				|| unknownType.equalsIgnoreCase("RT")
				|| unknownType.equalsIgnoreCase("rsb")
				|| unknownType.equalsIgnoreCase("S-TOG")) {
			// "U" and "S" give 6; parseDepartures puts the type in front of short line names of
			// this type.
			result = 6;
		} else if (unknownType.equalsIgnoreCase("seilbahn")
				|| unknownType.equalsIgnoreCase("sb")
				|| unknownType.equalsIgnoreCase("gb")
				|| unknownType.equalsIgnoreCase("lb")
				|| unknownType.equalsIgnoreCase("fun")
				|| unknownType.equalsIgnoreCase("sl")) {
			result = 7;
		} else if (unknownType.equalsIgnoreCase("transfer")
				|| unknownType.equalsIgnoreCase("fuss")) {
			result = 5;
		} else if (unknownType.equalsIgnoreCase("taxi")
				|| unknownType.equalsIgnoreCase("rfb")
				|| unknownType.equalsIgnoreCase("RUF")
				|| unknownType.equalsIgnoreCase("RFT")
				|| unknownType.equalsIgnoreCase("LT")
				|| unknownType.equalsIgnoreCase("AST")
				|| unknownType.equalsIgnoreCase("ALT")
				|| unknownType.equalsIgnoreCase("BUXI")
				|| unknownType.equalsIgnoreCase("TELEBUS")
				|| unknownType.equalsIgnoreCase("TELETAXI")) {
			result = 4;
		} else if (unknownType.equalsIgnoreCase("RJ")
				|| unknownType.equalsIgnoreCase("ICE")
				|| unknownType.equalsIgnoreCase("WB")
				|| unknownType.equalsIgnoreCase("ave")
				|| unknownType.equalsIgnoreCase("cis")
				|| unknownType.equalsIgnoreCase("em")
				|| unknownType.equalsIgnoreCase("es")
				|| unknownType.equalsIgnoreCase("est")
				|| unknownType.equalsIgnoreCase("flug")
				|| unknownType.equalsIgnoreCase("fyr")
				|| unknownType.equalsIgnoreCase("lyn")
				|| unknownType.equalsIgnoreCase("tgv")
				|| unknownType.equalsIgnoreCase("tha")
				|| unknownType.equalsIgnoreCase("x2")
				|| unknownType.equalsIgnoreCase("IC")
				|| unknownType.equalsIgnoreCase("EN")
				|| unknownType.equalsIgnoreCase("OIC")
				|| unknownType.equalsIgnoreCase("als")
				|| unknownType.equalsIgnoreCase("arc")
				|| unknownType.equalsIgnoreCase("atr")
				|| unknownType.equalsIgnoreCase("cnl")
				|| unknownType.equalsIgnoreCase("ec")
				|| unknownType.equalsIgnoreCase("eic")
				|| unknownType.equalsIgnoreCase("ex")
				|| unknownType.equalsIgnoreCase("icn")
				|| unknownType.equalsIgnoreCase("ip")
				|| unknownType.equalsIgnoreCase("nc")
				|| unknownType.equalsIgnoreCase("oec")
				|| unknownType.equalsIgnoreCase("s2")
				|| unknownType.equalsIgnoreCase("sc")
				|| unknownType.equalsIgnoreCase("tlg")
				|| unknownType.equalsIgnoreCase("Rex")
				|| unknownType.equalsIgnoreCase("R")
				|| unknownType.equalsIgnoreCase("erx")
				|| unknownType.equalsIgnoreCase("me")
				|| unknownType.equalsIgnoreCase("re")
				|| unknownType.equalsIgnoreCase("EZ")
				|| unknownType.equalsIgnoreCase("atb")
				|| unknownType.equalsIgnoreCase("dpn")
				|| unknownType.equalsIgnoreCase("er")
				|| unknownType.equalsIgnoreCase("EZ")
				|| unknownType.equalsIgnoreCase("ire")
				|| unknownType.equalsIgnoreCase("dk")
				|| unknownType.equalsIgnoreCase("km")
				|| unknownType.equalsIgnoreCase("n")
				|| unknownType.equalsIgnoreCase("os")
				|| unknownType.equalsIgnoreCase("pcc")
				|| unknownType.equalsIgnoreCase("rb")
				|| unknownType.equalsIgnoreCase("re")
				|| unknownType.equalsIgnoreCase("rer")
				|| unknownType.equalsIgnoreCase("skm")
				|| unknownType.equalsIgnoreCase("skw")
				|| unknownType.equalsIgnoreCase("sp")
				|| unknownType.equalsIgnoreCase("via")
				|| unknownType.equalsIgnoreCase("wkd")
				|| unknownType.equalsIgnoreCase("wr")
				|| unknownType.equalsIgnoreCase("IR")
				|| unknownType.equalsIgnoreCase("s1")
				|| unknownType.equalsIgnoreCase("s2")
				|| unknownType.equalsIgnoreCase("s3")
				|| unknownType.equalsIgnoreCase("s4")
				|| unknownType.equalsIgnoreCase("s5")
				|| unknownType.equalsIgnoreCase("s6")
				|| unknownType.equalsIgnoreCase("s7")
				|| unknownType.equalsIgnoreCase("s8")
				|| unknownType.equalsIgnoreCase("s9")
				|| unknownType.contains("\u221a\u00f2")
				|| unknownType.equalsIgnoreCase("\u221a\u00f2R")
				|| unknownType.equalsIgnoreCase("RA")
				|| unknownType.equalsIgnoreCase("RX")
				|| unknownType.equalsIgnoreCase("PP")
				|| unknownType.equalsIgnoreCase("ICL")) {
			// One entry in this group matches by substring rather than by the whole value, so any
			// code containing that text ends here as 3.
			result = 3;
		}
		return result;
	}

	/**
	 * Only the creation and start of the worker thread are synchronized; the thread does the work
	 * and always reports true.
	 */
	@Override
	public final synchronized boolean requestDepartures(Station station,
			boolean sorted, DepartureResponse.REQUEST_TYPE reqType) {
		Thread t = new DepartureRequestThread(this, station, reqType);
		t.start();
		return true;
	}

	/**
	 * A null entry is refused with false; otherwise a trip thread starts for the entry.
	 */
	@Override
	public final boolean requestTripHistory(TripHistory item) {
		boolean result;
		if (item == null) {
			result = false;
		} else {
			Thread t = new TripRequestThread(this, item);
			t.start();
			result = true;
		}
		return result;
	}

	/**
	 * Pages an existing trip result: "tripNext" asks for later connections and "tripPrev" for
	 * earlier ones. Any other command, a null context or a context without fromName returns false
	 * and starts nothing.
	 */
	@Override
	public final boolean requestConnection(TripRequest ctx, String command) {
		boolean result = false;
		if (ctx != null && ctx.fromName != null && command != null) {
			boolean next = false;
			if (command.equals("tripNext")) {
				next = true;
			} else if (command.equals("tripPrev")) {
				next = false;
			} else {
				return false;
			}
			Thread t = new CommandTripThread(this, next, ctx);
			t.start();
			result = true;
		}
		return result;
	}

	/**
	 * Starts a SuggestRequestThread with the given name and always returns true.
	 */
	@Override
	public final boolean requestNews(String stationName) {
		Thread t = new SuggestRequestThread(this, stationName);
		t.start();
		return true;
	}

	/**
	 * reqID and locName are not used; the thread gets latitude before longitude.
	 */
	@Override
	public final boolean requestNearbyStations(String reqID, String locName,
			double p_lon, double p_lat) {
		Thread t = new NearbyRequestThread(this, p_lat, p_lon);
		t.start();
		return true;
	}
	/**
	 * Not supported; always false.
	 */
	@Override
	public final boolean requestTrafficInfo() {
		return false;
	}
	/**
	 * With bitWidth 14 this is (1 << 14) - 1 = 16383, the lowest 14 bits set.
	 */
	protected final int allBitsMask() {
		return (1 << bitWidth) - 1;
	}

	/**
	 * Gives a string of bitWidth '1' characters, fourteen here, the text form of allBitsMask.
	 */
	protected final String allOnesString() {
		StringBuilder sb = new StringBuilder(bitWidth);
		for (int i = 0; i < bitWidth; ++i) {
			sb.append('1');
		}
		return sb.toString();
	}

	// passes any throwable on to the caller without declaring or wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call site, so the compiler needs no throws
		// clause, and the erased cast lets the original throwable pass through unchanged. The
		// RuntimeException return type lets callers write "throw rethrowUnchecked(e)", so the
		// compiler sees the branch end; the method itself never returns.
		throw (T) thrown;
	}
}
