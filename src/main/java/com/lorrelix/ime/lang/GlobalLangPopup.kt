/*
 * Shows a popup list of the keyboard configs held by GlobalLangHelper, with a radio button marking
 * the current one. From it the user can switch the active config or open the keyboard settings
 * screen. The init block inflates the layout, wires the adapter and click handlers, and makes the
 * window focusable and dismissible by outside touches. When the popup is shown, it finds the
 * current config's row and, after layout, scrolls toward it. Picking a row writes
 * GlobalLangHelper.currentConfig and asks the IME to close the popup, refreshing the keyboard only
 * if the choice changed.
 */
package com.lorrelix.ime.lang

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baselibrary.widgets.NightIrregularPopupWindow
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.ime.keyboard.keyboardConfigActivity
import com.lorrelix.keyboard.config.KeyboardConfig
import com.lorrelix.softkeyboard.iraq.R

class GlobalLangPopup(val context: Context, val ime: LorrelixSoftKeyboard) : NightIrregularPopupWindow(context) {
    /**
     * Rows read GlobalLangHelper.currentConfig when they are bound, so the radio state reflects
     * the selection as of each bind.
     */
    val adapter = MultiAdapter(R.layout.multi_lang_popup_tiem)
    var recyclerView: RecyclerView? = null
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_lang_popup, null)
        val  rv = view.findViewById<RecyclerView>(R.id.multi_recycler)
        recyclerView = rv
        val closeView = view.findViewById<View>(R.id.multi_close)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
        // Items are taken from GlobalLangHelper.configs once, at construction.
        adapter.setNewData(GlobalLangHelper.configs)
        // The popup is opened from the keyboard itself, so it is set not to interact with the
        // input method.
        inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        contentView = view
        setBackgroundDrawable(null)
        adapter.setOnItemClickListener { _, _, position ->
            onItemClick(position)
        }
        closeView.setOnClickListener {
            onCloseClick()
        }
    }

    private fun onItemClick(position: Int) {
        // A null item ends the click without changing anything.
        val config = adapter.getItem(position) ?: return
        // Comparing before assigning tells the IME whether the keyboard must be rebuilt.
        // Reselecting the current config only closes the popup.
        val needRefreshKeyboard = GlobalLangHelper.currentConfig != config
        GlobalLangHelper.currentConfig = config
        ime.dismissTipPopup(needRefreshKeyboard)
    }

    /**
     * Closes the popup without a keyboard refresh, then opens the settings activity using the IME
     * as context.
     */
    private fun onCloseClick() {
        ime.dismissTipPopup(false)
        keyboardConfigActivity.start(ime)
    }

    /**
     * Scrolls only when the target lies below the last fully visible row, and never scrolls
     * upward. For example, with rows 0 to 5 fully visible, target 7 scrolls but target 3 does not.
     */
    private fun scrollToSelected(position: Int) {
        val rv = recyclerView?:return
        when (rv.layoutManager) {
            is LinearLayoutManager -> {
                val lm = rv.layoutManager as LinearLayoutManager
                val firstPosition =  lm.findLastCompletelyVisibleItemPosition()
                if (position > firstPosition) {
                    recyclerView?.smoothScrollToPosition(position)
                }

            }
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // If no config matches the current getName() value, index stays 0.
        var index = 0
        for (i in 0 until GlobalLangHelper.configs.size) {
            val langCode = GlobalLangHelper.currentConfig.getName()
            if (langCode == GlobalLangHelper.configs[i].getName()) {
                index = i
                break
            }
        }
        // Posting defers the scroll until the list has laid out after showing, because visible
        // positions are unknown before that.
        recyclerView?.post { scrollToSelected(index) }

    }


    class MultiAdapter(layoutResId: Int) : BaseQuickAdapter<KeyboardConfig, BaseViewHolder>(layoutResId) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder =  super.onCreateViewHolder(parent, viewType)
            return holder
        }

        override fun convert(
            helper: BaseViewHolder,
            config: KeyboardConfig?
        ) {
            // A null item leaves the recycled row's views as they were.
            config?: return
            val tv = helper.getView<TextView>(R.id.multi_lang_tv)
            val rb = helper.getView<RadioButton>(R.id.multi_rb)
            tv.text = config.getDisplayName()
            // The checked state compares getName() values rather than object identity, so any row with
            // the same J() is marked.
            rb.isChecked = GlobalLangHelper.currentConfig.getName() == config.getName()
        }
    }

}
