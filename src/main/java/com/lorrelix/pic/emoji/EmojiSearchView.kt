/*
 * Runs an emoji search panel inside the soft keyboard. attach inflates the layout, wires up the
 * edit text, the clear and back buttons, and fills a ViewPager with recently used emojis. Each
 * text change calls filterEmojis. It feeds the lowercased query to InputManager one character at a
 * time and reads the matches back as Emojicon values. It falls back to the recents list when the
 * query is empty or nothing matches. The shared emojis list is the only data source for
 * EmojiPageAdapter, which cuts it into pages of 16. attach must run before applyTheme,
 * filterEmojis, setSearchPadding and the other methods that read the lateinit views it assigns.
 */
package com.lorrelix.pic.emoji

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.emojicon.EmojiPopupWindow
import android.view.emojicon.EmojiSource
import android.view.emojicon.EmojiconRecentsManager
import android.view.emojicon.emoji.Emojicon
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.ui.binding.EmojiSearchBinding
import com.lantarex.ime.InputManager
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.ExpressSkin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.common.util.ColorUtils
import com.lorrelix.util.Logger
import com.lorrelix.view.AutoRtlLinearLayout
import com.lorrelix.view.KeyboardEditText
import java.util.ArrayList

/**
 * 表情搜索 View
 */
class EmojiSearchView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Becomes true in attach, and isKeyboardShowing requires it.
     */
    private var attached: Boolean = false
    var keyboard: LorrelixSoftKeyboard? = null
    private lateinit var viewPager: ViewPager
    lateinit var editText: KeyboardEditText
    private lateinit var searchImg: ImageView
    /**
     * This list is cleared and refilled in place, never replaced, so the adapter always reads the
     * current results.
     */
    private var emojis: MutableList<Emojicon> = ArrayList()
    /**
     * applyTheme resolves this color. The edit text click handler applies it again on focus unless
     * it is transparent or the redesign is active.
     */
    private var textColor: Int = Color.BLACK
    private val pageAdapter = EmojiPageAdapter()
    private lateinit var binding: EmojiSearchBinding
    private lateinit var searchGroup: AutoRtlLinearLayout
    private lateinit var searchClear: ImageView
    private lateinit var searchBack: ImageView
    private lateinit var searchTitle: TextView

    /**
     * Pages the shared emojis list 16 at a time and builds a new EmojiSearchResultView for each
     * page.
     */
    inner class EmojiPageAdapter : PagerAdapter() {

        /**
         * loadSkinColors fills these three colors, and all three stay 0 when no express skin is
         * available.
         */
        private var midColor = 0
        var popColor = 0
        var popBkg = 0

        /**
         * Page count is size / 16 rounded up. For example, 33 emojis give 2 full pages plus 1 for
         * the last emoji, so 3 pages, and an empty list gives 0.
         */
        override fun getCount(): Int {
            return when {
                emojis.isEmpty() -> 0
                emojis.size % 16 != 0 -> {
                    emojis.size / 16 + 1
                }
                else -> {
                    emojis.size / 16
                }
            }
        }

        override fun isViewFromObject(v: View, obj: Any): Boolean {
            return v === obj
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages. This is
         * needed because a page copies its slice of the list only when it is created.
         */
        override fun getItemPosition(obj: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        /**
         * Page n takes indices 16n through 16n+15 and stops early at the end of the list. With 33
         * emojis, page 2 holds only index 32.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = this@EmojiSearchView.context
            val emojiView = EmojiSearchResultView(context)
            emojiView.setMoreColor(midColor)
            val emojiList = mutableListOf<Emojicon>()
            for (i in position * 16 until (position + 1) * 16) {
                if (i < emojis.size) {
                    emojiList.add(emojis[i])
                } else break
            }
            emojiView.setEmojiList(emojiList)
            emojiView.setListener(EmojiPageClickListener(this@EmojiSearchView, this))
            container.addView(emojiView)
            return emojiView
        }

        /**
         * Loads colors from the express skin, then pushes midColor into pages that already exist.
         * Pages created later pick it up in instantiateItem. Each step has its own catch, so a
         * skin failure still lets the recolor run.
         */
        fun loadSkinColors() {
            try {
                ExpressSkin.resolveFile(BaseApp.appContext)
                val skin = SkinManager.getExpressSkin()
                if (skin == null) {
                    midColor = 0
                    popColor = 0
                    popBkg = 0
                } else {
                    midColor = skin.parse(skin.midSub)
                    popColor = skin.parse(skin.popColor)
                    popBkg = skin.parse(skin.popBkg)
                }
            } catch (e: Exception) {
                Logger.log("EmojiSearchPageAdapter", e.message)
            }
            // Recolors only pages the pager currently holds. Any failure here is ignored without
            // logging.
            try {
                for (i in 0 until viewPager.childCount) {
                    (viewPager.getChildAt(i) as EmojiSearchResultView).setMoreColor(midColor)
                }
            } catch (e: Exception) {
            }
        }
    }

    fun isAttached(): Boolean = attached

    fun resetEmojiCache() {
        InputManager.getInstance(BaseApp.appContext).resetEmojiSearch()
    }

    /**
     * Replaces emojis for the query and notifies the adapter. The pager is moved to page 0 first,
     * so new results always start on the first page.
     */
    private fun filterEmojis(str: String) {
        // 仅仅搜索表情，如果没有结果就显示最近使用
        if (str.isEmpty()) {
            viewPager.currentItem = 0
            emojis.clear()
            emojis.addAll(EmojiconRecentsManager.getInstance(BaseApp.appContext))
            pageAdapter.notifyDataSetChanged()
            return
        }
        // The search state is cleared and then rebuilt one character at a time. Each call
        // therefore runs the whole query again, not just the newly typed character.
        InputManager.getInstance(BaseApp.appContext).clearEmojiSearch()
        for (ch in str.toCharArray()) {
            InputManager.getInstance(BaseApp.appContext).updateEmojiSearch("$ch")
        }
        viewPager.currentItem = 0
        val count = InputManager.getInstance(BaseApp.appContext).emojiCount
        if (count > 0) {
            // 说明找到表情了
            val result = mutableListOf<Emojicon>()
            // Each match is converted with Emojicon.fromString. A failing entry, including a null
            // caught through !!, is logged with its index and the query and then skipped, so the
            // result can hold fewer than count items.
            for (i in 0 until count) {
                try {
                    val emoji = Emojicon.fromString(InputManager.getInstance(BaseApp.appContext).getEmojiAt(i))!!
                    result.add(emoji)
                } catch (e: Exception) {
                    Logger.log("EmojiSearchView", "$i, $str; ${e.message}")
                }
            }
            emojis.clear()
            emojis.addAll(result)
            pageAdapter.notifyDataSetChanged()
        } else {
            emojis.clear()
            emojis.addAll(EmojiconRecentsManager.getInstance(BaseApp.appContext))
            pageAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Called after every click on the edit text, whether or not the field already had focus.
     */
    private fun refreshKeyboard() {
        keyboard?.resetKeyboard()
        keyboard?.removeQuickText()
        keyboard?.removeNumberRow()
    }

    fun getKeyboardEditTextConnection(): InputConnection? =
        editText.baseInputConnection

    /**
     * The background falls back through two skin drawables to the bundled key_tool_bar resource,
     * moving to the next choice on each exception.
     */
    fun applyTheme() {
        // First, apply the background.
        try {
            background = SkinManager.getDrawable(context, "bkg_font_help_title.png", 0)
        } catch (e: Exception) {
            try {
                background = SkinManager.getDrawable(context, "key_tool_bar", 0)
            } catch (e: Exception) {
                setBackgroundResource(R.drawable.key_tool_bar)
            }
        }
        // Apply text color.
        textColor = SkinManager.getColorOr(
            "color_font_help_title", "color_tool_bar_tint", Color.BLACK)
        // The redesign forces black text. Black text uses the stock untinted icons, and any other
        // color tints the three icons and the search field background.
        if (SkinManager.reDesignActive) {
            textColor = Color.BLACK
        }
        if (textColor == Color.BLACK || SkinManager.reDesignActive) {
            searchImg.setImageResource(R.drawable.gif_search)
            SkinManager.clearImageTint(searchImg)
            searchClear.setImageResource(R.drawable.gif_search_delete)
            SkinManager.clearImageTint(searchClear)
            searchBack.setImageResource(com.lorrelix.baselibrary.R.drawable.navigation_back)
            SkinManager.clearImageTint(searchBack)
            SkinManager.clearDrawableTint(searchGroup.background)
        } else {
            SkinManager.tintImageView(searchImg, textColor)
            SkinManager.tintImageView(searchClear, textColor)
            SkinManager.tintImageView(searchBack, textColor)
            SkinManager.tintDrawable(searchGroup.background, textColor)
        }
        val hintColor = ColorUtils.withAlpha(textColor, 153.0f)
        editText.setHintTextColor(hintColor)
        editText.setTextColor(textColor)
        searchTitle.setTextColor(textColor)

        // Runs last, so page colors follow the skin loaded in this same pass.
        pageAdapter.loadSkinColors()
    }


    /**
     * Calls selectAll on the keyboard when detached, as reset does.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        keyboard?.selectAll()
    }

    fun setInactive() {
        editText.setCursorVisible(false)
        editText.setTextColor(Color.GRAY)
    }

    /**
     * The isInitialized check lets this run before attach, when editText is still unassigned.
     * Clearing the text fires the watcher, which refills the pager with recents.
     */
    fun reset() {
        if (::editText.isInitialized) {
            setInactive()
            editText.setText("")
        }
        keyboard?.selectAll()
    }

    /**
     * Focuses the field and records in the shared isEmpty flag whether the query is empty.
     */
    fun updateEmptyState() {
        editText.requestFocus()
        editText.setCursorVisible(true)
        isEmpty = editText.text.toString().isEmpty()
    }

    fun syncRecents() {
        InputManager.getInstance(BaseApp.appContext).startEmojiSearch()
    }

    /**
     * Assigns every lateinit view, so it must come before any method that reads them. The layout
     * is inflated without attaching and added only at the end, after the adapter and listeners are
     * set.
     */
    fun attach(softKeyboard: LorrelixSoftKeyboard) {
        attached = true
        keyboard = softKeyboard
        binding = EmojiSearchBinding.inflate(LayoutInflater.from(context), this, false)

        viewPager = binding.emojiShowViewPager
        editText = binding.emojiSearchEditText
        searchGroup = binding.searchGroup
        searchImg = binding.emojiSearch
        searchClear = binding.emojiSearchClear
        searchBack = binding.searchTitleImage
        searchTitle = binding.searchTitleText

        viewPager.adapter = pageAdapter
        // The first content shown is the recents list, the same fallback filterEmojis uses for an
        // empty query.
        emojis.addAll(EmojiconRecentsManager.getInstance(BaseApp.appContext))
        pageAdapter.notifyDataSetChanged()

        editText.setSoftKeyboard(keyboard)
        editText.setFocusChangeListener(keyboard)
        editText.setOnClickListener {
            // Only when the field has no focus yet does a click take focus, show the cursor and
            // restore the text color that setInactive had set to gray.
            if (!KeyboardEditText.getIsFocus()) {
                keyboard?.clearPendingInput()
                editText.isCursorVisible = true
                editText.requestFocus()
                if (textColor != Color.TRANSPARENT && !SkinManager.reDesignActive) {
                    editText.setTextColor(textColor)
                } else {
                    editText.setTextColor(Color.BLACK)
                }
            }
            refreshKeyboard()
        }
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                // The search icon is enabled and the clear button shown only while the field has
                // text. INVISIBLE keeps the button's layout space.
                val canClick = !editText.text.isNullOrEmpty()
                searchImg.isEnabled = canClick
                if (canClick) {
                    searchClear.visibility = View.VISIBLE
                } else {
                    searchClear.visibility = View.INVISIBLE
                }
                isEmpty = editText.text.toString().isEmpty()
                // Every edit runs the search again on the lowercased text, including the setText
                // calls from reset and the clear button.
                filterEmojis(editText.text.toString().lowercase())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Emptying the text already refills recents through the watcher. performClick then focuses
        // the field, and the search state is cleared last.
        searchClear.setOnClickListener {
            editText.setText("")
            editText.performClick()
            InputManager.getInstance(BaseApp.appContext).clearEmojiSearch()
        }
        searchBack.setOnClickListener {
            // Reports a close action before asking the keyboard to close the search.
            EventTracker(BaseApp.appContext)
                .setCategory("EmojiSearch")
                .addParam("action", "close")
                .report()
            keyboard?.closeEmojiSearch()
        }

        addView(binding.root)

        applyTheme()
    }

    /**
     * True only when attached, a keyboard is set, the keyboard reports the search as showing and
     * this view is visible.
     */
    fun isKeyboardShowing(): Boolean {
        return attached && keyboard != null && keyboard?.isEmojiSearchShowing() == true && visibility == View.VISIBLE
    }

    /**
     * Top padding is always 0 for both views, and the edit text also gets no bottom padding.
     */
    fun setSearchPadding(left: Int, right: Int, bottom: Int) {
        searchGroup.setPadding(left, 0, right, bottom)
        editText.setPadding(left, 0, right, 0)
    }

    companion object {
        @JvmStatic
        var isEmpty = false
        var emojiSource: EmojiSource? = null
        var popwindow: EmojiPopupWindow? = null
    }
}
