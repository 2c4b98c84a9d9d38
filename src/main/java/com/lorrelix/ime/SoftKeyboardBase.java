/*
 * Abstract input-method service base that builds the keyboard's input view, restores the saved
 * skin and runs an optional floating mode, in which the keyboard container is moved, resized and
 * faded inside a full-height window. onCreateInputView inflates the main layout, looks up its
 * views and binds the candidate, navigation and symbol listeners; it adds the floating controls
 * only when floating is on, and ensureFloatLayout builds them later on demand, using lineTop as
 * the marker that they exist. Position, width and alpha are kept in FloatingKeyboard for each
 * orientation. updateFloatLayout reads them, clamps them to the available width, writes them back
 * and applies them to the container's ConstraintLayout params, while onComputeInsets limits
 * touches to the container and its handles in floating mode. A shader layer behind the keys is
 * attached again whenever the keyboard view shows a different keyboard, and window show and hide
 * drive the service's lifecycle and a keyboard-close event.
 */
package com.lorrelix.ime;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.lorrelix.api.model.QuickInfo;
import com.lorrelix.baselibrary.SoftKeyboardContext;
import com.lorrelix.baselibrary.utils.DensityUtil;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.FeedInfoUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.SeekBarListenerAdapter;
import com.lorrelix.baselibrary.utils.StatusBarUtil;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.ime.view.InputHelperView;
import com.lorrelix.ime.view.KeyboardViewContainerView;
import com.lorrelix.ime.view.TranslateCandidateView;
import com.lorrelix.keyboard.KeyboardActionListener;
import com.lorrelix.keyboard.KeyboardConfigHelper;
import com.lorrelix.keyboard.KeyboardLayout;
import com.lorrelix.keyboard.KeyboardView;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.led.LedController;
import com.lorrelix.ime.shader.ImeShaderManager;
import com.lorrelix.ime.shader.ShaderKeyboardLayout;
import com.lorrelix.keyboard.KeyboardLayout2;
import org.greenrobot.eventbus.EventBus;
import event.KeyboardCloseEvent;
import com.lorrelix.pic.combine.EmojiCombineLayout;
import com.lorrelix.pic.emoji.EmojiSearchView;
import com.lorrelix.puick.quick.QuickUtilKt;
import com.lorrelix.softkeyboard.LatinKeyboardLayout;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.replacefont.FontHelperView;
import com.lorrelix.softkeyboard.skin.Skin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinNames;
import com.lorrelix.softkeyboard.toolbar.QuickToolContainer;
import com.lorrelix.util.CandidateBarPosition;
import com.lorrelix.util.SkinLoader;
import com.lorrelix.view.candidate.CustomCandidateView;
import com.lorrelix.view.common.CandidateItem;

import startup.ImeStartupHelper;

import java.util.Arrays;
import java.util.List;

public abstract class SoftKeyboardBase extends SoftKeyboardContext
        implements KeyboardActionListener, CustomCandidateView.ItemClickListener, View.OnClickListener,
        CustomCandidateView.CandidateListener, KeyboardLayout.SymbolClickListener, LifecycleOwner {
    private static final String TAG = "com.lorrelix.ime.SoftKeyboardBase";
    /**
     * Drives the Lifecycle this service exposes as LifecycleOwner: onWindowShown moves it to
     * resumed and onWindowHidden moves it back to paused.
     */
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    protected View topCandidate;
    /**
     * Root view returned from onCreateInputView; initFloatLayout moves the floating controls into
     * it.
     */
    private ViewGroup floatLayout;
    /**
     * The window's android.R.id.content view, looked up lazily wherever it is needed; its alpha
     * carries the floating transparency and its screen position anchors the floating insets.
     */
    protected ViewGroup contentView;
    /**
     * Transparency slider of the floating mode; it stays hidden until the alpha button shows it.
     */
    private SeekBar mainBar;
    private ImageView scaleTopLeft;
    private ImageView scaleTopRight;
    private ImageView scaleBottomLeft;
    private ImageView scaleBottomRight;
    private ImageView scaleLeft;
    private ImageView scaleRight;
    private ImageView scaleTop;
    /**
     * Drag handle of the floating keyboard; isFloatShown reports its visibility.
     */
    private ImageView keyboardImage;
    /**
     * Set only once the floating controls are built and cleared for each new input view, so
     * ensureFloatLayout and updateFloatColors use it as the marker that the floating views exist.
     */
    private View lineTop;
    private ImageView floatClose;
    private ImageView floatAlpha;
    private KeyboardView keyboardView;
    protected CustomCandidateView candidateView;
    protected Guideline leftGuideline;
    protected Guideline rightGuideline;
    /** The writing area of the handwriting panel in the keyboard view, null while none shows. */
    protected android.graphics.Rect handWriteArea;
    protected View leftHandDivider;
    protected View rightHandDivider;
    protected ImageView leftNav;
    protected ImageView leftFull;
    protected ImageView rightNav;
    protected ImageView rightFull;
    protected QuickToolContainer quickToolContainer;
    private InputMethodManager inputMethodManager;
    protected boolean handled;
    /**
     * Holds the keyboard view, the candidates and the tools; in floating mode its ConstraintLayout
     * params carry the keyboard's left margin, bottom margin and width.
     */
    protected KeyboardViewContainerView keyboardContainer;
    protected TranslateCandidateView translateCandidateView;
    protected InputHelperView inputHelperView;
    protected EmojiSearchView emojiSearchView;
    protected FontHelperView fontHelperView;
    protected EmojiCombineLayout emojiCombineLayout;
    protected View nightFrame;

    public abstract void refreshKeyboard();

    public abstract void updateFloatingState();

    /**
     * True only while the floating drag handle is visible; updateFloatLayout shows the handle in
     * floating mode and hides it when docked.
     */
    public boolean isFloatShown() {
        return keyboardImage != null && keyboardImage.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onButtonClicked(CandidateItem item) {
    }


    public boolean isKeyboardActive() {
        KeyboardView keyboardView = this.keyboardView;
        if (keyboardView != null) {
            return keyboardView.isLongPressPending();
        } else {
            return false;
        }
    }

    /**
     * Forwards the index to the candidate bar and is ignored before the input view exists.
     */
    protected void setCandidateState(int index) {
        if (candidateView != null) {
            candidateView.setItemStateByImeCode(index);
        }
    }

    /**
     * Finds the floating controls in floatLayout and binds them: the one-time guide, the close and
     * alpha buttons, the alpha slider and the seven scale handles. It needs keyboardContainer and
     * floatLayout to be set, and it runs from initFloatLayout after the controls have been moved
     * in.
     */
    private void initFloatingViews() {
        ImageView float_guide = floatLayout.findViewById(R.id.float_guide);
        // The preference is cleared before the guide shows, so the guide appears in the first
        // floating session only; a touch or the 3000 ms timer hides it, whichever comes first.
        if (PrefUtils.getBoolean("SP_FLOAT_GUIDE", true)) {
            PrefUtils.putBoolean("SP_FLOAT_GUIDE", false);
            FloatViewUtils.showGuide(float_guide);
            float_guide.setOnTouchListener((v, event) -> {
                FloatViewUtils.hideGuide(float_guide);
                return false;
            });
            floatLayout.postDelayed(
                    () -> {
                        FloatViewUtils.hideGuide(float_guide);
                    }, 3000);
        }
        keyboardImage = floatLayout.findViewById(R.id.keyboard_image);
        floatClose = floatLayout.findViewById(R.id.float_close);
        floatClose.setOnClickListener((v) -> {
            // Passing true flips the floating flag for the current orientation, so the close
            // button takes the keyboard out of floating mode.
            toggleFloating(true);
            new EventTracker(this).setEvent("floating").addParam("close", "float").send();
        });
        floatAlpha = floatLayout.findViewById(R.id.float_alpha);
        floatAlpha.setOnClickListener((v) -> {
            // Showing the slider resets its own alpha to opaque, posts a position check so the
            // slider fits below the keyboard, and holds the controls; hiding it releases them
            // again.
            if (mainBar.getVisibility() != View.VISIBLE) {
                mainBar.setAlpha(1f);
                mainBar.setVisibility(View.VISIBLE);
                postAdjustFloatPosition();
                FloatViewUtils.holdControls(keyboardContainer, true);
            } else {
                mainBar.setVisibility(View.GONE);
                FloatViewUtils.releaseControls(keyboardContainer);
            }
        });
        scaleTopRight = floatLayout.findViewById(R.id.keyboard_scale_tr);
        scaleTopLeft = floatLayout.findViewById(R.id.keyboard_scale_tl);
        scaleBottomLeft = floatLayout.findViewById(R.id.keyboard_scale_bl);
        scaleBottomRight = floatLayout.findViewById(R.id.keyboard_scale_br);
        scaleLeft = floatLayout.findViewById(R.id.keyboard_scale_left);
        scaleRight = floatLayout.findViewById(R.id.keyboard_scale_right);
        scaleTop = floatLayout.findViewById(R.id.keyboard_scale_top);
        if (contentView == null) {
            contentView = getWindow().getWindow().findViewById(android.R.id.content);
        }
        mainBar = floatLayout.findViewById(R.id.main_bar);
        // Starts the slider at the saved alpha, converted to the slider's progress scale.
        mainBar.setProgress((int) FloatingKeyboard.alphaToProgress(FloatingKeyboard.getAlpha()));
        mainBar.setOnSeekBarChangeListener(new SeekBarListenerAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the saved alpha, so setProgress calls made by code do not
                // write it back; the whole content view is faded, keyboard and controls alike.
                if (fromUser) {
                    FloatingKeyboard.setAlpha(FloatingKeyboard.progressToAlpha(progress));
                    contentView.setAlpha(FloatingKeyboard.getAlpha());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                FloatViewUtils.holdControls(keyboardContainer, false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                FloatViewUtils.releaseControls(keyboardContainer);
            }
        });

        // These views go to FloatViewUtils as the group of floating controls it shows and hides
        // together, with the alpha slider set beside them.
        List<View> closeViews = Arrays.asList(new View[]{scaleTopRight, scaleTopLeft, scaleBottomLeft,
                scaleBottomRight, scaleLeft, scaleRight, scaleTop, floatClose, floatAlpha});
        FloatViewUtils.setControlViews(closeViews);
        FloatViewUtils.setAlphaBar(mainBar);
        FloatViewUtils.bindMoveHandle(contentView, keyboardImage, keyboardContainer);
        // Last argument selects the handle: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 top, 6 left, 7 right
        FloatViewUtils.bindScaleHandle(this, contentView, scaleTopLeft, keyboardContainer, 1);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleTopRight, keyboardContainer, 2);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleBottomLeft, keyboardContainer, 3);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleBottomRight, keyboardContainer, 4);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleTop, keyboardContainer, 5);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleLeft, keyboardContainer, 6);
        FloatViewUtils.bindScaleHandle(this, contentView, scaleRight, keyboardContainer, 7);
    }

    /**
     * Moves the floating keyboard up when the alpha slider would run past the bottom of
     * floatLayout. The test adds the slider's height once more to its bottom edge, so one slider
     * height of room stays free below it. With a layout height of 1000, a slider bottom of 950 and
     * a height of 100, overflow is 50, and the saved bottom margin for the orientation grows by 50
     * before the layout is redone.
     */
    private void adjustFloatPosition() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mainBar.getBottom() + mainBar.getHeight() > floatLayout.getHeight()) {
            int overflow = mainBar.getBottom() - floatLayout.getHeight() + mainBar.getHeight();
            if (portrait) {
                FloatingKeyboard.setPortraitBottom(FloatingKeyboard.getPortraitBottom() + overflow);
            } else {
                FloatingKeyboard.setLandscapeBottom(FloatingKeyboard.getLandscapeBottom() + overflow);
            }
            updateFloatLayout();
        }
    }

    /**
     * Posted from computeFloatInsets so that the layout request runs after the current insets pass
     * rather than inside it.
     */
    private void requestContainerLayout() {
        keyboardContainer.requestLayout();
    }

    /**
     * Runs the position check in a later main-thread message, not while the alpha button's click
     * is still being handled.
     */
    private void postAdjustFloatPosition() {
        mainBar.post(this::adjustFloatPosition);
    }

    /**
     * Applies the skin saved under current_skin_name again: the custom skin, one of two picture
     * skins, a reDesign skin loaded from the app's external pictures folder, or any other name
     * through the loader with an asset fallback. The default name matches no branch and leaves the
     * current skin in place. Any exception is caught and only reported as a tracking event with
     * its message, so onCreateInputView carries on.
     */
    private void restoreSkinStatus() {
        try {
            String currentSkinName = PrefUtils.getString(this,
                    "current_skin_name", SkinNames.defaultSkinName);
            if ("custom".equals(currentSkinName)) {
                SkinManager.setCustomSkin(getString(R.string.skin_custom));
                SkinManager.customSkin.setInstalled(true);
                SkinManager.changeSkin(this, SkinManager.customSkin, true);
            } else if ("pic1".equals(currentSkinName)) {
                SkinManager.changeSkin(this, SkinManager.picSkin1, true);
            } else if ("pic2".equals(currentSkinName)) {
                SkinManager.changeSkin(this, SkinManager.picSkin2, true);
            } else if (currentSkinName.startsWith("reDesign")) {
                // The saved name is also the file name under customSkin/output; the loaded skin is
                // made fully opaque and marked installed before it is applied.
                Skin reDesignSkin = (Skin) SkinLoader.load(getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath() + "/customSkin/output/" + currentSkinName);
                reDesignSkin.setAlpha(255);
                reDesignSkin.setInstalled(true);
                SkinManager.changeSkin(this, reDesignSkin, true);
            } else if (!currentSkinName.equalsIgnoreCase(SkinNames.defaultSkinName)) {
                SkinManager.changeSkin(this, SkinManager.loadSkinWithAssetFallback(this, currentSkinName, true), true);
            }
        } catch (Exception e) {
            new EventTracker(this).setEvent("vov_error")
                    .addParam("skin", "restoreSkinStatus:" + (e != null ? e.getMessage() : ""))
                    .send();
        }
    }

    /**
     * Tints a mutated copy of the view's background, so the tint stays on this view instead of
     * spreading through shared drawable state. With the reDesign skin active, the skin's key
     * background is used and the color argument is ignored, one specific value being swapped for a
     * fixed color first. Otherwise a nonzero color is used, and zero falls back to a fixed tint.
     */
    private void applyKeyBackground(View view, int color) {
        Drawable mutate = view.getBackground().mutate();
        Drawable tinted;
        if (SkinManager.reDesignActive) {
            int bgColor = SkinManager.getCurrentSkin().getKeyBackgroud();
            if (bgColor == 0x26F5F5F5) {
                bgColor = Color.argb(0x96, 0xf5, 0xf5, 0xf5);
            }
            tinted = SkinManager.tintDrawableByIndex(mutate, bgColor);
        } else {
            if (color != 0) {
                tinted = SkinManager.tintDrawableByIndex(mutate, color);
            } else {
                tinted = SkinManager.tintDrawableByIndex(mutate, 0x55555555);
            }
        }
        view.setBackground(tinted);
    }

    /**
     * Sets the gravity of a view inside a LinearLayout or a FrameLayout and writes the params only
     * when the value differs, so no needless layout request follows; any other params type raises
     * IllegalArgumentException.
     */
    private static void setLayoutGravity(final View targetView, final int gravity) {
        final ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
            if (lp.gravity != gravity) {
                lp.gravity = gravity;
                targetView.setLayoutParams(lp);
            }
        } else if (params instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
            if (lp.gravity != gravity) {
                lp.gravity = gravity;
                targetView.setLayoutParams(lp);
            }
        } else {
            throw new IllegalArgumentException(
                    "Layout parameter doesn't have gravity: " + params.getClass().getName());
        }
    }

    /**
     * Changes the height only when it differs; a view without layout params is left as it is.
     */
    private static void setLayoutHeight(final View targetView, final int height) {
        final ViewGroup.LayoutParams params = targetView.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            targetView.setLayoutParams(params);
        }
    }

    /**
     * Follows the same change-only rule for the window, whose attributes are written back through
     * setAttributes.
     */
    private static void setWindowHeight(final Window window, final int height) {
        final WindowManager.LayoutParams params = window.getAttributes();
        if (params != null && params.height != height) {
            params.height = height;
            window.setAttributes(params);
        }
    }

    /**
     * Makes the IME window full height and pins the input area's parent to the bottom, wrapping
     * its content unless the editor is fullscreen. The input-area part is skipped until
     * onCreateInputView has set keyboardContainer. It runs after setInputView and
     * updateFullscreenMode, since either can lay out the window again.
     */
    private void updateWindowLayout() {
        Window inputMethodWindow = getWindow().getWindow();
        setWindowHeight(inputMethodWindow, WindowManager.LayoutParams.MATCH_PARENT);

        final View inputArea = keyboardContainer == null ? null : inputMethodWindow.findViewById(android.R.id.inputArea);
        if (inputArea != null) {
            setLayoutHeight((View) inputArea.getParent(), isFullscreenMode() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutGravity((View) inputArea.getParent(), Gravity.BOTTOM);
        }
    }

    /**
     * Inflates the floating layout only to take its children: each child except the one at index 0
     * is removed from it and appended to the live floatLayout, starting from the last. A child has
     * to leave its old parent before addView accepts it. lineTop is then looked up, which marks
     * the controls as built, the controls are bound and the container is placed.
     */
    private void initFloatLayout() {
        ViewGroup floatLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.float_layout, null);
        for (int i=floatLayout.getChildCount()-1; i>0; i--) {
            View v = floatLayout.getChildAt(i);
            floatLayout.removeViewAt(i);
            this.floatLayout.addView(v);
        }
        lineTop = this.floatLayout.findViewById(R.id.line_top);
        initFloatingViews();
        updateFloatLayout();
    }

    /**
     * Applies the floating geometry to the container's ConstraintLayout params, or restores the
     * docked full-width layout. The width bound is floatLayout's width, or the screen width while
     * floatLayout is not yet measured. In floating mode the saved left margin, bottom margin and
     * width for the orientation are clamped so the container fits, and the clamped values are
     * saved back.
     */
    private void updateFloatLayout() {
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) keyboardContainer.getLayoutParams();
        int screenWidth = floatLayout.getWidth();
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(this);
        }
        if (contentView == null) {
            contentView = getWindow().getWindow().findViewById(android.R.id.content);
        }
        if (FloatingKeyboard.isFloatEnabled()) {
            contentView.setAlpha(FloatingKeyboard.getAlpha());
            lineTop.setVisibility(View.VISIBLE);
            if (portrait) {
                layoutParams.leftMargin = FloatingKeyboard.getPortraitLeft();
                layoutParams.bottomMargin = FloatingKeyboard.getPortraitBottom();
                layoutParams.width = FloatingKeyboard.getPortraitWidth();
            } else {
                layoutParams.leftMargin = FloatingKeyboard.getLandscapeLeft();
                layoutParams.bottomMargin = FloatingKeyboard.getLandscapeBottom();
                layoutParams.width = FloatingKeyboard.getLandscapeWidth();
            }
            // Shifts the container left first, then trims its width. With a bound of 1080, a left
            // margin of 900 and a width of 400, the left margin becomes 680. With left 0 and width
            // 1200, left becomes -120, so the width shrinks to 1080 and left goes back to 0.
            if (layoutParams.leftMargin + layoutParams.width > screenWidth) {
                layoutParams.leftMargin -= (layoutParams.leftMargin + layoutParams.width - screenWidth);
            }
            if (layoutParams.leftMargin < 0) {
                layoutParams.width += layoutParams.leftMargin;
                layoutParams.leftMargin = 0;
            }
            if (portrait) {
                FloatingKeyboard.setPortraitLeft(layoutParams.leftMargin);
                FloatingKeyboard.setPortraitWidth(layoutParams.width);
            } else {
                FloatingKeyboard.setLandscapeLeft(layoutParams.leftMargin);
                FloatingKeyboard.setLandscapeWidth(layoutParams.width);
            }
            // Shows the drag handle and the controls, then hides them 3000 ms later through the
            // shared hide runnable.
            keyboardImage.setVisibility(View.VISIBLE);
            FloatViewUtils.setControlsShown(true);
            keyboardImage.postDelayed(FloatViewUtils.getHideRunnable(), 3000);
        } else {
            contentView.setAlpha(1f);
            if (lineTop != null) {
                lineTop.setVisibility(View.GONE);
                keyboardImage.setVisibility(View.GONE);
            }
            layoutParams.leftMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            FloatViewUtils.hideControls();
        }
        keyboardContainer.setLayoutParams(layoutParams);
    }

    /**
     * In floating mode the content and visible insets are both set to the bottom of the window's
     * content view, so the IME reports no height to the app, while touches reach the IME only
     * inside a region around the container. The region widens the container by one handle width on
     * each side and raises its top by one handle height, using the top-right handle's size for all
     * of them. Its bottom is the slider's bottom while the slider shows, otherwise the drag
     * handle's. Child offsets are turned into content coordinates by adding floatLayout's screen y
     * and subtracting the content view's.
     */
    private void computeFloatInsets(@NonNull Insets outInsets) {
        if (contentView == null) {
            contentView = getWindow().getWindow().findViewById(android.R.id.content);
        }
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        int contentTop = location[1];
        int touchBottom;
        int visibleTop = contentView.getHeight() + contentTop;
        outInsets.contentTopInsets = visibleTop;
        outInsets.visibleTopInsets = visibleTop;
        if (keyboardContainer != null && keyboardImage != null) {
            floatLayout.getLocationOnScreen(location);
            outInsets.touchableInsets = Insets.TOUCHABLE_INSETS_REGION;
            if (mainBar.getVisibility() == View.VISIBLE) {
                touchBottom = mainBar.getBottom() + location[1] - contentTop;
            } else {
                touchBottom = keyboardImage.getBottom() + location[1] - contentTop;
            }
            outInsets.touchableRegion.set(keyboardContainer.getLeft() - scaleTopRight.getWidth(),
                    keyboardContainer.getTop() + location[1] - contentTop - scaleTopRight.getHeight(), keyboardContainer.getRight() + scaleTopRight.getWidth(), touchBottom);
            // When the content view sits at the top of the screen and the container has zero
            // height, a layout request is posted so that the container gets measured.
            if (contentTop == 0 && keyboardContainer.getBottom() == keyboardContainer.getTop()) {
                keyboardContainer.post(this::requestContainerLayout);
            }
        }
    }

    /**
     * Docked and not fullscreen, the content inset is raised to the visible inset, so the app's
     * content area is bounded by the visible top, which takes in any candidates view as well as
     * the input view.
     */
    @Override
    public void onComputeInsets(@NonNull Insets outInsets) {
        super.onComputeInsets(outInsets);
        if (FloatingKeyboard.isFloatEnabled()) {
            computeFloatInsets(outInsets);
        } else {
            if (!isFullscreenMode()) {
                outInsets.contentTopInsets = outInsets.visibleTopInsets;
            }
        }
    }


    /**
     * Main initialization of the input method component. Be sure to call
     * to super class.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DimenUtils.init(this);
        KeyboardConfigHelper.INSTANCE.updateConfiguration(getResources().getConfiguration(), this);
        // Cached here and handed out by getInputMethodManager.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ImeStartupHelper.start(this, false);
        QuickUtilKt.initShortCut(this);
    }

    /**
     * Builds a fresh input view on each call: the main layout is inflated, its views are looked
     * up, listeners are bound and the skin is restored. lineTop is cleared first, so the floating
     * controls are rebuilt for this layout, either here when floating is on or later through
     * ensureFloatLayout. shaderKeyboard is cleared so the next layout pass attaches a new shader
     * to the new host.
     */
    @Override
    public View onCreateInputView() {
        if (getKeyboardView() != null) {
            keyboardView = null;
        }
        lineTop = null;
        floatLayout = inflateMainLayout();
        if (Build.VERSION.SDK_INT >= 29) {
            // Allow keyboard to be light mode only
            floatLayout.setForceDarkAllowed(false);
        }
        keyboardContainer = floatLayout.findViewById(R.id.origin);
        keyboardView = keyboardContainer.getStandardKeyboardView();
        keyboardView.setOnKeyboardActionListener(this);
        candidateView = keyboardContainer.getCandidate();
        topCandidate = keyboardContainer.findViewById(R.id.top_candidate);
        fontHelperView = keyboardContainer.findViewById(R.id.font_helper);
        emojiSearchView = keyboardContainer.findViewById(R.id.emoji_search_candidate);
        emojiCombineLayout = keyboardContainer.findViewById(R.id.emoji_combine_candidate);
        quickToolContainer = keyboardContainer.findViewById(R.id.tools);
        translateCandidateView = keyboardContainer.findViewById(R.id.transliterate_candidate);
        inputHelperView = keyboardContainer.findViewById(R.id.input_helper_candidate);
        nightFrame = floatLayout.findViewById(R.id.nightFrame);
        leftGuideline = keyboardContainer.findViewById(R.id.leftGuideLine);
        rightGuideline = keyboardContainer.findViewById(R.id.rightGuideLine);
        leftNav = keyboardContainer.findViewById(R.id.leftNav);
        leftFull = keyboardContainer.findViewById(R.id.leftFull);
        rightNav = keyboardContainer.findViewById(R.id.rightNav);
        rightFull = keyboardContainer.findViewById(R.id.rightFull);
        leftHandDivider = keyboardContainer.findViewById(R.id.leftHandDivider);
        rightHandDivider = keyboardContainer.findViewById(R.id.rightHandDivider);
        if (contentView == null) {
            contentView = getWindow().getWindow().findViewById(android.R.id.content);
        }
        StatusBarUtil.fitContentView(contentView);
        // Floating controls are built here only when floating is on; toggleFloating builds them
        // later if floating is switched on.
        if (FloatingKeyboard.isFloatEnabled()) {
            ensureFloatLayout();
        }
        candidateView.setItemOnClickListener(this);
        candidateView.setOnCandidateListener(this);
        leftFull.setOnClickListener(this);
        leftNav.setOnClickListener(this);
        rightFull.setOnClickListener(this);
        rightNav.setOnClickListener(this);
        keyboardContainer.getLatinKeyboardLayout().setOnSymbolClickListener(this);

        restoreSkinStatus();
        LedController.INSTANCE.reset();
        LedController.INSTANCE.bindView(keyboardContainer);
        shaderKeyboard = null;
        // Each layout change of the keyboard view, including a change of keyboard, refreshes the
        // shader layer through updateShaderLayer.
        keyboardView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> updateShaderLayer());

        return floatLayout;
    }

    /**
     * The keyboard the current shader layout was built for; it is compared by identity to tell a
     * new keyboard from a relayout of the same one.
     */
    private KeyboardLayout2 shaderKeyboard;
    private ShaderKeyboardLayout shaderLayout;

    /**
     * The skin's shader plays behind the keys, fed with the shown keyboard's keys: a new keyboard
     * gets a new key layout, a moved one is measured again.
     */
    private void updateShaderLayer() {
        KeyboardLayout2 keyboard = keyboardView == null ? null : keyboardView.getKeyboard();
        if (keyboard == null) {
            return;
        }
        if (keyboard != shaderKeyboard) {
            shaderKeyboard = keyboard;
            // handWriteArea is passed as a supplier, so the shader layout reads the field's
            // current value each time it asks, not the value it had at creation.
            shaderLayout = new ShaderKeyboardLayout(keyboardContainer, leftNav, rightNav, keyboardView, () -> handWriteArea, keyboard);
            ImeShaderManager.INSTANCE.attach(floatLayout.findViewById(R.id.shader_host), shaderLayout);
            ImeShaderManager.INSTANCE.applySkin(this, SkinManager.getCurrentSkin());
        } else {
            shaderLayout.invalidateLayout();
        }
    }


    /**
     * Releases the shader manager before the service itself is torn down.
     */
    @Override
    public void onDestroy() {
        if (getKeyboardView() != null) {
            keyboardView = null;
        }
        ImeShaderManager.INSTANCE.release();
        super.onDestroy();
    }

    /**
     * Floating mode always hides the extract editor, even where the editor would otherwise go
     * fullscreen.
     */
    @Override
    public void onUpdateExtractingVisibility(EditorInfo ei) {
        if (FloatingKeyboard.isFloatEnabled()) {
            setExtractViewShown(false);
        } else {
            super.onUpdateExtractingVisibility(ei);
        }
    }

    /**
     * Moves the lifecycle to paused, hides the floating controls, reports the hide and posts a
     * KeyboardCloseEvent with false; onWindowShown posts one with true.
     */
    @Override
    public void onWindowHidden() {
        super.onWindowHidden();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        FloatViewUtils.hideControls();
        com.lorrelix.thirdlibrary.UmengReportWrapperKt.onWindowHidden(this);
        EventBus.getDefault().post(new KeyboardCloseEvent(false));
    }

    @Override
    public void onWindowShown() {
        super.onWindowShown();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        com.lorrelix.thirdlibrary.UmengReportWrapperKt.onWindowShow(this);
        EventBus.getDefault().post(new KeyboardCloseEvent(true));
    }

    /**
     * Subclasses may override this to inflate another root; onCreateInputView and
     * updateShaderLayer look up R.id.origin, nightFrame and shader_host in it.
     */
    protected ViewGroup inflateMainLayout() {
        return (ViewGroup) getLayoutInflater().inflate(R.layout.main_keyboard_layout, null);
    }


    public CustomCandidateView getCandidateView() {
        return candidateView;
    }

    protected InputMethodManager getInputMethodManager() {
        return inputMethodManager;
    }

    public KeyboardView getKeyboardView() {
        return keyboardView;
    }

    /**
     * Each new input view triggers updateWindowLayout, so the window keeps its full height and
     * bottom gravity.
     */
    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        updateWindowLayout();
    }

    /**
     * @return 键盘容器
     */
    public KeyboardViewContainerView getKeyboardContainer() {
        return keyboardContainer;
    }

    protected LatinKeyboardLayout getLatinKeyboard() {
        return keyboardContainer.getLatinLayout();
    }

    @Override
    public void updateFullscreenMode() {
        super.updateFullscreenMode();
        updateWindowLayout();
    }

    /**
     * Total height of the keyboard the keyboard view currently shows, taken from that keyboard's
     * layout.
     */
    public int getKeyboardHeight() {
        int height = getKeyboardView().getKeyboard().getTotalHeight();
        return height;
    }

    public abstract void applyInputMode(int mode);

    /**
     * Looks up a quick-text entry by its shortcut, ignoring case, and the first match wins.
     * Returns null for an empty shortcut, for missing or empty data, or when nothing matches.
     */
    public String findQuickContent(String shortCut) {
        if (!TextUtils.isEmpty(shortCut) && QuickUtilKt.getQuickInfoLiveData() != null) {
            List<QuickInfo> list = QuickUtilKt.getQuickInfoLiveData().getValue();
            if (list != null && !list.isEmpty()) {
                for (QuickInfo quickInfo : list) {
                    if (shortCut.equalsIgnoreCase(quickInfo.getShortCut())) {
                        return quickInfo.getContent();
                    }
                }
            }
        }
        return null;
    }


    protected TranslateCandidateView getTranslateCandidate() {
        return translateCandidateView;
    }

    /**
     * Any exception while reading the current editor info, such as a null info, yields an empty
     * string.
     */
    public String getEditorPackageName() {
        try {
            return getCurrentInputEditorInfo().packageName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Flips the floating flag of the current orientation when updateState is true; otherwise it
     * just applies the current state again. Floating controls are built and colored first when
     * needed, because updateFloatLayout uses lineTop and keyboardImage in floating mode. Then the
     * container is placed, the input mode is applied again from the candidate bar position, the
     * extract visibility is updated, the keyboard is redrawn and subclasses are told through
     * updateFloatingState.
     */
    public void toggleFloating(boolean updateState) {
        if (updateState) {
            if (FloatingKeyboard.isLandscapeMode()) {
                FloatingKeyboard.setLandscapeFloating(!FloatingKeyboard.isLandscapeFloating());
            } else {
                FloatingKeyboard.setPortraitFloating(!FloatingKeyboard.isPortraitFloating());
            }
        }
        // Records the resulting floating state in the feedback info.
        FeedInfoUtils.getInstance().addInfo("floating:" + FloatingKeyboard.isFloatEnabled());
        if (FloatingKeyboard.isFloatEnabled()) {
            ensureFloatLayout();
            updateFloatColors();
        }
        int orientation = getResources().getConfiguration().orientation;
        updateFloatLayout();
        int transliterationMode = CandidateBarPosition.getPosition(this, false);
        applyInputMode(transliterationMode);
        onUpdateExtractingVisibility(getCurrentInputEditorInfo());
        getKeyboardView().invalidateAll();
        updateFloatingState();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * Does nothing before an input view exists or once the controls are built for the current
     * view, which lineTop marks; otherwise it builds them.
     */
    protected void ensureFloatLayout() {
        if (keyboardContainer == null) {
            return;
        }
        if (lineTop != null) {
            return;
        }
        initFloatLayout();
    }

    /**
     * Colors the floating controls from the skin, with fallbacks: the float color falls back to
     * the font-help content color, the background to the font-help select color and the border to
     * the float color. It does nothing before the controls exist.
     */
    public void updateFloatColors() {
        if (lineTop == null) {
            return;
        }
        int floatColor = SkinManager.getColor("color_float_color", 0);
        if (floatColor == 0) {
            floatColor = SkinManager.getColor("color_font_help_content", 0);
        }
        int float_bkg = SkinManager.getColor("color_float_bkg", 0);
        if (float_bkg == 0) {
            float_bkg = SkinManager.getColor("color_font_help_select", 0);
        }
        int float_board = SkinManager.getColor("color_float_board", 0);
        if (float_board == 0) {
            float_board = floatColor;
        }
        // With a skin color, color filters are cleared, the icons take the float color, and the
        // slider and scale handles take the border color. Without one, the icons turn white, the
        // handle tints and styles are reset and the slider uses a fixed color.
        if (floatColor != 0) {
            keyboardImage.setColorFilter(null);
            floatClose.setColorFilter(null);
            floatAlpha.setColorFilter(null);
            scaleTopLeft.setColorFilter(null);
            scaleTopRight.setColorFilter(null);
            scaleBottomRight.setColorFilter(null);
            scaleBottomLeft.setColorFilter(null);
            scaleLeft.setColorFilter(null);
            scaleRight.setColorFilter(null);
            scaleTop.setColorFilter(null);
            ColorStateList colorStateList = ColorStateList.valueOf(float_board);
            mainBar.setProgressBackgroundTintList(colorStateList);
            mainBar.setProgressTintList(colorStateList);
            mainBar.setThumbTintList(colorStateList);
            SkinManager.tintImageView(keyboardImage, floatColor);
            SkinManager.tintImageView(floatClose, floatColor);
            SkinManager.tintImageView(floatAlpha, floatColor);
            SkinManager.tintImageView(scaleTopLeft, float_board);
            SkinManager.tintImageView(scaleTopRight, float_board);
            SkinManager.tintImageView(scaleBottomRight, float_board);
            SkinManager.tintImageView(scaleBottomLeft, float_board);
            SkinManager.tintImageView(scaleLeft, float_board);
            SkinManager.tintImageView(scaleRight, float_board);
            SkinManager.tintImageView(scaleTop, float_board);
        } else {
            SkinManager.tintImageView(keyboardImage, Color.WHITE);
            SkinManager.tintImageView(floatClose, Color.WHITE);
            SkinManager.tintImageView(floatAlpha, Color.WHITE);
            SkinManager.clearImageTint(scaleTopLeft);
            SkinManager.clearImageTint(scaleTopRight);
            SkinManager.clearImageTint(scaleBottomRight);
            SkinManager.clearImageTint(scaleBottomLeft);
            SkinManager.clearImageTint(scaleLeft);
            SkinManager.clearImageTint(scaleRight);
            SkinManager.clearImageTint(scaleTop);
            ViewUtils2.resetImageStyle(scaleTopLeft);
            ViewUtils2.resetImageStyle(scaleTopRight);
            ViewUtils2.resetImageStyle(scaleBottomRight);
            ViewUtils2.resetImageStyle(scaleBottomLeft);
            ViewUtils2.resetImageStyle(scaleLeft);
            ViewUtils2.resetImageStyle(scaleRight);
            ViewUtils2.resetImageStyle(scaleTop);
            int color = 0xFF1790F3;
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            mainBar.setProgressBackgroundTintList(colorStateList);
            mainBar.setProgressTintList(colorStateList);
            mainBar.setThumbTintList(colorStateList);
        }
        // Backgrounds go through applyKeyBackground, so a zero background color means its fixed
        // fallback; the four corner handles keep the backgrounds they have.
        applyKeyBackground(keyboardImage, float_bkg);
        applyKeyBackground(floatClose, float_bkg);
        applyKeyBackground(floatAlpha, float_bkg);
        applyKeyBackground(mainBar, float_bkg);
        applyKeyBackground(scaleLeft, float_bkg);
        applyKeyBackground(scaleRight, float_bkg);
        applyKeyBackground(scaleTop, float_bkg);
    }
}
