/*
 * Keeps a Filament renderer's DisplayInfo refresh rate in step with one display. attach stores the
 * renderer and display, registers a DisplayChangeListener on a main-thread handler and pushes the
 * current rate at once. Each later change of that display calls applyDisplayInfo again. Each
 * listener captures the generation number current when it was created, so after detach or a new
 * attach its callbacks do nothing. attach and detach must run on the main thread.
 */
package com.lorrelix.glsl.filament.util

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Handler
import android.os.Looper
import android.view.Display
import com.google.android.filament.Renderer
import java.util.concurrent.atomic.AtomicInteger

internal class DisplayRefreshController(context: Context) {
    private val tag = "Shader.SafeDHelper"
    private val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    /**
     * Listener callbacks are posted to the main looper, the same thread attach and detach run on.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Bumped on every attach/detach so callbacks from an older attachment are ignored.
    private val generation = AtomicInteger(0)

    @Volatile
    private var activeRenderer: Renderer? = null

    @Volatile
    private var display: Display? = null

    @Volatile
    private var displayListener: DisplayManager.DisplayListener? = null

    /**
     * Re-attaching the same renderer and display only pushes the rate again; any other pair first
     * tears down the old listener. Example: attach(r, d) sets generation 1; a later attach(r, d2)
     * detaches (2) and then attaches with 3.
     */
    fun attach(renderer: Renderer, display: Display) {
        MainThreadGuard.assertMainThread(tag, "attach")
        if (activeRenderer === renderer && this.display === display && displayListener != null) {
            applyDisplayInfo(generation.get())
            return
        }
        detach()

        val gen = generation.incrementAndGet()
        activeRenderer = renderer
        this.display = display

        val listener = DisplayChangeListener(display.displayId, this, gen)
        displayListener = listener
        displayManager.registerDisplayListener(listener, handler)

        applyDisplayInfo(gen)
    }

    fun detach() {
        MainThreadGuard.assertMainThread(tag, "detach")
        // Bumping first means a callback already queued with the old number returns at its
        // generation check.
        generation.incrementAndGet()
        val listener = displayListener
        displayListener = null
        display = null
        activeRenderer = null

        listener?.let {
            try {
                displayManager.unregisterDisplayListener(it)
            } catch (e: Throwable) {
                ShaderLogger.error(
                    tag,
                    "unregisterDisplayListener 失败: ${e.message}",
                    e
                )
            }
        }
    }

    // Pushes the display's current refresh rate to the renderer if the attachment is still current.
    private fun applyDisplayInfo(gen: Int) {
        if (generation.get() != gen) return
        val renderer: Renderer = activeRenderer ?: return
        val currentDisplay: Display = display ?: return
        try {
            // Starts from the renderer's current info, or a fresh one, so only refreshRate
            // changes.
            val displayInfo: Renderer.DisplayInfo = renderer.displayInfo ?: Renderer.DisplayInfo()
            displayInfo.refreshRate = currentDisplay.refreshRate
            // Rechecked before writing, so the write is skipped if the attachment changed after
            // the first check.
            if (generation.get() != gen) return
            renderer.displayInfo = displayInfo
        } catch (e: Throwable) {
            ShaderLogger.error(tag, "updateDisplayInfo 失败: ${e.message}", e)
        }
    }

    private class DisplayChangeListener(
        private val displayId: Int,
        private val controller: DisplayRefreshController,
        private val generation: Int
    ) : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) {
            // Events for other displays are ignored.
            if (displayId != this.displayId) return
            controller.applyDisplayInfo(generation)
        }
    }
}
