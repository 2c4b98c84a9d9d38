package com.lorrelix.customskin

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.util.SkinLoader
import org.greenrobot.eventbus.EventBus

/**
 * The custom skin editor. This version makes a picture skin: the picture (extra "BKG_KEY", a cropped
 * image, or the picture of the edited skin in extra "sdf63asd") is shown as the keyboard background,
 * and saving keeps it as a custom ("reDesign") skin, and applies it.
 */
class CustomSkinActivity : BaseActivity() {

    companion object {
        /** Extra "dfhyu4": the page to open. */
        const val AI_PAGE_INDEX = 4
        /** Key corner radii (px) of the key style page. */
        const val SMALL_CORNER = 12
        const val LARGE_CORNER = 36
    }

    private var picture: String? = null
    private var editedSkin: Skin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editedSkin = intent.getSerializableExtra("sdf63asd") as Skin?
        picture = intent.getStringExtra("BKG_KEY") ?: editedSkin?.path
        val preview = ImageView(this).apply {
            id = R.id.previewBackGround
            scaleType = ImageView.ScaleType.CENTER_CROP
            picture?.let { setImageDrawable(android.graphics.drawable.Drawable.createFromPath(it)) }
        }
        val save = Button(this).apply {
            setText(R.string.custom_skin_save)
            isEnabled = picture != null
            setOnClickListener { save() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(save, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        })
    }

    /** Keeps the picture as a custom skin (type 3, picture background) and applies it. */
    fun save(): Skin? {
        val path = picture ?: return null
        val skin = editedSkin ?: Skin()
        val name = if (skin.name?.startsWith("reDesign") == true) skin.name else "reDesign" + System.currentTimeMillis()
        skin.name = name
        skin.title = getString(R.string.skin_custom)
        skin.type = 3
        skin.path = path
        skin.customSkinPath = FileUtils.getCustomSkinPath(this) + name
        skin.isInstalled = true
        SkinLoader.writeObject(skin, FileUtils.getExternalPicturesPath(this) + "/customSkin/output/" + name)
        SkinManager.applySkin(this, skin)
        EventBus.getDefault().post(CustomSkinChangedEvent())
        setResult(Activity.RESULT_OK)
        finish()
        return skin
    }
}
