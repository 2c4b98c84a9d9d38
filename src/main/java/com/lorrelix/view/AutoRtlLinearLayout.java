package com.lorrelix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Locale;

/** A LinearLayout that lays its children out right to left when the app's locale is written so. */
public class AutoRtlLinearLayout extends LinearLayout {

    public AutoRtlLinearLayout(Context context) {
        this(context, null);
    }

    public AutoRtlLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }
}
