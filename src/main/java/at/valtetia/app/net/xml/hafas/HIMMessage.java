package at.valtetia.app.net.xml.hafas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 
 * Info message of a journey. A set 'global' attribute marks it as a global
 * message, otherwise it is a local one.
 *
 */
@Root(name = "HIMMessage", strict = false)
public class HIMMessage {

    @Attribute(required = false)
    private String display;

    /**
     * Only presence matters to Journey: any non-null value, even empty, makes the message global;
     * a missing attribute makes it local.
     */
    @Attribute(required = false)
    private String global;

    /**
     * The header is the text Journey returns for both global and local messages.
     */
    @Attribute(required = false)
    private String header;

    // +++++++++++++++++++++++++++++++++++++ //

    public HIMMessage() {
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public String getDisplay() {
        return this.display;
    }

    public String getGlobal() {
        return this.global;
    }

    public String getHeader() {
        return this.header;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public void setHeader(String header) {
        this.header = header;
    }

}
