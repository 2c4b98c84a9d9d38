/*
 * Shows the user's feedback history as a list of questions and replies, with an edit mode for
 * choosing entries to delete. The activity observes three LiveData values from FeedListModel
 * (items, editMode and hasSelection) and pushes each into the nested adapter, the empty label or
 * the delete bar. The adapter writes each tick into the item's delete flag and calls back so the
 * model can recompute hasSelection. Long-pressing any entry posts edit mode on, and every back
 * press, from the system or the toolbar, goes through handleBack. Reply rows turn loosely
 * formatted image and attachment strings into thumbnails and a link, which open in a Custom Tab
 * outside edit mode.
 */
package com.lorrelix.setting

import android.app.NotificationManager
import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorrelix.api.model.FeedListItem
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.PrefUtils as PrefUtil
import com.lorrelix.baselibrary.widgets.LorrelixToolbar
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import org.json.JSONArray
import org.json.JSONObject

class FeedListActivity : BaseActivity() {
    private var toolbar: LorrelixToolbar? = null
    private var recyclerView: RecyclerView? = null
    private var emptyText: TextView? = null
    private var deleteGroup: View? = null
    private var deleteButton: TextView? = null

    /**
     * Created lazily by viewModels(), scoped to this activity, so it outlives configuration
     * changes while the adapter and views are rebuilt.
     */
    private val viewModel: FeedListModel by viewModels()
    /**
     * The lambdas only run on user clicks, after onCreate, so reaching viewModel through them is
     * fine. onCheckChange leads to updateHasSelection, whose result comes back through the
     * hasSelection observer to enable the delete button.
     */
    private val adapter = FeedListAdapter(
        onCheckChange = { updateDeleteEnabledFromSelection() },
        onLongClickListener = { item -> onItemLongPress(item) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_list)
        // These four preference flags are reset to false every time the screen is created.
        PrefUtil.putBoolean(this, "FEED_SETTING_FRAG_RED", false)
        PrefUtil.putBoolean(this, "FEED_MORE_RED", false)
        PrefUtil.putBoolean(this, "FEED_MINISETTING_RED", false)
        PrefUtil.putBoolean(this, "SETTING_RED_POINT_V1", false)
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels this app's notification with id 1110.
        nm.cancel(1110)
        initViews()
        observeViewModel()
        // Enabled from the start and bound to this activity's lifecycle, so it takes over every
        // back press instead of the default finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })
    }

    private fun initViews() {
        deleteGroup = findViewById(R.id.delete_group)
        deleteButton = findViewById(R.id.delete_button)

        // With ?.apply, a missing view leaves the field null and skips its setup instead of
        // throwing.
        toolbar = findViewById<LorrelixToolbar>(R.id.toolbar)?.apply {
            setTitleTypeface(FontManager.getInstance().getTypeface())
            setTitle(R.string.my_feedback)
            setNavigationOnClickListener {
                onNavigationClick()
            }
        }

        recyclerView = findViewById<RecyclerView>(R.id.feed_recyclerview)?.apply {
            layoutManager = LinearLayoutManager(this@FeedListActivity)
            adapter = this@FeedListActivity.adapter
        }

        emptyText = findViewById(R.id.empty_text)

        deleteButton?.setOnClickListener {
            onDeleteClick()
        }
    }

    private fun onNavigationClick() {
        // Routes the toolbar arrow through the dispatcher, so it gets the same edit-mode handling
        // as the system back button.
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onDeleteClick() {
        // The model does the deletion itself. The list only changes when its items LiveData emits
        // again.
        viewModel.performDelete()
    }

    private fun onItemLongPress(item: FeedListItem) {
        // postValue updates asynchronously, so a second long press before delivery may post true
        // again, which is harmless. The pressed item is not ticked here.
        if (viewModel.editMode.value != true) {
            viewModel.editMode.postValue(true)
        }
    }

    private fun observeViewModel() {
        // Observers tied to this lifecycle run only while the activity is started, and they get
        // the latest value again on restart.
        viewModel.items.observe(this) { updateList(it) }
        viewModel.editMode.observe(this) { updateEditMode(it) }
        viewModel.hasSelection.observe(this) { updateDeleteEnabled(it) }
    }

    private fun updateList(items: List<FeedListItem>) {
        adapter.setData(items)
        if (items.isEmpty()) {
            emptyText?.visibility = View.VISIBLE
        } else {
            emptyText?.visibility = View.GONE
        }
    }

    private fun updateEditMode(enabled: Boolean) {
        adapter.editMode = enabled
        deleteGroup?.visibility = if (enabled) View.VISIBLE else View.GONE
        // Rebinding every row lets bindSelection show or hide each checkbox. Click listeners read
        // editMode when clicked, so they need no rebind.
        adapter.notifyDataSetChanged()
    }

    private fun updateDeleteEnabled(enabled: Boolean) {
        deleteButton?.isEnabled = enabled
    }

    private fun updateDeleteEnabledFromSelection() {
        viewModel.updateHasSelection()
    }

    // In edit mode, back leaves edit mode instead of closing the screen
    private fun handleBack() {
        if (viewModel.editMode.value == true) {
            viewModel.clearSelection()
        } else {
            finish()
        }
    }

    /**
     * Holds its own list, but the FeedListItem objects are the ones the model supplied.
     * toggleSelection therefore writes delete onto the model's own instances.
     */
    private class FeedListAdapter(
        private val mList: MutableList<FeedListItem> = mutableListOf(),
        val onCheckChange: () -> Unit,
        val onLongClickListener: (FeedListItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read both during binding, for checkbox visibility, and inside click listeners at click
         * time.
         */
        var editMode = false

        fun setData(data: List<FeedListItem>) {
            mList.clear()
            mList.addAll(data)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = mList.size

        /**
         * The item's type field is used directly as the view type.
         */
        override fun getItemViewType(position: Int): Int = mList[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type other than TYPE_QUESTION, for example 2 or an unexpected 0, gets the
            // reply layout.
            return if (viewType == TYPE_QUESTION) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feed_question_item, parent, false)
                QuestionViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.feed_reply_item, parent, false)
                ReplyViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = mList[position]
            if (holder is ReplyViewHolder) {
                bindReply(holder, item)
            } else if (holder is QuestionViewHolder) {
                bindQuestion(holder, item)
            }
        }

        private fun bindQuestion(holder: QuestionViewHolder, item: FeedListItem) {
            holder.questionText.text = item.content
            holder.questionText.typeface = Typeface.DEFAULT
            bindSelection(holder.questionText, holder.checkBox, item)
        }

        private fun bindReply(holder: ReplyViewHolder, item: FeedListItem) {
            holder.replyText.text = item.content
            holder.replyText.typeface = Typeface.DEFAULT
            // A reply with only images or an attachment hides its empty text view.
            holder.replyText.visibility = if (item.content.isNullOrBlank()) View.GONE else View.VISIBLE
            bindImageRows(holder.imageRows, item, holder.checkBox)
            bindAttachment(holder.attachmentText, item, holder.checkBox)
            // The bubble is the reply's click and long-press target. Its thumbnails and attachment
            // link carry their own listeners.
            bindSelection(holder.bubble, holder.checkBox, item)
        }

        // Lays out image thumbnails in rows of three
        private fun bindImageRows(container: LinearLayout, item: FeedListItem, checkBox: ImageView) {
            // Holders are recycled, so thumbnail rows from the previously bound item must be
            // removed first.
            container.removeAllViews()
            val urls = parseImageUrls(item.imageUrlsRaw)
            container.visibility = if (urls.isEmpty()) View.GONE else View.VISIBLE
            if (urls.isEmpty()) {
                return
            }
            // Converts dp to pixels and truncates. At density 2.75, 72 dp becomes 198 px.
            val thumbSize = dp(container, 72)
            val spacing = dp(container, 6)
            // Seven URLs give rows of 3, 3 and 1. Only rows after the first get a top margin, and
            // only images after the first in a row get a start margin.
            urls.chunked(3).forEachIndexed { rowIndex, rowUrls ->
                val rowLayout = LinearLayout(container.context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        if (rowIndex > 0) {
                            topMargin = spacing
                        }
                    }
                }
                rowUrls.forEachIndexed { index, url ->
                    val imageView = ImageView(container.context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        layoutParams = LinearLayout.LayoutParams(thumbSize, thumbSize).apply {
                            if (index > 0) {
                                marginStart = spacing
                            }
                        }
                        // In edit mode, tapping a thumbnail ticks the whole reply instead of
                        // opening that image.
                        setOnClickListener {
                            if (editMode) {
                                toggleSelection(checkBox, item)
                            } else {
                                openUrl(it, url)
                            }
                        }
                        setOnLongClickListener {
                            onLongClickListener(item)
                            true
                        }
                    }
                    // Glide.with(view) ties the request to the view, so the load is managed with
                    // its lifecycle.
                    Glide.with(imageView).load(url).into(imageView)
                    rowLayout.addView(imageView)
                }
                container.addView(rowLayout)
            }
        }

        private fun bindAttachment(view: TextView, item: FeedListItem, checkBox: ImageView) {
            // The raw string is parsed again on every bind, and only the first usable attachment
            // is shown.
            val attachment = findAttachment(item.attachmentsRaw)
            if (attachment == null) {
                view.visibility = View.GONE
                view.text = ""
                return
            }
            view.visibility = View.VISIBLE
            view.text = attachment.displayName
            // The underline flag is ORed in, so it stays set on this view across binds.
            view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            view.setOnClickListener {
                if (editMode) {
                    toggleSelection(checkBox, item)
                } else {
                    openUrl(it, attachment.url)
                }
            }
            view.setOnLongClickListener {
                onLongClickListener(item)
                true
            }
        }

        private fun bindSelection(target: View, checkBox: ImageView, item: FeedListItem) {
            // isSelected comes from item.delete, so a recycled checkbox shows the new item's own
            // state.
            checkBox.visibility = if (editMode) View.VISIBLE else View.GONE
            checkBox.isSelected = item.delete
            // Outside edit mode, tapping a question or bubble does nothing.
            target.setOnClickListener {
                if (editMode) {
                    toggleSelection(checkBox, item)
                }
            }
            target.setOnLongClickListener {
                onLongClickListener(item)
                true
            }
            checkBox.setOnClickListener {
                toggleSelection(checkBox, item)
            }
        }

        /**
         * Flips the view first, then copies its state into the item so the model can read it.
         * onCheckChange then asks the model to recompute hasSelection.
         */
        private fun toggleSelection(checkBox: ImageView, item: FeedListItem) {
            checkBox.isSelected = !checkBox.isSelected
            item.delete = checkBox.isSelected
            onCheckChange()
        }

        // Accepts a JSON array, a JSON object or a bare (optionally quoted) URL
        private fun findAttachment(raw: String?): FeedAttachment? {
            val text = raw?.trim().orEmpty()
            if (text.isEmpty()) {
                return null
            }
            if (text.startsWith("[")) {
                try {
                    val array = JSONArray(text)
                    for (i in 0 until array.length()) {
                        val value = array.opt(i)
                        if (value is JSONObject) {
                            val parsed = parseAttachmentObject(value)
                            if (parsed != null) {
                                return parsed
                            }
                        } else if (value is String && isHttpUrl(value)) {
                            return FeedAttachment("", value.trim(), null)
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            }
            if (text.startsWith("{")) {
                try {
                    return parseAttachmentObject(JSONObject(text))
                } catch (e: Exception) {
                    // ignore
                }
            }
            val cleaned = text.removeSurrounding("\"")
            return if (isHttpUrl(cleaned)) FeedAttachment("", cleaned, null) else null
        }

        private fun parseAttachmentObject(obj: JSONObject): FeedAttachment? {
            // org.json's optString gives an empty string for a missing key, which fails the URL
            // check and yields null.
            val url = obj.optString("url").trim()
            if (!isHttpUrl(url)) {
                return null
            }
            val name = obj.optString("name").trim()
            // A numeric size is truncated, so 12.7 becomes 12. The string "1024" becomes 1024,
            // while "1kb" or any other type becomes null.
            val size = if (obj.has("size")) {
                when (val sizeValue = obj.opt("size")) {
                    is Number -> sizeValue.toInt()
                    is String -> sizeValue.toIntOrNull()
                    else -> null
                }
            } else {
                null
            }
            return FeedAttachment(name, url, size)
        }

        // Accepts a JSON array, a single URL or a comma-separated list of URLs
        private fun parseImageUrls(raw: String?): List<String> {
            val text = raw?.trim().orEmpty()
            if (text.isEmpty()) {
                return emptyList()
            }
            val result = mutableListOf<String>()
            if (text.startsWith("[")) {
                try {
                    val array = JSONArray(text)
                    for (i in 0 until array.length()) {
                        // Non-string entries are turned into text by optString, so objects fail
                        // the URL check and are skipped.
                        val value = array.optString(i).trim()
                        if (isHttpUrl(value)) {
                            result.add(value)
                        }
                    }
                } catch (e: Exception) {
                    // ignore
                }
            } else {
                val cleaned = text.removeSurrounding("\"")
                // A string that already starts with http(s) is kept whole, even if it contains
                // commas. Only other strings are split.
                if (isHttpUrl(cleaned)) {
                    result.add(cleaned)
                } else if (cleaned.contains(",")) {
                    cleaned.split(",").forEach {
                        result.add(it.trim())
                    }
                    result.retainAll { isHttpUrl(it) }
                }
            }
            // A cap of nine gives at most three rows of three thumbnails.
            return result.take(MAX_IMAGES)
        }

        private fun isHttpUrl(value: String): Boolean {
            return value.startsWith("http://") || value.startsWith("https://")
        }

        private fun dp(view: View, value: Int): Int {
            return (value * view.resources.displayMetrics.density).toInt()
        }

        private fun openUrl(view: View, url: String) {
            // Non-http(s) values are never launched. Failures when launching, for example when no
            // app can handle the URL, are swallowed.
            if (!isHttpUrl(url)) {
                return
            }
            try {
                val customTabsIntent = CustomTabsIntent.Builder()
                    .setShowTitle(false)
                    .build()
                customTabsIntent.launchUrl(view.context, Uri.parse(url))
            } catch (e: Exception) {
                // ignore
            }
        }

        /**
         * The size field is parsed but not shown on screen.
         */
        data class FeedAttachment(
            val name: String,
            val url: String,
            val size: Int?
        ) {
            // Falls back to the last path segment of the URL, then to the URL itself
            val displayName: String
                get() {
                    val trimmed = name.trim()
                    if (trimmed.isNotEmpty()) {
                        return trimmed
                    }
                    val fromPath = Uri.parse(url).lastPathSegment.orEmpty().trim()
                    return if (fromPath.isEmpty()) url else fromPath
                }
        }

        /**
         * These lookups run once per holder. The layout must contain both ids, or the non-null
         * properties fail at creation.
         */
        class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var questionText: TextView = itemView.findViewById(R.id.question_text)
            val checkBox: ImageView = itemView.findViewById(androidx.appcompat.R.id.checkbox)
        }

        /**
         * Both the reply layout and the question layout use appcompat's checkbox id for the
         * selection box.
         */
        class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val bubble: View = itemView.findViewById(R.id.reply_bubble)
            var replyText: TextView = itemView.findViewById(R.id.reply_text)
            val imageRows: LinearLayout = itemView.findViewById(R.id.reply_image_rows)
            val attachmentText: TextView = itemView.findViewById(R.id.reply_attachment)
            val checkBox: ImageView = itemView.findViewById(androidx.appcompat.R.id.checkbox)
        }

        /**
         * getItemViewType returns item.type directly, so FeedListItem types must use these values.
         * Only TYPE_QUESTION is compared when choosing the layout.
         */
        companion object {
            const val TYPE_QUESTION = 1
            const val TYPE_REPLY = 2
            private const val MAX_IMAGES = 9
        }
    }
}
