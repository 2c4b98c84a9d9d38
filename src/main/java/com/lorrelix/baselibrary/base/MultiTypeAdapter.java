/*
 * A RecyclerView adapter over BaseAdapter's data list where subclasses choose a layout per view
 * type and fill each item in convert. Creation and binding handle only the types supportsViewType
 * accepts and leave other types to the base class. Each bind attaches click, long-click and any
 * registered child-click handlers. These handlers look up the item at click time by the bound
 * position and pass it to the listeners.
 */
package com.lorrelix.baselibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listener.OnItemChildClickListener;
import listener.OnItemClickListener;
import listener.OnItemLongClickListener;

import com.lorrelix.baselibrary.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseAdapter<T> {

    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;
    /**
     * Parallel to childClickListeners: index i of the ids pairs with index i of the listeners, and
     * addChildClickListener keeps the two aligned by appending to both.
     */
    private ArrayList<Integer> childClickIds = new ArrayList<Integer>();
    private ArrayList<OnItemChildClickListener<T>> childClickListeners = new ArrayList<OnItemChildClickListener<T>>();

    public MultiTypeAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        super(context, datas, isOpenLoadMore);
    }

    private void bindItemView(RecyclerView.ViewHolder holder, final int position, final int type) {
        final BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        // convert runs before the handlers are attached, so handlers a subclass sets there on the
        // item root are replaced by the ones below.
        convert(viewHolder, datas.get(position), position, type);
        // position is captured at bind time; datas.get(position) runs only when the click happens,
        // against the list as it is then.
        viewHolder.getConvertView().setOnClickListener(v -> MultiTypeAdapter.this.onItemClick(viewHolder, position, type, v));
        viewHolder.getConvertView().setOnLongClickListener(v -> MultiTypeAdapter.this.onItemLongClick(viewHolder, position, type, v));
        for (int i = 0; i < childClickIds.size(); i++) {
            // Ids absent from this layout are skipped, so one id list can serve every view type;
            // if an id is registered twice, the later listener replaces the earlier one on that
            // view.
            if (viewHolder.getConvertView().findViewById(childClickIds.get(i)) != null) {
                final int index = i;
                viewHolder.getConvertView().findViewById(childClickIds.get(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        childClickListeners.get(index).onItemChildClick(viewHolder, datas.get(position), position);
                    }
                });
            }
        }
    }

    protected abstract void convert(BaseViewHolder2 holder, T data, int pos, int type);

    protected abstract int getItemLayoutId(int type);

    private void onItemClick(BaseViewHolder2 holder, int pos, int type, View view) {
        if (itemClickListener != null) {
            // No listener means the click is silently ignored.
            itemClickListener.onItemClick(holder, datas.get(pos), pos, type);
        }
    }

    private boolean onItemLongClick(BaseViewHolder2 holder, int pos, int type, View view) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(holder, datas.get(pos), pos, type);
        }
        // Always reports the long click as not consumed, whether or not a listener ran.
        return false;
    }

    public void addChildClickListener(int viewId, OnItemChildClickListener<T> itemChildClickListener) {
        childClickIds.add(viewId);
        childClickListeners.add(itemChildClickListener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Unsupported types get no binding here, so the base class's own views for those types are
        // left as created.
        if (supportsViewType(viewType)) {
            bindItemView(holder, position, viewType);
        }
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        if (supportsViewType(viewType)) {
            // The layout id comes from the subclass per type, so each supported type maps to
            // exactly one layout.
            return BaseViewHolder2.create(context, getItemLayoutId(viewType), parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
