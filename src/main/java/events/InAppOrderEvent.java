package events;

/** An in-app (coin) order was reported to the account server. */
public class InAppOrderEvent {
}
