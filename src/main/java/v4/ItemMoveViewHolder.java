package v4;

/** The same as ItemTouchHelperViewHolder, under the name some screens use. */
public interface ItemMoveViewHolder extends ItemTouchHelperViewHolder {
}
