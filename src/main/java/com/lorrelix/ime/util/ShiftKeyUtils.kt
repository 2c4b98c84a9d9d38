package com.lorrelix.ime.util

import android.os.SystemClock
import android.view.KeyEvent
import android.view.inputmethod.InputConnection
import com.lorrelix.ime.LorrelixSoftKeyboard

object ShiftKeyUtils {

    /**
     * Sends a Shift key down event to the input connection.
     */
    @JvmStatic
    fun sendShiftDown(ic: InputConnection) {
        // Key code 59 is KEYCODE_SHIFT_LEFT and device id -1 is the virtual keyboard id. The flags
        // mark the event as coming from a soft keyboard that keeps touch mode.
        ic.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 59, 0, 0, -1, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
    }

    /**
     * Sends a Shift key up event to the input connection.
     */
    @JvmStatic
    fun sendShiftUp(ic: InputConnection) {
        ic.sendKeyEvent(KeyEvent(0, SystemClock.uptimeMillis(), KeyEvent.ACTION_UP, 59, 0, 0, -1, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
    }

    /**
     * Sends a key code, holding Shift around it if there's selected text.
     *
     * @param ime     The current soft keyboard instance
     * @param keyCode The key code
     *
     * Logic:
     * - If text is selected, send Shift down, then key code, then Shift up
     * - If no text is selected, send key code directly
     * - Handles exceptions gracefully to prevent application crashes
     */
    @JvmStatic
    fun commitKeyWithShift(ime: LorrelixSoftKeyboard, keyCode: Int) {
        // Without an input connection, nothing is sent at all.
        val ic = ime.currentInputConnection ?: return
        try {
            // Check if there's text selected
            val selectedText = ic.getSelectedText(0)

            // A null or empty selection sends the key plainly. Otherwise the key is sent between
            // Shift down and Shift up, so the editor receives it as shifted. Any exception is
            // swallowed and the key may go unsent.
            if (selectedText.isNullOrEmpty()) {
                // If there's no selected text, send key code directly
                ime.sendKeyCode2(keyCode)
            } else {
                // If there's selected text, send key code with Shift modifier
                // First, send Shift down
                sendShiftDown(ic)

                // Then send the key event
                ime.sendKeyCode2(keyCode)
                // Finally, send Shift up
                sendShiftUp(ic)
            }
        } catch (e: Exception) {
            // Defensive coding: Catch any unexpected exceptions to prevent application crashes
        }
    }
}
