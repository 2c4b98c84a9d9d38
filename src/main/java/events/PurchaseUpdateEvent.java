package events;

/** The result of a Play purchase flow: the billing response code and its message. */
public class PurchaseUpdateEvent {
    public final int code;
    public final String message;

    public PurchaseUpdateEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
