/*
 * Fetches travel information from the active server's add-info endpoint on a background thread,
 * converts it with toInfoList and hands it to sendInfoList. A null reply, a null list or any
 * exception ends with notifyInfoDone instead.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.database.beans.Info;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.efa.TPResponse;

import java.util.Vector;

final class TravelInfoThread extends Thread {

    final EfaRequestHandler requestRef;

    TravelInfoThread(final EfaRequestHandler ref) {
        this.requestRef = ref;
    }

    @Override
    public void run() {

        setName("requestTravelInformation");
        try {
            final String urlString = requestRef.activeServerUrl + "XML_ADDINFO_REQUEST" + "?&useRealtime=1";

            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "Info Command url:" + urlString);
            }

            final TPResponse result = EfaRequestHandler.fetchTrips(urlString);
            if (result == null) {
                requestRef.notifyInfoDone();
            } else {
                final Vector<Info> infos = EfaRequestHandler.toInfoList(result.getItdAddInfoRequest());

                if (ServerRequest.debugMode) {
                    Log.d("DEBUG", "getItdAddInfoRequest received:" + infos.size() + " received");
                }
                if (infos != null) {
                    requestRef.sendInfoList(infos);
                } else {
                    requestRef.notifyInfoDone();
                }
            }
        } catch (Exception e) {
            // Failures here are not retried on another server; the handler is only told that the
            // info request is done.
            e.printStackTrace();
            requestRef.notifyInfoDone();
        }
    }

}
