/*
 * Provides a handwriting overlay that draws strokes on top of a keyboard area and passes some
 * gestures on to an attached KeyboardView. A gesture whose first press lands inside bounds goes to
 * the keyboard unchanged while it stays inside. When it first leaves, the keyboard gets one
 * ACTION_UP clamped inside bounds, and the rest of the gesture is swallowed. Other gestures, when
 * receiveTouchEvent is true, go to strokeTrace (which draws them) and then to strokeManager.
 * attachKeyboard or onSizeChanged set bounds, and clearStrokes or release reset the per-gesture
 * state.
 */
package com.lorrelix.hand

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lorrelix.baseapp.BaseApp
import com.lorrelix.baselibrary.utils.DimenUtils
import com.lorrelix.hand.trace.StrokeTrace
import com.lorrelix.keyboard.KeyboardView
import com.lorrelix.softkeyboard.iraq.R
import com.lorrelix.softkeyboard.skin.SkinManager

class DrawingView : View {

    companion object {
        private const val TAG = "MLKD.DrawingView"
        /**
         * Read once when the companion is first used, so every instance shares the same width.
         */
        private val strokeWidth = DimenUtils.getDimension(R.dimen.d_4)
    }

    /**
     * Kotlin runs the property initializers below before this body, so paint and strokeTrace
     * already exist here; applySkin later sets the colour on this same Paint object.
     */
    constructor(context: Context?) : super(context) {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        strokeTrace.setPaint(paint)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        strokeTrace.setPaint(paint)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        paint.isAntiAlias = true
        paint.strokeWidth = strokeWidth.toFloat()
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND

        strokeTrace.setPaint(paint)
    }

    /**
     * 标明是否要接收手写事件
     */
    var receiveTouchEvent = false

    /**
     * 由该类添加手写点，
     */
    var strokeManager: StrokeManager? = null

    /**
     * 所加载的键盘，根据该键盘回传Touch事件
     */
    private var keyboardView: KeyboardView? = null

    /**
     * 标记按下时的位置是否在键盘区域
     */
    private var startedInKeyboard = false

    /**
     * 按下在键盘区域并移出键盘后，是否已向键盘发送事件，发送后就不再从 Handwrite 本区域响应该
     * 次手势，直到按键抬起
     */
    private var keyboardEventSent = false

    /**
     * 手写按下时触发
     */
    var onHandWriteStartListener: (() -> Unit)? = null

    private var background: Drawable? = null
    private val paint: Paint = Paint()
    private val path = Path()

    /**
     * The keyboard area in view coordinates, always starting at x 0; after release it is empty and
     * contains() is false for every point.
     */
    private val bounds = Rect()

    /**
     * 判断响应的 MotionEvent 序号是否一致，只响应与第一个点按下时 getPointerId 值相同的事件
     */
    private var pointerId = -1

    private val strokeTrace = StrokeTrace(BaseApp.instance)

    /**
     * Each lookup falls back to a fixed default when the skin has no such colour; the change shows
     * on the next draw.
     */
    fun applySkin() {
        val colorHandWriteBkg =
            SkinManager.getColor("color_hand_write_bkg_n", 0x26000000)
        background = ColorDrawable(colorHandWriteBkg)
        val colorHandWritePaint =
            SkinManager.getColor("color_hand_write_paint_n", HandWriteConfig.defaultPaintColor())
        paint.color = colorHandWritePaint
    }

    fun clearStrokes() {
        // Emptying the path lets the next ACTION_DOWN decide startedInKeyboard again.
        path.reset()

        strokeTrace.clear()
        startedInKeyboard = false
        keyboardEventSent = false
        pointerId = -1

        invalidate()
    }

    fun release() {
        receiveTouchEvent = false
        path.reset()
        strokeTrace.clear()
        strokeManager = null
        bounds.set(0, 0, 0, 0)
        keyboardView = null
        startedInKeyboard = false
        keyboardEventSent = false
        pointerId = -1

        onHandWriteStartListener = null

        background = null
    }

    /**
     * The arguments come as right, bottom, top: attachKeyboard(kv, 1080, 900, 600) gives bounds
     * (0, 600, 1080, 900).
     */
    fun attachKeyboard(keyboardView: KeyboardView, right: Int, bottom: Int, top: Int) {
        this.keyboardView = keyboardView

        bounds.set(0, top, right, bottom)
    }

    // ------------------------------------- draw

    override fun onDraw(canvas: Canvas) {
        background?.run {
            // Fills only the band above the keyboard, for example y 0 to 600 when bounds.top is
            // 600.
            setBounds(0, 0, this@DrawingView.width, this@DrawingView.bounds.top)
            draw(canvas)
        }

        strokeTrace.draw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        strokeManager?.setWidth(w)
        strokeManager?.setHeight(h)

        // Replaces the attachKeyboard bounds with modifierKeyY down to the new height; this is
        // skipped when no keyboard is attached.
        keyboardView?.keyboard?.run {
            bounds.set(0, modifierKeyY, w, h)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // 写在前方，以忽略后续的因为 startedInKeyboard 而传递给键盘的拖动事件
        val maskedAction = event.actionMasked

        // 处于 ACTION_DOWN 状态时记录序号值，其他状态下序号值不同则将事件忽略
        if (maskedAction == MotionEvent.ACTION_DOWN) {
            pointerId = event.getPointerId(0)
        } else if (pointerId != event.getPointerId(0)) {
            // Events whose index-0 pointer is another finger are consumed without drawing or
            // forwarding.
            return true
        }

        val x1 = event.x
        val y1 = event.y

        // Only checked while no stroke exists, so once strokes are drawn, a press inside bounds is
        // handwritten rather than sent to the keyboard.
        if (maskedAction == MotionEvent.ACTION_DOWN && path.isEmpty) {
            startedInKeyboard = bounds.contains(x1.toInt(), y1.toInt())
            keyboardEventSent = false
        }

        if (startedInKeyboard) {
            if (!keyboardEventSent && bounds.contains(x1.toInt(), y1.toInt())) {
                keyboardView?.onTouchEvent(event)
            } else if (!keyboardEventSent) {
                // From here until the next press, every event of this gesture is consumed without
                // effect.
                keyboardEventSent = true

                // A cancel that ends outside the area is not turned into a key release.
                if (maskedAction == MotionEvent.ACTION_CANCEL) {
                    return true
                }

                // 将移出键盘区域的坐标限制在区域内，以抬起事件发给键盘
                val y = if (event.y < bounds.top) {
                    bounds.top + 1
                } else if (event.y > bounds.bottom) {
                    bounds.bottom - 1
                } else {
                    event.y
                }

                val x = if (event.x < bounds.left) {
                    bounds.left + 1
                } else if (event.x > bounds.right) {
                    bounds.right - 1
                } else {
                    event.x
                }

                // Keeps the original downTime so the keyboard sees it as the end of the same
                // gesture.
                val e = MotionEvent.obtain(
                    event.downTime,
                    event.eventTime,
                    MotionEvent.ACTION_UP,
                    x.toFloat(),
                    y.toFloat(),
                    event.metaState
                )
                keyboardView?.onTouchEvent(e)
            }

            return true
        }

        // Handwriting is off, but the event is still consumed.
        if (!receiveTouchEvent) return true

        strokeTrace.addPoint(event)

        when (maskedAction) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x1, y1)

                onHandWriteStartListener?.invoke()
            }
            // ACTION_POINTER_DOWN and other actions leave the path unchanged, though strokeTrace
            // already got them.
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                path.lineTo(x1, y1)
            }
        }

        // strokeManager receives the raw event after strokeTrace has taken it.
        strokeManager?.onTouchEvent(event)

        invalidate()

        return true
    }
}
