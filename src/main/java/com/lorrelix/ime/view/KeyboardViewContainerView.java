/*
 * Hosts the keyboard's skin background, candidate bar and Latin keyboard layout, loads skin
 * drawables into them and decides which of them are visible. refreshBackgrounds sets the static
 * backgrounds. It then lets refreshAnimatorBackground either decode an SVGA animation or fall back
 * to a sized bitmap drawable, and finally reapplies the skin to the keyboard and candidate bar.
 * After every layout pass, updateChildVisibility shows or hides the keyboard and candidate bar
 * from the video overlay, the filament flag and the cover state reported by the input service.
 * Touches are fanned out to weakly held listeners before normal dispatch, and drawChild paints the
 * LED effect over keyboard-area children when it is enabled.
 */
package com.lorrelix.ime.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baseapp.SkinVideoOverlay;
import com.lorrelix.common.util.ViewUtil;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.led.LedController;
import com.lorrelix.softkeyboard.KeyboardContainer;
import com.lorrelix.softkeyboard.LatinKeyboardLayout;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.AnimatedBitmapDrawable;
import com.lorrelix.softkeyboard.skin.SkinDimensions;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.view.candidate.CustomCandidateView;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 实现了背景图的加载，修改时使用这里的方法更新背景图
 */

public class KeyboardViewContainerView extends ConstraintLayout {

    private CustomCandidateView candidate;
    private LatinKeyboardLayout latinLayout;
    /**
     * Cached lookup of the static skin background view.
     */
    private View bkgView;
    /**
     * Receives every touch while the Latin layout is visible, in addition to the weak listeners.
     */
    private KeyboardContainer.TouchEventListener filamentTouchEvent;
    /**
     * Cached SVGA view; getAnimatorBackView never fills it when yearClass is below 2013.
     */
    private com.opensource.svgaplayer.SVGAImageView animatorBackView;
    private ScrollView scrollView;

    /**
     * Held weakly so registration does not keep a listener alive; cleared references are pruned on
     * the next dispatch.
     */
    private List<WeakReference<KeyboardContainer.TouchEventListener>> touchListeners = new ArrayList<>();
    /**
     * setVideoManager has to be called before the first layout pass, because updateChildVisibility
     * reads this field on every onLayout.
     */
    private SkinVideoOverlay videoManager;
    /**
     * When true, updateChildVisibility takes the cover-checking branch even if no video view is
     * active.
     */
    private boolean filamentValid;

    public KeyboardViewContainerView(Context context) {
        super(context);
    }

    public KeyboardViewContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardViewContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when there is no animator view. Otherwise it prefers the current skin's SVGA
     * stream. Without one, it shows a mutable AnimatedBitmapDrawable sized to the skin background
     * dimensions, or no background at all.
     */
    private void refreshAnimatorBackground() {
        final SVGAImageView animatorView = getAnimatorBackView();
        if (animatorView == null) {
            return;
        }
        // The previous animation drawable is cleared before the view receives a new drawable or is
        // reset.
        if (animatorView.getDrawable() != null && animatorView.getDrawable() instanceof SVGADrawable) {
            ((SVGADrawable) animatorView.getDrawable()).clear();
        }

        final InputStream svgData = SkinManager.openSvgaStream(BaseApp.appContext);
        if (svgData != null) {
            SVGAParser.Companion parser = SVGAParser.Companion;
            // The shared parser is initialised with the application context before it decodes.
            parser.shareParser().init(BaseApp.appContext);
            // Removes any static background from the animator view so that only the decoded
            // animation shows.
            ViewUtil.setBackground(findViewById(R.id.keyboard_bkg_animator), null);
            SkinManager.configureSvga(animatorView, SkinManager.getCurrentSkin().getSvga());
            // Decoding reports back through the callback, so the drawable is set later rather than
            // on return from this method.
            parser.shareParser().decodeFromInputStream(svgData, SkinManager.getCurrentSkin().getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    animatorView.setImageDrawable(drawable);
                    // Starting is posted so that it runs after the new drawable is in place, and
                    // only while the input view is shown and no animation is already running.
                    animatorView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (LorrelixSoftKeyboard.isInputShown && !animatorView.isAnimating()) {
                                animatorView.startAnimation();
                            }
                        }
                    });
                }

                @Override
                public void onError() {
                    // A failed decode leaves the view with no image.
                    animatorView.setImageDrawable(null);
                }
            }, true, null, null);
        } else {
            animatorView.setImageDrawable(null);

            SkinDimensions skinDimensions = SkinManager.getBackgroundDimensions(getContext());
            if (skinDimensions != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                Resources resources = getContext().getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                // The bitmap is treated as xxhdpi (480 dpi) and scaled to the screen density; on a
                // 320 dpi screen, a 300 px wide source decodes to 200 px.
                options.inMutable = true;
                options.inTargetDensity = metrics.densityDpi;
                options.inScreenDensity = metrics.densityDpi;
                options.inDensity = DisplayMetrics.DENSITY_XXHIGH;

                AnimatedBitmapDrawable bkgDrawable = new AnimatedBitmapDrawable(
                        options);
                ViewUtil.setBackground(animatorView, bkgDrawable);
                // The drawable is sized to the skin's declared background width and height, not to
                // the view.
                bkgDrawable.setSize(skinDimensions.width,
                        skinDimensions.height);
            } else {
                ViewUtil.setBackground(animatorView, null);
            }
        }
    }

    /**
     * Duplicates are not checked, so a listener added twice is called twice for each event.
     */
    public void addEveryTouchListener(KeyboardContainer.TouchEventListener listener) {
        touchListeners.add(new WeakReference<>(listener));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 在onLayout中对键盘和候选栏进行可见性控制
        super.onLayout(changed, l, t, r, b);
        // Visibility is recomputed after each layout so that children added or removed since the
        // last pass, such as video views, take effect.
        updateChildVisibility();
    }

    /**
     * Looks up the layout if it is not cached yet, then reapplies the skin to it.
     */
    public void reloadLatinLayout() {
        if (latinLayout == null) {
            getLatinLayout();
        }
        latinLayout.updateSkin();
    }

    public void refreshBackgrounds() {
        // Each skin asset falls back to the bundled drawable when the skin does not provide it.
        ViewUtil.setBackground(findViewById(R.id.keyboard_bkg), SkinManager.getDrawable(getContext(), "bkg_keyboard.png", R.drawable.sg_inputview_bkg));

        refreshAnimatorBackground();
        ViewUtil.setBackground(getCandidate(), SkinManager.getDrawable(getContext(), "bkg_panel.png", R.drawable.sg_candidate_view_bkg));
        reloadLatinLayout();
        getCandidate().applySkin();
    }

    /**
     * With no active video and no valid filament, it restores both the keyboard and the candidate
     * bar. Otherwise it hides them according to the cover state and to tagged children drawn above
     * the keyboard.
     */
    public void updateChildVisibility() {
        // The candidate bar is only made visible together with the keyboard, when the keyboard was
        // not already visible.
        if (!videoManager.hasActiveView() && !filamentValid) {
            View latinLayout = getLatinLayout();
            View candidateView = getCandidate();
            if (latinLayout.getVisibility() != VISIBLE) {
                latinLayout.setVisibility(VISIBLE);
                candidateView.setVisibility(VISIBLE);
            }
        } else {
            View latinLayout = getLatinLayout();
            LorrelixSoftKeyboard imeservice = SoftKeyboard.getInstance();

            // 根据当前显示内容的类型控制键盘和候选栏的显示与否
            boolean hideCandidate = imeservice.isFullCoverShowing();
            // A full cover hides both the keyboard and the candidate bar; a keyboard cover hides
            // only the keyboard.
            boolean hideChildren = hideCandidate || imeservice.isKeyboardCoverShowing();
            if (!hideChildren) {
                // Walks children from the top of the z-order down to the Latin layout, so only
                // views drawn above the keyboard count, and the first one with a video_type tag
                // decides. A tag of 157 hides the keyboard and the candidate bar; any other tag
                // hides only the keyboard.
                for (int i = getChildCount() - 1; i >= 0; i--) {
                    final View child = getChildAt(i);
                    if (child == latinLayout) {
                        break;
                    }
                    Object tag = child.getTag(R.id.video_type);
                    boolean hide = (tag != null);
                    if (hide) {
                        // 视频类型为157时同时隐藏候选栏
                        //noinspection UnnecessaryUnboxing
                        hideCandidate = ((Integer) tag).intValue() == 157;
                        hideChildren = true;
                        break;
                    }
                }
            }
            // Visibility is compared before it is set, so a view is only changed when its state
            // differs.
            int hideKeyboardVisibility = latinLayout.getVisibility();

            if (hideChildren) {
                if (hideKeyboardVisibility != INVISIBLE) {
                    // INVISIBLE rather than GONE keeps the layout's space, so sibling positions
                    // stay the same while it is hidden.
                    latinLayout.setVisibility(INVISIBLE);
                }
                videoManager.stopIfCovered();
            } else if (hideKeyboardVisibility != VISIBLE) {
                latinLayout.setVisibility(VISIBLE);
            }

            View candidateView = getCandidate();
            hideKeyboardVisibility = candidateView.getVisibility();

            if (hideCandidate) {
                if (hideKeyboardVisibility != INVISIBLE) {
                    candidateView.setVisibility(INVISIBLE);
                }
                videoManager.stopIfCovered();
            } else if (hideKeyboardVisibility != VISIBLE) {
                // The candidate bar stays hidden while a pasted_view_root view exists in this
                // hierarchy.
                if (findViewById(R.id.pasted_view_root) == null) {
                    candidateView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * Each live weak listener sees the event first, then the filament listener, and only then
     * normal dispatch. An exception from dispatch is reported to Crashlytics, and the event counts
     * as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        List<WeakReference<KeyboardContainer.TouchEventListener>> newListenerList = new ArrayList<>();
        for (WeakReference<KeyboardContainer.TouchEventListener> ref : touchListeners) {
            KeyboardContainer.TouchEventListener touchListener = ref.get();
            if (touchListener != null) {
                touchListener.onTouch(ev);
                newListenerList.add(ref);
            }
        }
        // Swapping in the rebuilt list drops listeners whose references were cleared.
        touchListeners = newListenerList;
        View view = getLatinLayout();
        if (view != null && filamentTouchEvent != null && view.getVisibility() == VISIBLE) {
            filamentTouchEvent.onTouch(ev);
        }
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return false;
    }

    /**
     * When the LED effect is on, each keyboard-area child is drawn into its own offscreen layer.
     * The effect is drawn on top with its origin at the candidate bar, and then the layer is
     * composited. Other children, or all children when the effect is off, are drawn normally.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        LedController power = LedController.INSTANCE;
        if (!power.isEnabled()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        final int id = child.getId();
        if (isKeyboard(id)) {
            // The layer is bounded to the child's rectangle, so the LED drawing is clipped to that
            // child.
            canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
            boolean more = super.drawChild(canvas, child, drawingTime);
            View candidate = getCandidate();
            float candidateLeft = candidate.getLeft();
            float candidateTop = candidate.getTop();
            // The horizontal keyboard offset is added only for the docked standard layout, not for
            // floating or custom layouts.
            if (FloatingKeyboard.isFloating() || KeyboardConfig4.getInstance().isCustomLayout()) {
                canvas.translate(candidateLeft, candidateTop);
            } else {
                canvas.translate(candidateLeft + (KeyboardConfig3.INSTANCE.getHorizontalOffset()), candidateTop);
            }
            power.draw(canvas);
            canvas.restore();
            // Pending candidate icons are drawn after the layer is restored, so they sit above the
            // LED effect. They are shifted by the child's horizontal scroll so they move with the
            // candidates.
            if (id == R.id.candidate) {
                canvas.save();
                canvas.translate(child.getLeft() - child.getScrollX(), child.getTop());
                ((CustomCandidateView) child).drawPendingIcons(canvas);
                canvas.restore();
            }
            return more;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    private static boolean isKeyboard(int id) {
        return id == R.id.candidate ||
                id == R.id.latin_keyboard_layout ||
                id == R.id.pasted_view_root;
    }

    /**
     * Returns null when yearClass is below 2013, and refreshAnimatorBackground then skips the
     * animated background entirely.
     */
    public SVGAImageView getAnimatorBackView() {
        if (AppConfig.yearClass < 2013) {
            return null;
        }
        if (animatorBackView == null) {
            animatorBackView = ((SVGAImageView) findViewById(R.id.keyboard_bkg_animator));
        }
        return animatorBackView;
    }

    public View getBkgView() {
        if (bkgView == null) {
            bkgView = findViewById(R.id.keyboard_bkg);
        }
        return bkgView;
    }

    public CustomCandidateView getCandidate() {
        if (candidate == null) {
            candidate = (CustomCandidateView) findViewById(R.id.candidate);
        }
        return candidate;
    }

    /**
     * Returns the cached field without a lookup, so the result is null until getLatinLayout has
     * run.
     */
    public LatinKeyboardLayout getLatinKeyboardLayout() {
        return latinLayout;
    }

    public LatinKeyboardLayout getLatinLayout() {
        if (latinLayout == null) {
            latinLayout = (LatinKeyboardLayout) findViewById(R.id.latin_keyboard_layout);
        }
        return latinLayout;
    }

    public KeyboardView getStandardKeyboardView() {
        if (latinLayout == null) {
            getLatinLayout();
        }
        return latinLayout.getKeyboardView();
    }

    public void setFilamentTouchEvent(KeyboardContainer.TouchEventListener event) {
        this.filamentTouchEvent = event;
    }

    public void setFilamentValid(boolean valid) {
        this.filamentValid = valid;
    }

    public void setVideoManager(SkinVideoOverlay videoManager) {
        this.videoManager = videoManager;
    }
}
