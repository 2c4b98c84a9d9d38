package com.lorrelix.baselibrary;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The row holder of MultiTypeAdapter: the row's view, and its child views by id (looked up once). */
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
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
