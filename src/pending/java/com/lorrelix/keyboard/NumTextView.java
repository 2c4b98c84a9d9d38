/*
 * A key-label text view that can be restyled from a skin entry found by its key name and that
 * animates its text or icon on each click. applySkin fills the skin fields from SkinManager's key
 * map, reset clears them, and setUseUpIcon or toggleUpIcon picks between the normal and the up
 * icon. onDraw reads a factor from the click animator, scaling the text size and, when the chosen
 * icon exists, drawing the skin background plus a centred scaled icon instead of the text.
 * setKeyName has to come before applySkin.
 */
package com.lorrelix.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorrelix.softkeyboard.skin.KeyInfo;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinState;

import java.util.Map;

/**
 * TextView 点击动画
 */


public class NumTextView extends AppCompatTextView {

    /**
     * Key into the skin key map, also passed to AnimatorHelper when the animator is created.
     */
    private String keyName;
    private Drawable backgroundDrawable;
    private Drawable foregroundDrawable;
    private Drawable upDrawable;
    private String skinTextColor;
    private int skinTextSize;

    /**
     * Picks upDrawable over foregroundDrawable in onDraw; when the picked drawable is null the
     * plain text is drawn instead.
     */
    private boolean useUpIcon;

    private ValueAnimator animator;
    /**
     * Captured from the current text size on the first click and not updated afterwards; while it
     * is 0, onDraw leaves the paint's text size alone.
     */
    private int originalTextSize;

    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only fields the skin entry provides are overwritten, so values from an earlier call survive
     * unless reset runs first. Each load is wrapped so a bad colour string or missing image clears
     * that one field without stopping the rest.
     */
    public void applySkin(Context context) {
        if (!SkinManager.enabled) {
            return;
        }
        Map<String, KeyInfo> keyMap = SkinManager.getInstance().getKeyInfoMap();
        KeyInfo keyInfo = keyMap.get(keyName);
        if (keyInfo == null) {
            return;
        }
        if (keyInfo.getTextColor() != null) {
            skinTextColor = keyInfo.getTextColor();
            try {
                setTextColor(Color.parseColor(skinTextColor));
            } catch (Exception e) {
                skinTextColor = null;
            }
        }
        if (keyInfo.getTextSize() > 0) {
            skinTextSize = keyInfo.getTextSize();
        }

        if (!TextUtils.isEmpty(keyInfo.getForeIconName())) {
            String iconName = keyInfo.getForeIconName();
            try {
                foregroundDrawable = SkinManager.loadDrawable(context, iconName, 0);
            } catch (Exception e) {
                foregroundDrawable = null;
            }
        }
        // The up icon is loaded only when a foreground icon is present, from this call or an
        // earlier one.
        if (foregroundDrawable != null && !TextUtils.isEmpty(keyInfo.getUpIconName())) {
            String upIconName = keyInfo.getUpIconName();
            try {
                upDrawable = SkinManager.loadDrawable(context, upIconName, 0);
            } catch (Exception e) {
                upDrawable = null;
            }
        }

        String bkgDownIconName = keyInfo.getBkgDownIconName();
        String bkgUpIconName = keyInfo.getBkgUpIconName();

        try {
            // Built only when both image names are given; the pressed entry comes first because a
            // state list uses its first matching entry and the empty state set matches any state.
            if (!TextUtils.isEmpty(bkgDownIconName) && !TextUtils.isEmpty(bkgUpIconName)) {
                Drawable stateDrawable = SkinManager.createStateDrawable(context,
                        new SkinState<>(new int[]{android.R.attr.state_pressed}, bkgDownIconName, 0),
                        new SkinState<>(new int[0], bkgUpIconName, 0));
                setBackground(backgroundDrawable = stateDrawable);
            }
        } catch (Exception e) {
            backgroundDrawable = null;
        }
    }

    /**
     * Clears the skin fields but keeps keyName, the animator and the captured text size; the
     * background already set on the view stays in place.
     */
    public void reset() {
        foregroundDrawable = null;
        useUpIcon = false;
        upDrawable = null;
        backgroundDrawable = null;
        skinTextColor = null;
        skinTextSize = 0;
    }

    public String getKeyName() {
        return keyName;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public String getSkinTextColor() {
        return skinTextColor;
    }

    public int getSkinTextSize() {
        return skinTextSize;
    }

    public Drawable getUpDrawable() {
        return upDrawable;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setSkinBackground(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setUseUpIcon(boolean useUpIcon) {
        this.useUpIcon = useUpIcon;
    }

    public void toggleUpIcon() {
        this.useUpIcon = !useUpIcon;
    }

    /**
     * Returns the skin icon rather than the View foreground, so callers get null until applySkin
     * loads one.
     */
    @Override
    public Drawable getForeground() {
        return this.foregroundDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float progress;
        if (this.animator != null) {
            progress = (float) this.animator.getAnimatedValue();
        } else {
            progress = 1.0f;
        }

        // Example: a captured size of 40 px at factor 0.8 sets the paint to 32 px.
        float textSize = originalTextSize * progress;
        if(textSize != 0f) {
            getPaint().setTextSize(textSize);
        }

        if (!useUpIcon && foregroundDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        if (useUpIcon && upDrawable == null) {
            super.onDraw(canvas);
            return;
        }


        // In icon mode the text is not drawn; the skin background is stretched over the whole view
        // and the icon is drawn on top.
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            backgroundDrawable.draw(canvas);
        }
        int drawWidth;
        int drawHeight;
        int left;
        int top;
        if (useUpIcon) {
            int intrinsicWidth = upDrawable.getIntrinsicWidth();
            int intrinsicHeight = upDrawable.getIntrinsicHeight();
            // Example: a 48 px wide icon at factor 0.5 in a 100 px wide view gives drawWidth 24
            // and left 38, keeping it centred.
            drawWidth = (int) (intrinsicWidth * progress);
            drawHeight = (int) (intrinsicHeight * progress);
            left = (getWidth() - drawWidth) / 2;
            top = (getHeight() - drawHeight) / 2;
            upDrawable.setBounds(left, top, left + drawWidth, top + drawHeight);
            upDrawable.draw(canvas);

        } else {
            int intrinsicHeight = foregroundDrawable.getIntrinsicHeight();
            int intrinsicWidth = foregroundDrawable.getIntrinsicWidth();
            drawWidth = (int) (intrinsicWidth * progress);
            drawHeight = (int) (intrinsicHeight * progress);
            left = (getWidth() - drawWidth) / 2;
            top = (getHeight() - drawHeight) / 2;
            foregroundDrawable.setBounds(left, top, left + drawWidth, top + drawHeight);
            foregroundDrawable.draw(canvas);
        }


    }

    /**
     * Wraps the caller's listener: each click captures the text size once, restarts the animator
     * when AnimatorHelper.enabled is true, then forwards the click; a null listener still installs
     * the animation.
     */
    @Override
    public void setOnClickListener(@Nullable final OnClickListener clickListener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (originalTextSize == 0) {
                    originalTextSize = (int) getTextSize();
                }
                if (AnimatorHelper.enabled) {
                    if (animator == null) {
                        animator = AnimatorHelper.createAnimator(keyName);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                invalidate();
                            }
                        });
                    } else if (animator.isRunning()) {
                        animator.end();
                    }
                    animator.start();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }
}
