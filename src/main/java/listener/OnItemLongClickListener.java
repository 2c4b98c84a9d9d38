package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** A long click on an item of a MultiTypeAdapter. */
public interface OnItemLongClickListener<T> {
    void onItemLongClick(BaseViewHolder2 viewHolder, T data, int position, int viewType);
}
