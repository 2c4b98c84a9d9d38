package com.lorrelix.softkeyboard.view;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.softkeyboard.model.MiniSettingItem;

import java.util.List;

/**
 * Follows the drags in the mini-settings grid: whether a drop moved a cell (the grid then saves the
 * new order when it closes).
 */
public class DragListener extends ItemDragListener {
    private List<MiniSettingItem> items;
    private boolean orderChanged;

    public void setItems(List<MiniSettingItem> items) {
        this.items = items;
    }

    /** The grid reports each overlay draw of a held cell; only the drop matters here. */
    public void onDragOver(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
    }

    public void onTouchEnd(MotionEvent event) {
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        if (isPositionChanged()) {
            orderChanged = true;
        }
    }

    public boolean isOrderChanged() {
        return orderChanged;
    }
}
