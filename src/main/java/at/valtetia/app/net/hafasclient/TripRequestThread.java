/*
 * Sends the first trip search for a stored trip history on a background thread. It assembles an
 * XML request object from several parts. These are routing flags whose last value depends on
 * isFastest, and a date and time taken from the schedule time. They also include a departure or
 * arrival marker, product settings, and start and destination locations that toLocation derives
 * from the history. The client fetches the answer and handles it with no listener. Any exception
 * is reported through notifyStageOne.
 */
package at.valtetia.app.net.hafasclient;

import android.util.Log;

import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.hafas.trip.Address;
import at.valtetia.app.net.xml.hafas.trip.ConReq;
import at.valtetia.app.net.xml.hafas.trip.Dest;
import at.valtetia.app.net.xml.hafas.trip.Poi;
import at.valtetia.app.net.xml.hafas.trip.Prod;
import at.valtetia.app.net.xml.hafas.trip.RFlags;
import at.valtetia.app.net.xml.hafas.trip.ReqC;
import at.valtetia.app.net.xml.hafas.trip.ReqT;
import at.valtetia.app.net.xml.hafas.trip.Start;
import at.valtetia.app.net.xml.hafas.trip.Station;
import at.valtetia.app.net.xml.hafas.trip.response.ResC;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

final class TripRequestThread extends Thread {

    final HafasClient manager;
    final TripHistory history;

    TripRequestThread(final HafasClient m, final TripHistory his) {
        this.manager = m;
        this.history = his;
    }

    @Override
    public final void run() {
        this.setName("requestTPThread");
        try {

            final StringBuilder queryUrl = new StringBuilder(manager.serverUrl);
            queryUrl.append(manager.queryPath);

            final ReqC xmlString = new ReqC("iPhone3.1", "2.3", manager.accessKey, manager.languageCode);
            final ConReq req = new ConReq("1");
            xmlString.setConReq(req);
            final Start start = new Start();
            final Dest dest = new Dest();

            req.setStart(start);
            req.setDest(dest);

            final String bestChange = history.isFastest() ? "N" : "P";
            // Only the last flag varies: "N" for fastest trips and "P" otherwise. The other three
            // are fixed at 0, 3 and 0.
            req.setfFlags(new RFlags(Integer.valueOf(0), Integer.valueOf(3), Integer.valueOf(0), bestChange));

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // getScheduleTime is read as epoch milliseconds and split into fields in the device's
            // default time zone.
            cal.setTime(new Date(history.getScheduleTime()));

            // Calendar months start at zero, hence the +1, so month field 0 is written as "01".
            // Locale.ENGLISH keeps the digits ASCII whatever the device language, and a time of
            // 9:05 formats as "09:05".
            final String date = String.format(Locale.ENGLISH, "%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            final String time = String.format(Locale.ENGLISH, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));

            // The time type is 0 when the history's time is a departure time and 1 otherwise.
            req.setReqT(new ReqT(Integer.valueOf(history.isTimeDeparture() ? 0 : 1), date, time));

            String footOne = "1";
            if (history.isFoot()) {
                footOne = "0";
            }
            String all = manager.allOnesString();

            // Every product class comes from allOnesString, and footOne fills the fourth field; it
            // is "0" exactly when the history is marked foot.
            start.setProd(new Prod(all, "0", "0", footOne, "0"));

            final Object startLocation = HafasClient.toLocation(history, true);
            // toLocation may return any object. A result that is none of the three location types
            // leaves the start without a location, and the request is still sent.
            if (startLocation instanceof Poi) {
                start.setPoi((Poi) startLocation);
            } else if (startLocation instanceof Station) {
                start.setStation((Station) startLocation);
            } else if (startLocation instanceof Address) {
                start.setAdress((Address) startLocation);
            }

            // The same dispatch is repeated for the destination, with the second argument false
            // instead of true.
            final Object destLocation = HafasClient.toLocation(history, false);
            if (destLocation instanceof Poi) {
                dest.setPoi((Poi) destLocation);
            } else if (destLocation instanceof Station) {
                dest.setStation((Station) destLocation);
            } else if (destLocation instanceof Address) {
                dest.setAdress((Address) destLocation);
            }

            if (ServerRequest.debugMode) {
                Log.e("DEBUG", "" + queryUrl.toString());
            }

            final ResC result = manager.fetchTrip(queryUrl.toString(), xmlString);
            // No listener is passed here, unlike CommandTripThread, which passes its TripRequest.
            manager.handleTripResponse(result, history, null);

        } catch (Exception e) {
            e.printStackTrace();
            manager.notifyStageOne();
        }
    }

}
