package com.lorrelix.baselibrary.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.baselibrary.BaseViewHolder2;

import java.util.ArrayList;
import java.util.List;

import listener.OnLoadMoreListener;

/**
 * A RecyclerView adapter of a data list with an optional load-more footer: when the footer comes
 * into view the listener is asked for the next page; it shows the loading, failure (tap to retry)
 * or end view. With no data an empty view is shown instead. Subclasses give each item's type
 * (getItemViewType2) and bind it.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_FOOTER = 10001;
    public static final int TYPE_EMPTY = 10003;

    private static final int STATE_LOADING = 0;
    private static final int STATE_FAILED = 1;
    private static final int STATE_END = 2;

    protected final Context context;
    protected final Context mContext;
    protected List<T> datas;
    private final boolean openLoadMore;
    private OnLoadMoreListener loadMoreListener;
    private View emptyView;
    private int loadingLayout;
    private int failLayout;
    private int endLayout;
    private int loadState = STATE_LOADING;
    private boolean loading;

    public BaseAdapter(Context context, List<T> datas, boolean isOpenLoadMore) {
        this.context = context;
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.openLoadMore = isOpenLoadMore;
    }

    /** The type of the item at the position; 0 unless a subclass says otherwise. */
    protected int getItemViewType2(int position, T data) {
        return 0;
    }

    protected boolean supportsViewType(int viewType) {
        return viewType != TYPE_FOOTER && viewType != TYPE_EMPTY;
    }

    private boolean showsEmpty() {
        return datas.isEmpty() && emptyView != null;
    }

    private boolean showsFooter() {
        return openLoadMore && !datas.isEmpty() && loadMoreListener != null;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return datas.size() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        if (position >= datas.size()) {
            return TYPE_FOOTER;
        }
        return getItemViewType2(position, datas.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return BaseViewHolder2.create(emptyView);
        }
        return BaseViewHolder2.create(new FrameLayout(context));
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getItemViewType() == TYPE_FOOTER) {
            showFooter((FrameLayout) holder.itemView);
            if (loadState == STATE_LOADING) {
                requestMore(false);
            }
        }
    }

    private void showFooter(FrameLayout footer) {
        footer.removeAllViews();
        int layout = loadState == STATE_FAILED ? failLayout : loadState == STATE_END ? endLayout : loadingLayout;
        if (layout != 0) {
            View view = LayoutInflater.from(context).inflate(layout, footer, false);
            footer.addView(view);
            if (loadState == STATE_FAILED) {
                view.setOnClickListener(v -> {
                    loadState = STATE_LOADING;
                    showFooter(footer);
                    requestMore(true);
                });
            }
        }
    }

    private void requestMore(boolean isReload) {
        if (!loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMore(isReload);
        }
    }

    private void notifyFooter() {
        if (showsFooter()) {
            notifyItemChanged(datas.size());
        }
    }

    public void setNewData(List<T> data) {
        datas = data == null ? new ArrayList<>() : data;
        loading = false;
        loadState = STATE_LOADING;
        notifyDataSetChanged();
    }

    /** Appends a page. */
    public void setLoadMoreData(List<T> data) {
        loading = false;
        if (data != null && !data.isEmpty()) {
            int start = datas.size();
            datas.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /** No more pages: the footer shows the end view. */
    public void loadEnd() {
        loading = false;
        loadState = STATE_END;
        notifyFooter();
    }

    /** The page failed: the footer shows the failure view, which retries when tapped. */
    public void loadFailed() {
        loading = false;
        loadState = STATE_FAILED;
        notifyFooter();
    }

    public void showLoadFail() {
        loadFailed();
    }

    /** Allows pages to be asked for again. */
    public void resetLoadMore() {
        loading = false;
        loadState = STATE_LOADING;
        notifyFooter();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }

    public void setLoadingView(int layoutId) {
        this.loadingLayout = layoutId;
    }

    public void setLoadFailView(int layoutId) {
        this.failLayout = layoutId;
    }

    public void setLoadFailedView(int layoutId) {
        setLoadFailView(layoutId);
    }

    public void setLoadEndView(int layoutId) {
        this.endLayout = layoutId;
    }
}
