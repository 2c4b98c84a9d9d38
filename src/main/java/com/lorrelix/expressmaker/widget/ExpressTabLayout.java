package com.lorrelix.expressmaker.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The emoji maker's tab row, laid out right to left for the RTL app variants. */
public class ExpressTabLayout extends RecyclerImageTabLayout {

    public ExpressTabLayout(Context context) {
        super(context);
    }

    public ExpressTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRtl(boolean rtl) {
        setLayoutDirection(rtl ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
