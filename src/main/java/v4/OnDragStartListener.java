package v4;

import androidx.recyclerview.widget.RecyclerView;

/** Asked to start dragging a row (its drag handle was touched). */
public interface OnDragStartListener {
    void onDragStart(RecyclerView.ViewHolder viewHolder);
}
