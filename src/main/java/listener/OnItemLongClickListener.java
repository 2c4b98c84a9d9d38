package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** Hears a long press on a row of a MultiTypeAdapter. */
public interface OnItemLongClickListener<T> {
    void onItemLongClick(BaseViewHolder2 holder, T item, int position, int viewType);
}
