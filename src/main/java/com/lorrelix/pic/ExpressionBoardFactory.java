package com.lorrelix.pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lorrelix.pic.expression.ExpressionBoards;

import app.ui.binding.ViewExpressionBoardBinding;

/** Builds the emoji and sticker panel for the keyboard area it goes into, as tall as the keyboard it covers. */
public class ExpressionBoardFactory {
    public static ExpressionBoards create(Context context, ViewGroup parent, int constHeightBase) {
        ExpressionBoards boards = ViewExpressionBoardBinding.inflate(LayoutInflater.from(context), parent, false).getRoot();
        ViewGroup.LayoutParams params = boards.getLayoutParams();
        params.height = constHeightBase;
        boards.setLayoutParams(params);
        return boards;
    }
}
