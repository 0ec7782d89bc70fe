/*
 * Overrides the default search range and also returns the string "300".
 */
package at.valtetia.app.net.efa.search;

public final class WideSearchRangeVariant extends DefaultSearchRange {
    @Override
    public final String getSearchRange() {
        return "300";
    }
}
