package at.valtetia.app.internal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The orders that the departure board and the route overview sort by. */
public class DepartureOrderTest {

    private static Journey journey() {
        Journey journey = new Journey();
        journey.addPart(new JourneyPart());
        return journey;
    }

    @Test
    public void equalDeparturesCompareEqual() {
        // Journeys with one blank part, and blank lines, must compare as 0 without throwing,
        // including with a null argument to JourneyTimeComparator.
        assertEquals(0, new JourneyTimeComparator(null).compare(journey(), journey()));
        assertEquals(0, new LineDepartureComparator().compare(new Line(), new Line()));
    }
}
