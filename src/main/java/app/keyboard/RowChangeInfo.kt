/*
 * Immutable record of one keyboard row change: the input method instance plus flags for number-row
 * change, cursor-row change, whether the cursor row is open, and an immediate-switch flag.
 */
package app.keyboard

import com.lorrelix.ime.LorrelixSoftKeyboard

data class RowChangeInfo(
    private val ime: LorrelixSoftKeyboard,
    private val isNumRowChanged: Boolean,
    private val isCursorRowChanged: Boolean,
    private val isCursorRowOpen: Boolean,
    private val changeKeyboardImediatly: Boolean
) {

    fun getSoftKeyboard(): LorrelixSoftKeyboard {
        return ime
    }

    /**
     * updateKeyboardLayout does not read this flag.
     */
    fun hasChangeKeyboardImmediately(): Boolean {
        return changeKeyboardImediatly
    }

    fun hasCursorRowChanged(): Boolean {
        return isCursorRowChanged
    }

    fun hasCursorRowOpen(): Boolean {
        return isCursorRowOpen
    }

    fun hasNumRowChanged(): Boolean {
        return isNumRowChanged
    }
}
