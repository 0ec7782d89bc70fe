/*
 * Part of the transit stand-in server (see TransitServer): the EFA requests the app makes, the
 * stop finder (JSON), the departure monitor in its two steps and by coordinate, trips with
 * their paging commands, and the traffic infos, answered from the timetable.
 */
package transit;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import transit.TransitServer.Answer;
import transit.TransitServer.Xml;

final class Efa {

    static final String SERVER_ID = "EFA-STANDIN";
    private final TransitServer server;
    private final Timetable timetable;

    Efa(TransitServer server) {
        this.server = server;
        this.timetable = server.timetable;
    }

    Answer answer(String request, Map<String, String> query) {
        switch (request) {
        case "XML_STOPFINDER_REQUEST":
            return stopFinder(query.getOrDefault("name_sf", ""));
        case "XML_DM_REQUEST":
            return xml(departureMonitor(query));
        case "XML_TRIP_REQUEST2":
            return xml(trip(query));
        case "XML_ADDINFO_REQUEST":
            return xml(infos());
        default:
            return new Answer("text/plain", new byte[0], 404);
        }
    }

    private static Answer xml(String body) {
        return Answer.text("text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }

    private String request(String sessionId, String body) {
        return "<itdRequest" + Xml.attrs("language", "de", "sessionID", sessionId, "serverID", SERVER_ID,
                "now", server.clock().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), "lengthUnit", "METER")
                + ">" + body + "</itdRequest>";
    }

    private Answer stopFinder(String name) {
        StringBuilder json = new StringBuilder("{\"stopFinder\":[");
        List<Timetable.Stop> found = timetable.find(name);
        for (int i = 0; i < found.size(); i++) {
            Timetable.Stop stop = found.get(i);
            json.append(i > 0 ? "," : "").append("{\"name\":\"").append(stop.place).append(' ').append(stop.name)
                    .append("\",\"object\":\"").append(stop.name).append("\",\"stateless\":\"").append(stop.id)
                    .append("\",\"anyType\":\"stop\",\"ref\":{\"coords\":\"").append(TransitServer.coord(stop.lon)).append(',')
                    .append(TransitServer.coord(stop.lat)).append("\",\"place\":\"").append(stop.place).append("\"}}");
        }
        return Answer.text("application/json", json.append("]}").toString());
    }

    static String dateTime(LocalDate date, int minute) {
        LocalDateTime time = date.atStartOfDay().plusMinutes(minute);
        return "<itdDateTime><itdDate" + Xml.attrs("year", time.getYear(), "month", time.getMonthValue(), "day", time.getDayOfMonth())
                + "/><itdTime" + Xml.attrs("hour", time.getHour(), "minute", time.getMinute()) + "/></itdDateTime>";
    }

    static int motType(Timetable.Line line) {
        return "bus".equals(line.type) ? 5 : 4;
    }

    private String servingLine(Timetable.Line line, boolean forward, String element) {
        // Every line is reported without real-time data (realtime 0); a live EFA server can set it
        // for lines it tracks.
        return "<" + element + Xml.attrs("number", line.name, "symbol", line.name, "direction", timetable.terminus(line, forward).name,
                "motType", motType(line), "realtime", "0", "code", "1") + "><itdNoTrain" + Xml.attrs("name", "bus".equals(line.type) ? "Bus" : "Tram")
                + "/></" + element + ">";
    }

    private String odvNameElem(Timetable.Stop stop) {
        return "<odvNameElem" + Xml.attrs("stopID", stop.id, "x", TransitServer.coord(stop.lon), "y", TransitServer.coord(stop.lat),
                "objectName", stop.name) + ">" + Xml.escape(stop.name) + "</odvNameElem>";
    }

    private String odvPlace(Timetable.Stop stop) {
        return "<itdOdvPlace state=\"identified\"><odvPlaceElem>" + Xml.escape(stop.place) + "</odvPlaceElem></itdOdvPlace>";
    }

    /** The stops a request names: by id, by name, or a coordinate "x:y:WGS84[DD.ddddd]". */
    private List<Timetable.Stop> stops(String type, String name) {
        if (name == null) {
            return TransitServer.none();
        }
        if ("stopID".equals(type)) {
            Timetable.Stop stop = timetable.stop(Long.parseLong(name));
            return stop == null ? TransitServer.none() : List.of(stop);
        }
        if ("coord".equals(type)) {
            String[] xy = name.split(":");
            return timetable.nearby(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]), 1000);
        }
        return timetable.find(name);
    }

    private String departureMonitor(Map<String, String> query) {
        String session = query.get("sessionID");
        LocalDateTime now = server.clock();
        if (session != null && server.sessions.containsKey(session)) {
            // second step: all the lines of the stop found in the first
            Timetable.Stop stop = timetable.stop(Long.parseLong(server.sessions.get(session)[0]));
            return request(session, "<itdDepartureMonitorRequest requestID=\"1\"><itdOdv type=\"stop\" usage=\"dm\">" + odvPlace(stop)
                    + "<itdOdvName state=\"identified\">" + odvNameElem(stop) + "</itdOdvName></itdOdv>" + servingLines(stop) + departureList(stop, now) + "</itdDepartureMonitorRequest>");
        }
        String type = query.get("type_dm");
        List<Timetable.Stop> found = stops(type, query.get("name_dm"));
        StringBuilder odv = new StringBuilder("<itdOdv" + Xml.attrs("type", "stop", "usage", "dm") + ">");
        if ("coord".equals(type)) {
            String[] xy = query.get("name_dm").split(":");
            odv.append("<itdOdvAssignedStops select=\"1\">");
            for (Timetable.Stop stop : found) {
                odv.append("<itdOdvAssignedStop" + Xml.attrs("stopID", stop.id, "x", TransitServer.coord(stop.lon), "y", TransitServer.coord(stop.lat),
                        "place", stop.place, "nameWithPlace", stop.place + " " + stop.name, "distance",
                        Timetable.distance(Double.parseDouble(xy[1]), Double.parseDouble(xy[0]), stop.lat, stop.lon)) + ">"
                        + Xml.escape(stop.name) + "</itdOdvAssignedStop>");
            }
            odv.append("</itdOdvAssignedStops></itdOdv>");
            return request("0", "<itdDepartureMonitorRequest requestID=\"0\">" + odv + "</itdDepartureMonitorRequest>");
        }
        String state = found.isEmpty() ? "notidentified" : found.size() == 1 ? "identified" : "list";
        if (found.size() == 1) {
            odv.append(odvPlace(found.get(0)));
        }
        odv.append("<itdOdvName" + Xml.attrs("state", state) + ">");
        if (found.isEmpty()) {
            odv.append("<itdMessage type=\"error\" code=\"-8010\">not found</itdMessage>");
        }
        for (Timetable.Stop stop : found) {
            odv.append(odvNameElem(stop));
        }
        odv.append("</itdOdvName></itdOdv>");
        if (found.size() != 1) {
            return request("0", "<itdDepartureMonitorRequest requestID=\"0\">" + odv + "</itdDepartureMonitorRequest>");
        }
        Timetable.Stop stop = found.get(0);
        String sessionId = server.newSession(String.valueOf(stop.id));
        return request(sessionId, "<itdDepartureMonitorRequest requestID=\"1\">" + odv + servingLines(stop) + departureList(stop, now)
                + "</itdDepartureMonitorRequest>");
    }

    private String servingLines(Timetable.Stop stop) {
        StringBuilder out = new StringBuilder("<itdServingLines>");
        for (Timetable.Line line : timetable.linesAt(stop)) {
            for (boolean forward : new boolean[] { true, false }) {
                if (timetable.terminus(line, forward) != stop) {
                    out.append(servingLine(line, forward, "itdServingLine"));
                }
            }
        }
        return out.append("</itdServingLines>").toString();
    }

    private String departureList(Timetable.Stop stop, LocalDateTime now) {
        StringBuilder out = new StringBuilder("<itdDepartureList>");
        int minuteNow = now.getHour() * 60 + now.getMinute();
        // At most 20 departures, whatever the request asks; an EFA server takes the count from the
        // request's limit parameter.
        for (Timetable.Departure departure : timetable.departures(stop, minuteNow, 20)) {
            // The platform is made up from the direction, 1 one way and 2 the other, where an EFA
            // server gives the stop's own platform.
            out.append("<itdDeparture" + Xml.attrs("stopID", stop.id, "countdown", departure.minute - minuteNow, "platform", departure.forward ? "1" : "2")
                    + ">" + dateTime(now.toLocalDate(), departure.minute) + servingLine(departure.line, departure.forward, "itdServingLine")
                    + "</itdDeparture>");
        }
        return out.append("</itdDepartureList>").toString();
    }

    private String trip(Map<String, String> query) {
        String command = query.get("command");
        String session = query.get("sessionID");
        Timetable.Stop from;
        Timetable.Stop to;
        LocalDate date;
        List<List<Timetable.Leg>> journeys;
        StringBuilder odvs = new StringBuilder();
        if (command != null && server.sessions.containsKey(session)) {
            String[] state = server.sessions.get(session);
            from = timetable.stop(Long.parseLong(state[0]));
            to = timetable.stop(Long.parseLong(state[1]));
            date = LocalDate.parse(state[2]);
            journeys = "tripPrev".equals(command) ? timetable.journeysBefore(from, to, Integer.parseInt(state[3]), 3)
                    : timetable.journeys(from, to, Integer.parseInt(state[4]) + 1, 3);
        } else {
            List<Timetable.Stop> origins = stops(query.get("type_origin"), query.get("name_origin"));
            List<Timetable.Stop> destinations = stops(query.get("type_destination"), query.get("name_destination"));
            odvs.append(tripOdv("origin", origins)).append(tripOdv("destination", destinations));
            if (origins.size() != 1 || destinations.size() != 1) {
                return request("0", "<itdTripRequest requestID=\"0\">" + odvs + "</itdTripRequest>");
            }
            from = origins.get(0);
            to = destinations.get(0);
            date = LocalDate.parse(query.get("itdDate"), DateTimeFormatter.BASIC_ISO_DATE);
            String[] time = query.get("itdTime").split(":");
            journeys = timetable.journeys(from, to, Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]), 3);
        }
        if (odvs.length() == 0) {
            odvs.append(tripOdv("origin", List.of(from))).append(tripOdv("destination", List.of(to)));
        }
        StringBuilder routes = new StringBuilder("<itdItinerary><itdRouteList>");
        for (List<Timetable.Leg> journey : journeys) {
            routes.append(route(date, journey));
        }
        routes.append("</itdRouteList></itdItinerary>");
        String sessionId = journeys.isEmpty() ? "0" : server.newSession(String.valueOf(from.id), String.valueOf(to.id), date.toString(),
                String.valueOf(journeys.get(0).get(0).depart), String.valueOf(journeys.get(journeys.size() - 1).get(0).depart));
        return request(sessionId, "<itdTripRequest requestID=\"1\">" + odvs + routes + "</itdTripRequest>");
    }

    private String tripOdv(String usage, List<Timetable.Stop> found) {
        String state = found.isEmpty() ? "notidentified" : found.size() == 1 ? "identified" : "list";
        StringBuilder out = new StringBuilder("<itdOdv" + Xml.attrs("type", "stop", "usage", usage) + "><itdOdvName" + Xml.attrs("state", state) + ">");
        if (found.size() != 1) {
            // 1 tells the app to let the user choose among the stops
            out.append("<itdMessage" + Xml.attrs("type", "error", "code", found.isEmpty() ? -8010 : 1) + ">"
                    + (found.isEmpty() ? "not found" : "several stops") + "</itdMessage>");
        }
        for (Timetable.Stop stop : found) {
            out.append(odvNameElem(stop));
        }
        return out.append("</itdOdvName></itdOdv>").toString();
    }

    private String point(Timetable.Stop stop, String usage, LocalDate date, int minute, String element) {
        return "<" + element + Xml.attrs("stopID", stop.id, "usage", usage, "name", stop.place + " " + stop.name, "nameWO", stop.name,
                "locality", stop.place, "x", TransitServer.coord(stop.lon), "y", TransitServer.coord(stop.lat)) + ">"
                + dateTime(date, minute) + "</" + element + ">";
    }

    private String route(LocalDate date, List<Timetable.Leg> journey) {
        int duration = journey.get(journey.size() - 1).arrive - journey.get(0).depart;
        StringBuilder out = new StringBuilder("<itdRoute" + Xml.attrs("changes", journey.size() - 1,
                "publicDuration", String.format("%02d:%02d", duration / 60, duration % 60)) + "><itdPartialRouteList>");
        for (Timetable.Leg leg : journey) {
            Timetable.Stop first = leg.stops.get(0);
            Timetable.Stop last = leg.stops.get(leg.stops.size() - 1);
            out.append("<itdPartialRoute" + Xml.attrs("timeMinute", leg.arrive - leg.depart) + ">");
            out.append(point(first, "departure", date, leg.depart, "itdPoint")).append(point(last, "arrival", date, leg.arrive, "itdPoint"));
            out.append("<itdMeansOfTransport" + Xml.attrs("name", leg.line.name, "shortname", leg.line.name, "symbol", leg.line.name,
                    "productName", "bus".equals(leg.line.type) ? "Bus" : "Tram", "destination", timetable.terminus(leg.line, leg.forward).name,
                    "motType", motType(leg.line), "network", "bsl") + "/>");
            out.append("<itdStopSeq>");
            int minute = leg.depart;
            for (int i = 0; i < leg.stops.size(); i++) {
                // Times of the stops in between are spread evenly over the leg here: 3 stops from
                // minute 600 to 610 give 600, 605 and 610. An EFA server gives each stop its own
                // timetable time.
                minute = i == leg.stops.size() - 1 ? leg.arrive : leg.depart + (leg.arrive - leg.depart) * i / (leg.stops.size() - 1);
                out.append(point(leg.stops.get(i), "", date, minute, "itdPoint"));
            }
            out.append("</itdStopSeq></itdPartialRoute>");
        }
        return out.append("</itdPartialRouteList></itdRoute>").toString();
    }

    private String infos() {
        StringBuilder out = new StringBuilder("<itdAddInfoRequest requestID=\"1\"><itdAdditionalTravelInformations>");
        for (Timetable.Info info : timetable.infos) {
            LocalDateTime from = LocalDateTime.parse(info.from);
            LocalDateTime until = LocalDateTime.parse(info.until);
            out.append("<itdAdditionalTravelInformation" + Xml.attrs("infoID", info.id, "type", "stopInfo") + ">");
            out.append("<creationTime>" + dateTime(from.toLocalDate(), from.getHour() * 60 + from.getMinute()) + "</creationTime>");
            out.append("<validityPeriod>" + dateTime(from.toLocalDate(), from.getHour() * 60 + from.getMinute()) + "</validityPeriod>");
            out.append("<expirationDateTime>" + dateTime(until.toLocalDate(), until.getHour() * 60 + until.getMinute()) + "</expirationDateTime>");
            out.append("<infoLink><infoLinkText>" + Xml.escape(info.title) + "</infoLinkText><infoText><subject>" + Xml.escape(info.title)
                    + "</subject><subtitle>" + Xml.escape(info.subtitle) + "</subtitle><content>" + Xml.escape(info.text)
                    + "</content></infoText></infoLink>");
            for (String line : info.lines) {
                out.append("<concernedLines" + Xml.attrs("number", line) + "/>");
            }
            out.append("</itdAdditionalTravelInformation>");
        }
        return request("0", out.append("</itdAdditionalTravelInformations></itdAddInfoRequest>").toString());
    }
}
