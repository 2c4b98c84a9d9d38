package com.lorrelix.pic.combine

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.emojicon.EmojiconTextView
import android.view.emojicon.emoji.Emojicon
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.api.ApiConfig
import com.lorrelix.api.model.CombineEmoji
import com.lorrelix.common.util.ColorUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.ime.LorrelixSoftKeyboard
import com.lorrelix.pic.expression.GifRecent
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EmojiCombineLayout : FrameLayout, LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    private lateinit var firstEmojiView: EmojiconTextView
    private lateinit var lastEmojiView: EmojiconTextView
    private var initialized = false
    private val recentEmojis = LinkedList<Emojicon>()
    private lateinit var recyclerView: RecyclerView
    private val adapter = CombineEmojiAdapter()
    private lateinit var divideLine: View
    private val maxCount = 12 // 展示的范围，最多展示12个
    private lateinit var emojiBkgDrawable: Drawable

    /**
     * The cache is shared by all instances and kept across show and hide. It is emptied only by
     * clearCache().
     */
    companion object CacheHolder {
        internal val cache = HashMap<String, List<CombineEmoji>>()
        // 查询组合数据时需要补上 -fe0f 的表情码
        private val textPresentationCodes = listOf("2665",  "1f441",  "1f32a",  "2601",  "1f327",  "1f37d",
                "1f5d1",  "1f5ef",  "1f573",  "1f577",  "1f336",  "1f3f5",  "1f3d4",  "1f32c",
                "1f3de",  "1f3d6",  "1f329",  "1f54a",  "1f3cd",  "1f3ce",  "1f3db",  "1f3df",
                "1f3da",  "1f3d5",  "1f3dd",  "1f6e3",  "1f396",  "1f58c",  "1f58d",  "1f39a",
                "1f39b",  "1f399",  "1f39e",  "1f39f",  "1f5a8",  "1f6cd",  "1f6cb",  "1f321",
                "1f6e0",  "1f587",  "1f58a",  "1f5c3",  "1f5f3",  "1f570",  "1f5dd",  "2660",
                "2764",  "1f5e3",  "1f397")
        @JvmStatic
        fun clearCache() {
            cache.clear()
        }
    }

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set)
    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Cache keys for the listed codes carry the -fe0f suffix, e.g. "2764" becomes "2764-fe0f".
     * Other codes are used unchanged.
     */
    private fun appendVariationSelector(emojiCode: String) : String {
        return if (textPresentationCodes.contains(emojiCode)) {
            emojiCode + "-fe0f"
        } else {
            emojiCode
        }
    }

    /**
     * Every list update ends here, so the refresh and scroll to the first item happen here. If no
     * combinations were found, the fixed pairs below are shown instead.
     */
    private fun showDefaultList() {
        if (adapter.data.isEmpty()) {
            val defaultList = mutableListOf<CombineEmoji>()
            defaultList.add(CombineEmoji("1f619", "1f644", "20201001"))
            defaultList.add(CombineEmoji("1f923", "1f621", "20201001"))
            defaultList.add(CombineEmoji("1f338", "1f603", "20230127"))
            defaultList.add(CombineEmoji("1f49d", "1f493", "20201001"))
            defaultList.add(CombineEmoji("1f496", "1f497", "20201001"))
            defaultList.add(CombineEmoji("1f62d", "1f60e", "20201001"))
            defaultList.add(CombineEmoji("1f979", "1f929", "20211115"))
            defaultList.add(CombineEmoji("1f609", "1f339", "20201001"))
            defaultList.add(CombineEmoji("1f609", "1f609", "20230301"))
            defaultList.add(CombineEmoji("1f602", "1f917", "20201001"))
            defaultList.add(CombineEmoji("1f427", "1f923", "20211115"))
            defaultList.add(CombineEmoji("1f605", "1f9a5", "20201001"))
            adapter.data.addAll(defaultList)
        }
        adapter.notifyDataSetChanged()
        recyclerView.scrollToPosition(0)
    }

    private fun onEmojiItemClick(keyboard: LorrelixSoftKeyboard, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Ignores indexes outside the current data, which is cleared and refilled on every pick.
        if (i >= 0 && i < this.adapter.data.size) {
            // The cached image is copied under a name built from both codes, e.g.
            // EmojiCombine_1f619_1f644.png. This runs on IO, and the copy is then sent through the
            // keyboard.
            lifecycleRegistry.coroutineScope.launch(Dispatchers.Main) {
                val info = this@EmojiCombineLayout.adapter.data[i]
                val file = withContext(Dispatchers.IO) {
                    val cacheFile = ImageLoader.getCacheFile(context, info.address)
                    GifRecent.copyToRecentDir("EmojiCombine_" + "${info.leftEmoji}_${info.rightEmoji}" + ".png", cacheFile)
                }
                keyboard.sendCombineEmoji(info, file)
            }
        }
    }

    private fun loadData() {
        // Data is fetched only while the shared cache is empty. After that every view reuses it
        // until clearCache().
        if (cache.isEmpty()) {
            lifecycleRegistry.coroutineScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    loadCombineData(this@EmojiCombineLayout)
                }
                // Detaching sends ON_DESTROY, which cancels this scope. The check stops the list
                // being touched after that.
                if (isActive) {
                    showDefaultList()
                }
            }
        } else {
            showDefaultList()
        }
    }

    /**
     * An empty slot shows the placeholder background. A filled slot shows only the emoji text.
     */
    private fun updateEmojiViews(firstEmoji: String = "", secondEmoji: String = "") {
        firstEmojiView.text = firstEmoji
        lastEmojiView.text = secondEmoji
        if (firstEmoji.isEmpty()) {
            firstEmojiView.background = emojiBkgDrawable
        } else {
            firstEmojiView.background = null
        }
        if (secondEmoji.isEmpty()) {
            lastEmojiView.background = emojiBkgDrawable
        } else {
            lastEmojiView.background = null
        }
    }

    /**
     * Caps a list at maxCount items. Longer lists are returned as a subList view, not a copy.
     */
    private fun <E> List<E>.limitList(): List<E> {
        return if (size > maxCount) {
            subList(0, maxCount)
        } else {
            this
        }
    }

    private fun updateCombineList() {
        adapter.data.clear()
        if (recentEmojis.isEmpty()) {
            updateEmojiViews()
        } else if (recentEmojis.size == 1) {
            val code = appendVariationSelector(recentEmojis[0].combineText)
            var datas = cache[code]
            if (null != datas) {
                adapter.data.addAll(datas.limitList())
            }
            updateEmojiViews(recentEmojis[0].emoji)
        } else if (recentEmojis.size > 1) {
            val code1 = appendVariationSelector(recentEmojis[0].combineText)
            val code2 = appendVariationSelector(recentEmojis[1].combineText)
            updateEmojiViews(recentEmojis[0].emoji, recentEmojis[1].emoji)
            var datas2 = cache[code2]
            // The newer emoji's combinations take priority. The older emoji's list is used only
            // when the newer one has none.
            if (null == datas2 || datas2.isEmpty()) {
                // 第二个表情没有组合数据，退回到第一个表情的组合
                var datas1 = cache[code1]
                if (null != datas1) {
                    adapter.data.addAll(datas1.limitList())
                }
            } else {
                adapter.data.addAll(datas2.limitList())
                // 把这两个表情的组合挪到最前面
                var targetInfo: CombineEmoji? = null
                // Scans all of datas2, not only the first maxCount items, and keeps the last
                // match. A pair found beyond the first 12 is still put first, so the list can hold
                // 13 items. Codes here are compared after the -fe0f suffix is added.
                datas2.forEach {
                    if ((it.leftEmoji == code1 && it.rightEmoji == code2)
                            || (it.rightEmoji == code1 && it.leftEmoji == code2)) {
                        targetInfo = it
                    }
                }
                if (null != targetInfo) {
                    adapter.data.remove(targetInfo)
                    adapter.data.add(0, targetInfo!!)
                }
            }
        }
        showDefaultList()
    }


    fun onEmojiPicked(emoji: Emojicon) {
        // Views are lateinit and only set in initView, so public methods do nothing until it has
        // run.
        if (!initialized) {
            return
        }
        if (visibility == VISIBLE) {
            // Keeps a two-slot queue: index 0 is the older pick and index 1 the newer one. A third
            // pick drops the oldest.
            if (recentEmojis.size >= 2) {
                recentEmojis.poll()
            }
            recentEmojis.offer(emoji)
            updateCombineList()
        }
    }

    fun applyTheme() {
        // Tries the help-title skin image first, then the tool bar skin image, then the built-in
        // tool bar drawable.
        try {
            val background = SkinManager.getDrawable(context, "bkg_font_help_title.png", 0)
            setBackground(background)
        } catch (e: Exception) {
            try {
                val background = SkinManager.getDrawable(context, "key_tool_bar", 0)
                setBackground(background)
            } catch (t: Exception) {
                setBackgroundResource(R.drawable.key_tool_bar)
            }
        }

        var backColor = SkinManager.getColorOr("color_font_help_title", "color_tool_bar_tint", Color.BLACK)
        var cloudTheme = false
        if (SkinManager.reDesignActive) {
            cloudTheme = true
        }
        // The cloud keyboard always uses black, whatever the skin colour.
        if (cloudTheme) {
            //云键盘背景强制改为黑色
            backColor = Color.BLACK
        }

        if (backColor != Color.BLACK && !cloudTheme) {
            SkinManager.tintDrawable(emojiBkgDrawable, backColor)
        } else {
            SkinManager.tintDrawable(emojiBkgDrawable, Color.BLACK)
        }
        // The divider uses the same colour at 60% alpha, i.e. 255 * 0.6 = 153.
        val dividerColor = ColorUtils.withAlpha(backColor, 255 * 0.6f)
        divideLine.setBackgroundColor(dividerColor)
    }

    fun removeLastEmoji() {
        if (!initialized) {
            return
        }
        if (visibility == VISIBLE) {
            // Removes the newest pick, so after one delete the older emoji becomes the only
            // selection.
            recentEmojis.pollLast()
            updateCombineList()
        }
    }

    /**
     * The view's own lifecycle follows window attachment. Coroutines launched on it live only
     * while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun clearEmojis() {
        if (!initialized) {
            return
        }
        recentEmojis.clear()
        updateEmojiViews()
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }

    fun initView(softKeyboard: LorrelixSoftKeyboard) {
        initialized = true
        val view = LayoutInflater.from(context).inflate(R.layout.emoji_combine_layout, this, false)
        addView(view)
        firstEmojiView = view.findViewById(R.id.first_emoji)
        lastEmojiView = view.findViewById(R.id.second_emoji)
        emojiBkgDrawable = resources.getDrawable(com.lorrelix.emojicon.R.drawable.combine_place_bkg)
        divideLine = view.findViewById(R.id.divide_line)
        recyclerView = view.findViewById(R.id.emoji_recycle)
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                .apply {
            orientation = RecyclerView.HORIZONTAL
        }
        recyclerView.adapter = adapter
        adapter.setNewData(arrayListOf())
        updateEmojiViews()
        applyTheme()
        adapter.setOnItemClickListener { adapter1, view, i ->
            onEmojiItemClick(softKeyboard, adapter1, view, i)
        }
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Becoming visible triggers loading, so data is fetched only when the bar is actually shown.
     */
    override fun setVisibility(i: Int) {
        super.setVisibility(i)
        if (i == View.VISIBLE) { // 可见的时候加载组合数据
            loadData()
        }
    }

    inner class CombineEmojiAdapter : BaseQuickAdapter<CombineEmoji, BaseViewHolder>(R.layout.combine_item2) {
        override fun convert(helper: BaseViewHolder, item: CombineEmoji?) {
            if (null == item) return
            val imageView = helper.getView<ImageView>(R.id.image)
            Glide.with(imageView)
                    .load(ApiConfig.toServer(item.address))
                    .placeholder(R.drawable.emoji_combine_placeholder)
                    .into(imageView)
        }

    }
}
