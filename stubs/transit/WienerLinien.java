/*
 * Part of the transit stand-in server (see TransitServer): the Wiener Linien realtime API.
 */
package transit;

import java.util.Map;

import transit.TransitServer.Answer;

final class WienerLinien {

    private final TransitServer server;

    WienerLinien(TransitServer server) {
        this.server = server;
    }

    Answer answer(String request, Map<String, String> query) {
        return new Answer("text/plain", new byte[0], 404);
    }
}
