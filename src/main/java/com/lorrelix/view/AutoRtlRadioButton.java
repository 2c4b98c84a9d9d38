package com.lorrelix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import java.util.Locale;

/** A radio button whose button and text follow the locale's writing direction. */
public class AutoRtlRadioButton extends AppCompatRadioButton {

    public AutoRtlRadioButton(Context context) {
        this(context, null);
    }

    public AutoRtlRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }
}
