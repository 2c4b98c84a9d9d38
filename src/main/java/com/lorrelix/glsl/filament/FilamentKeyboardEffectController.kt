package com.lorrelix.glsl.filament

import androidx.appcompat.app.AppCompatActivity
import com.lorrelix.glsl.filament.guard.ShaderRuntimeProbe

/** Entry of the skin screens into the shader probe: may this device run a skin's shader? */
object FilamentKeyboardEffectController {
    /** Version in the shader file names, "<id>.v<SHADER_VERSION>.fx". */
    const val SHADER_VERSION = 1

    /** Part of the probe cache key, so a new renderer build probes again. */
    const val ABI_VERSION = 1

    enum class RuntimeProbeStatus { UNTESTED, PASS, FAIL }

    private fun ShaderRuntimeProbe.Status.toRuntime() = RuntimeProbeStatus.valueOf(name)

    /** The stored result, without probing. */
    fun checkProbe(activity: AppCompatActivity, shaderId: String, shaderPath: String): RuntimeProbeStatus =
        ShaderRuntimeProbe.checkStatus(activity, shaderId, shaderPath).toRuntime()

    /** Probes the shader unless a result is stored, then reports the status and the failure reason. */
    fun runProbe(
        activity: AppCompatActivity,
        shaderId: String,
        shaderPath: String,
        callback: (RuntimeProbeStatus, String) -> Unit,
    ) {
        ShaderRuntimeProbe.probe(activity, shaderId, shaderPath) { status, reason -> callback(status.toRuntime(), reason) }
    }
}
