/*
 * Transit stand-in server: no transit backend can be reached from here, so this small HTTP
 * server on this machine answers the app's clients from the timetable in timetable.json. It
 * speaks EFA (/efa/, its backup /efa2/), HAFAS (/hafas/) and the Wiener Linien realtime API
 * (/wl/) as far as the app's parsers read them, and serves the downloads that the app's string
 * resources name: station databases (/providers/), line plans (/plans/), the advert
 * configuration (/advertConfig) and the push registration (/push/).
 *
 * Start: java -cp target/classes transit.TransitServer [port] [timetable.json] [stations.db]
 */
package transit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class TransitServer {

    public static final int PORT = 18080;

    final Timetable timetable;
    final Path stationsDb;
    /** Registration ids the push registration keeps. */
    public final Set<String> registeredIds = Collections.synchronizedSet(new LinkedHashSet<String>());
    final Map<String, String[]> sessions = Collections.synchronizedMap(new HashMap<String, String[]>());
    final AtomicInteger sessionCount = new AtomicInteger();
    /** The server's clock; a run may set it to make answers repeatable. */
    public volatile LocalDateTime now;
    private HttpServer server;

    public TransitServer(Timetable timetable, Path stationsDb) {
        this.timetable = timetable;
        this.stationsDb = stationsDb;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/transit/timetable.json");
        Path db = Paths.get(args.length > 2 ? args[2] : "src/main/res/raw/stations.db");
        new TransitServer(Timetable.load(data), db).start(port);
        System.out.println("transit stand-in server on http://127.0.0.1:" + port + "/");
    }

    public TransitServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    LocalDateTime clock() {
        return now != null ? now : LocalDateTime.now();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            byte[] body = readBody(exchange.getRequestBody());
            Answer answer;
            if (path.startsWith("/efa")) {
                // Only the last path segment selects the EFA request, so /efa/ and /efa2/ give
                // identical answers and the backup never behaves differently.
                answer = new Efa(this).answer(path.substring(path.lastIndexOf('/') + 1), query);
            } else if (path.startsWith("/hafas/")) {
                answer = new Hafas(this).answer(path.substring("/hafas/".length()), query, new String(body, StandardCharsets.ISO_8859_1));
            } else if (path.startsWith("/wl/")) {
                answer = new WienerLinien(this).answer(path.substring("/wl/".length()), query, all(exchange.getRequestURI().getRawQuery(), "rbl"));
            } else if (path.startsWith("/providers/")) {
                // Any path under /providers/ returns the one stations database file, so the
                // provider or file named in the path makes no difference to the download.
                answer = new Answer("application/octet-stream", Files.readAllBytes(stationsDb));
            } else if (path.startsWith("/push/")) {
                String id = parse(new String(body, StandardCharsets.UTF_8)).get("regId");
                if (path.endsWith("unregister.php")) {
                    registeredIds.remove(id);
                } else if (id != null) {
                    registeredIds.add(id);
                }
                // Register and unregister both answer OK whatever the body holds; an unregister
                // without a regId removes nothing and still reports OK.
                answer = Answer.text("text/plain", "OK");
            } else if (path.equals("/advertConfig")) {
                // The app's entry: banner ads and no own splash, and a store version newer than the build.
                answer = Answer.text("text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><advertConfig version=\"1\">"
                        + "<android id=\"at.nextstop.basel\" versionCode=\"2\" admobAdvert=\"true\" customAdvert=\"false\"/></advertConfig>");
            } else {
                // Any other path gets status 200 and a page that echoes the path rather than a
                // not-found status, so a client that asks for a wrong path sees no error here.
                answer = Answer.text("text/html", "<html><body><h1>" + Xml.escape(path) + "</h1></body></html>");
            }
            exchange.getResponseHeaders().add("Content-Type", answer.type);
            exchange.sendResponseHeaders(answer.status, answer.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
                }
            }
        }
        return query;
    }

    /** Every value of a parameter that the query repeats. */
    static List<String> all(String rawQuery, String key) {
        List<String> values = new java.util.ArrayList<String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith(key + "=")) {
                    values.add(pair.substring(key.length() + 1));
                }
            }
        }
        return values;
    }

    String newSession(String... state) {
        String id = "S" + sessionCount.incrementAndGet();
        sessions.put(id, state);
        return id;
    }

    /** An HTTP answer. */
    static final class Answer {
        final String type;
        final byte[] body;
        final int status;

        Answer(String type, byte[] body) {
            this(type, body, 200);
        }

        Answer(String type, byte[] body, int status) {
            this.type = type;
            this.body = body;
            this.status = status;
        }

        static Answer text(String type, String text) {
            return text(type, text, StandardCharsets.UTF_8);
        }

        static Answer text(String type, String text, Charset charset) {
            return new Answer(type + "; charset=" + charset.name(), text.getBytes(charset));
        }
    }

    /** Small helpers to write XML. */
    static final class Xml {

        static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        static String attrs(Object... pairs) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                if (pairs[i + 1] != null) {
                    out.append(' ').append(pairs[i]).append("=\"").append(escape(String.valueOf(pairs[i + 1]))).append('"');
                }
            }
            return out.toString();
        }
    }

    static String coord(double degrees) {
        return String.format(java.util.Locale.ROOT, "%.5f", degrees);
    }

    static List<Timetable.Stop> none() {
        return Collections.emptyList();
    }
}
