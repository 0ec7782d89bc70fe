/*
 * Fetches departure-monitor and trip-planning XML from a transit server and turns the parsed beans
 * into the app's Station, Line, Countdown, TripRequest, Journey and Info objects. The public
 * request methods each start a worker thread built with this handler and return without waiting
 * for it. toDepartureResponse changes the Station it is given in place. It rewrites the station's
 * identity, session fields, alternatives, lines and departures through findLine, addLine and
 * addDepartures. toTripResponse builds a fresh TripRequest and fills one Journey per route through
 * fillRoute. Most steps catch and log their own exceptions, so callers often get a partly filled
 * result rather than an error.
 */
package at.valtetia.app.net.bus;

import android.os.Handler;
import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.Line;
import at.valtetia.app.internal.MapPoint;
import at.valtetia.app.internal.TripPoint;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.efa.search.DefaultSearchRange;
import at.valtetia.app.net.efa.search.WideSearchRange;
import at.valtetia.app.net.efa.search.WideSearchRangeVariant;
import at.valtetia.app.net.xml.efa.DMResponse;
import at.valtetia.app.net.xml.efa.InfoLink;
import at.valtetia.app.net.xml.efa.InfoText;
import at.valtetia.app.net.xml.efa.ItdAddInfoRequest;
import at.valtetia.app.net.xml.efa.ItdAdditionalTravelInformation;
import at.valtetia.app.net.xml.efa.ItdAdditionalTravelInformations;
import at.valtetia.app.net.xml.efa.ItdCoordinateBaseElem;
import at.valtetia.app.net.xml.efa.ItdDateTime;
import at.valtetia.app.net.xml.efa.ItdDeparture;
import at.valtetia.app.net.xml.efa.ItdDepartureList;
import at.valtetia.app.net.xml.efa.ItdDepartureMonitorRequest;
import at.valtetia.app.net.xml.efa.ItdMeansOfTransport;
import at.valtetia.app.net.xml.efa.ItdMessage;
import at.valtetia.app.net.xml.efa.ItdOdv;
import at.valtetia.app.net.xml.efa.ItdOdvName;
import at.valtetia.app.net.xml.efa.ItdPartialRoute;
import at.valtetia.app.net.xml.efa.ItdPathCoordinates;
import at.valtetia.app.net.xml.efa.ItdPoint;
import at.valtetia.app.net.xml.efa.ItdRoute;
import at.valtetia.app.net.xml.efa.ItdServingLine;
import at.valtetia.app.net.xml.efa.ItdStopSeq;
import at.valtetia.app.net.xml.efa.ItdTripRequest;
import at.valtetia.app.net.xml.efa.OdvNameElem;
import at.valtetia.app.net.xml.efa.TPResponse;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import lombok.SneakyThrows;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class EfaRequestHandler extends ServerRequest {

	String language = "de";

	Application application;
	/**
	 * Chosen once in the constructor from the provider id, so a handler built before a provider
	 * change keeps the old strategy.
	 */
	StopFinderParser departureStrategy;
	DefaultSearchRange providerHandler;

	/**
	 * With no provider set, the JSON stop finder parser and DefaultSearchRange are used. Only the
	 * listed provider ids select the other implementations.
	 */
	public EfaRequestHandler(AnalyticsTracker analyticsTracker, Handler handler, Application application) {
		super(analyticsTracker, handler, application);

		this.application = application;

		Provider provider = application.getProvider();
		if(provider != null && provider.getId().intValue() == 16) {
			departureStrategy = new MvvStopJsonHandler();
		} else {
			departureStrategy = new JsonStopFinderParser();
		}

		// The provider is read again here, so each of the two choices tests its own null check.
		provider = application.getProvider();
		if(provider != null) {
			if(provider.getId().intValue() == 17) {
				providerHandler = new WideSearchRangeVariant();
			} else if(provider.getId().intValue() == 11) {
				providerHandler = new WideSearchRange();
			} else {
				providerHandler = new DefaultSearchRange();
			}
		} else {
			providerHandler = new DefaultSearchRange();
		}
	}

	/**
	 * Maps the server's means-of-transport code to the app's type id, and several server codes
	 * share one id. For example, 0 and 1 both give 3, and 5, 6 and 7 all give 1. Codes 9 and 11,
	 * and any code not listed such as 12, give -1.
	 */
	private static int mapMotType(int motTypeServer) {

		switch (motTypeServer) {
		case 0: {
			return 3;
		}
		case 1: {
			return 3;
		}
		case 2: {
			return 6;
		}
		case 3: {
			return 2;
		}
		case 4: {
			return 2;
		}
		case 5: {
			return 1;
		}
		case 6: {
			return 1;
		}
		case 7: {
			return 1;
		}
		case 8: {
			return 7;
		}
		case 9: {
			return -1;
		}
		case 10: {
			return 4;
		}
		case 11: {
			return -1;
		}
		case 99: {
			return 5;
		}
		case 100: {
			return 5;
		}
		}

		return -1;
	}

	/**
	 * Copies one travel-information entry into a new Info, filling each field only when its source
	 * is present.
	 */
	private static Info toInfo(ItdAdditionalTravelInformation ai) {
		Info info = new Info();

		// This default stays in place when the server sends no creation time, or sends one without
		// a date-time.
		info.setCreationtime(new Date());

		info.setType(ai.getInternalType());
		info.setServerid(ai.getInfoID());

		if (ai.getCreationTime() != null) {
			ItdDateTime itdDateTime = ai.getCreationTime().getItdDateTime();
			if (itdDateTime != null) {
				info.setCreationtime(itdDateTime.getDate());
			}
		}

		// Only the first date of the validity period is used as the start, and no end is taken
		// from that period.
		if(ai.getValidityPeriod() != null) {
			List<ItdDateTime> dates = ai.getValidityPeriod().getDates();
			if(dates != null && dates.size() > 0) {
				ItdDateTime startTime = dates.get(0);
				if(startTime != null) {
					info.setStart(startTime.getDate());
				}
			}
		}

		if (ai.getExpirationDateTime() != null) {
			ItdDateTime itdDateTimeEnd = ai.getExpirationDateTime().getItdDateTime();
			if (itdDateTimeEnd != null) {
				info.setEnd(itdDateTimeEnd.getDate());
			}
		}

		{
			InfoLink infoLink = ai.getInfoLink();
			if (infoLink != null) {
				info.setUrl(infoLink.getInfoLinkURL());
				InfoText infoText = infoLink.getInfoText();
				if (infoText != null) {
					String subtitle = infoText.getSubtitle();
					String subject = infoText.getSubject();
					String text = infoText.getContent();
					// The content text is preferred. The link text is used only when the info text
					// has no content.
					if (text != null) {
						info.setMessage(text);
					} else {
						info.setMessage(infoLink.getInfoLinkText());
					}

					// When there is a subject, it becomes the title and the subtitle is kept
					// separately. Without a subject, the subtitle is promoted to title.
					if (subject == null) {
						info.setTitle(subtitle);
					} else {
						info.setTitle(subject);
						info.setSubtitle(subtitle);
					}
				}
			}
		}

		// Joins the numbers of the affected lines with ", ", so lines numbered U1 and 13A give
		// "U1, 13A". No separator follows the last element of the list.
		List<ItdServingLine> concernedLines = ai.getConcernedLines();
		if (concernedLines != null && concernedLines.size() > 0) {
			StringBuilder lines = new StringBuilder();
			for (int x = 0; x < concernedLines.size(); x++) {
				ItdServingLine l = concernedLines.get(x);
				if (l != null) {
					l.getDirectionName();
					String lineName = l.getNumber();
					lines.append(lineName + ((x == (concernedLines.size() - 1)) ? "" : ", "));
				}
			}
			info.setAffectedlines(lines.toString());
		}

		return info;
	}

	/**
	 * Always returns a Vector and never null. A null request, missing wrapper or missing list
	 * gives an empty Vector, and null entries are skipped.
	 */
	static Vector<Info> toInfoList(ItdAddInfoRequest request) {
		Vector<Info> infoList = new Vector<Info>();
		if (request != null) {
			ItdAdditionalTravelInformations informations = request.getItdAdditionalTravelInformations();
			if (informations != null) {
				List<ItdAdditionalTravelInformation> infos = informations.getInfos();
				if (infos != null) {
					for (int x = 0; x < infos.size(); x++) {
						ItdAdditionalTravelInformation ai = infos.get(x);
						if (ai != null) {
							Info info = toInfo(ai);
							if (info != null) {
								infoList.add(info);
							}
						}
					}
				}
			}
		}
		return infoList;
	}

	/**
	 * The returned DepartureResponse carries only the server id and the same Station reference.
	 * All detail lands on that station, and an exception at any level leaves it with whatever was
	 * already written.
	 */
	DepartureResponse toDepartureResponse(final DMResponse dmResponse, Station station) {
		DepartureResponse dr = new DepartureResponse();
		try {
			dr.sourceId = dmResponse.getServerID();

			dr.station = station;

			ItdDepartureMonitorRequest dmr = dmResponse.getItdDepartureMonitorRequest();

			// if station id is ambigious
			try {
				boolean ambigiousId = false;
				try {
					// The whole getter chain sits in its own try, so a missing message or node
					// simply leaves the flag false. A code of -2000 marks the result as ambiguous.
					Integer errCode = dmr.getItdOdv().getItdOdvName().getItdMessage().getCode();
					if (errCode != null && errCode == -2000)
						ambigiousId = true;
				} catch (Exception ignoreE) {

				}

				List<OdvNameElem> stops = dmr.getItdOdv().getItdOdvName().getOdvNameElements();

				// The station is overwritten from the server only when exactly one candidate came
				// back and it is not flagged ambiguous. A single ambiguous candidate changes
				// nothing here.
				if (stops.size() == 1 && !ambigiousId) {
					try {
						station.setType(dmr.getItdOdv().getType());
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("DEBUG", "DMRequest error update station type");
					}

					try {
						station.setPlace(dmr.getItdOdv().getItdOdvPlace().getOdvPlaceElem().getName());
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("DEBUG", "DMRequest error update station place");
					}

					try {
						final OdvNameElem odvNElem = stops.get(0);
						station.setStopID(odvNElem.getStopID());

						if (odvNElem.getY() != null) {
							// Coordinates are scaled by one million and truncated to int, so
							// 48.2081743 becomes 48208174. A missing coordinate leaves the stored
							// value as it was.
							station.setLatitude((int) (odvNElem.getY() * 1E6));
						}
						if (odvNElem.getX() != null) {
							station.setLongitude((int) (odvNElem.getX() * 1E6));
						}

						if (odvNElem.getObjectname() != null) {
							station.setObjectname(odvNElem.getObjectname());
						}

						// The place is set just above, so a place "Wien" and a stop "Karlsplatz"
						// give the name "Wien Karlsplatz".
						if (odvNElem.getStationName() != null) {
							if (station.getPlace() != null) {
								station.setName(station.getPlace() + " " + odvNElem.getStationName());
							} else {
								station.setName(odvNElem.getStationName());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("DEBUG", "DMRequest error update station details");
					}
				} else if (stops.size() > 1) {
					for (int x = 0; x < stops.size(); x++) {
						OdvNameElem alternativeStop = stops.get(x);
						Station alternativeStation = application.getStationById(alternativeStop.getStopID());

						if (alternativeStation != null) {
							station.addAlternativeStation(alternativeStation);
							if(debugMode) {
								Log.d("DEBUG", "Alternative station found in DB:" + alternativeStation.getName());
							}
						} else {
							Station s = new Station();

							s.setStopID(alternativeStop.getStopID());
							s.setName(alternativeStop.getStationName());
							station.addAlternativeStation(s);
							if(debugMode) {
								Log.d("DEBUG", "Alternative station from server received:" + s.getName());
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("DEBUG", "DMRequest error update station details");
			}

			// The old session ID is read before it is overwritten, so the two can be compared
			// below.
			try {
				String cachedSessionID = station.getSessionID();
				station.setSessionID(dmResponse.getSessionID());
				station.setRequestID(dmResponse.getItdDepartureMonitorRequest().getRequestID());

				// The comparison ignores case, and a station with no cached session ID always
				// counts as changed.
				if( cachedSessionID == null || !cachedSessionID.equalsIgnoreCase(dmResponse.getSessionID())) {
					// session ID changed since the last response
					station.setLastChangedSessionID(System.currentTimeMillis());
				}
			} catch(Exception e) {
				// If anything above fails, all three session fields are cleared, so no
				// half-updated session is left behind.
				e.printStackTrace();
				station.setSessionID(null);
				station.setRequestID(null);
				station.setLastChangedSessionID(0l);
			}

			try {
				// Serving lines are merged into station.lines. A line already there, as matched by
				// findLine, is not added twice.
				List<ItdServingLine> lines = dmr.getItdServingLines().getItdServingLines();
				for (int i = 0; i < lines.size(); i++) {
					ItdServingLine line = lines.get(i);

					// A line with no assigned stop ID is kept. Otherwise its ID must equal the
					// station's stop ID as a string.
					if (line.getAssignedStopID() == null || line.getAssignedStopID().equals(String.valueOf(station.getStopID()))) {

						if (station.lines == null) {
							station.lines = new ArrayList<Line>();
						}

						Line foundLine = findLine(station.lines, line);
						if (foundLine == null) {
							foundLine = addLine(station, line);
						}
					}
				}

				// Line types are built before departures are read, and line numbers after. If any
				// step here throws, the later steps are skipped and only a debug log is written.
				Station.createLineTypes(station);

				addDepartures(station, dmr.getItdDepartureList(), dmResponse);

				station.createLineNumbers();
			} catch (Exception e) {
				if (debugMode) {
					Log.e("DEBUG", "No line numbers found");
				}
			}
			
			// This runs after the line and departure update, so the output filter sees the final
			// list of lines.
			station.setListOutput(application.getLineFilterForStation(station));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("DEBUG", "Convert DMResponse failed!");
		}
		return dr;
	}

	/**
	 * Builds a Line from a serving line, copying optional fields only when present. It appends the
	 * line to station.lines and re-sorts the list. station.lines must already be non-null.
	 */
	private static Line addLine(final Station station, final ItdServingLine lineObj) {
		final Line line = new Line();

		line.name = lineObj.getNumber();

		if (lineObj.getItdRouteDescText() != null) {
			line.description = lineObj.getItdRouteDescText().getDescription();
		}

		line.direction = lineObj.getDirection();

		if (lineObj.getMotDivaParams() != null) {
			line.directionShort = lineObj.getMotDivaParams().getDirection();
		}

		if (lineObj.getItdNoTrain() != null) {
			line.type = lineObj.getItdNoTrain().getName();
		}

		if (lineObj.getCode() != null) {
			line.operator = lineObj.getCode();
		}

		if (lineObj.getStateless() != null) {
			line.note = lineObj.getStateless();
		}

		// A motType that is missing or not a number ends in the catch and gives -1. A number is
		// mapped through mapMotType.
		try {
			line.typeId = mapMotType(Integer.parseInt(lineObj.getMotType()));
		} catch (Exception e) {
			e.printStackTrace();
			line.typeId = -1;
		}

		station.lines.add(line);
		station.sortLines();
		return line;
	}

	/**
	 * Returns null when the response has no station list or when an exception escapes the inner
	 * tries. When the server sends no trip request, only the header fields are filled.
	 */
	TripRequest toTripResponse(final TPResponse tpResponse, final TripHistory tripHistory) {
		try {

			final TripRequest tripRequest = new TripRequest();
			tripRequest.setTripHistory(tripHistory);

			// The session ID is kept in fromName, the language in viaName and, below, the request
			// ID in toName. requestConnection later requires fromName to be non-null.
			tripRequest.fromName = tpResponse.getSessionID();
			tripRequest.viaName = tpResponse.getLanguage();

			try {
				// Uses the shared yyyy-MM-dd'T'HH:mm:ss format on the server's current time.
				final long milis = dateTimeFormat.parse(tpResponse.getNow()).getTime();
				tripRequest.scheduleMillis = milis;
			} catch (final Exception e) {
				// fall back to the local time
				tripRequest.scheduleMillis = System.currentTimeMillis();
			}


			final ItdTripRequest itdTripRequest = tpResponse.getItdTripRequest();
			
			if(itdTripRequest != null) {

				tripRequest.toName = itdTripRequest.getRequestID();

				List<ItdOdv> stations = itdTripRequest.getStations();

				// Each ODV entry is routed by its usage and state, both compared without regard to
				// case. Usages other than origin, destination and via are ignored.
				if (stations == null) {
					return null;
				}
				for (int x = 0; x < stations.size(); x++) {
					ItdOdv station = stations.get(x);
					
					ItdOdvName itdOdvName = station.getItdOdvName();
					if (station.getUsage().equalsIgnoreCase("origin")) {
						if (itdOdvName.getState().equalsIgnoreCase("identified")) {
							// ok
							try {
								// Writes into the origin Station that the TripRequest already
								// holds, using only the first name element. Any failure is
								// swallowed and leaves that station partly updated.
								final Station originStation = tripRequest.origin;
								originStation.setName(itdOdvName.getOdvNameElements().get(0).getStationName());
								originStation.setStopID(itdOdvName.getOdvNameElements().get(0).getStopID());
								originStation.setLatitude((int) (itdOdvName.getOdvNameElements().get(0).getY() * 1E6));
								originStation.setLongitude((int) (itdOdvName.getOdvNameElements().get(0).getX() * 1E6));
							} catch (Exception e) {
							}
						} else if (itdOdvName.getState().equalsIgnoreCase("notidentified")) {
							// no station found
							final ItdMessage itdMessage = itdOdvName.getItdMessage();
							
							tripRequest.startStatus = itdMessage.getCode();
							tripRequest.startAmbiguous = true;
							tripRequest.errorMessage = itdMessage.getErrorMessage();
						} else if (itdOdvName.getState().equalsIgnoreCase("list")) {
							// several candidates found
							final ItdMessage itdMessage = itdOdvName.getItdMessage();
							
							tripRequest.startStatus = itdMessage.getCode();
							tripRequest.startAmbiguous = true;
							tripRequest.errorMessage = itdMessage.getErrorMessage();
							
							
							// For a list state, every candidate becomes a new Station holding only
							// a name and stop ID, for the user to choose from.
							final List<OdvNameElem> odvStations = itdOdvName.getOdvNameElements();
							for (int i = 0; i < odvStations.size(); i++) {
								final OdvNameElem odvnElem = odvStations.get(i);
								final Station destinationStation = new Station();
								destinationStation.setName(odvnElem.getStationName());
								destinationStation.setStopID(odvnElem.getStopID());
								tripRequest.startStations.add(destinationStation);
							}
						}
					} else if (station.getUsage().equalsIgnoreCase("destination")) {
						if (itdOdvName.getState().equalsIgnoreCase("identified")) {
							// ok
							try {
								final Station destinationStation = tripRequest.destination;
								destinationStation.setName(itdOdvName.getOdvNameElements().get(0).getStationName());
								destinationStation.setStopID(itdOdvName.getOdvNameElements().get(0).getStopID());
								destinationStation.setLatitude((int) (itdOdvName.getOdvNameElements().get(0).getY() * 1E6));
								destinationStation.setLongitude((int) (itdOdvName.getOdvNameElements().get(0).getX() * 1E6));
							} catch (Exception e) {
								
							}
						} else if (itdOdvName.getState().equalsIgnoreCase("notidentified")) {
							final ItdMessage itdMessage = itdOdvName.getItdMessage();
							
							// errorMessage is shared with the origin branches. Entries are handled
							// in list order, so a later destination message replaces an earlier
							// origin one.
							tripRequest.stopStatus = itdMessage.getCode();
							tripRequest.stopAmbiguous = true;
							tripRequest.errorMessage = itdMessage.getErrorMessage();
						} else if (itdOdvName.getState().equalsIgnoreCase("list")) {
							// several candidates found
							final ItdMessage itdMessage = itdOdvName.getItdMessage();
							
							tripRequest.stopStatus = itdMessage.getCode();
							tripRequest.stopAmbiguous = true;
							tripRequest.errorMessage = itdMessage.getErrorMessage();
							
							final List<OdvNameElem> odvStations = itdOdvName.getOdvNameElements();
							for (int i = 0; i < odvStations.size(); i++) {
								final OdvNameElem odvnElem = odvStations.get(i);
								final Station destinationStation = new Station();
								destinationStation.setName(odvnElem.getStationName());
								destinationStation.setStopID(odvnElem.getStopID());
								tripRequest.stopStations.add(destinationStation);
							}
						}
					} else if (station.getUsage().equalsIgnoreCase("via")) {
						// Via points set no field in either state.
						if (itdOdvName.getState().equalsIgnoreCase("identified")) {
							// ok, do nothing
						} else if (itdOdvName.getState().equalsIgnoreCase("notidentified")) {
							// no station found
						}
					}
				}

				try {
					// Each Journey is added to the list before fillRoute runs. If a route throws,
					// the journeys already built, including the partly filled one, are kept and
					// the loop stops.
					final List<ItdRoute> tripRoutes = itdTripRequest.getItdItinerary().getItdRouteList().getRoutes();
					Vector<Journey> trips = new Vector<Journey>();
					tripRequest.journeys = trips;
					
					for(int i=0;i<tripRoutes.size();i++) {
						ItdRoute route = tripRoutes.get(i);
						final Journey journey = new Journey();
						trips.add(journey);
						fillRoute(journey, route);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			return tripRequest;
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@SneakyThrows
	public static BufferedReader openReader(String url, String charset) {
		// A null or empty charset falls back to ISO-8859-1.
		if (charset == null || charset.length() <= 0) {
			charset = "ISO-8859-1";
		}

		final HttpParams params = new BasicHttpParams();
		// Sets a socket read timeout of 45000 ms, that is 45 seconds, between received packets.
		HttpConnectionParams.setSoTimeout(params, 45000);

		if(debugMode) {
			Log.d("DEBUG", "connectBufferedReader: " + url);
		}
		final HttpClient httpClient = new DefaultHttpClient(params);
		final HttpGet httpget = new HttpGet();
		httpget.setURI(new URI(url));
		// Asks caches along the way not to serve a stored copy.
		httpget.setHeader("Cache-Control", "no-cache");

		final HttpResponse httpResponse = httpClient.execute(httpget);
		final InputStream stream = httpResponse.getEntity().getContent();
		return new BufferedReader(new InputStreamReader(stream, charset));
	}

	/**
	 * These formatters are instance fields shared by addDepartures, toTripResponse and fillRoute.
	 * They use the device's default locale and time zone.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

	/**
	 * Clears the station's departures first, then rebuilds them from the departure list. Each
	 * departure is handled in its own try, so one bad entry is logged and skipped without stopping
	 * the rest.
	 */
	private void addDepartures(Station station, final ItdDepartureList itdDepartureList, final DMResponse dmResponse) {
		// Local time is taken once, before the loop, so every departure is given the same offset
		// base.
		final long millisStart = System.currentTimeMillis();
		station.clearDepartures();
		if (itdDepartureList != null) {
			final List<ItdDeparture> itdDepartures = itdDepartureList.getDepartues();
			if (itdDepartures != null) {
				for (int j = 0; j < itdDepartures.size(); j++) {
					final ItdDeparture itdDeparture = itdDepartures.get(j);

					// departures without a stop ID belong to this station
					if (itdDeparture.getStopID() != null && !itdDeparture.getStopID().equals(String.valueOf(station.getStopID()))) {
						continue;
					}

					try {
						// Departures may name lines that the serving-line list did not have. These
						// are created on demand through addLine.
						Line line = findLine(station.lines, itdDeparture.getItdServingLine());

						if (line == null) {
							line = addLine(station, itdDeparture.getItdServingLine());
						}

						if (line.departures == null) {
							line.departures = new Vector<Countdown>();
						}

						// The server's current time is parsed for every departure, and the
						// Countdown gets its timestamp from it.
						final Date date = dateTimeFormat.parse(dmResponse.getNow());
						final long time = date.getTime();
						// The offset is server time minus local time, passed on as an int. For
						// example, a server that is 5 seconds ahead gives 5000.
						final long diff = time - millisStart;

						// The real-time date-time is preferred, and the timetable one is used only
						// when no real-time value exists.
						ItdDateTime dt = itdDeparture.getItdRTDateTime();
						if (dt == null) {
							dt = itdDeparture.getItdDateTime();
						}

						Calendar cal = Calendar.getInstance();
						cal.set(Calendar.DAY_OF_MONTH, dt.getItdDate().getDay());
						// Calendar months start at zero, so a server month of 3 becomes index 2.
						cal.set(Calendar.MONTH, dt.getItdDate().getMonth() - 1);
						cal.set(Calendar.YEAR, dt.getItdDate().getYear());
						cal.set(Calendar.HOUR_OF_DAY, dt.getItdTime().getHour());
						cal.set(Calendar.MINUTE, dt.getItdTime().getMinute());

						// The Calendar starts from the current instant, so only day, month, year,
						// hour and minute come from the server.
						final Countdown departure = Countdown.create(date.getTime(), (int) diff, cal, itdDeparture.getItdServingLine().getDirection());

						// A real-time flag of exactly "1", compared without regard to case, sets
						// expired on the new Countdown.
						if (itdDeparture.getItdServingLine().getRealtime() != null && itdDeparture.getItdServingLine().getRealtime().equalsIgnoreCase("1")) {
							departure.expired = true;
						}

						// Duplicates are dropped as judged by Line.containsDeparture, so repeated
						// entries in one response do not stack.
						if (!line.containsDeparture(departure)) {
							line.departures.add(departure);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Fills one Journey from a route: changes, duration, and one JourneyPart per partial route. A
	 * missing partial route list throws out of this method into the caller's catch.
	 */
	private void fillRoute(final Journey journey, final ItdRoute tripRoute) {
		// The change count is stored as a string built by concatenation.
		journey.setChanges(""+tripRoute.getChanges());
		
		try {
			final Date publicDuration = timeFormat.parse(tripRoute.getPublicDuration());
			

			// The display pattern depends on the hours. "01:30" shows as "1 h 30 min", while
			// "00:45" takes the branch below and shows "45 min".
			String outputDuration = "H 'h' m 'min'";
			// "HH:mm" is parsed in local time, so the hours are read in local time too: "00:45"
			// shows only minutes.
			if(publicDuration.getHours() < 1) {
				outputDuration = "m 'min'";
			}
			
			final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(outputDuration, Locale.getDefault());
			
			journey.setDuration(simpleDateFormat.format(publicDuration));
			// Hours and minutes are turned into milliseconds, so "01:30" gives 3600000 + 1800000 =
			// 5400000. If parsing fails, the raw string becomes the duration and startTime is not
			// set.
			journey.setStartTime((publicDuration.getHours() * 1000 * 60 * 60) + (publicDuration.getMinutes() * 1000 * 60));
		} catch(final ParseException e) {
			e.printStackTrace();
			journey.setDuration(tripRoute.getPublicDuration());
		}

		// Each JourneyPart is attached to the journey before it is filled, so a part that fails
		// halfway is still kept.
		final List<ItdPartialRoute> partialRoutes = tripRoute.getItdPartialRouteList().getTripPart();
		for(int i=0;i<partialRoutes.size();i++) {
			final ItdPartialRoute partial = partialRoutes.get(i);
			
			final JourneyPart part = new JourneyPart();
			journey.addPart(part);
			
			// The minute value of the partial route is stored in lineId, and below the network is
			// stored in platform.
			part.lineId = partial.getTimeMinute();
			
			ItdMeansOfTransport prop = partial.getItdMeansOfTransport();
			if(prop.getProductName() != null) {
				part.directionShort = prop.getSymbol() +  " " + prop.getProductName();
			} else {
				part.directionShort = prop.getSymbol();
			}
			part.lineName = prop.getSymbol();
			part.towards = prop.getDestination();
			
			try {
				// motType here is already an int, so only the mapping step can apply.
				part.transportType = mapMotType(prop.getMotType());
			} catch (Exception e) {
				e.printStackTrace();
				part.transportType = -1;
			}
			
			part.platform = prop.getNetwork();
						
			try {
				final List<ItdPoint> points = partial.getPoints();
				final ItdStopSeq stop = partial.getItdStopSeq();
				
				// mode is set to the stop count minus one, so a sequence of 5 stops gives 4. Null
				// stop items are skipped when station names are collected.
				if(stop != null) {
					final List<ItdStopSeq.ItdPoint> stops = stop.getPoints();
					if(stops != null) {
						part.mode = stops.size() - 1;
						for(int x=0;x<stops.size();x++) {
							final ItdStopSeq.ItdPoint stopItem = stops.get(x);
							if(stopItem != null) {
								part.stops.add(stopItem.getStation());
							}
						}
					}	
				}
				
				// Each route point becomes a TripPoint with its time and station. A point without
				// a date-time throws and ends this try for the rest of the points.
				for(int j=0;j<points.size();j++) {
					final ItdPoint point = points.get(j);
					final TripPoint tripPoint = new TripPoint();
					part.trips.add(tripPoint);
					tripPoint.time = point.getItdDateTime().getDate();
					tripPoint.station = point.getStation();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			try {
				final ItdStopSeq stop = partial.getItdStopSeq();
				
				// The path coordinates are scaled by one million into map points, and null
				// elements are skipped.
				final ItdPathCoordinates coordinates = partial.getItdPathCoordinates();
				if(coordinates != null) {
					final List<ItdCoordinateBaseElem> coords = coordinates.getItdCoordinateBaseElemList().getCoordinates();
					if(coords != null) {
						for(int y=0;y<coords.size();y++) {
							ItdCoordinateBaseElem elem = coords.get(y);
							
							if(elem != null) {
								final MapPoint mapPoint = new MapPoint();
								mapPoint.x = (int)(elem.getX() * 1E6);
								mapPoint.y = (int)(elem.getY() * 1E6);
								part.mapPoints.add(mapPoint);
							}
						}
					}
				}
				
				// Without path coordinates, the stop positions serve as map points. The stops are
				// added to part.stops here only when the first block above added none.
				if(coordinates == null && stop != null) {
					final List<ItdStopSeq.ItdPoint> stops = stop.getPoints();
					
					// This recomputes mode from the same stop sequence, so it matches the value
					// set in the first block.
					part.mode = stops.size() - 1;
					for(int x=0;x<stops.size();x++) {
						final ItdStopSeq.ItdPoint stopItem = stops.get(x);
						
						final MapPoint mapPoint = new MapPoint();
						part.mapPoints.add(mapPoint);
						
						mapPoint.x = (int)(stopItem.getX() * 1E6);
						mapPoint.y = (int)(stopItem.getY() * 1E6);
					}
					
					if(part.stops.isEmpty()) {
						for(int x=0;x<stops.size();x++) {
							final ItdStopSeq.ItdPoint stopItem = stops.get(x);
							if(stopItem != null) {
								part.stops.add(stopItem.getStation());
							}
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return;
	}

	/**
	 * Reads and parses the URL's XML into a DMResponse. A parse or stream failure is printed and
	 * gives null, while a malformed URL or a failure to open the connection is thrown as
	 * IOException.
	 */
	static DMResponse fetchDepartures(final String url) throws IOException {
		DMResponse ret = null;

		final Serializer serializer = new Persister();

		final URL feedUrl = new URL(url);
		final URLConnection connection = feedUrl.openConnection();

		try {
			// Simple XML's Persister reads the stream with the default strict mode.
			ret = serializer.read(DMResponse.class, connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Works the same way as fetchDepartures but parses a TPResponse, returning null when parsing
	 * fails.
	 */
	static TPResponse fetchTrips(final String url) throws IOException {
		TPResponse ret = null;

		final Serializer serializer = new Persister();

		final URL feedUrl = new URL(url);
		final URLConnection connection = feedUrl.openConnection();

		try {
			ret = serializer.read(TPResponse.class, connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Linear search that returns the first line for which ServingLine.equalsLine is true, or null
	 * for a null list or no match. lineObj must not be null.
	 */
	public Line findLine(List<Line> lineList, ItdServingLine lineObj) {
		if (lineList != null) {
			for (int x = 0; x < lineList.size(); x++) {
				Line line = lineList.get(x);
				if (lineObj.equalsLine(line)) {
					return line;
				}
			}
		}

		return null;
	}

	/**
	 * Only the type is forwarded to sendRequestType.
	 */
	public void requestWithType(Station station, REQUEST_TYPE type, String address) {
		sendRequestType(type);
	}

	/**
	 * Passes a null station name, and returns true once the thread has started without waiting for
	 * its result.
	 */
	@Override
	public synchronized boolean requestDepartures(Station station, boolean sendAutoUpdateMessage, REQUEST_TYPE type) {
		return startDepartureThread(station, sendAutoUpdateMessage, type, null);
	}

	/**
	 * The synchronized lock covers only creating and starting the thread, not the request the
	 * thread then makes.
	 */
	public final synchronized boolean startDepartureThread(Station station, boolean sendAutoUpdateMessage, REQUEST_TYPE type, String stationName) {
		final DepartureMonitorThread dmThread = new DepartureMonitorThread(this, station, stationName, sendAutoUpdateMessage, type);
		dmThread.start();
		return true;
	}

	/**
	 * Returns true as soon as the thread is started, whether or not the request later succeeds.
	 */
	@Override
	public final boolean requestTripHistory(final TripHistory tripHistory) {
		new TripHistoryRequestThread(this, tripHistory).start();
		return true;
	}

	/**
	 * Returns false without starting a thread when the trip request, its session ID held in
	 * fromName, or lastId is null.
	 */
	@Override
	public final boolean requestConnection(TripRequest tripRequest, final String lastId) {
		if(tripRequest == null || tripRequest.fromName == null || lastId == null) {
			return false;
		}
		
		new TripRequestThread(this, tripRequest, lastId).start();
		return true;
	}

	/**
	 * Starts a stop-finder thread with the provider string and always returns true.
	 */
	@Override
	public final boolean requestNews(String selectedProvider) {
		new StopFinderThread(this, selectedProvider).start();
		return true;
	}

	/**
	 * The thread constructor receives longitude before latitude, and distance and radius are not
	 * passed on.
	 */
	@Override
	public final boolean requestNearbyStations(String nearByLatitude, String nearByLongitude, double distance, double radius) {
		new NearbyStopsThread(this, nearByLongitude, nearByLatitude).start();
		return true;
	}

	/**
	 * Starts the travel-information thread and returns true at once.
	 */
	@Override
	public boolean requestTrafficInfo() {
		new TravelInfoThread(this).start();
		return true;
	}

}
