/*
 * A Runnable that passes its captured arguments to ShaderEngineProbe.runTimeout; the Ref holders
 * are mutable boxes shared between whoever creates the task and that call.
 */
package com.lorrelix.glsl.filament.guard

import android.content.Context
import kotlin.jvm.internal.Ref

class ShaderProbeTask(
    val successFlag: Ref.BooleanRef,
    val timeoutFlag: Ref.BooleanRef,
    val appContext: Context,
    val shaderTag: String,
    val resultCode: Ref.IntRef,
    val onResult: (Boolean) -> Unit
) : Runnable {
    override fun run() {
        com.lorrelix.glsl.filament.guard.ShaderEngineProbe.runTimeout(
            successFlag,
            timeoutFlag,
            appContext,
            shaderTag,
            resultCode,
            onResult
        )
    }
}
