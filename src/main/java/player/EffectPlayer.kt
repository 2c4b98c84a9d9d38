package player

import android.content.Context
import android.graphics.Point
import android.view.View
import java.io.File

/**
 * Plays a particle effect package over the keyboard: its effect folder holds the layers "top"
 * (follows the finger), "bottom" (bursts where a key is hit) and "back" (behind the keys).
 * The particle renderer (a GL engine) is not rebuilt here: this plain stand-in finds the layers a
 * package has, keeps where they are placed and whether they run, and draws nothing.
 */
class EffectPlayer(context: Context) {
    private val view = View(context)
    private var layers = emptySet<String>()
    private val positions = mutableMapOf<Int, Point>()
    var isRunning = false
        private set

    fun getView(): View = view

    fun load(path: String) {
        layers = listOf("top", "bottom", "back").filter { File(path, it).isDirectory }.toSet()
        isRunning = layers.isNotEmpty()
    }

    fun hasEffect() = layers.isNotEmpty()

    fun hasTopEffect() = "top" in layers

    fun hasBottomEffect() = "bottom" in layers

    /** The point of a key (percent of its size) where the bottom layer starts; these packages give none. */
    fun getPoint(): Point? = null

    /** Places a layer (0 bottom, 2 top) at x, y of the keyboard. */
    fun updatePosition(x: Int, y: Int, layer: Int) {
        positions[layer] = Point(x, y)
    }

    fun onPause() {
        isRunning = false
    }

    fun onResume() {
        isRunning = hasEffect()
    }

    fun onDestroy() {
        layers = emptySet()
        isRunning = false
    }
}
