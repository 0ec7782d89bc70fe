/*
 * Part of the transit stand-in server (see TransitServer): the HAFAS requests the app makes.
 */
package transit;

import java.util.Map;

import transit.TransitServer.Answer;

final class Hafas {

    private final TransitServer server;

    Hafas(TransitServer server) {
        this.server = server;
    }

    Answer answer(String request, Map<String, String> query, String body) {
        return new Answer("text/plain", new byte[0], 404);
    }
}
