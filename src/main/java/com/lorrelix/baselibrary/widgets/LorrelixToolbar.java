package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The screens' title bar: a Toolbar with a menu slot at its end (an icon or a text, one click
 * listener), a slot for a custom menu view and one at the other side for a second custom view.
 */
public class LorrelixToolbar extends Toolbar {
    private final ImageView menuIcon;
    private final TextView menuText;
    private final FrameLayout customMenu;
    private final FrameLayout otherSideMenu;
    private Typeface titleTypeface;

    public LorrelixToolbar(Context context) {
        this(context, null);
    }

    public LorrelixToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuIcon = new ImageView(context);
        menuIcon.setVisibility(GONE);
        menuText = new TextView(context);
        menuText.setVisibility(GONE);
        customMenu = new FrameLayout(context);
        otherSideMenu = new FrameLayout(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        menuIcon.setPadding(pad, 0, pad, 0);
        menuText.setPadding(pad, 0, pad, 0);
        addView(menuIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(menuText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(customMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(otherSideMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
    }

    /** A navigation listener brings the back arrow, which the bar otherwise does not show. */
    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        if (getNavigationIcon() == null) {
            setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        }
        super.setNavigationOnClickListener(listener);
    }

    public void setTitleTypeface(Typeface typeface) {
        titleTypeface = typeface;
        applyTitleTypeface();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        applyTitleTypeface();
    }

    private void applyTitleTypeface() {
        if (titleTypeface == null) return;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child != menuText) {
                ((TextView) child).setTypeface(titleTypeface);
            }
        }
    }

    public void setMenuIcon(int resId) {
        menuIcon.setImageResource(resId);
        menuIcon.setVisibility(VISIBLE);
    }

    public void showMenuIcon(boolean show) {
        menuIcon.setVisibility(show ? VISIBLE : GONE);
    }

    public void setMenuIconVisibility(int visibility) {
        menuIcon.setVisibility(visibility);
    }

    public void setMenuText(CharSequence text) {
        menuText.setText(text);
        menuText.setVisibility(VISIBLE);
    }

    public void setMenuTextColor(int color) {
        menuText.setTextColor(color);
    }

    /** One listener for the menu icon and the menu text. */
    public void setOnMenuClickListener(OnClickListener listener) {
        menuIcon.setOnClickListener(listener);
        menuText.setOnClickListener(listener);
    }

    public void setCustomMenuView(View view) {
        customMenu.removeAllViews();
        if (view != null) customMenu.addView(view);
    }

    public void setOtherSideCustomMenuView(View view) {
        otherSideMenu.removeAllViews();
        if (view != null) otherSideMenu.addView(view);
    }
}
