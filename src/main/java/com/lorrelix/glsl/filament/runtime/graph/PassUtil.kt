/*
 * Builds the Filament objects a fullscreen shader pass needs: a two-triangle quad (vertex buffer,
 * index buffer and renderable entity), RGBA textures from half-float data or Android bitmaps, and
 * texture bindings on material parameters. Channel configs go through resolveSampler, which turns
 * their wrap and filter strings into a sampler shared through samplerCache. buildExternalBindings
 * precomputes uniform-to-source links once, and bindExternalTextures applies them;
 * bindChannelTextures instead filters and resolves the configs on every call. The only shared
 * state is the lazy default sampler and the sampler cache, both held by the singleton object.
 */
package com.lorrelix.glsl.filament.runtime.graph

import android.graphics.Bitmap
import android.graphics.Matrix
import channels.K4Channels
import com.google.android.filament.Box
import com.google.android.filament.Engine
import com.google.android.filament.EntityManager
import com.google.android.filament.IndexBuffer
import com.google.android.filament.Material
import com.google.android.filament.MaterialInstance
import com.google.android.filament.RenderableManager
import com.google.android.filament.Scene
import com.google.android.filament.Texture
import com.google.android.filament.TextureSampler
import com.google.android.filament.VertexBuffer
import com.lorrelix.glsl.filament.config.ChannelConfig
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

object PassUtil {
    /**
     * Quad bindings:
     * - Vertex: float3 position, float2 uv
     * - Interleaved: stride = 20 bytes
     */
    data class QuadBuffers(
        val vertexBuffer: VertexBuffer,
        val indexBuffer: IndexBuffer
    )

    /**
     * One precomputed link from a material uniform to a normalized source key and its resolved
     * sampler, made by buildExternalBindings and read by bindExternalTextures.
     */
    data class ExternalChannelBinding(
        val uniform: String,
        val sourceKey: String,
        val sampler: TextureSampler
    )

        // 默认采样器流程：
        // - 基础默认采样器为：MIN/MAG = LINEAR；WRAP = CLAMP_TO_EDGE。
        // - 渠道级 filter/wrap 通过常量键 (minOrdinal, magOrdinal, wrapOrdinal) 在 samplerCache 中缓存；若无则创建后缓存。

    private val defaultSampler: Lazy<TextureSampler> = lazy {
        /**
         * Built once on first access under Kotlin's default synchronized lazy mode, with the same
         * clamp mode on all three axes.
         */
        TextureSampler().apply {
            setMinFilter(TextureSampler.MinFilter.LINEAR)
            setMagFilter(TextureSampler.MagFilter.LINEAR)
            val wrapMode = TextureSampler.WrapMode.CLAMP_TO_EDGE
            setWrapModeS(wrapMode)
            setWrapModeT(wrapMode)
            setWrapModeR(wrapMode)
        }
    }
    /**
     * Keys are the packed ordinal triples built in getOrCreateSampler, so each filter and wrap
     * combination maps to one sampler instance.
     */
    private val samplerCache = ConcurrentHashMap<Int, TextureSampler>(8)

    private fun getLazyDefaultSampler(): TextureSampler {
        return defaultSampler.value
    }

    private fun getOrCreateSampler(
        minFilter: TextureSampler.MinFilter,
        magFilter: TextureSampler.MagFilter,
        wrapMode: TextureSampler.WrapMode
    ): TextureSampler {
        // Each ordinal takes one byte: min in bits 0-7, mag in 8-15, wrap in 16-23; for ordinals
        // 1, 1 and 2 the key is 1 + 256 + 131072 = 131329.
        val key =
            (minFilter.ordinal and 0xFF) or ((magFilter.ordinal and 0xFF) shl 8) or ((wrapMode.ordinal and 0xFF) shl 16)
        // Two threads can both miss and both create a sampler, but putIfAbsent returns the first
        // stored one, so every caller ends up with the same instance and the extra one is dropped.
        return samplerCache[key] ?: run {
            val created = TextureSampler(minFilter, magFilter, wrapMode)
            samplerCache.putIfAbsent(key, created) ?: created
        }
    }

    /**
     * Filament reads uploads from direct buffers, and native order keeps multi-byte values in the
     * layout the GPU side expects.
     */
    private fun allocateNativeBuffer(size: Int): ByteBuffer =
        ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder())

    /**
     * The match is exact and lowercase, and one mode is used for both minification and
     * magnification; any other string, including blank, gives null, which resolveSampler treats as
     * "use the fallback".
     */
    private fun parseFilter(value: String): Pair<TextureSampler.MinFilter, TextureSampler.MagFilter>? =
        when (value) {
            "linear" -> TextureSampler.MinFilter.LINEAR to TextureSampler.MagFilter.LINEAR
            "nearest" -> TextureSampler.MinFilter.NEAREST to TextureSampler.MagFilter.NEAREST
            else -> null
        }

    private fun parseWrapMode(value: String): TextureSampler.WrapMode? =
        when (value) {
            "clamp" -> TextureSampler.WrapMode.CLAMP_TO_EDGE
            "repeat" -> TextureSampler.WrapMode.REPEAT
            else -> null
        }

    fun buildExternalBindings(
        material: Material,
        channelConfigs: List<ChannelConfig>?,
        defaultExternalSampler: TextureSampler
    ): List<ExternalChannelBinding> {
        // A null list gives an empty result; entries are dropped if their uniform is blank or
        // undeclared, or if K4Channels.normalizeKey rejects the source, so the output can be
        // shorter than the input.
        val configs = channelConfigs ?: return emptyList()
        return configs.mapNotNull { channelConfig ->
            if (channelConfig.uniform.isBlank() || !material.hasParameter(channelConfig.uniform)) return@mapNotNull null
            val key = K4Channels.normalizeKey(channelConfig.source) ?: return@mapNotNull null
            ExternalChannelBinding(
                uniform = channelConfig.uniform,
                sourceKey = key,
                sampler = resolveSampler(channelConfig, defaultExternalSampler) ?: defaultExternalSampler
            )
        }
    }

    /**
     * 创建以零填充的 RGBA16F 纹理（宽高至少为 1）。
     */
    fun createEmptyTexture(engine: Engine, width: Int, height: Int): Texture {
        // Sizes below 1 become 1, so a 0x0 request yields a 1x1 texture; a 2x3 request allocates 6
        // pixels × 4 channels × 2 bytes = 48 bytes.
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val buffer = allocateNativeBuffer(w * h * 4 * 2) // 4 channels, 2 bytes each (half)
        repeat(w * h * 4) { buffer.putShort(0) }
        // flip sets the limit to the 48 written bytes and the position to 0, so createTexture sees
        // exactly that many remaining bytes.
        buffer.flip()
        return createTexture(engine, w, h, buffer)
    }

    fun createTexture(engine: Engine, width: Int, height: Int, pixelData: ByteBuffer): Texture {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        // Only the remaining bytes are copied into a fresh direct buffer, and the copy goes
        // through duplicate, so the caller's buffer keeps its position and can be reused after
        // return.
        val dup = allocateNativeBuffer(pixelData.remaining())
        dup.put(pixelData.duplicate().order(ByteOrder.nativeOrder()))
        dup.flip()

        val texture = Texture.Builder()
            .width(w)
            .height(h)
            .levels(1)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.RGBA16F)
            .usage(24)
            .build(engine)

        val descriptor = Texture.PixelBufferDescriptor(dup, Texture.Format.RGBA, Texture.Type.HALF)
        texture.setImage(engine, 0, descriptor)
        return texture
    }

    fun createTextureFromBitmap(engine: Engine, bitmap: Bitmap): Texture {
        // flipBitmap returns a new vertically mirrored ARGB_8888 bitmap; the caller's bitmap is
        // never recycled here, only this copy at the end.
        val preparedBitmap = flipBitmap(bitmap)
        val width = preparedBitmap.width.coerceAtLeast(1)
        val height = preparedBitmap.height.coerceAtLeast(1)

        val texture = Texture.Builder()
            .width(width).height(height).levels(1)
            .sampler(Texture.Sampler.SAMPLER_2D)
            .format(Texture.InternalFormat.RGBA8)
            .usage(24)
            .build(engine)

        // ARGB_8888 stores 4 bytes per pixel in RGBA byte order, which matches the RGBA/UBYTE
        // descriptor below; rewind is needed because copyPixelsToBuffer advances the position.
        val pixelBuffer = allocateNativeBuffer(width * height * 4)
        preparedBitmap.copyPixelsToBuffer(pixelBuffer)
        pixelBuffer.rewind()
        texture.setImage(
            engine,
            0,
            Texture.PixelBufferDescriptor(pixelBuffer, Texture.Format.RGBA, Texture.Type.UBYTE)
        )
        preparedBitmap.recycle()

        return texture
    }

    fun getDefaultSampler(): TextureSampler {
        return getLazyDefaultSampler()
    }

    /**
     * Four vertices of 5 floats (20 bytes each) span clip space from -1 to 1, with V = 1 at the
     * bottom edge and V = 0 at the top.
     */
    fun getQuadVertices(): FloatArray = floatArrayOf(
        // Position (x,y,z), UV (u,v)
        -1f, -1f, 0f, 0f, 1f,  // Bottom-left
        1f, -1f, 0f, 1f, 1f,  // Bottom-right
        -1f, 1f, 0f, 0f, 0f,  // Top-left
        1f, 1f, 0f, 1f, 0f   // Top-right
    )

    /**
     * 后端感知的四边形顶点：在 Vulkan 上翻转 V 坐标。
     */
    fun getBackendQuadVertices(backend: Engine.Backend): FloatArray =
        when (backend) {
            // Same positions as getQuadVertices, but V runs from 0 at the bottom to 1 at the top.
            Engine.Backend.VULKAN -> floatArrayOf(
                -1f, -1f, 0f, 0f, 0f,
                1f, -1f, 0f, 1f, 0f,
                -1f, 1f, 0f, 0f, 1f,
                1f, 1f, 0f, 1f, 1f
            )

            else -> getQuadVertices()
        }

    fun createQuadEntity(
        engine: Engine,
        scene: Scene,
        vb: VertexBuffer,
        ib: IndexBuffer,
        materialInstance: MaterialInstance
    ): Int {
        // Draws the 6 indices from offset 0 as two triangles; with culling off, the bounding box
        // is not used to hide the quad. The entity is added to the scene before its id is
        // returned.
        val entity = EntityManager.get().create()
        RenderableManager.Builder(1)
            .geometry(
                0,
                RenderableManager.PrimitiveType.TRIANGLES,
                vb,
                ib,
                0,
                6 // 要渲染的索引数
            )
            .material(0, materialInstance)
            .culling(false)
            .castShadows(false)
            .receiveShadows(false)
            .boundingBox(Box(0f, 0f, 0f, 10f, 10f, 10f))
            .build(engine, entity)

        scene.addEntity(entity)
        return entity
    }

    /**
     * 统一绑定 iChannelA/iChannelB/iChannelKeyboard 及外部通道到 MaterialInstance：
     * - 未提供的输入通道会被自动跳过，以避免空指针
     * - 若材质未声明对应参数，则跳过绑定
     */
    fun bindChannelTextures(
        material: Material,
        materialInstance: MaterialInstance,
        inputATexture: Texture?,
        inputASampler: TextureSampler,
        inputBTexture: Texture?,
        inputBSampler: TextureSampler,
        keyboardTexture: Texture?,
        inputKeyboardSampler: TextureSampler,
        externalTextures: Map<String, Texture>,
        channelConfigs: List<ChannelConfig>?,
        defaultExternalSampler: TextureSampler
    ) {
        // The three fixed names are bound only when their texture is non-null and the material
        // declares the parameter (see bindNamed).
        bindNamed("iChannelA", material, materialInstance, inputATexture, inputASampler)
        bindNamed("iChannelB", material, materialInstance, inputBTexture, inputBSampler)
        bindNamed("iChannelKeyboard", material, materialInstance, keyboardTexture, inputKeyboardSampler)

        // Applies the same filters as buildExternalBindings, plus a skip when externalTextures has
        // nothing under the key, and resolves each sampler again on every call.
        channelConfigs?.forEach { channel ->
            if (channel.uniform.isBlank() || !material.hasParameter(channel.uniform)) return@forEach
            val key = K4Channels.normalizeKey(channel.source) ?: return@forEach
            val tex = externalTextures[key] ?: return@forEach
            val sampler = resolveSampler(channel, defaultExternalSampler) ?: defaultExternalSampler
            materialInstance.setParameter(channel.uniform, tex, sampler)
        }
    }

    fun bindExternalTextures(
        materialInstance: MaterialInstance,
        externalTextures: Map<String, Texture?>,
        bindings: List<ExternalChannelBinding>
    ) {
        // An absent or null texture leaves that uniform's current binding on the instance
        // unchanged.
        if (bindings.isEmpty()) return
        bindings.forEach { binding ->
            val texture = externalTextures[binding.sourceKey] ?: return@forEach
            materialInstance.setParameter(binding.uniform, texture, binding.sampler)
        }
    }

    fun bindNamed(
        name: String,
        material: Material,
        materialInstance: MaterialInstance,
        texture: Texture?,
        sampler: TextureSampler?
    ) {
        // Both the texture and the sampler are needed, and the name must be a declared parameter;
        // otherwise the call does nothing.
        if (texture == null || sampler == null) return
        if (!material.hasParameter(name)) return
        materialInstance.setParameter(name, texture, sampler)
    }

    /**
     * 将原始 bitmap（必要时先转为 ARGB_8888）翻转 Y 轴，返回翻转后的 bitmap。
     */
    private fun flipBitmap(bitmap: Bitmap): Bitmap {
        // Non-ARGB_8888 bitmaps are first copied to ARGB_8888 so the 4-bytes-per-pixel upload
        // layout holds.
        val argbBitmap = if (bitmap.config == Bitmap.Config.ARGB_8888) {
            bitmap
        } else {
            bitmap.copy(Bitmap.Config.ARGB_8888, false)
        }

        // A scale of -1 on Y mirrors the rows, and createBitmap renders the result into a new
        // bitmap of the same width and height.
        val matrix = Matrix().apply { preScale(1f, -1f) }
        val flipped = Bitmap.createBitmap(
            argbBitmap,
            0,
            0,
            argbBitmap.width,
            argbBitmap.height,
            matrix,
            false
        )

        // Only the intermediate copy is recycled, never the caller's own bitmap.
        if (argbBitmap !== bitmap) {
            argbBitmap.recycle()
        }

        return flipped
    }

    /**
     * Position sits at byte 0 and UV at byte 12 (3 floats × 4 bytes) within each 20-byte vertex,
     * so quadVertices must hold 4 × 5 = 20 floats.
     */
    fun createQuadBuffers(engine: Engine, quadVertices: FloatArray): QuadBuffers {
        // 创建顶点缓冲区
        val vb = VertexBuffer.Builder()
            .bufferCount(1)
            .vertexCount(4)
            .attribute(VertexBuffer.VertexAttribute.POSITION, 0, VertexBuffer.AttributeType.FLOAT3, 0, 20)
            .attribute(VertexBuffer.VertexAttribute.UV0, 0, VertexBuffer.AttributeType.FLOAT2, 12, 20)
            .build(engine)
        val vBuf = ByteBuffer.allocateDirect(quadVertices.size * 4).order(ByteOrder.nativeOrder())
        vBuf.asFloatBuffer().put(quadVertices)
        vBuf.rewind()
        vb.setBufferAt(engine, 0, vBuf)

        // 创建索引缓冲区
        val ib = IndexBuffer.Builder()
            .indexCount(6)
            .bufferType(IndexBuffer.Builder.IndexType.USHORT)
            .build(engine)
        // Triangles (bottom-left, bottom-right, top-left) and (top-left, bottom-right, top-right)
        // share the diagonal and are both counter-clockwise in clip space.
        val indices = shortArrayOf(0, 1, 2, 2, 1, 3)
        val iBuf = ByteBuffer.allocateDirect(indices.size * 2).order(ByteOrder.nativeOrder())
        iBuf.asShortBuffer().put(indices)
        iBuf.rewind()
        ib.setBuffer(engine, iBuf)

        return QuadBuffers(vb, ib)
    }

    fun findChannelSampler(
        channelConfigs: List<ChannelConfig>?,
        uniform: String,
        fallback: TextureSampler
    ): TextureSampler {
        val configs = channelConfigs ?: return fallback
        // Only a config whose uniform and source are both the given name matches, such as uniform
        // "iChannelA" with source "iChannelA"; otherwise the fallback is returned.
        val channel = configs.firstOrNull { it.uniform == uniform && it.source == uniform } ?: return fallback
        return resolveSampler(channel, fallback) ?: fallback
    }

    fun resolveSampler(channel: ChannelConfig?, fallback: TextureSampler?): TextureSampler? {
        channel ?: return fallback
        // Wrap is parsed before filter, and if either string is unrecognized the given fallback is
        // returned, which may be null; valid pairs get a shared cached sampler.
        val wrap = parseWrapMode(channel.wrap) ?: return fallback
        val (min, mag) = parseFilter(channel.filter) ?: return fallback
        return getOrCreateSampler(min, mag, wrap)
    }

    fun release() {
    }
}
