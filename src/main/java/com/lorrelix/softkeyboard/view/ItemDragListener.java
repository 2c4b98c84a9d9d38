package com.lorrelix.softkeyboard.view;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

/**
 * A list drag listener that tells, at the drop, whether the dragged item moved from where it started.
 */
public abstract class ItemDragListener implements OnItemDragListener {
    private int from = -1;
    private int to = -1;

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        if (this.from < 0) {
            this.from = from;
        }
        this.to = to;
    }

    /** Whether the drag that ends now moved the item; the next drag starts afresh. */
    public boolean isPositionChanged() {
        boolean changed = from >= 0 && from != to;
        from = -1;
        to = -1;
        return changed;
    }
}
