package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** A click on an item of a MultiTypeAdapter. */
public interface OnItemClickListener<T> {
    void onItemClick(BaseViewHolder2 viewHolder, T data, int position, int viewType);
}
