/*
 * Shows an on/off choice for the IS_KZ_HELP preference and saves it only when the view leaves the
 * window. init must run first: it binds the return button and two radio buttons from the inflated
 * layout, checks one of them from the stored flag, wires the clicks and then applies skin colors.
 * Clicks only change which radio is checked. onDetachedFromWindow reads onRadio, writes the
 * preference, tells the keyboard whether to show the Latin keyboard and logs one of two action
 * labels. onDraw draws the background up into the candidate bar area.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;

public class KzHelpView extends FrameLayout {
    private ImageView returnButton;
    private RadioButton onRadio;
    private RadioButton offRadio;
    private LorrelixSoftKeyboard keyboard;
    private Context context;

    public KzHelpView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public KzHelpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Sets the default background first, then tints the title, the return icon and both radio
     * glyphs only if color_mini_setting_text is non-zero, since 0 means there is no skin color.
     * Any exception is printed and swallowed, so a missing view only stops the theming. It uses
     * returnButton, onRadio and offRadio, so it must run after init has assigned them.
     */
    private void applyTextColor() {
        try {

            SkinManager.setDefaultBackground(this, false);
            int textColor = SkinManager.getColor("color_mini_setting_text", 0);
            if (textColor == 0) return;
            // This lookup runs on this view, not on the layout passed to init, so the title must
            // be a descendant of this FrameLayout.
            TextView titleView = findViewById(R.id.kz_help_text);
            titleView.setTextColor(textColor);

            SkinManager.tintImageView(returnButton, textColor);



            // 应用RadioButton选中颜色
            ColorStateList colorStateList = ColorStateList.valueOf(textColor);
            // valueOf builds a single-color list, so the glyph has the same tint whether it is
            // checked or not.
            CompoundButtonCompat.setButtonTintList(onRadio, colorStateList);
            CompoundButtonCompat.setButtonTintList(offRadio, colorStateList);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(View view, LorrelixSoftKeyboard lorrelixSoftKeyboard) {
        keyboard = lorrelixSoftKeyboard;
        returnButton = view.findViewById(R.id.kz_help_return);
        offRadio = view.findViewById(R.id.kz_off_radio);
        onRadio = view.findViewById(R.id.kz_on_radio);

        // A missing preference defaults to true, so on a first run "on" is selected.
        if (PrefUtils.getBoolean(BaseApp.p,"IS_KZ_HELP", true)) {
            onRadio.setChecked(true);
            offRadio.setChecked(false);
        } else {
            onRadio.setChecked(false);
            offRadio.setChecked(true);
        }

        // Closing only asks the keyboard to remove the panel and reports that it closed; the
        // choice is written in onDetachedFromWindow, not here.
        returnButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.removeKzHelp();
                keyboard.onKzHelpClosed();
            }
        });

        // Each radio checks itself and clears the other, so exactly one stays checked; no
        // preference is written at this point.
        onRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                offRadio.setChecked(false);
                onRadio.setChecked(true);
            }
        });

        offRadio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadio.setChecked(false);
                offRadio.setChecked(true);
            }
        });
        // Theming runs last because applyTextColor reads the fields assigned above.
        applyTextColor();

    }

    @Override
    protected void onDetachedFromWindow() {
        // If init never ran, nothing is saved or logged.
        if (keyboard != null && onRadio != null) {
            // A checked onRadio stores true, shows the Latin keyboard and logs the "on" label;
            // otherwise the else branch stores false, hides it and logs the "off" label.
            if (onRadio.isChecked()) {
                PrefUtils.putBoolean(BaseApp.p,"IS_KZ_HELP", true);
                keyboard.setLatinKeyboardShown(true);
                new EventTracker(BaseApp.p).event("kzHelp").put("action", "打开哈萨克拉丁帮助").send();
            } else {
                PrefUtils.putBoolean(BaseApp.p,"IS_KZ_HELP", false);
                keyboard.setLatinKeyboardShown(false);
                new EventTracker(BaseApp.p).event("kzHelp").put("action", "关闭哈萨克拉丁帮助").send();
            }
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds run from -candidateHeight to getBkgHeight() - candidateHeight, so the
        // background starts one candidate-bar height above this view's top. For example, with a
        // 40px bar and a 300px background the bounds are top -40 and bottom 260. This needs
        // keyboard, which init sets.
        float candidateHeight = getResources().getDimension(R.dimen.candidate_height);
        Drawable bag = getBackground();
        if (bag != null) {
            bag.setBounds(0, (int) -candidateHeight, getWidth(),  (int) (keyboard.getBkgHeight() - candidateHeight));
            bag.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
