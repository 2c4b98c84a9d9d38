/*
 * Draws the keyboard's candidate strip: with candidates it lays out, scrolls and paints them
 * between emoji, close and expand buttons, and otherwise it paints the toolbar held by a
 * CandidateToolbarView. setCandidates fills the list and clears the cached widths and positions,
 * onDraw measures each item once into those per-slot arrays, and hit testing, popups and
 * scrollToCandidate read the same arrays back. Taps and long presses go through a GestureHelper
 * built in init, while onTouchEvent drags the strip by hand and flings it with an OverScroller
 * that computeScroll drives. Results leave through CandidateListener and ItemClickListener; in
 * preview mode a separate GestureDetector handles only toolbar taps.
 */
package com.lorrelix.view.candidate;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.emojicon.emoji.Emojicon;
import android.widget.OverScroller;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;

import com.lantarex.ime.InputManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lorrelix.api.model.ToolbarInfo;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.DensityUtil;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.CandidateItem;
import com.lorrelix.ime.correct.AutoCorrectHelper;
import com.lorrelix.ime.correct.CorrectMarkSpan;
import com.lorrelix.ime.correct.CorrectUnderlineSpan;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.statistics.DailyReporter;
import com.lorrelix.ime.tool.ToolbarSetting;
import com.lorrelix.ime.view.KeyboardPopup;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.keyboard.config.CustomKeyboardConfig;
import com.lorrelix.keyboard.config.KeyboardSizeConfig;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.led.LedController;
import com.lorrelix.keyboard.slide.SlideState;
import com.lorrelix.softkeyboard.EmojiUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.model.MiniSettingItem;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.view.GestureHelper;
import com.lorrelix.view.common.BaseButton;
import com.lorrelix.view.common.ButtonGroup;
import com.lorrelix.view.common.ButtonView;
import com.lorrelix.view.common.ExpandButton;

import ime.arabickeyboard.ArabicKeyboardHelper;
import ime.arabickeyboard.KeyboardSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 候选栏：有候选词时绘制候选词，否则绘制工具栏。
 */
public class CustomCandidateView extends View {
    private static final String TAG = "CustomCandidateView";

    /**
     * Set by setCandidates; with more than ten candidates it reserves room for the expand button
     * in clipping, layout and scroll extent.
     */
    private boolean isChinese;
    private ButtonView closeButton;
    private ExpandButton expandButton;
    private ButtonView leftEmojiButton;

    /**
     * Toolbar painted in the empty state; onLayout sets its bounds and the gesture callbacks find
     * touched buttons through it.
     */
    private CandidateToolbarView candidateGroup;

    /**
     * Horizontal space on each side of a candidate's text or icon; paddingVertical insets the
     * dividers and the correct icon from the top and bottom.
     */
    private float padding = DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
    private float paddingVertical = padding;

    /**
     * Size of the widths and positions arrays; setCandidates keeps only this many items so every
     * index has a slot.
     */
    public static final int MAX_CANDIDATES = 32;
    /**
     * Measured width of each candidate in pixels; 0 means not yet measured, so drawCandidates
     * measures that slot on the next frame, and resetState zeroes every slot to force a full
     * remeasure.
     */
    private final int[] widths = new int[MAX_CANDIDATES];
    /**
     * Left x of each candidate in scrolled content coordinates, written with widths in
     * drawCandidates; hit testing adds getScrollX() to the touch x before comparing against these.
     */
    private final int[] positions = new int[MAX_CANDIDATES];
    private List<CandidateItem> candidates = new ArrayList<>();
    VelocityTracker velocityTracker = null;
    private Paint paint = new Paint();
    private int textColor = Color.BLACK;
    private int autoCorrectColor = Color.RED;
    private Drawable correctIcon;
    /**
     * When true, selection indices above 1 are reported one lower and auto-correct marks are not
     * drawn.
     */
    private boolean hasPredictCandidate;
    /**
     * Text size in sp; it is converted to pixels with spToPx whenever it is applied to paint.
     */
    private long candidateSize;

    private int dividerColor = Color.RED;

    /**
     * Side of an emoji icon: d_30 scaled by the environment font size, recomputed in
     * updateTextSize.
     */
    public static int iconSize = (int) (DimenUtils.getDimension(R.dimen.d_30) * Environment.getInstance().getFontSize());

    /**
     * Width reserved for each side button; the expand button spans from 2.2 to 1 of these widths
     * before the end of the strip.
     */
    public static int buttonWidth = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_32);

    public static int strokeWidth = (int) DimenUtils.getDimension(R.dimen.d_2);

    public static int buttonMargin = (int) DimenUtils.getDimension(R.dimen.d_4);

    /**
     * Distance in pixels a finger may travel from ACTION_DOWN before a press on a candidate turns
     * into a scroll.
     */
    public static int touchSlop = ViewConfiguration.get(BaseApp.app).getScaledTouchSlop();

    private Drawable pressedBackground = null;

    /**
     * Index of the candidate under the finger, or -1; drives the pressed background and picks the
     * long-press target.
     */
    private int pressedIndex = -1;

    private GestureDetector gestureDetector;

    private float downY;

    private float lastX;

    private ItemClickListener itemClickListener;

    private boolean isEmptyState = true;

    private boolean longPressed;

    /**
     * Must be set before the user touches candidates, because selection in onSingleTapUp and
     * onTouchEnd on up or cancel call it without a null check.
     */
    private CandidateListener candidateListener;

    private OverScroller scroller;

    private Typeface typeface;
    private Context context;
    private float downX;
    /**
     * Set when a down event stops a running fling, so the rest of that gesture highlights no
     * candidate.
     */
    private boolean pendingScroll;
    /**
     * Scroll extent written at the end of drawCandidates and reset to 0 for the toolbar;
     * onTouchEvent derives its scroll limits from it.
     */
    private int contentWidth;
    /**
     * When true, onTouchEvent skips scrolling and candidate handling and only feeds the
     * GestureDetector made in setPreview.
     */
    private boolean preview;
    /**
     * Copied from setCandidates' showSpeech flag; when true a close button is drawn and
     * buttonWidth is reserved for it.
     */
    private boolean showingPredicts;
    /**
     * Chooses text formatting in CandidateTextUtils, the layout direction through isRtl and
     * eligibility for auto-correct marks.
     */
    private int imeCode;
    private GestureHelper gestureHelper;
    private boolean transliterate;

    /**
     * Emoji drawables whose bounds drawCandidates set but did not paint because the LED controller
     * is enabled; cleared at the start of each onDraw and painted by drawPendingIcons.
     */
    private List<Drawable> pendingDrawables = new ArrayList<>();

    public boolean hasPredictions() {
        return hasPredictCandidate;
    }

    public void setPredictsVisible(boolean b) {
        if (b) {
            closeButton.setVisibility(VISIBLE);
        } else {
            closeButton.setVisibility(GONE);
        }
    }

    /**
     * Uses the same test as onDraw to decide whether the toolbar is showing.
     */
    public boolean hasNoCandidates() {
        return isEmptyState || candidates == null || candidates.isEmpty();
    }

    /**
     * Acts only while the toolbar is showing; passes the view's on-screen location along with the
     * point, then asks for layout since the guide bubble may change.
     */
    public void updateGroupPosition(int x, int y) {
        if (isEmptyState) {
            int[] coords = new int[2];
            getLocationOnScreen(coords);
            candidateGroup.showGuideBubble(x, y, coords);
            requestLayout();
        }
    }

    /**
     * Returns what the toolbar's guide handling reports, or false while candidates are showing.
     */
    public boolean showMiniSetting(int x, int y, MiniSettingItem miniSetting) {
        if (isEmptyState) {
            int[] coords = new int[2];
            getLocationOnScreen(coords);
            boolean res = candidateGroup.handleGuideTouch(x, y, coords, miniSetting);
            requestLayout();
            return res;
        }
        return false;
    }

    /**
     * The global-language button is enabled and visible only when the global keyboard setting is
     * on; guide and toolbar state are refreshed afterwards.
     */
    public void initGroupButtons() {
        BaseButton button = candidateGroup.getGlobalLanguageButton();
        button.setEnabled(KeyboardSettings.isGlobalKeyboardEnabled());
        button.setVisibility(KeyboardSettings.isGlobalKeyboardEnabled() ? VISIBLE : GONE);
        candidateGroup.refreshGuideAndToolbar();
        candidateGroup.refreshState();
    }

    /**
     * Clears the list and all layout caches, switches to the toolbar and notifies the listener
     * before repainting.
     */
    public void resetCandidates() {
        resetState(true);
        isEmptyState = true;
        if (candidateListener != null) {
            candidateListener.onCandidatesReset();
        }
        invalidate();
    }

    /**
     * The saved flag is consumed here: it is cleared before the reload, so the toolbar icons are
     * reloaded once per save, and setMutableIcons then recomputes sizes and requests layout.
     */
    public void refreshMutableIcons() {
        ToolbarSetting setting = ToolbarSetting.INSTANCE;
        if (!setting.getSaved()) {
            return;
        }

        setting.setSaved(false);
        List<ToolbarInfo> infos = setting.loadToolbarItems();
        setMutableIcons(infos);
    }

    public void setLantarexRedVisibility(boolean show) {
    }


    /**
     * hasPredictCandidate becomes true if any item is a prediction and false otherwise; on a null
     * or empty list it keeps its previous value. Lists longer than MAX_CANDIDATES are cut to 32
     * because the width and position arrays have no more slots. calculating is cleared here, so
     * setCandidatesWithCalc sets it afterwards.
     */
    public void setCandidates(List<CandidateItem> list, Typeface mainTypeface, boolean showSpeech, boolean isChinese) {
        calculating = false;
        if (list != null && !list.isEmpty()) {
            for (CandidateItem item : list) {
                if (item.isPredict()) {
                    hasPredictCandidate = true;
                    break;
                } else {
                    hasPredictCandidate = false;
                }
            }
        }

        this.showingPredicts = showSpeech;
        this.isChinese = isChinese;
        this.typeface = mainTypeface;
        paint.setTypeface(typeface);
        // Clears old items, widths, positions and scroll before the new list is added, so the next
        // onDraw measures everything afresh.
        resetState(true);
        if (list == null) {
            isEmptyState = true;
            return;
        }

        if (list.size() > MAX_CANDIDATES) {
            candidates.addAll(list.subList(0, MAX_CANDIDATES));
            isEmptyState = false;
            // Runs after the items are added so it can measure the first one, starting from the
            // zero scroll resetState just set.
            ensureFirstVisible();
            setPredictsVisible(showSpeech);
        } else if (list.size() > 0) {
            candidates.addAll(list);
            isEmptyState = false;
            ensureFirstVisible();
            setPredictsVisible(showSpeech);
        } else {
            isEmptyState = true;
        }

        invalidate();
    }

    /**
     * While calculating is true, drawCandidates shows no correction marks and long presses on
     * candidates are ignored.
     */
    public void setCandidatesWithCalc(List<CandidateItem> list, boolean calculating) {
        setCandidates(list, FontManager.getInstance().getTypeface(), false, false);
        this.calculating = calculating;
    }

    /**
     * On a floating keyboard the rate is its width over the screen width and the text size uses
     * the floating scale; otherwise both come from the keyboard size scale. Example: a stored size
     * of 22 with scale 0.8 gives 17.6, truncated to 17 sp.
     */
    public void updateTextSize() {
        boolean isPortrait = getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        int screenWidth = DensityUtil.getScreenWidth(getContext());
        long globalCandidateSize = PrefUtils.getLong(BaseApp.app, "DEFAULT_CANDIDATE_SIZE", 22);
        float rate;
        if (FloatingKeyboard.isFloating()) {
            int width = isPortrait
                    ? FloatingKeyboard.getPortraitWidth()
                    : FloatingKeyboard.getLandscapeWidth();
            rate = (float) width / screenWidth;
            candidateSize = (long) (globalCandidateSize * FloatingKeyboard.getScale());
        } else {
            rate = KeyboardSizeConfig.INSTANCE.getScale();
            candidateSize = (long) (globalCandidateSize * rate);
        }

        // Capped at 1 so item padding never exceeds d_6; the text size above uses the uncapped
        // value.
        rate = rate > 1 ? 1 : rate;
        float itemPadding = DimenUtils.getDimension(R.dimen.d_6) * rate;
        // A customized keyboard keeps its own item padding unless this view is a preview.
        if (preview || !CustomKeyboardConfig.getInstance().isCustomized()) {
            candidateGroup.setItemPadding((int) itemPadding);
        }
        // Widths are cleared but items kept, so the next draw remeasures them at the new text
        // size.
        resetState(false);
        setTextSize(candidateSize);

        iconSize = (int) (DimenUtils.getDimension(R.dimen.d_30) * Environment.getInstance().getFontSize());
    }


    public void setGroupBackgroundRes(int index) {
        if (candidateGroup != null) {
            candidateGroup.selectButton(index);
        }
    }

    /**
     * One-hand mode uses d_3 toolbar padding instead of d_6; the call is ignored while the
     * keyboard floats.
     */
    public void setOneHandMode(boolean isOneHandMode) {
        if (FloatingKeyboard.isFloating()) {
            // 悬浮键盘时不会进入单手模式
            return;
        }
        if (isOneHandMode) {
            // 单手模式下设置精简样式
            candidateGroup.setItemPadding((int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_3));
        } else {
            candidateGroup.setItemPadding((int) DimenUtils.getDimension(R.dimen.d_6));
        }
    }

    public CustomCandidateView(Context context) {
        super(context);
        init();
    }

    public CustomCandidateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomCandidateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Order matters: the toolbar must exist before initGroupButtons and initRedPoints use it, and
     * the gesture callbacks below read the buttons and arrays set up here.
     */
    private void init() {
        context = getContext();
        scroller = new OverScroller(getContext());
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        // Starting text size comes from the stored preference, defaulting to 22 sp; updateTextSize
        // later rescales it.
        candidateSize = PrefUtils.getLong(context, "DEFAULT_CANDIDATE_SIZE", 22);
        paint.setTextSize(DensityUtil.spToPx(context, (int) candidateSize));
        paint.setStrokeWidth(0);
        paint.setTextAlign(Paint.Align.LEFT);
        imeCode = ArabicKeyboardHelper.getArabicImeCode();
        candidateGroup = new CandidateToolbarView(context);
        candidateGroup.setItemPadding((int) DimenUtils.getDimension(R.dimen.d_6));
        initGroupButtons();
        initRedPoints();

        closeButton = new ButtonView(context, R.id.close_button);
        leftEmojiButton = new ButtonView(context, R.id.left_emoji);
        expandButton = new ExpandButton(context, R.id.pinyin_expand, "▼");

        gestureHelper = new GestureHelper(context, new GestureHelper.GestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (isEmptyState) {
                    longPressed = true;
                    BaseButton button = candidateGroup.findTouchedChild(e);
                    ButtonGroup guide = candidateGroup.getGuideBubble();
                    if (button != null && !guide.getButtons().contains(button)) {
                        if (button == candidateGroup) {
                            return;
                        }
                        notifyButtonLongPress(button);
                    }
                    return;
                }
                if (calculating) {
                    return;
                }
                // Index 0 never gets a popup, and an index outside the list means nothing is
                // pressed.
                if (pressedIndex <= 0 || pressedIndex >= candidates.size()) {
                    return;
                }

                if (longPressed) {
                    return;
                }

                if (leftEmojiButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                    return;
                }

                if (expandButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                    return;
                }

                if (showingPredicts && closeButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                    return;
                }

                if (SlideState.active) {
                    return;
                }
                CandidateItem item = candidates.get(pressedIndex);

                if (item.isEmoji() || item.isPredict()) {
                    return;
                }

                InputManager inputManager = InputManager.getInstance(getContext());
                if (inputManager.isAutoCommit()) {
                    return;
                }

                if (FloatingKeyboard.isFloating()) {
                    return;
                }

                // Set before the listener check so the rest of the gesture neither scrolls nor
                // flings.
                longPressed = true;
                if (candidateListener == null) {
                    return;
                }

                int width = widths[pressedIndex];
                int height = getHeight();
                int offset = 0;
                int[] windows = new int[2];
                getLocationInWindow(windows);

                // With a prediction present, indices above 1 are reported one lower, as in
                // onSingleTapUp: pressedIndex 3 becomes position 2.
                if (hasPredictCandidate && pressedIndex > 1) {
                    offset = pressedIndex - 1;
                } else {
                    offset = pressedIndex;
                }

                SoundPlayer.getInstance().playClick(CustomCandidateView.this);

                KeyboardPopup popup = new KeyboardPopup();
                // Popup left edge in window coordinates is the view's window x plus the
                // candidate's content x minus the scroll; with window x 0, position 650 and
                // scrollX -300 it is 950.
                popup.left = windows[0] + (positions[pressedIndex]) - getScrollX();
                popup.top = windows[1];
                popup.width = width;
                popup.height = height;

                popup.word = item.getText();
                popup.position = offset;

                // Finger distance from the candidate's left edge, both measured in content
                // coordinates.
                popup.offsetX = (int) e.getX() - positions[pressedIndex] + getScrollX();
                popup.offsetY = (int) e.getY();
                candidateListener.onPopupRequested(popup);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // Only drags after a long press are reported: over candidates as raw screen
                // coordinates, over the toolbar as distances from the down point.
                if (candidateListener != null && longPressed) {
                    int x = (int) e2.getRawX();
                    int y = (int) e2.getRawY();
                    if (isEmptyState) {
                        x = (int) (x - e1.getRawX());
                        y = (int) (y - e1.getRawY());
                    }
                    candidateListener.onDragMove(x, y, isEmptyState);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // In the toolbar state the touched button is clicked; otherwise the emoji, expand
                // and close buttons are tested before candidates, so a tap on a button that
                // overlaps a candidate hits the button.
                if (isEmptyState) {
                    BaseButton button = candidateGroup.findTouchedChild(e);
                    if (button != null && button != candidateGroup) {
                        handleButtonClick(button);
                        return true;
                    }
                    return super.onSingleTapUp(e);
                } else {
                    if (leftEmojiButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                        handleButtonClick(leftEmojiButton);
                        return true;
                    }

                    if (expandButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                        handleButtonClick(expandButton);
                        return true;
                    }

                    if (showingPredicts && closeButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
                        handleButtonClick(closeButton);
                        return true;
                    }

                    int index = getCandidateIndexAt(e);

                    if (index != -1) {
                        CandidateItem item = candidates.get(index);
                        // Emoji items are sent as an Emojicon, items with a shortcut through
                        // onShortcutSelected, and other items by index, shifted down by one above
                        // index 1 when a prediction is present.
                        if (item.isEmoji()) {
                            candidateListener.onEmojiSelected(index, EmojiUtils.getEmojicon(item.getText()));
                        } else if (!TextUtils.isEmpty(item.getShortcut())) {
                            candidateListener.onShortcutSelected(index, item.getText(), item.getShortcut());
                        } else {
                            if (hasPredictCandidate && index > 1) {
                                candidateListener.onCandidateSelected(index - 1, item.getText());
                            } else {
                                candidateListener.onCandidateSelected(index, item.getText());
                                // Tapping index 1 while a prediction is present also sends a
                                // tracking event.
                                if (hasPredictCandidate && index == 1) {
                                    new EventTracker(context)
                                            .event("QuickInputNew")
                                            .param("ShortcutContentClick", "click")
                                            .send();
                                }
                            }
                        }
                        return true;
                    }
                }

                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * Applies the stored setting red point state to the toolbar; when called from init the
     * listener is still null, so no onRedPointUpdate is sent from there.
     */
    private void initRedPoints() {
        PrefUtils.putBoolean(getContext(), "SETTING_RED_POINT_V1", false);
        candidateGroup.setSettingRedShown(PrefUtils.getBoolean(getContext(), "SETTING_RED_POINT_V1", true));
        if (PrefUtils.getBoolean(getContext(), "BOOM_TEXT_RED_POINT_V1", true)) {
            if (candidateListener != null) {
                candidateListener.onRedPointUpdate();
            }
        }
    }

    /**
     * Decided on ACTION_DOWN; while true the whole gesture skips scrolling, press tracking and
     * velocity tracking.
     */
    private boolean touchOnButton;

    /**
     * Button bounds are in content coordinates, so the touch x is shifted by the scroll; the close
     * button counts only while it is shown, and nothing counts in the toolbar state.
     */
    private boolean isTouchOnButton(MotionEvent e) {
        if (isEmptyState) {
            return false;
        }
        if (leftEmojiButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
            return true;
        }

        if (expandButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
            return true;
        }

        if (showingPredicts && closeButton.containsPoint(e.getX() + getScrollX(), e.getY())) {
            return true;
        }

        return false;
    }

    /**
     * Returns false for ime codes 13, 0 and 8, the negation of the config's isRtl flag for the
     * current global language type, and true for every other code. When true, drawCandidates
     * places items from the left moving right; when false, from the right edge moving left.
     */
    private boolean isRtl() {
        if (imeCode == 13) {
            return false;
        }
        if (imeCode == 0) {
            return false;
        }
        if (imeCode == 8) {
            return false;
        }
        if (GlobalLangHelper.INSTANCE.isCurrentType(imeCode)) {
            return !GlobalLangHelper.INSTANCE.getCurrentConfig().isRtl();
        }
        return true;
    }

    /**
     * More than ten items; together with isChinese this shows the expand button.
     */
    private boolean hasManyCandidates() {
        return candidates != null && candidates.size() > 10;
    }

    /**
     * No click sound is played for the emoji, left, right and left-emoji buttons. Every clicked
     * button reaches ItemClickListener and, given the cast, must be a view.common CandidateItem.
     */
    private void handleButtonClick(BaseButton clickBtn) {
        int clickBtnId = clickBtn.getId();
        if (clickBtnId != R.id.emoji && clickBtnId != R.id.left_button
                && clickBtnId != R.id.right_button) {
            if (clickBtnId != R.id.left_emoji) {
                SoundPlayer.getInstance().playSound(this);
            }
        }
        DailyReporter.keepResource(clickBtn.getId());
        switch (clickBtnId) {
            case R.id.setting:
                if (candidateGroup.isSettingRedShown()) {
                    candidateGroup.setSettingRedShown(false);
                    PrefUtils.putBoolean(getContext(), "SETTING_RED_POINT_V1", false);
                }
                break;
            case R.id.transliterate:
                // The new mode is taken from the checked state before it flips, so transliterate
                // and the checked state end up equal.
                setTransliterate(!clickBtn.isChecked());
                clickBtn.setChecked(!clickBtn.isChecked());
                break;
            case R.id.emoji:
                if (candidateGroup.isEmojiRedShown()) {
                    candidateGroup.setEmojiRedShown(false);
                }
                break;
        }
        if (itemClickListener != null) {
            itemClickListener.onButtonClicked((com.lorrelix.view.common.CandidateItem) clickBtn);
        }
    }

    private void notifyButtonLongPress(BaseButton clickBtnId) {
        if (itemClickListener != null) {
            itemClickListener.onButtonLongPressed(clickBtnId);
        }
    }

    /**
     * Scans all 32 slots and returns the first whose range holds the touch x; unmeasured slots
     * have width 0 and cannot match. Example: positions[1] 650, widths[1] 150, touch x 100 with
     * scrollX 600 gives 700, so index 1.
     */
    private int getCandidateIndexAt(MotionEvent e) {
        float x = e.getX() + getScrollX();
        int ret = -1;

        for (int i = 0; i < positions.length; i++) {
            if (x >= positions[i] && x < (positions[i] + widths[i])) {
                ret = i;
                break;
            }
        }

        return ret;
    }


    /**
     * In the leftward layout, if the first item placed at the right edge would reach into the
     * emoji button, it scrolls by the overlap: width 300, no padding, buttonWidth 32 and a first
     * width of 290 give moreX 10 and scrollTo(-22). In the rightward layout it scrolls when the
     * first item runs past the space before the emoji, and if shown expand, button. Any exception,
     * such as on an empty list, leaves the scroll unchanged.
     */
    private void ensureFirstVisible() {
        try {
            String firstText = candidates.get(0).getText();
            CharSequence firstTextChar = CandidateTextUtils.formatText(firstText, imeCode, transliterate);
            if (firstText == null) {
                return;
            }
            int firstWidth = (int) (paint.measureText(firstTextChar, 0, firstTextChar.length()) + padding * 2);
            int width = getWidth();
            int pl = getPaddingLeft();
            int pr = getPaddingRight();

            if (isRtl()) {
                int endX = width - pr - buttonWidth;
                if (isChinese && hasManyCandidates()) {
                    endX = endX - buttonWidth;
                }

                if (pl + firstWidth > endX) {
                    scrollTo(firstWidth - endX, getScrollY());
                }
            } else {
                int startX = pl + buttonWidth;
                int moreX = width - firstWidth - pr;
                if (moreX < startX) {
                    scrollTo(moreX - startX, getScrollY());
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * The first frame after a reset measures each item and stores its width and position; later
     * frames reuse them, so the layout stays fixed until resetState. Items are clipped to the band
     * between the side buttons, off-screen items are skipped, and the buttons and contentWidth are
     * set last.
     */
    private void drawCandidates(Canvas canvas) {
        if (correctIcon == null) {
            correctIcon = getResources().getDrawable(R.drawable.correct);
        }

        boolean shouldShowCorrect;
        boolean correct;
        int paddingH = getPaddingLeft();
        int paddingR = getPaddingRight();
        int height = getHeight();
        int startX = paddingH;
        int endX = getWidth() - paddingR;
        String firstText;
        int size = candidates.size();
        contentWidth = 0;

        // The close button takes one buttonWidth at the start of the band when predictions show.
        if (showingPredicts) {
            startX += buttonWidth;
        }

        int save = canvas.save();
        boolean rtl = isRtl();

        int scrollX = getScrollX();
        // Clip rectangles are shifted by scrollX because the canvas draws in scrolled coordinates.
        // The rightward clip leaves room at the end for the emoji button, or emoji plus expand;
        // the leftward clip leaves room for the emoji button on the left and, when shown, the
        // close button on the right.
        if (rtl) {
            if (isChinese && hasManyCandidates()) {
                canvas.clipRect(startX + scrollX, 0, (float) (endX - buttonWidth * 2.2 + scrollX), height);
            } else {
                canvas.clipRect(startX + scrollX, 0, endX - buttonWidth + scrollX, height);
            }
        } else {
            canvas.clipRect(paddingH + buttonWidth + scrollX, 0, endX - startX + paddingH + scrollX, height);
        }

        firstText = candidates.get(0).getText();

        for (int i = 0; i < size; i++) {
            CandidateItem item = candidates.get(i);

            String text = item.getText();
            CharSequence textChar = CandidateTextUtils.formatText(text, imeCode, transliterate);

            if (text == null) {
                continue;
            }

            shouldShowCorrect = !hasPredictCandidate && !calculating && AutoCorrectHelper.shouldCommitAutoCorrect(imeCode)
                    && !InputManager.getInstance(getContext()).isSelecting() && InputManager.getInstance(getContext()).getCandidateOffset(1) != 0
                    && !InputManager.getInstance(getContext()).canCommit() && imeCode != 40
                    && !EnFrCorrector.getInstance().isActive();
            // String.equals is true only for a String with the same content, so an item whose
            // formatting returned a different sequence type never counts as correct.
            correct = shouldShowCorrect && text.equals(textChar);

            // The first item gets corrected-text styling in place without an icon; the second gets
            // the tinted correct icon whenever marks are allowed, whether or not its own text was
            // unchanged.
            if (i == 0 && correct) {
                textChar = AutoCorrectHelper.buildCorrectedText(firstText, !rtl);
                correct = false;
            } else if (i == 1 && shouldShowCorrect) {
                AutoCorrectHelper.applyCorrectTint(firstText, correctIcon, !rtl);
                correct = true;
            } else {
                correct = false;
            }

            int length = textChar.length();

            // Long predictions keep the first 12 and last 8 characters around an ellipsis, so a
            // 30-character prediction becomes 23 characters.
            if (item.isPredict() && length > 20) {
                StringBuilder str = new StringBuilder();
                str.append(textChar.subSequence(0, 12)).append("...").append(textChar.subSequence(length - 8, length));
                textChar = str.toString();
                length = textChar.length();
            }

            int width = widths[i];

            // Width 0 means first measurement: an emoji takes the icon plus padding, text its
            // measured width plus padding, plus the icon width when it carries the correct mark.
            if (width == 0) {
                if (item.isEmoji()) {
                    width = (int) (iconSize + padding * 2);
                } else {
                    width = (int) (paint.measureText(textChar, 0, length) + padding * 2);
                    if (correct) {
                        width += correctIcon.getIntrinsicWidth();
                    }
                }

                widths[i] = width;

                // Leftward layout: item 0 ends at endX, or before the close button, and each next
                // item ends where the previous began; with endX 1000 and widths 200 and 150 the
                // positions are 800 and 650. The rightward layout advances startX after each item
                // instead.
                if (!rtl) {
                    if (i == 0) {
                        startX = endX - width;
                        if (showingPredicts) {
                            startX -= buttonWidth;
                        }
                    } else {
                        startX -= width;
                    }
                }
                positions[i] = startX;
            } else {
                if (!rtl) {
                    startX = positions[i];
                }
            }

            // Items wholly outside the visible range are skipped, but the rightward layout still
            // advances startX so later items keep their places.
            if (positions[i] - scrollX > endX || positions[i] + widths[i] - scrollX < 0) {
                if (rtl) {
                    startX += width;
                }
                continue;
            }

            if (pressedIndex == i && pressedBackground != null) {
                // 绘制高亮背景
                pressedBackground.setBounds(startX, 0, startX + width, height);
                pressedBackground.draw(canvas);
            }

            if (item.isEmoji()) {
                Drawable iconDrawable = DrawableProvider.get(item.getText());
                if (iconDrawable != null) {
                    int drawIconPadding = (height - iconSize) / 2;
                    int l = (int) (startX + padding);
                    int t = drawIconPadding;
                    int r = (int) (startX + padding + iconSize);
                    int b = height - drawIconPadding;
                    iconDrawable.setBounds(l, t, r, b);
                    if (LedController.INSTANCE.isEnabled()) {
                        pendingDrawables.add(iconDrawable);
                    } else {
                        iconDrawable.draw(canvas);
                    }
                }
            } else {
                paint.setColor(textColor);
                CandidateTextUtils.applyTextStyle(candidates, i, showingPredicts, paint);
                // Centers the text vertically: height 100, text size 40 and descent 10 give a
                // baseline of 65.
                int baseY = (int) (height + paint.getTextSize() - paint.descent()) / 2;

                // The icon sits before the text in the leftward layout and at the trailing end in
                // the rightward one, inset by paddingVertical from the top.
                if (correct) {
                    if (rtl) {
                        correctIcon.setBounds((int) (startX + width - padding - correctIcon.getIntrinsicWidth()), (int) paddingVertical,
                                (int) (startX + width - padding),
                                (int) (paddingVertical + correctIcon.getIntrinsicHeight()));
                        drawTextWithSpans(canvas, textChar, 0, length, startX + padding, baseY, paint, rtl);
                    } else {
                        correctIcon.setBounds((int) (startX + padding), (int) paddingVertical,
                                (int) (startX + padding + correctIcon.getIntrinsicWidth()),
                                (int) (paddingVertical + correctIcon.getIntrinsicHeight()));
                        drawTextWithSpans(canvas, textChar, 0, length,
                                startX + padding + correctIcon.getIntrinsicWidth(), baseY, paint, rtl);
                    }

                    correctIcon.draw(canvas);
                } else {
                    drawTextWithSpans(canvas, textChar, 0, length, startX + padding, baseY, paint, rtl);
                }
            }

            // A divider follows every item but the last, at its left edge in the leftward layout
            // and its right edge in the rightward one; the translate is undone at once so later
            // items use untranslated coordinates.
            if (i < size - 1) {
                paint.setColor(dividerColor);
                canvas.translate(rtl ? startX + width : startX, 0);
                canvas.drawLine(0, paddingVertical, 0, height - paddingVertical, paint);
                canvas.translate(-startX - (rtl ? width : 0), 0);
            }

            if (rtl) {
                startX += width;
            }
        }

        canvas.restoreToCount(save);

        // Buttons are drawn after the canvas is restored so the clip cannot hide them; their
        // bounds include scrollX so they stay fixed on screen while content scrolls, matching the
        // scroll-shifted x used in touch tests.
        if (showingPredicts) {
            if (rtl) {
                closeButton.setBounds(scrollX + paddingH, 0, scrollX + buttonWidth + paddingH, height);
            } else {
                closeButton.setBounds(endX - buttonWidth + scrollX, 0, endX + scrollX, height);
            }
            closeButton.setMargin(buttonMargin);
            closeButton.draw(canvas);
        }

        if (rtl) {
            leftEmojiButton.setBounds(endX - buttonWidth + scrollX, 0, endX + scrollX, height);
        } else {
            leftEmojiButton.setBounds(scrollX + paddingH, 0, paddingH + scrollX + buttonWidth, height);
        }
        leftEmojiButton.draw(canvas);

        if (isChinese && hasManyCandidates()) {
            expandButton.setVisibility(VISIBLE);
            expandButton.setBounds((int) (endX - buttonWidth * 2.2 + scrollX), 0, endX - buttonWidth + scrollX, height);
            expandButton.setTextColor(SkinManager.getColor("color_candidates_text", 0xFF54606F));
            expandButton.draw(canvas);
        } else {
            expandButton.setVisibility(GONE);
        }

        // Rightward layout: the end of the last item plus button space. Leftward: the last item's
        // left edge minus buttonWidth, e.g. 650 - 32 = 618 for the two-item example, which leaves
        // nothing to scroll; many items push it negative.
        if (rtl) {
            if (isChinese && hasManyCandidates()) {
                contentWidth = (int) (startX + buttonWidth * 2.2);
            } else {
                contentWidth = startX + buttonWidth;
            }
        } else {
            contentWidth = startX - buttonWidth;
        }
    }

    /**
     * Zero extent gives a scroll limit of 0 in either direction, so the toolbar cannot be dragged.
     */
    private void drawEmptyState(Canvas canvas) {
        contentWidth = 0;
        candidateGroup.draw(canvas);
    }

    /**
     * Only a SpannableString carrying ReplacementSpans takes the segmented path; everything else
     * is one drawText. In the leftward layout startPosition begins at the right end of the text
     * and each plain part and highlighted span is placed moving left; in the rightward layout they
     * move right from startX. After the loop the rest from tempStart is drawn at startX or at the
     * running position.
     */
    private void drawTextWithSpans(Canvas canvas, CharSequence textChar, int start, int end, float startX, float baseY, Paint paint, boolean rtl) {
        try {
            if (textChar instanceof SpannableString) {
                SpannableString spannableStr = (SpannableString) textChar;
                ReplacementSpan[] replacementSpans = spannableStr.getSpans(start, end, ReplacementSpan.class);

                if (replacementSpans != null && replacementSpans.length > 0) {
                    float textWidth = 0;
                    float startPosition = startX;

                    if (!rtl) {
                        textWidth = paint.measureText(textChar, start, end);
                        startPosition += textWidth;
                    }

                    int tempStart = start;

                    for (ReplacementSpan span : replacementSpans) {
                        int spanStart = spannableStr.getSpanStart(span);
                        int spanEnd = spannableStr.getSpanEnd(span);

                        if (spanStart == -1 || spanEnd == -1) {
                            break;
                        }

                        // Processing stops at the first span that is unresolved or reaches past
                        // end, or once all text is used; the remainder is drawn plain.
                        if (spanStart >= end || spanEnd > end) {
                            break;
                        }

                        if (tempStart >= end) {
                            break;
                        }

                        // The plain text before the span is drawn in the current color, then the
                        // span in autoCorrectColor with a strokeWidth line along the descent below
                        // it.
                        if (span instanceof CorrectUnderlineSpan) {
                            float partWidth = paint.measureText(textChar, tempStart, spanStart);
                            startPosition = rtl ? startPosition : startPosition - partWidth;
                            canvas.drawText(textChar, tempStart, spanStart, startPosition, baseY, paint);

                            float highLightWidth = paint.measureText(textChar, spanStart, spanEnd);
                            startPosition = rtl ? startPosition + partWidth : startPosition - highLightWidth;
                            paint.setColor(autoCorrectColor);
                            canvas.drawText(textChar, spanStart, spanEnd, startPosition, baseY, paint);

                            paint.setStrokeWidth(strokeWidth);

                            Paint.FontMetrics metrics = paint.getFontMetrics();
                            canvas.drawLine(startPosition, baseY + metrics.descent, startPosition + highLightWidth, baseY + metrics.descent, this.paint);

                            startPosition = rtl ? startPosition + highLightWidth : startPosition;
                            tempStart = spanEnd;
                        } else if (span instanceof CorrectMarkSpan) {
                            paint.setColor(autoCorrectColor);
                            paint.setStrokeWidth(strokeWidth);

                            Paint.FontMetrics metrics = paint.getFontMetrics();
                            int wordCount = spanEnd - spanStart;
                            if (wordCount == 2) {
                                float prefixWidth = paint.measureText(textChar, start, spanStart);
                                float mid1Width = paint.measureText(textChar, spanStart, spanEnd - 1);
                                float mid2Width = paint.measureText(textChar, spanEnd - 1, spanEnd);
                                float checkWidth = Math.min(mid1Width, mid2Width);
                                float markerWidth = checkWidth / 2;
                                float markX = rtl ? startX + prefixWidth + mid1Width : startX + textWidth - prefixWidth - mid1Width;
                                canvas.drawLine(markX + markerWidth, baseY + metrics.descent, markX, baseY, paint);
                                canvas.drawLine(markX, baseY, markX - markerWidth, baseY + metrics.descent, paint);
                            }
                        }

                        // Stroke width and color are reset after each span so following text and
                        // the next item use the normal paint.
                        paint.setStrokeWidth(0);
                        paint.setColor(textColor);
                    }

                    canvas.drawText(textChar, tempStart, end, rtl ? startPosition : startX, baseY, paint);
                } else {
                    canvas.drawText(textChar, start, end, startX, baseY, paint);
                }
            } else {
                canvas.drawText(textChar, start, end, startX, baseY, paint);
            }
        } catch (Exception e) {
            canvas.drawText(textChar, 0, textChar.length(), startX, baseY, paint);
            new EventTracker(getContext())
                    .event("vov_error")
                    .param("candidate_fix", textChar.toString())
                    .send();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Clearing pendingDrawables each frame means drawPendingIcons only paints icons positioned in
     * the latest pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        pendingDrawables.clear();
        if (isEmptyState || candidates == null || candidates.isEmpty()) {
            drawEmptyState(canvas);
        } else {
            drawCandidates(canvas);
        }
    }

    /**
     * Toolbar bounds are the view area inside its padding, in view-local coordinates.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (candidateGroup != null) {
            candidateGroup.setBounds(getPaddingLeft(), getPaddingTop(), r - l - getPaddingRight(), b - t - getPaddingBottom());
        }
    }

    /**
     * gestureHelper sees every non-preview event first, so taps and long presses are detected even
     * when a touch began on a button and returns early below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (preview) {
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(e);
                return true;
            }
            return super.onTouchEvent(e);
        }

        gestureHelper.onTouchEvent(e);
        int action = e.getActionMasked();
        boolean rtl = isRtl();

        if (action == MotionEvent.ACTION_DOWN) {
            touchOnButton = isTouchOnButton(e);
        }
        if (touchOnButton) {
            return true;
        }

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(e);

        int width = getWidth();
        // Far scroll limit: the rightward layout scrolls within 0 to contentWidth - width, the
        // leftward one within contentWidth to 0, with contentWidth negative once the content
        // outgrows the strip.
        int upBoundry = rtl
                ? Math.max(0, contentWidth - width)
                : Math.min(0, contentWidth);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                velocityTracker.addMovement(e);
                lastX = e.getX();
                downX = lastX;
                downY = e.getY();

                // A down that stops a running fling only halts it; no candidate becomes pressed
                // during this gesture.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    pendingScroll = true;
                    invalidate();
                    return true;
                }
                pressedIndex = getCandidateIndexAt(e);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!longPressed) {
                    int deltaX;
                    int scrollX = getScrollX();
                    // The drag delta is clamped to the limits: leftward with upBoundry -500 and
                    // scrollX -480, a 40 px move to the right gives -40, which would reach -520,
                    // so it is cut to -20.
                    deltaX = (int) (lastX - e.getX());
                    if (rtl) {
                        if (scrollX + deltaX > upBoundry) {
                            deltaX = upBoundry - scrollX;
                        } else if (scrollX + deltaX < 0) {
                            deltaX = -scrollX;
                        }
                    } else {
                        if (scrollX + deltaX < upBoundry) {
                            deltaX = upBoundry - scrollX;
                        } else if (scrollX + deltaX > 0) {
                            deltaX = -scrollX;
                        }
                    }

                    scrollBy(deltaX, 0);
                    lastX = e.getX();

                    float distanceX = e.getX() - downX;
                    float distanceY = e.getY() - downY;
                    double gap = Math.sqrt((distanceX * distanceX + distanceY * distanceY));

                    // Once movement exceeds touchSlop the down point moves to -1000, so later
                    // moves stay beyond the slop and the press cannot come back.
                    if (pendingScroll || gap > touchSlop) {
                        pressedIndex = -1;
                        downX = -1000;
                        downY = -1000;
                    } else {
                        pressedIndex = getCandidateIndexAt(e);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity is in pixels per second and negated because a rightward finger motion
                // lowers scrollX; the fling uses the same limits as dragging and is skipped after
                // a long press.
                velocityTracker.computeCurrentVelocity(1000);
                if (!longPressed) {
                    int scrollX = getScrollX();
                    if (rtl) {
                        scroller.fling(scrollX, getScrollY(),
                                -(int) velocityTracker.getXVelocity(),
                                (int) velocityTracker.getYVelocity(),
                                0, upBoundry, 0, 0);
                    } else {
                        scroller.fling(scrollX, getScrollY(),
                                -(int) velocityTracker.getXVelocity(),
                                (int) velocityTracker.getYVelocity(),
                                upBoundry, 0, 0, 0);
                    }
                }

                lastX = 0;
                pressedIndex = -1;
                pendingScroll = false;
                // Sent for every up or cancel, including the end of a long-press drag; longPressed
                // is cleared only afterwards so the listener sees it.
                candidateListener.onTouchEnd(e.getX(), e.getY(), longPressed);
                longPressed = false;
                break;
        }

        // Side buttons get the event to update their own state; if one consumes it, the candidate
        // highlight is dropped.
        if (!isEmptyState && (leftEmojiButton.handleTouch(e)
                || expandButton.handleTouch(e)
                || showingPredicts && closeButton.handleTouch(e))
        ) {
            pressedIndex = -1;
        }

        invalidate();
        return true;
    }

    public void setItemOnClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Also changes isRtl and formatting for later draws; cached widths and positions stay until
     * the next resetState.
     */
    public void setItemStateByImeCode(int imeCode) {
        this.imeCode = imeCode;
        candidateGroup.selectByImeCode(imeCode);
        invalidate();
    }

    public void setMutableIcons(List<ToolbarInfo> infos) {
        candidateGroup.setToolbarInfos(infos);
        updateTextSize();
        requestLayout();
    }

    public void setOnCandidateListener(CandidateListener candidateListener) {
        this.candidateListener = candidateListener;
    }

    /**
     * The detector is created only when preview turns on; with preview off onTouchEvent never
     * consults it.
     */
    public void setPreview(boolean isPreview) {
        preview = isPreview;
        if (isPreview) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (isEmptyState && itemClickListener != null) {
                        BaseButton button = candidateGroup.findTouchedChild(e);
                        if (button != null && button != candidateGroup) {
                            itemClickListener.onButtonClicked((com.lorrelix.view.common.CandidateItem) button);
                            return true;
                        }
                    }
                    return super.onSingleTapUp(e);
                }
            });
        }
    }

    /**
     * Does not clear cached widths; updateTextSize clears them before calling this.
     */
    public void setTextSize(long size) {
        candidateSize = size;
        paint.setTextSize(DensityUtil.spToPx(context, (int) size));
        invalidate();
    }


    /**
     * Read by CandidateTextUtils.formatText whenever items are measured and drawn.
     */
    public void setTransliterate(boolean transliterate) {
        this.transliterate = transliterate;
    }

    /**
     * Set by setCandidatesWithCalc and cleared by every setCandidates call.
     */
    public boolean calculating = false;

    /**
     * The divider is the text color at 60% of its alpha, so an opaque 255 becomes 153.
     */
    public void applySkin() {
        textColor = SkinManager.getColor("color_candidates_text", 0xFF54606F);
        dividerColor = Color.argb((int) (Color.alpha(textColor) * 0.6), Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        autoCorrectColor = SkinManager.getSkinColor("color_auto_correct", 0xffff0000);

        pressedBackground = SkinManager.getDrawable(context, "bkg_candidates_pressed.png", R.drawable.bkg_candidates_pressed);

        candidateGroup.applyIcons();
        leftEmojiButton.setIcon(SkinManager.getDrawable(context, "ic_emoji.png", R.drawable.ic_emoji));
        closeButton.setIcon(SkinManager.getDrawable(context, "ic_close.png", R.drawable.ic_close));
    }

    /**
     * Zeroes widths and positions so the next draw remeasures, returns the scroll to 0 and stops
     * any fling; the list is cleared only when asked.
     */
    public void resetState(boolean resetCandidates) {
        if (resetCandidates) {
            candidates.clear();
        }

        Arrays.fill(widths, 0);
        Arrays.fill(positions, 0);

        setScrollX(0);
        scroller.forceFinished(true);

        pendingScroll = false;
        longPressed = false;
    }

    /**
     * Paints deferred emoji icons with the bounds drawCandidates gave them, under a clip computed
     * the same way as there, so the caller's canvas must share this view's coordinates.
     */
    public void drawPendingIcons(Canvas canvas) {
        if (isEmptyState || candidates == null || candidates.isEmpty() || pendingDrawables.isEmpty()) {
            return;
        }
        int paddingH = getPaddingLeft();
        int paddingR = getPaddingRight();
        int height = getHeight();
        int startX = paddingH;
        int endX = getWidth() - paddingR;
        if (showingPredicts) {
            startX += buttonWidth;
        }

        int save = canvas.save();
        int scrollX = getScrollX();
        boolean rtl = isRtl();

        if (rtl) {
            canvas.clipRect(startX + scrollX, 0, endX - buttonWidth + scrollX, height);
        } else {
            canvas.clipRect(paddingH + buttonWidth + scrollX, 0, endX - startX + paddingH + scrollX, height);
        }
        for (Drawable d : pendingDrawables) {
            d.draw(canvas);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Called while drawing; keeps applying fling positions and requesting frames until the
     * scroller finishes.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    public int computeHorizontalScrollRange() {
        return contentWidth;
    }

    /**
     * Out-of-range positions return 0 without scrolling. Rightward layout: a candidate starting
     * right of the emoji button's left edge is scrolled to the view's left. Leftward: one starting
     * left of that button's right edge is scrolled so its right edge meets the view's right edge.
     * Returns the candidate's on-screen center: position -200, width 100, view width 1000 give
     * scrollTo(-1100) and 950.
     */
    @VisibleForTesting
    @NonNull
    public int scrollToCandidate(int position) {
        int[] widths = this.widths;
        int[] positions = this.positions;

        if (position < 0 || position >= MAX_CANDIDATES) {
            return 0;
        }

        boolean rtl = isRtl();
        int ret = positions[position];

        Rect leftButtonBounds = leftEmojiButton.getBounds();
        if (rtl) {
            if (ret > leftButtonBounds.left) {
                scrollTo(ret, 0);
            }
        } else {
            if (ret < leftButtonBounds.right) {
                int _ret = ret + widths[position];
                _ret -= getWidth();
                scrollTo(_ret, 0);
            }
        }
        int cursorWidth = positions[position] - getScrollX() + widths[position] / 2;
        return cursorWidth;
    }


    public CandidateToolbarView getCandidateGroup() {
        return candidateGroup;
    }

    public BaseButton getFontHelperView() {
        if (candidateGroup == null) {
            return null;
        }
        return candidateGroup.getFontHelperButton();
    }

    /**
     * Each of these reports a toolbar button as clicked straight to ItemClickListener, without the
     * sound and state changes of handleButtonClick.
     */
    public void getLanguage1AndClick() {
        if (itemClickListener != null) {
            itemClickListener.onButtonClicked(candidateGroup.getLanguage1Button());
        }
    }

    public void getLanguage2AndClick() {
        if (itemClickListener != null) {
            itemClickListener.onButtonClicked(candidateGroup.getLanguage2Button());
        }
    }

    public void getLanguage3AndClick() {
        if (itemClickListener != null) {
            itemClickListener.onButtonClicked(candidateGroup.getLanguage3Button());
        }
    }

    public void getLanguageGlobalAndClick() {
        if (itemClickListener != null) {
            itemClickListener.onButtonClicked(candidateGroup.getGlobalLanguageButton());
        }
    }

    public BaseButton getSettingView() {
        if (candidateGroup == null) {
            return null;
        }
        return candidateGroup.getSettingButton();
    }

    public BaseButton getTransliterateIcon() {
        if (candidateGroup == null) {
            return null;
        }
        return candidateGroup.getTransliterateButton();
    }

    /**
     * Receives clicks on toolbar and side buttons and long presses on toolbar buttons.
     */
    public interface ItemClickListener {

        void onButtonClicked(com.lorrelix.view.common.CandidateItem item);

        void onButtonLongPressed(BaseButton item);
    }

    /**
     * Receives candidate selections, popup requests, drags after long presses and the end of every
     * touch.
     */
    public interface CandidateListener {

        void onCandidateSelected(int index, String word);

        void onCandidatesReset();

        void onCandidatesHidden();

        void onShortcutSelected(int index, String text, String shortcut);

        void onEmojiSelected(int index, Emojicon emojicon);

        void onPopupRequested(KeyboardPopup popup);

        /**
         * Raw screen coordinates when fromEmpty is false, distances from the down point when it is
         * true.
         */
        void onDragMove(int deltaX, int deltaY, boolean fromEmpty);

        void onTouchEnd(float x, float y, boolean longPressed);

        void onRedPointUpdate();
    }

}
