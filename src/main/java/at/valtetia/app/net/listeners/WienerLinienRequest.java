/*
 * Adds realtime departure monitoring, traffic infos and news on top of the EfaRequestHandler base.
 * When a departure answer reaches sendDepartureResponse or sendDepartureResult, the stop's RBL
 * numbers are read from the station database and a monitor request is queued on the Volley queue.
 * The station, the response and a mode travel with that request's listeners. parseDepartureJson
 * turns a monitor reply into countdowns merged into the station's lines and posts the response;
 * notifyDepartureDone falls back on the original answer. requestTrafficInfo queues the traffic and
 * news lists, whose listeners call back into the handle and notify methods here.
 */
package at.valtetia.app.net.listeners;

import android.os.Handler;
import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.database.StationDatabase;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.WLRealTimeRBL;
import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.Line;
import at.valtetia.app.net.bus.EfaRequestHandler;
import at.valtetia.app.net.json.wl.WLDMResponse;
import at.valtetia.app.net.json.wl.WLDMResponse.Departure;
import at.valtetia.app.net.json.wl.WLDMResponse.DepartureTime;
import at.valtetia.app.net.json.wl.WLDMResponse.Monitor;
import at.valtetia.app.net.json.wl.WLDMResponse.Poi;
import at.valtetia.app.net.json.wl.WLDMResponse.PoiCategorie;
import at.valtetia.app.net.json.wl.WLDMResponse.TrafficInfo;
import at.valtetia.app.net.json.wl.WLDMResponse.TrafficInfoCategorie;
import at.valtetia.app.net.xml.efa.ItdServingLine;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class WienerLinienRequest extends EfaRequestHandler {

	/**
	 * Not final, so logDebug output can be switched on or off at runtime.
	 */
	public static boolean logEnabled = Application.debugLogging;

	/**
	 * Parses monitor timestamps with milliseconds and a numeric zone offset; it is used both for
	 * the message time and for each departure time.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
	/**
	 * Parses the ausVon and ausBis strings of traffic infos and POIs, day first with 24-hour time.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
	private StationDatabase database;
	private RequestQueue requestQueue;
	/**
	 * Base url from the provider; the three relative paths below are appended to it, so every
	 * request url starts with it.
	 */
	private String realtimeApiUrl;
	private String monitorUrl;
	private String trafficInfoUrl;
	private String newsUrl;

	public WienerLinienRequest(AnalyticsTracker tracker, Handler handler, Application context) {
		super(tracker, handler, context);
		database = context.getStationDb();
		requestQueue = Volley.newRequestQueue(context);
		realtimeApiUrl = provider.getRealtimeapi();
		// debug builds use their own sender id
		String sender = Application.debugLogging ? "YOUR_DEBUG_SENDER_ID" : "YOUR_SENDER_ID";

		// Each path already contains a query string, so further parameters are appended with &.
		monitorUrl = "monitor?" + "sender=" + sender;
		trafficInfoUrl = "trafficInfoList?" + "sender=" + sender;
		newsUrl = "newsList?" + "sender=" + sender;

	}

	static void logDebug(String message) {
		if (logEnabled) {
			Log.d("WIEN", message);
		}
	}

	/**
	 * Linear search for the first category with the given id; it returns null when the id or the
	 * array is null or nothing matches. Values are compared with intValue because == on two
	 * Integer objects compares references.
	 */
	private static PoiCategorie findPoiCategory(Integer id, PoiCategorie[] categories) {
		PoiCategorie category = null;
		if (id != null && categories != null) {
			for (int i = 0; i < categories.length; i++) {
				PoiCategorie pc = categories[i];
				if (pc != null) {
					if (pc.id != null && pc.id.intValue() == id.intValue()) {
						category = pc;
						break;
					}
				}
			}
		}
		return category;
	}

	/**
	 * Replaces line.departures with the new countdowns and keeps some older ones after them. Only
	 * old entries at indices from now.size() onward are examined, and each is appended when it
	 * lies more than two minutes after the last new countdown. Example: now holds 3 entries ending
	 * at 10:00 and old holds 5; old[3] at 10:01 is dropped and old[4] at 10:05 is appended. The
	 * caller passes a non-empty now, since lastElement throws on an empty Vector.
	 */
	private static void mergeDepartures(Line line, Vector<Countdown> old, Vector<Countdown> now) {
		if (now != null) {
			if (old == null) {
				line.departures = now;
			} else {
				int nowIdx = now.size();
				Countdown lastCd = now.lastElement();
				for (int i = nowIdx; i < old.size(); i++) {
					Countdown t = old.get(i);
					if (t != null) {
						long targetTime = t.targetCalendar.getTimeInMillis();
						if (lastCd != null) {
							long lastTargetTime = lastCd.targetCalendar.getTimeInMillis();
							if (targetTime > lastTargetTime + 2 * 60 * 1000) {
								now.add(t);
							}
						} else {
							now.add(t);
						}
					}
				}
				line.departures = now;
			}
		}
	}

	/**
	 * Same first-match search as findPoiCategory, over the traffic info categories.
	 */
	private static TrafficInfoCategorie findTrafficInfoCategory(Integer id, TrafficInfoCategorie[] categories) {
		TrafficInfoCategorie category = null;
		if (id != null && categories != null) {
			for (int i = 0; i < categories.length; i++) {
				TrafficInfoCategorie pc = categories[i];
				if (pc != null) {
					if (pc.id != null && pc.id.intValue() == id.intValue()) {
						category = pc;
						break;
					}
				}
			}
		}
		return category;
	}

	/**
	 * Synchronized on this, like requestDepartures, so the two never run at once. It returns false
	 * without queuing anything when the stop has no RBL numbers, which lets the caller fall back.
	 * The mode is handed to both listeners and decides the fallback in notifyDepartureDone.
	 */
	private synchronized boolean requestDepartureMonitor(Station stationItem, REQUEST_TYPE reqtype,
			DepartureResponse customResponse, final int mode) {
		boolean requested = false;
		String[] rbls = fetchRblNumbers(stationItem.getStopID());
		if (rbls == null) {
			if (logger != null) {
				logger.trackEvent("WIENERLINIEN", "DM", "RBLS NOT FOUND TO STATION:" + stationItem.getName());
			}
		} else {
			// Example: RBLs 123 and 456 give the monitor path with &rbl=123&rbl=456, followed by
			// the three activateTrafficInfo parameters.
			String url = realtimeApiUrl + monitorUrl;
			for (int i = 0; i < rbls.length; i++) {
				url += "&rbl=" + rbls[i];
			}
			url += "&activateTrafficInfo=stoerunglang";
			url += "&activateTrafficInfo=stoerungkurz";
			url += "&activateTrafficInfo=aufzugsinfo";

			logDebug("DM WL URL:" + url);

			WienerLinienStringRequest departureRequest = new WienerLinienStringRequest(url, new DepartureResponseListener(
					this, stationItem, reqtype, customResponse, mode), new DepartureErrorListener(this,
					customResponse, mode, reqtype));
			requestQueue.add(departureRequest);
			requested = true;
		}
		return requested;
	}

	/**
	 * Builds one Info for each non-null POI. An Info is typed as broken elevator when its category
	 * name is aufzugsinfo and as maintenance otherwise. The whole list is then posted once. Any
	 * exception, such as a date that does not match dateFormat, skips the post and returns false.
	 */
	private boolean parsePoiInfos(WLDMResponse.Data data) {
		boolean sent = false;
		try {
			Vector<Info> infoCollection = new Vector<Info>();
			Poi[] infos = data.pois;
			PoiCategorie[] categories = data.poiCategories;
			logDebug("trafficInfos:" + infos.length);
			for (int i = 0; i < infos.length; i++) {
				Poi infoEntry = infos[i];
				if (infoEntry != null) {
					PoiCategorie cat = findPoiCategory(infoEntry.refPoiCategoryId, categories);
					Info collectedInfo = new Info();
					infoCollection.add(collectedInfo);
					collectedInfo.setTitle(cat.title);
					if (cat.name != null && cat.name.equalsIgnoreCase("aufzugsinfo")) {
						collectedInfo.setType(Info.INTERNAL_INFO_TYPE_BROKEN_ELEVATOR);
					} else {
						collectedInfo.setType(Info.INTERNAL_INFO_TYPE_MAINTENANCE);
					}
					collectedInfo.setServerid(infoEntry.name);
					collectedInfo.setSubtitle(infoEntry.title);
					collectedInfo.setMessage(infoEntry.description);
					if (infoEntry.attributes != null) {
						if (infoEntry.attributes.ausVon != null) {
							// ausVon sets both the start and the creation time; ausBis sets only
							// the end.
							Date from = dateFormat.parse(infoEntry.attributes.ausVon);
							collectedInfo.setStart(from);
							collectedInfo.setCreationtime(from);
						}
						if (infoEntry.attributes.ausBis != null) {
							Date until = dateFormat.parse(infoEntry.attributes.ausBis);
							collectedInfo.setEnd(until);

						}
					}

				}
			}

			sendInfoList(infoCollection);
			sent = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}

	/**
	 * Returns true only after posting a response that holds at least one departure with a readable
	 * time. Null data or an empty monitor array returns false with nothing posted.
	 */
	private boolean parseMonitors(WLDMResponse.Data data, Station stationItem, REQUEST_TYPE reqtype, long timeDiff,
			DepartureResponse customResponse) {
		// Read once, so every countdown in this reply uses the same device time.
		long currentTime = System.currentTimeMillis();
		if (data != null && data.monitors != null && data.monitors.length > 0) {
			boolean hasDepartures = false;
			// A passed-in answer is filled in place; otherwise a new response is created.
			if (customResponse == null) {
				customResponse = new DepartureResponse();
			}
			// fill response parameters
			customResponse.requestType = reqtype;
			customResponse.station = stationItem;
			for (int m = 0; m < data.monitors.length; m++) {
				Monitor monitor = data.monitors[m];
				if (monitor == null) {
					continue;
				}
				WLDMResponse.Line[] lines = monitor.lines;
				if (lines == null || lines.length <= 0) {
					continue;
				}
				// here we have the lines
				for (int i = 0; i < lines.length; i++) {
					WLDMResponse.Line item = lines[i];
					if (item == null)
						continue;

					// Looks for the station's existing line that matches this monitor line, so the
					// new countdowns merge into it; an unmatched line is created and appended to
					// the station.
					List<Line> stationLines = stationItem.getLines();
					Line station = null;
					if (stationLines != null && stationLines.size() > 0) {
						for (int lineIdx = 0; lineIdx < stationLines.size(); lineIdx++) {
							Line lToCheck = stationLines.get(lineIdx);
							if (item.eqalsLine(lToCheck)) {
								station = lToCheck;
								break;
							}
						}
					}

					if (station == null) {
						station = new Line();
						station.direction = item.towards;
						station.directionShort = item.direction;
						station.name = item.name;
						// Mapping: both tram types give 2, metro and S-train give 6, and both bus
						// types and any other type give 1. For example, ptMetro yields 6.
						if (item.type.equalsIgnoreCase("ptTram")) {
							station.typeId = 2;
						} else if (item.type.equalsIgnoreCase("ptBusNight")) {
							station.typeId = 1;
						} else if (item.type.equalsIgnoreCase("ptBusCity")) {
							station.typeId = 1;
						} else if (item.type.equalsIgnoreCase("ptTrainS")) {
							station.typeId = 6;
						} else if (item.type.equalsIgnoreCase("ptMetro")) {
							station.typeId = 6;
						} else if (item.type.equalsIgnoreCase("ptTramWLB")) {
							station.typeId = 2;
						} else {
							station.typeId = 1;
						}
						station.type = item.type;
						if (stationItem.lines == null)
							stationItem.lines = new Vector<Line>();
						stationItem.lines.add(station);
					}
					// add departures:
					if (item.departures != null) {
						Departure[] deps = item.departures.departure;
						if (deps != null && deps.length > 0) {
							Vector<Countdown> linedeps = new Vector<Countdown>();
							for (int j = 0; j < deps.length; j++) {
								Departure d = deps[j];
								DepartureTime dt = d.departureTime;
								if (dt == null) {
									logDebug(j + ": DepartureTime is null!");
									continue;
								}
								Date time = dt.getDepartureTime(dateTimeFormat);
								if (time == null) {
									logDebug(j + ": ERROR NO DEPARUTRE TIME FOUND!");
									continue;
								}
								hasDepartures = true;
								Calendar target = Calendar.getInstance();
								target.setTime(time);
								// The second argument is the message time minus the device time in
								// milliseconds; a server clock 5 s ahead gives 5000.
								Countdown cd = Countdown.create(timeDiff, (int) (timeDiff - currentTime), target,
										item.towards);
								cd.expired = dt.hasRealTime();
								cd.targetDate = dt.getPlanned(dateTimeFormat);
								if (d.vehicle != null) {
									// highlighted is set only when barrierFree is present;
									// otherwise it keeps its default.
									if (d.vehicle.barrierFree != null) {
										cd.highlighted = d.vehicle.barrierFree.booleanValue();
									}
								}
								linedeps.add(cd);
							}
							if (linedeps.size() > 0) {
								mergeDepartures(station, station.departures, linedeps);
							}
						}
					}
				}
			}
			// Sorting and the rebuilding of line types and numbers run once after all monitors,
			// even when no departure was found.
			stationItem.sortLines();
			Station.createLineTypes(stationItem);
			stationItem.createLineNumbers();
			if (hasDepartures) {
				// Calls super because this class's own sendDepartureResponse would queue another
				// monitor request for the same response.
				super.sendDepartureResponse(customResponse);
				return true;
			} else {
				return false;
			}
		}
		return false;

	}

	/**
	 * Same conversion as parsePoiInfos, over trafficInfos and their categories. The posted list is
	 * the success reply, and a false return makes TrafficInfoListener post info done.
	 */
	private boolean parseTrafficInfos(WLDMResponse.Data data) {
		boolean sent = false;
		try {
			Vector<Info> infoCollection = new Vector<Info>();
			TrafficInfo[] infos = data.trafficInfos;
			TrafficInfoCategorie[] categories = data.trafficInfoCategories;
			logDebug("trafficInfos:" + infos.length);
			for (int i = 0; i < infos.length; i++) {
				TrafficInfo infoEntry = infos[i];
				if (infoEntry != null) {
					TrafficInfoCategorie cat = findTrafficInfoCategory(infoEntry.refTrafficInfoCategoryId,
							categories);
					Info collectedInfo = new Info();
					infoCollection.add(collectedInfo);
					collectedInfo.setTitle(cat.title);
					if (cat.name != null && cat.name.equalsIgnoreCase("aufzugsinfo")) {
						collectedInfo.setType(Info.INTERNAL_INFO_TYPE_BROKEN_ELEVATOR);
					} else {
						collectedInfo.setType(Info.INTERNAL_INFO_TYPE_MAINTENANCE);
					}
					collectedInfo.setServerid(infoEntry.name);
					collectedInfo.setSubtitle(infoEntry.title);
					collectedInfo.setMessage(infoEntry.description);
					if (infoEntry.attributes != null) {
						if (infoEntry.attributes.ausVon != null) {
							Date from = dateFormat.parse(infoEntry.attributes.ausVon);
							collectedInfo.setStart(from);
							collectedInfo.setCreationtime(from);
						}
						if (infoEntry.attributes.ausBis != null) {
							Date until = dateFormat.parse(infoEntry.attributes.ausBis);
							collectedInfo.setEnd(until);

						}
					}

				}
			}

			sendInfoList(infoCollection);
			sent = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sent;
	}

	/**
	 * A Gson syntax error propagates to the caller, where TrafficInfoListener catches it. Message
	 * codes 316, 317 and 320 return false before the data is read; any other code, or no message
	 * at all, goes on to the data.
	 */
	final boolean handleTrafficResponse(String trafficJson) {
		Gson gson = new GsonBuilder().create();
		WLDMResponse infoResponse = gson.fromJson(trafficJson, WLDMResponse.class);
		if (infoResponse != null) {
			if (infoResponse.message != null) {
				logDebug(infoResponse.message.messageCode + ": " + infoResponse.message.value);
				if (logger != null) {
					logger.trackEvent("WIENERLINIEN", "SENDER", infoResponse.message.value + "");
				}
				switch (infoResponse.message.messageCode) {
					case 316:
						return false;
					case 317:
						return false;
					case 320:
						return false;
					default:
						break;
				}
			}
			if (infoResponse.data != null) {
				return parseTrafficInfos(infoResponse.data);
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * Same checks as handleTrafficResponse, after which the data goes to parsePoiInfos.
	 */
	final boolean handlePoiResponse(String trafficJson) {
		Gson gson = new GsonBuilder().create();
		WLDMResponse infoResponse = gson.fromJson(trafficJson, WLDMResponse.class);
		if (infoResponse != null) {
			if (infoResponse.message != null) {
				logDebug(infoResponse.message.messageCode + ": " + infoResponse.message.value);
				if (logger != null) {
					logger.trackEvent("WIENERLINIEN", "SENDER", infoResponse.message.value + "");
				}
				switch (infoResponse.message.messageCode) {
					case 316:
						return false;
					case 317:
						return false;
					case 320:
						return false;
					default:
						break;
				}
			}
			if (infoResponse.data != null) {
				return parsePoiInfos(infoResponse.data);
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * Only message code 1 leads to parseMonitors, with the message time as the server reference.
	 * Any other code, a missing message or a null parse result returns false.
	 */
	boolean parseDepartureJson(String json, Station stationItem, REQUEST_TYPE type,
			DepartureResponse customResponse) {

		// parse now
		Gson gson = new GsonBuilder().create();
		WLDMResponse obj = gson.fromJson(json, WLDMResponse.class);
		if (obj != null) {
			if (obj.message != null) {
				logDebug(obj.message.messageCode + ": " + obj.message.value);
				if (logger != null) {
					logger.trackEvent("WIENERLINIEN", "SENDER", obj.message.value + "");
				}
				switch (obj.message.messageCode) {
					case 1:
						// accept result:
						return parseMonitors(obj.data, stationItem, type, obj.message.getTime(dateTimeFormat),
								customResponse);
					default:
						return false;
				}
			}
		}
		return false;

	}

	/**
	 * Fuzzy name test. An exact case-insensitive match wins at once. Otherwise the words of the
	 * matching value found in the node name are scored by their length, and the sum is divided by
	 * the longer cleaned name. A score of 0.30 or more counts as a match.
	 */
	public static boolean namesMatch(String nodeName, String matchingValue, String cityName) {
		if (nodeName == null || matchingValue == null)
			return false;

		if (nodeName.equalsIgnoreCase(matchingValue)) {
			return true;
		}

		// cityName is removed after lowercasing, so it is stripped only when it is given in
		// lowercase.
		String cleanedNodeName = nodeName.toLowerCase().replace(cityName, "");
		String cleanedMatchingValue = matchingValue.toLowerCase().replace(cityName, "");

		// Umlauts and other non-ASCII letters also become spaces.
		cleanedNodeName = cleanedNodeName.replaceAll("[^a-zA-Z0-9 ]", " ");
		cleanedMatchingValue = cleanedMatchingValue.replaceAll("[^a-zA-Z0-9 ]", " ");

		cleanedNodeName = cleanedNodeName.replaceAll(" +", " ").trim();
		cleanedMatchingValue = cleanedMatchingValue.replaceAll(" +", " ").trim();

		String[] nodeNameSplit = cleanedNodeName.split("\\s+");
		String[] matchingValueSplit = cleanedMatchingValue.split("\\s+");

		if (nodeNameSplit == null || nodeNameSplit.length <= 0)
			return false;
		if (matchingValueSplit == null || matchingValueSplit.length <= 0)
			return false;

		// Each equal pair of words scores, so a repeated word counts once per occurrence on each
		// side. Example with cityName wien: Wien Karlsplatz becomes karlsplatz (10) and Karlsplatz
		// U becomes karlsplatz u (12); 10/12 = 0.83, which is a match.
		int overallMatchingPoints = 0;
		for (int mi = 0; mi < matchingValueSplit.length; mi++) {
			String matchingPart = matchingValueSplit[mi];
			for (int ni = 0; ni < nodeNameSplit.length; ni++) {
				if (nodeNameSplit[ni] != null && nodeNameSplit[ni].equals(matchingPart)) {
					overallMatchingPoints += matchingPart.length();
				}
			}
		}

		float accuracy = (float) overallMatchingPoints
				/ (float) Math.max(cleanedNodeName.length(), cleanedMatchingValue.length());
		if (accuracy >= 0.30) {
			return true;
		}
		return false;

	}

	/**
	 * Reads the stop's comma-separated RBL list from the database. It returns null when the stop
	 * has no entry, the database is missing or the lookup throws; the log line is reached only in
	 * the last two cases.
	 */
	private String[] fetchRblNumbers(long stopID) {
		String[] rbls = null;
		try {
			if (database != null) {
				WLRealTimeRBL rblentry = database.getRealTimeRbl(stopID);
				if (rblentry != null) {
					String rblnums = rblentry.getRblNums();
					return rblnums.split(",");
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		logDebug("NO RBLS FOUND FOR:" + stopID);
		return rbls;
	}

	@Override
	public final void requestWithType(Station item, REQUEST_TYPE reqtype, String requestServer) {
		// A non-null server url that does not start with the fixed one used below gets a departure
		// thread against that fixed server. Otherwise the realtime monitor runs in mode 2, and
		// without RBLs only the request type is posted.
		if (item != null && requestServer != null && requestServer.startsWith("http://www.anachb.at") == false) {
			if (logger != null) {
				logger.trackEvent("WIENERLINIEN", "DM2", "third request");
			}
			super.startDepartureThread(item, true, reqtype, "http://www.anachb.at/vip2/");
		} else if (!requestDepartureMonitor(item, reqtype, null, 2)) {
			super.sendRequestType(reqtype);
		}
	}

	/**
	 * Returns the first station line that equalsLineWienerLinien reports as equal, or null for a
	 * null list or no match.
	 */
	@Override
	public final Line findLine(List<Line> stationLines, ItdServingLine line) {
		if (stationLines != null) {
			for (int j = 0; j < stationLines.size(); j++) {
				Line sl = stationLines.get(j);
				if (line.equalsLineWienerLinien(sl)) {
					// ok found
					return sl;
				}
			}
		}
		return null;
	}

	/**
	 * Delegates unchanged; the override only makes the method final.
	 */
	@Override
	public final void sendRequestType(REQUEST_TYPE reqtype) {
		super.sendRequestType(reqtype);
	}

	/**
	 * Intercepts the departures answer: it is first sent for realtime enrichment in mode 0 and
	 * posted unchanged only when no monitor request could be queued.
	 */
	@Override
	public final void sendDepartureResponse(DepartureResponse val) {
		boolean ok = requestDepartureMonitor(val.station, val.requestType, val, 0);
		if (!ok) {
			super.sendDepartureResponse(val);
		}
	}

	/**
	 * Delegates, but holds the same lock as requestDepartureMonitor while it does.
	 */
	@Override
	public final synchronized boolean requestDepartures(Station stationItem, boolean realTime, REQUEST_TYPE type) {
		return super.requestDepartures(stationItem, realTime, type);
	}

	@Override
	public final void sendDepartureResult(final DepartureResponse departureResponse) {
		// parse from other server maybe:
		int mode = 1;
		// A response whose sourceId is VOR-OGDR01 is retried through another departure thread
		// against the fixed server instead of the realtime monitor.
		if (departureResponse != null && departureResponse.sourceId != null
				&& departureResponse.sourceId.equals("VOR-OGDR01") == true) {
			if (logger != null) {
				logger.trackEvent("WIENERLINIEN", "DM2", "second request");
			}
			super.startDepartureThread(departureResponse.station, true, departureResponse.requestType,
					"http://www.anachb.at/vip2/");
		} else {
			boolean ok = requestDepartureMonitor(departureResponse.station, departureResponse.requestType,
					departureResponse, mode);
			if (!ok) {
				super.sendDepartureResult(departureResponse);
			}
		}
	}

	/**
	 * The realtime lookup gave nothing: the EFA answer goes out as it was, as departures (mode 0)
	 * or as a station without serving lines (mode 1); with no EFA answer (mode 2) the request
	 * failed.
	 */
	final void notifyDepartureDone(DepartureResponse departureResponse, int mode, REQUEST_TYPE type) {
		if (mode == 0) {
			super.sendDepartureResponse(departureResponse);
		} else if (mode == 1) {
			super.sendDepartureResult(departureResponse);
		} else {
			super.sendRequestType(type);
		}
	}

	/**
	 * The news list could not be read: the traffic infos are done.
	 */
	final void notifyNewsFailed() {
		notifyInfoDone();
	}

	@Override
	public final void notifyStageOne() {
		super.notifyStageOne();
	}

	@Override
	public final boolean requestTrafficInfo() {

		boolean ok = false;
		// Both requests are only queued here, so true means they were queued, not that anything
		// was received.
		String url = realtimeApiUrl + trafficInfoUrl;
		logDebug("Traffic WL URL:" + url);

		WienerLinienStringRequest trafficRequest = new WienerLinienStringRequest(url, new TrafficInfoListener(this), new TrafficInfoErrorListener(this));

		ok = true;
		String newsRequestUrl = realtimeApiUrl + newsUrl;
		logDebug("Traffic WL2 URL:" + newsRequestUrl);

		WienerLinienStringRequest newsRequest = new WienerLinienStringRequest(newsRequestUrl, new NewsResponseListener(this), new NewsErrorListener(this));
		requestQueue.add(trafficRequest);
		requestQueue.add(newsRequest);
		return ok;
	}

}
