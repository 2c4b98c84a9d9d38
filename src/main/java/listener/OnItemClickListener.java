package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** Hears a tap on a row of a MultiTypeAdapter. */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder2 holder, T item, int position, int viewType);
}
