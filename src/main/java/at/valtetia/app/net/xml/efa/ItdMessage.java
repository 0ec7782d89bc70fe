/*
 * Maps an itdMessage element, keeping its type, module and code attributes and its text content as
 * strings; only the code is parsed to a number, and only when read.
 */
package at.valtetia.app.net.xml.efa;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "itdMessage", strict = false)
public class ItdMessage {

    @Attribute(required = false)
    private String type;

    @Attribute(required = false)
    private String module;

    @Attribute(required = false)
    private String code;

    @Text(required = false)
    private String errorMessage;

    /**
     * Default empty constructor used by SimpleXML.
     */
    public ItdMessage() {
    }

    public ItdMessage(String type, String module, String code, String errorMessage) {
        this.type = type;
        this.module = module;
        this.code = code;
        this.errorMessage = errorMessage;
    }

    /**
     * Parses the stored code on each call; a missing or non-numeric code throws inside the try,
     * the stack trace is printed and null is returned, so callers must check for null.
     */
    public Integer getCode() {
        Integer code = null;
        try {
            code = Integer.parseInt(this.code);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setType(String type) {
        this.type = type;
    }
}
