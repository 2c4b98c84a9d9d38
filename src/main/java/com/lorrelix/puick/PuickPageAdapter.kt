/*
 * Binds PuickPageBean items into list rows, styling text, icons and backgrounds with colours and
 * drawables taken from SkinManager. For each row, convert sets up the recent marker, then calls
 * bindLock and bindShort, fills the message text, and finishes with bindMore and bindUndo, each
 * looking up the holder's child views by id. Five boolean flags shared by every row decide which
 * optional parts appear, and they are read only at bind time. Child clicks are registered through
 * addOnClickListener, so the adapter's child-click listener receives them.
 */
package com.lorrelix.puick

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.skin.StateDrawableSpec
import com.lorrelix.util.TextFormatUtils
import java.util.ArrayList

/**
 * The adapter starts with an empty mutable list, and items are supplied later through the base
 * adapter.
 */
class PuickPageAdapter(layoutResId: Int) : BaseQuickAdapter<PuickPageBean, BaseViewHolder>(layoutResId, ArrayList()) {

    /**
     * Every flag defaults to false, so a new adapter shows no lock, no recent marker and no
     * shortcut line, keeps the more button visible and uses the standard text format.
     */
    private var lockable = false
    private var recent = false
    private var showShort = false
    private var moreHidden = false
    private var altFormat = false

    /**
     * A new state-list drawable is built on each call, so every row gets its own background
     * instance for the pressed state.
     */
    private fun createPressedBackground(): Drawable {
        return SkinManager.buildStateListDrawable(mContext,
                StateDrawableSpec(
                        intArrayOf(android.R.attr.state_pressed),
                        "bkg_candidates_pressed.png",
                        R.drawable.bkg_candidates_pressed
                ))
    }

    /**
     * Both values are read once, when the adapter is constructed; the color lookup passes a fixed
     * ARGB default.
     */
    private val padding = DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10).toInt()
    private val textColor = SkinManager.getColor("color_candidates_popup_text", 0xFF54606F.toInt())

    /**
     * Every icon passes through here, so icon tint always matches textColor.
     */
    private fun getTintedIcon(@DrawableRes icon: Int): Drawable {
        return SkinManager.tintDrawable(SkinManager.getDrawable(BaseApp.p, null, icon), textColor)
    }

    private fun bindUndo(helper: BaseViewHolder, item: PuickPageBean) {
        val tv = helper.getView<TextView>(R.id.puick_item_undo)
        tv.setTextColor(textColor)
        val undoIcon = getTintedIcon(R.drawable.undo)
        // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is used as
        // its natural size.
        undoIcon.setBounds(0, 0, undoIcon.minimumWidth, undoIcon.minimumHeight)
        // isRtl always returns true, so the undo icon always goes in the left slot.
        if (isRtl()) {
            tv.setCompoundDrawables(undoIcon, null, null, null)
        } else {
            tv.setCompoundDrawables(null, null, undoIcon, null)
        }
        // These two calls are inverses: when checkShowUndo is true the content is hidden and the
        // toast shown, otherwise the reverse, so exactly one of them is visible.
        helper.setGone(R.id.puick_item_content, !item.checkShowUndo())
        helper.setGone(R.id.puick_item_toast, item.checkShowUndo())
        helper.getView<View>(R.id.puick_item_toast).setOnClickListener { onToastClick(it) }

        helper.addOnClickListener(R.id.puick_item_deleted)
        helper.setTextColor(R.id.puick_item_deleted, textColor)
        helper.addOnClickListener(R.id.puick_item_undo)
    }

    // Consumes clicks on the undo toast so they do not reach the item below.
    private fun onToastClick(v: View) {}

    // The layout is always treated as right-to-left.
    private fun isRtl() = true

    private fun bindLock(helper: BaseViewHolder, item: PuickPageBean) {
        if (lockable) {
            val img = helper.getView<ImageView>(R.id.puick_lock)
            img.setImageDrawable(getTintedIcon(R.drawable.paste_lock_selector))
            // isSelected follows checkLocked, which switches the selector drawable's selected
            // state for this row.
            img.isSelected = item.checkLocked()
            helper.addOnClickListener(R.id.puick_lock)
        } else {
            (helper.getView<View>(R.id.puick_lock)).visibility = View.GONE
        }
    }

    private fun bindMore(helper: BaseViewHolder, item: PuickPageBean) {
        val more = helper.getView<ImageView>(R.id.puick_more)
        val group = helper.getView<ViewGroup>(R.id.puick_item_content)
        helper.addOnClickListener(R.id.delete)
        helper.addOnClickListener(R.id.puick_more)
        more.setImageDrawable(getTintedIcon(R.drawable.paste_more))
        more.visibility = if (moreHidden) View.GONE else View.VISIBLE
        // A fresh pressed-state background is assigned on every bind.
        group.background = createPressedBackground()
    }

    private fun bindShort(helper: BaseViewHolder, item: PuickPageBean) {
        if (!showShort) {
            helper.getView<View>(R.id.puick_item_short).visibility = View.GONE
        } else {
            val tv = helper.getView<TextView>(R.id.puick_item_short)
            tv.setTextColor(textColor)
            tv.alpha = 0.7f
            // An empty or null shortcut hides the line and sets the row to d_44, while any
            // non-empty text makes it d_60. Both branches must write the height because recycled
            // rows keep the previous height.
            if (TextUtils.isEmpty(item.readShortCut())) {
                tv.visibility = View.GONE
                helper.itemView.layoutParams.height = DimenUtils.getDimension(R.dimen.d_44).toInt()
            } else {
                helper.itemView.layoutParams.height = DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_60).toInt()
                tv.visibility = View.VISIBLE
                if (isRtl()) {
                    tv.gravity = Gravity.RIGHT
                }
                tv.text = item.readShortCut()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: PuickPageBean?) {
        if (item == null) {
            return
        }
        if (recent) {
            val paste = helper.getView<ImageView>(R.id.puick_recent)
            // INVISIBLE rather than GONE keeps the icon's space, so later rows line up with the
            // first one, which alone shows the icon.
            paste.visibility = if (helper.adapterPosition == 0) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (helper.adapterPosition == 0) {
                paste.setImageDrawable(getTintedIcon(R.drawable.paste_recent))
            }
            helper.getView<View>(R.id.puick_msg_group).setPadding(padding, 0, padding, 0)
        } else {
            helper.getView<View>(R.id.puick_recent).visibility = View.GONE
        }

        bindLock(helper, item)
        bindShort(helper, item)

        val tv = helper.getView<TextView>(R.id.puick_item_msg)
        if (altFormat) {
            tv.text = TextFormatUtils.formatAlt(item.readContent())
        } else {
            tv.text = TextFormatUtils.format(item.readContent())
        }
        tv.setTextColor(textColor)
        // Recent mode centres the text; otherwise, because isRtl is true, the text is vertically
        // centred and right-aligned.
        when {
            recent -> tv.gravity = Gravity.CENTER
            isRtl() -> tv.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        }

        bindMore(helper, item)
        bindUndo(helper, item)

        helper.setBackgroundColor(R.id.divider, textColor)

    }

    fun getLockable() = lockable

    fun getRecent() = recent

    fun getShowShort() = showShort

    fun getAltFormat() = altFormat

    fun getMoreHidden() = moreHidden

    /**
     * This method and setAltFormatFlag both write altFormat. Like the other setters, it only
     * stores the value and asks for no rebind, so rows already on screen keep their old look until
     * they are bound again.
     */
    fun setAltFormat(flag: Boolean) {
        altFormat = flag
    }

    fun setAltFormatFlag(flag: Boolean) {
        altFormat = flag
    }

    fun setMoreHidden(flag: Boolean) {
        moreHidden = flag
    }

    fun setLockable(flag: Boolean) {
        lockable = flag
    }

    fun setRecent(flag: Boolean) {
        recent = flag
    }

    fun setShowShort(flag: Boolean) {
        showShort = flag
    }
}
