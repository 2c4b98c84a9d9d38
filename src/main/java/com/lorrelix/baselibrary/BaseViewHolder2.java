package com.lorrelix.baselibrary;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView holder that finds its views by id once and keeps them. */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder2(View itemView) {
        super(itemView);
    }

    public static BaseViewHolder2 create(Context context, int layoutId, ViewGroup parent) {
        return new BaseViewHolder2(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public static BaseViewHolder2 create(View itemView) {
        return new BaseViewHolder2(itemView);
    }

    public View getConvertView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }
}
