package listener;

import com.lorrelix.baselibrary.BaseViewHolder2;

/** Hears a tap on a child view of a row of a MultiTypeAdapter. */
public interface OnItemChildClickListener<T> {
    void onItemChildClick(BaseViewHolder2 holder, T item, int position);
}
