/*
 * Settings panel for the keyboard's number row: a switch turns the row on or off, and two radio
 * buttons choose Arabic or standard digits. init must run first. It binds the views, reads the
 * current digit style from KeyboardDisplaySettings and the IS_NUMBER_ROW flag, keeps both as
 * wasArabic and wasEnabled, and applies skin colors. A digit-style change is written at once, but
 * the switch is read only when the view detaches. onDetachedFromWindow compares the final state
 * with the saved snapshot to choose how much of the keyboard to rebuild, and it always posts a
 * NumberRowDetachedEvent.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.lorrelix.api.model.NumberRowDetachedEvent;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.common.util.ColorUtils;
import com.lorrelix.hand.HandWriteConfig;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;

public class NumberRowView extends FrameLayout {
    private LorrelixSoftKeyboard keyboard;
    private FrameLayout container;
    private int cachedRow;

    public NumberRowView(Context context) {
        super(context);
        this.context = context;
    }

    private SwitchCompat rowSwitch;
    private ImageView backButton;
    private CheckBox checkBox;
    private TextView titleView;
    private ImageView numberImage;
    /**
     * wasEnabled and wasArabic are the states captured in init; onDetachedFromWindow compares
     * against them to detect a change.
     */
    private boolean wasEnabled;
    private boolean wasArabic;
    private Context context;
    /**
     * Last skin text color read by applyTheme, or 0 if there is none; onNumberModeChanged re-tints
     * the new preview image only when it is non-zero.
     */
    private int textColor;
    private int iconTint;

    public NumberRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    // 应用皮肤颜色和着色
    private void applyTheme() {
        // Sets the default background. If the skin text color is non-zero, it colors the back
        // icon, title, radios, switch and preview image. subText is a more transparent version of
        // textColor and is used for the unchecked switch track. Exceptions are printed and
        // swallowed.
        try {

            SkinManager.setDefaultBackground(this, false);
            textColor = SkinManager.getColor("color_mini_setting_text", 0);
            int subText = ColorUtils.withAlpha(textColor, 153.0F);
            iconTint = SkinManager.getColor("color_mini_icon_tint", 0);

            if (textColor != 0) {
                SkinManager.tintImageView(backButton, textColor);
                titleView.setTextColor(textColor);

                // Apply theme to RadioButtons
                RadioButton arabicButton = findViewById(R.id.num_row_arabic);
                RadioButton standardButton = findViewById(R.id.num_row_123);
                arabicButton.setTextColor(textColor);
                standardButton.setTextColor(textColor);
                ColorStateList radioColor = android.content.res.ColorStateList.valueOf(textColor);
                CompoundButtonCompat.setButtonTintList(arabicButton, radioColor);
                CompoundButtonCompat.setButtonTintList(standardButton, radioColor);

                // Apply theme to SwitchCompat
                int[][] switchStates = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{}
                };
                int[] switchThumbColors = new int[]{
                        textColor,
                        ColorUtils.withAlpha(textColor, 75.0F)
                };
                rowSwitch.setThumbTintList(new android.content.res.ColorStateList(switchStates, switchThumbColors));

                int[] switchTrackColors = new int[]{
                        textColor,
                        subText
                };
                rowSwitch.setTrackTintList(new android.content.res.ColorStateList(switchStates, switchTrackColors));
                SkinManager.tintImageView(numberImage, textColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(View view, LorrelixSoftKeyboard lorrelixSoftKeyboard) {
        keyboard = lorrelixSoftKeyboard;
        // 应用音效
        SoundPlayer.getInstance().attachTo(view);
        rowSwitch = view.findViewById(R.id.number_row_switch);
        backButton = view.findViewById(R.id.number_row_back);
        checkBox = view.findViewById(R.id.number_row_checkbox);
        titleView = view.findViewById(com.yy.yyeva.R.id.title);
        numberImage = view.findViewById(R.id.image_show);

        // The preview starts tinted black; applyTheme re-tints it when a skin color exists.
        SkinManager.tintImageView(numberImage, Color.BLACK);

        // 找到RadioGroup和RadioButton
        RadioButton arabicButton = view.findViewById(R.id.num_row_arabic);
        RadioButton standardButton = view.findViewById(R.id.num_row_123);
        RadioGroup numberModeRadioGroup = view.findViewById(R.id.num_row_rg);

        arabicButton.setClickable(true);
        standardButton.setClickable(true);

        // 设置事件监听
        numberModeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            onNumberModeChanged(group, checkedId);
        });

        // 根据当前设置初始化RadioButton状态
        if (KeyboardDisplaySettings.getInstance().isArabicNumbers()) {
            arabicButton.setChecked(true);
        } else {
            standardButton.setChecked(true);
        }

        // IS_NUMBER_ROW defaults to false, so the row starts off on a first run.
        wasEnabled = PrefUtils.getBoolean(context,"IS_NUMBER_ROW", false);
        wasArabic = KeyboardDisplaySettings.getInstance().isArabicNumbers();

        // Only the switch is shown, and only rowSwitch is read on detach; the checkbox stays
        // hidden.
        rowSwitch.setVisibility(VISIBLE);
        checkBox.setVisibility(GONE);
        rowSwitch.setChecked(wasEnabled);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back plays a click, removes the panel and applies the language switch. Saving
                // happens in onDetachedFromWindow.
                SoundPlayer.getInstance().playClick(v);
                keyboard.removeNumberRow();
                keyboard.applyLanguageSwitch();
            }
        });
        // Theming runs last because applyTheme reads the views bound above.
        applyTheme();
    }

    private void onNumberModeChanged(RadioGroup group, int checkedId) {
        // Each branch swaps the preview image, re-tints it because the new image is untinted, and
        // stores the digit style at once.
        if (checkedId == R.id.num_row_arabic) {
            // 切换到阿拉伯数字 ٠١٢٣...
            numberImage.setImageResource(R.drawable.num_row_ar);
            if (textColor != 0) {
                SkinManager.tintImageView(numberImage, textColor);
            }
            // 使用KeyboardDisplaySettings管理设置
            KeyboardDisplaySettings.getInstance().setArabicNumbers(true);

            new EventTracker(BaseApp.p).event("numberRow").put("action", "切换阿拉伯数字").send();

        } else if (checkedId == R.id.num_row_123) {
            // 切换到普通数字 123...
            numberImage.setImageResource(R.drawable.num_row_123);
            if (textColor != 0) {
                SkinManager.tintImageView(numberImage, textColor);
            }
            // 使用KeyboardDisplaySettings管理设置
            KeyboardDisplaySettings.getInstance().setArabicNumbers(false);


            new EventTracker(BaseApp.p).event("numberRow").put("action", "切换普通数字").send();

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // If the switch changed, the config is updated with 20, IS_NUMBER_ROW is saved, the
        // keyboard changes are applied and an on or off event is logged. Otherwise, if the digit
        // style changed and the row is on, the lighter fromFontHelper path runs. For example, a
        // row that stays on with a new style takes fromFontHelper, while a row turned off takes
        // the first branch whatever the style.
        if (keyboard != null) {
            boolean selected = rowSwitch.isChecked();
            if (wasEnabled != selected) {
                HandWriteConfig.INSTANCE.updateConfig(20);
                PrefUtils.putBoolean(context,"IS_NUMBER_ROW", selected);
                keyboard.applyKeyboardChanges(true, false, false, true);
                if (selected) {
                    new EventTracker(BaseApp.p).event("numberRow").put("action", "打开数字行").send();

                } else {
                    new EventTracker(BaseApp.p).event("numberRow").put("action", "关闭数字行").send();

                }
            } else if (wasArabic != KeyboardDisplaySettings.getInstance().isArabicNumbers()) {
                // 数字格式设置已更改
                if (PrefUtils.getBoolean("IS_NUMBER_ROW", false)) {
                    HandWriteConfig.INSTANCE.updateConfig(20);
                    keyboard.fromFontHelper();
                }
            }
        }
        // Notify listeners that the number row view has been detached
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.lorrelix.api.model.NumberRowDetachedEvent());
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background bounds start one candidate-bar height above this view and end at
        // getBkgHeight() - candidateHeight. For example, a 40px bar and a 320px background give
        // top -40 and bottom 280.
        float candidateHeight = getResources().getDimension(R.dimen.candidate_height);

        Drawable bag = getBackground();
        if (bag != null) {
            bag.setBounds(0, (int) -candidateHeight, getWidth(), (int) (keyboard.getBkgHeight() - candidateHeight));
            bag.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
