package com.lorrelix.baselibrary.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: half of each spacing on every side of an item, and the same inside the
 * list's own edges, so items stand one spacing apart and from the edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontal;
    private final int vertical;

    public GridSpacingItemDecoration(int horizontal, int vertical, RecyclerView recyclerView) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        recyclerView.setPadding(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
        recyclerView.setClipToPadding(false);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2);
    }
}
