package com.lorrelix.customskin

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityCustomSkinBinding
import billing.UserManager
import com.lorrelix.api.model.KeyBkgInfo
import com.lorrelix.api.model.KeyboardBkgInfo
import com.lorrelix.api.model.TemplateInfo
import com.lorrelix.baselibrary.base.BaseActivity
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.baselibrary.utils.PrefUtils
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.customskin.ai.AiAdapter
import com.lorrelix.customskin.ai.AiRecordUtil
import com.lorrelix.customskin.ai.AiViewModel
import com.lorrelix.customskin.ai.edit.AiEditActivity
import com.lorrelix.customskin.ai.record.AiRecordActivity
import com.lorrelix.customskin.image.NetImageActivity
import com.lorrelix.customskin.effect.EffectFragment
import com.lorrelix.customskin.key.SkinKeyBkgFragment
import com.lorrelix.customskin.keyboard.KeyboardBkgFragment
import com.lorrelix.customskin.template.TemplateFragment
import com.lorrelix.customskin.me.openSavedSkins
import com.lorrelix.expressmaker.widget.RecyclerImageTabLayout
import com.lorrelix.gifts.TaskAccountUtil
import com.lorrelix.gifts.VipDetailActivity
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.CustomSkin
import com.lorrelix.softkeyboard.skin.Skin
import com.lorrelix.softkeyboard.skin.SkinManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The custom skin editor: a live preview of the keyboard over the chosen background, and the
 * editor's pages (keyboard background, key style, effect, template). A picture (extra "BKG_KEY", a cropped image,
 * or the picture of the edited skin in extra "sdf63asd") starts as the background. Saving
 * (the action bar's save) builds the custom skin (CustomSkinVm.saveSkin), applies it and opens
 * the saved skins. Opened on the AI page (extra "dfhyu4" = AI_PAGE_INDEX) it offers the AI
 * server's styles instead: a photo is made into a picture by AiEditActivity, or one is taken from
 * the AI records, and becomes the background.
 */
class CustomSkinActivity : BaseActivity(), KeyboardBkgFragment.OnBkgSelectedListener, SkinKeyBkgFragment.SkinKeyListener,
    EffectFragment.OnEffectListener, TemplateFragment.OnTemplateListener {

    companion object {
        /** Extra "dfhyu4": the page to open. */
        const val AI_PAGE_INDEX = 4
        /** Key corner radii (px) of the key style page. */
        const val SMALL_CORNER = 12
        const val LARGE_CORNER = 36
        private const val PICK_PHOTO = 7301
        private const val PICK_BKG = 7302
        private const val TAKE_BKG = 7303
        private const val CROP_BKG = 7304
        private const val NET_BKG = 7305
    }

    private var editedSkin: Skin? = null
    private val customSkin = CustomSkin()
    private lateinit var binding: ActivityCustomSkinBinding
    private val vm: CustomSkinVm by viewModels()
    private val aiViewModel: AiViewModel by viewModels()
    private val particleManager = CustomParticleManager()
    private val bkgPage = KeyboardBkgFragment.newInstance()
    private var vipKey: Pair<String, Int>? = null
    private var vipEffect: Pair<String, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editedSkin = intent.getSerializableExtra("sdf63asd") as Skin?
        binding = ActivityCustomSkinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.skinPreviewView.initViews()
        binding.skinPreviewView.setCustomParticleManager(particleManager)
        bkgPage.setSkin(customSkin.keyboardSkin)
        (intent.getStringExtra("BKG_KEY") ?: editedSkin?.path)?.let { showPicture(it) }
        if (intent.getIntExtra("dfhyu4", 0) == AI_PAGE_INDEX) {
            binding.keyboardGroup.visibility = View.GONE
            binding.aiGroup.visibility = View.VISIBLE
            addAiPage()
        } else {
            addPages(listOf(bkgPage, SkinKeyBkgFragment.newInstance(editedSkin != null).also { it.setSkin(customSkin.keySkin) },
                EffectFragment.newInstance(), TemplateFragment.create()))
        }
        vm.skinEvent.observe(this) { onSaved(it) }
        vm.errorEvent.observe(this) { ToastUtils.show(this, com.lorrelix.imageeditor.R.string.opera_fail) }
        vm.effectResultLive.observe(this) { particleManager.loadEffect(File(it.path, "effect").path, binding.skinPreviewView) }
        editedSkin?.let { vm.loadEffectResult(it) }
    }

    /** The editor's pages in the view pager, a tab each (named by custom_skin_pages). */
    private fun addPages(pages: List<Fragment>) {
        val titles = resources.getStringArray(R.array.custom_skin_pages)
        binding.viewpager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
            RecyclerImageTabLayout.ImageTabIconProvider {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
            override fun getTabIcon(position: Int) = TextView(this@CustomSkinActivity).apply {
                text = titles[position]
                gravity = Gravity.CENTER
            }
        }
        binding.smartTabLayout.setUpWithViewPager(binding.viewpager)
    }

    /** A picture file becomes the background. */
    private fun showPicture(path: String) {
        val bkg = customSkin.keyboardSkin
        bkg.isGif = false
        bkg.gifDir = ""
        setPicture(path, BitmapFactory.decodeFile(path))
        showBackground(null)
    }

    private fun setPicture(path: String?, bitmap: Bitmap?) {
        val bkg = customSkin.keyboardSkin
        bkg.type = 3
        bkg.path = path
        bkg.originBitmap = bitmap
    }

    override fun onBkgSelected(info: KeyboardBkgInfo, restore: Boolean) {
        val bkg = customSkin.keyboardSkin
        when (info.type) {
            1 -> {
                bkg.type = 1
                bkg.color = info.color
            }
            2 -> {
                bkg.type = 2
                bkg.gradientColor = info.gradientColor
            }
            3 -> setPicture(info.path, BitmapFactory.decodeFile(info.path))
            4 -> setPicture(null, BitmapFactory.decodeResource(resources, info.resId))
            5 -> return startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.gif", cameraFile())), TAKE_BKG)
            6 -> return startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_BKG)
            7 -> return NetImageActivity.start(this, NET_BKG, cropDir())
        }
        showBackground(info)
    }

    /** A key style of a skin package: the preview's keys take its images. */
    override fun onSkinSelected(vip: Boolean, name: String?, price: Int) {
        vipKey = name?.takeIf { vip }?.let { it to price }
        showLocked(vipKey)
        SkinManager.keySkin = customSkin.keySkin
        binding.skinPreviewView.applySkin(customSkin.keySkin)
    }

    /** Keys of one colour and frame. */
    override fun setSkinState(customized: Boolean, transparentBkg: Boolean) {
        val keys = customSkin.keySkin
        binding.skinPreviewView.setAllKeyBackground(GradientDrawable().apply {
            setColor(if (transparentBkg) Color.TRANSPARENT else keys.color)
            cornerRadius = keys.corner.toFloat()
            setStroke(keys.border, Color.WHITE)
        })
    }

    /** The chosen effect is applied through CustomSkinVm.effectResultLive. */
    override fun onEffectChanged(isVip: Boolean, name: String?, price: Int) {
        vipEffect = name?.takeIf { isVip }?.let { it to price }
        showLocked(vipEffect)
    }

    /** A chosen VIP key style or effect (name, price) that the user has not unlocked; VIPs have them all. */
    private fun isLocked(item: Pair<String, Int>) =
        !UserManager.getInstance().isVip() && !TaskAccountUtil.getInstance().isSkinUnlocked(item.first)

    /** A locked item the coins can't pay for leads to the VIP page, as the skin store's locked skins do. */
    private fun showLocked(item: Pair<String, Int>?) {
        if (item != null && isLocked(item) && item.second > TaskAccountUtil.getInstance().getCoins()) {
            VipDetailActivity.start(this, arrayOf("diy_skin"), null, null, item.first, null)
        }
    }

    /** A template brings its background (bkg.png), its key style and its effect. */
    override fun onTemplateSelected(template: TemplateInfo, keyInfo: KeyBkgInfo?, effectResult: EffectResult?) {
        template.path?.let { File(it, "bkg.png") }?.takeIf { it.isFile }?.let { showPicture(it.path) }
        keyInfo?.let { key ->
            customSkin.keySkin.apply {
                isColorful = true
                name = key.name
                colorsBean = key.colorsBean
                colorsJson = key.colorsJson
                keyInfoMap = key.keynfoMap
                nineInfoMap = key.nineInfoMap
                effectInfo = key.effectInfo
                isTransparentBkg = true
            }
            setSkinState(false, false)
            onSkinSelected(key.vip, key.name, key.price)
        }
        effectResult?.let { vm.effectResultLive.value = it }
    }

    /** Shows the background in the preview (an animated one plays) and tells the pages its picture. */
    private fun showBackground(info: KeyboardBkgInfo?) {
        val bkg = customSkin.keyboardSkin
        binding.previewBackGround.setImageDrawable(when (bkg.type) {
            1 -> ColorDrawable(bkg.color)
            2 -> GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, bkg.gradientColor)
            else -> bkg.originBitmap?.let { BitmapDrawable(resources, it) }
        })
        binding.skinPreviewView.setMiniKeyboardBkg(customSkin)
        if (info != null && bkg.isGif) {
            binding.skinPreviewView.loadSvgaAnimation(info, customSkin)
        } else {
            binding.skinPreviewView.pauseAnimator()
        }
        vm.pathLive.value = if (bkg.type == 3) bkg.path ?: "" else ""
    }

    private fun cropDir() = FileUtils.getExternalPicturesPath(this) + "customSkin/.nomedia"

    /** Where the camera writes its full-size photo. */
    private fun cameraFile() = File(cacheDir, "custom_skin/camera.jpg").also { it.parentFile?.mkdirs() }

    /** The AI styles (the one of extra "AI_SKIN_STYLE_ID" chosen) above the photo and records buttons. */
    private fun addAiPage() {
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
        binding.aiPhoto.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO)
        }
        binding.aiRecord.setOnClickListener { AiRecordActivity.start(this) }
        // A task left making by an earlier visit is checked once, and stored when made.
        lifecycleScope.launch(Dispatchers.IO) { AiRecordUtil.instance.checkMakingRecord() }
        binding.aiGroup.addView(styles, 0, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera writes to cameraFile and may answer with no data.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            PICK_PHOTO -> {
                val style = aiViewModel.selectedBean ?: return
                val uri = data?.data ?: return
                val photo = File(cacheDir, "ai_photo.jpg")
                contentResolver.openInputStream(uri)?.use { input -> photo.outputStream().use { input.copyTo(it) } } ?: return
                AiEditActivity.start(this, photo.path, style.id, aiViewModel.quality.value ?: "90,80,70,60,50")
            }
            AiEditActivity.REQUEST_CODE, AiRecordActivity.REQUEST_CODE -> {
                // The made picture sits in a cache; the skin keeps its own copy.
                val made = data?.getStringExtra("image")?.let { File(it) } ?: return
                val kept = File(FileUtils.getExternalPicturesPath(this) + "customSkin", "ai_" + System.currentTimeMillis() + ".jpg")
                kept.parentFile?.mkdirs()
                showPicture(made.copyTo(kept, true).path)
            }
            // A photo from the album or the camera is cropped to the keyboard first.
            PICK_BKG -> data?.data?.let { crop(Intent().setData(it)) }
            TAKE_BKG -> crop(Intent().putExtra("extra_photo", cameraFile()))
            CROP_BKG, NET_BKG -> data?.getStringExtra("image")?.let { showPicture(it) }
        }
    }

    private fun crop(photo: Intent) {
        startActivityForResult(photo.setClass(this, CropActivity::class.java).putExtra("dir", cropDir()), CROP_BKG)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(Menu.NONE, R.id.custom_skin_save, Menu.NONE, R.string.custom_skin_save)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.custom_skin_save) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /** Builds the custom skin from the editor's choices, with a picture of the preview. */
    fun save() {
        // A locked item is not saved: short of coins the VIP page opens, else its coins are exchanged first.
        listOfNotNull(vipKey, vipEffect).firstOrNull { isLocked(it) }?.let { item ->
            if (item.second > TaskAccountUtil.getInstance().getCoins()) return showLocked(item)
            return TaskAccountUtil.getInstance().exchangeCoin(item.first, TaskAccountUtil.GIFT_TYPE_DIY_SKIN, "", item.first, null,
                object : TaskAccountUtil.TaskCallBack {
                    override fun onRequestOk(message: Any?) = save()
                    override fun onRequestFail(errorMsg: String?) = ToastUtils.show(this@CustomSkinActivity, com.lorrelix.imageeditor.R.string.opera_fail)
                })
        }
        val view = binding.skinPreviewView
        val preview = Bitmap.createBitmap(maxOf(1, view.width), maxOf(1, view.height), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(preview))
        vm.saveSkin(this, editedSkin ?: Skin(), customSkin, preview, File(cacheDir, "custom_skin"))
    }

    /** The saved skin is applied, and the saved skins open. */
    private fun onSaved(skin: Skin) {
        SkinManager.keySkin = null
        SkinManager.applySkin(this, skin)
        PrefUtils.setString(this, "current_skin_name", skin.name)
        EventBus.getDefault().post(CustomSkinChangedEvent())
        setResult(Activity.RESULT_OK)
        openSavedSkins(this)
        finish()
    }

    override fun onDestroy() {
        particleManager.releaseEffect()
        SkinManager.keySkin = null
        super.onDestroy()
    }
}
