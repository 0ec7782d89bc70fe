/*
 * Collects everything written to it in a StringBuilder and returns it as a String from toString.
 */
package at.valtetia.app.net.hafasclient;

import java.io.OutputStream;

final class StringBuilderStream extends OutputStream {

    StringBuilderStream(final HafasClient m) {
        this.manager = m;
    }

    private StringBuilder buffer = new StringBuilder();

    final HafasClient manager;

    @Override
    public final String toString() {
        return this.buffer.toString();
    }

    @Override
    public final void write(final int arg0) {
        // Each value is cast straight to a char without any decoding, so a multi-byte character
        // arrives as several separate chars.
        this.buffer.append((char) arg0);
    }

}
