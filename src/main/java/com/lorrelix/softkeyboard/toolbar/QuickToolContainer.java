/*
 * Builds and runs the keyboard's quick tool strip: buttons for close, select all, copy, cut,
 * paste, cursor left and right, and two panel toggles. bindKeyboard must run before anything else,
 * since it inflates the layout, finds every button, wires the listeners and applies the skin.
 * Clicks go through onClick, and the left and right buttons go through touch listeners. Each
 * records an analytics event, then either calls back into the bound keyboard or hands off to
 * performAction, which edits text through the keyboard. The paste-board state and the skin tints
 * are kept as fields, so the icon-state methods and refreshTheme agree on colours.
 */
package com.lorrelix.softkeyboard.toolbar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.ClipboardUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.ime.util.ShiftKeyUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;

public class QuickToolContainer extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from the constructor because inflation, clipboard access and the skin background lookup
     * all need it.
     */
    private Context context;

    /**
     * Set only in bindKeyboard; every editor action and panel switch goes through it.
     */
    private LorrelixSoftKeyboard keyboard;
    private ImageView closeButton;
    private ImageView selectAllButton;
    private ImageView copyButton;
    private ImageView cutButton;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView pasteButton;
    private ImageView pasteBoardButton;
    private ImageView quickTextBoardButton;

    /**
     * Set to true at the start of bindKeyboard, before the views exist, so callers can check it to
     * avoid binding twice.
     */
    private boolean initialized;
    /**
     * True once setPasteState has run and false after setNormalState. It decides whether the two
     * panel buttons switch tabs inside an open panel or open the panel.
     */
    private boolean pasteBoardActive;
    /**
     * Skin colour for the icons. A value of 0 means the skin gives no tint, so the plain drawables
     * are used.
     */
    private int toolBarTint;
    /**
     * Tint for the selected panel icon. refreshTheme falls back to toolBarTint when the skin gives
     * none.
     */
    private int toolBarTintPressed;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Each constructor only stores the context; no views exist until bindKeyboard inflates them.
     */
    public QuickToolContainer(Context context) {
        super(context);
        this.context = context;
    }

    public QuickToolContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QuickToolContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @SuppressLint("ClickableViewAccessibility")
    public void bindKeyboard(LorrelixSoftKeyboard keyboard) {
        // The flag is set before inflation, so it already reads true while the rest of this method
        // runs.
        initialized = true;
        this.keyboard = keyboard;
        // Inflated with attachToRoot false and then added by hand, so the findViewById calls below
        // search the newly added child.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.tools_candidate, this, false);
        addView(view);
        closeButton = (ImageView) findViewById(R.id.close);
        selectAllButton = (ImageView) findViewById(R.id.llall);
        copyButton = (ImageView) findViewById(R.id.llcopy);
        cutButton = (ImageView) findViewById(R.id.cursor_cut);
        leftButton = (ImageView) findViewById(R.id.ivleft);
        rightButton = (ImageView) findViewById(R.id.ivright);
        pasteButton = (ImageView) findViewById(R.id.llpaste);
        pasteBoardButton = (ImageView) findViewById(R.id.paste_board);
        quickTextBoardButton = (ImageView) findViewById(R.id.quick_text_board);
        closeButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        cutButton.setOnClickListener(this);
        pasteButton.setOnClickListener(this);
        pasteBoardButton.setOnClickListener(this);
        quickTextBoardButton.setOnClickListener(this);
        // Left and right use a touch listener with press feedback rather than a click listener, so
        // onPressed and onAction decide when the cursor moves.
        leftButton.setOnTouchListener(new TouchFeedbackListener(400, 100) {

            @Override
            public void onPressed() {
                // Here view is the inflated layout captured from bindKeyboard, not the pressed
                // button, so the sound is played against the toolbar root.
                SoundPlayer.getInstance().playSound(view);
                playScaleAnimation(leftButton, 1.4f);
            }

            @Override
            public void onAction(@NonNull View view) {
                // The onAction parameter shadows the outer view. Its id is the pressed button's,
                // which performAction maps to a left or right key.
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "左")
                        .send();
                performAction(view.getId());
            }
        });

        rightButton.setOnTouchListener(new TouchFeedbackListener(400, 100) {

            @Override
            public void onPressed() {
                SoundPlayer.getInstance().playSound(view);
                playScaleAnimation(rightButton, 1.4f);
            }

            @Override
            public void onAction(@NonNull View view) {
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "右")
                        .send();
                performAction(view.getId());
            }
        });
        // Called last so that the buttons just found get the skin tint and the container gets its
        // background.
        refreshTheme();
    }

    public void setNormalState() {
        // Returns without changes if bindKeyboard has not run yet.
        if (quickTextBoardButton == null) {
            return;
        }
        pasteBoardActive = false;
        // With no skin tint, or while the redesign is active, the unselected drawables are swapped
        // back. Otherwise both icons are tinted with the normal colour.
        if (toolBarTint == 0 || SkinManager.reDesignActive) {
            quickTextBoardButton.setImageResource(R.drawable.tool_quick_text_board);
            pasteBoardButton.setImageResource(R.drawable.tool_paste_board);
        } else {
            SkinManager.tintImageView(quickTextBoardButton, toolBarTint);
            SkinManager.tintImageView(pasteBoardButton, toolBarTint);
        }
    }

    /**
     * isPaste picks which panel icon looks selected: true highlights the paste board, false
     * highlights quick text. Either way pasteBoardActive becomes true.
     */
    public void setPasteState(boolean isPaste) {
        if (pasteBoardButton == null || quickTextBoardButton == null) {
            return;
        }
        pasteBoardActive = true;
        if (isPaste) {
            // The selected look comes from the _sel drawables unless both tints exist and the
            // redesign is off. In that case it comes from tinting with the pressed colour instead.
            if (toolBarTintPressed == 0 || toolBarTint == 0 || SkinManager.reDesignActive) {
                pasteBoardButton.setImageResource(R.drawable.tool_paste_board_sel);
                quickTextBoardButton.setImageResource(R.drawable.tool_quick_text_board);
            } else {
                SkinManager.tintImageView(pasteBoardButton, toolBarTintPressed);
                SkinManager.tintImageView(quickTextBoardButton, toolBarTint);
            }
        } else {
            if (toolBarTintPressed == 0 || toolBarTint == 0 || SkinManager.reDesignActive) {
                pasteBoardButton.setImageResource(R.drawable.tool_paste_board);
                quickTextBoardButton.setImageResource(R.drawable.tool_quick_text_board_sel);
            } else {
                SkinManager.tintImageView(pasteBoardButton, toolBarTint);
                SkinManager.tintImageView(quickTextBoardButton, toolBarTintPressed);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every clicked button gets the sound and a 1.2x bounce before the action runs, including
        // close.
        SoundPlayer.getInstance().playSound(view);
        playScaleAnimation(view, 1.2f);
        switch (view.getId()) {
            case R.id.close:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "关闭")
                        .send();
                // Closing is handed to the keyboard; this view does not hide itself.
                keyboard.closeQuickToolView(false, true, true, true);
                break;
            case R.id.llall:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "全选")
                        .send();
                performAction(R.id.llall);
                break;
            case R.id.llcopy:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "复制")
                        .send();
                performAction(R.id.llcopy);
                break;
            case R.id.cursor_cut:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "剪切")
                        .send();
                performAction(R.id.cursor_cut);
                break;
            case R.id.ivleft:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "左")
                        .send();
                performAction(R.id.ivleft);
                break;
            case R.id.ivright:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "右")
                        .send();
                performAction(R.id.ivright);
                break;
            case R.id.llpaste:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "粘贴")
                        .send();
                performAction(R.id.llpaste);
                new EventTracker(context).setEvent("PasteBoard")
                        .addArgument("from", "工具条")
                        .send();
                break;
            case R.id.paste_board:
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "粘贴板")
                        .send();
                new EventTracker(BaseApp.appContext).setEvent("PasteBoardNew")
                        .addArgument("from", "快捷工具栏")
                        .send();
                // While a panel is open, the button switches to the paste tab (true). Otherwise it
                // opens the quick panel.
                if (pasteBoardActive) {
                    keyboard.switchQuickTextTab(true);
                } else {
                    keyboard.showQuickPanel(true);
                }
                break;
            case R.id.quick_text_board:
                new EventTracker(BaseApp.appContext).setEvent("QuickInputNew")
                        .addArgument("from", "快捷工具栏")
                        .send();
                new EventTracker(BaseApp.appContext).setEvent("QuickTools")
                        .addArgument("click", "快捷输入面板")
                        .send();
                // Same toggle as the paste board: false switches to the quick text tab, and with
                // no panel open the quick panel opens.
                if (pasteBoardActive) {
                    keyboard.switchQuickTextTab(false);
                } else {
                    keyboard.openQuickPanel();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs the text edit for a button id through the bound keyboard. Any exception from these
     * calls ends the action at the step that threw.
     */
    private void performAction(int id) {
        try {
            if (id == R.id.ivleft) {
                // Sends a left arrow key through ShiftKeyUtils.
                ShiftKeyUtils.commitKeyWithShift(keyboard, KeyEvent.KEYCODE_DPAD_LEFT);
            } else if (id == R.id.ivright) {
                ShiftKeyUtils.commitKeyWithShift(keyboard, KeyEvent.KEYCODE_DPAD_RIGHT);
            } else if (id == R.id.llcopy) {
                // Copy does nothing when the selection is empty. Otherwise it puts the text on the
                // clipboard and then collapses the selection to one point.
                CharSequence text = keyboard.getSelectedTextSafe(0);
                if (!TextUtils.isEmpty(text)) {
                    ClipboardUtils.setText(context, "", text.toString());
                    CharSequence cursor = keyboard.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                    int cursorEnd = cursor == null ? 0 : cursor.length();
                    // The new cursor position is the before-cursor text length plus the selected
                    // length. If the text before the cursor ends where the selection starts, as in
                    // "hello world" with "world" selected (6 + 5 = 11), the cursor lands right
                    // after the copied text.
                    cursorEnd += text.length();
                    keyboard.setCursorSelection(cursorEnd, cursorEnd);
                }
            } else if (id == R.id.cursor_cut) {
                CharSequence text = keyboard.getSelectedTextSafe(0);
                if (!TextUtils.isEmpty(text)) {
                    ClipboardUtils.setText(context, "", text.toString());
                    // Committing an empty string replaces the selection, which removes the text
                    // just copied.
                    keyboard.commitTextWithTransform("", 0);
                }
            } else if (id == R.id.llpaste) {
                String txt = ClipboardUtils.getText(context);
                // Paste only commits when the clipboard holds text, and it calls beforePasteCommit
                // first.
                if (!TextUtils.isEmpty(txt)) {
                    keyboard.beforePasteCommit();
                    keyboard.commitTextWithTransform(txt, 1);
                }
            } else if (id == R.id.llall) {
                // Select all measures the full field from the extracted text. A null or empty
                // result leaves txtLength at 0, and the selection is then left alone.
                ExtractedText text = keyboard.getExtractedTextSafe(new ExtractedTextRequest(), 0);
                int txtLength = 0;
                if (text != null && !TextUtils.isEmpty(text.text)) {
                    txtLength = text.text.length();
                }
                if (txtLength > 0) {
                    // Selects from 0 to the end. For a 12-character field that is
                    // setCursorSelection(0, 12).
                    keyboard.setCursorSelection(0, txtLength);
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Rereads the skin colours and retints every button. It can run again after a skin change
     * because each branch sets or clears the tint on all nine icons.
     */
    public void refreshTheme() {
        this.toolBarTint = SkinManager.getColor("color_tool_bar_tint", 0);
        toolBarTintPressed = SkinManager.getColor("color_tool_bar_tint_press", 0);
        // Falls back to the normal tint. For example, a tint of 0xFF333333 with no pressed colour
        // gives 0xFF333333 for both.
        if (toolBarTintPressed == 0 && toolBarTint != 0) {
            toolBarTintPressed = toolBarTint;
        }
        // Icons are tinted only when a skin colour exists and the redesign is off. Otherwise any
        // earlier tint is cleared, so a previous skin's colour does not stay.
        if (this.toolBarTint != 0 && !SkinManager.reDesignActive) {
            SkinManager.tintImageView(closeButton, this.toolBarTint);
            SkinManager.tintImageView(selectAllButton, toolBarTint);
            SkinManager.tintImageView(copyButton, toolBarTint);
            SkinManager.tintImageView(cutButton, toolBarTint);
            SkinManager.tintImageView(leftButton, toolBarTint);
            SkinManager.tintImageView(rightButton, toolBarTint);
            SkinManager.tintImageView(pasteButton, toolBarTint);
            SkinManager.tintImageView(pasteBoardButton, toolBarTint);
            SkinManager.tintImageView(quickTextBoardButton, toolBarTint);
        } else {
            SkinManager.clearImageTint(closeButton);
            SkinManager.clearImageTint(selectAllButton);
            SkinManager.clearImageTint(copyButton);
            SkinManager.clearImageTint(cutButton);
            SkinManager.clearImageTint(leftButton);
            SkinManager.clearImageTint(rightButton);
            SkinManager.clearImageTint(pasteButton);
            SkinManager.clearImageTint(pasteBoardButton);
            SkinManager.clearImageTint(quickTextBoardButton);
        }
        try {
            // If the skin drawable lookup throws, the strip falls back to a plain white
            // background.
            setBackground(SkinManager.getDrawable(context, "key_tool_bar", R.drawable.key_tool_bar));
        } catch (Exception e) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Scales the view from 1 to scale and back to 1 on both axes together over 100 ms. Errors are
     * printed and the view is left as it is.
     */
    public void playScaleAnimation(View view, float scale) {
        try {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f);
            scaleAnimX.setDuration(100);
            ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f);
            scaleAnimY.setDuration(100);
            animatorSet.playTogether(scaleAnimX, scaleAnimY);
            animatorSet.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
