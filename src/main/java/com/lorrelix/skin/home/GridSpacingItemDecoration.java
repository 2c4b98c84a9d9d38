package com.lorrelix.skin.home;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.softkeyboard.iraq.R;

/**
 * Offsets for a two-column grid. Full-width rows get equal side padding; single-column items get a
 * full outer gap and a half inner gap.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 2;
    private int firstRowIndex = -1;
    private int smallSpacing = (int) DimenUtils.getDimension(R.dimen.d_6);
    private int horizontalSpacing = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_8);
    private int topSpacing = (int) DimenUtils.getDimension(R.dimen.d_12);
    private int tinySpacing = (int) DimenUtils.getDimension(R.dimen.d_4);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int position = parent.getChildAdapterPosition(view);
        int spanSize = params.getSpanSize();
        int spanIndex = params.getSpanIndex();
        int itemType = parent.getAdapter().getItemViewType(position);
        // Type 4 gets no offsets at all, and type 5 gets only a top gap.
        if (itemType == 4) {
            return;
        } else if (itemType == 5) {
            outRect.top = smallSpacing;
        } else {
            // An item spanning the whole row gets equal spacing on both sides
            if (spanSize == spanCount) {
                outRect.right = outRect.left = horizontalSpacing;
                if (itemType == 3) {
                    outRect.top = smallSpacing;
                } else if (itemType == 2) {
                    outRect.top = tinySpacing;
                }
            } else {

                if (spanIndex == 0) {
                    outRect.left = horizontalSpacing;
                }

                if (spanIndex == spanCount - 1) {
                    outRect.right = horizontalSpacing;
                }
                // Swap left and right offsets when the grid runs right to left, where column 0 is
                // the right one
                if (((RtlGridLayoutManager) parent.getLayoutManager()).isLayoutRTL()) {
                    outRect.left = outRect.left ^ outRect.right;
                    outRect.right = outRect.left ^ outRect.right;
                    outRect.left = outRect.left ^ outRect.right;
                }
                // The inner side gets half spacing so that two neighbours add up to one full gap.
                // With spacing 8 left to right, column 0 gets left 8 and right 4, column 1 gets
                // left 4 and right 8, so the gap between them is 8; right to left it is mirrored.
                if (outRect.left == 0) {
                    outRect.left = horizontalSpacing / 2;
                }
                if (outRect.right == 0) {
                    outRect.right = horizontalSpacing / 2;
                }
                // Every single-column item gets the same top and bottom gaps, whatever its row.
                outRect.top = topSpacing;
                outRect.bottom = smallSpacing;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
