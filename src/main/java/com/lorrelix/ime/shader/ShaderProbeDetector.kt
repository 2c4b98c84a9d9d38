/*
 * Decides whether a skin's shader runs on this device and reports a RuntimeProbeStatus through a
 * callback. It resolves the shader with resolveProbePair and returns a cached PASS or FAIL from
 * checkProbe when one exists. Otherwise it posts runProbe on the anchor view with a 100 ms delay,
 * optionally behind a loading dialog. Early exits report UNTESTED, except remote mode, which
 * reports FAIL. Each probe result is also reported as a ShaderEvent.
 */
package com.lorrelix.ime.shader

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorrelix.api.ApiConfig
import com.lorrelix.baselibrary.utils.EventTracker
import com.lorrelix.baselibrary.utils.LoadingDialogHelper
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.glsl.filament.util.ShaderLogger
import com.lorrelix.softkeyboard.skin.Skin

object ShaderProbeDetector {

    val TAG = "Shader.ProbeDetect"

    /**
     * The anchor's context must itself be an AppCompatActivity. If that activity is finishing or
     * destroyed before or after the probe, the callback is not called at all.
     */
    fun detectShader(
        anchor: View?,
        skin: Skin?,
        showLoading: Boolean = true,
        onDetectComplete: (FilamentKeyboardEffectController.RuntimeProbeStatus) -> Unit
    ) {
        val view = anchor
        val targetSkin = skin
        if (view == null || targetSkin == null) {
            onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED)
            return
        }
        if (ApiConfig.getInstance().isRemoteEnabled) {
            onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.FAIL)
            return
        }

        val context: Context = view.context
            ?: run {
                onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED)
                return
            }
        val pair = resolveProbePair(context, targetSkin)
        if (pair == null) {
            onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED)
            return
        }

        val shaderId = pair.first
        val shaderPath = pair.second
        if (shaderId.isEmpty() || shaderPath.isEmpty()) {
            onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED)
            return
        }

        // A view context that is only a wrapper around the activity fails this cast and yields
        // UNTESTED.
        val activity = context as? AppCompatActivity
            ?: run {
                onDetectComplete(FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED)
                return
            }

        // A cached PASS or FAIL returns at once; UNTESTED falls through to a fresh probe.
        val cachedStatus = FilamentKeyboardEffectController.checkProbe(activity, shaderId, shaderPath)
        when (cachedStatus) {
            FilamentKeyboardEffectController.RuntimeProbeStatus.PASS -> {
                onDetectComplete(cachedStatus)
                ShaderLogger.debug(TAG, "已成功：$shaderId")
                return
            }

            FilamentKeyboardEffectController.RuntimeProbeStatus.FAIL -> {
                onDetectComplete(cachedStatus)
                ShaderLogger.debug(TAG, "已失败：$shaderId")
                return
            }

            FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED -> Unit
        }

        // The dialog is shown before the delay, so each path inside the posted block hides it
        // again when showLoading is set.
        if (showLoading) {
            LoadingDialogHelper.getInstance().show(activity)
        }
        view.postDelayed({
            // If the activity is gone, the dialog is hidden and the callback is not called.
            if (activity.isFinishing || activity.isDestroyed) {
                if (showLoading) {
                    LoadingDialogHelper.getInstance().hide()
                }
                return@postDelayed
            }
            ShaderLogger.debug(TAG, "开始检测：$shaderId")
            FilamentKeyboardEffectController.runProbe(activity, shaderId, shaderPath) { status, message ->
                if (showLoading) {
                    LoadingDialogHelper.getInstance().hide()
                }
                // The event is reported before the lifecycle check, so results are recorded even
                // if the activity closed during the probe. Any non-PASS result adds the id,
                // SHADER_VERSION and the probe message.
                EventTracker((context as AppCompatActivity).application)
                    .setCategory("ShaderEvent")
                    .put("probeResult", status.name)
                    .apply {
                        if (status != FilamentKeyboardEffectController.RuntimeProbeStatus.PASS) {
                            put(
                                "probeFail",
                                "id:" + shaderId + ",v:" + FilamentKeyboardEffectController.SHADER_VERSION + ",reason:" + message
                            )
                        }
                    }
                    .report()
                if (activity.isFinishing || activity.isDestroyed) {
                    return@runProbe
                }
                // A probe returning UNTESTED is logged as a failure, but its status is passed to
                // the callback unchanged.
                when (status) {
                    FilamentKeyboardEffectController.RuntimeProbeStatus.PASS ->{
                        onDetectComplete(status)
                        ShaderLogger.debug(TAG, "成功：$shaderId")
                    }
                    FilamentKeyboardEffectController.RuntimeProbeStatus.FAIL,
                    FilamentKeyboardEffectController.RuntimeProbeStatus.UNTESTED -> {
                        onDetectComplete(status)
                        ShaderLogger.debug(TAG, "失败：$shaderId=>$message")
                    }
                }
            }
        }, 100L)
    }
}
