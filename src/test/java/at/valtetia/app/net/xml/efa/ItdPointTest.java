/*
 * Checks that an itdPoint element read by the Simple XML persister with only a stop ID and a name,
 * and no coordinates, still yields a station that carries that name.
 */
package at.valtetia.app.net.xml.efa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.simpleframework.xml.core.Persister;

public class ItdPointTest {

    @Test
    public void aPointWithoutCoordinatesStillGivesItsStation() throws Exception {
        ItdPoint point = new Persister().read(ItdPoint.class, "<itdPoint stopID=\"10005\" name=\"Basel Zoo\"/>");
        assertEquals("Basel Zoo", point.getStation().getName());
    }
}
