/*
 * Fetches departures for one station on a background thread in up to three requests and hands the
 * result back to the EfaRequestHandler that started it. A first departure-monitor request names
 * the stop by ID, or by its ISO-8859-1 encoded name when there is no positive ID, and error code
 * -2000 on an ID lookup triggers one repeat by name. Banner info links in that reply become Info
 * objects sent through sendInfoList. When serving lines are listed, a second request reuses the
 * returned session and request IDs to fetch the full departure list; failures either move to
 * another server URL or fall back to requestWithType.
 */
package at.valtetia.app.net.bus;

import android.util.Log;

import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.app.net.xml.efa.DMResponse;
import at.valtetia.app.net.xml.efa.InfoLink;
import at.valtetia.app.net.xml.efa.Param;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Vector;

final class DepartureMonitorThread extends Thread {

    final EfaRequestHandler requestRef;
    final Station station;
    final String baseUrl;
    final boolean realtime;
    final DepartureResponse.REQUEST_TYPE requestType;

    DepartureMonitorThread(final EfaRequestHandler ref, final Station st, final String url, final boolean rt, final DepartureResponse.REQUEST_TYPE type) {
        this.requestRef = ref;
        this.station = st;
        this.baseUrl = url;
        this.realtime = rt;
        this.requestType = type;
    }

    @Override
    public void run() {
        setName("RequetDMThread");

        String sid = station.getSessionID();
        String rid = station.getRequestID();

        String activeUrl = requestRef.activeServerUrl;
        String url = activeUrl;

        // When baseUrl is null the handler's current activeServerUrl is used; a given baseUrl
        // takes precedence.
        if (baseUrl != null) {
            url = baseUrl;
        }

        try {
            String urlString = url
                    + "XML_DM_REQUEST"
                    + "?sessionID=#1#&language=#2#&locationServerActive=#3#&useRealtime=#4#&limit=#5#&coordOutputFormat=WGS84[DD.ddddd]";

            // Placeholders are filled in order: session 0, the handler's language, realtime as 1
            // or 0 for #3#, a literal 1 for #4#, and the provider's search range as the limit.
            urlString = urlString.replace("#1#", "0").replace("#2#",
                    requestRef.language).replace("#3#",
                    String.valueOf(realtime ? 1 : 0)).replace("#4#",
                    "1").replace(
                    "#5#", requestRef.providerHandler.getSearchRange() + "");

            // A positive stop ID is sent as it is; an ID of zero or below makes the server look
            // the stop up by name instead.
            if (station.getStopID() > 0) {
                urlString = urlString + "&type_dm=stopID&name_dm=" + station.getStopID();
            } else {
                urlString = urlString + "&type_dm=stop&name_dm=" + URLEncoder.encode(station.getName(), "ISO-8859-1");
            }

            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "DM url:" + urlString);
            }

            DMResponse dmr = EfaRequestHandler.fetchDepartures(urlString);

            try {
                // A null anywhere along this chain throws and is swallowed by the empty catch,
                // which keeps the first response unchanged.
                Integer errorCode = dmr.getItdDepartureMonitorRequest().getItdOdv().getItdOdvName().getItdMessage().getCode();
                // Code -2000 on an ID lookup gets one retry by name with the same parameters; a
                // lookup that was already by name never retries, because its stop ID is not
                // positive.
                if (errorCode != null && errorCode.intValue() == -2000 && station.getStopID() > 0) {
                    urlString = url
                            + "XML_DM_REQUEST"
                            + "?sessionID=#1#&language=#2#&locationServerActive=#3#&useRealtime=#4#&limit=#5#&coordOutputFormat=WGS84[DD.ddddd]";
                    urlString = urlString.replace("#1#", "0").replace("#2#",
                            requestRef.language).replace("#3#",
                            String.valueOf(realtime ? 1 : 0)).replace("#4#",
                            "1").replace(
                            "#5#", requestRef.providerHandler.getSearchRange() + "");

                    urlString += "&type_dm=stop&name_dm=" + URLEncoder.encode(station.getName(), "ISO-8859-1");
                    if (ServerRequest.debugMode) {
                        Log.d("DEBUG", "Force DM with name url:" + urlString);
                    }
                    dmr = EfaRequestHandler.fetchDepartures(urlString);
                }
            } catch (Exception ignored) {
            }
            try {
                // Info parsing is best effort: a missing info list, or any failure inside the
                // loop, drops all info items and skips sendInfoList, while departure handling
                // below still runs.
                final List<InfoLink> infoLinks = dmr.getItdInfoLinkList().getItdBannerInfoList().getInfoLinks();
                final Vector<Info> infoList = new Vector<Info>();

                for (int it = 0; it < infoLinks.size(); ++it) {
                    final InfoLink info = infoLinks.get(it);
                    final Info infoObject = new Info();
                    // The subtitle is preferred as the title, with the link text as the fallback.
                    String title = info.getInfoText().getSubtitle();
                    if (title == null) {
                        title = info.getInfoLinkText();
                    }
                    final String description = info.getInfoText().getContent();
                    final String infoUrl = info.getInfoLinkURL();
                    String oid = null;

                    // The first param value becomes the server ID, and the link URL is used when
                    // there is none, so each Info has an ID whenever it has a URL.
                    if (info.getParamList() != null && info.getParamList().getParam() != null && info.getParamList().getParam().size() > 0) {
                        final Param param = info.getParamList().getParam().get(0);
                        oid = param.getValue();
                    }
                    if (oid == null) {
                        oid = infoUrl;
                    }
                    infoObject.setCreationtime(new Date());
                    infoObject.setServerid(oid);
                    infoObject.setTitle(title);
                    infoObject.setMessage(description);
                    infoObject.setUrl(infoUrl);
                    infoList.add(infoObject);
                }
                requestRef.sendInfoList(infoList);
            } catch (Exception e) {
            }
            // end of info parsing
            boolean found_lines = false;
            if (dmr != null) {
                try {
                    found_lines = dmr.getItdDepartureMonitorRequest().getItdServingLines().getItdServingLines().size() > 0;
                } catch (Exception e) {
                    found_lines = false;
                }
                // With no serving lines, or none readable, the first response is converted and
                // sent as the final result at once, skipping the second request.
                if (!found_lines) {
                    final DepartureResponse departureResponse = requestRef.toDepartureResponse(dmr, station);
                    departureResponse.requestType = requestType;
                    requestRef.sendDepartureResult(departureResponse);
                    return;
                }
            } else {
                // A null first response becomes an exception so the catch below can switch the
                // server URL.
                throw new Exception("service not working");
            }
            // The follow-up request continues the server session opened by the first response,
            // with dmLineSelectionAll=1 to select all lines.
            sid = dmr.getSessionID();
            rid = dmr.getItdDepartureMonitorRequest().getRequestID();

            urlString = url + "XML_DM_REQUEST?sessionID=" + sid + "&requestID=" + rid + "&useRealtime=1"
                    + "&dmLineSelectionAll=1";

            if (ServerRequest.debugMode) {
                Log.d("DEBUG", "DM url2:" + urlString);
            }

            dmr = EfaRequestHandler.fetchDepartures(urlString);

            // A null second response re-requests through requestWithType on the same URL rather
            // than switching servers.
            if (dmr == null) {
                requestRef.requestWithType(station, requestType, url);
            } else {
                final DepartureResponse departureResponse = requestRef.toDepartureResponse(dmr, station);
                departureResponse.requestType = requestType;

                requestRef.sendDepartureResponse(departureResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If switchServerUrl returns true the whole request starts over through
            // requestDepartures; otherwise requestWithType is called with the URL used here.
            if (requestRef.switchServerUrl()) {
                requestRef.requestDepartures(station, realtime, requestType);
            } else {
                requestRef.requestWithType(station, requestType, url);
            }
        }
    }

}
