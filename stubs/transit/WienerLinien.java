/*
 * Part of the transit stand-in server (see TransitServer): the Wiener Linien realtime API as
 * the app reads it, the departure monitor by RBL numbers, the traffic info list and the news
 * list (JSON), answered from the timetable.
 */
package transit;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import transit.TransitServer.Answer;

final class WienerLinien {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private final TransitServer server;
    private final Timetable timetable;

    WienerLinien(TransitServer server) {
        this.server = server;
        this.timetable = server.timetable;
    }

    Answer answer(String request, Map<String, String> query, List<String> rbls) {
        // The message always carries code 1 and OK, even when no RBL number matches a stop and the
        // monitor list comes out empty; serverTime is written in this machine's time zone.
        String message = "{\"message\":{\"messageCode\":1,\"value\":\"OK\",\"serverTime\":\"" + time(server.clock()) + "\"},\"data\":{";
        if (request.startsWith("monitor")) {
            return Answer.text("application/json", message + monitors(rbls) + "}}");
        }
        if (request.startsWith("trafficInfoList")) {
            return Answer.text("application/json", message + infos("trafficInfo", false) + "}}");
        }
        if (request.startsWith("newsList")) {
            return Answer.text("application/json", message + infos("poi", true) + "}}");
        }
        return new Answer("text/plain", new byte[0], 404);
    }

    private static String time(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).format(TIME);
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** One monitor for each stop that the RBL numbers name, with all its departures. */
    private String monitors(List<String> rbls) {
        LocalDateTime now = server.clock();
        int minuteNow = now.getHour() * 60 + now.getMinute();
        List<String> monitors = new ArrayList<String>();
        for (Timetable.Stop stop : timetable.stops) {
            boolean named = false;
            for (int rbl : stop.rbl) {
                named |= rbls.contains(String.valueOf(rbl));
            }
            if (!named) {
                continue;
            }
            List<String> lines = new ArrayList<String>();
            for (Timetable.Line line : timetable.linesAt(stop)) {
                for (boolean forward : new boolean[] { true, false }) {
                    List<String> departures = new ArrayList<String>();
                    for (Timetable.Departure departure : timetable.departures(stop, minuteNow, 20)) {
                        if (departure.line == line && departure.forward == forward) {
                            String planned = time(now.toLocalDate().atStartOfDay().plusMinutes(departure.minute));
                            // timeReal is always the planned time and barrierFree is always true,
                            // so although realtimeSupported says true, no delay ever shows; the
                            // real Wiener Linien realtime API reports live estimates in timeReal.
                            departures.add("{\"departureTime\":{\"timePlanned\":" + quote(planned) + ",\"timeReal\":" + quote(planned)
                                    + ",\"countdown\":" + (departure.minute - minuteNow) + "},\"vehicle\":{\"barrierFree\":true}}");
                        }
                    }
                    if (!departures.isEmpty()) {
                        lines.add("{\"name\":" + quote(line.name) + ",\"towards\":" + quote(timetable.terminus(line, forward).name)
                                + ",\"direction\":\"" + (forward ? "H" : "R") + "\",\"type\":\"" + ("bus".equals(line.type) ? "ptBusCity" : "ptTram")
                                + "\",\"realtimeSupported\":true,\"departures\":{\"departure\":[" + String.join(",", departures) + "]}}");
                    }
                }
            }
            monitors.add("{\"locationStop\":{\"properties\":{\"name\":\"" + stop.rbl[0] + "\",\"title\":" + quote(stop.name)
                    + "}},\"lines\":[" + String.join(",", lines) + "]}");
        }
        return "\"monitors\":[" + String.join(",", monitors) + "]";
    }

    /** The infos of the timetable: the lift notices as news, the others as traffic infos. */
    private String infos(String kind, boolean news) {
        List<String> infos = new ArrayList<String>();
        for (Timetable.Info info : timetable.infos) {
            if (info.lines.length == 0 != news) {
                continue;
            }
            infos.add("{\"name\":" + quote(info.id) + ",\"title\":" + quote(info.subtitle) + ",\"description\":" + quote(info.text)
                    + ",\"attributes\":{\"ausVon\":" + quote(LocalDateTime.parse(info.from).format(DAY)) + ",\"ausBis\":"
                    + quote(LocalDateTime.parse(info.until).format(DAY)) + "},\"ref" + (news ? "Poi" : "TrafficInfo") + "CategoryId\":1}");
        }
        String category = news ? "poiCategories" : "trafficInfoCategories";
        return "\"" + kind + "s\":[" + String.join(",", infos) + "],\"" + category + "\":[{\"id\":1,\"name\":\""
                + (news ? "aufzugsinfo" : "stoerunglang") + "\",\"title\":" + quote(news ? "Lifts" : "Disruptions") + "}]";
    }
}
