/*
 * Reads a skin video file, parses its header into a VideoInfo, and shows up to two video segments
 * from that one file in two EvaAnimViewV3 views inside the keyboard's ConstraintLayout. The header
 * is a fixed number of skipped bytes, a 4-byte length, and an encoded JSON VideoInfo; the inner
 * and outer segments follow it back to back. loadAndAttach has to run first: it sets videoFile and
 * videoInfo, which startPlayback, stopAll and stopIfCovered read. The inner view is inserted
 * behind the candidate area and the outer view just above the keyboard view, both stretched over
 * the background view. Playback gives each view a container over its byte range and waits while a
 * previous play is still running.
 */
package com.lorrelix.baseapp

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.yyeva.file.IEvaFileContainer
import com.yy.yyeva.util.IELog
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.util.ELog
import com.yy.yyeva.view.EvaAnimViewV3
import com.lorrelix.baseapp.AppConfig
import com.lorrelix.baselibrary.utils.ByteStreamUtils
import com.lorrelix.baselibrary.utils.IoUtils
import com.lorrelix.baselibrary.utils.JsonUtils
import com.lorrelix.gleffect.surface.Android12View
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager
import com.lorrelix.softkeyboard.skin.VideoInfo
import android.util.Log
import java.io.File
import okio.BufferedSource
import okio.buffer
import okio.source

/**
 * 管理皮肤视频覆盖层（内层与外层 EvaAnimViewV3）的加载、附着、播放和停止。
 */
class SkinVideoOverlay {
    /**
     * Exists only while the loaded VideoInfo has an innerConfig; attachInnerView stops it, removes
     * it and nulls it otherwise.
     */
    private var innerView: EvaAnimViewV3? = null
    private var outerView: EvaAnimViewV3? = null
    private var videoFile: File? = null
    private var videoInfo: VideoInfo? = null

    /**
     * Returns false after a failed parse, because that clears videoFile, even if views are still
     * attached.
     */
    fun hasActiveView(): Boolean {
        return (innerView != null && videoFile != null) ||
                (outerView != null && videoFile != null)
    }

    /**
     * Only drops the references; the views are neither stopped nor removed from their parent here,
     * which detachViews and stopAll do.
     */
    fun reset() {
        innerView = null
        outerView = null
        if (AppConfig.FeatureFlags.isDebug()) {
            configureLogger()
        }
    }

    // ========== 核心方法 ==========

    fun loadAndAttach(
        parent: ViewGroup,
        isPreview: Boolean,
        newVideoFile: File?
    ) {
        // With no file passed in, it falls back to a fixed file name inside the current skin's
        // directory.
        videoFile = newVideoFile ?: File(
            SkinManager.getSkinDir(parent.context, SkinManager.getCurrentSkin()),
            "372d8723316a3bc2d99e974c826790cd.png"
        )

        // Stays null unless the whole header parses, so a partial parse never reaches videoInfo.
        var info: VideoInfo? = null
        var source: BufferedSource? = null
        try {
            source = videoFile!!.source().buffer()
            // Fixed count of bytes skipped before the length field; every offset computed below
            // adds it.
            val skip = 999

            source.skip(skip.toLong())
            // Okio reads this length as 4 big-endian bytes, which is the "+ 4" in the offsets
            // below.
            val jsonLength = source.readInt().toLong()
            val paramBytes = ByteStreamUtils.decode(source.readByteArray(jsonLength))
            // The !! makes a null Gson result throw into the catch below, like any other read or
            // parse error.
            val longInfo = JsonUtils.getGson().fromJson(String(paramBytes, Charsets.UTF_8), VideoInfo::class.java)!!

            // 视频数据紧跟在头部、长度字段和 JSON 之后
            val innerConfig = longInfo.innerConfig
            if (innerConfig != null) {
                // Worked example: jsonLength 200 gives an inner offset of 999 + 4 + 200 = 1203;
                // with an inner length of 5000 the outer segment starts at 6203.
                innerConfig.offset = skip + 4 + jsonLength
                val outConfig = longInfo.outConfig
                if (outConfig != null) {
                    outConfig.offset = innerConfig.offset + innerConfig.length
                }
            } else {
                val outConfig = longInfo.outConfig
                if (outConfig != null) {
                    // With no inner segment, the outer segment starts right after the JSON.
                    outConfig.offset = skip + 4 + jsonLength
                }
            }
            info = longInfo
        } catch (e: Exception) {
            // On failure videoInfo also ends up null, so both attach calls below stop and remove
            // any existing views, and the playback and stop methods return early.
            videoFile = null
        } finally {
            // source is still null here if opening the file threw.
            IoUtils.closeQuietly(source)
        }
        videoInfo = info

        // Uses the video's cover color, or INVALID_COLOR when no info was parsed.
        SkinManager.setBackgroundColorOverride(
            if (videoInfo != null) videoInfo!!.coverBkgColor
            else VideoInfo.INVALID_COLOR
        )
        attachInnerView(parent, isPreview)
        attachOuterView(parent, isPreview)
    }

    /**
     * 将 innerView / outerView 从父 ViewGroup 中移除。
     */
    fun detachViews(parent: ViewGroup) {
        // References are kept, so a later attach call re-adds these views because their parent is
        // then null.
        innerView?.let { parent.removeView(it) }
        outerView?.let { parent.removeView(it) }
    }

    fun stopAll() {
        // A null videoFile means the last load failed or never ran.
        if (videoFile == null) return

        val inner = innerView
        if (inner != null) {
            inner.stopPlay()
        }
        val outer = outerView
        if (outer != null) {
            outer.stopPlay()
        }
    }

    /**
     * Unlike stopAll, this does not check whether a load succeeded.
     */
    fun stopOuterView() {
        outerView?.let { it.stopPlay() }
    }

    /**
     * 当组件被遮挡时，停止配置了 coveredStopPlay 的视图。
     */
    fun stopIfCovered() {
        if (videoFile == null || videoInfo == null) return

        // Only views whose config has coveredStopPlay set are stopped; the others keep playing.
        videoInfo!!.innerConfig?.let { config ->
            if (config.coveredStopPlay) {
                innerView?.let { it.stopPlay() }
            }
        }

        videoInfo!!.outConfig?.let { config ->
            if (config.coveredStopPlay) {
                outerView?.let { it.stopPlay() }
            }
        }
    }

    fun startPlayback() {
        // Both fields are set only by a successful loadAndAttach.
        val file = videoFile ?: return
        val info = videoInfo ?: return

        // The config is applied again before each play, and each segment gets its own container
        // over the shared file.
        info.innerConfig?.let { config ->
            applyConfig(config, innerView)
            playOrRetry(
                innerView,
                EvaFileContainer(file, config.offset, config.length)
            )
        }
        info.outConfig?.let { config ->
            applyConfig(config, outerView)
            playOrRetry(
                outerView,
                EvaFileContainer(file, config.offset, config.length)
            )
        }
    }

    // ========== 内部实现 ==========

    private fun applyConfig(config: VideoInfo.Config?, v: EvaAnimViewV3?) {
        // Does nothing for a null view; with a null config it uses the defaults below: play once,
        // no last frame, muted, FIT_XY.
        v?.run {
            if (config == null) {
                setLoop(1)
                setLastFrame(false)
                setNormalMp4(false)
                setMute(true)
                setScaleType(ScaleType.FIT_XY)
            } else {
                setLoop(config.loop)
                setLastFrame(config.lastFrame)
                setNormalMp4(config.isNormalMp4)
                setMute(config.mute)
                // scaleType 1 maps to FIT_CENTER, 2 to CENTER_CROP, and any other value, including
                // 0, to FIT_XY.
                setScaleType(
                    when (config.scaleType) {
                        1 -> ScaleType.FIT_CENTER
                        2 -> ScaleType.CENTER_CROP
                        else -> ScaleType.FIT_XY
                    }
                )
            }
        }
    }

    private fun attachInnerView(parent: ViewGroup, isPreview: Boolean) {
        if (videoInfo?.innerConfig != null) {
            // The view is created once and reused across loads while an inner config keeps being
            // present.
            if (innerView == null) {
                innerView = EvaAnimViewV3(parent.context)
            }
            val v = innerView ?: return
            applyConfig(videoInfo?.innerConfig, v)
            // Only a view without a parent is inserted, so repeated loads never add it twice or
            // move it.
            if (v.parent == null) {
                var index: Int
                if (isPreview) {
                    // Placed at the candidate container's index so it draws beneath it; if an
                    // Android12View sits just before, the video goes one slot earlier so that view
                    // also draws on top.
                    index = parent.indexOfChild(parent.findViewById(R.id.candidate_container))
                    val candidatesView = parent.getChildAt(index - 1)
                    if (candidatesView != null && candidatesView is Android12View) {
                        index -= 1
                    }
                } else {
                    // If a lookup finds nothing, indexOfChild returns -1 and addView then appends
                    // the view as the last child.
                    index = parent.indexOfChild(parent.findViewById(R.id.candidate))
                }
                parent.addView(v, index, createBgConstraintParams(isPreview))
            }
        } else {
            // A load without an inner config discards the old view, so a later load with one
            // creates a new view.
            innerView?.let {
                it.stopPlay()
                parent.removeView(it)
            }
            innerView = null
        }
    }

    private fun attachOuterView(parent: ViewGroup, isPreview: Boolean) {
        if (videoInfo?.outConfig != null) {
            if (outerView == null) {
                outerView = EvaAnimViewV3(parent.context)
            }
            val v = outerView ?: return
            applyConfig(videoInfo?.outConfig, v)
            if (v.parent == null) {
                var index: Int
                if (isPreview) {
                    // The +1 puts the video directly after the keyboard view, so it draws above
                    // it; if the view is missing, -1 + 1 gives 0, the first child.
                    index = parent.indexOfChild(parent.findViewById(R.id.preview_keyboardView)) + 1
                } else {
                    index = parent.indexOfChild(parent.findViewById(R.id.latin_keyboard_layout)) + 1
                }
                parent.addView(v, index, createBgConstraintParams(isPreview))
            }
        } else {
            outerView?.let {
                it.stopPlay()
                parent.removeView(it)
            }
            outerView = null
        }
    }

    /** 创建以背景视图为四边约束锚点、尺寸为 0 的布局参数 */
    private fun createBgConstraintParams(isPreview: Boolean): ConstraintLayout.LayoutParams {
        val anchorId = if (isPreview) R.id.previewBackGround else R.id.keyboard_bkg
        // A 0x0 size with all four edges tied to the anchor makes the view take exactly the
        // anchor's bounds.
        val params = ConstraintLayout.LayoutParams(0, 0)
        params.topToTop = anchorId
        params.bottomToBottom = anchorId
        params.startToStart = anchorId
        params.endToEnd = anchorId
        return params
    }

    private fun playOrRetry(v: EvaAnimViewV3?, container: IEvaFileContainer) {
        v ?: return
        // While a previous play is still running, it checks again every 16 ms through retryPlay,
        // with no retry limit, and starts only once the view has stopped.
        if (v.isRunning()) {
            // 仍在播放时 16ms 后重试
            v.postDelayed({ retryPlay(this, v, container) }, 16)
        } else {
            v.startPlay(container)
        }
    }

    // ========== EVA 日志配置 ==========

    private fun configureLogger() {
        val logUtil = ELog.INSTANCE
        // Turns off the library's debug flag while sending its log calls to android.util.Log.
        logUtil.setDebug(false)
        logUtil.setLog(object : IELog {
            override fun d(tag: String, msg: String) { Log.d(tag, msg) }
            override fun i(tag: String, msg: String) { Log.i(tag, msg) }
            override fun e(tag: String, msg: String) { Log.e(tag, msg) }
            override fun e(tag: String, msg: String, tr: Throwable) { Log.e(tag, msg, tr) }
        })
    }

    companion object {

        private fun retryPlay(overlay: SkinVideoOverlay, v: EvaAnimViewV3, container: IEvaFileContainer) {
            overlay.playOrRetry(v, container)
        }
    }
}
