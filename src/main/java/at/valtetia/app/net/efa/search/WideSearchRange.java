/*
 * Overrides the default search range with the wider string value "300".
 */
package at.valtetia.app.net.efa.search;

public final class WideSearchRange extends DefaultSearchRange
{

    @Override
    public final String getSearchRange()
    {
        return "300";
    }
}
