package android.view.emojicon.bean;

/** Asks the emoji panel to redraw its pages; a change of the recents only redraws the others. */
public class NotifyEmojiEvent {
    private final boolean recent;

    public NotifyEmojiEvent(boolean recent) {
        this.recent = recent;
    }

    public boolean isRecent() {
        return recent;
    }
}
