package event

/** Posted on EventBus when the soft keyboard is shown ([keyboardVisible] true) or hidden, so screens can move their bottom buttons. */
class KeyboardCloseEvent(@JvmField val keyboardVisible: Boolean)
