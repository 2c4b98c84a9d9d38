/*
 * Wraps one lazily created EffectPlayer whose view is placed in a ConstraintLayout parent, then
 * shown, hidden, moved, paused, resumed and released. loadEffect must run first, because until
 * then every other method returns null or false or does nothing. Both layout methods share the
 * hideView flag: while it is set they switch the view to GONE and skip moving it, and once it is
 * cleared they make the view visible and move it again. releaseEffect destroys the player and
 * drops it, so the next loadEffect builds a new one.
 */
package com.lorrelix.customskin

import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.yy.yyeva.view.EvaAnimViewV3
import com.lorrelix.baseapp.AppConfig
import player.EffectPlayer
import java.io.File

class CustomParticleManager {
    /**
     * Null before the first loadEffect and again after releaseEffect.
     */
    private var effectView: EffectPlayer? = null

    var hideView = false
    fun getEffectPoint(): Point? {
        return effectView?.getPoint()
    }

    fun isEffectPlaying(): Boolean {
        return effectView?.hasBottomEffect() ?: false
    }

    fun isEffectLoaded(): Boolean {
        return effectView?.hasTopEffect() ?: false
    }

    fun releaseEffect() {
        effectView?.onDestroy()
        effectView = null
    }

    fun layoutTopEffect(x: Int, y: Int) {
        val layer = effectView ?: return
        if (!layer.hasTopEffect()) {
            return
        }
        // Visibility is written only when it differs from the state hideView asks for.
        if (layer.getView().visibility == View.VISIBLE && hideView) {
            layer.getView().visibility = View.GONE
        } else if (layer.getView().visibility != View.VISIBLE && !hideView) {
            layer.getView().visibility = View.VISIBLE
        }
        // While hidden, the position is left as it was.
        if (!hideView) {
            layer.updatePosition(x, y, 2)
        }
    }

    /**
     * Works like layoutTopEffect but is gated on hasBottomEffect and passes 0 where that method
     * passes 2.
     */
    fun layoutBottomEffect(x: Int, y: Int) {
        val layer = effectView ?: return
        if (!layer.hasBottomEffect()) {
            return
        }
        if (layer.getView().visibility == View.VISIBLE && hideView) {
            layer.getView().visibility = View.GONE
        } else if (layer.getView().visibility != View.VISIBLE && !hideView) {
            layer.getView().visibility = View.VISIBLE
        }
        if (!hideView) {
            layer.updatePosition(x, y, 0)
        }
    }

    fun pauseEffect() {
        val layer = effectView ?: return
        // Only forwarded when the player reports an effect; resumeEffect follows the same rule.
        if (effectView?.hasEffect() == true) {
            layer.onPause()
        }
    }

    fun resumeEffect() {
        val layer = effectView ?: return
        if (effectView?.hasEffect() == true) {
            layer.onResume()
        }
    }

    fun loadEffect(effectPath: String, parent: ViewGroup) {
        if (effectView == null) {
            // One player is reused across loads until releaseEffect clears it.
            effectView = EffectPlayer(parent.context)
        }
        val player = effectView ?: return
        // Removing first lets a reload re-add the same view, since addView throws for a view that
        // still has a parent.
        parent.removeView(player.getView())
        player.load(effectPath)
        if (player.hasEffect()) {
            // MATCH_CONSTRAINT with all four edges pinned to the parent makes the view fill it.
            val params = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
            )
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // 如果有背景图，添加到靠底层的位置
            if (File(effectPath, "back").exists()) {
                // Returns null when the parent has fewer than three children, so the else branch
                // inserts at index 2.
                val child = parent.getChildAt(2)
                if (child != null && child is EvaAnimViewV3) {
                    // 位置 2 是 Eva 动画时，插到它之后
                    parent.addView(player.getView(), 3, params)
                } else {
                    parent.addView(player.getView(), 2, params)
                }
            } else {
                // Without a "back" file the view is appended last, so it draws above the other
                // children.
                parent.addView(player.getView(), params)
            }
        }
        // The path is recorded even when the load produced no effect.
        AppConfig.setEffectPath(effectPath)
    }
}
