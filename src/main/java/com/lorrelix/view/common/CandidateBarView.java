package com.lorrelix.view.common;

import android.content.Context;

/** The candidate bar's row of buttons: a linear group whose items are laid out again on refresh. */
public class CandidateBarView extends LinearGroup {

    public CandidateBarView(Context context, int id) {
        super(context, id);
    }

    /** Lays the items out again in the current bounds, after items were shown, hidden or changed. */
    public void refreshState() {
        onLayout();
    }

    public static class ToolbarLayoutParams extends LinearLayoutParams {
        public ToolbarLayoutParams(int width, int height, int count) {
            super(width, height, count);
        }
    }
}
