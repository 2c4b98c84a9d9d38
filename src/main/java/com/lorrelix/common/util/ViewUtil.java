package com.lorrelix.common.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/** View helpers. */
public class ViewUtil {

    /** Sets the background, with a null drawable clearing it; a null view is ignored. */
    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
