package at.valtetia.common.gcm.message;

/**
 * A push message that offers an app: its package, and the notification's title, text and ticker.
 * Parsed with Gson from JSON such as {"packageId":"…","title":"…","message":"…","ticker":"…"}.
 */
public class PushMessage {

    /**
     * Gson fills the fields by name; a key missing from the JSON leaves its field null.
     */
    private String packageId;
    private String title;
    private String message;
    private String ticker;

    public String getPackageId() {
        return packageId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTicker() {
        return ticker;
    }
}
