/*
 * Replays a saved trip search: the TripHistory's schedule time, departure-or-arrival flag, origin,
 * destination, foot option and fastest option are turned into a trip request sent to the handler's
 * activeBackupUrl. The converted result goes out through sendResultObject tagged with the URL that
 * answered, or notifyStageOne is called when conversion yields nothing. On failure the handler may
 * switch its backup URL and start a fresh request for the same history.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.efa.TPResponse;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;

final class TripHistoryRequestThread extends Thread {

    final EfaRequestHandler requestRef;
    final TripHistory tripHistory;

    TripHistoryRequestThread(final EfaRequestHandler ref, final TripHistory hist) {
        this.requestRef = ref;
        this.tripHistory = hist;
    }

    @Override
    public void run() {
        setName("RequetsTPThread");
        try {
            final Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(tripHistory.getScheduleTime()));
            // HOUR runs 0 to 11, so PM adds 12 for a 24-hour value: 3:30 PM gives hour 15 and time
            // "15:30".
            int hour = cal.get(Calendar.HOUR);
            if (cal.get(Calendar.AM_PM) == Calendar.PM) {
                hour += 12;
            }
            final String day = requestRef.dateFormat.format(new Date(tripHistory.getScheduleTime()));
            final String time = hour + ":" + cal.get(Calendar.MINUTE);
            final String type = tripHistory.isTimeDeparture() ? "dep" : "arr";

            String tpString = null;
            // Location type 1 sends the stored stop ID, 3 a coordinate string built with the
            // application object, and any other value the stop name; each is URL-encoded as
            // ISO-8859-1.
            if (tripHistory.getStartType() == 1) {
                tpString = "&type_origin=stopID&name_origin=" + URLEncoder.encode(tripHistory.getStartID(), "ISO-8859-1");
            } else if (tripHistory.getStartType() == 3) {
                tpString = "&type_origin=coord&name_origin=" + URLEncoder.encode(tripHistory.getStartCoordinateString(requestRef.application), "ISO-8859-1");
            } else {
                tpString = "&type_origin=stop&name_origin=" + URLEncoder.encode(tripHistory.getStartName(), "ISO-8859-1");
            }
            // The destination follows the same three cases as the origin.
            if (tripHistory.getStopType() == 1) {
                tpString = tpString + "&type_destination=stopID&name_destination=" + URLEncoder.encode(tripHistory.getStopID(), "ISO-8859-1");
            } else if (tripHistory.getStopType() == 3) {
                tpString = tpString + "&type_destination=coord&name_destination=" + URLEncoder.encode(tripHistory.getStopCoordinateString(requestRef.application), "ISO-8859-1");
            } else {
                tpString = tpString + "&type_destination=stop&name_destination=" + URLEncoder.encode(tripHistory.getStopName(), "ISO-8859-1");
            }

            String intermodel = "";
            // Foot trips switch on public-transport options and proximity foot search; other trips
            // add no parameters.
            intermodel = tripHistory.isFoot() ? intermodel + "&ptOptionsActive=1&useProxFootSearch=1" : intermodel;
            String efaShortestType = "";
            // Fastest trips are ranked by least time, all others by fewest interchanges.
            efaShortestType = !tripHistory.isFastest() ? "LEASTINTERCHANGE" : "LEASTTIME";
            // Three trips are requested, with realtime on.
            tpString = requestRef.activeBackupUrl
                    + "XML_TRIP_REQUEST2?sessionID=0&itdDate=" + day + "&itdTime="
                    + time + "&itdTripDateTimeDepArr=" + type
                    + "&calcNumberOfTrips=3&routeType=" + efaShortestType
                    + "&locationServerActive=1" + tpString
                    + "&coordOutputFormat=WGS84[DD.ddddd]"
                    + intermodel + "&useRealtime=1";

            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "TP url:" + tpString);
            }

            final TPResponse result = EfaRequestHandler.fetchTrips(tpString);
            if (result == null) {
                // A null reply is turned into an exception so the backup-URL switch in the catch
                // applies to it too.
                throw new Exception("Trip request didnt work");
            }

            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "TP received:" + result.getItdTripRequest() + " start converting");
            }
            final TripRequest newRequest = requestRef.toTripResponse(result, tripHistory);
            if (newRequest != null) {
                // toId carries the server that answered, which TripRequestThread later uses as the
                // root URL for follow-up commands.
                newRequest.toId = requestRef.activeBackupUrl;
                requestRef.sendResultObject(newRequest);
            } else {
                requestRef.notifyStageOne();
            }
            // Resets the backup URL to the main server after a completed attempt; on an exception
            // this line is skipped, so a switched URL stays in place for the retry.
            requestRef.activeBackupUrl = requestRef.serverUrl;
        } catch (Exception e) {
            e.printStackTrace();
            if (requestRef.switchBackupUrl()) {
                requestRef.requestTripHistory(tripHistory);
            } else {
                requestRef.notifyStageOne();
            }
        }
    }

}
