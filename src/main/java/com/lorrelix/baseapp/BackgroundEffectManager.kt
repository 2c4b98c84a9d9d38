/*
 * Keeps at most one particle effect layered into the keyboard container and routes touches, pause,
 * resume and teardown to it. attachEffect builds the effect once, loads the given path, then
 * inserts its view or removes it when loading fails. Each touch handler first syncs the view's
 * visibility with ParticleSettings.shouldHide() and forwards the point only while shown. release
 * drops the effect, so the next attachEffect creates a new one.
 */
package com.lorrelix.baseapp

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorrelix.gleffect.ParticleSettings
import com.lorrelix.softkeyboard.iraq.R
import particle.ParticleEffect

object BackgroundEffectManager {
    private var enabled = false
    private var effect: ParticleEffect? = null

    /**
     * Null until an effect is attached, and again after release.
     */
    val effectPoint: android.graphics.Point? get() = effect?.touchPoint()

    fun isEnabled() = enabled

    fun release(){
        effect?.onDestroy()
        effect = null
    }

    fun onTouchDown(x:Int, y:Int){
        effect?.let {
            if (it.handlesMove()){
                // Checked on every touch, so changing the hide setting applies at the next touch
                // without reattaching.
                if (it.view.visibility == View.VISIBLE && ParticleSettings.shouldHide()) {
                    it.view.visibility = View.GONE
                } else if (it.view.visibility != View.VISIBLE && !ParticleSettings.shouldHide()) {
                    it.view.visibility = View.VISIBLE
                }
                if (ParticleSettings.shouldHide()) {
                    return
                }
                it.onTouch(x, y, MotionEvent.ACTION_MOVE)
            }
        }
    }

    fun onTouchUp(x: Int, y: Int) {
        effect?.let {
            if (it.handlesDown()) {
                if (it.view.visibility == View.VISIBLE && ParticleSettings.shouldHide()) {
                    it.view.visibility = View.GONE
                } else if (it.view.visibility != View.VISIBLE && !ParticleSettings.shouldHide()) {
                    it.view.visibility = View.VISIBLE
                }
                if (ParticleSettings.shouldHide()) {
                    return
                }
                it.onTouch(x, y, MotionEvent.ACTION_DOWN)
            }
        }
    }

    fun pause() {
        effect?.let { if (it.isLoaded()) it.onPause() }
    }

    fun resume() {
        effect?.let {
            if (it.isLoaded()) it.onResume()
        }
    }

    fun setEnabled(en: Boolean) {
        enabled = en
    }

    fun attachEffect(effectPath: String, container: ViewGroup) {
        // Created with the first container's context and reused by later calls; only release
        // resets it.
        if (effect == null) {
            effect = ParticleEffect(container.context)
        }
        effect?.let {
            it.load(effectPath)
            if (it.isLoaded()) {
                // A view that already has a parent is not added again, so repeated loads stay
                // single.
                if (it.view.parent == null) {
                    // Using the candidate view's index puts the effect before it in drawing order;
                    // without a candidate, indexOfChild gives -1 and addView appends at the end.
                    val index = container.indexOfChild(container.findViewById(R.id.candidate))
                    // Height 0 with top and bottom tied to keyboard_bkg makes the view span
                    // exactly the background's height.
                    val params = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                    )
                    params.topToTop = R.id.keyboard_bkg
                    params.bottomToBottom = R.id.keyboard_bkg
                    container.addView(it.view, index, params)
                }
            } else {
                container.removeView(it.view)
            }
        }
    }
}
