package events;

/** The user's VIP state changed. */
public class VipStateEvent {
}
