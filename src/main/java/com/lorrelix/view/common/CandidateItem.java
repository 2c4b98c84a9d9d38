package com.lorrelix.view.common;

import android.content.Context;

/**
 * A drawn button that a {@link ButtonGroup} holds: it keeps the layout params it was added with,
 * which the group reads when it lays its items out.
 */
public class CandidateItem extends BaseButton {
    private ButtonGroup.LayoutParams groupParams;

    public CandidateItem(Context context, int id) {
        super(context, id);
    }

    public ButtonGroup.LayoutParams getGroupParams() {
        return groupParams;
    }

    public void setGroupParams(ButtonGroup.LayoutParams groupParams) {
        this.groupParams = groupParams;
    }

    /** The params of this item in its group, the same as {@link #getGroupParams()}. */
    public ButtonGroup.LayoutParams getLayoutParams() {
        return groupParams;
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }
}
