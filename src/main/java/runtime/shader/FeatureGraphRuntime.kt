/*
 * Drives a shader package through a primary image node and up to two offscreen passes, A and B.
 * The offscreen passes are created only when the primary is active and the budget allocator grants
 * them a size. loadPackage clears earlier state, builds the passes, then decodes channel images
 * into one cache shared by all three. bindUniforms builds or reuses a feature texture from the
 * input bridge and gives it to every pass. Each frame, update advances the offscreen passes,
 * render links B's output into A and A's texture into B, resize recomputes the budget, and
 * deactivate releases everything in reverse creation order.
 */
package runtime.shader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import channels.K4Channels
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.View
import com.lorrelix.glsl.filament.config.ChannelConfig
import com.lorrelix.glsl.filament.config.ShaderPackage
import com.lorrelix.glsl.filament.guard.ShaderDevicePolicy
import com.lorrelix.glsl.filament.input.ShaderInputBridge
import com.lorrelix.glsl.filament.runtime.graph.OffscreenBudgetAllocator
import com.lorrelix.glsl.filament.runtime.graph.PassAOffscreenPass
import com.lorrelix.glsl.filament.runtime.graph.PassBOffscreenPass
import com.lorrelix.glsl.filament.runtime.graph.PassImageNode
import com.lorrelix.glsl.filament.runtime.graph.PassUtil
import com.lorrelix.glsl.filament.util.ShaderLogger

/** 特征图运行时封装。 */
class FeatureGraphRuntime(private val ctx: RuntimeContext) : ShaderRuntime {
    private val logTag = "Shader.FeatureGraphRuntime"
    /**
     * Cap on decoded channel images per package; sources beyond it are skipped with a warning.
     */
    private val maxExternalTextures = 12
    private val graphName = "feature_graph"

    private var shaderPackage: ShaderPackage? = null
    private var viewportWidth: Int = 1
    private var viewportHeight: Int = 1

    private var graphCoordinator: PassImageNode? = null
    private var offscreenCoordinator: PassAOffscreenPass? = null
    private var bloomCoordinator: PassBOffscreenPass? = null

    private var uniformBridge: ShaderInputBridge? = null

    /**
     * Keyed by the normalized channel key, so each distinct key is decoded at most once and shared
     * by all passes.
     */
    private val textureCache: MutableMap<String, Texture> = mutableMapOf()
    private var featureTexture: Texture? = null
    /**
     * Holds the snapshot version of the current feature texture; -1 marks the empty placeholder or
     * no texture, and a 0 width and height mean no texture exists.
     */
    private var textureFlags: Int = -1
    private var textureWidth: Int = 0
    private var textureHeight: Int = 0
    private val sampler: TextureSampler = PassUtil.getDefaultSampler()

    /**
     * Keys that normalize to null are dropped, and for duplicate keys the first config's
     * densityScale wins; e.g. if main and a name the same key, main's flag is kept because main is
     * collected first.
     */
    private fun collectChannelScales(configs: List<ChannelConfig>?, target: MutableMap<String, Boolean>) {
        if (configs == null) return
        configs.forEach { config ->
            val source = config.source
            val resolved = K4Channels.normalizeKey(source) ?: return@forEach
            if (!target.containsKey(resolved)) {
                target[resolved] = config.densityScale
            }
        }
    }

    /**
     * Sends the same cache to every pass that exists; it must run after each reload so the passes
     * stop seeing destroyed textures.
     */
    private fun bindTextures() {
        graphCoordinator?.setTextures(textureCache)
        offscreenCoordinator?.updateTextures(textureCache)
        bloomCoordinator?.updateTextures(textureCache)
    }

    /**
     * Must follow every change to featureTexture, since the previous texture has already been
     * destroyed; a null is passed on as is.
     */
    private fun attachFeatureTexture() {
        graphCoordinator?.setThirdTexture(featureTexture, sampler)
        offscreenCoordinator?.setKeyboardTexture(featureTexture, sampler)
        bloomCoordinator?.setKeyboardTexture(featureTexture, sampler)
    }

    private fun releaseTextures() {
        textureCache.values.forEach { ctx.engine.destroyTexture(it) }
        textureCache.clear()
    }

    /**
     * Resetting the size and flags makes the next updateFeatureTexture call build a fresh texture
     * instead of matching stale values.
     */
    private fun releaseFeatureTexture() {
        featureTexture?.let { ctx.engine.destroyTexture(it) }
        featureTexture = null
        textureWidth = 0
        textureHeight = 0
        textureFlags = -1
    }

    /**
     * Insertion order main, a, b decides which sources get through when the texture cap is
     * reached.
     */
    private fun collectChannelSources(pack: ShaderPackage): Map<String, Boolean> {
        val channelSources = linkedMapOf<String, Boolean>()
        collectChannelScales(pack.config.channels?.main, channelSources)
        collectChannelScales(pack.config.channels?.a, channelSources)
        collectChannelScales(pack.config.channels?.b, channelSources)
        return channelSources
    }

    /**
     * The bitmap is recycled in finally whether texture creation returns or throws; a failed
     * decode yields null.
     */
    private fun loadTexture(pack: ShaderPackage, source: String, scale: Boolean): Texture? {
        val bitmap = decodeBitmap(pack, source, scale) ?: return null
        try {
            return PassUtil.createTextureFromBitmap(ctx.engine, bitmap)
        } finally {
            bitmap.recycle()
        }
    }

    private fun decodeBitmap(
        pack: ShaderPackage,
        source: String,
        densityScale: Boolean,
    ): Bitmap? {
        // With density scaling, images are treated as 480 dpi and scaled to the screen density;
        // e.g. a 960 px wide image on a 320 dpi screen decodes 640 px wide. A non-positive screen
        // density falls back to 480, meaning no scaling.
        val options = BitmapFactory.Options().apply {
            inPremultiplied = true
            if (densityScale) {
                inScaled = true
                val defaultDensity = 480
                val screenDensity = ctx.appContext.resources.displayMetrics.densityDpi
                inDensity = defaultDensity
                inTargetDensity = if (screenDensity > 0) screenDensity else defaultDensity
            } else {
                inScaled = false
            }
        }
        // A package without a reader or a missing stream yields null; exceptions are logged and
        // turned into null so one bad file does not stop the others.
        val reader = pack.resourceReader ?: return null
        return try {
            reader.openStream(source)?.use { input ->
                BitmapFactory.decodeStream(input, null, options)
            }
        } catch (exception: Exception) {
            ShaderLogger.debug(logTag, "加载文件纹理失败: " + source + ", err=" + exception.message)
            null
        }
    }

    private fun loadTextures(pack: ShaderPackage) {
        // Old textures are destroyed before any new decode, so the passes must be rebound at the
        // end.
        releaseTextures()
        val channelSources = collectChannelSources(pack)
        if (channelSources.isEmpty()) {
            bindTextures()
        } else {
            var loaded = 0
            channelSources.forEach { (source, scale) ->
                if (loaded >= maxExternalTextures) {
                    ShaderLogger.warn(logTag, "外部纹理数量超过上限(${maxExternalTextures})，忽略: $source")
                    return@forEach
                }
                val texture = loadTexture(pack, source, scale)
                if (texture != null) {
                    textureCache[source] = texture
                    loaded = loaded + 1
                }
            }
        }
        bindTextures()
    }

    private fun updateFeatureTexture(bridge: ShaderInputBridge) {
        // If no pass reads the keyboard channel, any existing feature texture is destroyed and
        // null is attached to the passes.
        val keyboardUsed = (graphCoordinator?.hasKeyboardChannel() ?: false)
            || (offscreenCoordinator?.usesKeyboard ?: false)
            || (bloomCoordinator?.usesKeyboard ?: false)
        if (!keyboardUsed) {
            if (featureTexture != null) {
                releaseFeatureTexture()
                attachFeatureTexture()
            }
            return
        }
        val snapshot = bridge.createSnapshot()
        // Without a snapshot, an empty 64×16 texture with flags -1 is kept; it is recreated only
        // when the current texture differs, so repeated calls without a snapshot do nothing.
        if (snapshot == null) {
            if (featureTexture == null || textureWidth != 64 || textureHeight != 16 || textureFlags != -1) {
                val existing = featureTexture
                if (existing != null) {
                    ctx.engine.destroyTexture(existing)
                }
                featureTexture = PassUtil.createEmptyTexture(ctx.engine, 64, 16)
                textureWidth = 64
                textureHeight = 16
                textureFlags = -1
                attachFeatureTexture()
            }
            return
        }
        // A matching version and size skip the re-upload; any change destroys and recreates the
        // texture with the snapshot data.
        if (snapshot.version == textureFlags && textureWidth == snapshot.width && textureHeight == snapshot.height && featureTexture != null) {
            return
        }
        val existing = featureTexture
        if (existing != null) {
            ctx.engine.destroyTexture(existing)
        }
        featureTexture = PassUtil.createTexture(
            ctx.engine,
            snapshot.width,
            snapshot.height,
            snapshot.data
        )
        textureWidth = snapshot.width
        textureHeight = snapshot.height
        textureFlags = snapshot.version
        attachFeatureTexture()
    }

    override fun setEnabled(enabled: Boolean) {
        graphCoordinator?.setDynamicResolution(enabled)
    }

    /**
     * Deactivating first releases the previous passes and textures. The budget uses the last
     * viewport from resize, which is 1×1 before any resize. The offscreen passes are built around
     * the primary node, so they are created only while it is active.
     */
    override fun loadPackage(pack: ShaderPackage) {
        deactivate()
        shaderPackage = pack
        val primary = PassImageNode(ctx)
        primary.activate(pack)
        graphCoordinator = primary
        // Clamping keeps the budget positive even if the policy returns zero or less.
        val budgetBytes = ShaderDevicePolicy.budgetBytes(ctx.appContext).coerceAtLeast(1L)
        val budget = OffscreenBudgetAllocator.allocateAndLog(
            logTag,
            pack,
            viewportWidth,
            viewportHeight,
            budgetBytes,
        )
        val coordinator = graphCoordinator
        if (coordinator != null && coordinator.isActive()) {
            val offscreenAlloc = budget.passA
            if (offscreenAlloc != null) {
                val offscreen = PassAOffscreenPass(ctx, coordinator)
                offscreen.resizeBuffers(offscreenAlloc.width, offscreenAlloc.height)
                offscreen.activate(pack)
                offscreenCoordinator = offscreen
            }
            val bloomAlloc = budget.passB
            if (bloomAlloc != null) {
                val bloom = PassBOffscreenPass(ctx, coordinator)
                bloom.resizeBuffers(bloomAlloc.width, bloomAlloc.height)
                bloom.activate(pack)
                bloomCoordinator = bloom
            }
        }
        loadTextures(pack)
    }

    override fun setOffset(x: Float, y: Float) {
        graphCoordinator?.setScaleRange(x, y)
    }

    override fun bindUniforms(uniformBridge: ShaderInputBridge) {
        this.uniformBridge = uniformBridge
        // The feature texture is refreshed only here, before the bridge goes to the passes; update
        // never refreshes it.
        updateFeatureTexture(uniformBridge)
        graphCoordinator?.setUniformBridge(uniformBridge)
        offscreenCoordinator?.setUniformBridge(uniformBridge)
        bloomCoordinator?.setUniformBridge(uniformBridge)
    }

    override fun update(frame: Long) {
        // B advances before A, then touch input is polled from the bound bridge.
        bloomCoordinator?.onFrame(frame)
        offscreenCoordinator?.onFrame(frame)
        uniformBridge?.pollTouch()
    }

    override fun render(frame: Long, preMainViews: MutableList<View>) {
        // A is given B's current outputTexture before B draws this frame, and B then draws with
        // A's texture as its input.
        offscreenCoordinator?.setInputTexture(bloomCoordinator?.outputTexture)
        offscreenCoordinator?.collectPreMainViews(frame, preMainViews)
        bloomCoordinator?.drawWithInput(preMainViews, offscreenCoordinator?.passATexture)
    }

    override fun collectInputs(out: MutableSet<String>) {
        graphCoordinator?.collectKeyboardChannels(out)
        offscreenCoordinator?.collectAvailableChannels(out)
        bloomCoordinator?.collectAvailableChannels(out)
    }

    override fun getView(): View? = graphCoordinator?.getView()

    override fun onResume() {
        graphCoordinator?.onResume()
        offscreenCoordinator?.onResume()
        bloomCoordinator?.onResume()
    }

    override fun onPause() {
        bloomCoordinator?.onPause()
        offscreenCoordinator?.onPause()
        graphCoordinator?.onPause()
    }

    override fun resize(width: Int, height: Int) {
        // Sizes are clamped to at least 1. Before a package is loaded, only the viewport is
        // stored. Passes that were not created at load are not created here even if the new budget
        // grants them.
        viewportWidth = width.coerceAtLeast(1)
        viewportHeight = height.coerceAtLeast(1)
        graphCoordinator?.onViewportChanged(viewportWidth, viewportHeight)
        val pack = shaderPackage ?: return
        val budgetBytes = ShaderDevicePolicy.budgetBytes(ctx.appContext).coerceAtLeast(1L)
        val budget = OffscreenBudgetAllocator.allocateAndLog(
            logTag,
            pack,
            viewportWidth,
            viewportHeight,
            budgetBytes,
        )
        budget.passA?.let { alloc ->
            offscreenCoordinator?.resizeBuffers(alloc.width, alloc.height)
        }
        budget.passB?.let { alloc ->
            bloomCoordinator?.resizeBuffers(alloc.width, alloc.height)
        }
    }

    override fun computeOutputSize(width: Int, height: Int, scale: Float, outSize: IntArray) {
        val coordinator = graphCoordinator
        if (coordinator != null) {
            coordinator.computeOutputSize(width, height, scale, outSize)
        } else {
            outSize[0] = (width * scale).toInt().coerceAtLeast(1)
            outSize[1] = (height * scale).toInt().coerceAtLeast(1)
        }
    }

    override fun getMemoryUsage(): Long {
        // Only the two offscreen passes are counted; the primary node adds nothing.
        return (offscreenCoordinator?.getEstimatedBytes() ?: 0L) + (bloomCoordinator?.getEstimatedBytes() ?: 0L)
    }

    override fun getGraphName(): String = graphName

    /**
     * False until a package has created the primary node.
     */
    override fun isReady(): Boolean = graphCoordinator?.isViewReady() ?: false

    override fun deactivate() {
        // Each step is null-guarded, so a second call changes nothing further.
        shaderPackage = null
        bloomCoordinator?.deactivate()
        bloomCoordinator = null
        offscreenCoordinator?.deactivate()
        offscreenCoordinator = null
        graphCoordinator?.deactivate()
        graphCoordinator = null
        releaseTextures()
        releaseFeatureTexture()
        uniformBridge = null
    }
}
