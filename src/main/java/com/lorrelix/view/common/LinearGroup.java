package com.lorrelix.view.common;

import android.content.Context;

/**
 * A group that puts its visible items in one row, each as wide as its count of equal columns.
 * As in CandidateLabel, with isRtl the first item is the left-most, otherwise the right-most.
 */
public class LinearGroup extends ButtonGroup {

    public LinearGroup(Context context) {
        super(context);
    }

    public LinearGroup(Context context, int id) {
        super(context, id);
    }

    private static int countOf(CandidateItem item) {
        LayoutParams params = item.getGroupParams();
        return params instanceof LinearLayoutParams ? ((LinearLayoutParams) params).count : 1;
    }

    @Override
    protected void layoutItems() {
        int total = 0;
        for (CandidateItem item : items) {
            if (item.getVisibility() != GONE) {
                total += countOf(item);
            }
        }
        if (total == 0) {
            return;
        }
        int left = bounds.left + getPaddingLeft();
        int right = bounds.right - getPaddingRight();
        int top = bounds.top + getPaddingTop();
        int bottom = bounds.bottom - getPaddingBottom();
        float column = (float) (right - left) / total;
        int used = 0;
        for (CandidateItem item : items) {
            if (item.getVisibility() == GONE) {
                continue;
            }
            int count = countOf(item);
            int start = (int) (used * column);
            int end = (int) ((used + count) * column);
            if (isRtl()) {
                item.setBounds(left + start, top, left + end, bottom);
            } else {
                item.setBounds(right - end, top, right - start, bottom);
            }
            used += count;
        }
    }

    public static class LinearLayoutParams extends LayoutParams {
        /** The columns this item takes. */
        public int count = 1;

        public LinearLayoutParams(int width, int height) {
            super(width, height);
        }

        public LinearLayoutParams(int width, int height, int count) {
            super(width, height);
            this.count = count;
        }
    }
}
