package at.valtetia.app.net.xml.hafas.trip.response;

import org.simpleframework.xml.Root;

/**
 * Products element of a connection section; only its presence is read.
 */
@Root(name = "Products", strict = false)
public class Products {
}
