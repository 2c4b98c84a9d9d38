package events;

/** Posted when a reply to the user's feedback has come, so the screens show their red dots. */
public class FeedbackEvent {
}
