package v4;

/** The same as ItemTouchHelperViewHolder, under the name some screens use. */
public interface ItemTouchViewHolder extends ItemTouchHelperViewHolder {
}
