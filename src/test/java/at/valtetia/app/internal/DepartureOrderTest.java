package at.valtetia.app.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The orders that the departure board and the route overview sort by. */
public class DepartureOrderTest {

    private static Journey2 journey() {
        Journey2 journey = new Journey2();
        journey.addPart(new JourneyPart());
        return journey;
    }

    @Test
    public void equalDeparturesCompareEqual() {
        assertEquals(0, new JourneyTimeComparator(null).compare(journey(), journey()));
        assertEquals(0, new LineDepartureComparator().compare(new Line(), new Line()));
    }
}
