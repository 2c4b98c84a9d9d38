package com.lorrelix.baselibrary.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrelix.softkeyboard.iraq.R;

/**
 * The app's title bar: a back button, a title, and at the other end a menu that is an icon, a text
 * or a custom view; a second custom view can sit beside the back button. Its content comes from
 * the layout given by the layoutResId attribute (def_toolbar_layout by default).
 */
public class LorrelixToolbar extends FrameLayout {
    private final ImageView back;
    private final TextView title;
    private final ImageView menuIcon;
    private final TextView menuText;
    private final FrameLayout menuParent;
    private final FrameLayout otherSideMenu;
    private OnClickListener menuClickListener;

    public LorrelixToolbar(Context context) {
        this(context, null);
    }

    public LorrelixToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lorrelix_toolbar);
        int layout = a.getResourceId(R.styleable.lorrelix_toolbar_layoutResId, R.layout.def_toolbar_layout);
        a.recycle();
        if (getBackground() == null) {
            setBackgroundResource(R.color.toolbar_background);
        }
        LayoutInflater.from(context).inflate(layout, this, true);
        back = findViewById(R.id.toolbar_back);
        title = findViewById(R.id.toolbar_text);
        menuIcon = findViewById(R.id.toolbar_icon);
        menuText = findViewById(R.id.toolbar_text_menu);
        menuParent = findViewById(R.id.toolbar_menu_parent);
        otherSideMenu = findViewById(R.id.other_side_menu);
        OnClickListener menuClick = v -> {
            if (menuClickListener != null) {
                menuClickListener.onClick(v);
            }
        };
        menuIcon.setOnClickListener(menuClick);
        menuText.setOnClickListener(menuClick);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitleTypeface(Typeface typeface) {
        title.setTypeface(typeface);
    }

    public Typeface getTitleTypeface() {
        return title.getTypeface();
    }

    /** The back button shows once a screen says what it does. */
    public void setNavigationOnClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
        back.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void setOnMenuClickListener(OnClickListener listener) {
        menuClickListener = listener;
    }

    /** Shows this icon as the menu (in place of a menu text). */
    public void setMenuIcon(int resId) {
        menuIcon.setImageResource(resId);
        menuIcon.setVisibility(VISIBLE);
        menuText.setVisibility(GONE);
    }

    /** Shows the menu icon, or the menu text in its place. */
    public void showMenuIcon(boolean show) {
        menuIcon.setVisibility(show ? VISIBLE : GONE);
        menuText.setVisibility(show ? GONE : VISIBLE);
    }

    public void setMenuIconVisibility(int visibility) {
        menuIcon.setVisibility(visibility);
    }

    /** Shows this text as the menu (in place of a menu icon). */
    public void setMenuText(CharSequence text) {
        menuText.setText(text);
        menuText.setVisibility(VISIBLE);
        menuIcon.setVisibility(GONE);
    }

    public void setMenuTextColor(int color) {
        menuText.setTextColor(color);
    }

    /** Puts a view of the caller's in the menu place, instead of the icon and text. */
    public void setCustomMenuView(View view) {
        menuIcon.setVisibility(GONE);
        menuText.setVisibility(GONE);
        putIn(menuParent, view);
    }

    /** Puts a view of the caller's beside the back button. */
    public void setOtherSideCustomMenuView(View view) {
        otherSideMenu.removeAllViews();
        putIn(otherSideMenu, view);
    }

    private static void putIn(FrameLayout parent, View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }
}
