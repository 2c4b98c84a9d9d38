package com.lorrelix.customskin

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.customskin.ai.AiAdapter
import com.lorrelix.customskin.ai.AiRecordUtil
import com.lorrelix.customskin.ai.AiViewModel
import com.lorrelix.customskin.ai.edit.AiEditActivity
import com.lorrelix.customskin.ai.record.AiRecordActivity
import com.lorrelix.customskin.me.openSavedSkins
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.util.SkinLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The custom skin editor. This version makes a picture skin: the picture (extra "BKG_KEY", a cropped
 * image, or the picture of the edited skin in extra "sdf63asd") is shown as the keyboard background,
 * and saving keeps it as a custom ("reDesign") skin, applies it and opens the saved skins. Opened on the AI page (extra
 * "dfhyu4" = AI_PAGE_INDEX) it also offers the AI server's styles: a photo is made into a picture by
 * AiEditActivity, or one is taken from the AI records, and becomes the skin's picture.
 */
class CustomSkinActivity : BaseActivity() {

    companion object {
        /** Extra "dfhyu4": the page to open. */
        const val AI_PAGE_INDEX = 4
        /** Key corner radii (px) of the key style page. */
        const val SMALL_CORNER = 12
        const val LARGE_CORNER = 36
        private const val PICK_PHOTO = 7301
    }

    private var picture: String? = null
    private var editedSkin: Skin? = null
    private lateinit var preview: ImageView
    private lateinit var saveButton: Button
    private val aiViewModel: AiViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editedSkin = intent.getSerializableExtra("sdf63asd") as Skin?
        picture = intent.getStringExtra("BKG_KEY") ?: editedSkin?.path
        preview = ImageView(this).apply {
            id = R.id.previewBackGround
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        saveButton = Button(this).apply {
            setText(R.string.custom_skin_save)
            setOnClickListener { save() }
        }
        showPicture(picture)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(preview, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        if (intent.getIntExtra("dfhyu4", 0) == AI_PAGE_INDEX) {
            addAiPage(root)
        }
        root.addView(saveButton, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        setContentView(root)
    }

    private fun showPicture(path: String?) {
        picture = path
        preview.setImageDrawable(path?.let { Drawable.createFromPath(it) })
        saveButton.isEnabled = path != null
    }

    /** The AI styles (the one of extra "AI_SKIN_STYLE_ID" chosen), a photo button and the records. */
    private fun addAiPage(root: LinearLayout) {
        val adapter = AiAdapter(mutableListOf())
        val styles = RecyclerView(this).apply {
            id = R.id.recycler_view
            layoutManager = GridLayoutManager(this@CustomSkinActivity, 3)
            this.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position -> adapter.getItem(position)?.let { aiViewModel.selectStyle(it) } }
        aiViewModel.stylesData.observe(this) { list ->
            adapter.setNewData(list.toMutableList())
            (list.firstOrNull { it.id == intent.getStringExtra("AI_SKIN_STYLE_ID") } ?: list.firstOrNull())
                ?.let { aiViewModel.selectStyle(it) }
        }
        aiViewModel.selectedChanged.observe(this) {
            aiViewModel.selectedBean = adapter.data.firstOrNull { it.isSelected }
            adapter.notifyDataSetChanged()
        }
        val photo = Button(this).apply {
            id = R.id.ai_photo
            setText(R.string.ai_skin_use_photo)
            setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO)
            }
        }
        val records = Button(this).apply {
            id = R.id.ai_record
            setText(R.string.ai_skin_my_records)
            setOnClickListener { AiRecordActivity.start(this@CustomSkinActivity) }
        }
        // A task left making by an earlier visit is checked once, and stored when made.
        lifecycleScope.launch(Dispatchers.IO) { AiRecordUtil.instance.checkMakingRecord() }
        root.addView(styles, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(photo)
        root.addView(records)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == PICK_PHOTO) {
            val style = aiViewModel.selectedBean ?: return
            val uri = data.data ?: return
            val photo = File(cacheDir, "ai_photo.jpg")
            contentResolver.openInputStream(uri)?.use { input -> photo.outputStream().use { input.copyTo(it) } } ?: return
            AiEditActivity.start(this, photo.path, style.id, aiViewModel.quality.value ?: "90,80,70,60,50")
        } else if (requestCode == AiEditActivity.REQUEST_CODE || requestCode == AiRecordActivity.REQUEST_CODE) {
            // The made picture sits in a cache; the skin keeps its own copy.
            val made = data.getStringExtra("image")?.let { File(it) } ?: return
            val kept = File(FileUtils.getExternalPicturesPath(this) + "customSkin", "ai_" + System.currentTimeMillis() + ".jpg")
            kept.parentFile?.mkdirs()
            showPicture(made.copyTo(kept, true).path)
        }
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
        openSavedSkins(this)
        finish()
        return skin
    }
}
