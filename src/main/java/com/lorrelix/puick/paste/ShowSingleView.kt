/*
 * A popup card that shows one paste's full text with share, edit, lock, send, delete and close
 * buttons, added to a parent view given by the caller. show() must run first. It inflates and
 * sizes the layout, wires the clicks, and stores the callback and parent that onClick and
 * removeView use later. Each action button dismisses the card and then passes its view id to the
 * callback, while the close button and the backdrop only dismiss it. Colours and backgrounds come
 * from the current skin, with fallbacks when skin lookups throw.
 */
package com.lorrelix.puick.paste

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.lorrelix.baseapp.BaseApp
import com.lorrelix.common.util.ViewUtil
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.util.ScreenUtils

class ShowSingleView : FrameLayout, View.OnClickListener {

    /**
     * These fields are assigned only in show(). Calling onClick or removeView before show() hits
     * uninitialized lateinit fields.
     */
    private lateinit var mActionBlock: (actionId: Int) -> Unit
    private lateinit var mContainer: View
    private lateinit var mParentViewGroup: ViewGroup

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun show(
        width: Int,
        height: Int,
        text: String,
        parentView: ViewGroup,
        showLock: Boolean = false,
        lockState: Boolean,
        hideDelete: Boolean,
        actionBlock: (actionId: Int) -> Unit
    ) {

        // With attachToRoot true, the layout is added to parentView and the returned view is
        // parentView itself, so the lookups below search the whole parent.
        mContainer = LayoutInflater.from(context).inflate(R.layout.show_single_view, parentView, true)
        mActionBlock = actionBlock
        mParentViewGroup = parentView

        val rootLayout = mContainer.findViewById<FrameLayout>(R.id.single_paste_view_root)
        val rootView = mContainer.findViewById<LinearLayout>(com.lorrelix.emojicon.R.id.root)
        val close = mContainer.findViewById<ImageView>(R.id.close)
        val delete = mContainer.findViewById<ImageView>(R.id.paste_delete)
        val share = mContainer.findViewById<ImageView>(R.id.share)
        val edit = mContainer.findViewById<ImageView>(R.id.edit)
        val nested = mContainer.findViewById<NestedScrollView>(R.id.nested_scroll)
        val lock = mContainer.findViewById<ImageView>(R.id.lock)
        val send = mContainer.findViewById<ImageView>(R.id.send)
        val pasteView = mContainer.findViewById<TextView>(R.id.paste_tv)
        // The card takes the exact pixel size passed in, written onto its existing layout params.
        rootView.layoutParams.width = width
        rootView.layoutParams.height = height
        pasteView.text = text
        // The scroll area is the card height minus 72 dp. For example, a height of 600 px at a
        // density of 2 leaves 600 - 144 = 456 px.
        nested.layoutParams.height = (height - ScreenUtils.dp2px(BaseApp.mContext, 72)).toInt()
        share.setOnClickListener(this)
        edit.setOnClickListener(this)
        lock.setOnClickListener(this)
        send.setOnClickListener(this)
        delete.setOnClickListener(this)
        // Close and backdrop taps dismiss the card without calling actionBlock.
        close.setOnClickListener {
            removeView()
        }
        rootLayout.setOnClickListener {
            removeView()
        }
        // showLock defaults to false, so the lock button stays hidden unless requested. Delete is
        // hidden on its own flag.
        if (!showLock) lock.visibility = View.GONE
        if (hideDelete) delete.visibility = View.GONE
        //背景着色
        applyTheme(pasteView, close, delete, send, share, lock, edit, lockState, rootView)
    }

    /**
     * Picks one colour and one background from the skin. It first tries the independent popup
     * drawable and the src colour, and uses the candidates text colour when the src colour comes
     * back as 0. If those lookups throw, it uses the candidates text colour, sets this view's own
     * background, and tries key_tool_bar, then the mini keyboard png with a built-in default. The
     * lock icon is left out of the shared tinting and gets its own tinted selector.
     */
    private fun applyTheme(
        pasteView: TextView,
        close: ImageView,
        delete: ImageView,
        send: ImageView,
        share: ImageView,
        lock: ImageView,
        edit: ImageView,
        lockState: Boolean,
        rootView: ViewGroup
    ) {
        var color: Int
        var drawable: Drawable? = null
        try {
            drawable = SkinManager.getDrawable(
                BaseApp.mContext, "bkg_popup_independence",
                0
            )
            color = SkinManager.getColor("color_popup_independence_src", 0)
            if (color == 0) {
                color = SkinManager.getColor("color_candidates_popup_text", -11247505)
            }
        } catch (e: Exception) {
            color = SkinManager.getColor("color_candidates_popup_text", -11247505)
            setBackgroundDrawable(BaseApp.mContext.resources.getDrawable(R.drawable.paste_popup_bkg))
            try {
                drawable =
                    SkinManager.getDrawable(context, "key_tool_bar", 0)
            } catch (ee: Exception) {
                drawable = SkinManager.getDrawable(
                    BaseApp.mContext, "bkg_popup_keyboard.png",
                    R.drawable.mini_keyboard_background
                )
            }
        }

        pasteView.setTextColor(color)
        SkinManager.tintImageView(delete, color)
        SkinManager.tintImageView(close, color)
        SkinManager.tintImageView(edit, color)
        SkinManager.tintImageView(send, color)
        SkinManager.tintImageView(share, color)
        ViewUtil.setBackground(rootView, drawable)

        // The lock selector is tinted with the same colour, and lockState decides its selected
        // state.
        drawable = SkinManager.getDrawable(
            BaseApp.mContext, null, R.drawable.paste_lock_selector
        )
        SkinManager.tintDrawable(drawable, color)
        lock.setImageDrawable(drawable)
        lock.isSelected = lockState
    }

    private fun removeView() {
        //是自己的View，移除
        try {
            // The card root is found by id inside the parent and removed. Any exception during
            // lookup or removal is ignored.
            val view = mParentViewGroup.findViewById<ViewGroup>(R.id.single_paste_view_root)
            mParentViewGroup.removeView(view)
        } catch (e: Exception) {
        }

    }

    /**
     * Only the five action buttons use this listener. The card is removed before the callback
     * runs, so the callback sees the parent without it.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        removeView()
        mActionBlock(v.id)
    }
}
