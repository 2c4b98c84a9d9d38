/*
 * Decides whether a shader may run on this device by combining the device policy, a per-shader
 * cache and, when nothing is cached, a real render test. The cache key joins the shader id, the
 * effect controller's ABI version and the current backend name, so a change of backend or ABI
 * version stops earlier results from applying. checkStatus is the read-only lookup, and probe adds
 * the test and reports a Status and a fail reason through the callback.
 */
package com.lorrelix.glsl.filament.guard

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.lorrelix.glsl.filament.FilamentKeyboardEffectController
import com.lorrelix.glsl.filament.RenderFlags
import com.lorrelix.glsl.filament.util.PreferenceStore

/**
 * 运行时硬件探测：首次使用某个 shader 时探测 GPU 能否稳定渲染，
 * 结果缓存为"该 shader 是否可用"的标志。
 */
object ShaderRuntimeProbe {

    /** shader 可用性状态 */
    enum class Status {
        /** 未探测 */
        UNTESTED,
        /** 探测通过，该 shader 可以渲染 */
        PASS,
        /** 探测失败，该 shader 在此设备上不可用 */
        FAIL
    }

    private fun buildCacheKey(shaderId: String): String {
        // For id wave on OpenGL, the key is wave, then @abi and the ABI version, then @opengl.
        return "$shaderId@abi${FilamentKeyboardEffectController.ABI_VERSION}@${backendName()}"
    }

    private fun toStatus(result: ShaderEngineProbe.ProbeResult): Status {
        // Status 2 maps to PASS and -1 to FAIL. Anything else, such as a cancel's 0, stays
        // UNTESTED, so the shader is probed again.
        return when (result.status) {
            2 -> Status.PASS
            -1 -> Status.FAIL
            else -> Status.UNTESTED
        }
    }

    fun isProbePassed(context: Context, shaderId: String, shaderPath: String): Boolean {
        return checkStatus(context, shaderId, shaderPath) == Status.PASS
    }

    fun backendName(): String {
        return if (RenderFlags.INSTANCE.isEnabled) {
            "vulkan"
        } else {
            "opengl"
        }
    }

    fun checkStatus(context: Context, shaderId: String, shaderPath: String): Status {
        val decision = ShaderDevicePolicy.decide(context)
        if (decision.blocked) return Status.FAIL

        val sid = shaderId.trim()
        val path = shaderPath.trim()
        if (sid.isBlank() || path.isBlank()) return Status.FAIL

        val cacheKey = buildCacheKey(sid)
        val cachedPath = PreferenceStore.getString(context.applicationContext, "probe", PreferenceStore.stringKey(cacheKey))
        // The cache stores the package path under the key. A missing entry or a different path
        // means the stored result is for another package, so it reads as UNTESTED.
        if (cachedPath != path) {
            return Status.UNTESTED
        }
        return toStatus(ShaderEngineProbe.queryProbeResult(context, cacheKey))
    }

    fun probe(
        activity: AppCompatActivity,
        shaderId: String,
        shaderPath: String,
        callback: (status: Status, failReason: String) -> Unit
    ) {
        // These block and parameter checks repeat those in checkStatus so the callback gets
        // device_blocked or invalid_param instead of probe_cached_fail.
        val decision = ShaderDevicePolicy.decide(activity)
        if (decision.blocked) {
            callback(Status.FAIL, "device_blocked")
            return
        }

        val sid = shaderId.trim()
        val path = shaderPath.trim()
        if (sid.isBlank() || path.isBlank()) {
            callback(Status.FAIL, "invalid_param")
            return
        }
        val cacheKey = buildCacheKey(sid)

        val cachedStatus = checkStatus(activity, sid, path)
        if (cachedStatus != Status.UNTESTED) {
            callback(cachedStatus, if (cachedStatus == Status.PASS) "" else "probe_cached_fail")
            return
        }

        // Heartbeats are ignored, and the cache key, not the bare id, is passed as the shader id.
        ShaderEngineProbe.runRealShaderTestAsync(
            context = activity,
            shaderId = cacheKey,
            shaderPath = path,
            onHeartbeat = {},
            onResult = {
                callback(toStatus(it), it.failReason)
            }
        )
    }
}
