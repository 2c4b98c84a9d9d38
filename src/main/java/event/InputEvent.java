package event;

/** Posted on the EventBus about a key input; type 3 carries the key code of a delete (-1) or other key. */
public class InputEvent {
    public final int type;
    public final int code;

    public InputEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
