/*
 * Orders albums by expressPosition from highest to lowest for the manager list; e.g. positions 3
 * and 7 put the 7 album first.
 */
package com.lorrelix.pic.expression;

import com.lorrelix.pic.model.GifAlbum;

import java.util.Comparator;

class ExpressionPositionComparator implements Comparator<GifAlbum> {

    final ExpressionManagerActivity activity;

    ExpressionPositionComparator(ExpressionManagerActivity activity) {

        this.activity = activity;
    }

    @Override
    public int compare(GifAlbum lhs, GifAlbum rhs) {
        return rhs.getExpressPosition() - lhs.getExpressPosition();
    }
}
