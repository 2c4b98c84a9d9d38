/*
 * Inflates the GIF board layout without attaching it to its parent. It then pins the board to the
 * bottom of a ConstraintLayout parent with the given panel height.
 */
package com.lorrelix.pic.gif;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.baselibrary.utils.WidgetUtils;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.softkeyboard.iraq.R;

public class GifBoardViewFactory {
    public static GifBoardView create(Context context, ViewGroup board, int pannelHeight) {
        // Inflating with board as parent gives the view that parent's layout params. The cast
        // requires the layout's root element to be a GifBoardView.
        GifBoardView view = (GifBoardView) LayoutInflater.from(context).inflate(R.layout.gif_board_root_view, board, false);
        KeyboardConfig3.Companion.adjustView(view);
        // The cast holds only when board is a ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.height = pannelHeight;
        view.setLayoutParams(params);
        WidgetUtils.setup(view);
        return view;
    }
}
