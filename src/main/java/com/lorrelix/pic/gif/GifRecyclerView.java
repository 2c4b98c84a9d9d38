/*
 * Shows one GIF grid inside the panel. A positive categoryId pages through the server list for
 * that category, eight items per request, with load-more. Page 1 is cached to disk and replayed
 * when a first-page request fails. Any other id lists locally saved paths from preferences.
 * setupAndLoad() must run before any loading because it creates the adapter. Tapping an item
 * copies a network GIF from the image cache into an external folder on the io scheduler, then
 * sends the file through the keyboard on the main thread.
 */
package com.lorrelix.pic.gif;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.GifItemEntity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.BaseViewHolder2;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.base.MultiTypeAdapter;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.pic.model.GifImageItem;
import com.lorrelix.pic.tenor.TenorUtil;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.SkinLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import listener.OnItemClickListener;
import listener.OnLoadMoreListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class GifRecyclerView extends FrameLayout {

    /**
     * Above 0, a server category with paging. At 0 or below, the locally saved list from
     * preferences. Only -1 turns on the empty hint.
     */
    private int categoryId;
    private Context context;
    private RecyclerView recyclerView;
    private GifImageAdapter adapter;
    /**
     * Sent as the page size of every list request.
     */
    private final int pageSize = 8;
    /**
     * Backs the adapter's data. It is cleared on a fresh first page and appended on load-more.
     */
    private List<GifImageItem> items;
    /**
     * requestDisposable tracks the current list request and loadDisposable the last tap's
     * copy-and-send. cancelLoading() disposes both.
     */
    private Disposable requestDisposable, loadDisposable;
    private boolean hasMore = true;
    /**
     * Next page to request. It advances after each successful response and is set to 2 after a
     * cache replay.
     */
    private int page = 1;
    private LorrelixSoftKeyboard keyboard;
    private int loadColor = Color.parseColor("#bdbdbd");
    private TextView emptyHint;


    public GifRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public GifRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * The context must be a LorrelixSoftKeyboard, or the cast throws.
     */
    public GifRecyclerView(Context context, int categoryId, int color) {
        this(context);
        this.context = context;
        keyboard = (LorrelixSoftKeyboard) context;
        this.categoryId = categoryId;
        loadColor = color;
        initView();
    }

    private void initView() {
        // The layout is inflated straight into this FrameLayout, and setupAndLoad() finds the
        // recycler and hint inside it later.
        inflate(context, R.layout.gif_board_list, this);
        items = new ArrayList<>();
    }

    private void loadCategoryFromCache(int cateId) {
        try {
            // Reads the page-1 response that loadPage() stored under the files directory, keyed by
            // category id.
            GifItemEntity entity = (GifItemEntity) SkinLoader.readObject(context.getFilesDir().getAbsolutePath() + "/gifEntity/" + cateId);
            items.clear();
            for (int i = 0; i < entity.getList().size(); i++) {
                GifItemEntity.GifImageBean gifItem = entity.getList().get(i);
                // Type 2 marks a network item, one that the adapter loads by URL and that a tap
                // copies out of the image cache.
                GifImageItem item = new GifImageItem(2);
                item.setUrl(gifItem.getUrl());
                item.setName(gifItem.getName());
                items.add(item);
            }
            adapter.setNewData(items);
            // The cache holds only page 1, so the next load-more asks for page 2.
            page = 2;
        } catch (Exception ignore) {
        }
    }

    private void loadPage(final int cate, final int pageNum) {
        RxUtils.add(requestDisposable = ApiClient.getApi()
                .getGifList(cate, pageNum, pageSize, 590)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GifItemEntity>() {
                    @Override
                    public void onNext(GifItemEntity list) {
                        List<GifImageItem> itemList = new ArrayList<>();
                        // A first page replaces the list. Later pages are checked with
                        // items.contains, which relies on GifImageItem's equals, so entries
                        // already shown are not added twice.
                        if (pageNum == 1) {
                            items.clear();
                        }
                        for (int i = 0; i < list.getList().size(); i++) {
                            GifItemEntity.GifImageBean gifItem = list.getList().get(i);
                            GifImageItem item = new GifImageItem(2);
                            item.setUrl(gifItem.getUrl());
                            item.setName(gifItem.getName());
                            if (!items.contains(item))
                                itemList.add(item);
                        }
                        items.addAll(itemList);
                        if (pageNum == 1) {
                            try {
                                // Only page 1 is written to disk, as the fallback for
                                // loadCategoryFromCache().
                                SkinLoader.writeObject(list, context.getFilesDir().getAbsolutePath() + "/gifEntity/" + cate);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            adapter.setNewData(itemList);
                        } else {
                            adapter.setLoadMoreData(itemList);
                        }
                        // The counter advances even for an empty page. For example, if page 3
                        // returns nothing, page becomes 4, hasMore turns false and the load-end
                        // footer shows.
                        page = pageNum + 1;

                        if (list.getList().size() == 0) {
                            hasMore = false;
                            adapter.loadEnd();
                        } else {
                            hasMore = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed first page falls back to the disk copy. A failed later page
                        // shows the retry footer and leaves page unchanged.
                        if (pageNum == 1) {
                            loadCategoryFromCache(cate);
                        } else {
                            adapter.loadFailed();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void loadRecent() {

        // Entries are local file paths joined by "~" in one preference string. Type 1 items are
        // loaded from disk.
        String urls = PrefUtils.getString(context, "RECENT_IMAGE", "");
        if (!TextUtils.isEmpty(urls)) {
            StringTokenizer tokenizer = new StringTokenizer(urls, "~");
            while (tokenizer.hasMoreTokens()) {
                try {
                    String path = tokenizer.nextToken();
                    GifImageItem item = new GifImageItem(1);
                    item.setPath(path);
                    items.add(item);
                } catch (Exception ignore) {
                }
            }

            // The recent list has no paging, so load-end is shown at once. An empty preference
            // leaves the adapter's data untouched.
            adapter.setNewData(items);
            adapter.loadEnd();
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The trailing separator stops a sibling such as ".nomedia2" from matching ".nomedia".
     * Canonical paths resolve ".." segments, so a name that leads outside the directory fails the
     * check.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops pending list requests and copies so their callbacks do not touch a detached view.
        cancelLoading();
    }

    /**
     * Reloads the saved local paths into the list. It assumes setupAndLoad() has already created
     * the adapter.
     */
    public void refresh() {
        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.loadRecent();
    }

    public void cancelLoading() {
        RxUtils.dispose(requestDisposable);
        RxUtils.dispose(loadDisposable);
        // After disposing its own two streams, this also clears whatever RxUtils has collected,
        // including subscriptions registered by other views.
        RxUtils.clear();
    }

    /**
     * Runs when the pager selects this page. The guard skips it once the page holds items; while
     * items is empty it rebuilds the layout manager and adapter and starts loading again.
     */
    public void setupAndLoad() {
        if (recyclerView != null && items.size() != 0) {
            return;
        }
        recyclerView = findViewById(R.id.recyclerView);
        emptyHint = findViewById(R.id.empty_text_hint);
        emptyHint.setTextColor(loadColor);
        boolean isLand = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Three columns in landscape, two in portrait.
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(context, isLand ? 3 : 2);
        layoutManager.setRtl(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new GifImageAdapter(BaseApp.instance, null, true);
        // The load-more hook, footers and empty view exist only for server categories. The saved
        // list loads in one step.
        if (categoryId > 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);
            view.setBackgroundColor(Color.TRANSPARENT);
            adapter.setEmptyView(view);
            adapter.setLoadingView(R.layout.load_loading_layout);
            adapter.setLoadFailedView(R.layout.load_fail_layout);
            adapter.setLoadEndView(R.layout.load_end_layout);
            //上拉加载
            adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(boolean isReload) {
                    if (hasMore) {
                        loadPage(categoryId, page);
                    } else {
                        adapter.loadEnd();
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener<GifImageItem>() {
            @Override
            public void onItemClick(BaseViewHolder2 viewHolder, final GifImageItem imageItem, int position, int viewType) {
                // The copy runs on the io scheduler, and the send is posted back to the main
                // thread.
                loadDisposable = Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                try {
                                    if (imageItem.getType() == 2) {
                                        //拷贝图片
                                        File imageFile = ImageLoader.getCachedFile(context, imageItem.getUrl());
                                        // The extension is whatever follows the last '.' in the
                                        // URL: ".../a/b.gif" gives "gif". A URL with no dot yields
                                        // the whole URL as the extension.
                                        String suffix = imageItem.getUrl().substring(imageItem.getUrl().lastIndexOf(".") + 1);
                                        String nomedia = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/gifNet/.nomedia/";
                                        String newPath = nomedia + imageItem.getName() + "." + suffix;
                                        File file = new File(newPath);
                                        // The item name comes from the server and becomes part of
                                        // the file name, so a name whose path resolves outside the
                                        // folder fails the copy.
                                        if (!isInsideDir(new File(nomedia), file)) {
                                            throw new IOException("Invalid gif file name: " + imageItem.getName());
                                        }
                                        file.getParentFile().mkdirs();
                                        // The file is copied only when the image cache already
                                        // holds it. Otherwise the item keeps its previous path.
                                        if (imageFile.exists()) {
                                            InputStream fis = new FileInputStream(imageFile);
                                            FileOutputStream fos = null;
                                            try {
                                                fos = new FileOutputStream(file);

                                                byte[] buf = new byte[4096];
                                                int len;
                                                while ((len = fis.read(buf)) != -1) {
                                                    fos.write(buf, 0, len);
                                                }
                                            } finally {
                                                fis.close();
                                                if (fos != null) {
                                                    fos.close();
                                                }
                                            }
                                            // Sending works from the copied file's path, not the
                                            // cached file.
                                            imageItem.setPath(newPath);
                                        }
                                    }
                                    e.onNext(imageItem);
                                    e.onComplete();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // An error reaches the empty onError, so a failed copy sends
                                    // nothing.
                                    e.onError(ex);
                                }

                            }
                        }).
                        subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribeWith(new DisposableObserver<Object>() {
                            @Override
                            public void onNext(Object item) {
                                try {
                                    // For type 1 items this is the saved path as it is. For type 2
                                    // it is the copy made above.
                                    Gif gif = new Gif(new File(imageItem.getPath()));
                                    keyboard.sendGif(gif, true);
                                    if (imageItem != null && imageItem.getName() != null) {
                                        new EventTracker(context)
                                                .setEvent("GifEvent")
                                                .addParam("name", imageItem.getName())
                                                .addParam("sendTo", keyboard.getEditorPackageName())
                                                .send();
                                    }
                                    // Records the sent path. Any failure in sending or logging is
                                    // swallowed.
                                    TenorUtil.saveGifUrl(imageItem.getPath());
                                } catch (Exception ignore) {
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                // Registering with RxUtils lets cancelLoading() dispose it through RxUtils.clear()
                // as well.
                RxUtils.add(loadDisposable);
            }
        });

        if (categoryId > 0) {
            loadPage(categoryId, 1);
        } else {
            loadRecent();
        }

        // The check runs right after loading starts. Only the saved list fills items
        // synchronously, so only it can show the hint correctly here.
        if (categoryId == -1) {
            if (items.isEmpty()) {
                emptyHint.setVisibility(VISIBLE);
            } else {
                emptyHint.setVisibility(INVISIBLE);
            }
        } else {
            emptyHint.setVisibility(INVISIBLE);
        }
    }

    public class GifImageAdapter extends MultiTypeAdapter<GifImageItem> {
        public GifImageAdapter(Context context, List<GifImageItem> datas, boolean isOpenLoadMore) {
            super(context, datas, isOpenLoadMore);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.gif_image_item;
        }

        @Override
        protected void convert(BaseViewHolder2 holder, final GifImageItem data, int position, int viewType) {
            // The item background uses loadColor as a placeholder until the image draws.
            holder.itemView.setBackgroundColor(loadColor);
            ImageView imageView = holder.getView(R.id.gif_image);
            final ProgressBar progressBar = holder.getView(R.id.progressbar);
            // Network items are loaded by URL, and each result is logged as success or failure.
            // Local items load from their file. Both hide the spinner either way.
            if (data.getType() == 2) {
                ImageLoader.loadUrl(mContext, data.getUrl(), imageView, new ImageLoader.LoadListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        new EventTracker(mContext)
                                .setEvent("GifEvent")
                                .addParam("NetImageResult", "success")
                                .send();
                        progressBar.setVisibility(GONE);
                    }

                    @Override
                    public void onFailed() {
                        new EventTracker(mContext)
                                .setEvent("GifEvent")
                                .addParam("NetImageResult", "failed")
                                .send();
                        progressBar.setVisibility(GONE);
                    }
                });
            } else {
                ImageLoader.loadFile(mContext, new File(data.getPath()), imageView, new ImageLoader.LoadListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        progressBar.setVisibility(GONE);
                    }

                    @Override
                    public void onFailed() {
                        progressBar.setVisibility(GONE);
                    }
                });
            }
        }

        @Override
        protected int getItemViewType2(int position, GifImageItem item) {
            // Every item shares one layout, so the adapter always reports a single view type.
            return 0;
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);
            BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
            ImageView target = viewHolder.getView(R.id.gif_image);
            if (target != null) {
                // Stops any pending load for the recycled view so it cannot land in a rebound
                // holder.
                ImageLoader.clear(target);
            }
        }

    }
}
