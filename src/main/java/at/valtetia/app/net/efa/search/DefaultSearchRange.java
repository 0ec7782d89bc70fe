/*
 * Gives the search range as the string "40"; subclasses can override it.
 */
package at.valtetia.app.net.efa.search;

public class DefaultSearchRange {
    public String getSearchRange() {
        return "40";
    }
}
