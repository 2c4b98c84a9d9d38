package v4;

/** The same as ItemTouchHelperCallback, under the name some screens use. */
public class ItemMoveCallback extends ItemTouchHelperCallback {

    public ItemMoveCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }
}
