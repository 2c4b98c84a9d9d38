package listener;

/** The list reached its end and wants the next page; isReload is true after a tap on the failure footer. */
public interface OnLoadMoreListener {
    void onLoadMore(boolean isReload);
}
