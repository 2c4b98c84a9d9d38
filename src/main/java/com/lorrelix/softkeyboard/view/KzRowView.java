/*
 * A settings panel that switches the Kazakh Latin keyboard between four rows (stored as 0) and
 * three rows (stored as 1) under CURRENT_KZ_KEYBOARD_ROW. init binds the two row images and their
 * markers, marks the stored choice, sends clicks to onClick and applies skin colors. Tapping
 * either row records the choice, logs it and asks the keyboard to remove this panel right away.
 * onDetachedFromWindow then saves currentRow and reloads the keyboard with it. onDraw draws the
 * background up into the candidate bar area.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yy.yyeva.R;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.skin.SkinManager;

public class KzRowView extends RelativeLayout implements View.OnClickListener {


    /**
     * Pending row choice: 0 means four rows and 1 means three. It is saved only on detach.
     */
    private int currentRow;
    private LorrelixSoftKeyboard keyboard;
    private ImageView threeRowView;
    private ImageView fourRowView;
    private ImageView threeRowSelect;
    private ImageView fourRowSelect;
    private Context context;

    public KzRowView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public KzRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Sets the default background, then colors the title only if color_mini_setting_text is
     * non-zero. Exceptions are printed and ignored, which leaves the panel with the default
     * background.
     */
    private void applyTheme() {
        try {
            SkinManager.setDefaultBackground(this, false);
            int textColor = SkinManager.getColor("color_mini_setting_text", 0);
            if (textColor == 0) return;
            TextView titleView = findViewById(R.id.title);
            titleView.setTextColor(textColor);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void init(View view, LorrelixSoftKeyboard lorrelixSoftKeyboard) {
        keyboard = lorrelixSoftKeyboard;
        // These ids are fully qualified because the short name R in this file refers to the other
        // imported R class, which is used only for the title.
        threeRowView = view.findViewById(com.lorrelix.softkeyboard.iraq.R.id.three_row);
        fourRowView = view.findViewById(com.lorrelix.softkeyboard.iraq.R.id.four_row);
        threeRowSelect = view.findViewById(com.lorrelix.softkeyboard.iraq.R.id.three_row_select);
        fourRowSelect = view.findViewById(com.lorrelix.softkeyboard.iraq.R.id.four_row_select);
        // A missing value gives 0, so four rows is selected; every non-zero value shows the
        // three-row marker.
        currentRow = PrefUtils.getInt(BaseApp.p,"CURRENT_KZ_KEYBOARD_ROW", 0);
        if (currentRow == 0) {
            fourRowSelect.setVisibility(VISIBLE);
            threeRowSelect.setVisibility(GONE);
        } else {
            threeRowSelect.setVisibility(VISIBLE);
            fourRowSelect.setVisibility(GONE);
        }
        threeRowSelect.setOnClickListener(this);
        fourRowSelect.setOnClickListener(this);
        threeRowView.setOnClickListener(this);
        fourRowView.setOnClickListener(this);
        applyTheme();
    }

    @Override
    public void onClick(View v) {
        // There is no close case here: picking a row is what dismisses this panel, and the markers
        // are updated before removal.
        switch (v.getId()) {
            case com.lorrelix.softkeyboard.iraq.R.id.three_row_select :
            case com.lorrelix.softkeyboard.iraq.R.id.three_row:
                currentRow = 1;
                new EventTracker(BaseApp.p).event("kz_latin_row").put("rowViewClick","3Row").send();
                fourRowSelect.setVisibility(GONE);
                threeRowSelect.setVisibility(VISIBLE);
                // currentRow is set before removeKzRow, so it already holds the new value when it
                // is saved on detach.
                keyboard.removeKzRow();
                break;
            case com.lorrelix.softkeyboard.iraq.R.id.four_row_select:
            case com.lorrelix.softkeyboard.iraq.R.id.four_row:
                currentRow = 0;
                new EventTracker(BaseApp.p).event("kz_latin_row").put("rowViewClick","4Row").send();
                threeRowSelect.setVisibility(GONE);
                fourRowSelect.setVisibility(VISIBLE);
                keyboard.removeKzRow();
                break;
            default: break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Saves and reloads on every detach after init, even when the choice did not change.
        if (keyboard != null) {
            PrefUtils.putInt(BaseApp.p,"CURRENT_KZ_KEYBOARD_ROW", currentRow);
            keyboard.reloadKeyboard(currentRow);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background bounds start one candidate-bar height above this view and end at
        // getBkgHeight() - candidateHeight. For example, a 50px bar and a 280px background give
        // top -50 and bottom 230. keyboard must already be set by init.
        float candidateHeight = getResources().getDimension(com.lorrelix.softkeyboard.iraq.R.dimen.candidate_height);

        Drawable bag = getBackground();
        if (bag != null) {
            bag.setBounds(0, (int) -candidateHeight, getWidth(), (int) (keyboard.getBkgHeight() - candidateHeight));
            bag.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
