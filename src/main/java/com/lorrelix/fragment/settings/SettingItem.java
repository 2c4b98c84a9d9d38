package com.lorrelix.fragment.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrelix.ime.font.FontManager;
import com.lorrelix.softkeyboard.iraq.R;

/** One row of the settings lists: an icon, its title, a red dot for news and an arrow. */
public class SettingItem extends LinearLayout {
    private final TextView textView;
    private final View redDot;

    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        Drawable icon = a.getDrawable(R.styleable.SettingItem_iconSrc);
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            iconView.setPadding(0, 0, pad, 0);
            addView(iconView);
        }
        textView = new TextView(context);
        textView.setText(a.getText(R.styleable.SettingItem_text));
        textView.setTextSize(16);
        // The title starts on the row's start side, so in a right-to-left row it sits away from the arrow.
        textView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        redDot = new View(context);
        redDot.setBackgroundResource(R.drawable.setting_item_red_dot);
        redDot.setVisibility(GONE);
        addView(redDot, new LayoutParams(pad / 2, pad / 2));
        if (a.getBoolean(R.styleable.SettingItem_arrowVisible, true)) {
            TextView arrow = new TextView(context);
            arrow.setText("›");
            arrow.setPaddingRelative(pad, 0, 0, 0);
            addView(arrow);
        }
        a.recycle();
    }

    /** Shows the title in the app's font. */
    public void initItem() {
        textView.setTypeface(FontManager.getInstance().getTypeface());
    }

    /** Lays the row out right to left (icon on the right) for Arabic. */
    public void setRtl(boolean rtl) {
        setLayoutDirection(rtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }

    public void showRedDot() {
        redDot.setVisibility(VISIBLE);
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }
}
