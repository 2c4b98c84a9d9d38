/*
 * Draws a keyboard layout onto an offscreen bitmap and turns touch events into per-pointer key
 * presses. setKeyboard and onSizeChanged go through setKeyboardInternal, which computes keys via
 * the KeyDetector, passes them to every PointerTracker and marks the bitmap dirty; onDraw repaints
 * dirty regions through drawKeysToBuffer, drawKey and drawKeyHint, then paints animating keys on
 * top. onTouchEvent routes each pointer to its own lazily created PointerTracker,
 * PointerTrackerQueue decides which earlier pointers are released, and KeyboardHandler posts
 * delayed long-press and repeat messages. applySkin fills the shared backgrounds, colors and
 * offsets that every draw reads.
 */
package com.lorrelix.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;

import com.lorrelix.baselibrary.utils.CharUtils;
import com.lorrelix.baselibrary.utils.DensityUtil;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.gleffect.key.KeyEffectStyle;
import com.lorrelix.keyboard.config.ConfigManager;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.keyboard.slide.DrawingPreviewPlacerView;
import com.lorrelix.keyboard.slide.SlideController;
import com.lorrelix.keyboard.slide.SlideUtils;
import com.lorrelix.softkeyboard.skin.ColorSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinnableView;
import com.lorrelix.softkeyboard.skin.StateDrawableSpec;
import com.lorrelix.softkeyboard.skin.TranslateBean;

import config.AppVariant;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Map;

/**
 * Besides drawing, acts as the TrackerListener for every PointerTracker it creates: trackers call
 * onKeyPressed and onKeyReleased to show and hide the key preview, onKeyStateChanged to redraw or
 * animate a key, and onSlideUpdate to feed the slide trail.
 */
public class KeyboardView extends View implements SkinnableView, PointerTracker.TrackerListener {

    /**
     * Primary code that gets special label treatment in drawKey: its text is shrunk to 0.6 of the
     * current size and drawn 20% of the key height above the normal baseline.
     */
    public static final int SPECIAL_KEY_CODE = 43458;

    /**
     * Key code meaning no key; onKeyPressed and onKeyReleased show or hide no preview for it.
     */
    public static final int NOT_A_KEY = -1;
    /**
     * isRecentMultiTouch is true while fewer than 30 ms have passed since onTouchEvent last saw
     * more than one pointer down.
     */
    private static final long MULTI_TOUCH_WINDOW_MS = 30L;
    protected static boolean sDebugMode;
    private final int invalidPointerId = -100;
    /**
     * Trackers in the order their pointers went down; handleTouchDown appends, handleTouchUp
     * releases earlier entries, and ACTION_CANCEL removes an entry.
     */
    final PointerTrackerQueue pointerQueue = new PointerTrackerQueue();
    /**
     * Created in the constructor and never replaced; it owns the delayed long-press and repeat
     * messages and holds this view only through a weak reference.
     */
    protected final KeyboardHandler keyHandler;
    protected KeyboardActionListener actionListener;
    /**
     * Base text size for single-character labels; 22 dp when the style sets the attribute, later
     * replaced by updateTextSizes from the key height. Hint, sub-label and space-label sizes are
     * fractions of it (0.4, 0.43, 0.5).
     */
    protected int keyTextSize;
    protected int funcKeyTextColor;
    protected int symbolKeyTextColor;
    protected int numberKeyTextColor;
    protected int abcKeyTextColor;
    protected int dotKeyTextColor;
    protected int periodKeyTextColor;
    protected int omittedKeyTextColor;
    protected int dotOpKeyTextColor;
    protected int opQuestionKeyTextColor;
    protected int keyTextColor;
    protected int keySmallTextColor;
    /**
     * Used for labels longer than one character; all four label sizes come from the same style
     * attribute with a 14 px default, and updateTextSizes recomputes only this one.
     */
    protected int labelTextSize;
    protected int labelTextSizeSmall;
    protected int labelTextSizeMedium;
    protected int labelTextSizeLarge;
    /**
     * Skin offsets in pixels, converted from dp in applySkin and reset to 0 when the skin has no
     * translate data; the small pair moves corner hints and icons, the key pair moves labels of
     * non-clickable keys.
     */
    protected int smallTranslateX;
    protected int smallTranslateY;
    protected int keyTranslateX;
    protected int keyTranslateY;
    /**
     * Density times 500, e.g. 1500 px at density 3.
     */
    protected int swipeThreshold;
    protected int previewTextColor;

    /**
     * Shared state-list backgrounds filled by loadKeyBackgrounds or the setters; several fields
     * may point to the same Drawable, which is why drawKeyBackground sets state, bounds and color
     * filter again before every draw.
     */
    protected Drawable keyBackground;
    protected Drawable keyBigBackground;
    protected Drawable funcKeyBackground;
    protected Drawable shiftKeyBackground;
    protected Drawable deleteKeyBackground;
    protected Drawable numberKeyBackground;
    protected Drawable emojiKeyBackground;
    protected Drawable symbolKeyBackground;
    protected Drawable enterKeyBackground;
    protected Drawable blankKeyBackground;
    protected Drawable dotKeyBackground;
    protected Drawable numberDotKeyBackground;
    protected Drawable periodKeyBackground;
    protected Drawable omittedKeyBackground;
    protected Drawable opDotKeyBackground;
    protected Drawable opQuestionKeyBackground;
    protected Typeface keyTypeface;
    protected Typeface enterKeyTypeface;
    /**
     * Skin hint alignment used when a key has no own alignment (smallAlignKey -1): 1 centers
     * corner icons and hints horizontally, any other value keeps them at the right edge.
     */
    private int smallGravityX;

    /**
     * Passed to KeyBkgEffectUtil.applyEffect when a key needs a refresh and the skin has no key
     * animator.
     */
    public Map<String, KeyEffectStyle> keyEffectStyles;

    private final Context context;
    private final SlideController slideController;
    private final DrawingPreviewPlacerView previewPlacer;
    /**
     * One callback instance shared by every tracker created in getPointerTracker.
     */
    @NonNull
    private final PointerTracker.TrackerCallback trackerCallback = new PointerTracker.TrackerCallback();
    /**
     * Trackers keyed by pointer id; getPointerTracker only adds entries, so a tracker is reused
     * whenever the system hands out the same id again.
     */
    private final SparseArray<PointerTracker> pointerTrackers = new SparseArray<>();
    /**
     * Scratch rectangle filled by getClipBounds in drawKeysToBuffer, kept as a field so each pass
     * allocates nothing for it.
     */
    private final Rect clipBounds = new Rect(0, 0, 0, 0);
    /**
     * Dirty area in view coordinates accumulated by invalidateKey and invalidateAll;
     * drawKeysToBuffer clips to it and empties it at the end of each pass.
     */
    private final Rect invalidRect = new Rect();
    /**
     * Array from SlideUtils that updatePlacerLocation overwrites with this view's window position
     * before passing it to the preview placer.
     */
    private final int[] windowOriginBuffer;
    /**
     * Lazily allocated by getLocationInWindow() and set back to null in onSizeChanged.
     */
    private int[] windowOffset;
    private final Paint paint;
    /**
     * Inner key padding used to place labels, icons and hints: left and right from the d_4
     * dimension, top from d_6, bottom again from d_4.
     */
    private final Rect paddingRect;
    private final AccessibilityManager accessibilityManager;
    @NonNull
    private final KeyDetector keyDetector;
    private final int slideRepeatDelay;
    private KeyboardLayout2 keyboard;
    /**
     * Keys computed by the KeyDetector for the current keyboard in setKeyboardInternal; drawing,
     * slide allowance and newly created trackers all read this array.
     */
    private KeyboardLayout2.Key[] keys;
    /**
     * Key set by invalidateKey; while the clip of the next buffer pass lies inside it, only this
     * key is redrawn. Cleared after every pass.
     */
    private KeyboardLayout2.Key activeKey;
    /**
     * Set by invalidateAll and cleared by drawKeysToBuffer; onDraw repaints the buffer while it is
     * set.
     */
    private boolean invalidateAll;
    /**
     * Reused list in onDraw for keys whose animator is running.
     */
    private final ArrayList<KeyboardLayout2.Key> animatingKeys = new ArrayList<>();
    private Canvas bufferCanvas;
    private PopupController popupController;
    /**
     * Offscreen bitmap holding every static key; onDraw copies it to the screen. Set to null on
     * size change and by releaseResources, which makes the next draw allocate or reuse one.
     */
    private Bitmap bufferBitmap;
    /**
     * Keeps the last allocated bitmap softly reachable so drawKeysToBuffer can reuse it after
     * bufferBitmap was dropped, as long as it is at least as large as the view.
     */
    private SoftReference<Bitmap> softBufferRef;
    /**
     * Set by setKeyboardInternal so the next buffer pass checks whether the bitmap is still large
     * enough and repaints everything.
     */
    private boolean bufferDirty;
    /**
     * Slide preview metrics derived from screen density in computePreviewSizes.
     */
    int slideThreshold;
    int baseHeight;
    int baseWidth;
    int halfBaseHeight;
    int quarterBaseHeight;
    int quarterBaseWidth;
    /**
     * elapsedRealtime of the last event with several pointers; 0 until one happens.
     */
    private long lastMultiTouchTime = 0L;
    private boolean previewEnabled = true;
    /**
     * Set by cancelAllAndSuppress; while true, onTouchEvent swallows events until a single-pointer
     * down, up or cancel ends the current gesture.
     */
    private boolean touchSuppressed = false;
    /**
     * Key hysteresis from resources, passed to every tracker together with the key array.
     */
    private float hysteresisDistance;
    private Drawable previewTextDrawable = null;
    /**
     * When true, drawKey skips the script and lower-case label conversion of variants 5 and 11.
     */
    private boolean skinPreview;

    /**
     * Loaded from the app assets in the constructor; used for accent-mark labels and for labels
     * and hints containing the character U+25CC.
     */
    private Typeface arabicTypeface;

    /**
     * Corner icons loaded lazily by the ensure methods; applySkin loads and tints them so
     * drawKeyHint finds them colored.
     */
    private Drawable multiLangSwitchIcon;
    private Drawable handwriteIcon;
    private Drawable kazakhSpaceVoiceIcon;
    private Drawable moreFuncIcon;
    private Drawable moreFuncHandEmojiIcon;

    /**
     * Inflation constructor; passes defStyle 0 to the three-argument constructor.
     */
    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: createKeyDetector and computePreviewSizes run before keyboard is set, so
     * computePreviewSizes takes its no-keyboard branch, and the paint, padding and preview placer
     * are ready before any measure or draw.
     */
    public KeyboardView(Context that, AttributeSet attrs, int defStyle) {
        super(that, attrs, defStyle);
        windowOriginBuffer = SlideUtils.getWindowOrigin();
        context = that;

        keyHandler = new KeyboardHandler(this);
        popupController = new PopupController(that, this);

        // With no keyboard yet, baseWidth falls back to baseHeight; at density 2 this gives
        // slideThreshold 760, baseHeight 280, halfBaseHeight 140, baseWidth 140, quarterBaseHeight
        // 35 and quarterBaseWidth 17.
        computePreviewSizes(getResources());

        hysteresisDistance = getResources().getDimension(R.dimen.key_hysteresis_distance);

        keyDetector = createKeyDetector(getResources().getDimension(R.dimen.mini_keyboard_slide_allowance));

        // Delay in ms between repeated long-press messages, read through getRepeatDelay.
        slideRepeatDelay = 50;

        final TypedArray keyboardViewStyle = that.obtainStyledAttributes(attrs,
                R.styleable.KeyboardView, defStyle, R.style.KeyboardView);
        final int indexCount = keyboardViewStyle.getIndexCount();
        // Only three attributes are read; for keyTextSize only its presence matters, since a fixed
        // 22 dp is used, and keyTextColor defaults to opaque black.
        for (int i = 0; i < indexCount; i++) {
            int attr = keyboardViewStyle.getIndex(i);
            if (attr == R.styleable.KeyboardView_keyTextSize) {
                keyTextSize = (int) DensityUtil.dp2px(that, 22.0F);
            } else if (attr == R.styleable.KeyboardView_keyTextColor) {
                keyTextColor = keyboardViewStyle.getColor(attr, 0xFF000000);
            } else if (attr == R.styleable.KeyboardView_labelTextSize) {
                labelTextSize = keyboardViewStyle.getDimensionPixelSize(attr, 14);
                labelTextSizeSmall = keyboardViewStyle.getDimensionPixelSize(attr, 14);
                labelTextSizeMedium = keyboardViewStyle.getDimensionPixelSize(attr, 14);
                labelTextSizeLarge = keyboardViewStyle.getDimensionPixelSize(attr, 14);
            }
        }
        keyboardViewStyle.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        // Size 0 until a draw path sets it; drawKey, drawKeyHint and the label helpers set the
        // size before every drawText.
        paint.setTextSize(0);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAlpha(255);

        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10.6 becomes 11 rather
        // than 10.
        int paddingLight = (int) (DimenUtils.getDimenPx(com.lorrelix.baselibrary.R.dimen.d_4) + 0.5);
        int paddingTop = (int) (DimenUtils.getDimenPx(com.lorrelix.baselibrary.R.dimen.d_6) + 0.5);
        int paddingBottom = paddingLight;
        paddingRect = new Rect(paddingLight, paddingTop, paddingLight, paddingBottom);

        swipeThreshold = (int) (getResources().getDisplayMetrics().density * 500.0F);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The placer is built here but only enters the view tree in onAttachedToWindow, where it
        // is added to the window content.
        DrawingPreviewPlacerView placer = new DrawingPreviewPlacerView(that, attrs);
        // Slide trail styling is read through the application instance rather than from this
        // view's attributes.
        TypedArray previewStyle = KeyboardApp.instance.obtainStyledAttributes(R.style.SlideKeyboardView, R.styleable.MainKeyboardView);
        slideController = new SlideController(previewStyle);
        slideController.attachView(placer);
        previewPlacer = placer;

        arabicTypeface = Typeface.createFromAsset(that.getAssets(), "NotoNaskhArabic-Regular.ttf");
    }

    /**
     * Moves the preview placer into the window's content container so it can draw over views
     * outside this keyboard. It is detached from any previous parent first because a View can have
     * only one parent and addView throws otherwise; without a root or content container it does
     * nothing.
     */
    private void attachPreviewPlacer() {
        View mainWindowView = getRootView();
        if (mainWindowView == null) {
            return;
        }
        ViewGroup container = (ViewGroup) mainWindowView.findViewById(android.R.id.content);

        if (container == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) previewPlacer.getParent();
        if (parent != null) {
            parent.removeView(previewPlacer);
        }
        container.addView(previewPlacer);
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    // Arabic marks that are drawn with the bundled Arabic typeface
    private boolean isAccentMark(String key) {
        // Matches the whole label against five single characters, so a label with any other text
        // beside them is not treated as an accent mark.
        return "\u0612".equals(key) || "\u0614".equals(key) || "\u0611".equals(key) || "\u0610".equals(key)
                || "\u0613".equals(key);
    }

    /**
     * Uses the tracker of the event's action pointer and that pointer's coordinates; the tracker
     * maps them to a key index and then to a key, which can be null when nothing is under the
     * point.
     */
    private KeyboardLayout2.Key findKeyAt(MotionEvent me) {
        final PointerTracker tracker = getPointerTracker(me);
        return tracker.getKeyAt(tracker.getKeyIndexAt((int) me.getX(me.getActionIndex()),
                (int) me.getY(me.getActionIndex())));
    }

    /**
     * Each ensure method loads its icon once and keeps it, so tints applied in applySkin stay on
     * the instance drawKeyHint later draws.
     */
    private void ensureMultiLangSwitchIcon() {
        if (multiLangSwitchIcon == null) {
            multiLangSwitchIcon = getResources().getDrawable(R.drawable.multi_lang_switch);
        }
    }

    private void ensureHandwriteIcon() {
        if (handwriteIcon == null) {
            handwriteIcon = getResources().getDrawable(R.drawable.handwriten);
        }
    }

    private void ensureKazakhSpaceVoiceIcon() {
        if (kazakhSpaceVoiceIcon == null) {
            kazakhSpaceVoiceIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.kazakh_space_voice, null);
        }
    }

    private void ensureMoreFuncIcon() {
        if (moreFuncIcon == null) {
            moreFuncIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.more_func_icon, null);
        }
    }

    private void ensureMoreFuncHandEmojiIcon() {
        if (moreFuncHandEmojiIcon == null) {
            moreFuncHandEmojiIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.more_func_hand_emoji, null);
        }
    }

    /**
     * Every animation frame re-invalidates the key, which repaints its buffer region and schedules
     * a redraw where onDraw paints the animated state.
     */
    private void onKeyAnimationUpdate(KeyboardLayout2.Key keyboardKey, ValueAnimator value) {
        invalidateKey(keyboardKey);
    }

    /**
     * Orders keys by descending effect zOrder: for zOrder 1 against 3 it returns 2, placing the
     * zOrder 3 key first, so lower zOrder keys are painted last, on top.
     */
    private static int compareKeyZOrder(KeyboardLayout2.Key keyboardKey, KeyboardLayout2.Key other) {
        return (int) (other.effect.zOrder - keyboardKey.effect.zOrder);
    }

    /**
     * 向 DrawingPreviewPlacerView 同步需要的位置关系
     */
    private void updatePlacerLocation() {
        // Called from onLayout, so the position and size passed on match the laid-out view.
        getLocationInWindow(windowOriginBuffer);
        previewPlacer.updateLocation(windowOriginBuffer, getWidth(), getHeight());
    }

    /**
     * Derives slide preview metrics from density. With a keyboard attached, baseWidth is
     * baseHeight scaled by total keyboard height over view width, e.g. 280 × 600 / 1080 = 155,
     * then halved to 77; with none, or a result of 0, it equals baseHeight before halving. The
     * quarter fields are one eighth of their base.
     */
    private void computePreviewSizes(Resources res) {
        float density = res.getDisplayMetrics().density;
        slideThreshold = (int) (380.0F * density);
        baseHeight = (int) (density * 140.0F);
        final KeyboardLayout2 current = getKeyboard();
        if (current != null) {
            baseWidth = (int) (baseHeight * ((float) current.getTotalHeight() / getWidth()));
        } else {
            baseWidth = 0;
        }
        if (baseWidth == 0) {
            baseWidth = baseHeight;
        }
        halfBaseHeight = baseHeight / 2;
        baseWidth /= 2;
        quarterBaseHeight = baseHeight / 8;
        quarterBaseWidth = baseWidth / 8;
    }

    /**
     * Routes non-move actions to the tracker handlers. ACTION_UP also clears PointerTracker's
     * static dismiss-on-up flag before releasing, while ACTION_POINTER_UP does not; ACTION_CANCEL
     * goes to handleLongPressTouch. Moves and any other action fall through untouched, since
     * onTouchEvent handles moves itself.
     */
    private void dispatchTouchAction(int touchAction, long eventTime, int x, int y, PointerTracker tracker) {
        switch (touchAction) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                handleTouchDown(tracker, x, y, eventTime);
                break;
            case MotionEvent.ACTION_UP:
                PointerTracker.setDismissOnUp(false);
                handleTouchUp(tracker, x, y, eventTime);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handleTouchUp(tracker, x, y, eventTime);
                break;
            case MotionEvent.ACTION_CANCEL:
                handleLongPressTouch(tracker, x, y, eventTime);
                break;
        }
    }

    /**
     * Static accessor so KeyboardHandler, which holds the view only weakly, can read the 50 ms
     * delay.
     */
    static int getRepeatDelay(KeyboardView kv) {
        return kv.slideRepeatDelay;
    }

    /**
     * 根据功能键keycode 加载对应键图
     */
    private Drawable getBackgroundForCode(int code) {
        // Picks a background by primary code: -1 shiftKeyBackground, -5 deleteKeyBackground, -10
        // numberKeyBackground, -6 and -16 symbolKeyBackground, -55 emojiKeyBackground, 10
        // enterKeyBackground; every other code gets funcKeyBackground. Any of these may be null
        // before a skin is loaded, which drawKeyBackground covers.
        if (code == -1) {
            return shiftKeyBackground;
        } else if (code == -5) {
            return deleteKeyBackground;
        } else if (code == -10) {
            return numberKeyBackground;
        } else if (code == -6 || code == -16) {
            return symbolKeyBackground;
        } else if (code == -55) {
            return emojiKeyBackground;
        } else if (code == 10) {
            return enterKeyBackground;
        }
        return funcKeyBackground;
    }

    private Drawable getBackgroundForKey(KeyboardLayout2.Key key) {
        // Picks a character-key background by code. A '.' key with t9Chars and any code
        // CharUtils.isWide accepts use the big background when the skin supplies one, otherwise
        // the normal one; a plain '.' key uses periodKeyBackground, and unmatched codes use
        // keyBackground.
        int code = key.getCode();

        if (code == -7) {
            return blankKeyBackground;
        } else if (code == -8) {
            return dotKeyBackground;
        } else if (code == -9) {
            return periodKeyBackground;
        } else if (code == ',') {
            return dotKeyBackground;
        } else if (code == '.') {
            if (!TextUtils.isEmpty(key.t9Chars)) {
                return keyBigBackground != null ? keyBigBackground : keyBackground;
            }
            return periodKeyBackground;
        } else if (code == '\u2026') {
            return omittedKeyBackground;
        } else if (code == 1548) {
            return opDotKeyBackground;
        } else if (code == 1574) {
            return opQuestionKeyBackground;
        } else if (CharUtils.isWide(code)) {
            return keyBigBackground != null ? keyBigBackground : keyBackground;
        }
        return keyBackground;
    }

    /**
     * Sets the detector's slide allowance to 1.4 times the average of min(width, height) plus gap
     * over all keys; 30 keys of 100 × 150 with gap 10 give 3300 × 1.4 / 30 = 154. Reads this.keys,
     * so it must run after the keys are computed.
     */
    private void updateSlideAllowance(KeyboardLayout2 keyboard) {
        if (keyboard == null) return;
        KeyboardLayout2.Key[] keys = this.keys;
        if (keys == null) return;

        int count = keys.length;
        int totalGap = 0;
        for (KeyboardLayout2.Key key : keys) {
            totalGap += Math.min(key.width, key.height) + key.gap;
        }
        // Skips the update for an empty key array, where the average would divide by zero.
        if (totalGap >= 0 && count != 0) {
            keyDetector.setSlideAllowance((int) (totalGap * 1.4F / count));
        }
    }

    private void setFuncKeyTextColor(int color) {
        funcKeyTextColor = color;
    }

    private void setSymbolKeyTextColor(int color) {
        symbolKeyTextColor = color;
    }

    /**
     * Draws the key background at the canvas origin; callers translate to the key first.
     * popupHintIcon wins; transform keys choose by code only when the skin has a
     * bkg_func_key_up.png entry, otherwise by key; clickable keys choose by code, the rest by key;
     * a null choice falls back to the function or normal background.
     */
    private void drawKeyBackground(Canvas canvas, KeyboardLayout2.Key key, boolean isForAnimator) {
        Drawable background = key.popupHintIcon;
        if (background == null) {
            if (key.isTransformKey()) {
                if (SkinManager.getKeyInfo("bkg_func_key_up.png") == null) {
                    background = getBackgroundForKey(key);
                } else {
                    background = getBackgroundForCode(key.codes[0]);
                }
            } else if (key.isClickable()) {
                background = getBackgroundForCode(key.codes[0]);
            } else {
                background = getBackgroundForKey(key);
            }
            if (background == null) background = key.isClickable() ? funcKeyBackground : keyBackground;
        }

        background.setAlpha(SkinManager.getAlpha());
        // The key's drawable state selects between the pressed and normal images of the state
        // list.
        background.setState(key.getDrawableState());
        // Language tinting applies only to keyboards with a language set.
        if (keyboard.getLanguage() != null) KeyDrawHelper.tintKeyDrawable(key, background);
        background.setBounds(0, 0, key.width, key.height);
        // Backgrounds are shared between keys, so the effect color filter is applied only for the
        // animator pass from onDraw and cleared otherwise; without the clear, the effect color
        // would stay on every key using the same drawable. SRC_IN replaces the image color,
        // MULTIPLY blends with it.
        if (isForAnimator && key.effect != null) {
            if (key.effect.config.isSrcIn()) {
                background.setColorFilter(key.effect.color, PorterDuff.Mode.SRC_IN);
            } else {
                background.setColorFilter(key.effect.color, PorterDuff.Mode.MULTIPLY);
            }
        } else {
            background.setColorFilter(null);
        }
        background.draw(canvas);
    }

    // Label shown at the top of the space key
    private void drawSpaceLabel(Canvas canvas, Paint paint, KeyboardLayout2.Key key) {
        // Draws the language's space label only when the language config asks for it, the key code
        // is -7 and the language is not russian; english gets it only in test or beta builds.
        KeyboardLayout2 current = keyboard;
        if (current != null && current.getLanguageConfig() != null && keyboard.getLanguageConfig().showSpaceLabel()
                && key.codes[0] == -7
                && (AppVariant.isTestBuild() || AppVariant.isBetaBuild() || !"english".equals(keyboard.getLanguage()))
                && !"russian".equals(keyboard.getLanguage())) {
            String label = keyboard.getLanguageConfig().getSpaceLabel();
            // Drawn centered at 30% of the key height in 40% of the key text size; a per-key color
            // overrides the small text color.
            paint.setColor(keySmallTextColor);
            paint.setTextSize(keyTextSize * 0.4F);
            if (!TextUtils.isEmpty(key.textColor)) {
                paint.setColor(Color.parseColor(key.textColor));
            }
            canvas.drawText(label, key.width / 2.0F, key.height * 0.3F, paint);
        }
    }

    private void drawExtraLabel(Canvas canvas, Paint paint, KeyboardLayout2.Key key, float x, float y) {
        // Sub-labels appear only in variant type 3 when the keyboard shows them. Labels longer
        // than one character start from 0.9 of x, so for x 50 and a 90 px key the anchor is 45 +
        // 30 = 75 instead of 80, pulling longer text back toward the key.
        if (AppVariant.getType() == 3 && getKeyboard() != null && getKeyboard().showsSubLabels()
                && !TextUtils.isEmpty(key.subLabel)) {
            String label = key.subLabel;
            paint.setColor(keySmallTextColor);
            paint.setTextSize(keyTextSize * 0.4F);
            if (!TextUtils.isEmpty(key.textColor)) {
                paint.setColor(Color.parseColor(key.textColor));
            }
            if (label.length() > 1) {
                canvas.drawText(label, x * 0.9F + key.width / 3, y, paint);
            } else {
                canvas.drawText(label, x + key.width / 3, y, paint);
            }
        }
    }

    /**
     * Paints one key into a canvas already translated to the key's top-left corner: background
     * first, then either the text label with its hints or, when there is no label to draw, the
     * icon with its hints. scale multiplies every text and icon size; the language text scale from
     * KeyDrawHelper is folded in when the keyboard has a language.
     */
    private void drawKey(Canvas canvas, Paint paint, Rect padding, float scale, KeyboardLayout2.Key key,
                         boolean isForAnimator) {
        boolean clickable = key.isClickable();
        drawKeyBackground(canvas, key, isForAnimator);
        if (keyboard.getLanguage() != null) {
            scale = KeyDrawHelper.getTextScale(key) * scale;
        }
        String label;
        // When shifted and a capsLabel exists, the assignment inside the condition picks it;
        // otherwise the normal label goes through applyCaseTransform, so shifted keys without
        // capsLabel still get upper-cased text.
        if (!keyboard.isShifted() || (label = key.capsLabel) == null) {
            CharSequence keyLabel = key.label;
            if (keyLabel == null) {
                label = null;
            } else {
                label = applyCaseTransform(keyLabel).toString();
            }
        }
        // The space label is drawn whether or not the main label is drawn.
        drawSpaceLabel(canvas, paint, key);
        boolean drawLabel = label != null && !key.hideLabel;
        // Keys that show their icon first hide the label unless they have a shifted form with a
        // nonzero capsCode.
        if (drawLabel && key.isShowIconFirst && (!key.hasShiftedForm() || key.capsCode == 0)) {
            drawLabel = false;
        }
        if (drawLabel) {
            // Transform keys use the function color only when the skin has a function-key image,
            // non-clickable keys use the key color plus the skin key offset, clickable keys use
            // the number, abc or function color by code; only non-clickable keys are moved by the
            // offset.
            int offsetX;
            int offsetY;
            if (key.isTransformKey()) {
                if (SkinManager.getKeyInfo("bkg_func_key_up.png") == null) {
                    paint.setColor(keyTextColor);
                } else {
                    paint.setColor(funcKeyTextColor);
                }
                offsetX = 0;
                offsetY = 0;
            } else if (!clickable) {
                paint.setColor(keyTextColor);
                offsetX = keyTranslateX;
                offsetY = keyTranslateY;
            } else {
                int code = key.codes[0];
                if (code == -10) {
                    paint.setColor(numberKeyTextColor);
                } else if (code == -6) {
                    paint.setColor(abcKeyTextColor);
                } else {
                    paint.setColor(funcKeyTextColor);
                }
                offsetX = 0;
                offsetY = 0;
            }
            // Multi-character labels on single-code keys use the smaller label size, except on
            // layout type 2 where only keys narrower than 0.12 of the row get it; code 10 keys
            // then use enterKeyTypeface. Everything else uses the key text size.
            if (label.length() > 1 && key.codes.length < 2
                    && (keyboard.getLayoutType() != 2 || key.widthRatio < 0.12F)) {
                paint.setTextSize(labelTextSize);
                if (key.codes[0] == 10) {
                    paint.setTypeface(enterKeyTypeface);
                } else {
                    paint.setTypeface(keyTypeface);
                }
            } else {
                paint.setTextSize(keyTextSize);
                paint.setTypeface(keyTypeface);
            }
            // These two overrides run after the size choice above; the per-key size below replaces
            // them, and the special code and scale factors multiply whatever results.
            if (label.contains("\u25cc")) {
                paint.setTextSize(keyTextSize);
            }
            if (label.contains("\u0301")) {
                paint.setTextSize(keyTextSize * 1.02F);
            }
            // Centers text in the padded area; with padding 4/6/4/4 and a 100 × 150 key, centerX
            // is (100 − 8) / 2 + 4 = 50 and the baseline is (150 − 10) / 2 + 6 × 2 = 82. The top
            // padding counts twice, pushing the baseline down.
            float centerX = (key.width - padding.left - padding.right) / 2 + padding.left;
            float baseline = (key.height - padding.top - padding.bottom) / 2 + padding.top * 2.0F;
            // In variants 5 and 11, unless this is a skin preview, the label may be
            // script-converted and lower-cased for languages Environment marks.
            if (AppVariant.getType() == 5 || AppVariant.getType() == 11) {
                String language;
                if (getKeyboard() != null) {
                    language = getKeyboard().getLanguage();
                } else {
                    language = null;
                }
                if (!skinPreview && Environment.getInstance().needsLabelConversion(language, AppVariant.getType() == 5)) {
                    if (Environment.getInstance().isScriptConversionEnabled()) {
                        label = Environment.getInstance().convertScript(label);
                    }
                    if (Environment.getInstance().isLowerCaseLanguage(language, AppVariant.getType() == 5)) {
                        label = Environment.getInstance().toLowerCaseLabel(label);
                    }
                }
            }
            // A 0x prefix is rewritten to # because Color.parseColor expects the #RRGGBB or
            // #AARRGGBB form.
            if (!TextUtils.isEmpty(key.textColor)) {
                paint.setColor(Color.parseColor(key.textColor.replace("0x", "#")));
            }
            // A positive per-key size replaces the computed one; 0 or less keeps it.
            int textSize = key.textSize;
            if (textSize > 0) {
                paint.setTextSize(textSize);
            }
            if (key.codes[0] == SPECIAL_KEY_CODE) {
                paint.setTextSize(paint.getTextSize() * 0.6F);
            }
            // On API level 30 only, one specific label is drawn at 0.8 of its size.
            if (Build.VERSION.SDK_INT == 30 && "\u0f3b".equals(key.label)) {
                paint.setTextSize(paint.getTextSize() * 0.8F);
            }
            // Applied after every other adjustment, so it scales the final size: keyTextSize 60 on
            // the special code key with scale 1.2 gives 60 × 0.6 × 1.2 = 43.2.
            paint.setTextSize(paint.getTextSize() * scale);
            if (key.codes[0] == SPECIAL_KEY_CODE) {
                canvas.drawText(label, offsetX + centerX, offsetY + baseline - key.height * 0.2F, paint);
            } else if (label.contains("\u25cc")) {
                paint.setTypeface(arabicTypeface);
                paint.setTextSize(keyTextSize * 1.6F);
                float x = offsetX + centerX;
                float y = offsetY + baseline;
                canvas.drawText("\u25cc", x, y, paint);
                Rect markBounds = new Rect();
                paint.getTextBounds("\u25cc", 0, 1, markBounds);
                int markWidth = markBounds.width();
                for (int i = 0; i < label.length(); i++) {
                    String ch = String.valueOf(label.charAt(i));
                    if (!"\u25cc".equals(ch)) {
                        if (markWidth != 0) {
                            markWidth /= 2;
                        }
                        paint.setTextSize(keyTextSize * 1.6F);
                        float shift = markWidth;
                        canvas.drawText(ch, x - shift, shift * 0.2F + y, paint);
                    }
                }
            } else if (isAccentMark(label)) {
                // Accent marks get the Arabic typeface at 1.6 times size and are lowered by 0.4 of
                // the key text size.
                paint.setTextSize(keyTextSize * 1.6F);
                paint.setTypeface(arabicTypeface);
                canvas.drawText(label, offsetX + centerX, offsetY + baseline + keyTextSize * 0.4F, paint);
            } else {
                canvas.drawText(label, offsetX + centerX, offsetY + baseline, paint);
            }
            // Hints are positioned from the same baseline as the label.
            drawKeyHint(canvas, paint, padding, key, baseline);
            drawExtraLabel(canvas, paint, key, centerX, key.height - padding.top);
            // Clears any shadow left on the shared paint.
            paint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
        } else if (key.icon != null) {
            Drawable shiftedIcon;
            if (keyboard.isShifted() && (shiftedIcon = key.shiftedIcon) != null) {
                int iconWidth = (int) (shiftedIcon.getIntrinsicWidth() * scale);
                int iconHeight = (int) (key.shiftedIcon.getIntrinsicHeight() * scale);
                int left = (key.width - padding.left - padding.right - iconWidth) / 2 + padding.left;
                int top = (key.height - padding.top - padding.bottom - iconHeight) / 2 + padding.top;
                canvas.translate(left, top);
                key.shiftedIcon.setBounds(0, 0, iconWidth, iconHeight);
                key.shiftedIcon.draw(canvas);
                canvas.translate(-left, -top);
            } else {
                int iconWidth = (int) (key.icon.getIntrinsicWidth() * scale);
                int iconHeight = (int) (key.icon.getIntrinsicHeight() * scale);
                int left = (key.width - padding.left - padding.right - iconWidth) / 2 + padding.left;
                int top = (key.height - padding.top - padding.bottom - iconHeight) / 2 + padding.top;
                canvas.translate(left, top);
                key.icon.setBounds(0, 0, iconWidth, iconHeight);
                // With isNeedTint, the icon is re-tinted on every draw and key.icon is replaced by
                // the tinted result, using the key's own color or else the function-key text
                // color.
                if (key.isNeedTint) {
                    if (!TextUtils.isEmpty(key.textColor)) {
                        key.icon = SkinManager.tintDrawable(key.icon, Color.parseColor(key.textColor.replace("0x", "#")));
                    } else {
                        key.icon = SkinManager.tintDrawable(key.icon, funcKeyTextColor);
                    }
                }
                key.icon.draw(canvas);
                canvas.translate(-left, -top);
            }
            // Uses the same baseline formula as the label path, so icon keys place hints where
            // text keys do.
            drawKeyHint(canvas, paint, padding, key,
                    (key.height - padding.top - padding.bottom) / 2 + padding.top * 2.0F);
            drawExtraLabel(canvas, paint, key, (key.width - padding.left - padding.right) / 2 + padding.left,
                    key.height - padding.top);
        }
    }

    // Small hint icons and labels in the corner of a key
    private void drawKeyHint(Canvas canvas, Paint paint, Rect padding, KeyboardLayout2.Key key, float baseline) {
        // Draws at most one corner icon: more-func, handwrite, kazakh voice or multi-language, in
        // that priority, each returning right after drawing; only keys with none of these flags
        // reach the text hints at the end.
        int translateX;
        // A key with its own alignment shifts by a fraction of its width (smallOffsetKey), others
        // by the skin's smallTranslateX.
        if (key.smallAlignKey != -1) {
            translateX = (int) (key.width * key.smallOffsetKey);
        } else {
            translateX = smallTranslateX;
        }
        int overflow = 0;
        if (key.isMoreFuncKey) {
            // Icon size is the smaller of 28% of key height and 30% of width, e.g. 30 px on a 100
            // × 150 key.
            int size = Math.min((int) (key.height * 0.28F), (int) (key.width * 0.3F));
            KeyboardLayout2 current = keyboard;
            // Drawing mutates the key here: with no keyboard, on page 0 of a paged keyboard, or in
            // test, beta and lite builds, the hand-emoji flag and custom alignment are cleared on
            // the key itself, so later draws use the plain icon too.
            if (current == null || current.isPaged() && current.getCurrentPage() == 0
                    || AppVariant.isTestBuild() || AppVariant.isBetaBuild() || AppVariant.isLiteBuild()) {
                key.isMoreFuncHandKey = false;
                key.smallAlignKey = -1;
            }
            boolean handEmoji = key.isMoreFuncHandKey;
            int iconWidth;
            if (handEmoji) {
                // The hand-emoji icon is 2.1 times as wide as it is tall.
                iconWidth = (int) (size * 2.1);
            } else {
                iconWidth = size;
            }
            int gravity = key.smallAlignKey;
            int left;
            // Right-side placement without own alignment multiplies by 1.1: a 100 px key with
            // right padding 4 and a 30 px icon gives 66 × 1.1 = 72, so the icon's right edge
            // reaches 102.
            if (gravity == -1) {
                if (smallGravityX != 1) {
                    left = (int) ((key.width - padding.right - iconWidth) * 1.1F);
                } else {
                    left = (int) ((key.width - iconWidth) / 2.0F);
                }
            } else if (gravity != 1) {
                left = key.width - padding.right - iconWidth;
            } else {
                left = (int) ((key.width - iconWidth) / 2.0F);
            }
            left += translateX;
            int top = (int) (size * 0.2F);
            if (handEmoji) {
                ensureMoreFuncHandEmojiIcon();
                moreFuncHandEmojiIcon.setBounds(left, top, iconWidth + left, size + top);
                moreFuncHandEmojiIcon.draw(canvas);
            } else {
                ensureMoreFuncIcon();
                int right = iconWidth + left;
                // When the icon would stick out past the key, overflow is negative and shifts both
                // edges back: the right edge 102 above moves 2 px left to end at 100. The
                // hand-emoji icon gets no such correction.
                if (right > key.width) {
                    overflow = key.width - right;
                }
                moreFuncIcon.setBounds(left + overflow, top, right + overflow, size + top);
                moreFuncIcon.draw(canvas);
            }
            return;
        }
        if (key.isHandChanger) {
            // Same size and placement rules as the more-func icon, without the overflow
            // correction.
            int size = Math.min((int) (key.height * 0.28F), (int) (key.width * 0.3F));
            int gravity = key.smallAlignKey;
            int left;
            if (gravity == -1) {
                if (smallGravityX != 1) {
                    left = (int) ((key.width - padding.right - size) * 1.1F);
                } else {
                    left = (int) ((key.width - size) / 2.0F);
                }
            } else if (gravity != 1) {
                left = key.width - padding.right - size;
            } else {
                left = (int) ((key.width - size) / 2.0F);
            }
            left += translateX;
            int top = (int) (size * 0.2F);
            ensureHandwriteIcon();
            KeyboardLayout2 current = keyboard;
            // The position is always computed, but the icon is skipped when the language config
            // hides handwriting.
            if (current == null || current.getLanguageConfig() == null
                    || !current.getLanguageConfig().hidesHandwriteIcon()) {
                int right = left + size;
                Log.d("test", key.width + " ," + left + " , " + right);
                handwriteIcon.setBounds(left, top, right, size + top);
                handwriteIcon.draw(canvas);
            }
            return;
        }
        if (key.isKazakhVoice) {
            // Always right-aligned with no gravity choice; only the translation applies.
            int size = Math.min((int) (key.height * 0.28F), (int) (key.width * 0.3F));
            int left = key.width - padding.right - size + translateX;
            int top = (int) (size * 0.2F);
            ensureKazakhSpaceVoiceIcon();
            kazakhSpaceVoiceIcon.setBounds(left, top, left + size, size + top);
            kazakhSpaceVoiceIcon.draw(canvas);
            return;
        }
        if (key.isMultiLangKey) {
            // Slightly larger box: the smaller of 30% height and 40% width, no 1.1 stretch on
            // right alignment, and a top at the padding plus the skin's smallTranslateY.
            int size = Math.min((int) (key.height * 0.3F), (int) (key.width * 0.4F));
            int gravity = key.smallAlignKey;
            int left;
            if (gravity == -1) {
                if (smallGravityX != 1) {
                    left = key.width - padding.right - size;
                } else {
                    left = (int) ((key.width - size) / 2.0F);
                }
            } else if (gravity != 1) {
                left = key.width - padding.right - size;
            } else {
                left = (int) ((key.width - size) / 2.0F);
            }
            left += translateX;
            int top = padding.top + smallTranslateY;
            ensureMultiLangSwitchIcon();
            multiLangSwitchIcon.setBounds(left, top, left + size, size + top);
            multiLangSwitchIcon.draw(canvas);
            return;
        }
        // Popup characters stop counting as a hint while shifted on a key with a caps code but no
        // caps popup characters; an explicit hintText always counts.
        boolean shiftedWithoutHint = isShifted() && key.capsCode != 0 && TextUtils.isEmpty(key.capsPopupCharacters);
        boolean hasHint = !TextUtils.isEmpty(key.popupCharacters) && !shiftedWithoutHint
                || !TextUtils.isEmpty(key.hintText);
        boolean showHint = key.isShowHint;
        boolean noExtraPopup = TextUtils.isEmpty(key.extraPopupCharacters) && key.extraPopupResId == 0;
        boolean noAltHint = TextUtils.isEmpty(key.extraHintText);
        // With the show-all-hints setting on, any key with extra popup characters, an extra popup
        // resource or an extra hint text is forced to show a hint.
        boolean forceHint = ConfigManager.getInstance().isShowAllHints() && (!noExtraPopup || !noAltHint);
        if (forceHint) {
            hasHint = true;
            showHint = true;
        }
        if (hasHint && showHint) {
            paint.setColor(keySmallTextColor);
            // Code -16 hints use the function text color in fake bold; bold is switched off again
            // after drawing so it does not carry to other keys through the shared paint.
            if (key.codes[0] == -16) {
                paint.setColor(funcKeyTextColor);
                paint.setFakeBoldText(true);
            }
            paint.setTextSize(keyTextSize * 0.43F);
            int gravity = key.smallAlignKey;
            float hintX;
            // Same right-or-center choice as the icons, with the right anchor 1.5 × right padding
            // in from the edge; the text is center-aligned on that point.
            if (gravity == -1) {
                if (smallGravityX != 1) {
                    hintX = key.width - padding.right * 1.5F;
                } else {
                    hintX = key.width / 2;
                }
            } else if (gravity != 1) {
                hintX = key.width - padding.right * 1.5F;
            } else {
                hintX = key.width / 2;
            }
            hintX += translateX;
            int type = AppVariant.getType();
            float hintY;
            // Variants 3, 4, 5, 9 and 11 place the hint a quarter of the way toward the baseline
            // instead of halfway: baseline 82, size 28 and descent 7 give 23.5 + 6 = 29.5 normally
            // and 11.75 + 6 = 17.75 in those variants.
            if (type != 3 && type != 5 && type != 4 && type != 11 && type != 9) {
                hintY = (baseline - paint.getTextSize() - paint.descent()) / 2.0F + padding.top;
            } else {
                hintY = (baseline - paint.getTextSize() - paint.descent()) / 4.0F + padding.top;
            }
            hintY += smallTranslateY;
            // Text choice in priority: hintText unless hints are forced, the first popup character
            // when the key has no extras, extraHintText, then the first extra popup character; a
            // key whose only extra is extraPopupResId draws nothing here.
            if (!TextUtils.isEmpty(key.hintText) && !forceHint) {
                // Hints containing U+25CC follow the same halving-shift scheme as labels, at 0.8
                // of the key text size (0.5 × 1.6).
                if (key.hintText.contains("\u25cc")) {
                    paint.setTypeface(arabicTypeface);
                    paint.setTextSize(keyTextSize * 0.5F * 1.6F);
                    canvas.drawText("\u25cc", hintX, hintY, paint);
                    Rect markBounds = new Rect();
                    paint.getTextBounds("\u25cc", 0, 1, markBounds);
                    int markWidth = markBounds.width();
                    for (int i = 0; i < key.hintText.length(); i++) {
                        String ch = String.valueOf(key.hintText.charAt(i));
                        if (!"\u25cc".equals(ch)) {
                            if (markWidth != 0) {
                                markWidth /= 2;
                            }
                            paint.setTextSize(keyTextSize * 0.5F * 1.6F);
                            float shift = markWidth;
                            canvas.drawText(ch, hintX - shift, shift * 0.2F + hintY, paint);
                        }
                    }
                } else {
                    canvas.drawText(applyCaseTransform(key.hintText).toString(), hintX, hintY, paint);
                }
            } else if (noExtraPopup && noAltHint) {
                canvas.drawText(applyCaseTransform("" + key.popupCharacters.charAt(0)).toString(), hintX, hintY, paint);
            } else if (!noAltHint) {
                // While shifted, one particular extra hint character is drawn as a different
                // character instead of going through applyCaseTransform.
                if (isShifted() && "\u00df".equals(key.extraHintText)) {
                    canvas.drawText("\u1e9e", hintX, hintY, paint);
                } else {
                    canvas.drawText(applyCaseTransform(key.extraHintText).toString(), hintX, hintY, paint);
                }
            } else if (!TextUtils.isEmpty(key.extraPopupCharacters)) {
                canvas.drawText(applyCaseTransform("" + key.extraPopupCharacters.charAt(0)).toString(), hintX, hintY,
                        paint);
            }
            if (key.codes[0] == -16) {
                paint.setFakeBoldText(false);
            }
            // The left hint is drawn only inside the hint block, at 1.5 × left padding and the
            // same height as the right hint.
            if (!TextUtils.isEmpty(key.leftHintText) && showHint) {
                float leftX = padding.left * 1.5F;
                paint.setTextSize(keyTextSize * 0.5F);
                canvas.drawText(key.leftHintText, leftX, hintY, paint);
            }
        }
        // The center hint does not depend on hasHint, only on showHint, which the show-all-hints
        // setting may have forced on.
        if (!TextUtils.isEmpty(key.centerHintText) && showHint) {
            paint.setColor(keySmallTextColor);
            paint.setTextSize(keyTextSize * 0.5F);
            float x = key.width / 2;
            float y = (baseline - paint.getTextSize() - paint.descent()) / 2.0F + padding.top + smallTranslateY;
            canvas.drawText(key.centerHintText, x, y, paint);
        }
    }

    /**
     * 获取每个Tracker的event记录，如果不存在则初始化
     */
    protected PointerTracker getPointerTracker(int pointerId) {
        // Trackers are created on first use per pointer id with the shared queue, handler,
        // detector and callback; one made before any keyboard is set gets its keys later from
        // setKeyboardInternal, and one made before a listener is set gets it from
        // setOnKeyboardActionListener.
        final KeyboardLayout2.Key[] keys = this.keys;
        final KeyboardActionListener listener = actionListener;
        if (pointerTrackers.get(pointerId) == null) {
            final PointerTracker tracker =
                    new PointerTracker(pointerQueue, pointerId, keyHandler,
                            keyDetector, this, trackerCallback);
            if (keys != null) {
                // keys[0] supplies the keyboard, which requires a non-empty array.
                tracker.updateKeys(keys[0].getKeyboard(), keys, hysteresisDistance);
            }
            if (listener != null) {
                tracker.setListener(listener);
            }
            pointerTrackers.put(pointerId, tracker);
        }
        return pointerTrackers.get(pointerId);
    }

    protected PointerTracker getPointerTracker(@NonNull MotionEvent me) {
        // Uses the pointer at the event's action index; for ACTION_MOVE that index is 0.
        return getPointerTracker(me.getPointerId(MotionEventCompat.getActionIndex(me)));
    }

    /**
     * Marks the whole view dirty; the next onDraw sees the flag and repaints the entire buffer.
     */
    public void invalidateAll() {
        invalidRect.union(0, 0, getWidth(), getHeight());
        invalidateAll = true;
        invalidate();
    }

    public void invalidateKey(KeyboardLayout2.Key key) {
        invalidateKey(key, false);
    }

    /**
     * Repaints the key into the buffer right away, then invalidates only its rectangle, offset by
     * the view padding. activeKey lets drawKeysToBuffer skip every other key when the clip lies
     * within this key; clearAnimate true draws the key into the buffer even while its animator
     * runs.
     */
    public void invalidateKey(KeyboardLayout2.Key key, boolean clearAnimate) {
        activeKey = key;
        invalidRect.union(key.left + getPaddingLeft(), key.top + getPaddingTop(),
                key.left + key.width + getPaddingLeft(),
                key.top + key.height + getPaddingTop());
        drawKeysToBuffer(clearAnimate);
        invalidate(key.left + getPaddingLeft(), key.top + getPaddingTop(),
                key.left + key.width + getPaddingLeft(),
                key.top + key.height + getPaddingTop());
    }

    public boolean isRecentMultiTouch() {
        return SystemClock.elapsedRealtime() - lastMultiTouchTime < MULTI_TOUCH_WINDOW_MS;
    }

    public boolean isPhoneMode() {
        if (keyboard != null) {
            return keyboard.isPhoneMode();
        }
        return false;
    }

    public boolean isLongPressPending() {
        if (keyHandler != null) {
            return keyHandler.isLongPressPending();
        }
        return false;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShifted() {
        if (keyboard != null) {
            return keyboard.isShifted();
        }
        return false;
    }

    protected void redrawAll() {
        drawKeysToBuffer(false);
    }

    /**
     * Paints dirty keys into the offscreen bitmap. A missing bitmap, or a dirty one smaller than
     * the view, is replaced by the soft-cached bitmap if that is big enough, or else a new
     * ARGB_4444 one; any new or dirty bitmap then gets a full-view repaint via invalidateAll.
     */
    protected void drawKeysToBuffer(boolean clearAnimate) {
        if (bufferBitmap == null || bufferDirty) {
            if (bufferBitmap == null || (bufferDirty &&
                    (bufferBitmap.getWidth() < getWidth()
                            || bufferBitmap.getHeight() < getHeight()))) {
                // Need to reallocate the buffer
                int width = Math.max(1, getWidth());
                int height = Math.max(1, getHeight());
                // Check to see if we can reuse our old bitmap
                Bitmap softBuffer;
                if (softBufferRef != null && (softBuffer = softBufferRef.get()) != null
                        && softBuffer.getWidth() >= width && softBuffer.getHeight() >= height) {
                    bufferBitmap = softBuffer;
                } else {
                    bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    if (softBufferRef != null) {
                        softBufferRef.clear();
                    }
                    softBufferRef = new SoftReference<>(bufferBitmap);
                }
                // The canvas is rebuilt only with a new bitmap; a reused dirty bitmap keeps its
                // canvas.
                bufferCanvas = new Canvas(bufferBitmap);
            }
            invalidateAll();
            bufferDirty = false;
        }

        final Canvas canvas = bufferCanvas;
        // Clipping to invalidRect limits the clear and redraw to the dirty area; the save count
        // restores the clip on every exit path.
        final int saveCount = canvas.save();
        canvas.clipRect(invalidRect);
        if (keyboard == null) {
            canvas.restoreToCount(saveCount);
            return;
        }
        // Loads the skin lazily when the function or normal background is still missing.
        if (funcKeyBackground == null || keyBackground == null) {
            applySkin(getContext());
        }

        final Rect clipRegion = clipBounds;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        final KeyboardLayout2.Key[] keys = this.keys;
        final KeyboardLayout2.Key invalidKey = activeKey;
        // A single-key pass needs a pending key and a clip that fits inside it with 1 px slack per
        // side; a key at left 10, top 20, 100 × 150 with no padding allows a clip within 9, 19 to
        // 111, 171.
        boolean drawSingleKey = invalidKey != null
                && canvas.getClipBounds(clipRegion)
                // Is clipRegion completely contained within the invalidated key?
                && invalidKey.left + paddingLeft - 1 <= clipRegion.left
                && invalidKey.top + paddingTop - 1 <= clipRegion.top
                && invalidKey.left + invalidKey.width + paddingLeft + 1 >= clipRegion.right
                && invalidKey.top + invalidKey.height + paddingTop + 1 >= clipRegion.bottom;

        // The dirty region is cleared to transparent and the view background is drawn into the
        // buffer, so onDraw's bitmap copy carries the background too.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        final Drawable background = getBackground();
        if (background != null) {
            background.setBounds(0, 0, getWidth(), getHeight());
            background.draw(canvas);
        }

        for (final KeyboardLayout2.Key key : keys) {
            if (drawSingleKey && invalidKey != key) {
                continue;
            }
            // Keys with a running animator and an effect are left out of the buffer, since onDraw
            // paints them live; clearAnimate forces them in.
            if (key.animator != null && !clearAnimate && key.animator.isRunning() && key.effect != null) {
                continue;
            }
            // getPaddingLeft() and paddingLeft hold the same value, so the translate pair cancels
            // exactly.
            canvas.translate(key.left + getPaddingLeft(), key.top + getPaddingTop());
            drawKey(canvas, paint, paddingRect, 1.0f, key, false);
            canvas.translate(-key.left - paddingLeft, -key.top - paddingTop);
        }
        // Resets the pending key, flag and dirty rectangle so the next pass starts from an empty
        // region.
        activeKey = null;
        invalidateAll = false;
        invalidRect.setEmpty();
        canvas.restoreToCount(saveCount);
    }

    /**
     * ACTION_CANCEL 对应，取消Tracker并移出队列
     */
    protected void handleLongPressTouch(PointerTracker tracker, int x, int y, long eventTime) {
        // Runs for ACTION_CANCEL; unlike handleTouchUp, release is never called on the tracker
        // here.
        tracker.cancel();
        pointerQueue.remove(tracker);
    }

    /**
     * Pressing a modifier key releases every other queued pointer at its last position before this
     * tracker is queued and pressed.
     */
    protected void handleTouchDown(PointerTracker tracker, int x, int y, long eventTime) {
        if (tracker.isOnModifierKey(x, y)) {
            pointerQueue.releaseOthers(tracker, eventTime);
        }
        pointerQueue.add(tracker);
        tracker.onDown(x, y, eventTime);
    }

    /**
     * Redraws the key on every state change; keyboards without a language stop there. For a key
     * flagged needsRefresh, a skin key animator is created once per key and restarted from the
     * beginning, ending a running one first; without a skin animator the background effect is
     * applied instead. needsRefresh is cleared here only on the animator path.
     */
    @Override
    public void onKeyStateChanged(KeyboardLayout2.Key key, int keyIndex) {
        if (key == null) return;
        invalidateKey(key);
        if (keyboard.getLanguage() == null) return;

        if (SkinManager.hasKeyAnimator() && key.needsRefresh) {
            if (key.animator == null) {
                key.animator = SkinManager.getKeyAnimatorOrDefault().getAnimator();
                // Listeners are attached only when the animator is first created, so restarts do
                // not stack duplicates.
                key.animator.addUpdateListener(value -> onKeyAnimationUpdate(key, value));
                key.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // clearAnimate true puts the key back into the buffer even if the animator
                        // still reports running during this callback.
                        invalidateKey(key, true);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        key.nearestDistance = Integer.MAX_VALUE;
                    }
                });
            }
            if (key.animator.isRunning()) {
                key.animator.end();
            }
            key.needsRefresh = false;
            key.animator.start();
        } else if (key.needsRefresh) {
            KeyBkgEffectUtil.applyEffect(this, key, keyEffectStyles);
        }
    }

    /**
     * 长按键
     */
    protected boolean onLongPressKey(KeyboardLayout2.Key key, final boolean withSlideKey, @NonNull PointerTracker tracker) {
        // Returns false in this class, so KeyboardHandler's repeat message leaves needsRefresh
        // alone unless a subclass handles the press.
        return false;
    }

    /**
     * Reloads backgrounds, then sets colors from the skin: the main text color comes from a
     * non-colorful color skin if present, else the skin's color_key_text; symbol, number and abc
     * colors default to the function color, and dot, period, omitted and op colors to the main
     * color. Icons are tinted with the small or function color, and label offsets come from the
     * skin's translate data.
     */
    @Override
    public void applySkin(Context context) {
        loadKeyBackgrounds(context);

        final int color;
        ColorSkin colorSkin = SkinManager.colorSkin;
        if (colorSkin != null && !colorSkin.isColorFul()) {
            color = SkinManager.colorSkin.getKeyColor();
        } else {
            color = SkinManager.getColor("color_key_text", -11247505);
        }
        final int smallColor = SkinManager.getColor("color_key_small_text", -7301475);
        ensureMultiLangSwitchIcon();
        ensureHandwriteIcon();
        SkinManager.tintDrawable(multiLangSwitchIcon, smallColor);

        int funcKeyTextColor = SkinManager.getColor("color_func_key_text", -1);
        SkinManager.tintDrawable(handwriteIcon, funcKeyTextColor);
        ensureMoreFuncIcon();
        SkinManager.tintDrawable(moreFuncIcon, funcKeyTextColor);
        ensureMoreFuncHandEmojiIcon();
        SkinManager.tintDrawable(moreFuncHandEmojiIcon, funcKeyTextColor);
        ensureKazakhSpaceVoiceIcon();
        SkinManager.tintDrawable(kazakhSpaceVoiceIcon, smallColor);

        // These five drawables are fetched fresh and tinted; the results are not kept by this
        // view.
        SkinManager.tintDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sg_calculator, null), color);
        SkinManager.tintDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sg_emoji, null), color);
        SkinManager.tintDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sg_quick_text, null), color);
        SkinManager.tintDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sg_to_setting, null), color);
        SkinManager.tintDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.sg_handwrite, null), color);

        setKeyTextColor(color);
        setKeySmallTextColor(smallColor);
        setFuncKeyTextColor(funcKeyTextColor);
        setSymbolKeyTextColor(SkinManager.getColor("color_symbol_view", funcKeyTextColor));
        setNumberKeyTextColor(SkinManager.getColor("color_number_view", funcKeyTextColor));
        setAbcKeyTextColor(SkinManager.getColor("color_abc_view", funcKeyTextColor));
        setDotKeyTextColor(SkinManager.getColor("color_dot_view", color));
        setPeriodKeyTextColor(SkinManager.getColor("color_period_view", color));
        setOmittedKeyTextColor(SkinManager.getColor("color_omitted_view", color));
        setDotOpKeyTextColor(SkinManager.getColor("color_dot_op_view", color));
        setOpQuestionKeyTextColor(SkinManager.getColor("color_op_question_view", color));

        final TranslateBean translates = SkinManager.getTranslates();
        if (translates != null) {
            setSmallTranslateX((int) DensityUtil.dp2px(getContext(), translates.getSmallTranslateX()));
            setSmallTranslateY((int) DensityUtil.dp2px(getContext(), translates.getSmallTranslateY()));
            setKeyTranslateX((int) DensityUtil.dp2px(getContext(), translates.getKeyTranslateX()));
            setKeyTranslateY((int) DensityUtil.dp2px(getContext(), translates.getKeyTranslateY()));
            setSmallGravityX(translates.getSmallGravityX());
        } else {
            setSmallTranslateX(0);
            setSmallTranslateY(0);
            setKeyTranslateX(0);
            setKeyTranslateY(0);
            setSmallGravityX(0);
        }
        // slide
        if (slideController != null) {
            slideController.reset();
        }
        invalidate();
    }

    /**
     * ACTION_UP 对应，释放Tracker
     */
    protected void handleTouchUp(PointerTracker tracker, int x, int y, long eventTime) {
        if (tracker.isSliding()) {
            pointerQueue.releaseOthers(tracker, eventTime);
        } else {
            if (pointerQueue.indexOf(tracker) < 0) {
                Log.w("KeyboardView", "onUpEvent: corresponding down event not found for pointer %d" + tracker.mPointerId);
                return;
            }
            pointerQueue.releaseUntil(tracker, eventTime);
        }
        tracker.release(x, y, eventTime);
        pointerQueue.remove(tracker);
    }

    @Override
    public void onKeyReleased(int primaryCode, PointerTracker tracker) {
        KeyboardLayout2.Key key = tracker.getKeyAt(primaryCode);
        if ((primaryCode != KeyboardView.NOT_A_KEY) && (key != null)) {
            popupController.hidePreview(key);
        }
    }

    @Override
    public void onKeyPressed(int primaryCode, PointerTracker tracker) {
        if (!KeyboardApp.instance.isKeyPreviewEnabled()) {
            return;
        }

        KeyboardLayout2.Key key = tracker == null ? null : tracker.getKeyAt(primaryCode);
        if ((primaryCode != KeyboardView.NOT_A_KEY) && (key != null)
                && isPreviewEnabled()) {

            CharSequence keyOutput = tracker.getKeyOutput(key);
            if (TextUtils.isEmpty(keyOutput)) {
                keyOutput = "";
            } else if (isShifted()) {
                if (key.capsCode != 0) {
                    keyOutput = key.capsLabel;
                } else {
                    try {
                        keyOutput = keyOutput.toString().toUpperCase();
                    } catch (Exception e) {
                        // keep the original output
                    }
                }
            }
            popupController.showPreview(key, keyOutput);
        }
    }

    @Override
    public void onSlideUpdate(PointerTracker tracker, boolean ref) {
        slideController.onSlideUpdate(tracker);
    }

    /**
     * Switches keyboards: dismisses popups, ends running key animators, cancels handler messages,
     * resizes a language keyboard to the inner width, computes the key array, gives it to every
     * existing tracker and schedules a full redraw. newKeyboard must be non-null. force, used by
     * onSizeChanged, cancels only repeats, so a pending long press survives the resize.
     */
    public void setKeyboardInternal(KeyboardLayout2 newKeyboard, boolean force) {
        if (keyboard != null) {
            dismissPopups();
        }
        if (keys != null) {
            for (KeyboardLayout2.Key key : keys) {
                // end() runs each key's end listener, which redraws that key once more before the
                // switch.
                if (key.animator != null && key.animator.isRunning()) {
                    key.animator.end();
                }
            }
        }
        if (force) {
            keyHandler.cancelRepeat();
        } else {
            keyHandler.cancelAll();
        }
        popupController.dismiss();
        keyboard = newKeyboard;
        if (newKeyboard.getLanguage() != null
                && keyboard.getMaxRowWidth() != getWidth() - getPaddingRight() - getPaddingLeft()) {
            keyboard.resize(getWidth() - getPaddingRight() - getPaddingLeft());
        }
        keys = keyDetector.computeKeys(newKeyboard);
        // The detector is offset by minus the view padding, matching the padding added when keys
        // are drawn.
        keyDetector.setOffset(-getPaddingLeft(), -getPaddingTop());
        final int count = pointerTrackers.size();
        for (int i = 0; i < count; i++) {
            pointerTrackers.valueAt(i).updateKeys(newKeyboard, keys, hysteresisDistance);
        }
        requestLayout();
        // Hint to reallocate the buffer if the size changed
        bufferDirty = true;
        invalidateAll();
        updateSlideAllowance(newKeyboard);
    }

    /**
     * Redraws everything only when the keyboard reports that the shift state actually changed, and
     * returns that result; with no keyboard it returns false.
     */
    public boolean setShifted(boolean shifted) {
        if (keyboard != null && keyboard.setShifted(shifted)) {
            invalidateAll();
            return true;
        }
        return false;
    }

    /**
     * Reports the key under the current event, not the down event; actionListener must be set.
     */
    protected void onSwipeUpInternal(MotionEvent down, MotionEvent me) {
        actionListener.onGesture(findKeyAt(me));
    }

    @NonNull
    public final KeyDetector getKeyDetector() {
        return keyDetector;
    }

    public int getKeyTextSize() {
        return keyTextSize;
    }

    /**
     * Returns the current keyboard being displayed by this view.
     *
     * @return the currently attached keyboard
     * @see #setKeyboard(KeyboardLayout2)
     */
    public KeyboardLayout2 getKeyboard() {
        return keyboard;
    }

    /**
     * Returns the visible position of this view in the window.
     *
     * @return a two element array representing the window offset of this view
     */
    public int[] getLocationInWindow() {
        // Returns the same array each time, refreshed on every call, so a caller keeping it sees
        // later values; onSizeChanged drops it so the next call allocates again.
        if (windowOffset == null) {
            windowOffset = new int[2];
            getLocationInWindow(windowOffset);
        } else {
            getLocationInWindow(windowOffset);
        }

        return windowOffset;
    }

    protected KeyboardActionListener getOnKeyboardActionListener() {
        return actionListener;
    }

    public Drawable getPreviewTextBackground() {
        return previewTextDrawable;
    }

    public int getPreviewTextColor() {
        return previewTextColor;
    }

    public Typeface getTypeface() {
        return keyTypeface;
    }

    /**
     * Swipes starting on a code -7 key count only when mostly horizontal: dx must exceed a sixth
     * of the key width in landscape, a quarter in variant 9, a fifth otherwise (40 px if that is
     * 0), and dy/dx must be at most 0.57, about 30 degrees. A 500 px portrait key needs dx over
     * 100, so dx 150 with dy 60 (0.4) passes. Swipes from any other key, or from no key, always
     * reach onSwipe.
     */
    protected void handleSwipeGesture(MotionEvent down, MotionEvent me) {
        KeyboardLayout2.Key key = findKeyAt(down);
        if (key != null && key.codes[0] == -7) {
            int dx = (int) Math.abs(me.getRawX() - down.getRawX());
            double dxdy = Math.abs(me.getRawY() - down.getRawY()) / dx;

            int divider;
            if (getResources().getConfiguration() != null
                    && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                divider = key.width / 6;
            } else if (AppVariant.getType() == 9) {
                divider = key.width / 4;
            } else {
                divider = key.width / 5;
            }
            if (dx > (divider == 0 ? 40 : divider) && dxdy <= 0.57) {
                actionListener.onSwipe(key);
            }
        } else {
            actionListener.onSwipe(key);
        }
    }

    /**
     * Upper-cases short text while shifted: in test builds outside phone mode, "sh" and "ch" get
     * only their first letter capitalized; otherwise text under 3 characters starting lower case
     * is fully upper-cased ("ab" → "AB"), or lower-cased for languages Environment marks in
     * variants 5 and 11. Longer text such as "abc" is returned unchanged. keyboard must be set.
     */
    @androidx.annotation.VisibleForTesting
    public CharSequence applyCaseTransform(CharSequence charSequence) {
        if (AppVariant.isTestBuild() && keyboard.isShifted() && !keyboard.isPhoneMode()) {
            if ("sh".equals(charSequence)) {
                return "Sh";
            }

            if ("ch".equals(charSequence)) {
                return "Ch";
            }
        }
        if (keyboard.isShifted() && charSequence != null && charSequence.length() < 3) {
            if (Character.isLowerCase(charSequence.charAt(0))) {
                if (AppVariant.getType() != 5 && AppVariant.getType() != 11) {
                    charSequence = charSequence.toString().toUpperCase();
                } else {
                    String language = getKeyboard() != null ? getKeyboard().getLanguage() : null;
                    if (Environment.getInstance().isLowerCaseLanguage(language, AppVariant.getType() == 5)) {
                        charSequence = charSequence.toString().toLowerCase();
                    } else {
                        charSequence = charSequence.toString().toUpperCase();
                    }
                }
            }
        }
        return charSequence;
    }

    /**
     * Same horizontal-swipe test as handleSwipeGesture, reporting to onSwipeAlt instead.
     */
    protected void handleSwipeGestureAlt(MotionEvent down, MotionEvent me) {
        KeyboardLayout2.Key key = findKeyAt(down);
        if (key != null && key.codes[0] == -7) {
            int dx = (int) Math.abs(me.getRawX() - down.getRawX());
            double dxdy = Math.abs(me.getRawY() - down.getRawY()) / dx;
            int divider;
            if (getResources().getConfiguration() != null
                    && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                divider = key.width / 6;
            } else if (AppVariant.getType() == 9) {
                divider = key.width / 4;
            } else {
                divider = key.width / 5;
            }
            if (dx > (divider == 0 ? 40 : divider) && dxdy <= 0.57) {
                actionListener.onSwipeAlt(key);
            }
        } else {
            actionListener.onSwipeAlt(key);
        }
    }

    /**
     * Builds each background as a state list of a pressed image and a default image from the skin,
     * with bundled drawables as fallback; the pressed entry comes first because a state list uses
     * the first match and the empty state set matches everything. Specialized backgrounds are
     * built only when the skin has no key-info map and provides their pressed image; function
     * types otherwise share funcKeyBackground, character types (blank, dot, period, op dot,
     * omitted, op question) keyBackground.
     */
    public void loadKeyBackgrounds(Context context) {
        keyBackground = SkinManager.buildStateListDrawable(context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_key_down.png", R.drawable.sg_key_down),
                new StateDrawableSpec<>(new int[]{}, "bkg_key_up.png", R.drawable.sg_key_up));

        // keyBigBackground stays null without a big pressed image, and the background pickers then
        // use keyBackground.
        if (SkinManager.hasImage(context, "bkg_key_down_big.png")) {
            keyBigBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_key_down_big.png", R.drawable.sg_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_key_up_big.png", R.drawable.sg_key_up));
        } else {
            keyBigBackground = null;
        }

        funcKeyBackground = SkinManager.buildStateListDrawable(context,
                new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_func_key_down.png", R.drawable.sg_func_key_down),
                new StateDrawableSpec<>(new int[]{}, "bkg_func_key_up.png", R.drawable.sg_func_key_up));

        final boolean hasKeyInfo = SkinManager.hasKeyInfoMap();
        // Old-design skins with a key-info map draw enter keys with the function background.
        if (hasKeyInfo && !SkinManager.isNewDesign()) {
            enterKeyBackground = funcKeyBackground;
        } else {
            enterKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_enter_key_down.png", R.drawable.sg_enter_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_enter_key_up.png", R.drawable.sg_enter_key_up));
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_abc_key_down.png")) {
            symbolKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_abc_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_abc_key_up.png", R.drawable.sg_func_key_up));
        } else {
            symbolKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_shift_key_down.png")) {
            shiftKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_shift_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_shift_key_up.png", R.drawable.sg_func_key_up));
        } else {
            shiftKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_delete_key_down.png")) {
            deleteKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_delete_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_delete_key_up.png", R.drawable.sg_func_key_up));
        } else {
            deleteKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_number_key_down.png")) {
            numberKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_number_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_number_key_up.png", R.drawable.sg_func_key_up));
        } else {
            numberKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_emoji_key_down.png")) {
            emojiKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_emoji_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_emoji_key_up.png", R.drawable.sg_func_key_up));
        } else {
            emojiKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_number_dot_key_down.png")) {
            numberDotKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_number_dot_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_number_dot_key_up.png", R.drawable.sg_func_key_up));
        } else {
            numberDotKeyBackground = funcKeyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_blank_key_down.png")) {
            blankKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_blank_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_blank_key_up.png", R.drawable.sg_func_key_up));
        } else {
            blankKeyBackground = keyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_dot_key_down.png")) {
            dotKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_dot_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_dot_key_up.png", R.drawable.sg_func_key_up));
        } else {
            dotKeyBackground = keyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_peroid_key_down.png")) {
            periodKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_peroid_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_peroid_key_up.png", R.drawable.sg_func_key_up));
        } else {
            periodKeyBackground = keyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_op_dot_key_down.png")) {
            opDotKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_op_dot_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_op_dot_key_up.png", R.drawable.sg_func_key_up));
        } else {
            opDotKeyBackground = keyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_omitted_key_down.png")) {
            omittedKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_omitted_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_omitted_key_up.png", R.drawable.sg_func_key_up));
        } else {
            omittedKeyBackground = keyBackground;
        }

        if (!hasKeyInfo && SkinManager.hasImage(context, "bkg_op_question_key_down.png")) {
            opQuestionKeyBackground = SkinManager.buildStateListDrawable(context,
                    new StateDrawableSpec<>(new int[]{android.R.attr.state_pressed}, "bkg_op_question_key_down.png", R.drawable.sg_func_key_down),
                    new StateDrawableSpec<>(new int[]{}, "bkg_op_question_key_up.png", R.drawable.sg_func_key_up));
        } else {
            opQuestionKeyBackground = keyBackground;
        }
    }

    /**
     * Reports the key under the current event, not the down event; actionListener must be set.
     */
    protected void onSwipeDownInternal(MotionEvent down, MotionEvent me) {
        actionListener.onGesture(findKeyAt(me));
    }

    /**
     * Ends suppression on the first single-pointer down, up or cancel: returns true only for the
     * up, so that event is still swallowed, and false for the down or cancel. Any other event
     * returns the current flag, true while suppressed.
     */
    public boolean shouldSuppressTouch(MotionEvent me) {
        if (me != null && touchSuppressed) {
            final int action = MotionEventCompat.getActionMasked(me);
            int touchSize = MotionEventCompat.getPointerCount(me);
            if (touchSize == 1 && (action == MotionEvent.ACTION_CANCEL ||
                    action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP)) {
                touchSuppressed = false;
                return action == MotionEvent.ACTION_UP;
            }
        }
        return touchSuppressed;
    }

    /**
     * Cancels through the ACTION_CANCEL path only trackers not already cancelled, and unlike
     * cancelAllAndSuppress leaves later touches unsuppressed.
     */
    public void cancelTouches() {
        keyHandler.cancelAll();
        final int count = pointerTrackers.size();
        for (int i = 0; i < count; i++) {
            final PointerTracker tracker = pointerTrackers.valueAt(i);
            if (!tracker.isCancelled()) {
                dispatchTouchAction(MotionEvent.ACTION_CANCEL, 0, 0, 0, tracker);
                tracker.reset();
            }
        }
    }

    /**
     * Recomputes key and label text sizes from the keyboard's key height; does nothing without a
     * keyboard.
     */
    public void updateTextSizes() {
        if (keyboard != null) {
            KeyboardSettingsManager ksm = KeyboardSettingsManager.INSTANCE;
            keyTextSize = ksm.computeTextSize(keyboard.getKeyHeightValue(), false);
            labelTextSize = ksm.computeTextSize(keyboard.getKeyHeightValue(), true);
        }
    }

    /**
     * suppress() makes later postLongPress calls do nothing until a postDelayed with reset true.
     */
    public void cancelPendingHandlers() {
        if (keyHandler != null) {
            keyHandler.cancelAll();
            keyHandler.suppress();
        }
    }

    /**
     * Clears each key's hit state, then repaints everything.
     */
    public void resetKeyStates() {
        if (keys != null) {
            for (int i = 0; i < keys.length; i++) {
                keys[i].resetHitState();
            }
        }
        invalidateAll();
    }

    /**
     * Drops only the soft cache; the bitmap in use stays until released or resized.
     */
    public void clearBufferCache() {
        if (softBufferRef != null) {
            softBufferRef.clear();
            softBufferRef = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachPreviewPlacer();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
        previewPlacer.removeAllViews();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (invalidateAll || bufferBitmap == null || bufferDirty) {
            redrawAll();
        }
        canvas.drawBitmap(bufferBitmap, 0.0F, 0.0F, null);

        animatingKeys.clear();
        if (keys != null) {
            for (KeyboardLayout2.Key key : keys) {
                if (key.animator != null && key.effect != null && key.animator.isRunning()) {
                    animatingKeys.add(key);
                }
            }
        }
        if (!animatingKeys.isEmpty()) {
            Collections.sort(animatingKeys, KeyboardView::compareKeyZOrder);
            for (KeyboardLayout2.Key key : animatingKeys) {
                canvas.save();
                key.effect.draw(canvas);
                drawKey(canvas, paint, paddingRect, 1.0F, key, true);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent me) {
        if (accessibilityManager.isTouchExplorationEnabled() && me.getPointerCount() == 1) {
            final int action = me.getAction();
            switch (action) {
                case MotionEvent.ACTION_HOVER_EXIT:
                    me.setAction(MotionEvent.ACTION_UP);
                    break;
                case MotionEvent.ACTION_HOVER_ENTER:
                    me.setAction(MotionEvent.ACTION_DOWN);
                    break;
                case MotionEvent.ACTION_HOVER_MOVE:
                    me.setAction(MotionEvent.ACTION_MOVE);
                    break;
            }
            return onTouchEvent(me);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int w, int h) {
        super.onLayout(changed, left, top, w, h);
        updatePlacerLocation();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(width, keyboard.getTotalHeight() + getPaddingTop() + getPaddingBottom());
            } else {
                setMeasuredDimension(
                        keyboard.getMaxRowWidth() + getPaddingLeft() + getPaddingRight(),
                        keyboard.getTotalHeight() + getPaddingTop() + getPaddingBottom());
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyboard != null) {
            setKeyboardInternal(this.keyboard, true);
        }
        bufferBitmap = null;
        windowOffset = null;
        updateTextSizes();
    }

    @Override
    public void onStartTemporaryDetach() {
        popupController.dismiss();
        keyHandler.cancelAll();
        super.onStartTemporaryDetach();
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        if (keyboard == null) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(me);
        final int touchSize = MotionEventCompat.getPointerCount(me);
        if (touchSize > 1) {
            lastMultiTouchTime = SystemClock.elapsedRealtime();
        }
        // While suppressed, events are swallowed and trackers of downs and ups dropped from the
        // queue. When suppression has just ended on a non-down event, that event is swallowed too;
        // a fresh ACTION_DOWN goes on to normal handling.
        if (touchSuppressed) {
            if (shouldSuppressTouch(me)) {
                if (me.getAction() == MotionEvent.ACTION_UP || me.getAction() == MotionEvent.ACTION_DOWN) {
                    pointerQueue.remove(getPointerTracker(me));
                }
                return true;
            }
            touchSuppressed = false;
            if (action != MotionEvent.ACTION_DOWN) {
                pointerQueue.remove(getPointerTracker(me));
                return true;
            }
        }
        final long eventTime = me.getEventTime();
        final int selindex = me.getActionIndex();
        if (selindex < 0 || selindex >= me.getPointerCount()) return false;

        int selPointerId = me.getPointerId(selindex);
        int x = (int) me.getX(selindex);
        int y = (int) me.getY(selindex);

        if (keyHandler.isLongPressPending()) {
            // During a pending long press, a move over a repeatable key marks the tracker sliding
            // and consumes the move without calling onMove; a move over any other key clears
            // sliding and cancels the long press.
            if (action == MotionEvent.ACTION_MOVE) {
                KeyboardLayout2.Key key = findKeyAt(me);
                if (key != null) {
                    if (key.isRepeatable) {
                        getPointerTracker(selPointerId).setSliding(true);
                        return true;
                    }
                    getPointerTracker(selPointerId).setSliding(false);
                    keyHandler.cancelLongPress();
                }
            }

            final PointerTracker tracker = getPointerTracker(selPointerId);
            if (touchSize > 1 && !tracker.isSliding()) {
                // Several pointers are down and this one is not sliding: drop the pending long press.
                keyHandler.cancelLongPress();
            }
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // Every pointer in a move is forwarded, since one ACTION_MOVE carries positions for
            // all pointers.
            for (int i = 0; i < touchSize; i++) {
                getPointerTracker(me.getPointerId(i)).onMove((int) me.getX(i), (int) me.getY(i), me);
            }
        } else {
            dispatchTouchAction(action, eventTime, x, y, getPointerTracker(selPointerId));
        }

        return true;
    }

    public void hidePreview() {
        if (slideController != null) {
            slideController.release();
        }
        previewPlacer.hide();
    }

    /**
     * Drops the buffer and canvas so the next draw allocates again; always returns true.
     */
    public boolean releaseResources() {
        popupController.dismiss();
        keyHandler.cancelAll();
        bufferBitmap = null;
        bufferCanvas = null;
        if (slideController != null) {
            slideController.release();
        }
        return true;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected KeyDetector createKeyDetector(float slideAllowance) {
        return new ProximityKeyDetector(slideAllowance);
    }

    public void setAbcKeyTextColor(int abcKeyTextColor) {
        this.abcKeyTextColor = abcKeyTextColor;
    }

    /**
     * Points every specialized background, character-type ones included, at one drawable;
     * keyBackground and keyBigBackground are untouched, and the next loadKeyBackgrounds overwrites
     * all of them.
     */
    public void setAllFuncKeyBackground(Drawable drawable) {
        symbolKeyBackground = drawable;
        shiftKeyBackground = drawable;
        deleteKeyBackground = drawable;
        numberKeyBackground = drawable;
        emojiKeyBackground = drawable;
        funcKeyBackground = drawable;
        enterKeyBackground = drawable;
        blankKeyBackground = drawable;
        dotKeyBackground = drawable;
        numberDotKeyBackground = drawable;
        periodKeyBackground = drawable;
        omittedKeyBackground = drawable;
        opDotKeyBackground = drawable;
        opQuestionKeyBackground = drawable;
    }

    /**
     * Sets every function and special-key color to one value, leaving keyTextColor and
     * keySmallTextColor alone, and re-tints only icons already loaded; the multi-language icon is
     * not re-tinted.
     */
    public void setAllFuncKeyTextColor(int color) {
        dotKeyTextColor = color;
        periodKeyTextColor = color;
        omittedKeyTextColor = color;
        dotOpKeyTextColor = color;
        opQuestionKeyTextColor = color;
        funcKeyTextColor = color;
        abcKeyTextColor = color;
        symbolKeyTextColor = color;
        numberKeyTextColor = color;

        if (moreFuncIcon != null) {
            SkinManager.tintDrawable(moreFuncIcon, color);
        }
        if (handwriteIcon != null) {
            SkinManager.tintDrawable(handwriteIcon, funcKeyTextColor);
        }
        if (kazakhSpaceVoiceIcon != null) {
            SkinManager.tintDrawable(kazakhSpaceVoiceIcon, funcKeyTextColor);
        }
        if (moreFuncHandEmojiIcon != null) {
            SkinManager.tintDrawable(moreFuncHandEmojiIcon, funcKeyTextColor);
        }
    }

    public void setDotKeyTextColor(int dotKeyTextColor) {
        this.dotKeyTextColor = dotKeyTextColor;
    }

    public void setDotOpKeyTextColor(int dotOpKeyTextColor) {
        this.dotOpKeyTextColor = dotOpKeyTextColor;
    }

    public void setKeyBackground(Drawable keyBackground) {
        this.keyBackground = keyBackground;
    }

    public void setKeyBigBkg(Drawable bigBackground) {
        this.keyBigBackground = bigBackground;
    }

    public void setKeySmallTextColor(int keySmallTextColor) {
        this.keySmallTextColor = keySmallTextColor;
    }

    public void setKeyTextColor(int color) {
        keyTextColor = color;
    }

    public void setKeyTranslateX(int translate) {
        this.keyTranslateX = translate;
    }

    public void setKeyTranslateY(int translate) {
        this.keyTranslateY = translate;
    }

    /**
     * Attaches a keyboard to this view. The keyboard can be switched at any time and the
     * view will re-layout itself to accommodate the keyboard.
     *
     * @param newKeyboard the keyboard to display in this view
     */
    public void setKeyboard(KeyboardLayout2 newKeyboard) {
        // Non-forced switch: both pending long-press and repeat messages are cancelled.
        setKeyboardInternal(newKeyboard, false);
    }

    public void setNumberKeyTextColor(int numberKeyTextColor) {
        this.numberKeyTextColor = numberKeyTextColor;
    }

    public void setOmittedKeyTextColor(int omittedKeyTextColor) {
        this.omittedKeyTextColor = omittedKeyTextColor;
    }

    /**
     * Registers a listener to the OnKeyboardActionListener. Trackers generate keyboard events and
     * fire it before dispatching them to the listeners. Therefore, we need a single registered
     * listener that will be set as a listener for all trackers.
     */
    public void setOnKeyboardActionListener(KeyboardActionListener listener) {
        // Trackers created later receive the listener in getPointerTracker.
        actionListener = listener;
        final int trackers = pointerTrackers.size();
        for (int i = 0; i < trackers; i++) {
            pointerTrackers.valueAt(i).setListener(listener);
        }
    }

    public void setOpQuestionKeyTextColor(int opQuestionKeyTextColor) {
        this.opQuestionKeyTextColor = opQuestionKeyTextColor;
    }

    public void setPeriodKeyTextColor(int periodKeyTextColor) {
        this.periodKeyTextColor = periodKeyTextColor;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    public void setPreviewTextBackground(Drawable previewTextDrawable) {
        this.previewTextDrawable = previewTextDrawable;
    }

    public void setPreviewTextColor(int previewTextColor) {
        this.previewTextColor = previewTextColor;
    }

    public void setSkinPreview(boolean skinPreview) {
        this.skinPreview = skinPreview;
    }

    public void setSlideColor(int slideColor) {
        if (slideController != null) {
            slideController.setColor(slideColor);
        }
    }

    public void setSmallGravityX(int gravity) {
        this.smallGravityX = gravity;
    }

    public void setSmallTranslateX(int smallTranslate) {
        this.smallTranslateX = smallTranslate;
    }

    public void setSmallTranslateY(int smallTranslate) {
        this.smallTranslateY = smallTranslate;
    }

    public void setTypeface(Typeface tf) {
        keyTypeface = tf;
    }

    /**
     * 取消所有触摸并抑制后续触摸事件，直到当前触摸序列结束。
     */
    @androidx.annotation.CallSuper
    public void cancelAllAndSuppress() {
        // Every tracker is pushed through the cancel path and reset, even already cancelled ones,
        // unlike cancelTouches; suppression is turned on last so the rest of the ongoing gesture
        // is swallowed.
        keyHandler.cancelAll();
        popupController.dismiss();
        // Cancel the pending long press and debounce for all trackers.
        final int count = pointerTrackers.size();
        for (int i = 0; i < count; i++) {
            final PointerTracker tracker = pointerTrackers.valueAt(i);
            dispatchTouchAction(MotionEvent.ACTION_CANCEL, 0, 0, 0, tracker);
            tracker.reset();
        }
        touchSuppressed = true;
    }

    void dismissPopups() {
        popupController.dismiss();
    }

    /**
     * Press-ordered list of active trackers; releases pass each tracker's last position as the
     * release point.
     */
    static class PointerTrackerQueue {
        private LinkedList<PointerTracker> trackers = new LinkedList<>();

        public void add(PointerTracker t) {
            trackers.add(t);
        }

        public void cancelAll() {
            for (PointerTracker t : trackers) t.cancel();
            trackers.clear();
        }

        public PointerTracker first() {
            synchronized (trackers) {
                return trackers.size() == 0 ? null : trackers.get(0);
            }
        }

        /**
         * Identity search from the end, returning the last position of the tracker or -1.
         */
        public int indexOf(PointerTracker tracker) {
            final LinkedList<PointerTracker> trackers = this.trackers;
            for (int index = trackers.size() - 1; index >= 0; index--) {
                if (trackers.get(index) == tracker) {
                    return index;
                }
            }
            return -1;
        }

        public void releaseAll(long time) {
            releaseOthers(null, time);
        }

        /**
         * Releases and resets every tracker except except at its last coordinates; afterwards the
         * queue holds only except, or nothing when it is null, as releaseAll uses.
         */
        public void releaseOthers(@Nullable PointerTracker except, long time) {
            for (PointerTracker t : trackers) {
                if (t == except) continue;
                t.release(t.getLastX(), t.getLastY(), time);
                t.reset();
            }
            trackers.clear();
            if (except != null) {
                trackers.add(except);
            }
        }

        /**
         * Releases the non-sliding trackers queued before t, in press order, and removes them; t,
         * later trackers and sliding ones stay, so A, B (sliding), C, t, D leaves B, t, D.
         * Iterating a copy lets trackers be removed during the loop.
         */
        public void releaseUntil(PointerTracker t, long time) {
            for (PointerTracker t1 : trackers.toArray(new PointerTracker[trackers.size()])) {
                if (t1 == t) break;
                if (t1.isSliding()) continue;
                t1.release(t1.getLastX(), t1.getLastY(), time);
                t1.reset();
                trackers.remove(t1);
            }
        }

        public void remove(PointerTracker t) {
            trackers.remove(t);
        }

        public int size() {
            return trackers.size();
        }
    }

    /**
     * Posts delayed long-press and repeat messages for trackers; holds the view weakly, so
     * messages arriving after it is collected are dropped.
     */
    protected static class KeyboardHandler extends Handler {
        private static final int MSG_LONG_PRESS = 3;
        private static final int MSG_REPEAT = 4;
        private final WeakReference<KeyboardView> viewRef;
        private boolean longPressPending;
        /**
         * Set by suppress(); only postDelayed with reset true clears it.
         */
        private boolean suppressed;

        public KeyboardHandler(KeyboardView kv) {
            viewRef = new WeakReference<>(kv);
        }

        public void cancelAll() {
            cancelLongPress();
            cancelRepeat();
        }

        public void cancelLongPress() {
            longPressPending = false;
            removeMessages(MSG_LONG_PRESS);
        }

        public void cancelRepeat() {
            removeMessages(MSG_REPEAT);
        }

        public void suppress() {
            suppressed = true;
        }

        public boolean isLongPressPending() {
            return longPressPending;
        }

        /**
         * Schedules a long press without clearing suppression.
         */
        public void postLongPress(long delay, int key, PointerTracker tracker) {
            postDelayed(delay, key, tracker, false);
        }

        /**
         * Carries the key index in arg1 and the tracker in obj; when suppressed it only clears the
         * pending flag and schedules nothing.
         */
        public void postDelayed(long delay, int key, PointerTracker tracker, boolean reset) {
            if (reset) suppressed = false;
            if (suppressed) {
                longPressPending = false;
                return;
            }
            longPressPending = true;
            sendMessageDelayed(obtainMessage(MSG_LONG_PRESS, key, 0, tracker), delay);
        }

        /**
         * Replaces any pending repeat so at most one is queued.
         */
        public void postRepeat(long delay, int key, PointerTracker tracker) {
            removeMessages(MSG_REPEAT);
            sendMessageDelayed(obtainMessage(MSG_REPEAT, key, 0, tracker), delay);
        }

        @Override
        public void handleMessage(Message msg) {
            final KeyboardView kv = viewRef.get();
            if (kv == null) return;
            final PointerTracker tracker = (PointerTracker) msg.obj;
            int key = msg.arg1;
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    tracker.handleLongPress(key);
                    postLongPress(getRepeatDelay(kv), key, tracker);
                    break;
                case MSG_REPEAT:
                    KeyboardLayout2.Key k = tracker.getKeyAt(key);
                    if (k != null && kv.onLongPressKey(k, false, tracker)) {
                        k.needsRefresh = false;
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
