package v4;

/** The same as OnDragStartListener, under the name some screens use. */
public interface DragStartListener extends OnDragStartListener {
}
