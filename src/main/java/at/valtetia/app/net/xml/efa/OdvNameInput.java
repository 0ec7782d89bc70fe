/*
 * Maps an odvNameInput element whose only content is its text, kept in longStationName; when the
 * element is empty or absent the field stays null.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "odvNameInput", strict = false)
public class OdvNameInput {

    @Text(required = false)
    private String longStationName;

    public OdvNameInput() {
    }

    public OdvNameInput(final String longStationName) {
        this.longStationName = longStationName;
    }

    public String getLongStationName() {
        return this.longStationName;
    }

    public void setLongStationName(final String longStationName) {
        this.longStationName = longStationName;
    }
}
