package v4;

/** The same as ItemTouchHelperCallback, under the name some screens use. */
public class ItemTouchCallback extends ItemTouchHelperCallback {

    public ItemTouchCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }
}
