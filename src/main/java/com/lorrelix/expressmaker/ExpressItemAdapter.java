package com.lorrelix.expressmaker;

import androidx.recyclerview.widget.RecyclerView;

/** A page of the emoji maker: a grid whose picked item is remembered, so the page can scroll back to it. */
public abstract class ExpressItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected int selectedIndex = -1;

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
