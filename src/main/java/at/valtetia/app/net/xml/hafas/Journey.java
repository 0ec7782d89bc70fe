/*
 * Maps one Journey element of a HAFAS XML response through Simple XML annotations. Every attribute
 * is kept as a raw string, and the nested HIMMessage elements are kept as a list. Beyond the plain
 * getters and setters, three methods interpret the data: getDelayInMin turns the delay attributes
 * into a number, and getGlobalMessage and getInfo split the messages into global and local text by
 * whether their global attribute is present.
 */
package at.valtetia.app.net.xml.hafas;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict set to false, XML attributes and elements that have no field here are ignored when
 * reading, instead of failing the parse.
 */
@Root(name = "Journey", strict = false)
public class Journey {


    @Attribute(required = false)
    private String approxDelay;  // TODO String or int?

    @Attribute(required = false)
    private String e_delay;      // TODO String or int?

    @Attribute(required = false)
    private String fpTime;

    @Attribute(required = false)
    private String fpDate;

    /**
     * May carry a sign such as "+5" or "-3", or "-" for no value; getDelayInMin drops a plus sign.
     */
    @Attribute(required = false)
    private String delay;

    @Attribute(required = false)
    private String targetLoc;

    @Attribute(required = false)
    private String dirnr;

    @Attribute(required = false)
    private String hafasname;

    @Attribute(required = false)
    private String prod;

    @Attribute(required = false)
    private String dir;

    @Attribute(required = false)
    private String operator;

    @Attribute(required = false)
    private String platform;

    @Attribute(required = false)
    private String administration;

    @Attribute(required = false)
    private String is_reachable;

    @Attribute(required = false)
    private String delayReason;

    /**
     * The XML attribute is called class, which is a Java keyword, so the field takes another name
     * and the annotation maps it back.
     */
    @Attribute(name = "class", required = false)
    private String classname;

    /**
     * Inline means the HIMMessage elements sit directly inside Journey, with no wrapping list
     * element; when none occur the field stays null, which both message getters check for.
     */
    @ElementList(entry = "HIMMessage", inline = true, required = false)
    private List<HIMMessage> messages;

    // +++++++++++++++++++++++++++++++++++++ //

    public Journey() {
    }

    /**
     * Sets eleven of the attributes; approxDelay, e_delay, platform, delayReason, classname and
     * messages stay null, so getInfo returns null for an object built here.
     */
    public Journey(String fpTime, String fpDate, String delay,String targetLoc, String dirnr, String hafasname, String prod, String dir, String operator, String administration, String is_reachable) {
        this.fpTime = fpTime;
        this.fpDate = fpDate;
        this.delay = delay;
        this.targetLoc = targetLoc;
        this.dirnr = dirnr;
        this.hafasname = hafasname;
        this.prod = prod;
        this.dir = dir;
        this.operator = operator;
        this.administration = administration;
        this.is_reachable = is_reachable;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public String getAdministration() {
        return this.administration;
    }

    public String getDelay() {
        return this.delay;
    }

    /**
     *
     * @return delay in minutes, 0 if no delay is available
     */
    public int getDelayInMin() {
        // Tries three sources in order: delay, then approxDelay, then e_delay, each only while the
        // result is still 0. For example, delay "+5" gives 5 without looking further, and delay
        // "-" with approxDelay "3" gives 3.
        int fixedDelay = 0;
        try {
            if (delay != null && !delay.equals("-")) {
                // Only a plus sign is dropped, so "-3" (early) yields -3; a delay of "0" counts as
                // missing and lets the fallbacks run.
                fixedDelay = Integer.valueOf(delay.replace("+", "").trim());
            }
        }
        catch (Exception e) {
            // A value that does not parse is only logged, and fixedDelay keeps what it had, so the
            // next source is still tried.
            e.printStackTrace();
        }
        try {
            if (fixedDelay == 0) {
                if (approxDelay != null && !approxDelay.equals("-")) {
                    // Parsed without trimming or removing characters, so surrounding spaces make
                    // it throw and leave the decision to e_delay.
                    fixedDelay = Integer.valueOf(approxDelay);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (fixedDelay == 0) {
                if (e_delay != null && !e_delay.equals("-")) {
                    fixedDelay = Integer.valueOf(e_delay);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // A result of 0 stands both for no delay and for no usable value in any of the three
        // attributes.
        return fixedDelay;
    }

    public String getDir() {
        return this.dir;
    }

    public String getDirnr() {
        return this.dirnr;
    }

    public String getFpDate() {
        return this.fpDate;
    }

    public String getFpTime() {
        return this.fpTime;
    }

    /**
     * Returns the header of the first message whose global attribute is present at all, whatever
     * its value, or null when there is no such message or messages is null.
     */
    public String getGlobalMessage() {
        String globalMsg = null;
        if (this.messages != null) {
            for (int i = 0; i < this.messages.size(); i++) {
                HIMMessage message = this.messages.get(i);
                if (message.getGlobal() != null) {
                    globalMsg = message.getHeader();
                    break;
                }
            }
        }
        return globalMsg;
    }

    public String getHafasname() {
        return this.hafasname;
    }

    /**
     * delayReason wins whenever it is set; otherwise the messages are searched for the first
     * non-null one without a global attribute, so this and getGlobalMessage never pick the same
     * message. Returns null if nothing matches.
     */
    public String getInfo() {
        String localMsg = null;
        if (this.delayReason != null) {
            localMsg = this.delayReason;
        }
        else {
            if (this.messages != null) {
                for (int i = 0; i < this.messages.size(); i++) {
                    HIMMessage message = this.messages.get(i);
                    if (message != null && message.getGlobal() == null) {
                        localMsg = message.getHeader();
                        break;
                    }
                }
            }
        }
        return localMsg;
    }

    public String getIs_reachable() {
        return this.is_reachable;
    }

    public String getOperator() {
        return this.operator;
    }

    public String getPlatform() {
        return this.platform;
    }

    public String getProd() {
        return this.prod;
    }

    public String getTargetLoc() {
        return this.targetLoc;
    }

    // +++++++++++++++++++++++++++++++++++++ //

    public void setAdministration(String administration) {
        this.administration = administration;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDirnr(String dirnr) {
        this.dirnr = dirnr;
    }

    public void setE_delay(String e_delay) {
        this.e_delay = e_delay;
    }

    public void setFpDate(String fpDate) {
        this.fpDate = fpDate;
    }

    public void setFpTime(String fpTime) {
        this.fpTime = fpTime;
    }

    public void setHafasname(String hafasname) {
        this.hafasname = hafasname;
    }

    public void setIs_reachable(String is_reachable) {
        this.is_reachable = is_reachable;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProd(String prod) {
        this.prod = prod;
    }

    public void setTargetLoc(String targetLoc) {
        this.targetLoc = targetLoc;
    }

}
