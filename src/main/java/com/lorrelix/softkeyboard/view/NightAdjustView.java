/*
 * A slider for the keyboard's night-mode level, moved in quarter steps up to 100 by the sun and
 * moon icons or freely by dragging. init binds the seekbar and icons, attaches the listener,
 * restores the slider from ViewUtils2.getBrightness and applies skin tints. Because the listener
 * is attached before setProgress, restoring a value that differs from the slider's current one
 * also runs onProgressChanged. Each change stores whether night mode is on, stores the level and
 * refreshes the keyboard's skin colors. Detaching logs the final level, and onDraw draws the
 * background up into the candidate bar area.
 */
package com.lorrelix.softkeyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.view.AutoRtlLinearLayout;

public class NightAdjustView extends AutoRtlLinearLayout implements SeekBar.OnSeekBarChangeListener {
    private SeekBar mSeekBar;
    private LorrelixSoftKeyboard keyboard;
    private Context context;

    public NightAdjustView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public NightAdjustView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    private LinearLayout container;
    private ImageView sunIcon;
    private ImageView moonIcon;

    // 应用皮肤颜色和着色
    private void applyTint() {
        // Puts the default background on container. If color_mini_setting_text is non-zero, it
        // also tints both icons, the thumb and the progress layers. An exception is printed and
        // the remaining steps are skipped.
        try {

            // 应用背景
            SkinManager.setDefaultBackground(container, false);
            
            // A color of 0 means there is no skin color, so the thumb keeps the color init gave
            // it.
            int textColor = SkinManager.getColor("color_mini_setting_text", 0);
            if (textColor == 0) return;

            // 应用太阳和月亮图标着色
            SkinManager.tintImageView(sunIcon, textColor);
            SkinManager.tintImageView(moonIcon, textColor);

            // 应用Seekbar滑块颜色
            mSeekBar.getThumb().setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            
            // 重新着色Seekbar进度层（使用setProgressDrawable）
            Drawable progressDrawable = mSeekBar.getProgressDrawable();
            // Only a LayerDrawable is re-tinted, and it is rebuilt by index. The progress layer
            // gets textColor, the secondaryProgress layer gets a fixed color, and every other
            // layer, such as the track background, is kept unchanged.
            if (progressDrawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) progressDrawable;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                Drawable[] drawables = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    Drawable layer = layerDrawable.getDrawable(i);
                    int id = layerDrawable.getId(i);
                    if (id == android.R.id.progress) {
                        // 主要进度（已选部分）
                        layer = SkinManager.tintDrawable(layer, textColor);
                    } else if (id == android.R.id.secondaryProgress) {
                        // 次要进度
                        layer = SkinManager.tintDrawable(layer, 0xFFCCCCCC);
                    }
                    drawables[i] = layer;
                }
                // A new LayerDrawable does not carry the old layer ids or layout, so they are
                // copied here. Ids are copied on every API level because the seekbar finds its
                // progress layer by android.R.id.progress. Gravity, size and insets are copied
                // only when SDK_INT is above M.
                LayerDrawable newDrawable = new LayerDrawable(drawables);
                // 复制layer的其他属性
                for (int i = 0; i < numberOfLayers; i++) {
                    newDrawable.setId(i, layerDrawable.getId(i));
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        newDrawable.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                        newDrawable.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                        newDrawable.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                        newDrawable.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                        newDrawable.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                        newDrawable.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                        newDrawable.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                        newDrawable.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                        newDrawable.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
                    }
                }
                // Replacing the drawable makes the tinted layers take effect the next time the
                // seekbar draws.
                mSeekBar.setProgressDrawable(newDrawable);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The content view is cast to LinearLayout, so that layout must be a LinearLayout or init
     * throws ClassCastException.
     */
    public void init(View contentView, LorrelixSoftKeyboard lorrelixSoftKeyboard) {
        container = (LinearLayout) contentView;
        keyboard = lorrelixSoftKeyboard;
        // 应用音效
        SoundPlayer.getInstance().attachTo(contentView);
        mSeekBar = (SeekBar) contentView.findViewById(R.id.night_seekbar);
        sunIcon = (ImageView) contentView.findViewById(R.id.sun);
        moonIcon = (ImageView) contentView.findViewById(R.id.moon);
        // Default thumb color; applyTint replaces it when a skin color exists.
        mSeekBar.getThumb().setColorFilter(Color.parseColor("#2f82ed"), PorterDuff.Mode.SRC_ATOP);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setProgress(ViewUtils2.getBrightness());
        applyTint();
        // The moon raises the value toward 100, and the sun lowers it toward 0, where night mode
        // is stored as off.
        sunIcon.setOnClickListener(view -> decreaseBrightness(view));
        moonIcon.setOnClickListener(view -> increaseBrightness(view));
    }

    /**
     * Moves up to the next quarter: below 25 goes to 25, 25–49 goes to 50, 50–74 goes to 75, and
     * 75 or more goes to 100. For example, 30 becomes 50 and 60 becomes 75. A value exactly on a
     * quarter, such as 25, moves up a full step to 50.
     */
    private void increaseBrightness(View view) {
        int nextProgress;
        int step = 25;
        int progress = mSeekBar.getProgress();
        if (progress >= 75) {
            nextProgress = 100;
        } else {
            if (progress < 50) {
                if (progress < 25) {
                    nextProgress = step;
                } else {
                    nextProgress = 2 * step;
                }
            } else {
                nextProgress = 3 * step;
            }
        }
        // setProgress runs onProgressChanged when the value changes, which saves it before
        // notifyChanged is called.
        mSeekBar.setProgress(nextProgress);
        ViewUtils2.notifyChanged();
    }

    /**
     * Moves down to the next quarter: up to 25 goes to 0, 26–50 goes to 25, 51–75 goes to 50, and
     * above 75 goes to 75. For example, 60 becomes 50 and 100 becomes 75.
     */
    private void decreaseBrightness(View view) {
        int nextProgress;
        int step = 25;
        int progress = mSeekBar.getProgress();
        if (progress <= 25) {
            nextProgress = 0;
        } else {
            if (progress > 50) {
                if (progress <= 75) {
                    nextProgress = 2 * step;
                } else {
                    nextProgress = 3 * step;
                }
            } else {
                nextProgress = step;
            }
        }
        mSeekBar.setProgress(nextProgress);
        ViewUtils2.notifyChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Logs the level stored in ViewUtils2 rather than reading the seekbar.
        new EventTracker(BaseApp.p).event("NightMode").put("alpha", "" + ViewUtils2.getBrightness()).send();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background bounds go from -candidateHeight to getBkgHeight() - candidateHeight, so
        // it lines up with the keyboard background above this view. keyboard must be set by init.
        float candidateHeight = getResources().getDimension(R.dimen.candidate_height);
        Drawable bag = getBackground();
        if (bag != null) {
            bag.setBounds(0, (int) -candidateHeight, getWidth(), (int) (keyboard.getBkgHeight() - candidateHeight));
            bag.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs the same way for drags and for programmatic setProgress, because fromUser is
        // ignored. Progress 0 stores night mode off and any other value stores it on.
        PrefUtils.putBoolean(BaseApp.p,"IS_CURRENT_NIGHT_MODE_V1", progress != 0);
        ViewUtils2.setBrightness(BaseApp.p,progress);
        // Refreshes the keyboard colors on every change, so keyboard must be set before the
        // listener can fire; init assigns it before attaching the listener.
        keyboard.updateSkinColors();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // notifyChanged is called both when a drag starts and when it stops.
        ViewUtils2.notifyChanged();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ViewUtils2.notifyChanged();
    }
}
