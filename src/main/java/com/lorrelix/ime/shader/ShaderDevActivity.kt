/*
 * Developer screen with four switches that read and write global rendering and API settings. Each
 * switch is set from the current value before its listener is attached, so that first assignment
 * does not run the listener. The three renderer switches show a toast saying the skin must be
 * cleared, while the remote switch saves its value with no toast.
 */
package com.lorrelix.ime.shader

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ShaderDebugBinding
import com.lorrelix.api.ApiConfig
import com.lorrelix.baselibrary.utils.toast.ToastUtils
import com.lorrelix.glsl.filament.RenderFlags
import com.lorrelix.glsl.filament.util.ShaderLogger

class ShaderDevActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ui = ShaderDebugBinding.inflate(layoutInflater)
        setContentView(ui.root)
        ui.vulkan.isChecked = RenderFlags.INSTANCE.isEnabled
        ui.vulkan.setOnCheckedChangeListener { _, isChecked ->
            RenderFlags.INSTANCE.isEnabled = isChecked
            ToastUtils.show(this, "clear skin to apply")
        }
        // Any level other than NONE shows as checked, but toggling writes only VERBOSE or NONE, so
        // any other level is replaced after one toggle.
        ui.showLog.isChecked = ShaderLogger.level != ShaderLogger.Level.NONE
        ui.showLog.setOnCheckedChangeListener { _, isChecked ->
            ShaderLogger.level = if (isChecked) ShaderLogger.Level.VERBOSE else ShaderLogger.Level.NONE
            ToastUtils.show(this, "clear skin to apply")
        }
        ui.showMetrics.isChecked = ImeShaderManager.debugEnabled
        ui.showMetrics.setOnCheckedChangeListener { _, isChecked ->
            ImeShaderManager.debugEnabled = isChecked
            ToastUtils.show(this, "clear skin to apply")
        }
        ui.remoteSwitch.isChecked = ApiConfig.getInstance().isRemoteEnabled
        ui.remoteSwitch.setOnCheckedChangeListener { _, isChecked ->
            ApiConfig.getInstance().setRemoteEnabled(isChecked)
        }
    }
}
