/*
 * Binds Skin items into grid rows, with adapter position 0 always drawn as a fixed "add" tile
 * rather than a skin. Every other row shows the skin's title in the current font and a preview
 * image loaded from the skin directory. It marks the skin stored under "current_skin_name" as
 * selected, and shows delete and edit icons only in edit mode. Taps on those icons are registered
 * as child clicks for the adapter's listener to handle.
 */
package com.lorrelix.customskin.me

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.imagelibrary.ImageLoader
import com.lorrelix.ime.font.FontManager
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import java.io.File

class MyCustomSkinAdapter(@LayoutRes val layoutRes: Int) : BaseQuickAdapter<Skin, BaseViewHolder>(layoutRes) {

    /**
     * Read by convert on every bind, so flipping it changes only rows that get rebound afterwards.
     */
    private var mEditMode = false

    override fun convert(helper: BaseViewHolder, skin: Skin?) {
        if (skin == null) {return}
        val iv = helper.getView<ImageView>(R.id.keyboard_image)
        iv.setBackgroundResource(R.drawable.custom_skin_bkg)
        helper.setGone(R.id.ai_flag, skin.isAiSkin)
        helper.setGone(R.id.vip_skin_image, skin.isAiSkin)
        // Position 0 hides every overlay and shows the add drawable with CENTER_INSIDE; the early
        // return also skips the click registration below.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.download_text, false)
            helper.setGone(R.id.my_skin_delete_iv, false)
            helper.setGone(R.id.my_skin_edit, false)
            helper.setGone(R.id.item_selected, false)
            helper.setGone(R.id.skin_name_text, false)
            iv.scaleType = ImageView.ScaleType.CENTER_INSIDE
            iv.setImageResource(R.drawable.my_custom_skin_add)
            return
        }
        // Scale type is set on each bind because recycled views may come from the add tile, which
        // switched it to CENTER_INSIDE.
        iv.scaleType = ImageView.ScaleType.FIT_XY
        helper.setGone(R.id.download_text, false)
        helper.setGone(R.id.my_skin_delete_iv, mEditMode)
        helper.setGone(R.id.my_skin_edit, mEditMode)
        val currentSkinName = PrefUtils.getString("current_skin_name", "")
        if (currentSkinName == null) {
            helper.setGone(R.id.item_selected, false)
        } else {
            val skinName = skin.name
            val selected = skinName == currentSkinName
            helper.setGone(R.id.item_selected, selected)
            // The skin in use never shows a delete icon, even in edit mode, so the active skin
            // cannot be removed from this row.
            helper.setGone(R.id.my_skin_delete_iv, !selected && mEditMode)
        }
        val nameTV: TextView = helper.getView(R.id.skin_name_text)
        nameTV.typeface = FontManager.getInstance().currentTypeface
        nameTV.text = skin.title
        // For a skin named "ocean" this resolves to the skin directory, then "ocean/preview.png".
        val previewUrl = FileUtils.skinDirectory(BaseApp.context) + skin.name + File.separator + "preview.png"
        ImageLoader.load(BaseApp.context, previewUrl, 0, helper.getView(R.id.keyboard_image))
        helper.addOnClickListener(R.id.my_skin_delete_iv)
        helper.addOnClickListener(R.id.my_skin_edit)
    }

    /**
     * Setting it only stores the flag. Rows show it on their next bind.
     */
    var isEditMode: Boolean
        get() = mEditMode
        set(enable) {
            mEditMode = enable
        }
}
