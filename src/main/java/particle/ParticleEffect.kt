package particle

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import java.io.File
import kotlin.random.Random

/**
 * A skin's particle effect on the keyboard: each touch sends out a burst of particles that drift
 * and fade. The effect folder's first image (other than its "back" image) is the particle; without
 * one, particles are dots.
 */
class ParticleEffect(context: Context) {
    private class Particle(var x: Float, var y: Float, val dx: Float, val dy: Float, var life: Int)

    private val particles = ArrayList<Particle>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFD54F.toInt() }
    private var image: android.graphics.Bitmap? = null
    private var loadedPath: String? = null
    private var paused = false
    private var lastTouch: Point? = null

    val view: View = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            val it = particles.iterator()
            while (it.hasNext()) {
                val p = it.next()
                paint.alpha = 255 * p.life / LIFE
                val bmp = image
                if (bmp != null) canvas.drawBitmap(bmp, p.x - bmp.width / 2f, p.y - bmp.height / 2f, paint)
                else canvas.drawCircle(p.x, p.y, RADIUS, paint)
                p.x += p.dx
                p.y += p.dy
                if (--p.life <= 0) it.remove()
            }
            if (particles.isNotEmpty() && !paused) postInvalidateOnAnimation()
        }
    }

    fun load(path: String) {
        if (path == loadedPath) return
        val dir = File(path)
        loadedPath = if (dir.isDirectory) path else null
        image = dir.listFiles()?.sortedBy { it.name }?.firstOrNull { it.isFile && it.name != "back" }
            ?.let { BitmapFactory.decodeFile(it.absolutePath) }
        particles.clear()
    }

    fun isLoaded(): Boolean = loadedPath != null

    fun handlesMove(): Boolean = isLoaded()

    fun handlesDown(): Boolean = isLoaded()

    fun touchPoint(): Point? = lastTouch

    fun onTouch(x: Int, y: Int, action: Int) {
        lastTouch = Point(x, y)
        val count = if (action == MotionEvent.ACTION_DOWN) BURST else BURST / 3
        repeat(count) {
            particles.add(Particle(x.toFloat(), y.toFloat(), Random.nextFloat() * 8 - 4, Random.nextFloat() * 8 - 4, LIFE))
        }
        if (!paused) view.postInvalidateOnAnimation()
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
        view.invalidate()
    }

    fun onDestroy() {
        particles.clear()
        image?.recycle()
        image = null
        loadedPath = null
    }

    private companion object {
        const val LIFE = 30
        const val BURST = 12
        const val RADIUS = 6f
    }
}
