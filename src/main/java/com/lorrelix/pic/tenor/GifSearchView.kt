/*
 * Hosts a GIF search panel inside the soft keyboard: an edit field, a horizontal strip of
 * suggestions and a staggered grid of paged results. attachKeyboard must run first, because it
 * inflates the lateinit binding, wires both adapters and applies skin colors. Typing, submitting,
 * tapping a suggestion or scrolling to the grid's end all funnel into performSearch, which the
 * searching flag guards, and which launches runGifSearch on the view's own lifecycle scope. The
 * view is its own LifecycleOwner: attaching moves it to resumed and detaching destroys it,
 * cancelling coroutines started from that scope.
 */
package com.lorrelix.pic.tenor

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputConnection
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RTLStagLM
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.GifSearchBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorrelix.areatype.widget.CustomDialog
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.common.util.ColorUtils
import com.lorrelix.data.DispatcherProvider
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.keyboard.config.KeyboardConfig3
import com.lorrelix.skin.home.SkinLoadMoreView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.util.RtlUtils
import com.lorrelix.view.KeyboardEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GifSearchView : RelativeLayout, LifecycleOwner {
    /**
     * Driven only by onAttachedToWindow and onDetachedFromWindow; it backs the lifecycle property
     * and so the coroutineScope used for searches and sends.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    private var softKeyboard: LorrelixSoftKeyboard? = null
    fun getSoftKeyboard() = softKeyboard
    val pageSize = 20
    val titleAdapter = TitleAdapter(R.layout.gif_search_item)
    val showAdapter = ShowAdapter(R.layout.gif_show_item)
    lateinit var binding: GifSearchBinding
    /**
     * Reset to an empty string whenever a fresh search starts, not when a further page is
     * requested.
     */
    var nextPos = ""
    /**
     * The same list instance is handed to titleAdapter, so the text watcher and long-click handler
     * compare titleAdapter.data to it by identity (===) to tell whether the strip still shows
     * these suggestions.
     */
    val suggestions = mutableListOf<String>()
    private val defaultSuggestions: Array<String> =
        context.resources.getStringArray(R.array.tenor_default_suggestion)
    /**
     * Set only on a fresh search; load-more reuses it, so paging follows the original query even
     * if the field text has changed since.
     */
    private var keyword = ""
    /**
     * Number of recent searches at the head of suggestions, set by loadSuggestions and decremented
     * when one is deleted; only indexes below it accept a delete long-press.
     */
    private var suggestionCount = 0
    /**
     * Built during field initialization, after showAdapter exists, and installed as its header, so
     * grid adapter positions are offset from data indexes by headerLayoutCount.
     */
    val headView: TextView = TextView(context).also {
        it.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        it.text = "Powered By KLIPY"
        it.gravity = Gravity.CENTER_HORIZONTAL
        it.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8f)
        showAdapter.setHeaderView(it)
    }
    /**
     * True while a request is in flight; it blocks new searches, the search icon and taps on the
     * field.
     */
    var searching = false
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The binding is inflated and attached to this layout here, so no other method touching
     * binding may run earlier. The empty view is set before applySkin because applySkin recolors
     * that view's text.
     */
    fun attachKeyboard(softKeyboard: LorrelixSoftKeyboard) {
        this.softKeyboard = softKeyboard
        binding = GifSearchBinding.inflate(LayoutInflater.from(context), this, true)
        KeyboardConfig3.registerTitle(binding.searchTitle)
        KeyboardConfig3.registerView(binding.gifShowIv)
        KeyboardConfig3.registerView(binding.gifShowRecent)
        KeyboardConfig3.registerView(binding.searchPb)
        showAdapter.emptyView = getEmptyView()
        applySkin()
        binding.tenorHotRv.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            RtlUtils.isRtl()
        )
        binding.tenorHotRv.adapter = titleAdapter
        binding.back.setOnClickListener { onCloseClick(it) }
        titleAdapter.setOnItemClickListener { adapter, view, position ->
            onSuggestionClick(adapter, view, position)
        }
        titleAdapter.setOnItemLongClickListener { adapter, view, position ->
            onSuggestionLongClick(adapter, view, position)
        }
        showAdapter.setLoadMoreView(SkinLoadMoreView())
        // Load-more passes the stored keyword with nextPage true, which makes performSearch skip
        // its fresh-search resets.
        showAdapter.setOnLoadMoreListener({
            performSearch(keyword, true)
        }, binding.gifShowIv)

        loadSuggestions()
        titleAdapter.setNewData(suggestions)
        binding.tenorHotRv.scrollToPosition(0)
        binding.gifSearch.setOnClickListener { onSearchIconClick(it) }
        // Three columns in landscape, two otherwise
        val showType = if (context.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        ) {
            3
        } else {
            2
        }
        binding.gifShowIv.layoutManager =
                RTLStagLM(showType, StaggeredGridLayoutManager.VERTICAL).also { it.setRtl(true) }
        // Both branches use the d_4 dimension, truncated to whole pixels; two columns get the edge
        // decoration and three get the spacing one.
        if (showType == 2) {
            binding.gifShowIv.addItemDecoration(
                StaggeredGridEdgeDecoration(
                    context.resources.getDimension(R.dimen.d_4).toInt(),
                    true
                )
            )
        } else {
            binding.gifShowIv.addItemDecoration(
                StaggeredGridSpacingDecoration(
                    context.resources.getDimension(R.dimen.d_4).toInt(),
                    true
                )
            )
        }
        binding.gifShowIv.adapter = showAdapter
        showAdapter.setOnItemClickListener { adapter, view, position ->
            onShowItemClick(adapter, view, position)
        }
    }

    /**
     * Trims the field first, so input of only spaces becomes empty and performSearch ignores it,
     * though the click event is still sent.
     */
    fun onSearchSubmit() {
        performSearch(binding.tenorEt.text.toString().trim())
        EventTracker(context).event("gif_search").param("click", "search").send()
    }

    /**
     * Returns false and leaves visibility unchanged when there is no recent data.
     */
    fun showRecentIfAvailable(): Boolean {
        if (binding.gifShowRecent.getRecentData().isEmpty()) {
            return false
        }
        binding.gifShowRecent.visibility = View.VISIBLE
        return true
    }

    /**
     * The title gets horizontal padding only; the grid and recent list also get bottom padding.
     */
    fun setContentPadding(left: Int, right: Int, bottom: Int) {
        binding.searchTitle.setPadding(left, 0, right, 0)
        binding.gifShowIv.setPadding(left, 0, right, bottom)
        binding.gifShowRecent.setPadding(left, 0, right, bottom)
    }

    fun getKeyboardEditTextConnection(): InputConnection? {
        return binding.tenorEt.baseInputConnection
    }

    /**
     * The title background is tried in order: the skin's bkg_font_help_title.png, then its
     * key_tool_bar, then the bundled drawable, each step taken only if the one before throws. The
     * text color comes from the skin unless the redesign is active, which forces black.
     */
    fun applySkin() {
        val background =
            SkinManager.getDrawable(context, "bkg_keyboard.png", R.drawable.sg_inputview_bkg)
        binding.gifShowIv.background = background
        try {
            binding.searchTitle.background =
                SkinManager.getDrawable(context, "bkg_font_help_title.png", 0)
        } catch (exception: Exception) {
            try {
                binding.searchTitle.background = SkinManager.getDrawable(context, "key_tool_bar", 0)
            } catch (ignored: Exception) {
                binding.searchTitle.setBackgroundResource(R.drawable.key_tool_bar)
            }
        }
        textColor =
            SkinManager.getColorOr("color_font_help_title", "color_tool_bar_tint", Color.BLACK)
        if (SkinManager.reDesignActive) {
            textColor = Color.BLACK
        }

        // A black text color keeps the stock icons with any tint cleared; any other color tints
        // the icons and the search box background with it.
        if (textColor == Color.BLACK || SkinManager.reDesignActive) {
            binding.back.setImageResource(R.drawable.font_helper_close)
            SkinManager.clearImageTint(binding.back)
            binding.gifSearch.setImageResource(R.drawable.gif_search)
            SkinManager.clearImageTint(binding.gifSearch)
            binding.gifClear.setImageResource(R.drawable.gif_search_delete)
            SkinManager.clearImageTint(binding.gifClear)
            binding.divider2.setImageResource(com.lorrelix.emojicon.R.drawable.shadow_left)
            SkinManager.clearImageTint(binding.divider2)
            SkinManager.clearDrawableTint(binding.searchGroup.background)
        } else {
            SkinManager.tintImageView(binding.gifSearch, textColor)
            SkinManager.tintImageView(binding.gifClear, textColor)
            SkinManager.tintImageView(binding.back, textColor)
            SkinManager.tintImageView(binding.divider2, textColor)
            SkinManager.tintDrawable(binding.searchGroup.background, textColor)
        }

        showAdapter.emptyView?.let {
            val t = it.findViewById<TextView>(R.id.search_empty_tv)
            t?.setTextColor(textColor)
        }

        // This derived color is shared by the result background, hint text and header text.
        val colorDrawableDecorate = ColorUtils.withAlpha(textColor, 153f)
        showAdapter.backgroundColor = colorDrawableDecorate

        // Uses the skin's progress color, falling back to textColor; SRC_IN keeps the spinner's
        // shape and replaces its color.
        binding.searchPb.indeterminateDrawable.setColorFilter(
            SkinManager.getSkinColor(
                "color_translate_progress",
                textColor
            ), PorterDuff.Mode.SRC_IN
        )

        binding.tenorEt.setHintTextColor(colorDrawableDecorate)
        binding.tenorEt.setTextColor(textColor)

        headView.setTextColor(colorDrawableDecorate)

        titleAdapter.textColor = textColor
    }

    /**
     * Its initializer runs at construction, so it already holds black before applySkin is first
     * called.
     */
    private var textColor = Color.BLACK

    fun hideCursor() {
        binding.tenorEt.setCursorVisible(false)
    }

    /**
     * Binds the field to the keyboard, focuses it with a visible cursor, and installs the text
     * watcher and clear button.
     */
    fun setupInputListeners() {
        binding.tenorEt.setSoftKeyboard(softKeyboard)
        binding.tenorEt.setFocusChangeListener(softKeyboard)
        binding.tenorEt.requestFocus()
        binding.tenorEt.setCursorVisible(true)
        binding.tenorEt.setOnClickListener { onInputClick(it) }
        binding.tenorEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val inputText = binding.tenorEt.text.toString()
                val enable = inputText.isNotEmpty()
                binding.gifSearch.isEnabled = enable
                // An empty field turns off the search icon; if the strip shows a list other than
                // suggestions, the suggestions are reloaded and restored.
                if (!enable && suggestions !== titleAdapter.data) {
                    loadSuggestions()
                    titleAdapter.setNewData(suggestions)
                    binding.tenorHotRv.scrollToPosition(0)
                }
                if (enable) {
                    binding.gifClear.visibility = View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the field does not
                    // shift as text appears.
                    binding.gifClear.visibility = View.INVISIBLE
                }
            }

        })
        binding.gifClear.setOnClickListener {
            onClearClick(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isShow = true
        // From the initial state this single event steps the registry through created and started
        // to resumed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isShow = false
        // Destroying the registry cancels every coroutine launched from lifecycle.coroutineScope,
        // including pending searches and sends.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        softKeyboard?.selectAll()
    }

    private fun onSuggestionClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The bounds check drops clicks on positions that no longer exist in the data.
        if (position >= 0 && position < titleAdapter.data.size) {
            val searchKey = titleAdapter.data[position] as String
            binding.tenorEt.setText(searchKey)
            binding.tenorEt.setSelection(searchKey.length)
            performSearch(searchKey)
            EventTracker(context).event("gif_search")
                .param("click", "suggestion").send()
        }
    }

    private fun onSearchIconClick(view: View) {
        // Ignored while a search runs; otherwise the keyboard's own search handling decides what
        // to do.
        if (searching) {
            return
        }
        softKeyboard?.handleKeyboardSearch()
    }

    private fun onSuggestionLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // Only the recent searches at the head of the suggestion list can be deleted
        val longClick = position >= 0
                && position < titleAdapter.data.size
                && position < suggestionCount
                && titleAdapter.data === suggestions
        // On confirm the key is removed from recent searches. If it is also a default it is
        // reloaded so it reappears among the defaults, otherwise only its row goes. Example: with
        // [cats, dogs, defaults…] and a count of 2, deleting dogs removes index 1 and leaves a
        // count of 1.
        if (longClick) {
            val searchKey = titleAdapter.data[position] as String
            val keyboard = softKeyboard
            val keyboardView = keyboard?.getKeyboardView()
            val windowToken = keyboardView?.windowToken
            val deleteSuggestionDialog = CustomDialog(softKeyboard).inflateViews().setWindowToken(windowToken)
                .setAnimationEnabled(RtlUtils.isRtl())
                .setMessage(resources.getString(R.string.tenor_delete_suggestion))
                .setNegativeButton(resources.getString(R.string.paste_cancel), null)
                .setPositiveButton(
                    resources.getString(R.string.paste_delete)
                ) { dialog, which ->
                    removeRecentSearch(searchKey)
                    if (defaultSuggestions.contains(searchKey)) {
                        // loadSuggestions refills the same list instance, so a plain
                        // notifyDataSetChanged is enough.
                        loadSuggestions()
                        titleAdapter.notifyDataSetChanged()
                    } else {
                        titleAdapter.remove(position)
                        suggestionCount--
                    }
                    false
                }
            deleteSuggestionDialog.show()
            return true
        }
        // Rows that cannot be deleted only play the click sound; the long press is consumed in
        // both cases.
        com.lorrelix.sound.SoundPlayer.instance().playClick(this)
        return true
    }

    private fun onShowItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (position >= 0 && position < showAdapter.data.size) {
            // sendGifAt runs on the IO dispatcher, then the item is refreshed on main. Adding
            // headerLayoutCount turns the data index into an adapter position: data index 3 with
            // one header refreshes position 4.
            lifecycle.coroutineScope.launch(DispatcherProvider.io()) {
                sendGifAt(position)
                lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    showAdapter.notifyItemChanged(position + showAdapter.headerLayoutCount)
                }
                EventTracker(context).event("gif_show").param("click", "select").send()
            }
        }
    }

    private fun onCloseClick(view: View) {
        softKeyboard?.closeSearchAndRestore()
        EventTracker(context).event("gif_search").param("click", "close").send()
    }

    private fun onClearClick(v: View) {
        // Clearing fires afterTextChanged, which restores suggestions; performClick then runs
        // onInputClick to return to typing.
        binding.tenorEt.setText("")
        binding.tenorEt.performClick()
    }

    private fun onInputClick(view: View) {
        if (searching) {
            return
        }
        // Hides results and recents so the keyboard area shows while typing; uncommitted composing
        // text is committed before refocusing.
        binding.gifShowIv.visibility = View.INVISIBLE
        binding.gifShowRecent.visibility = View.GONE
        if (!KeyboardEditText.getIsFocus()) {
            val lorrelixSoftKeyboard = softKeyboard
            lorrelixSoftKeyboard?.commitComposing()
            binding.tenorEt.setCursorVisible(true)
            binding.tenorEt.requestFocus()
        }
        updateKeyboardState()
    }

    private fun updateKeyboardState() {
        softKeyboard?.resetKeyboard()
        softKeyboard?.removeQuickText()
        softKeyboard?.removeNumberRow()
    }

    /**
     * Recent searches come first, then defaults not already present. Example: recent [cats, hello]
     * and defaults [hello, love] give [cats, hello, love] with suggestionCount 2.
     */
    fun loadSuggestions() {
        suggestions.clear()
        val recentSearches = getRecentSearches()
        for (item in recentSearches) {
            suggestions.add(item)
        }
        suggestionCount = suggestions.size
        for (item in defaultSuggestions) {
            if (!suggestions.contains(item)) {
                suggestions.add(item)
            }
        }
    }

    private fun getEmptyView(): View {
        val v = LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, this, false)
        // Tapping the empty view goes back to typing through onInputClick.
        v.setOnClickListener {
            binding.tenorEt.performClick()
        }
        val textView = v.findViewById<TextView>(R.id.search_empty_tv)
        textView.setTextSize(28f)
        textView.setText(R.string.tenor_search_no_data)
        return v
    }

    private fun performSearch(key: String, nextPage: Boolean = false) {
        // The refresh and hiding of recents happen before the guards, so they run even when the
        // call is ignored.
        softKeyboard?.refreshKeyboardView()
        binding.gifShowRecent.visibility = View.GONE
        if (searching) {
            return
        }
        if (TextUtils.isEmpty(key)) {
            return
        }
        // Cleared by runGifSearch on the main thread, after both success and failure.
        searching = true
        updateKeyboardState()
        // A fresh search resets paging, records the keyword and re-enables load-more; it also
        // shows the progress bar, hides the empty view and reveals the grid.
        if (!nextPage) {
            nextPos = ""
            keyword = key
            showAdapter.setEnableLoadMore(true)
        }
        if (!nextPage) {
            binding.searchPb.visibility = View.VISIBLE
            showAdapter.isLoading
            val emptyView = showAdapter.emptyView
            emptyView?.visibility = View.INVISIBLE
            binding.gifShowIv.visibility = View.VISIBLE
        }
        // The lifecycle scope runs on the main dispatcher and is cancelled on detach.
        lifecycle.coroutineScope.launch {
            runGifSearch(key, nextPage)
        }
    }

    companion object {
        // Whether a search view is currently attached to a window
        @JvmStatic
        var isShow = false
    }
}
