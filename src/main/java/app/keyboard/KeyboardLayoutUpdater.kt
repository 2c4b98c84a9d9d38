/*
 * Moves the candidate bar and launcher positions after the number row or cursor row is toggled. It
 * finds or creates the "english" keyboard to measure one row. It then adds or subtracts one row
 * for each change and applies the total to both positions and to the floating keyboard offsets.
 * Finally it clamps the positions by screen orientation, stores them and, last of all, records the
 * cursor-row state.
 */
package app.keyboard

import android.content.res.Configuration
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.keyboard.config.KeyboardConfig
import com.lorrelix.keyboard.config.KeyboardConfig2
import com.lorrelix.keyboard.floating.FloatingKeyboard
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.util.CandidateBarPosition
import com.lorrelix.util.ScreenUtils

/**
 * 根据键盘布局更改信息，更新键盘布局的位置和高度。
 *
 * @param rowChangeInfo 包含键盘布局更改信息的对象
 */
fun updateKeyboardLayout(rowChangeInfo: RowChangeInfo) {
    // With no keyboard switcher, nothing is measured or stored.
    val mCandidatePopup = rowChangeInfo.getSoftKeyboard().getKeyboardSwitcher() ?: return

    var numberRow = mCandidatePopup.findKeyboard("english")
    if (numberRow == null) {
        var numberRowVisible = PrefUtils.getBoolean("IS_NUMBER_ROW", false)
        // The stored flag is inverted when the number row changed, so the created layout is the
        // opposite of the stored preference.
        if (rowChangeInfo.hasNumRowChanged()) {
            numberRowVisible = !numberRowVisible
        }

        val keyboardConfig = KeyboardConfig.newBuilder()
            .setName("english")
            .setXmlRes(
                if (numberRowVisible)
                    R.xml.keyboard_english_with_row
                else
                    R.xml.keyboard_english
            )
            .build()
        numberRow = mCandidatePopup.createKeyboard(keyboardConfig)
    }

    // One row's height is key height plus vertical gap; for example, 40 and 4 give 44.
    val minKeyboardHeight = numberRow.getKeyHeight() + numberRow.getVerticalGapValue()

    // 初始候选词位置
    var initCandidatePosition = CandidateBarPosition.getCandidatePosition()
    // 初始全功能键盘候选词位置
    var initLauncherPosition = CandidateBarPosition.getLauncherPosition()
    var actualPosition = 0

    // 调整位置
    if (rowChangeInfo.hasNumRowChanged()) {
        val numberRowVisible = PrefUtils.getBoolean("IS_NUMBER_ROW", false)
        // The stored preference decides the sign, so with a row of 44 the shift is +44 if the
        // number row is shown and -44 if it is not.
        actualPosition = if (numberRowVisible) minKeyboardHeight else 0 - minKeyboardHeight
    }

    // The cursor row adds or removes one more row; a shown number row plus an opened cursor row
    // gives 88.
    if (rowChangeInfo.hasCursorRowChanged()) {
        if (rowChangeInfo.hasCursorRowOpen()) {
            actualPosition += minKeyboardHeight
        } else {
            actualPosition -= minKeyboardHeight
        }
    }

    initCandidatePosition += actualPosition
    initLauncherPosition += actualPosition

    // Floating offsets shift by the same amount in both orientations and are not clamped.
    if (FloatingKeyboard.isEnabled()) {
        FloatingKeyboard.setPortraitOffset(FloatingKeyboard.getPortraitOffset() + actualPosition)
        FloatingKeyboard.setLandscapeOffset(FloatingKeyboard.getLandscapeOffset() + actualPosition)
    }

    val containerHeight = ScreenUtils.getScreenHeight(rowChangeInfo.getSoftKeyboard())
    // 候选词的高度
    val candidateBarHeight = DimenUtils.getDimension(R.dimen.candidate_height).toInt()
    val candidateSpaceHeight = DimenUtils.getDimension(R.dimen.d_6).toInt()

    // 处理竖屏
    if (rowChangeInfo.getSoftKeyboard().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
        // In portrait only the candidate position is clamped; with an area of 800, a bar of 40 and
        // spacing of 6, it stays between 764 and 1304.
        val keyboardArea = containerHeight * ScreenUtils.getHeightScale(BaseApp.instance)
        val maxPosition = (keyboardArea * 1.7).toInt() - candidateBarHeight - candidateSpaceHeight - 10
        val minPosition = keyboardArea.toInt() - candidateBarHeight - candidateSpaceHeight + 10
        if (initCandidatePosition > maxPosition) {
            initCandidatePosition = maxPosition
        }
        if (initCandidatePosition < minPosition) {
            initCandidatePosition = minPosition
        }
    } else {
        // In landscape only the launcher position is clamped, to between 55% and 70% of screen
        // height, less bar and spacing, with the same margin of 10.
        val maxPosition = (containerHeight * 0.70).toInt() - candidateBarHeight - candidateSpaceHeight - 10
        val minPosition = (containerHeight * 0.55).toInt() - candidateBarHeight - candidateSpaceHeight + 10
        if (initLauncherPosition > maxPosition) {
            initLauncherPosition = maxPosition
        }
        if (initLauncherPosition < minPosition) {
            initLauncherPosition = minPosition
        }
    }

    CandidateBarPosition.setCandidatePosition(initCandidatePosition)
    CandidateBarPosition.setLauncherPosition(initLauncherPosition)

    // The cursor-row state is written only when it changed, after the positions are saved.
    if (rowChangeInfo.hasCursorRowChanged()) {
        KeyboardConfig2.setCursorRowOpen(rowChangeInfo.hasCursorRowOpen())
    }
}
