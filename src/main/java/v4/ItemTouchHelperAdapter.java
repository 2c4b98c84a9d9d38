package v4;

/** A list adapter whose rows can be dragged to another place (ItemTouchHelperCallback moves them). */
public interface ItemTouchHelperAdapter {
    /** Moves the row; true if it moved. */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
