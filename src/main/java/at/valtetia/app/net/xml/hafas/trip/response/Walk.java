package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

/**
 * Walk element of a connection section; only its presence is read.
 */
@Root(name = "Walk", strict = false)
public class Walk {
}
