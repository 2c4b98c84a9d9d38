package com.lorrelix.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * A drawn icon button of the candidate bar: its icon is centred in the bounds, inside the margin,
 * and follows the pressed and checked state when it is a state list.
 */
public class ButtonView extends CandidateItem {
    private Drawable icon;
    private int iconColor;
    private Drawable selectedIcon;

    public ButtonView(Context context) {
        this(context, android.view.View.NO_ID);
    }

    public ButtonView(Context context, int id) {
        super(context, id);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconDrawable(Drawable icon) {
        setIcon(icon);
    }

    /** A state list icon (selected, normal). */
    public void setStateDrawable(Drawable drawable) {
        setIcon(drawable);
    }

    /** The icon drawn while the button is selected (checked). */
    public void setSelectedIcon(Drawable icon) {
        selectedIcon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Tints the icon; 0 draws it as it is. */
    public void setTextColor(int color) {
        iconColor = color;
    }

    public void setButtonVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable icon = isChecked() && selectedIcon != null ? selectedIcon : this.icon;
        if (getVisibility() != VISIBLE || icon == null) {
            return;
        }
        int size = Math.max(0, Math.min(bounds.width(), bounds.height()) - margin * 2);
        int left = bounds.centerX() - size / 2;
        int top = bounds.centerY() - size / 2;
        icon.setState(drawableState());
        icon.setBounds(left, top, left + size, top + size);
        icon.setColorFilter(iconColor == 0 ? null : new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
        icon.draw(canvas);
    }
}
