/*
 * Part of the transit stand-in server (see TransitServer): the small network of timetable.json
 * and the journeys it allows. No transit backend can be reached from here.
 */
package transit;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Timetable {

    public static final class Stop {
        public long id;
        public String name;
        public String place;
        public double lat;
        public double lon;
        public int[] rbl;
    }

    public static final class Line {
        public String name;
        public String type;
        public long[] stops;
        public int[] minutes;
        public String first;
        public String last;
        public int headway;
    }

    public static final class Info {
        public String id;
        public String title;
        public String subtitle;
        public String text;
        public String from;
        public String until;
        public String[] lines;
    }

    /** One vehicle of a line leaving a stop, towards the line's last stop in that direction. */
    public static final class Departure {
        public final Line line;
        public final boolean forward;
        public final Stop stop;
        /** Minutes since the start of the day. */
        public final int minute;

        Departure(Line line, boolean forward, Stop stop, int minute) {
            this.line = line;
            this.forward = forward;
            this.stop = stop;
            this.minute = minute;
        }
    }

    /** A ride on one line between two of its stops. */
    public static final class Leg {
        public final Line line;
        public final boolean forward;
        public final List<Stop> stops;
        public final int depart;
        public final int arrive;

        Leg(Line line, boolean forward, List<Stop> stops, int depart, int arrive) {
            this.line = line;
            this.forward = forward;
            this.stops = stops;
            this.depart = depart;
            this.arrive = arrive;
        }
    }

    public Stop[] stops;
    public Line[] lines;
    public Info[] infos;

    public static Timetable load(Path file) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Timetable.class);
        }
    }

    public Stop stop(long id) {
        for (Stop stop : stops) {
            if (stop.id == id) {
                return stop;
            }
        }
        return null;
    }

    /** The stops whose name contains every word of the text, ignoring case. */
    public List<Stop> find(String text) {
        List<Stop> found = new ArrayList<Stop>();
        String[] words = text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Stop stop : stops) {
            String name = (stop.place + " " + stop.name).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) {
                all &= name.contains(word);
            }
            if (all) {
                found.add(stop);
            }
        }
        return found;
    }

    /** Distance in metres. */
    public static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    public List<Stop> nearby(double lat, double lon, int metres) {
        List<Stop> found = new ArrayList<Stop>();
        for (Stop stop : stops) {
            if (distance(lat, lon, stop.lat, stop.lon) <= metres) {
                found.add(stop);
            }
        }
        return found;
    }

    public List<Line> linesAt(Stop stop) {
        List<Line> found = new ArrayList<Line>();
        for (Line line : lines) {
            if (index(line, stop) >= 0) {
                found.add(line);
            }
        }
        return found;
    }

    static int index(Line line, Stop stop) {
        for (int i = 0; i < line.stops.length; i++) {
            if (line.stops[i] == stop.id) {
                return i;
            }
        }
        return -1;
    }

    static int minutes(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /**
     * The minutes at which the line's vehicles leave its first stop, today and tomorrow (from
     * 1440 on), so that late in the day the next services are tomorrow's.
     */
    private static List<Integer> starts(Line line) {
        List<Integer> starts = new ArrayList<Integer>();
        for (int day = 0; day < 2; day++) {
            for (int start = minutes(line.first); start <= minutes(line.last); start += line.headway) {
                starts.add(day * 1440 + start);
            }
        }
        return starts;
    }

    /** The stop of the line where a ride in this direction ends. */
    public Stop terminus(Line line, boolean forward) {
        return stop(line.stops[forward ? line.stops.length - 1 : 0]);
    }

    /** Minutes from the line's first stop in this direction to the stop at this index. */
    private static int offset(Line line, boolean forward, int index) {
        return forward ? line.minutes[index] : line.minutes[line.minutes.length - 1] - line.minutes[index];
    }

    /** The departures at the stop from the given minute of the day on, earliest first (minutes past 1440 are tomorrow). */
    public List<Departure> departures(Stop stop, int fromMinute, int count) {
        List<Departure> found = new ArrayList<Departure>();
        for (Line line : lines) {
            int index = index(line, stop);
            if (index < 0) {
                continue;
            }
            for (boolean forward : new boolean[] { true, false }) {
                if (index == (forward ? line.stops.length - 1 : 0)) {
                    continue;
                }
                for (int start : starts(line)) {
                    int minute = start + offset(line, forward, index);
                    if (minute >= fromMinute) {
                        found.add(new Departure(line, forward, stop, minute));
                    }
                }
            }
        }
        Collections.sort(found, new Comparator<Departure>() {
            @Override
            public int compare(Departure a, Departure b) {
                return Integer.compare(a.minute, b.minute);
            }
        });
        return found.subList(0, Math.min(count, found.size()));
    }

    /** The first ride on the line from one stop to the other leaving at or after the minute. */
    Leg ride(Line line, Stop from, Stop to, int fromMinute) {
        int a = index(line, from);
        int b = index(line, to);
        if (a < 0 || b < 0 || a == b) {
            return null;
        }
        boolean forward = b > a;
        for (int start : starts(line)) {
            int depart = start + offset(line, forward, a);
            if (depart >= fromMinute) {
                List<Stop> passed = new ArrayList<Stop>();
                for (int i = a; i != b + (forward ? 1 : -1); i += forward ? 1 : -1) {
                    passed.add(stop(line.stops[i]));
                }
                return new Leg(line, forward, passed, depart, start + offset(line, forward, b));
            }
        }
        return null;
    }

    /**
     * The quickest journey that leaves at or after the minute: a direct ride, or two rides with
     * a change at a stop that both lines serve.
     */
    public List<Leg> journey(Stop from, Stop to, int fromMinute) {
        List<Leg> best = null;
        for (Line first : lines) {
            Leg direct = ride(first, from, to, fromMinute);
            if (direct != null && (best == null || direct.arrive < best.get(best.size() - 1).arrive)) {
                best = Collections.singletonList(direct);
            }
            for (long changeId : first.stops) {
                Stop change = stop(changeId);
                Leg leg1 = ride(first, from, change, fromMinute);
                if (leg1 == null || change == to) {
                    continue;
                }
                for (Line second : lines) {
                    Leg leg2 = second == first ? null : ride(second, change, to, leg1.arrive + 1);
                    if (leg2 != null && (best == null || leg2.arrive < best.get(best.size() - 1).arrive)) {
                        best = List.of(leg1, leg2);
                    }
                }
            }
        }
        return best;
    }

    /** The last journeys that leave before the minute, earliest first. */
    public List<List<Leg>> journeysBefore(Stop from, Stop to, int beforeMinute, int count) {
        List<List<Leg>> found = new ArrayList<List<Leg>>();
        for (List<Leg> journey : journeys(from, to, 0, Integer.MAX_VALUE)) {
            if (journey.get(0).depart < beforeMinute) {
                found.add(journey);
            }
        }
        return found.subList(Math.max(0, found.size() - count), found.size());
    }

    /** The journeys leaving one after another from the minute on. */
    public List<List<Leg>> journeys(Stop from, Stop to, int fromMinute, int count) {
        List<List<Leg>> found = new ArrayList<List<Leg>>();
        int minute = fromMinute;
        while (found.size() < count) {
            List<Leg> journey = journey(from, to, minute);
            if (journey == null) {
                break;
            }
            found.add(journey);
            minute = journey.get(0).depart + 1;
        }
        return found;
    }
}
