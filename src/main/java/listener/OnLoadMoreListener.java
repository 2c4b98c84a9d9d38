package listener;

/** Asked for the next page of a list; isReload is true when a failed page is asked for again. */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
