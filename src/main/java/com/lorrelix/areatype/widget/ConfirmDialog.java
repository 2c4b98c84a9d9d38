package com.lorrelix.areatype.widget;

import android.content.Context;

/** CustomDialog under the name the backup screen uses; create() builds its views (inflateViews). */
public class ConfirmDialog extends CustomDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public CustomDialog create() {
        return inflateViews();
    }
}
