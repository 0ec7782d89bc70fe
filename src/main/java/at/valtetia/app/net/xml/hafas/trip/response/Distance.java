package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

/**
 * Distance element of a connection section; only its presence is read.
 */
@Root(name = "Distance", strict = false)
public class Distance {
}
