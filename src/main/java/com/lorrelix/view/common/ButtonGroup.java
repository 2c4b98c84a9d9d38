package com.lorrelix.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawn item that holds other items: it draws them over its own background, lays them out when
 * its bounds change, and finds the item under a touch. Its padding is its margin.
 */
public class ButtonGroup extends CandidateItem {
    protected final List<CandidateItem> items = new ArrayList<>();
    private boolean rtl;

    public ButtonGroup(Context context) {
        this(context, View.NO_ID);
    }

    public ButtonGroup(Context context, int id) {
        super(context, id);
    }

    public boolean isRtl() {
        return rtl;
    }

    public void setRtl(boolean rtl) {
        this.rtl = rtl;
    }

    public List<CandidateItem> getItems() {
        return items;
    }

    public List<CandidateItem> getChildren() {
        return items;
    }

    public List<CandidateItem> getAttachedItems() {
        return items;
    }

    public List<CandidateItem> getButtons() {
        return items;
    }

    public void addItem(CandidateItem item, LayoutParams params) {
        item.setGroupParams(params);
        items.add(item);
    }

    public void removeItem(CandidateItem item) {
        items.remove(item);
    }

    public void clearItems() {
        items.clear();
    }

    public int getPaddingLeft() {
        return margin;
    }

    public int getPaddingTop() {
        return margin;
    }

    public int getPaddingRight() {
        return margin;
    }

    public int getPaddingBottom() {
        return margin;
    }

    /**
     * The innermost item under the touch (items of a group inside are searched too); the group
     * itself when the touch is inside it but on no item; null when it is outside.
     */
    public CandidateItem findTouchedChild(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (CandidateItem item : items) {
            if (!item.containsPoint(x, y)) {
                continue;
            }
            if (item instanceof ButtonGroup) {
                CandidateItem child = ((ButtonGroup) item).findTouchedChild(event);
                if (child != null) {
                    return child;
                }
                continue;
            }
            return item;
        }
        return containsPoint(x, y) ? this : null;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        onLayout();
    }

    protected void onLayout() {
        layoutItems();
    }

    /** Gives each item its bounds; a group that arranges its items overrides it. */
    protected void layoutItems() {
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (getVisibility() == VISIBLE) {
            onDraw(canvas);
        }
    }

    protected void onDraw(Canvas canvas) {
        for (CandidateItem item : items) {
            item.draw(canvas);
        }
    }

    public static class LayoutParams {
        public int width;
        public int height;

        public LayoutParams() {
        }

        public LayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
