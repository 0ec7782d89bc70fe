/*
 * Maps a paramList element to a list of its param children, which appear inline with no wrapper.
 * When there are none, the list stays null instead of empty.
 */
package at.valtetia.app.net.xml.efa;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "paramList", strict = false)
public class ParamList {

    @ElementList(entry = "param", inline = true, required = false)
    private List<Param> param;

    public ParamList() {
    }

    public ParamList(final List<Param> param) {
        this.param = param;
    }

    public List<Param> getParam() {
        return this.param;
    }

    public void setParam(final List<Param> param) {
        this.param = param;
    }
}
