/*
 * Holds the custom skin editor's state: the chosen effect, the effect on/off switch, the key
 * animator, AI style prices, and one-shot events for a saved skin or an error. loadEffectResult
 * fills effectResultLive from an existing skin, and saveSkin later reads it to copy that effect
 * and write its md5 marker into the new skin directory. saveSkin builds the skin and copies files
 * on the IO dispatcher, then back on the main thread it dismisses the loading dialog and posts
 * either skinEvent or errorEvent. reportAiSkinPage sends its event once per ViewModel.
 */
package com.lorrelix.customskin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrelix.api.model.AiInfoBean
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.FileUtils
import com.lorrelix.common.util.ColorUtils
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.baselibrary.utils.SingleLiveEvent
import com.lorrelix.gleffect.ParticleSettings
import com.lorrelix.gleffect.key.KeyEffect
import com.lorrelix.keyboard.led.LedPlayer
import com.lorrelix.softkeyboard.skin.CustomSkin
import com.lorrelix.softkeyboard.skin.KeyAnimator
import com.lorrelix.softkeyboard.skin.Skin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.EffectState
import java.io.File

class CustomSkinVm : ViewModel() {
    var saved = false
    var fromReedit = false
    /**
     * Set on the first reportAiSkinPage call so later calls return early.
     */
    private var aiReported = false
    var aiSkinPageFrom: String? = null
    var led = LedPlayer()
    val effectResultLive = MutableLiveData<EffectResult>()
    var customSkinName = ""
    var pathLive = MutableLiveData("")
    val errorEvent = SingleLiveEvent<String>()
    val skinEvent = SingleLiveEvent<Skin>()
    /**
     * Read once at construction; saveSkin compares enabledLive with it and writes the setting only
     * when the value changed.
     */
    val effectSupported = ParticleSettings.isEnabled()
    var enabledLive = MutableLiveData(effectSupported)
    val keyEffectState = EffectState()
    val animatorState = EffectState()
    val keyAnimatorLive = MutableLiveData<KeyAnimator?>()
    val effectByKey = mutableMapOf<String, KeyEffect?>()
    val aiInfoList = mutableListOf<AiInfoBean>()
    var priceList = "90,80,70,60,50"

    fun reportAiSkinPage() {
        if (aiReported) return
        aiReported = true
        EventTracker(BaseApp.context)
            .setEvent("AISkin")
            .addParam("AISkinPage_from", aiSkinPageFrom)
            .report()
    }

    /**
     * Scans aiInfoList in order and returns the first match. For example, id "b" with entries [a,
     * b] returns b's price on the second step. It throws for a null id, an empty list or no match.
     */
    fun getPriceById(id: String?): Int? {
        id ?: throw IllegalArgumentException("style id is null")
        if (aiInfoList.isEmpty()) {
            throw IllegalArgumentException("price dataList is empty")
        }
        aiInfoList.forEach {
            if (id == it.id) {
                return it.price
            }
        }
        throw IllegalArgumentException("style id not found in data list")
    }

    /**
     * Sets effectResultLive only when the skin has an "md5" subdirectory. md5Text comes from the last
     * ".effect" file listed, and File.listFiles gives no fixed order. It stays empty when there is
     * none. For example, "abc.effect" gives "abc".
     */
    fun loadEffectResult(skin: Skin) {
        // This absolute path is what saveSkin later uses as the source of the "effect" copy.
        val pathTxt = File(skin.customSkinPath).absolutePath
        val effectDir = File(skin.customSkinPath, "md5")
        if (effectDir.exists()) {
            var md5Text = ""
            for (file in effectDir.listFiles()) {
                if (file.name.endsWith(".effect")) {
                    md5Text = file.name.replace(".effect", "")
                }
            }
            // setValue must run on the main thread; fromReedit is set true here to mark a result
            // read back from an existing skin.
            effectResultLive.value = EffectResult(pathTxt, md5Text, true)
        }
    }

    fun saveSkin(
        context: Context,
        skin: Skin,
        customSkin: CustomSkin,
        preview: Bitmap,
        tempDir: File
    ) {
        // Shown before the coroutine starts; both the success path and the failure path dismiss
        // it.
        LoadingDialogHelper.getInstance().show(context)
        viewModelScope.launch {
            try {
                val keyboardSkin = customSkin.keyboardSkin
                val resultSkin = withContext(Dispatchers.IO) {
                    // The skin is changed on the IO thread, and keyAnimatorLive.value is read
                    // there.
                    skin.keyAnimator = keyAnimatorLive.value
                    skin.svga = keyboardSkin.svgaConfig
                    // origin keeps the old GIF directory, so the GIF block below can still copy
                    // from it after build runs with gifDir cleared.
                    val origin = keyboardSkin.gifDir
                    keyboardSkin.gifDir = ""
                    val skinBuilder = if (customSkin.keySkin.isColorful()) {
                        // 炫彩主题做的是另一种主题制作配置
                        ColorfulSkinBuilder()
                    } else {
                        if (skin.getKeyAnimator() != null) {
                            // The animator's start colour is TRANSPARENT for
                            // transparent-background keys, otherwise the key colour; clearData
                            // follows.
                            skin.getKeyAnimator().initColor =
                                ColorUtils.convertColor(
                                    if (customSkin.keySkin.isTransparentBkg()) {
                                        // 透明背景按键动画取默认色值
                                        Color.TRANSPARENT
                                    } else {
                                        customSkin.keySkin.color
                                    }
                                )
                            skin.getKeyAnimator().clearData()
                        }
                        DefaultSkinBuilder()
                    }
                    val resultSkin = skinBuilder.build(
                        context,
                        skin,
                        customSkin,
                        preview
                    )
                    // Every copy below writes into the directory named after the built skin.
                    val targetDir = File(FileUtils.getSkinDir(context) + resultSkin.getName())
                    try {
                        // A failed temp cleanup is swallowed and the save carries on.
                        FileUtils.deleteDir(tempDir)
                    } catch (e: Exception) {
                        // ignore
                    }
                    // GIF
                    if (keyboardSkin.type == 3 && keyboardSkin.isGif) {
                        // An animator directory takes priority. Otherwise the svga file is taken
                        // from origin/svga/, falling back to origin itself: for fileName "a.svga",
                        // origin/svga/a.svga is used if present, else origin/a.svga, and it is
                        // copied to targetDir/a.svga.
                        val animator =
                            File(origin + File.separator + "animator")
                        if (animator.exists()) {
                            FileUtils.copyDir(File(targetDir, "animator"), animator, false)
                        } else if (skin.svga != null) {
                            val svga =
                                File(origin + File.separator + "svga" + File.separator + skin.svga.fileName)
                            val src =
                                if (svga.exists()) svga else File(origin + File.separator + skin.svga.fileName)
                            FileUtils.copyFile(src, File(targetDir, skin.svga.fileName))
                        }
                        // A fixed-name PNG, if present in origin, is copied under the same name.
                        val mouse = File(origin, "372d8723316a3bc2d99e974c826790cd.png")
                        if (mouse.exists()) {
                            FileUtils.copyFile(mouse, File(targetDir, mouse.name))
                        }
                    }
                    // 把编辑时选中的特效复制到主题目录
                    try {
                        // Effect files are copied only when an effect result with a non-empty path
                        // exists.
                        effectResultLive.value?.let { result ->
                            if (result.path.isNotEmpty()) {
                                FileUtils.copyDirInto(
                                    targetDir,
                                    File(result.path, "effect"),
                                    false
                                )
                                // Writes an empty marker whose name carries the md5, so "abc"
                                // becomes md5/abc.effect, which loadEffectResult reads back.
                                if (result.md5.isNotEmpty()) {
                                    val md5Dir = File(targetDir, "md5")
                                    if (!md5Dir.exists()) {
                                        md5Dir.mkdir()
                                    }
                                    val effectFile =
                                        File(md5Dir, result.md5 + ".effect")
                                    effectFile.createNewFile()
                                }
                                // Reached only inside the effect-copy branch, and it runs on the
                                // IO thread.
                                enabledLive.value?.let {
                                    if (effectSupported != it) {
                                        // 开关状态有变化时写回配置
                                        ParticleSettings.setEnabled(it)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // ignore
                    }
                    // Any failure in the effect copying was swallowed above, so the built skin is
                    // still returned.
                    resultSkin
                }
                LoadingDialogHelper.getInstance().dismiss()
                // Runs back on the main thread, after withContext returns.
                saved = true
                skinEvent.value = resultSkin
            } catch (e: Exception) {
                LoadingDialogHelper.getInstance().dismiss()
                // Carries the exception message, which can be null.
                errorEvent.value = e.message
            }
        }
    }

}
