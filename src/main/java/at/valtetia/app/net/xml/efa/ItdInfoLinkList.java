/*
 * Maps the itdInfoLinkList element, whose one optional child, itdBannerInfoList, is read by Simple
 * XML into a field that stays null when the child is missing.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "itdInfoLinkList", strict = false)
public class ItdInfoLinkList {

    @Element(name = "itdBannerInfoList", required = false)
    private ItdBannerInfoList itdBannerInfoList;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdInfoLinkList() {
    }

    /**
     * Stores the banner list reference as passed, without copying it.
     */
    public ItdInfoLinkList(ItdBannerInfoList itdBannerInfoList) {
        this.itdBannerInfoList = itdBannerInfoList;
    }

    public ItdBannerInfoList getItdBannerInfoList() {
        return itdBannerInfoList;
    }

    public void setItdBannerInfoList(ItdBannerInfoList itdBannerInfoList) {
        this.itdBannerInfoList = itdBannerInfoList;
    }

}
