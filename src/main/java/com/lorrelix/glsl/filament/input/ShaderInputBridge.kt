/*
 * Gathers touch, keyboard, orientation-sensor and clock state and writes it into a Filament
 * MaterialInstance as Shadertoy-style uniforms. Event callbacks update the trackers and bump a
 * shared version counter. onFrame advances the clock once per frame and bumps the version only
 * when the second or the calendar date changes. applyUniforms always writes the time, frame and
 * resolution uniforms, but writes the input uniforms only when the caller's remembered version
 * differs from the current one. Keyboard layout data from the LayoutDataProvider is built lazily
 * and dropped on a provider change or reset, and the policy decides which callbacks record
 * anything at all.
 */
package com.lorrelix.glsl.filament.input

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.view.MotionEvent
import com.google.android.filament.MaterialInstance
import com.lorrelix.glsl.filament.LayoutDataProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.atomic.AtomicInteger

/**
 * Shader uniform 数据桥接：收集触摸数据、传感器数据，
 * 写入 Filament MaterialInstance uniform，并维护图层数据缓存。
 *
 * `version` 机制：输入数据未变化时直接比较版本号，
 * 即可跳过触摸、键盘、传感器和日期 uniform 的写入。
 */
class ShaderInputBridge : SensorEventListener {
    /**
     * Volatile so a policy swapped on one thread is seen by callbacks on another. Until it is set,
     * none() turns every input callback into a no-op.
     */
    @Volatile
    var policy: ShaderInputCollectionPolicy = ShaderInputCollectionPolicy.none()

    private val clock = FrameClock()
    private val touch = TouchTracker()
    private val keyboard = KeyboardTracker()
    private val buffer = KeyboardLayoutEncoder()
    private val keys = KeyboardTouchHitResolver()
    private val sensors = OrientationFilter()

    /** Derived layout data — cached and invalidated on provider change. */
    private var width = 0
    /**
     * width and height mirror the encoded layout's size. They stay 0 until ensureLayoutData
     * succeeds and are zeroed whenever the cache is dropped.
     */
    private var height = 0
    private var layoutData: ByteBuffer? = null
    /**
     * Hit layout built lazily by ensureKeyTouchData and used only by collectTouchKeys.
     */
    private var keyTouchData: KeyboardTouchHitResolver.KeyboardHitLayout? = null
    private var provider: LayoutDataProvider? = null
    /**
     * Incremented on every setProvider and reset and copied into each snapshot, so a snapshot can
     * be matched to the provider it came from.
     */
    private var providerEpoch = 0

    /**
     * Sent as the z component of all three resolution uniforms. setResolution keeps it positive.
     */
    private var density = 1f

    /**
     * Starts at 1, so a caller passing the default lastVersion of -1 gets the input uniforms
     * written on its first call.
     */
    private val version = AtomicInteger(1)

    // 复用 FloatArray，避免每帧 GC 分配
    private val reusablePointsBuffer = FloatArray(16)
    /**
     * Each reusable buffer holds four FLOAT4 slots (16 floats), matching the count of 4 passed to
     * setParameter.
     */
    private val reusableKeysBuffer = FloatArray(16)
    private val reusableMetaBuffer = FloatArray(16)

    /**
     * Turns a top-origin event Y into a bottom-origin shader Y using the surface height; for
     * example, with height 1920, y 100 becomes 1820. Before any height is set (0), Y passes
     * through unchanged.
     */
    private fun flipYForEvent(y: Float): Float {
        val sizeH = clock.secondaryScale
        return if (sizeH > 0f) sizeH - y else y
    }

    private fun invalidate() {
        // Any bump makes the next applyUniforms call rewrite every input uniform, not only the one
        // that changed.
        version.incrementAndGet()
    }

    private fun ensureKeyTouchData() {
        // Built once per provider. With no provider, the field stays null and the build is retried
        // on the next call.
        if (keyTouchData != null) return
        val data = provider?.let { keys.buildLayout(it) }
        keyTouchData = data
    }

    private fun ensureLayoutData() {
        // Without a provider the cache stays null, so createSnapshot returns null.
        if (layoutData != null) return
        val p = provider ?: return
        val data = buffer.encode(p)
        width = data.width
        height = data.height
        layoutData = data.data
    }

    /**
     * Writes every uniform the current material declares.
     * iResolution, iResolutionA and iResolutionB carry the density in z.
     *
     * Touch, keyboard, sensor and date uniforms are only written when
     * [lastVersion] differs from the current version, which is returned.
     */
    fun applyUniforms(
        instance: MaterialInstance,
        inputResolution: Float?,
        valueA: Float?,
        resolutionAWidth: Float? = null,
        resolutionAHeight: Float? = null,
        resolutionBWidth: Float? = null,
        resolutionBHeight: Float? = null,
        touchResolutionWidth: Float?,
        touchResolutionHeight: Float?,
        rebind: Boolean,
        lastVersion: Int = -1
    ): Int {
        val material = instance.material
        // An explicit value wins only when positive; null or 0 falls back to the surface size
        // stored by setResolution.
        val renderResolution = when {
            inputResolution != null && inputResolution > 0f -> inputResolution
            else -> clock.primaryScale
        }
        val renderHeight = when {
            valueA != null && valueA > 0f -> valueA
            else -> clock.secondaryScale
        }
        val touchWidth = when {
            touchResolutionWidth != null && touchResolutionWidth > 0f -> touchResolutionWidth
            else -> renderResolution
        }
        // When no touch resolution is given, it equals the render size, and normalization then
        // leaves coordinates unchanged.
        val touchHeight = when {
            touchResolutionHeight != null && touchResolutionHeight > 0f -> touchResolutionHeight
            else -> renderHeight
        }
        // Layer resolutions fall back to 0 rather than to the render size, so an absent layer
        // reports 0x0 plus density.
        val rawLayerResA = if (resolutionAWidth != null && resolutionAWidth > 0f) resolutionAWidth else 0f
        val rawLayerResH = if (resolutionAHeight != null && resolutionAHeight > 0f) resolutionAHeight else 0f
        val rawLayerResB = if (resolutionBWidth != null && resolutionBWidth > 0f) resolutionBWidth else 0f
        val rawLayerResBH = if (resolutionBHeight != null && resolutionBHeight > 0f) resolutionBHeight else 0f
        val dens = density
        val curVersion = getVersion()

        // Rescaling needs both surface dimensions to be positive because normalizeX and normalizeY
        // divide by them.
        val normalizeTouch = rebind &&
            clock.primaryScale > 0f &&
            clock.secondaryScale > 0f &&
            touchWidth > 0f &&
            touchHeight > 0f

        // Each uniform is only written if it is declared in the current material.

        if (material.hasParameter("iTime")) instance.setParameter("iTime", clock.elapsedSeconds)
        // The time uniforms here and the resolution uniforms below skip the version check, because
        // they change on every frame.
        if (material.hasParameter("iTimeDelta")) instance.setParameter("iTimeDelta", clock.deltaSeconds)
        if (material.hasParameter("iFrame")) instance.setParameter("iFrame", clock.frameCount)
        if (material.hasParameter("iKeyVelocity")) instance.setParameter("iKeyVelocity", keyboard.smoothedRate)

        if (material.hasParameter("iResolution")) instance.setParameter("iResolution", renderResolution, renderHeight, dens)
        if (material.hasParameter("iResolutionA")) instance.setParameter("iResolutionA", rawLayerResA, rawLayerResH, dens)
        if (material.hasParameter("iResolutionB")) instance.setParameter("iResolutionB", rawLayerResB, rawLayerResBH, dens)

        // The caller must store the returned version and pass it back on the next frame; otherwise
        // the input uniforms below are rewritten on every call.
        val touchChanged = lastVersion != curVersion
        if (touchChanged) {
            if (material.hasParameter("iTouch")) {
                // Holds the current position in xy and the start position in zw, each rescaled
                // when normalizeTouch holds.
                instance.setParameter(
                    "iTouch",
                    normalizeX(touch.touchX, touchWidth, normalizeTouch),
                    normalizeY(touch.touchY, touchHeight, normalizeTouch),
                    normalizeX(touch.touchStartX, touchWidth, normalizeTouch),
                    normalizeY(touch.touchStartY, touchHeight, normalizeTouch)
                )
            }
            if (material.hasParameter("iTouchCount")) instance.setParameter("iTouchCount", touch.pointCount)
            if (material.hasParameter("iTouchPoints")) {
                // The normalized path writes into reusablePointsBuffer so the tracker's own array
                // is never modified.
                val dst = if (normalizeTouch) {
                    normalizeTouchPoints(reusablePointsBuffer, touchWidth, touchHeight)
                } else {
                    touch.pointPositions
                }
                instance.setParameter(
                    "iTouchPoints",
                    MaterialInstance.FloatElement.FLOAT4,
                    dst,
                    0,
                    4
                )
            }
            // 按触点的键 UV 和元数据
            if (material.hasParameter("iTouchPointKeys") || material.hasParameter("iTouchPointMetas")) {
                // A single hit test fills both buffers, so it runs if either uniform is declared.
                collectTouchKeys(reusableKeysBuffer, reusableMetaBuffer, touchWidth, touchHeight, normalizeTouch)
                if (material.hasParameter("iTouchPointKeys"))
                    instance.setParameter("iTouchPointKeys", MaterialInstance.FloatElement.FLOAT4, reusableKeysBuffer, 0, 4)
                if (material.hasParameter("iTouchPointMetas"))
                    instance.setParameter("iTouchPointMetas", MaterialInstance.FloatElement.FLOAT4, reusableMetaBuffer, 0, 4)
            }
            if (material.hasParameter("iKeyCombo")) instance.setParameter("iKeyCombo", keyboard.burstCount)
            if (material.hasParameter("iKeys")) {
                // Writes ten FLOAT4 entries, so keyboard.pointValues and keyboard.pointPositions
                // must each hold at least 40 floats.
                instance.setParameter(
                    "iKeys",
                    MaterialInstance.FloatElement.FLOAT4,
                    keyboard.pointValues,
                    0,
                    10
                )
            }
            if (material.hasParameter("iKeyEvents")) {
                instance.setParameter(
                    "iKeyEvents",
                    MaterialInstance.FloatElement.FLOAT4,
                    keyboard.pointPositions,
                    0,
                    10
                )
            }

            if (material.hasParameter("iGravity")) instance.setParameter("iGravity", sensors.outputX, sensors.outputY, sensors.outputZ)

            // Sends year, month, day and second of day. Because onFrame bumps the version when the
            // second rolls over, this uniform stays current even with no input.
            if (material.hasParameter("iDate")) {
                instance.setParameter(
                    "iDate",
                    clock.year,
                    clock.month,
                    clock.dayOfMonth,
                    clock.secondOfDay
                )
            }
        }
        // Returned even when nothing was written, so an unchanged version on the next call skips
        // the input uniforms.
        return curVersion
    }

    /**
     * Call once per frame before applyUniforms. nanoTime drives elapsed time and delta, while
     * wall-clock milliseconds drive keyboard decay and the date.
     */
    fun onFrame() {
        val nowNs = System.nanoTime()
        val wallClockMs = System.currentTimeMillis()
        val dirty = clock.update(nowNs, wallClockMs)
        if (policy.isKeyboardBasicEnabled()) {
            keyboard.decay(wallClockMs)
        }
        if (dirty.secondChanged || dirty.calendarChanged) {
            invalidate()
        }
    }

    fun onTouch(event: MotionEvent) {
        // Either touch flag enables tracking, and the heavy flag is passed through. Passing
        // flipYForEvent lets the tracker store bottom-origin Y.
        if (policy.isTouchBasicEnabled() || policy.isTouchHeavyEnabled()) {
            touch.handleMotionEvent(event, ::flipYForEvent, policy.isTouchHeavyEnabled())
            invalidate()
        }
    }

    fun onKeyInput() {
        if (policy.isKeyboardBasicEnabled() || policy.isKeyboardHeavyEnabled()) {
            keyboard.clearHistory()
            invalidate()
        }
    }

    /**
     * Converts the key's screen pixel rect to shader UV (flip Y) and records it
     * with the pointer id and clock time. With only basic keyboard collection,
     * just the track time is recorded.
     */
    fun onTouchPoint(pointerId: Int, x: Float, y: Float, keyWidth: Float, keyHeight: Float) {
        // With basic-only collection, only a timestamp is recorded, without key geometry.
        if (!(policy.isKeyboardBasicEnabled() || policy.isKeyboardHeavyEnabled())) return
        val now = System.currentTimeMillis()
        if (!policy.isKeyboardHeavyEnabled()) {
            keyboard.recordEvent(now)
            return
        }
        // Clamping to 1 avoids dividing by zero before setResolution has run.
        val screenW = clock.primaryScale.coerceAtLeast(1f)
        val screenH = clock.secondaryScale.coerceAtLeast(1f)
        val uvX = (x / screenW).coerceIn(0f, 1f)
        val uvW = (keyWidth / screenW).coerceIn(0f, 1f)
        val uvH = (keyHeight / screenH).coerceIn(0f, 1f)
        // Y uses the key's bottom edge. For example, on a 1080x1920 screen, a 108x200 key at (108,
        // 1720) gives uvX 0.1, uvW 0.1, uvH ≈0.104, and uvY (1920-1920)/1920 = 0.
        val uvY = ((screenH - (y + keyHeight)) / screenH).coerceIn(0f, 1f)
        val seconds = clock.secondsSinceStart(System.nanoTime())
        keyboard.addPoint(pointerId, uvX, uvY, uvW, uvH, seconds, now)
        invalidate()
    }

    /** Records a key code with the current clock time. */
    fun onKeyCode(keyCodeHash: Int) {
        if (!policy.isKeyboardHeavyEnabled()) return
        val seconds = clock.secondsSinceStart(System.nanoTime())
        keyboard.updatePressure(keyCodeHash, seconds)
        invalidate()
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!policy.isSensorsEnabled()) return
        // The version is bumped only when the filter reports a change.
        if (sensors.handleSensorEvent(event)) invalidate()
    }

    fun setProvider(provider: LayoutDataProvider) {
        // Clears both caches so the next createSnapshot or collectTouchKeys call rebuilds from the
        // new provider.
        this.provider = provider
        layoutData = null
        keyTouchData = null
        width = 0
        height = 0
        providerEpoch += 1
        invalidate()
    }

    fun reset() {
        keyboard.clearHistory()
        // Unlike setProvider, this drops the provider, so createSnapshot returns null until a new
        // one is set.
        provider = null
        layoutData = null
        keyTouchData = null
        width = 0
        height = 0
        providerEpoch += 1
        invalidate()
    }

    fun pauseClock() {
        // Uses the same monotonic clock as onFrame, so paused time is measured on one timeline.
        clock.pause(System.nanoTime())
    }

    fun resumeClock() {
        clock.resume(System.nanoTime())
    }

    fun pollTouch() {
        if (policy.isTouchBasicEnabled() || policy.isTouchHeavyEnabled()) {
            // The version is bumped only when the sync reports new touch state.
            if (touch.syncFromEvent()) invalidate()
        }
    }

    /**
     * Unlike reset, this leaves the provider and cached layout data alone.
     */
    fun clearAll() {
        // Resets the clock, so iTime and iFrame start again from the clock's reset state.
        clock.reset()
        touch.clear()
        keyboard.resetState()
        sensors.reset()
        invalidate()
    }

    fun getVersion(): Int = version.get()

    fun createSnapshot(): KeyboardLayoutSnapshot? {
        ensureLayoutData()
        val data = layoutData ?: return null
        // duplicate shares the bytes but has its own position, limit and byte order (big-endian by
        // default), so native order is set on the view.
        val displayData = data.duplicate().order(ByteOrder.nativeOrder())
        return KeyboardLayoutSnapshot(width, height, displayData, providerEpoch)
    }

    fun setSensorDelay(delay: Int) {
        if (sensors.rotation != delay) {
            sensors.rotation = delay
            invalidate()
        }
    }

    fun setResolution(w: Int, h: Int, dpr: Float = density) {
        // Sizes clamp to 1. A non-positive dpr becomes 1, while omitting dpr keeps the current
        // density.
        val f0 = w.coerceAtLeast(1).toFloat()
        val f1 = h.coerceAtLeast(1).toFloat()
        val newDensity = if (dpr > 0f) dpr else 1f
        // Size and density are checked separately, so a change in either one bumps the version.
        if (clock.primaryScale != f0 || clock.secondaryScale != f1) {
            clock.primaryScale = f0
            clock.secondaryScale = f1
            invalidate()
        }
        if (density != newDensity) {
            density = newDensity
            invalidate()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // no-op
    }

    // ── Touch normalization ──

    /**
     * 将触点坐标从渲染分辨率换算到触摸分辨率，用于 iTouchPoints uniform (FLOAT4 格式)。
     */
    private fun normalizeTouchPoints(out: FloatArray, scaleX: Float, scaleY: Float): FloatArray {
        val raw = touch.pointPositions
        // Four slots of x, y, x, y; each x and y is rescaled from the surface size to the touch
        // resolution.
        for (i in 0 until 4) {
            val base = i * 4
            out[base] = normalizeX(raw[base], scaleX, true)
            out[base + 1] = normalizeY(raw[base + 1], scaleY, true)
            out[base + 2] = normalizeX(raw[base + 2], scaleX, true)
            out[base + 3] = normalizeY(raw[base + 3], scaleY, true)
        }
        return out
    }

    // ── 按触点的键UV数据 ──

    /**
     * 收集每个活跃触点的键 UV 和元数据，写入调用方提供的复用 buffer。
     */
    private fun collectTouchKeys(keyOut: FloatArray, metaOut: FloatArray, scaleX: Float, scaleY: Float, normalize: Boolean) {
        // 清零（避免残留上一帧的数据）
        for (i in keyOut.indices) {
            // Zeroing both buffers stops slots that are no longer touched from keeping old hits.
            // With no hit layout, both uniforms are sent as zeros.
            keyOut[i] = 0f
            metaOut[i] = 0f
        }
        ensureKeyTouchData()
        val data = keyTouchData ?: return
        // 一次 hit-test，同时输出键 UV 坐标和元数据
        keys.hitTestTouches(data, touch.pointPositions, touch.pointCount, keyOut, metaOut)
        // 将键坐标换算到触摸分辨率
        if (!normalize) return
        // Key rects from the hit test are rescaled the same way as the touch points.
        for (i in 0 until 4) {
            val base = i * 4
            keyOut[base] = normalizeX(keyOut[base], scaleX, true)
            keyOut[base + 1] = normalizeY(keyOut[base + 1], scaleY, true)
            keyOut[base + 2] = normalizeX(keyOut[base + 2], scaleX, true)
            keyOut[base + 3] = normalizeY(keyOut[base + 3], scaleY, true)
        }
    }

    private fun normalizeX(value: Float, scale: Float, normalize: Boolean): Float {
        // For example, with a surface 1080 wide and a touch width of 540, a value of 540 becomes
        // 540/1080*540 = 270.
        return if (normalize) value / clock.primaryScale * scale else value
    }

    private fun normalizeY(value: Float, scale: Float, normalize: Boolean): Float {
        // Same as normalizeX, but divides by the surface height.
        return if (normalize) value / clock.secondaryScale * scale else value
    }
}
