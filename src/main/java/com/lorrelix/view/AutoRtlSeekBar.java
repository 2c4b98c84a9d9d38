package com.lorrelix.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.Locale;

/** A seek bar that fills from the right when the locale is written right to left. */
public class AutoRtlSeekBar extends AppCompatSeekBar {

    public AutoRtlSeekBar(Context context) {
        this(context, null);
    }

    public AutoRtlSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutDirection(TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }
}
