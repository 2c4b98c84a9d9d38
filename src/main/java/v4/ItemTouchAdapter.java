package v4;

/** The same as ItemTouchHelperAdapter, under the name some screens use. */
public interface ItemTouchAdapter extends ItemTouchHelperAdapter {
}
