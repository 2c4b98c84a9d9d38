/*
 * Drives a drag-to-remove overlay for a candidate suggestion. showSuggestion places a copy of the
 * pressed candidate at the popup's position, and moveDeleteIcon moves that copy with the finger
 * and highlights whichever of two drop targets lies under the touch point. setupViews has to run
 * first, because it finds the targets, sizes the container to the candidate bar height and
 * allocates the location arrays that moveDeleteIcon reads. The chosen target type, the candidate
 * position and the word are then read back through the getters.
 */
package com.lorrelix.ime.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.common.util.ViewUtil;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.keyboard.Environment;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;

public class SuggestionDeleteLayout extends FrameLayout {

    /**
     * -1 means no target, 1 the dirty target and 0 the wrong target.
     */
    private int type = -1;
    private int position;
    private View dirtyView;
    private View wrongView;
    private int[] dirtyLocation;
    private int[] wrongLocation;
    private TextView suggestionText;
    /**
     * Finger offset inside the popup, subtracted while dragging so the text keeps the same grab
     * point under the finger.
     */
    private int touchOffsetX, touchOffsetY;
    private String word;
    private View dirtyIcon, wrongIcon;

    private Context context;

    public SuggestionDeleteLayout(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public SuggestionDeleteLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SuggestionDeleteLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Measured once, after layout, through the post in setupViews; targets that move later are not
     * re-measured.
     */
    private void updateLocations() {
        dirtyView.getLocationInWindow(dirtyLocation);
        wrongView.getLocationInWindow(wrongLocation);
    }

    /**
     * Adds two views with the same size and position. The plain background view stays where the
     * candidate was, while the text view is the one that moveDeleteIcon drags.
     */
    public void showSuggestion(KeyboardPopup popup) {
        View bgView = new View(context);
        LayoutParams layoutParams = new LayoutParams(popup.width, popup.height);
        layoutParams.topMargin = popup.top;
        layoutParams.leftMargin = popup.left;
        addView(bgView, layoutParams);
        suggestionText = new TextView(context);
        layoutParams = new LayoutParams(popup.width, popup.height);
        layoutParams.topMargin = popup.top;
        layoutParams.leftMargin = popup.left;
        suggestionText.setText(popup.word);
        suggestionText.setGravity(Gravity.CENTER);
        addView(suggestionText, layoutParams);
        Drawable itemDrawable = SkinManager.getDrawable(context, "bkg_candidates_pressed.png", R.drawable.bkg_candidates_pressed);
        ViewUtil.setBackground(bgView, itemDrawable);
        ViewUtil.setBackground(suggestionText, itemDrawable);
        suggestionText.setTextColor(SkinManager.getColor("color_candidates_text", 0xFF54606F));
        // The candidate size preference is stored as a long and scaled by the environment scale;
        // the default 22 at scale 1.5 gives 33 sp.
        float candidateSize = PrefUtils.getLong(context, "DEFAULT_CANDIDATE_SIZE", 22L);
        suggestionText.setTextSize(candidateSize * Environment.getInstance().getScale());
        Typeface font = FontManager.getInstance().getTypeface();
        suggestionText.setTypeface(font, Typeface.NORMAL);
        position = popup.position;
        word = popup.word;
        touchOffsetX = popup.offsetX;
        touchOffsetY = popup.offsetY;
        EventTracker tracker = new EventTracker(getContext());
        tracker.setEvent("RemoveSuggestions").addParam("OpenTimes", "OpenTimes").report();
    }

    public void setupViews(int candidateH, int orientation) {
        View viewGroup = findViewById(R.id.delete_container);
        LayoutParams layoutParams = (LayoutParams) viewGroup.getLayoutParams();
        layoutParams.height = candidateH;
        viewGroup.setLayoutParams(layoutParams);
        dirtyView = findViewById(R.id.suggest_dirty);
        dirtyIcon = findViewById(R.id.suggest_dirty_iv);
        wrongView = findViewById(R.id.suggest_wrong);
        wrongIcon = findViewById(R.id.suggest_wrong_iv);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewGroup.setPadding(0, 0, 0, 0);
            dirtyView.setPadding(0, 0, 0, 0);
            wrongView.setPadding(0, 0, 0, 0);
        }
        dirtyLocation = new int[2];
        wrongLocation = new int[2];
        // Posted so the window locations are read after the targets have been laid out.
        wrongView.post(this::updateLocations);
    }

    /**
     * The text's top-left corner follows the finger minus the grab offset. Bounds checks are
     * strict, so a touch exactly on an edge counts as outside. The dirty target is tested first
     * and wins where the two overlap. A sound plays only when a target is entered, because a
     * target that is already selected returns early.
     */
    public void moveDeleteIcon(int rawX, int rawY) {
        LayoutParams layoutParams = (LayoutParams) suggestionText.getLayoutParams();
        int targetX = rawX - touchOffsetX;
        int targetY = rawY - touchOffsetY;
        layoutParams.leftMargin = targetX;
        layoutParams.topMargin = targetY;
        suggestionText.setLayoutParams(layoutParams);
        if (rawX > dirtyLocation[0] && rawX < dirtyLocation[0] + dirtyView.getWidth() &&
                rawY > dirtyLocation[1] && rawY < dirtyLocation[1] + dirtyView.getHeight()) {
            if (dirtyIcon.isSelected()) return;
            type = 1;
            dirtyIcon.setSelected(true);
            wrongIcon.setSelected(false);
            SoundPlayer.getInstance().play(this);
        } else if (rawX > wrongLocation[0] && rawX < wrongLocation[0] + wrongView.getWidth() &&
                rawY > wrongLocation[1] && rawY < wrongLocation[1] + wrongView.getHeight()) {
            if (wrongIcon.isSelected()) return;
            type = 0;
            dirtyIcon.setSelected(false);
            wrongIcon.setSelected(true);
            SoundPlayer.getInstance().play(this);
        } else {
            dirtyIcon.setSelected(false);
            wrongIcon.setSelected(false);
            type = -1;
        }
    }

    public int getmType() {
        return type;
    }

    public int getmPosition() {
        return position;
    }

    public String getmWord() {
        return word;
    }
}
