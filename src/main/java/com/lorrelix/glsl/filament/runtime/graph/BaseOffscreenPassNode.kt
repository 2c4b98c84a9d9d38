/*
 * Runs a fragment shader into a pair of same-sized offscreen textures that alternate between being
 * read and written, so each frame can sample the previous result. activate rebuilds everything: it
 * tears down prior state, loads config and material bytecode through subclass hooks, builds a
 * scene with an orthographic camera and a full-screen quad, then allocates zero-filled ping-pong
 * buffers. A subclass requests a frame with markFrameRequested. onFrame then swaps the buffers if
 * the last preparePass wrote one, and calls renderFrame, which uses preparePass to inject
 * uniforms, bind channel textures and point the view at the write target. deactivate runs the
 * subclass release hooks first, then destroys the scene and buffers.
 */
package com.lorrelix.glsl.filament.runtime.graph

import com.google.android.filament.Camera
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderTarget
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.VertexBuffer
import com.google.android.filament.View
import com.google.android.filament.Viewport
import com.lorrelix.glsl.filament.config.ChannelConfig
import com.lorrelix.glsl.filament.config.PassConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.InputUniforms
import com.lorrelix.glsl.filament.input.ShaderInputBridge
import runtime.shader.RuntimeContext

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Filament 离屏缓冲 Pass 节点基类。
 * 管理 pingpong 缓冲的分配、swap、uniform 注入和帧渲染框架。
 *
 * 子类需实现：
 * - [loadPassConfig] / [loadShaderBytecode] — 加载配置和 shader 字节码
 * - [loadChannelConfigs] — 加载通道采样配置
 * - [isCompatible] — 判断着色器包是否兼容
 * - [onActivated] — 基础资源创建完成后创建子类自己的资源
 * - [onRelease] — 释放子类持有的场景级资源
 * - [onDeactivated] — 清理子类的帧级状态
 * - [onResized] — 缓冲重新分配后的回调
 * - [renderFrame] — 通过 [preparePass] 获取准备好的 pass 句柄，再注入专属纹理并执行渲染
 *
 * 可选覆写：
 * - [onBuffersReallocated] — 尺寸变化导致缓冲重新分配后的回调
 */
abstract class BaseOffscreenPassNode(
    /** 渲染运行时上下文。 */
    protected val renderContext: RuntimeContext,
    /** 主 Pass 引用，提供激活状态和输入 uniform 数据。 */
    protected val mainPass: PassImageNode,
) : RenderNode {

    /**
     * True only when the active material declares an iChannelKeyboard parameter. It is set in
     * initMaterial and cleared in deactivate, and callers can read it to decide whether to supply
     * a keyboard texture.
     */
    var usesKeyboard = false
        private set

    // ---- 通道配置 ----
    private var channelConfigs: List<ChannelConfig>? = null
    /**
     * Samplers resolved from the channel configs in initMaterial; preparePass falls back to
     * defaultSampler whenever one is null.
     */
    private var channelASampler: TextureSampler? = null
    private var channelBSampler: TextureSampler? = null
    private var keyboardSampler: TextureSampler? = null
    /**
     * Supplied from outside through setKeyboardTexture; when the override sampler is set, it wins
     * over keyboardSampler.
     */
    private var keyboardTexture: Texture? = null
    private var keyboardSamplerOverride: TextureSampler? = null
    /**
     * Record whether the material declares iChannelA and iChannelB, so preparePass only sets
     * parameters that exist.
     */
    private var hasChannelA = false
    private var hasChannelB = false

    // ---- 子类通过 setter 维护的纹理和尺寸 ----
    protected var textures: Map<String, Texture?> = emptyMap()
    /**
     * Current buffer size, kept at least 1 in each axis by resizeBuffers. A resize before
     * activation only records the size, and activate later allocates at that size.
     */
    protected var width = 1
    protected var height = 1

    // ---- Filament 资源 ----
    private var uniformBridge: ShaderInputBridge? = null
    private var scene: Scene? = null
    private var view: View? = null
    private var camera: Camera? = null
    private var material: Material? = null
    private var materialInstance: MaterialInstance? = null
    /**
     * Zero means no quad entity exists; releaseScene checks this before destroying it.
     */
    private var renderableEntity = 0
    private var vertexBuffer: VertexBuffer? = null
    private var indexBuffer: IndexBuffer? = null
    /**
     * The two ping-pong textures; bufferIndex decides which one is read and which is written.
     */
    private var bufferTextureA: Texture? = null
    private var bufferTextureB: Texture? = null
    private var renderTargetA: RenderTarget? = null
    private var renderTargetB: RenderTarget? = null
    // ---- 缓冲管理 ----
    private var stateFormat: StateFormat? = null
    /**
     * External texture bindings built from the material and channel configs; preparePass applies
     * them every frame together with the current textures map.
     */
    private var channelBindings: List<PassUtil.ExternalChannelBinding> = emptyList()
    /**
     * Token returned by the uniform bridge and passed back as lastVersion on the next call; it is
     * reset to -1 on each activation.
     */
    private var uniformBlockId = -1
    /**
     * 0 means read A and write B; 1 means read B and write A.
     */
    private var bufferIndex = 0
    /**
     * Set by preparePass and consumed by flipBuffers, so a swap happens only after a pass was
     * actually prepared.
     */
    private var swapPending = false
    protected var frameRequested = false
    /**
     * Byte size of both buffers, recomputed on allocation and zeroed on release.
     */
    private var estimatedBytes = 0L
    private val defaultSampler = PassUtil.getDefaultSampler()

    /** 主 Pass 纹理尺寸变化回调；离屏节点忽略该通知。 */
    final override fun onViewportChanged(width: Int, height: Int) {
        // 主 Pass 尺寸变化只表示视口变了，离屏缓冲尺寸由子类决定。
    }

    /** 消费帧请求标记：交换读写缓冲后渲染一帧。 */
    final override fun onFrame(frameTimeNanos: Long) {
        // Without a pending request nothing renders and the buffers are not swapped.
        if (!frameRequested) {
            return
        }
        // Swapping first turns last frame's write texture into this frame's read texture. Example:
        // at index 0 the pass wrote B; after the flip the index is 1, so B is read and A is
        // written.
        flipBuffers()
        // Cleared before renderFrame so the subclass can request another frame from inside it.
        frameRequested = false
        renderFrame()
    }

    /** 返回双缓冲的粗略显存占用。 */
    final override fun getEstimatedBytes(): Long {
        return estimatedBytes
    }

    /** 切换 Shader 包时完整重建场景和缓冲资源。 */
    final override fun activate(pack: ShaderPackage) {
        // Teardown always comes first, so a rejected pack or a null config or bytecode leaves the
        // node with no resources.
        deactivate()
        if (!mainPass.isActive() || !isCompatible(pack)) {
            return
        }
        val passConfig = loadPassConfig(pack) ?: return
        val bytecode = loadShaderBytecode(pack) ?: return
        // Must come before initMaterial, which resolves samplers and external bindings from these
        // configs.
        channelConfigs = loadChannelConfigs(pack)
        // Any name other than "rgba8" gives a half-float format.
        stateFormat = createStateFormat(passConfig.stateFormat)
        uniformBlockId = -1
        initMaterial(bytecode)
        // Uses the width and height stored by earlier resizes, or 1x1 if there were none.
        allocateBuffers(width, height, stateFormat ?: return)
        onResized(width, height)
        onActivated(pack)
    }

    final override fun setUniformBridge(uniformBridge: ShaderInputBridge) {
        this.uniformBridge = uniformBridge
    }

    /**
     * 设置键盘纹理，用于读取 iChannelKeyboard Sampler2D。
     */
    fun setKeyboardTexture(texture: Texture?, sampler: TextureSampler?) {
        keyboardTexture = texture
        keyboardSamplerOverride = sampler
    }

    /** 替换外部通道纹理表。 */
    fun updateTextures(textures: Map<String, Texture?>) {
        this.textures = textures
    }

    /** 设置帧请求标记。 */
    protected fun markFrameRequested(requested: Boolean) {
        frameRequested = requested
    }

    /**
     * 调整离屏缓冲尺寸；缓冲已分配时同步视口并重新分配缓冲。
     */
    fun resizeBuffers(width: Int, height: Int) {
        // Zero or negative sizes become 1.
        val targetWidth = width.coerceAtLeast(1)
        val targetHeight = height.coerceAtLeast(1)
        if (targetWidth == this.width && targetHeight == this.height) {
            return
        }
        this.width = targetWidth
        this.height = targetHeight
        // Before activation only the size is stored; no GPU work happens.
        val format = stateFormat ?: return
        val currentView = view
        if (currentView != null && bufferTextureA != null && bufferTextureB != null) {
            currentView.setViewport(Viewport(0, 0, targetWidth, targetHeight))
            // Reallocation replaces both buffers with zero-filled ones and resets bufferIndex, so
            // accumulated content is lost on every real resize.
            allocateBuffers(this.width, this.height, format)
            onBuffersReallocated()
            onResized(this.width, this.height)
        }
    }

    /**
     * 收集当前材质声明过的输入 uniform 名称。
     */
    fun collectAvailableChannels(out: MutableSet<String>) {
        // Only adds names the material declares and never clears out, so callers can merge results
        // from several nodes into one set.
        val mat = material ?: return
        for (name in InputUniforms.INSTANCE.uniformNames) {
            if (mat.hasParameter(name)) {
                out.add(name)
            }
        }
    }

    /**
     * 每帧渲染流程，不同效果类型各自实现渲染策略。
     * 通常先调用 [preparePass]，再注入本帧专属纹理和 uniform 并提交渲染。
     */
    protected abstract fun renderFrame()

    // ======== 以下为共享流程的辅助方法，供子类 renderFrame 调用 ========

    /**
     * 准备一次离屏 Pass 渲染。
     * 统一处理：uniform 注入 → 输入纹理绑定 → RenderTarget 设置。
     * 子类在此基础上叠加自己的专属纹理注入和 uniform 更新逻辑。
     *
     * @param readTexture   绑定到 iChannelA 的输入纹理
     * @param writeTexture  绑定到 iChannelB 的输入纹理
     * @return [PreparedPass] 封装准备好的视图和输出 state，资源未就绪时返回 null
     */
    protected fun preparePass(
        readTexture: Texture?,
        writeTexture: Texture?,
    ): PreparedPass? {
        // Both the write texture and the write target follow bufferIndex as it stands before the
        // next swap; the same texture is returned as outputState.
        val writeTarget = getWriteTexture()
        val writeRt = getWriteRenderTarget()
        val material = materialInstance
        val v = view
        val currentMaterial = this.material
        // Returns null while inactive or before buffers and material exist, and in that case no
        // swap is scheduled.
        if (writeTarget == null || writeRt == null || material == null || v == null || currentMaterial == null) {
            return null
        }

        // 注入统一的时间/输入 uniform。
        injectUniforms(material)

        val sampler = channelASampler ?: defaultSampler
        val samplerB = channelBSampler ?: defaultSampler
        val keyboardSamp = keyboardSampler ?: defaultSampler
        val keyboardTex = keyboardTexture

        // 着色器声明了对应通道时绑定输入纹理。
        if (hasChannelA && readTexture != null) {
            material.setParameter("iChannelA", readTexture, sampler)
        }
        if (hasChannelB && writeTexture != null) {
            material.setParameter("iChannelB", writeTexture, samplerB)
        }

        // 识别到 iChannelKeyboard 时绑定键盘纹理
        if (usesKeyboard && keyboardTex != null) {
            // A sampler passed with setKeyboardTexture takes precedence over the configured or
            // default one.
            val samp = keyboardSamplerOverride ?: keyboardSamp
            material.setParameter("iChannelKeyboard", keyboardTex, samp)
        }

        PassUtil.bindExternalTextures(material, textures, channelBindings)

        // 设置写入目标，并标记下一帧需要交换缓冲。
        v.setRenderTarget(writeRt)
        // Records that the write target was used, so the next onFrame swaps roles.
        swapPending = true

        return PreparedPass(v, writeTarget)
    }

    // ======== 内部实现 ========

    final override fun deactivate() {
        // Per-pack state is cleared before the subclass hooks run.
        frameRequested = false
        uniformBridge = null
        channelConfigs = null
        channelBindings = emptyList()
        hasChannelA = false
        hasChannelB = false
        usesKeyboard = false
        channelASampler = null
        channelBSampler = null
        keyboardSampler = null
        keyboardTexture = null
        keyboardSamplerOverride = null
        stateFormat = null
        // The subclass hooks run while the base view, material and buffers still exist; the base
        // resources are destroyed only afterwards.
        onRelease()
        onDeactivated()
        releaseScene()
        releaseBuffers()
    }

    /** 初始化视图、相机、材质和 Entity。 */
    private fun initMaterial(bytecode: ByteBuffer) {
        val engine = renderContext.engine
        // Each activation creates a new scene, view and camera, and releaseScene destroys them.
        scene = engine.createScene()
        view = engine.createView().also {
            it.setScene(scene)
            // Turns off the view's post-processing so it is not applied to the offscreen output.
            it.setPostProcessingEnabled(false)
            it.setViewport(Viewport(0, 0, width, height))
        }
        camera = engine.createCamera(engine.getEntityManager().create()).also {
            // An orthographic projection over -1..1 in x and y frames the full-screen quad.
            it.setProjection(Camera.Projection.ORTHO, -1.0, 1.0, -1.0, 1.0, 0.0, 10.0)
        }
        view?.setCamera(camera)

        val mat = Material.Builder().payload(bytecode, bytecode.remaining()).build(engine).also {
            material = it
        }
        materialInstance = mat.createInstance()
        // Parameter presence decides which channels preparePass binds.
        hasChannelA = mat.hasParameter("iChannelA")
        hasChannelB = mat.hasParameter("iChannelB")
        usesKeyboard = mat.hasParameter("iChannelKeyboard")
        channelASampler = PassUtil.findChannelSampler(channelConfigs, "iChannelA", defaultSampler)
        channelBSampler = PassUtil.findChannelSampler(channelConfigs, "iChannelB", defaultSampler)
        keyboardSampler = PassUtil.findChannelSampler(channelConfigs, "iChannelKeyboard", defaultSampler)
        channelBindings = PassUtil.buildExternalBindings(mat, channelConfigs, defaultSampler)

        // releaseScene destroys these buffers, so a new pair is built on each activation.
        ensureVertexBuffers(engine)
        // If any prerequisite is null, the method returns without storing an entity, and
        // renderableEntity stays 0.
        renderableEntity = PassUtil.createQuadEntity(
            engine,
            scene ?: return,
            vertexBuffer ?: return,
            indexBuffer ?: return,
            materialInstance ?: return,
        )
    }

    /** 创建 pingpong 缓冲纹理和 RenderTarget。 */
    private fun allocateBuffers(requestedWidth: Int, requestedHeight: Int, format: StateFormat) {
        // Frees any previous pair first, so calling this again during a resize replaces the old
        // buffers.
        releaseBuffers()
        val engine = renderContext.engine
        val targetWidth = requestedWidth.coerceAtLeast(1)
        val targetHeight = requestedHeight.coerceAtLeast(1)

        // COLOR_ATTACHMENT lets the texture back a render target, SAMPLEABLE lets the next frame
        // read it, and UPLOADABLE allows the zero upload below.
        bufferTextureA = Texture.Builder()
            .width(targetWidth)
            .height(targetHeight)
            .levels(1)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(format.internalFormat)
            .usage(
                Texture.Usage.COLOR_ATTACHMENT or
                    Texture.Usage.SAMPLEABLE or
                    Texture.Usage.UPLOADABLE,
            )
            .build(engine)
        bufferTextureB = Texture.Builder()
            .width(targetWidth)
            .height(targetHeight)
            .levels(1)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(format.internalFormat)
            .usage(
                Texture.Usage.COLOR_ATTACHMENT or
                    Texture.Usage.SAMPLEABLE or
                    Texture.Usage.UPLOADABLE,
            )
            .build(engine)

        renderTargetA = RenderTarget.Builder()
            .texture(RenderTarget.AttachmentPoint.COLOR, bufferTextureA!!)
            .build(engine)
        renderTargetB = RenderTarget.Builder()
            .texture(RenderTarget.AttachmentPoint.COLOR, bufferTextureB!!)
            .build(engine)

        // One block of zeros, 4 channels per pixel. Example: 256x128 with rgba16f (2 bytes per
        // channel) gives 256*128*4*2 = 262144 bytes, computed in Int.
        val clearPixels = ByteBuffer.allocateDirect(
            targetWidth * targetHeight * 4 * format.bytesPerChannel,
        ).order(ByteOrder.nativeOrder())
        clearPixels.put(ByteArray(targetWidth * targetHeight * 4 * format.bytesPerChannel))
        (clearPixels as Buffer).rewind()
        // A gets a duplicate, so both descriptors share the same zero bytes but keep separate
        // positions.
        bufferTextureA!!.setImage(
            engine,
            0,
            Texture.PixelBufferDescriptor(clearPixels.duplicate(), Texture.Format.RGBA, format.uploadType),
        )
        bufferTextureB!!.setImage(
            engine,
            0,
            Texture.PixelBufferDescriptor(clearPixels, Texture.Format.RGBA, format.uploadType),
        )

        // A fresh pair starts by reading A and writing B, with no swap pending.
        bufferIndex = 0
        swapPending = false
        // Counts both buffers in Long; the 256x128 rgba16f example gives 524288.
        estimatedBytes = targetWidth.toLong() * targetHeight * 4L * format.bytesPerChannel * 2L
    }

    private fun releaseScene() {
        val engine = renderContext.engine
        // The entity is removed from the scene before the scene is destroyed, and it is destroyed
        // in both the engine and the entity manager.
        if (renderableEntity != 0 && scene != null) {
            scene?.removeEntity(renderableEntity)
            engine.destroyEntity(renderableEntity)
            EntityManager.get().destroy(renderableEntity)
            renderableEntity = 0
        }
        // The instance is destroyed before the material it was created from.
        materialInstance?.let(engine::destroyMaterialInstance)
        material?.let(engine::destroyMaterial)
        materialInstance = null
        material = null
        if (view != null) {
            engine.destroyView(view ?: return)
        }
        if (scene != null) {
            engine.destroyScene(scene ?: return)
        }
        view = null
        scene = null
        if (camera != null) {
            // The camera component and its entity are destroyed separately.
            engine.destroyCameraComponent(camera?.getEntity() ?: return)
            EntityManager.get().destroy(camera?.getEntity() ?: return)
        }
        camera = null
        vertexBuffer?.let(engine::destroyVertexBuffer)
        indexBuffer?.let(engine::destroyIndexBuffer)
        vertexBuffer = null
        indexBuffer = null
    }

    private fun releaseBuffers() {
        val engine = renderContext.engine
        // Resets the swap state along with the textures, so no later flip points at freed buffers.
        swapPending = false
        bufferIndex = 0
        estimatedBytes = 0L
        bufferTextureA?.let(engine::destroyTexture)
        bufferTextureB?.let(engine::destroyTexture)
        renderTargetA?.let(engine::destroyRenderTarget)
        renderTargetB?.let(engine::destroyRenderTarget)
        bufferTextureA = null
        bufferTextureB = null
        renderTargetA = null
        renderTargetB = null
    }

    /** 创建全屏顶点数据，用于 Entity 渲染。 */
    private fun ensureVertexBuffers(engine: Engine) {
        // Builds the quad only when it is missing; the vertex data is chosen per engine backend.
        if (vertexBuffer != null && indexBuffer != null) {
            return
        }
        val vertices = PassUtil.getBackendQuadVertices(engine.backend)
        PassUtil.createQuadBuffers(engine, vertices).also {
            vertexBuffer = it.vertexBuffer
            indexBuffer = it.indexBuffer
        }
    }

    /** 获取当前可读纹理。 */
    protected fun getReadTexture(): Texture? {
        return if (bufferIndex == 0) bufferTextureA else bufferTextureB
    }

    /** 获取当前主纹理，与 [getReadTexture] 返回同一缓冲。 */
    protected fun getPrimaryTexture(): Texture? {
        // Returns the same texture as getReadTexture. Both read bufferIndex at call time, so a
        // value fetched before onFrame's flip names the other buffer afterwards.
        return if (bufferIndex == 0) bufferTextureA else bufferTextureB
    }

    private fun getWriteTexture(): Texture? {
        return if (bufferIndex == 0) bufferTextureB else bufferTextureA
    }

    private fun getWriteRenderTarget(): RenderTarget? {
        return if (bufferIndex == 0) renderTargetB else renderTargetA
    }

    /**
     * Does nothing unless preparePass succeeded since the last swap, so a frame whose preparePass
     * returned null keeps the same read buffer.
     */
    private fun flipBuffers() {
        if (!swapPending) {
            return
        }
        bufferIndex = 1 - bufferIndex
        swapPending = false
    }

    /** 注入引擎内置 uniform，同时传入当前离屏缓冲尺寸。 */
    private fun injectUniforms(material: MaterialInstance) {
        // Throws if no bridge is set. activate calls deactivate, which clears the bridge, so
        // setUniformBridge has to be called after each activate and before rendering.
        val bridge = requireNotNull(uniformBridge) {
            "Offscreen pass requires ShaderInputBridge for unified time/input injection."
        }
        // Passes the main pass size, pointer and click values, and this node's own buffer size as
        // floats. The returned id is stored and sent back as lastVersion on the next call.
        uniformBlockId = bridge.applyUniforms(
            instance = material,
            inputResolution = mainPass.getWidth(),
            valueA = mainPass.getHeight(),
            resolutionAWidth = mainPass.getPointerX(),
            resolutionAHeight = mainPass.getPointerY(),
            resolutionBWidth = mainPass.getClickX(),
            resolutionBHeight = mainPass.getClickY(),
            touchResolutionWidth = width.toFloat(),
            touchResolutionHeight = height.toFloat(),
            rebind = false,
            lastVersion = uniformBlockId,
        )
    }

    /** 尺寸变化导致缓冲重新分配后调用，默认无操作。 */
    protected open fun onBuffersReallocated() {}

    /** 释放子类持有的场景级资源。 */
    protected abstract fun onRelease()

    /** 清理子类的帧级状态。 */
    protected abstract fun onDeactivated()

    /** 基础资源创建完成后调用，子类在此创建自己的资源。 */
    protected abstract fun onActivated(pack: ShaderPackage)

    /** 加载材质字节码，返回 null 时不激活。 */
    protected abstract fun loadShaderBytecode(pack: ShaderPackage): ByteBuffer?

    /** 加载 Pass 配置，返回 null 时不激活。 */
    protected abstract fun loadPassConfig(pack: ShaderPackage): PassConfig?

    /** 加载通道采样配置。 */
    protected abstract fun loadChannelConfigs(pack: ShaderPackage): List<ChannelConfig>?

    /** 缓冲重新分配完成后的回调，子类可在此同步其他尺寸相关资源。 */
    protected abstract fun onResized(width: Int, height: Int)

    /** 判断着色器包是否兼容。 */
    protected abstract fun isCompatible(pack: ShaderPackage): Boolean

    private fun createStateFormat(name: String): StateFormat {
        // Example: "rgba8" gives RGBA8, UBYTE and 1 byte per channel; "rgba16f" or any other
        // string gives RGBA16F, HALF and 2 bytes.
        return when (name) {
            "rgba8" -> StateFormat(Texture.InternalFormat.RGBA8, Texture.Type.UBYTE, 1)
            else -> StateFormat(Texture.InternalFormat.RGBA16F, Texture.Type.HALF, 2)
        }
    }

    /**
     * Returned by preparePass. The view already targets the write buffer, and outputState is that
     * buffer's texture.
     */
    protected data class PreparedPass(
        val view: View,
        val outputState: Texture,
    )

    /**
     * internalFormat sets the texture format, while uploadType and bytesPerChannel size the zero
     * upload and the memory estimate.
     */
    private data class StateFormat(
        val internalFormat: Texture.InternalFormat,
        val uploadType: Texture.Type,
        val bytesPerChannel: Int,
    )
}
