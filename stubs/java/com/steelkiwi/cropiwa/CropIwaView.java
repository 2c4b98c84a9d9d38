/*
 * Stand-in for CropIwa (com.steelkiwi.cropiwa, not served): the crop view that a layout holds. The app
 * only binds it, so it is the plain frame the library's CropIwaView builds on.
 */
package com.steelkiwi.cropiwa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CropIwaView extends FrameLayout {

    public CropIwaView(Context context) {
        super(context);
    }

    public CropIwaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
