package events;

/**
 * Posted when a setting changes the keyboard: type is the ime code to switch to (e.g. 13 Arabic, 2 English,
 * 15 French); the flags tell which rows or options changed.
 */
public class ChangeKeyboardEvent {
    public int type;
    public boolean numberRowChanged;
    public boolean cursorRowChanged;
    public boolean numberRowOn;
    public boolean kzRowListChanged;
    public boolean enFrChanged;
    public boolean kzRowChanged;
    public boolean voiceChanged;
    public boolean configChanged;
    public boolean arabicNoDotChanged;

    public ChangeKeyboardEvent() {
    }

    public ChangeKeyboardEvent(boolean numberRowChanged, boolean cursorRowChanged, boolean numberRowOn, boolean kzRowListChanged) {
        this.numberRowChanged = numberRowChanged;
        this.cursorRowChanged = cursorRowChanged;
        this.numberRowOn = numberRowOn;
        this.kzRowListChanged = kzRowListChanged;
    }
}
