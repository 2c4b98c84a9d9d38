package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** A click on a view inside an item of a MultiTypeAdapter. */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(BaseViewHolder2 viewHolder, T data, int position);
}
