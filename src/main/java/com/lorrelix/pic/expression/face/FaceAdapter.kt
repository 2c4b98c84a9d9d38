/*
 * Binds plain text faces into list items. The text size is worked out once per adapter from
 * Environment's fontScale times the item_face_text dimension. When an express skin exists, each
 * newly created item view of this adapter's own layout also gets the skin's pressed background and
 * text color.
 */
package com.lorrelix.pic.expression.face

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.keyboard.Environment
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager

class FaceAdapter(val layoutId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutId) {

    /**
     * Set once at construction. A later fontScale change only reaches adapters created after it.
     */
    private val textSize =
        Environment.getInstance().fontScale * BaseApp.appContext.resources.getDimension(R.dimen.item_face_text)

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null item is skipped, so its recycled view keeps whatever text it showed before.
        if (item == null) {
            return
        }
        helper.setText(R.id.item_face_tv, item)
        helper.getView<TextView>(R.id.item_face_tv)
            .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
        val view = super.getItemView(layoutResId, parent)
        try {
            val skin = SkinManager.getExpressSkin()
            // Skinning applies only to views inflated from this adapter's own layout id. Without a
            // skin, the layout's default look stays.
            if (layoutResId == this.layoutId && skin != null) {
                view.background = skin.midPressDrawable
                view.findViewById<TextView>(R.id.item_face_tv).setTextColor(skin.parse(skin.midColor))
            }
        } catch (e: Exception) {
        }
        // If reading the skin throws, the view is still returned, possibly with only part of the
        // skin applied.
        return view
    }
}
