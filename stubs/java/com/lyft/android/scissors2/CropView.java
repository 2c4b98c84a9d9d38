/*
 * Stand-in for Scissors2 (com.lyft.android.scissors2, not served): the crop image view that a layout
 * holds. The app only binds it, so it is the plain image view the library's CropView builds on.
 */
package com.lyft.android.scissors2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropView extends ImageView {

    public CropView(Context context) {
        super(context);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
