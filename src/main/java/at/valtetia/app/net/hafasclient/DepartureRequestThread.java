/*
 * Fetches the departure board for one station on a background thread and reports the result to the
 * client. It builds a GET URL from the server URL and board path with a product filter, departures
 * only, up to 50 journeys and the station's stop ID. It then asks the client to fetch and parse
 * the station table. The client receives one of three outcomes: parsed departures; an empty
 * response holding only the station and request type when parsing yields null; or just the request
 * type when no table comes back or an exception occurs.
 */
package at.valtetia.app.net.hafasclient;

import android.util.Log;

import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.hafas.StationTable;

final class DepartureRequestThread extends Thread {

    final Station station;
    final HafasClient manager;
    final REQUEST_TYPE requestType;

    DepartureRequestThread(final HafasClient m, final Station station, final REQUEST_TYPE type) {
        this.manager = m;
        this.station = station;
        this.requestType = type;
    }


    @Override
    public final void run() {
        this.setName("RequetDMThread");
        try {

            final StringBuilder queryUrl = new StringBuilder(manager.serverUrl);
            queryUrl.append(manager.boardPath);

            queryUrl.append("?productsFilter=").append(manager.allOnesString());
            queryUrl.append("&boardType=dep");
            queryUrl.append("&start=yes");
            queryUrl.append("&maxJourneys=50");
            queryUrl.append("&hcount=0");
            queryUrl.append("&L=vs_java3");
            queryUrl.append("&input=").append(station.getStopID());

            if (ServerRequest.debugMode)
                Log.e("DEBUG", "" + queryUrl.toString());

            final StationTable stationTable = manager.fetchStationTable(queryUrl.toString());
            if (stationTable != null) {
                final DepartureResponse parsedData = manager.parseDepartures(stationTable, station, requestType);
                if (parsedData != null) {
                    // The request type is copied onto the parsed response so that the receiver can
                    // tell which kind of request it answers.
                    parsedData.requestType = requestType;
                    manager.sendDepartureResponse(parsedData);
                } else {
                    // Parsing produced nothing, so an empty response still tells the receiver
                    // which station and request type were handled.
                    final DepartureResponse tempDep = new DepartureResponse();
                    tempDep.requestType = requestType;
                    tempDep.station = station;
                    manager.sendDepartureResult(tempDep);
                }

            } else {
                manager.sendRequestType(requestType);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // An exception ends the same way as a missing table: only the request type is
            // reported.
            manager.sendRequestType(requestType);
        }
    }
}
