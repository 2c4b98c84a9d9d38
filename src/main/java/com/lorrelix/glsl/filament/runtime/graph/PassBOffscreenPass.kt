/*
 * Renders pass B offscreen, but only when the caller invokes drawWithInput with a non-null input
 * texture; renderFrame does nothing. preparePass receives that input as readTexture and this
 * node's getReadTexture() as writeTexture. The output is bound as the main pass's second texture,
 * and its view is queued ahead of the main view. Activation and buffer reallocation rebind the
 * primary texture as the second texture. Resize calls setClick and release calls clearClick.
 */
package com.lorrelix.glsl.filament.runtime.graph

import com.google.android.filament.Texture
import com.google.android.filament.View
import com.lorrelix.glsl.filament.config.ChannelConfig
import com.lorrelix.glsl.filament.config.PassConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import runtime.shader.RuntimeContext
import java.nio.ByteBuffer

/**
 * Pass B 离屏渲染节点
 *
 * 负责 Pass B 的离屏渲染，输出纹理绑定为主通道的第二个纹理。
 */
class PassBOffscreenPass(
    ctx: RuntimeContext,
    mainPass: PassImageNode
) : BaseOffscreenPassNode(ctx, mainPass) {

    /** Pass B 输出纹理 */
    val outputTexture: Texture? get() = getPrimaryTexture()

    /**
     * Same condition allocateForPack uses to include pass B in the budget.
     */
    override fun isCompatible(pack: ShaderPackage): Boolean =
        pack.config.passBConfig != null && pack.passBBuffer != null

    override fun loadPassConfig(pack: ShaderPackage): PassConfig? = pack.config.passBConfig

    override fun loadShaderBytecode(pack: ShaderPackage): ByteBuffer? = pack.passBBuffer

    override fun loadChannelConfigs(pack: ShaderPackage): List<ChannelConfig>? =
        pack.config.channels?.b

    override fun onActivated(pack: ShaderPackage) {
        getPrimaryTexture()?.let { mainPass.setSecondTexture(it, null) }
    }

    override fun onResized(newScreenW: Int, newScreenH: Int) {
        mainPass.setClick(newScreenW, newScreenH)
    }

    /**
     * Pass B holds no per-frame or borrowed state, so there is nothing to reset.
     */
    override fun onDeactivated() {
    }

    override fun renderFrame() {
        // no-op: 渲染在 drawWithInput() 中完成
    }

    override fun onBuffersReallocated() {
        // Rebinds after a buffer reset so the main pass samples the current getPrimaryTexture().
        getPrimaryTexture()?.let { mainPass.setSecondTexture(it, null) }
    }

    override fun onRelease() {
        mainPass.clearClick()
    }

    /**
     * 绘制 Pass B
     *
     * @param preMainViews 收集本帧需先于主通道渲染的视图
     * @param bInitialInput B 的输入纹理，为 null 时不绘制
     */
    fun drawWithInput(
        preMainViews: MutableList<View>,
        bInitialInput: Texture?
    ) {
        // With no input, frameRequested is left unchanged from its previous value.
        if (bInitialInput == null) return

        val snapshot = preparePass(
            readTexture = bInitialInput,
            writeTexture = getReadTexture(),
        )
        // frameRequested records whether this frame was actually prepared.
        frameRequested = snapshot != null
        if (snapshot == null) return

        mainPass.setSecondTexture(snapshot.outputState, null)
        preMainViews.add(snapshot.view)
    }
}
