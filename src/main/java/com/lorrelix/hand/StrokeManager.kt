package com.lorrelix.hand

import android.view.MotionEvent
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognitionModel
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizer
import com.google.mlkit.vision.digitalink.recognition.DigitalInkRecognizerOptions
import com.google.mlkit.vision.digitalink.recognition.Ink
import com.google.mlkit.vision.digitalink.recognition.RecognitionContext
import com.google.mlkit.vision.digitalink.recognition.WritingArea
import com.google.mlkit.vision.digitalink.recognition.internal.DigitalInkRecognizerImpl
import com.google.mlkit.vision.digitalink.recognition.internal.DigitalInkRecognizerJni
import java.util.concurrent.Executors

/**
 * Collects the strokes written on the handwriting panel (DrawingView hands it every touch) into an
 * ink, and after each finished stroke asks the recognizer for the text of the whole ink. The
 * candidates go to [onResult] on the main thread.
 */
class StrokeManager(languageTag: String) {

    private val recognizer: DigitalInkRecognizer = DigitalInkRecognizerImpl(
        DigitalInkRecognizerJni(),
        DigitalInkRecognizerOptions.builder(DigitalInkRecognitionModel.fromLanguageTag(languageTag)).build(),
        Executors.newSingleThreadExecutor()
    )

    /** The text before the cursor, which helps the recognizer. */
    var preContext = ""
    var onResult: ((List<String>) -> Unit)? = null

    private var width = 0
    private var height = 0
    private var inkBuilder = Ink.builder()
    private var strokeBuilder = Ink.Stroke.builder()
    var strokeCount = 0
        private set

    fun setWidth(w: Int) {
        width = w
    }

    fun setHeight(h: Int) {
        height = h
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        val point = Ink.Point.create(event.x, event.y, event.eventTime)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> strokeBuilder = Ink.Stroke.builder().addPoint(point)
            MotionEvent.ACTION_MOVE -> strokeBuilder.addPoint(point)
            MotionEvent.ACTION_UP -> {
                inkBuilder.addStroke(strokeBuilder.addPoint(point).build())
                strokeCount++
                recognize()
            }
            else -> return false
        }
        return true
    }

    /** Forgets the strokes, as when the panel is cleared or the text is committed. */
    fun reset() {
        inkBuilder = Ink.builder()
        strokeBuilder = Ink.Stroke.builder()
        strokeCount = 0
    }

    fun close() {
        recognizer.close()
    }

    private fun recognize() {
        val context = RecognitionContext.builder().setPreContext(preContext)
            .setWritingArea(WritingArea(width.toFloat(), height.toFloat())).build()
        recognizer.recognize(inkBuilder.build(), context).addOnSuccessListener { result ->
            onResult?.invoke(result.candidates.map { it.text })
        }
    }
}
