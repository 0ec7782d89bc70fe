/*
 * Marker type with no methods; AdvertHandler only requires a non-null instance.
 */
package at.valtetia.app.net.download;

public interface AdvertListener {
	
}
