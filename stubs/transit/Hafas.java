/*
 * Part of the transit stand-in server (see TransitServer): the HAFAS requests the app makes,
 * stop suggestions (ajax-getstop.exe), the station board (stboard.exe), nearby stops and trips
 * (query.exe, trips as a POSTed ReqC with its ConScrReq paging), answered from the timetable.
 */
package transit;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import transit.TransitServer.Answer;
import transit.TransitServer.Xml;

final class Hafas {

    private final TransitServer server;
    private final Timetable timetable;

    Hafas(TransitServer server) {
        this.server = server;
        this.timetable = server.timetable;
    }

    Answer answer(String request, Map<String, String> query, String body) {
        if (request.startsWith("ajax-getstop.exe")) {
            return suggestions(query.getOrDefault("S", "").replace("?", ""));
        }
        if (request.startsWith("stboard.exe")) {
            return board(timetable.stop(Long.parseLong(query.get("input"))));
        }
        if (request.startsWith("query.exe") && query.containsKey("look_x")) {
            return nearby(Integer.parseInt(query.get("look_y")) / 1e6, Integer.parseInt(query.get("look_x")) / 1e6,
                    Integer.parseInt(query.getOrDefault("look_maxdist", "1000")));
        }
        if (request.startsWith("query.exe")) {
            return Answer.text("text/xml", trip(body), StandardCharsets.ISO_8859_1);
        }
        return new Answer("text/plain", new byte[0], 404);
    }

    private static int micro(double degrees) {
        return (int) Math.round(degrees * 1e6);
    }

    private Answer suggestions(String text) {
        StringBuilder json = new StringBuilder("SLs.sls={\"suggestions\":[");
        List<Timetable.Stop> found = timetable.find(text);
        for (int i = 0; i < found.size(); i++) {
            Timetable.Stop stop = found.get(i);
            json.append(i > 0 ? "," : "").append("{\"value\":\"").append(stop.place).append(' ').append(stop.name)
                    .append("\",\"extId\":").append(stop.id).append(",\"xcoord\":").append(micro(stop.lon))
                    .append(",\"ycoord\":").append(micro(stop.lat)).append(",\"type\":1}");
        }
        return Answer.text("text/javascript", json.append("]};SLs.showSuggestion();").toString(), StandardCharsets.ISO_8859_1);
    }

    private Answer board(Timetable.Stop stop) {
        LocalDateTime now = server.clock();
        StringBuilder xml = new StringBuilder("<StationTable>");
        int minuteNow = now.getHour() * 60 + now.getMinute();
        for (Timetable.Departure departure : timetable.departures(stop, minuteNow, 20)) {
            LocalDateTime time = now.toLocalDate().atStartOfDay().plusMinutes(departure.minute);
            String product = "bus".equals(departure.line.type) ? "Bus" : "Tram";
            // The delay is fixed at "0" and the platform is only "1" or "2", chosen by direction.
            // A real HAFAS station board carries each departure's own delay and platform.
            xml.append("<Journey" + Xml.attrs("fpTime", time.format(DateTimeFormatter.ofPattern("HH:mm")),
                    "fpDate", time.format(DateTimeFormatter.ofPattern("dd.MM.yy")), "delay", "0",
                    "targetLoc", timetable.terminus(departure.line, departure.forward).name,
                    "dir", timetable.terminus(departure.line, departure.forward).name, "hafasname", departure.line.name,
                    "prod", departure.line.name + "#" + product, "platform", departure.forward ? "1" : "2") + "/>");
        }
        return Answer.text("text/xml", xml.append("</StationTable>").toString(), StandardCharsets.ISO_8859_1);
    }

    private Answer nearby(double lat, double lon, int metres) {
        StringBuilder json = new StringBuilder("{\"error\":0,\"stops\":[");
        List<Timetable.Stop> found = timetable.nearby(lat, lon, metres);
        for (int i = 0; i < found.size(); i++) {
            Timetable.Stop stop = found.get(i);
            json.append(i > 0 ? "," : "").append("{\"extId\":").append(stop.id).append(",\"name\":\"").append(stop.name)
                    .append("\",\"dist\":").append(Timetable.distance(lat, lon, stop.lat, stop.lon)).append(",\"x\":")
                    .append(micro(stop.lon)).append(",\"y\":").append(micro(stop.lat)).append('}');
        }
        json.append("],\"numberofstops\":").append(found.size()).append('}');
        return Answer.text("application/json", json.toString());
    }

    private static String attribute(String xml, String element, String name) {
        Matcher m = Pattern.compile("<" + element + "\\b[^>]*\\b" + name + "=\"([^\"]*)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String section(String xml, String element) {
        Matcher m = Pattern.compile("<" + element + "\\b.*?</" + element + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group() : "";
    }

    private String trip(String body) {
        Timetable.Stop from;
        Timetable.Stop to;
        LocalDate date;
        List<List<Timetable.Leg>> journeys;
        Matcher context = Pattern.compile("<ConResCtxt>([^<]*)</ConResCtxt>").matcher(body);
        if (body.contains("<ConScrReq") && context.find() && server.sessions.containsKey(context.group(1))) {
            String[] state = server.sessions.get(context.group(1));
            from = timetable.stop(Long.parseLong(state[0]));
            to = timetable.stop(Long.parseLong(state[1]));
            date = LocalDate.parse(state[2]);
            journeys = "B".equals(attribute(body, "ConScrReq", "scr")) ? timetable.journeysBefore(from, to, Integer.parseInt(state[3]), 3)
                    : timetable.journeys(from, to, Integer.parseInt(state[4]) + 1, 3);
        } else {
            from = location(section(body, "Start"));
            to = location(section(body, "Dest"));
            if (from == null || to == null) {
                return "<ResC><ConRes><Err code=\"H730\" text=\"Station unknown\" level=\"E\"/></ConRes></ResC>";
            }
            date = LocalDate.parse(attribute(body, "ReqT", "date"), DateTimeFormatter.BASIC_ISO_DATE);
            String[] time = attribute(body, "ReqT", "time").split(":");
            journeys = timetable.journeys(from, to, Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]), 3);
        }
        if (journeys.isEmpty()) {
            return "<ResC><ConRes><Err code=\"K890\" text=\"No connections found\" level=\"E\"/></ConRes></ResC>";
        }
        String session = server.newSession(String.valueOf(from.id), String.valueOf(to.id), date.toString(),
                String.valueOf(journeys.get(0).get(0).depart), String.valueOf(journeys.get(journeys.size() - 1).get(0).depart));
        StringBuilder xml = new StringBuilder("<ResC ver=\"1.1\" prod=\"standin\" lang=\"EN\"><ConRes dir=\"O\"><ConResCtxt>" + session
                + "</ConResCtxt><ConnectionList type=\"individual\">");
        for (List<Timetable.Leg> journey : journeys) {
            Timetable.Leg first = journey.get(0);
            Timetable.Leg last = journey.get(journey.size() - 1);
            xml.append("<Connection><Overview><Date>" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "</Date>")
                    .append("<Departure>" + stop(first.stops.get(0), "Dep", first.depart) + "</Departure>")
                    .append("<Arrival>" + stop(last.stops.get(last.stops.size() - 1), "Arr", last.arrive) + "</Arrival>")
                    .append("<Transfers>" + (journey.size() - 1) + "</Transfers><Duration><Time>" + time(last.arrive - first.depart)
                            + "</Time></Duration></Overview><ConSectionList>");
            for (Timetable.Leg leg : journey) {
                xml.append("<ConSection><Departure>" + stop(leg.stops.get(0), "Dep", leg.depart) + "</Departure><Journey><JourneyAttributeList>")
                        .append(journeyAttribute("NAME", null, leg.line.name))
                        .append(journeyAttribute("CATEGORY", "bus".equals(leg.line.type) ? "1" : "2", "bus".equals(leg.line.type) ? "Bus" : "Tram"))
                        .append(journeyAttribute("DIRECTION", null, timetable.terminus(leg.line, leg.forward).name))
                        .append(journeyAttribute("OPERATOR", null, "Transit company"))
                        .append("</JourneyAttributeList><PassList>");
                for (int i = 0; i < leg.stops.size(); i++) {
                    xml.append(stop(leg.stops.get(i), "Dep", leg.depart + (leg.arrive - leg.depart) * i / (leg.stops.size() - 1)));
                }
                xml.append("</PassList></Journey><Arrival>" + stop(leg.stops.get(leg.stops.size() - 1), "Arr", leg.arrive)
                        + "</Arrival></ConSection>");
            }
            xml.append("</ConSectionList></Connection>");
        }
        return xml.append("</ConnectionList></ConRes></ResC>").toString();
    }

    private Timetable.Stop location(String xml) {
        String id = attribute(xml, "Station", "externalId");
        if (id != null) {
            return timetable.stop(Long.parseLong(id));
        }
        String name = attribute(xml, "Address", "name");
        List<Timetable.Stop> found = name == null ? TransitServer.none() : timetable.find(name);
        return found.size() == 1 ? found.get(0) : null;
    }

    private static String time(int minutes) {
        return String.format("%02dd%02d:%02d:00", minutes / 1440, minutes % 1440 / 60, minutes % 60);
    }

    private static String stop(Timetable.Stop stop, String element, int minute) {
        // Every stop gets platform 1 whatever the line or direction, while a real HAFAS connection
        // reply gives each stop's scheduled platform.
        return "<BasicStop><Station" + Xml.attrs("name", stop.name, "x", micro(stop.lon), "y", micro(stop.lat), "externalId", stop.id,
                "externalStationNr", stop.id) + "/><" + element + "><Time>" + time(minute) + "</Time><Platform><Text>1</Text></Platform></"
                + element + "></BasicStop>";
    }

    private static String journeyAttribute(String type, String code, String text) {
        return "<JourneyAttribute><Attribute" + Xml.attrs("type", type, "code", code) + "><AttributeVariant type=\"NORMAL\"><Text>"
                + Xml.escape(text) + "</Text></AttributeVariant></Attribute></JourneyAttribute>";
    }
}
