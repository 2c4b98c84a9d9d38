/*
 * Shows a full-width overlay above the soft keyboard where the user resizes and moves it with five
 * handles. The top handle changes the total height, the left and right handles change the side
 * margins, the bottom handle lifts the keyboard, and the center handle moves the whole area. Each
 * drag edits the margin layout params of the drag area and the shared maxHeight and keyboardHeight
 * fields, stores margins in KeyboardConfig3.INSTANCE and passes the new height to
 * keyboard.applyInputMode. The constructor snapshots the config. dismiss either reports the
 * confirmed height or restores that snapshot and the original height, then saves the height for
 * the current orientation.
 */
package com.lorrelix.softkeyboard.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.common.util.ToolbarUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.keyboard.config.KeyboardConfig2;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.config.KeyboardConfig4;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.CandidateBarPosition;
import com.lorrelix.util.DragListener;
import com.lorrelix.util.ScreenUtils;

import ime.arabickeyboard.ArabicKeyboardHelper;

public class HeightChangePopup extends PopupWindow implements View.OnClickListener {
    /**
     * Starts true, is set false by every left, right, bottom or center drag and is set true again
     * by the reset button; the top handle leaves it unchanged.
     */
    private boolean resetPending = true;

    public boolean isResetPending() {
        return resetPending;
    }

    /**
     * Width reference for the side-margin clamps, so the drag area never gets narrower than
     * minSideWidth.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(BaseApp.appContext);
    private LorrelixSoftKeyboard keyboard;
    private int keyboardHeight;
    /**
     * Height read from CandidateBarPosition at construction; dismiss falls back to it when the
     * changes were not confirmed.
     */
    private int originalHeight;
    private TextView completeButton;
    private TextView resetButton;
    private ImageView curvedTop, curvedLeft, curvedRight, curvedBottom, curvedCenter;
    private TextView guideText;
    private ImageView guideImage;
    private ObjectAnimator animator;
    private ViewGroup anchorView;
    private ViewGroup dragArea;
    private View divider;
    private int candidateTop;
    private int orientation;
    private int extraPadding;
    /**
     * Copy of KeyboardConfig3 taken before any drag; dismiss hands it to restore when the user
     * leaves without pressing a button.
     */
    private KeyboardConfig3 config;
    private int candidateHeight;
    /**
     * Bounds that maxHeight must stay within, set in the constructor from the screen height and
     * orientation.
     */
    private int upperBound;
    private int lowerBound;
    private int minSideWidth;
    /**
     * Distance from the bottom of the root up to the top handle; keyboard height is derived as
     * maxHeight - candidateHeight - extraPadding - bottomMargin.
     */
    private int maxHeight;
    /**
     * Set once a drag has passed a new height to the keyboard; the complete button records the
     * orientation's changed flag only when it is set.
     */
    private boolean dragging;
    /**
     * Set by either button; dismiss keeps the edits when true and reverts them when false.
     */
    private boolean confirmed = false;
    private int windowWidth;

    public HeightChangePopup(LorrelixSoftKeyboard keyb, ViewGroup root, int candidateTop, int orientation) {
        super();
        anchorView = root;
        keyboard = keyb;
        this.candidateTop = candidateTop;
        this.orientation = orientation;
        config = KeyboardConfig3.snapshot();
        LayoutInflater inflater = LayoutInflater.from(keyb);
        View contentView = inflater.inflate(R.layout.height_change_popup, null);
        completeButton = contentView.findViewById(R.id.height_complete);
        resetButton = contentView.findViewById(R.id.height_reset);
        dragArea = contentView.findViewById(R.id.drag_area);
        divider = contentView.findViewById(R.id.height_divider);
        guideImage = contentView.findViewById(R.id.guide_image);
        guideText = contentView.findViewById(R.id.guide_text);
        curvedLeft = contentView.findViewById(R.id.curved_left);
        curvedTop = contentView.findViewById(R.id.curved_top);
        curvedRight = contentView.findViewById(R.id.curved_right);
        curvedBottom = contentView.findViewById(R.id.curved_bottom);
        curvedCenter = contentView.findViewById(R.id.curved_center);
        //夜间模式
        applyNightBackground(contentView);

        candidateHeight = (int) DimenUtils.getDimension(R.dimen.candidate_height);
        // Fixed padding between the candidate bar and the keys, subtracted along with
        // candidateHeight whenever maxHeight is turned into a keyboard height.
        extraPadding = (int) (DimenUtils.getDimension(R.dimen.d_2) + DimenUtils.getDimension(R.dimen.d_4));
        windowWidth = ScreenUtils.getScreenWidth(BaseApp.appContext);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            keyboardHeight = CandidateBarPosition.getPortraitHeight();
        } else {
            keyboardHeight = CandidateBarPosition.getLandscapeHeight();
        }
        originalHeight = keyboardHeight;
        // Root must already be laid out here; its height minus candidateTop gives the starting
        // top-handle position.
        maxHeight = root.getHeight() - candidateTop;
        ToolbarUtils.applyTextStyle(resetButton);
        ToolbarUtils.applyTextStyle(completeButton);
        //初始化上下限
        int screenHeight = ScreenUtils.getScreenHeight(BaseApp.appContext);
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait bounds: the default keyboard height is the lower bound and 1.7 times it the
            // upper. Example: screen 2000 and ratio 0.3 give radio 600, lowerBound 600, upperBound
            // 1020.
            float radio = screenHeight * ScreenUtils.getKeyboardHeightRatio(BaseApp.appContext);
            upperBound = (int) (radio * 1.7);
            lowerBound = (int) radio;
            minSideWidth = (int) (screenWidth * 0.7);
        } else {
            // Landscape bounds are 55% to 70% of screen height; for a 1080 screen that is 594 to
            // 756, with a minimum width of 40% of the screen.
            upperBound = (int) (0.7 * screenHeight);
            lowerBound = (int) (screenHeight * 0.55);
            minSideWidth = (int) (screenWidth * 0.4);
        }

        // Needs maxHeight from above, so the top handle starts at the current total height.
        updateTopHandleMargin();
        // Starts the drag area with the margins stored from an earlier session.
        applyDragAreaMargins();

        setBackgroundDrawable(null);
        setAttachedInDecor(false);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(windowWidth);
        // Tall enough to hold the raised top handle; the popup is anchored at the bottom in
        // showAtAnchor.
        setHeight((int) (ScreenUtils.getScreenHeight(BaseApp.appContext) * 0.8));
        setContentView(contentView);
        setupDragListeners();
        completeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // Posted so both buttons have been measured; the narrower one is widened to the wider
        // one's width, so both buttons end up the same width.
        resetButton.post(() -> {
            int w1 = resetButton.getWidth();
            int w2 = completeButton.getWidth();
            if (w1 < w2) {
                ViewGroup.LayoutParams layoutParams = resetButton.getLayoutParams();
                layoutParams.width = w2;
                resetButton.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = completeButton.getLayoutParams();
                layoutParams.width = w1;
                completeButton.setLayoutParams(layoutParams);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupDragListeners() {
        // Tracks raw screen Y, so moving the handle does not shift the coordinates the handle
        // itself reports.
        curvedTop.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            private int deltaY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getRawY();
                        hideGuide();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) event.getRawY();
                        deltaY = y - lastY;
                        lastY = y;
                        // Dragging up gives a negative deltaY, so maxHeight grows.
                        maxHeight = maxHeight - deltaY;
                        // Reduces to: if maxHeight - bottomMargin < lowerBound, set maxHeight to
                        // lowerBound + bottomMargin. Example: lowerBound 600, bottomMargin 0,
                        // maxHeight 610 dragged down 20 gives 590, raised back to 600.
                        if (maxHeight - candidateHeight - extraPadding - KeyboardConfig3.INSTANCE.getBottomMargin() < lowerBound - candidateHeight - extraPadding) {
                            maxHeight = lowerBound - candidateHeight - extraPadding + candidateHeight + extraPadding + KeyboardConfig3.INSTANCE.getBottomMargin();
                        }

                        // A move outside the bounds is undone by adding deltaY back, and the
                        // divider turns red as a warning; a valid move re-centers the handle and
                        // restores the primary color.
                        if (maxHeight > upperBound || maxHeight < lowerBound) {
                            maxHeight += deltaY;
                            divider.setBackgroundResource(R.color.red);
                        } else {
                            updateTopHandleMargin();
                            divider.setBackgroundResource(com.lorrelix.emojicon.R.color.keyboard_primary_color);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Height applied only when the finger lifts. Example: maxHeight 900,
                        // candidateHeight 120, extraPadding 18, bottomMargin 40 give 722.
                        keyboardHeight = maxHeight - candidateHeight - extraPadding - KeyboardConfig3.INSTANCE.getBottomMargin();
                        keyboard.applyInputMode(keyboardHeight);
                        // refresh once more after the new height has been applied
                        curvedTop.post(() -> {
                            keyboard.refreshKeyboard();
                        });
                        dragging = true;
                        break;
                }
                // Consuming every event, including ACTION_DOWN, keeps MOVE and UP events coming to
                // this handle.
                return true;
            }
        });
        DragListener leftListener = new DragListener() {
            @Override
            public void onDragStart() {
                hideGuide();
            }

            @Override
            public void onDrag(float totalMoveX, float totalMoveY, float currentMoveX, float currentMoveY) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // currentMoveX is the step since the last event, so margins are adjusted step by
                // step. Example: width 1080, minSideWidth 756, rightMargin 100, leftMargin pushed
                // to 300 leaves 680, so leftMargin is clamped to 224.
                params.leftMargin += currentMoveX;
                if (params.leftMargin < 0) {
                    params.leftMargin = 0;
                }
                if (screenWidth - params.leftMargin - params.rightMargin < minSideWidth) {
                    params.leftMargin = screenWidth - minSideWidth - params.rightMargin;
                }
                dragArea.setLayoutParams(params);
                resetPending = false;
            }

            @Override
            public void onDragEnd() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // The left margin is written to the config only at the end of the drag, not on
                // every move.
                KeyboardConfig3.INSTANCE.setLeftMargin(params.leftMargin);
            }
        };
        // Passes the handle's touches to the DragListener's onTouch.
        curvedLeft.setOnTouchListener((v, event) -> leftListener.onTouch(curvedLeft, event));
        DragListener rightListener = new DragListener() {
            @Override
            public void onDragStart() {
                hideGuide();
            }

            @Override
            public void onDrag(float totalMoveX, float totalMoveY, float currentMoveX, float currentMoveY) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // Moving right (positive X) shrinks the right margin, hence subtraction; the same
                // minimum-width clamp then adjusts this side.
                params.rightMargin -= currentMoveX;
                if (params.rightMargin < 0) {
                    params.rightMargin = 0;
                }
                if (screenWidth - params.leftMargin - params.rightMargin < minSideWidth) {
                    params.rightMargin = screenWidth - minSideWidth - params.leftMargin;
                }
                dragArea.setLayoutParams(params);
                resetPending = false;
            }

            @Override
            public void onDragEnd() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                KeyboardConfig3.INSTANCE.setRightMargin(params.rightMargin);
            }
        };
        curvedRight.setOnTouchListener((v, event) -> rightListener.onTouch(curvedRight, event));
        DragListener bottomListener = new DragListener() {
            @Override
            public void onDragStart() {
                hideGuide();
            }

            @Override
            public void onDrag(float totalMoveX, float totalMoveY, float currentMoveX, float currentMoveY) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // Dragging down reduces the bottom margin, which lowers the keyboard and makes it
                // taller.
                params.bottomMargin -= currentMoveY;
                if (params.bottomMargin < 0) {
                    params.bottomMargin = 0;
                }
                final int newHeight = maxHeight - candidateHeight - extraPadding - params.bottomMargin;
                // A margin that would leave the keyboard below the minimum is capped. Example:
                // maxHeight 900, candidateHeight 120, extraPadding 18, lowerBound 600 give a
                // minimum of 462 and a largest bottomMargin of 300.
                if (newHeight < lowerBound - candidateHeight - extraPadding) {
                    params.bottomMargin = maxHeight - candidateHeight - extraPadding - (lowerBound - candidateHeight - extraPadding);
                    keyboardHeight = lowerBound - candidateHeight - extraPadding;
                } else {
                    keyboardHeight = newHeight;
                }
                dragArea.setLayoutParams(params);
                resetPending = false;
            }

            @Override
            public void onDragEnd() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // Height goes to the keyboard only at drag end; keyboardHeight was kept current
                // during onDrag.
                keyboard.applyInputMode(keyboardHeight);
                dragging = true;
                KeyboardConfig3.INSTANCE.setBottomMargin(params.bottomMargin);
            }
        };
        curvedBottom.setOnTouchListener((v, event) -> bottomListener.onTouch(curvedBottom, event));
        DragListener centerListener = new DragListener() {
            @Override
            public void onDragStart() {
                hideGuide();
            }

            @Override
            public void onDrag(float totalMoveX, float totalMoveY, float currentMoveX, float currentMoveY) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // dx is limited so neither side margin drops below zero; the area slides sideways
                // while keeping its width.
                int dx = (int) currentMoveX;
                if (dx > params.rightMargin) {
                    dx = params.rightMargin;
                } else if (dx * -1 > params.leftMargin) {

                    dx = -params.leftMargin;
                }

                params.rightMargin -= dx;
                params.leftMargin += dx;
                int dy = (int) currentMoveY;
                // dy is limited to the current bottom margin so the area cannot go below the
                // bottom edge.
                if (dy > params.bottomMargin) {
                    dy = params.bottomMargin;
                }
                int height = maxHeight - dy;

                // Out-of-range heights are clamped to the nearest bound and dy is recomputed as
                // the allowed step. Example: maxHeight 1000, upperBound 1020, dy -50 gives height
                // 1050, so dy becomes -20, maxHeight 1020, bottomMargin +20.
                if (height > upperBound || height < lowerBound) {
                    if (height > upperBound) {
                        dy = maxHeight - upperBound;
                        maxHeight = upperBound;
                    } else if (height < lowerBound) {
                        dy = maxHeight - lowerBound;
                        maxHeight = lowerBound;
                    }
                    divider.setBackgroundResource(R.color.red);
                    params.bottomMargin -= dy;
                } else {
                    maxHeight = height;
                    divider.setBackgroundResource(com.lorrelix.emojicon.R.color.keyboard_primary_color);
                    params.bottomMargin -= dy;
                }
                // Keeps the top handle on the new maxHeight, since the whole area moved
                // vertically.
                updateTopHandleMargin();
                dragArea.setLayoutParams(params);
                resetPending = false;
            }

            @Override
            public void onDragEnd() {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
                // Recomputed from the final margins; the keyboard gets the new height only if it
                // actually changed.
                int newHeight = maxHeight - candidateHeight - extraPadding - params.bottomMargin;
                if (keyboardHeight != newHeight) {
                    keyboardHeight = newHeight;
                    keyboard.applyInputMode(keyboardHeight);
                    dragging = true;
                }
                // Stores all three margins at once, as this handle moves both sides and the
                // bottom.
                KeyboardConfig3.INSTANCE.setMargins(params.leftMargin, params.rightMargin, params.bottomMargin);
            }
        };
        curvedCenter.setOnTouchListener((v, event) -> centerListener.onTouch(curvedCenter, event));
    }

    private void applyDragAreaMargins() {
        // Reads the live instance, not the snapshot field, which this local variable shadows.
        KeyboardConfig3 config = KeyboardConfig3.INSTANCE;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dragArea.getLayoutParams();
        params.leftMargin = config.getLeftMargin();
        params.rightMargin = config.getRightMargin();
        params.bottomMargin = config.getBottomMargin();
        dragArea.setLayoutParams(params);
    }

    private void clearCurvedMargins() {
        // Zeroes the handles' own margin params and the stored margins; called by the reset
        // button.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) curvedBottom.getLayoutParams();
        params.bottomMargin = 0;
        params = (ViewGroup.MarginLayoutParams) curvedLeft.getLayoutParams();
        params.leftMargin = 0;
        params = (ViewGroup.MarginLayoutParams) curvedRight.getLayoutParams();
        params.rightMargin = 0;
        KeyboardConfig3.INSTANCE.setMargins(0, 0, 0);
    }

    private void startGuideAnimation() {
        try {
            // Moves the guide image up 150 pixels and back over two seconds, repeating until
            // cancelGuideAnimation ends it.
            animator = ObjectAnimator.ofFloat(guideImage, "translationY", 0f, -150f, 0f);
            animator.setDuration(2000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
        } catch (Exception ignored) {
        }
    }

    private void updateTopHandleMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) curvedTop.getLayoutParams();
        // Subtracting half the handle size centers the handle on the top edge of the resize area.
        params.bottomMargin = (int) (maxHeight - DimenUtils.getDimension(R.dimen.height_change_popup_btn_size_half));
        curvedTop.setLayoutParams(params);
    }

    /**
     * 显示 PopupWindow
     */
    public void showAtAnchor() {
        if (!isShowing()) {
            final int anchorWindowTop[] = new int[2];
            anchorView.getLocationOnScreen(anchorWindowTop);
            // Gap from the anchor's bottom to the window's bottom, used as the y offset for BOTTOM
            // gravity so both bottoms line up. Example: anchor top 1200 and height 800 give bottom
            // 2000; window 2100 gives 100.
            final int anchorBottom = anchorWindowTop[1] + anchorView.getHeight();
            final int windowHeight = ScreenUtils.getWindowHeight(keyboard);
            final int bottomDelta = windowHeight - anchorBottom;
            showAtLocation(anchorView, Gravity.BOTTOM, 0, bottomDelta);
            // Called only when the popup is newly shown; a second call while showing does nothing.
            keyboard.resetKeyboard();
        }
    }

    /**
     * Reverts the changes unless they were confirmed, then stores the keyboard height.
     */
    @Override
    public void dismiss() {
        if (confirmed) {
            reportHeightChange();
        } else {
            // Not confirmed: the margins go back to the constructor snapshot and the height to
            // originalHeight.
            KeyboardConfig3.INSTANCE.restore(config);
            if (keyboardHeight != originalHeight) {
                keyboardHeight = originalHeight;
                if (keyboard != null) {
                    keyboard.applyInputMode(keyboardHeight);
                }
            }
            // A non-zero saved id is restored, cleared back to 0 and sent to the keyboard as the
            // current layout.
            if (KeyboardConfig4.getSavedId() != 0) {
                KeyboardConfig4.getInstance().restore(KeyboardConfig4.getSavedId());
                KeyboardConfig4.setSavedId(0);
                if (keyboard != null) {
                    keyboard.onKeyboardSwitched(KeyboardConfig4.getInstance().getCurrent());
                }
            }
        }
        // Runs in both branches; after a revert it stores originalHeight.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            CandidateBarPosition.savePortraitHeight(keyboardHeight);
        } else {
            CandidateBarPosition.saveLandscapeHeight(keyboardHeight);
        }
        PrefUtils.putBoolean(BaseApp.appContext, "custom_saved", true);
        PrefUtils.putBoolean(BaseApp.appContext, "IS_EXPRESSION_UPDATED", true);
        // Stops the guide animation and hides the guide views before the window closes.
        cancelGuideAnimation();
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.height_reset:
                resetPending = true;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait default comes from the screen-height ratio, landscape is half the
                    // screen; the changed flag is cleared so later code can tell the height is
                    // default.
                    keyboardHeight = (int) (ScreenUtils.getScreenHeight(BaseApp.appContext) * ScreenUtils.getKeyboardHeightRatio(BaseApp.appContext));
                    PrefUtils.putBoolean(BaseApp.appContext, "CURRENT_KEYBOARD_HEIGHT_V1_CHANGED", false);
                } else {
                    keyboardHeight = (int) (ScreenUtils.getScreenHeight(BaseApp.appContext) * 0.5);
                    PrefUtils.putBoolean(BaseApp.appContext, "CURRENT_KEYBOARD_HEIGHT_V1_HOR_CHANGED", false);
                }
                clearCurvedMargins();
                try {
                    FunctionKeyboard k = keyboard.getKeyboardSwitcher().getKeyboard(ArabicKeyboardHelper.getArabicName());
                    // Gets the base row height from the Arabic layout, leaving out the number row
                    // and the KeyboardConfig2 row when enabled, then adds one row plus gap back
                    // for each. Example: base 600, 5 rows, number row on gives 4 rows and gap 10,
                    // (600-30)/4+0.5 rounds to 143, total 753.
                    int row = k.getRows().size();
                    boolean numberRow = PrefUtils.getBoolean("IS_NUMBER_ROW", false);
                    if (numberRow) {
                        row -= 1;
                    }
                    if (KeyboardConfig2.INSTANCE.isEnabled()){
                        row = row - 1;
                    }
                    int defaultRowHeight = (int) (((keyboardHeight - (row - 1) * k.getVerticalGapValue()) / (row * 1.0)) + 0.5);
                    if (numberRow) {
                        keyboardHeight += defaultRowHeight + k.getVerticalGapValue();
                    }
                    if (KeyboardConfig2.INSTANCE.isEnabled()){
                        keyboardHeight = keyboardHeight+defaultRowHeight+k.getVerticalGapValue();
                    }
                } catch (Exception e) {
                }
                keyboard.applyInputMode(keyboardHeight);
                break;
            case R.id.height_complete:
                // The changed flag is set only when a drag applied a height; pressing complete
                // with no drag leaves it untouched.
                if (dragging) {
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        PrefUtils.putBoolean(BaseApp.appContext, "CURRENT_KEYBOARD_HEIGHT_V1_CHANGED", true);
                    } else {
                        PrefUtils.putBoolean(BaseApp.appContext, "CURRENT_KEYBOARD_HEIGHT_V1_HOR_CHANGED", true);
                    }
                }
                break;
            default:
        }
        // Runs for both buttons, so dismiss keeps edits, including a reset, instead of restoring
        // the snapshot.
        confirmed = true;
        keyboard.dismissSubPopup();
    }

    private void applyNightBackground(View contentView) {
        View hn = contentView.findViewById(R.id.height_night);
        if (ViewUtils2.isNightMode()) {
            // Night mode covers the popup with black whose alpha comes from the night level; an
            // alpha of "00" hides the view entirely.
            String alpha = ViewUtils2.toAlphaHex(ViewUtils2.getNightLevel());
            hn.setBackgroundColor(Color.parseColor("#" + alpha + "000000"));
            if ("00".equals(alpha)) {
                hn.setVisibility(View.GONE);
            } else {
                hn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void cancelGuideAnimation() {
        try {
            Animator current = animator;
            if (current != null) {
                // end() stops the infinite animation; the reference is cleared so a second call
                // skips it, and any exception is ignored.
                current.end();
                animator = null;
            }
            guideImage.setVisibility(View.GONE);
            guideText.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    private void hideGuide() {
        cancelGuideAnimation();
    }

    private void reportHeightChange() {
        // Height as a whole percentage of screen height, truncated. Example: 722 on a 2000 screen
        // reports 36.
        int height = (int) (keyboardHeight * 100.0 / ScreenUtils.getScreenHeight(BaseApp.appContext));
        new EventTracker(BaseApp.appContext)
                .setEvent("HeightChange")
                .addParam("rate", height + "")
                .send();
    }
}
