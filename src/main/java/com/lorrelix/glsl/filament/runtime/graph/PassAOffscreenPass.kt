/*
 * Renders pass A offscreen within collectPreMainViews each frame, which leaves renderFrame empty.
 * It passes getReadTexture() as readTexture and the borrowed inputTexture as writeTexture to
 * preparePass. Each successful frame sets passATexture, binds the output as the main pass's first
 * texture and queues the pass's view ahead of the main view. Activation and buffer reallocation
 * rebind the primary texture. Deactivation drops the frame output and the borrowed input. Resize
 * calls setPointer on the main pass and release calls clearPointer.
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
 * Pass A 离屏渲染节点
 *
 * 负责 Pass A 的离屏渲染，输出纹理绑定为主通道的第一个纹理。
 *
 * 资源管理：
 * - inputTexture 只借用指向，不持有所有权，不参与释放
 */
class PassAOffscreenPass(
    ctx: RuntimeContext,
    mainPass: PassImageNode
) : BaseOffscreenPassNode(ctx, mainPass) {
    /** 本帧 Pass A 渲染出的纹理，未渲染时为 null */
    var passATexture: Texture? = null
        /**
         * Only this node updates it, once per frame in collectPreMainViews.
         */
        private set

    /** Pass A 的输出纹理 */
    val outputTexture: Texture? get() = getPrimaryTexture()

    /** 借用的输入纹理（须由外部保证生命周期覆盖本节点） */
    private var inputTexture: Texture? = null

    /**
     * Stores the reference only; the caller keeps ownership and the texture is never released
     * here.
     */
    fun setInputTexture(texture: Texture?) {
        inputTexture = texture
    }

    override fun collectPreMainViews(frameTime: Long, preMainViews: MutableList<View>) {
        // Cleared first so that a frame where preparation fails exposes no stale output.
        passATexture = null

        val snapshot = preparePass(
            readTexture = getReadTexture(),
            writeTexture = inputTexture,
        )
        // frameRequested records whether this frame was actually prepared.
        frameRequested = snapshot != null
        if (snapshot == null) return

        passATexture = snapshot.outputState
        mainPass.setFirstTexture(snapshot.outputState, null)
        preMainViews.add(snapshot.view)
    }

    /**
     * Same condition allocateForPack uses to include pass A in the budget.
     */
    override fun isCompatible(pack: ShaderPackage): Boolean =
        pack.config.passAConfig != null && pack.passABuffer != null

    override fun loadPassConfig(pack: ShaderPackage): PassConfig? = pack.config.passAConfig

    override fun loadShaderBytecode(pack: ShaderPackage): ByteBuffer? = pack.passABuffer

    override fun loadChannelConfigs(pack: ShaderPackage): List<ChannelConfig>? =
        pack.config.channels?.a

    override fun onActivated(pack: ShaderPackage) {
        getPrimaryTexture()?.let { mainPass.setFirstTexture(it, null) }
    }

    override fun onResized(newScreenW: Int, newScreenH: Int) {
        mainPass.setPointer(newScreenW, newScreenH)
    }

    override fun onDeactivated() {
        passATexture = null
        inputTexture = null
    }

    override fun renderFrame() {
        // no-op: 渲染已在 collectPreMainViews() 中完成
    }

    /**
     * Clears the frame output and rebinds the current primary texture, so the main pass does not
     * keep sampling the previous binding.
     */
    override fun onBuffersReallocated() {
        passATexture = null
        getPrimaryTexture()?.let { mainPass.setFirstTexture(it, null) }
    }

    override fun onRelease() {
        mainPass.clearPointer()
    }
}
