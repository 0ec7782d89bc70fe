/*
 * Checks the EFA request handler's answers as they reach its Android Handler. The cases are the
 * message code of a departures answer when the first configured server fails and the second
 * answers, the codes of two failures, and the trip answer for a start name that matches several
 * stations. Every test builds its client on a Handler that copies each message into one list,
 * which the test then reads.
 */
package at.valtetia.app.net.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import at.valtetia.app.Application;
import at.valtetia.app.TransitTestBase;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.TripRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message codes and fallbacks that the EFA client's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class EfaRulesTest extends TransitTestBase {

    /**
     * Filled on the main looper; JUnit makes a new test instance for each test method, so the list
     * starts empty in each test.
     */
    private final List<Message> messages = new ArrayList<Message>();

    private EfaRequestHandler client(Application app) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A copy is kept because the Looper recycles the delivered Message once
                // handleMessage returns, which would clear its what and obj.
                messages.add(Message.obtain(msg));
            }
        };
        return new EfaRequestHandler(app.getAnalytics(), handler, app);
    }

    @Test
    public void departuresComeFromTheBackupServerWhenTheFirstIsDown() throws Exception {
        Application app = launch().getApp();
        // Two server URLs separated by a semicolon; the test expects the client to end up on the
        // second one.
        app.getProvider().setServerurl("http://127.0.0.1:9/efa/;http://127.0.0.1:18080/efa2/");
        EfaRequestHandler client = client(app);
        client.requestDepartures(app.getStationById(10003L), false, REQUEST_TYPE.NORMAL);
        await(() -> !messages.isEmpty());
        // The first message must carry code 102.
        assertEquals(102, messages.get(0).what);
        assertEquals("http://127.0.0.1:18080/efa2/", client.activeServerUrl);
    }

    @Test
    public void failuresArriveAsTheirMessageCodes() throws Exception {
        Application app = launch().getApp();
        EfaRequestHandler client = client(app);
        // A station built by hand rather than looked up from the app, with stop ID 99999.
        Station unknown = new Station();
        unknown.setStopID(99999);
        unknown.setName("Nowhere");
        client.requestDepartures(unknown, false, REQUEST_TYPE.NORMAL);
        await(() -> messages.size() == 1);
        assertEquals("a stop without serving lines", 104, messages.get(0).what);
        // The failure message still carries a DepartureResponse that names the requested station.
        assertEquals(unknown, ((DepartureResponse) messages.get(0).obj).station);
        app.getProvider().setServerurl("http://127.0.0.1:9/efa/");
        // A new client built after the server setting changed; it shares the same message list, so
        // its message is the second one.
        client(app).requestNews("zoo");
        await(() -> messages.size() == 2);
        assertEquals("stop finder without a server", 106, messages.get(1).what);
    }

    @Test
    public void anAmbiguousStartOffersItsStations() throws Exception {
        Application app = launch().getApp();
        TripHistory trip = new TripHistory(1);
        // The start is given by the name platz with type 2, and the stop by ID 10005 with type 1.
        trip.setStartType(2);
        trip.setStartName("platz");
        trip.setStopType(1);
        trip.setStopID("10005");
        trip.setTimeDeparture(true);
        trip.setScheduleTime(System.currentTimeMillis());
        client(app).requestTripHistory(trip);
        await(() -> !messages.isEmpty());
        TripRequest answer = (TripRequest) messages.get(0).obj;
        // The answer gives the start status 1 with two candidate stations and the stop status -1.
        assertEquals(1, answer.startStatus);
        assertTrue(answer.startAmbiguous);
        assertEquals(2, answer.startStations.size());
        assertEquals(-1, answer.stopStatus);
    }
}
