/*
 * Handles taps on emoji search results. A short tap records the emoji as recent, sends an
 * "EmojiSearch" tracking event with the current query, and types the emoji through the view's
 * keyboard. A long tap opens a skin-tone popup. That popup is held in the static
 * EmojiSearchView.popwindow, so any earlier one is closed first. Picking a variant saves it as the
 * displayed and remembered skin choice, then types it the same way as a short tap.
 */
package com.lorrelix.pic.emoji

import android.view.emojicon.EmojiPopupWindow
import android.view.emojicon.EmojiconRecentsManager
import android.view.emojicon.EmojiconTextView
import android.view.emojicon.NewEmojiManager
import android.view.emojicon.bean.EmojiDetail
import android.view.emojicon.emoji.Emojicon
import android.view.emojicon.util.EmojiconCacheManager
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.sound.SoundPlayer

class EmojiPageClickListener(
    private val view: EmojiSearchView,
    private val pageAdapter: EmojiSearchView.EmojiPageAdapter
) : EmojiSearchResultView.OnEmojiClickListener {
    /**
     * The event's label is the search box text at the moment of the tap, so it records which query
     * led to this emoji.
     */
    override fun onEmojiClick(emojicon: Emojicon) {
        //更新最近使用
        EmojiconRecentsManager
            .getInstance(BaseApp.appContext)
            .push(emojicon)
        //选择表情埋点
        EventTracker(BaseApp.appContext)
            .setEvent("EmojiSearch")
            .addParam("emoji", emojicon.emoji)
            .addParam("label", view.editText.text.toString())
            .send()
        //输入表情
        view.keyboard?.onEmojiconClicked(emojicon)
        // Each input goes through onEmojiconClicked followed by refreshInput(null), here and in
        // the popup handler alike.
        view.keyboard?.refreshInput(null)
    }

    /**
     * Any exception while building or showing the popup is caught and dropped, so a failed long
     * press shows nothing.
     */
    override fun onEmojiLongClick(
        originEmoji: Emojicon,
        emojiDetail: EmojiDetail,
        icon: EmojiconTextView
    ) {
        try {
            (EmojiSearchView.popwindow)?.dismiss()
            // Closing the previous popup before creating a new one keeps at most one popup open,
            // because the field is shared across instances.
            EmojiSearchView.popwindow = null
            EmojiSearchView.popwindow = EmojiPopupWindow(
                view.context,
                emojiDetail.colorSkinEmoji,
                pageAdapter.popBkg,
                pageAdapter.popColor
            )
            EmojiSearchView.popwindow!!.apply {
                show(icon)
                SoundPlayer.getInstance().playKeySound(contentView)
                // The popup is dismissed on every item click, even when the index is out of range
                // and nothing is typed.
                setOnPopupItemClickListener { baseQuickAdapter, _, i ->
                    val emojiList = baseQuickAdapter.data
                    if (i >= 0 && i < emojiList.size) {
                        val emojicon = emojiList[i] as Emojicon
                        // Setting displayEmoji and then calling notifyDataSetChanged redraws the
                        // grid cell with the chosen tone.
                        emojiDetail.displayEmoji = emojicon.imageName
                        EmojiconCacheManager.getInstance(view.context).recordSkinEmoji(emojicon.imageName)
                        pageAdapter.notifyDataSetChanged()
                        // The choice is keyed by the original emoji's imageName, so the next
                        // lookup for that base emoji returns the chosen variant.
                        EmojiconCacheManager.getInstance(view.context)
                            .saveSkinChoice(
                                originEmoji.imageName,
                                emojicon.imageName
                            )
                        view.keyboard?.onEmojiconClicked(emojicon)
                        view.keyboard?.refreshInput(null)
                        //记录最近使用
                        EmojiconRecentsManager.getInstance(BaseApp.appContext).push(emojicon)
                        NewEmojiManager.setRecentUpdated(true)
                    }
                    EmojiSearchView.popwindow?.dismiss()
                }
            }
        } catch (e: Exception) {
        }
    }
}
