/*
 * Holds the five optional attributes of a motDivaParams element as raw strings, filled by Simple
 * XML when parsing or by the constructor when built by hand. Nothing is parsed or checked. A
 * missing attribute leaves its field null, and extra attributes are ignored because strict is off.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "motDivaParams", strict = false)
public class MotDivaParams {

    @Attribute(required = false)
    private String project;
    @Attribute(required = false)
    private String network;
    @Attribute(required = false)
    private String line;
    @Attribute(required = false)
    private String supplement;
    @Attribute(required = false)
    private String direction;

    /**
     * Empty constructor for the XML reader, which then sets the attribute fields.
     */
    public MotDivaParams() {
    }

    /**
     * Arguments are stored in the order project, network, line, supplement, direction; swapping
     * two of these strings compiles but fills the wrong fields.
     */
    public MotDivaParams(final String project, final String network, final String line,
                         final String supplement, final String direction) {
        this.project = project;
        this.network = network;
        this.line = line;
        this.supplement = supplement;
        this.direction = direction;
    }

    public String getDirection() {
        return this.direction;
    }

    public String getLine() {
        return this.line;
    }

    public String getNetwork() {
        return this.network;
    }

    public String getProject() {
        return this.project;
    }

    public String getSupplement() {
        return this.supplement;
    }

    public void setDirection(final String direction) {
        this.direction = direction;
    }

    public void setLine(final String line) {
        this.line = line;
    }

    public void setNetwork(final String network) {
        this.network = network;
    }

    public void setProject(final String project) {
        this.project = project;
    }

    public void setSupplement(final String supplement) {
        this.supplement = supplement;
    }
}
