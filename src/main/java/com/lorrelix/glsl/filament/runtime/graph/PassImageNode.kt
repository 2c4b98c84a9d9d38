/*
 * Draws one full-screen quad with a material loaded from a shader package's image-pass payload, in
 * a Filament scene and view of its own, with an orthographic camera and most post effects off.
 * activate clears any earlier state, then builds the view, then the material, then the quad, then
 * binds the channel textures. Callers store textures, samplers and pointer or click positions in
 * fields and set dirty. Each setUniformBridge call rebinds the textures if dirty and then pushes
 * size and pointer values through the bridge. deactivate frees every engine object, and most
 * setters do nothing until activate has finished.
 */
package com.lorrelix.glsl.filament.runtime.graph

import com.google.android.filament.Camera
import com.google.android.filament.ColorGrading
import com.google.android.filament.EntityManager
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.ToneMapper
import com.google.android.filament.VertexBuffer
import com.google.android.filament.View
import com.google.android.filament.Viewport
import com.lorrelix.glsl.filament.config.ChannelConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.input.InputUniforms
import com.lorrelix.glsl.filament.input.ShaderInputBridge
import runtime.shader.RuntimeContext

import java.nio.ByteBuffer

class PassImageNode(private val ctx: RuntimeContext) : RenderNode {

    /**
     * True only between the end of activate and the next deactivate, so setters called during
     * setup or after teardown are ignored.
     */
    private var active = false

    private var scene: Scene? = null
    private var view: View? = null
    private var camera: Camera? = null
    private var colorGrading: ColorGrading? = null
    /**
     * Zero means no quad entity exists, and deactivate and loadMaterial both check for it.
     */
    private var entity = 0
    private var material: Material? = null
    private var materialInstance: MaterialInstance? = null
    private var vertexBuffer: VertexBuffer? = null
    private var indexBuffer: IndexBuffer? = null

    private var channels: List<ChannelConfig>? = null

    private var textureA: Texture? = null
    private var textureB: Texture? = null
    private var textureC: Texture? = null
    private var samplerA: TextureSampler? = null
    private var samplerB: TextureSampler? = null
    private var samplerC: TextureSampler? = null

    /**
     * Null means no pointer or click is known; these are passed to the bridge as they are and are
     * reset by deactivate or the clear methods.
     */
    private var pointerX: Float? = null
    private var pointerY: Float? = null
    private var clickX: Float? = null
    private var clickY: Float? = null

    private var samplerChannelA: TextureSampler? = null
    private var samplerChannelB: TextureSampler? = null
    private var samplerKeyboard: TextureSampler? = null
    /**
     * The index returned by the bridge's last applyUniforms call, sent back on the next call;
     * activate resets it to -1.
     */
    private var uniformIndex: Int = -1

    private var textures: Map<String, Texture> = emptyMap()

    private val defaultSampler: TextureSampler = PassUtil.getDefaultSampler()

    /**
     * Both start at 1 and change only through onViewportChanged while active, so the bridge and
     * computeOutputSize never see zero.
     */
    private var width: Int = 1
    private var height: Int = 1

    private var minScale: Float = 0.25f
    private var maxScale: Float = 0.5f

    private var dynamicResolution: Boolean = true

    // Set whenever channel textures or samplers change, so they get rebound on the next update.
    private var dirty = true

    private fun setupView() {
        scene = ctx.engine.createScene()
        // Post-processing follows the dynamic resolution flag, here and in applyDynamicResolution.
        view = ctx.engine.createView().apply {
            setScene(this@PassImageNode.scene)
            setPostProcessingEnabled(dynamicResolution)
        }
        camera = ctx.engine.createCamera(
            ctx.engine.getEntityManager().create()
        ).apply {
            setExposure(1f)
            // The fixed -1..1 box matches the quad to clip space whatever the viewport's aspect
            // ratio.
            setProjection(Camera.Projection.ORTHO, -1.0, 1.0, -1.0, 1.0, 0.0, 10.0)
        }
        view?.setCamera(camera)
        // A linear tone mapper is set as the color grading.
        val grading = ColorGrading.Builder()
            .toneMapper(ToneMapper.Linear())
            .build(ctx.engine)
        colorGrading = grading
        view?.setColorGrading(grading)
        disablePostEffects()
        applyDynamicResolution()
    }

    private fun setupGeometry() {
        // The vertex and index buffers are always created, but the entity is made only when both
        // the scene and the material instance exist, so loadMaterial must run first.
        val q = PassUtil.getQuadVertices()
        val quad = PassUtil.createQuadBuffers(ctx.engine, q)
        vertexBuffer = quad.vertexBuffer
        indexBuffer = quad.indexBuffer
        val sceneRef = scene ?: return
        val matInstance = materialInstance ?: return
        entity = PassUtil.createQuadEntity(
            ctx.engine,
            sceneRef,
            vertexBuffer!!,
            indexBuffer!!,
            matInstance,
        )
    }

    /**
     * Returns early if there is no view yet, so scale settings made before activate are stored and
     * applied when setupView runs.
     */
    private fun applyDynamicResolution() {
        val v = view ?: return
        val opts = v.getDynamicResolutionOptions()
        opts.enabled = dynamicResolution
        opts.homogeneousScaling = true
        opts.minScale = minScale
        opts.maxScale = maxScale
        opts.quality = View.QualityLevel.MEDIUM
        v.setDynamicResolutionOptions(opts)
        v.setPostProcessingEnabled(dynamicResolution)
    }

    /**
     * Each option group is read, changed and written back, because the view's setters take the
     * whole options object.
     */
    private fun disablePostEffects() {
        val v = view ?: return
        v.setAntiAliasing(View.AntiAliasing.NONE)
        v.setDithering(View.Dithering.NONE)
        val ms = v.getBloomOptions()
        ms.enabled = false
        v.setBloomOptions(ms)
        val dof = v.getDepthOfFieldOptions()
        dof.enabled = false
        v.setDepthOfFieldOptions(dof)
        val fog = v.getFogOptions()
        fog.enabled = false
        v.setFogOptions(fog)
        val ao = v.getAmbientOcclusionOptions()
        ao.enabled = false
        v.setAmbientOcclusionOptions(ao)
        val vig = v.getVignetteOptions()
        vig.enabled = false
        v.setVignetteOptions(vig)
    }

    private fun updateMaterialParams() {
        // Skips rebinding unless textures, samplers or the channel list changed since the last
        // bind.
        if (!dirty) return
        dirty = false
        val mat = material ?: return
        val matInstance = materialInstance ?: return
        // Explicit samplers win, then the channel config's sampler, then the default one.
        val samplerA = samplerA ?: samplerChannelA ?: defaultSampler
        val samplerB = samplerB ?: samplerChannelB ?: defaultSampler
        val samplerC = samplerC ?: samplerKeyboard ?: defaultSampler
        PassUtil.bindChannelTextures(
            mat,
            matInstance,
            textureA,
            samplerA,
            textureB,
            samplerB,
            textureC,
            samplerC,
            textures,
            channels,
            defaultSampler,
        )
    }

    /**
     * The sampler for each named channel comes from the channel list, with defaultSampler as the
     * fallback. updateMaterialParams uses it only when no explicit sampler was set.
     */
    private fun loadMaterial(buffer: ByteBuffer, channels: List<ChannelConfig>?) {
        this.channels = channels
        material = Material.Builder()
            .payload(buffer, buffer.remaining())
            .build(ctx.engine)
        materialInstance = material!!.createInstance()
        samplerChannelA =
            PassUtil.findChannelSampler(channels, "iChannelA", defaultSampler)
        samplerChannelB =
            PassUtil.findChannelSampler(channels, "iChannelB", defaultSampler)
        samplerKeyboard =
            PassUtil.findChannelSampler(channels, "iChannelKeyboard", defaultSampler)
        // During activate the entity is still 0 here, so this reassignment takes effect only if an
        // entity already exists.
        val ri = ctx.engine.getRenderableManager().getInstance(entity)
        if (ri != 0) {
            ctx.engine.getRenderableManager().setMaterialInstanceAt(ri, 0, materialInstance!!)
        }
    }

    fun setDynamicResolution(enabled: Boolean) {
        dynamicResolution = enabled
        applyDynamicResolution()
    }

    /**
     * Both bounds are clamped to 0.1..1 and max is raised to at least min. For example (0.05,
     * 0.02) becomes 0.1..0.1, and (0.6, 0.3) becomes 0.6..0.6.
     */
    fun setScaleRange(minScale: Float, maxScale: Float) {
        val min = minScale.coerceIn(0.1f, 1f)
        val max = maxScale.coerceIn(min, 1f)
        this.minScale = min
        this.maxScale = max
        applyDynamicResolution()
    }

    /**
     * Not guarded by active, so the map set before activate survives deactivate and is rebound by
     * activate.
     */
    fun setTextures(textures: Map<String, Texture>) {
        this.textures = textures
        dirty = true
    }

    fun setPointer(x: Int, y: Int) {
        if (!active) return
        pointerX = x.toFloat()
        pointerY = y.toFloat()
    }

    fun setClick(x: Int, y: Int) {
        if (!active) return
        clickX = x.toFloat()
        clickY = y.toFloat()
    }

    fun hasKeyboardChannel(): Boolean {
        val m = material ?: return false
        return m.hasParameter("iChannelKeyboard")
    }

    /**
     * Sizes below 1 are raised to 1, so (0, 480) gives a 1x480 viewport.
     */
    override fun onViewportChanged(width: Int, height: Int) {
        if (!active) return
        this.width = width.coerceAtLeast(1)
        this.height = height.coerceAtLeast(1)
        view?.setViewport(Viewport(0, 0, this.width, this.height))
        camera?.setProjection(Camera.Projection.ORTHO, -1.0, 1.0, -1.0, 1.0, 0.0, 10.0)
    }

    /**
     * Every release is guarded by null or 0, so this can run on a node that was never activated,
     * as activate does first. The renderable is removed and destroyed before its material
     * instance, and the instance before its material. textures, width, height and the scale
     * settings are kept.
     */
    override fun deactivate() {
        textureA = null
        samplerA = null
        textureB = null
        samplerB = null
        textureC = null
        samplerC = null
        pointerX = null
        pointerY = null
        clickX = null
        clickY = null
        channels = null
        samplerChannelA = null
        samplerChannelB = null
        samplerKeyboard = null
        dirty = true

        if (entity != 0) {
            scene?.remove(entity)
            ctx.engine.destroyEntity(entity)
            EntityManager.get().destroy(entity)
            entity = 0
        }
        materialInstance?.let { ctx.engine.destroyMaterialInstance(it) }
        materialInstance = null
        material?.let { ctx.engine.destroyMaterial(it) }
        material = null
        vertexBuffer?.let { ctx.engine.destroyVertexBuffer(it) }
        vertexBuffer = null
        indexBuffer?.let { ctx.engine.destroyIndexBuffer(it) }
        indexBuffer = null
        colorGrading?.let { ctx.engine.destroyColorGrading(it) }
        colorGrading = null
        view?.let { ctx.engine.destroyView(it) }
        scene?.let { ctx.engine.destroyScene(it) }
        view = null
        scene = null
        camera?.let {
            ctx.engine.destroyCameraComponent(it.getEntity())
            EntityManager.get().destroy(it.getEntity())
        }
        camera = null
        active = false
    }

    /**
     * Order matters: the view supplies the scene for the quad, the material instance must exist
     * before setupGeometry, and setTextures sets dirty so the flush that follows binds everything.
     */
    override fun activate(pack: ShaderPackage) {
        deactivate()
        uniformIndex = -1
        setupView()
        val buf = pack.passImageBuffer
        loadMaterial(buf, pack.config.channels?.main)
        setupGeometry()
        setTextures(textures)
        updateMaterialParams()
        active = true
    }

    override fun setUniformBridge(uniformBridge: ShaderInputBridge) {
        if (!active) return
        updateMaterialParams()
        val matInstance = materialInstance ?: return
        // The current width and height are passed twice and the returned index is kept for the
        // next call.
        uniformIndex = uniformBridge.applyUniforms(
            matInstance,
            width.toFloat(),
            height.toFloat(),
            pointerX,
            pointerY,
            clickX,
            clickY,
            width.toFloat(),
            height.toFloat(),
            false,
            uniformIndex,
        )
    }

    /**
     * Zero or negative requested sizes fall back to the last viewport size. For example, 800x600
     * with last scales [0.5, 0.6] uses s=0.5 and gives 400x300. A scale of 0.05 is clamped to 0.1,
     * and each side is at least 1.
     */
    override fun computeOutputSize(width: Int, height: Int, defaultScale: Float, out: IntArray) {
        val w = if (width <= 0) this.width else width
        val h = if (height <= 0) this.height else height
        // Prefer the view's last dynamic resolution scale; keep defaultScale if it is unavailable.
        val s = try {
            val scales = view?.getLastDynamicResolutionScale(null)
            if (scales != null && scales.size >= 2) {
                minOf(scales[0], scales[1]).coerceIn(0.1f, 1f)
            } else {
                defaultScale
            }
        } catch (_: Throwable) {
            defaultScale
        }
        // Truncates toward zero, so 333*0.5 gives 166.
        out[0] = (w.coerceAtLeast(1) * s).toInt().coerceAtLeast(1)
        out[1] = (h.coerceAtLeast(1) * s).toInt().coerceAtLeast(1)
    }

    /**
     * A null sampler lets the channel config's sampler or the default one apply at the next bind.
     */
    fun setFirstTexture(tex: Texture, sampler: TextureSampler?) {
        if (!active) return
        textureA = tex
        samplerA = sampler
        dirty = true
    }

    fun setSecondTexture(tex: Texture, sampler: TextureSampler?) {
        if (!active) return
        textureB = tex
        samplerB = sampler
        dirty = true
    }

    /**
     * Unlike the first two, this accepts a null texture, which clears the third channel's texture
     * at the next bind.
     */
    fun setThirdTexture(tex: Texture?, sampler: TextureSampler?) {
        if (!active) return
        textureC = tex
        samplerC = sampler
        dirty = true
    }

    /**
     * Not guarded by active, unlike setPointer.
     */
    fun clearPointer() {
        pointerX = null
        pointerY = null
    }

    fun clearClick() {
        clickX = null
        clickY = null
    }

    fun isActive(): Boolean = active

    /**
     * False before activate and after deactivate, because the view is null then.
     */
    fun isViewReady(): Boolean = view?.hasCamera() ?: false

    fun getView(): View? = view

    fun getClickX(): Float? = clickX

    fun getClickY(): Float? = clickY

    fun getPointerX(): Float? = pointerX

    fun getPointerY(): Float? = pointerY

    fun getWidth(): Float = width.toFloat()

    fun getHeight(): Float = height.toFloat()

    /**
     * Adds each input uniform name that the loaded material declares. It never clears out, so
     * results from several nodes collect in one set, and without a material nothing is added.
     */
    fun collectKeyboardChannels(out: MutableSet<String>) {
        val m = material ?: return
        for (name in InputUniforms.INSTANCE.uniformNames) {
            if (m.hasParameter(name)) {
                out.add(name)
            }
        }
    }
}
