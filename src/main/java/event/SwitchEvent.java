package event;

/** Posted on the EventBus when an input helper switch (named by its preference key) is turned off for the user. */
public class SwitchEvent {
    public final String key;

    public SwitchEvent(String key) {
        this.key = key;
    }
}
