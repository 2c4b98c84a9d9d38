package android.view.emojicon.bean;

/** Posted by the emoji panel's search tab: open (true) or close (false) the emoji search. */
public class EmojiSearchEvent {
    private final boolean open;

    public EmojiSearchEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
