/*
 * Reads HAFAS Journey elements with the Simple XML persister and checks which attribute the delay
 * comes from and how HIMMessage elements are split between the global message and the info.
 */
package at.valtetia.app.net.xml.hafas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class JourneyTest {

    private static Journey parse(String xml) throws Exception {
        return new Persister().read(Journey.class, xml);
    }

    @Test
    public void boardEntryReadsDelayAndMessages() throws Exception {
        // The unknown attribute must not stop the parse; +5 reads as 5 minutes, the HIMMessage
        // marked global=1 becomes the global message and the other one the info.
        Journey journey = parse("<Journey fpTime=\"10:05\" delay=\"+5\" dir=\"Zoo\" unknown=\"x\">"
                + "<HIMMessage header=\"Strike\" global=\"1\"/><HIMMessage header=\"Platform moved\"/></Journey>");
        assertEquals(5, journey.getDelayInMin());
        assertEquals("Strike", journey.getGlobalMessage());
        assertEquals("Platform moved", journey.getInfo());
    }

    @Test
    public void delayFallsBackToApproximateThenMissing() throws Exception {
        // A delay that is not a number falls back to approxDelay, giving 3; delay 0 with
        // approxDelay - falls on to e_delay, giving 2; a negative delay of -3 is kept over
        // approxDelay 5.
        assertEquals(3, parse("<Journey delay=\"late\" approxDelay=\"3\"/>").getDelayInMin());
        assertEquals(2, parse("<Journey delay=\"0\" approxDelay=\"-\" e_delay=\"2\"/>").getDelayInMin());
        assertEquals("early", -3, parse("<Journey delay=\"-3\" approxDelay=\"5\"/>").getDelayInMin());
        // With no attributes at all the delay is 0 and there is no global message.
        Journey none = parse("<Journey/>");
        assertEquals(0, none.getDelayInMin());
        assertNull(none.getGlobalMessage());
    }
}
