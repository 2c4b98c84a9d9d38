package event

/** Posted on EventBus when the soft keyboard is shown ([keyboardVisible] true) or hidden, so screens can move their bottom buttons. */
class KeyboardCloseEvent(@JvmField val keyboardVisible: Boolean) {
    /** The same as keyboardVisible (a screen's keyboard button shows selected while the keyboard is up). */
    @JvmField
    val selected = keyboardVisible

    @JvmField
    val closed = !keyboardVisible
}
