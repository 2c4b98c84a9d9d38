/*
 * Shows the user's custom emoji images from the emoji_maker folder under the picture base path in
 * a five-column grid, with a tile for the emoji maker at the top. lazyLoad, pull-to-refresh, a
 * RefreshCustomEmojiEvent on EventBus and a local "emoji_maker" broadcast all call loadData.
 * loadData runs fetchEmojis on the io scheduler and hands the built list to the adapter on the
 * main thread. The list holds the maker tile (type 4), then a title (type 1), then image items
 * (type 2) sorted by name. The same type values pick both the item layout and the span size.
 * Tapping an item shares its file or opens the maker, and a long press opens DeleteImageActivity.
 */
package com.lorrelix.fragment.emoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorrelix.api.model.RefreshCustomEmojiEvent;
import com.lorrelix.baseapp.AppAnalytics;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.BaseViewHolder2;
import com.lorrelix.baselibrary.base.LazyFragment;
import com.lorrelix.baselibrary.base.MultiTypeAdapter;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.expressmaker.ExpressMkrActivity;
import com.lorrelix.pic.DeleteImageActivity;
import com.lorrelix.pic.model.CustomEmojiItem;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.ExpressSortUtilKt;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.imagelibrary.ImageLoader;
import com.lorrelix.util.RtlUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomEmojiFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key that newInstance writes the type under and readArguments reads it back from.
     */
    private static final String ARG_TYPE_KEY = "AHSDFHU";
    public static final String TYPE_EMOJI_TAG = "TYPE_EMOJI";
    /**
     * If getArguments() is null, readArguments catches the exception and this default stays; if
     * the key is absent, Bundle.getString returns null and replaces it.
     */
    private String type = TYPE_EMOJI_TAG;

    private CustomEmojiAdapter adapter;
    private RtlGridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Latest loadData subscription; it is also handed to RxUtils, and onDestroy disposes it.
     */
    private Disposable disposable;

    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Passed to FileProvider.getUriForFile in shareImage; FileProvider throws if no provider with
     * this authority covers the file's path, and shareImage catches that.
     */
    private static final String FILE_PROVIDER_AUTHORITY = "com.lorrelix.softkeyboard.iraq.gif";
    /**
     * Built together with the receiver, then reused each time onViewCreated registers it again.
     */
    private IntentFilter intentFilter;


    /**
     * Each item's getType value is its view type: 1 is a title, 2 an image, 3 an empty cell, 4 the
     * maker header, and anything else falls back to the grid cell layout.
     */
    public static class CustomEmojiAdapter extends MultiTypeAdapter<CustomEmojiItem> {

        public CustomEmojiAdapter(Context context, List<CustomEmojiItem> mData, boolean openLoadAnimation) {
            super(context, mData, openLoadAnimation);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            if (viewType == 1) {
                return R.layout.custom_emoji_title;
            }
            if (viewType == 4) {
                return R.layout.emoji_maker_list_head;
            }
            if (viewType == 3) {
                return R.layout.custom_empty_grid;
            }
            return R.layout.custom_emoji_grid;
        }

        @Override
        protected void convert(BaseViewHolder2 helper, CustomEmojiItem item, int position, int viewType) {
            if (viewType == 1) {
                TextView imageView = (TextView) helper.getView(R.id.title);
                imageView.setText(item.getTitleName());
            } else if (viewType == 2) {
                ImageView imageView = (ImageView) helper.getView(R.id.image);
                CustomEmojiItem.ImageItem imageItem = item.getImageItem();
                if (imageItem.getType() == 0) {
                    ImageLoader.displayUrl(mContext, imageItem.getUrl(), R.drawable.custom_emoji_placeholder, imageView);
                } else if (imageItem.getType() == 1) {
                    ImageLoader.displayFile(mContext, new File(imageItem.getPath()), R.drawable.custom_emoji_placeholder, imageView);
                }

            }
        }

        @Override
        protected int getItemViewType2(int position, CustomEmojiItem dataType) {
            // Positions at or past the end of datas get 10002 instead of an item type, and
            // getSpanSize gives that value a full row.
            if (datas != null && datas.size() > position) {
                return datas.get(position).getType();
            }

            return 10002;
        }
    }

    public static CustomEmojiFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_KEY, type);
        CustomEmojiFragment fragment = new CustomEmojiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Five columns, mirrored when RtlUtils reports a right-to-left layout.
        layoutManager = new RtlGridLayoutManager(getActivity(), 5);
        layoutManager.setRtl(RtlUtils.isRtl());
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; loadData fills it through setNewData.
        adapter = new CustomEmojiAdapter(BaseApp.instance, null, false);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.keyboard_primary_color));
        refreshLayout.setOnRefreshListener(this);
        // Inflated against the recycler's parent only for layout params; attachToRoot is false so
        // the adapter decides where it goes.
        View emptyView = LayoutInflater.from(BaseApp.instance).inflate(R.layout.empty_layout, (ViewGroup) recyclerView.getParent(), false);

        adapter.setEmptyView(emptyView);
        adapter.setLoadingView(R.layout.load_loading_layout);
        adapter.setLoadFailView(R.layout.load_fail_layout);
        adapter.setLoadEndView(R.layout.load_end_layout);
        // All items come from one load, so loadMore only resets the load-more state.
        adapter.setOnLoadMoreListener(CustomEmojiFragment.this::loadMore);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles (1), the header (4) and unknown types fill a whole row; images (2) and
                // empty cells (3) take one column. For a header, a title and seven images this
                // gives rows of 1, 1, 5 and 2 cells.
                int viewType = adapter.getItemViewType(position);
                if (viewType == 1) {
                    return layoutManager.getSpanCount();
                }
                if (viewType == 4) {
                    return layoutManager.getSpanCount();
                }

                if (viewType == 2) {
                    return 1;
                }
                if (viewType == 3) {
                    return 1;
                }
                return layoutManager.getSpanCount();
            }
        });

        adapter.setOnItemClickListener((holder, item, position, viewType) -> {
            shareImage(holder, item, position, viewType);
        });

        adapter.setOnItemLongClickListener((holder, item, position, viewType) -> {
            openDeleteImage(holder, item, position, viewType);
        });
    }

    private void loadMore(boolean isReload) {
        adapter.resetLoadMore();
    }

    /**
     * The maker tile opens ExpressMkrActivity. Other items turn their file into a content URI and
     * send it with ACTION_SEND as image/png. Any failure, such as a path outside the provider's
     * roots or no activity to handle the send, is printed and ignored.
     */
    private void shareImage(BaseViewHolder2 holder, CustomEmojiItem item, int position, int viewType) {
        CustomEmojiItem.ImageItem imageItem = item.getImageItem();
        if (imageItem == null) {
            return;
        }

        // This file name marks the maker tile that fetchEmojis adds first.
        if ("emoji_maker_28988323688888.png".equals(imageItem.getName())) {
            AppAnalytics.getInstance().trackEmojiMakerClick(BaseApp.instance);
            ExpressMkrActivity.start(getContext(), false);
            return;
        }

        try {
            // A content URI is needed because a raw file path can't be read by the receiving app.
            Uri contentUri = FileProvider.getUriForFile(BaseApp.instance, FILE_PROVIDER_AUTHORITY, new File(imageItem.getPath()));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.setType("image/png");
            // NEW_TASK lets the share start even if the context in use is not an activity.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long press on any image except the maker tile opens DeleteImageActivity with DATA_KEY set to
     * 2; any exception while starting it is dropped.
     */
    private void openDeleteImage(BaseViewHolder2 holder, CustomEmojiItem item, int position, int viewType) {
        CustomEmojiItem.ImageItem imageItem = item.getImageItem();
        if (imageItem == null) {
            return;
        }
        if ("emoji_maker_28988323688888.png".equals(imageItem.getName())) {
            return;
        }

        try {
            Intent intent = new Intent(getContext(), DeleteImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DATA_KEY", 2);
            getActivity().startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Sorts by file name through compareExpress with mode 2; every item sorted here is type 2 and
     * carries an image item.
     */
    private static int compareByName(CustomEmojiItem a, CustomEmojiItem b) {
        return ExpressSortUtilKt.compareExpress(a.getImageItem().getName(), b.getImageItem().getName(), 2);
    }

    /**
     * Runs on the io thread and reports through the emitter: one onNext with the full list and
     * then onComplete, or onError. The maker folder must exist and hold info.json, so on the first
     * run it is built from the bundled emoji_maker.zip asset.
     */
    private void fetchEmojis(ObservableEmitter<List<CustomEmojiItem>> emitter) throws Exception {
        List<CustomEmojiItem> itemList = new ArrayList<>();
        FileReader fileReader = null;
        try {
            String basePath = PicPathUtils.getBasePath(BaseApp.instance) + "/emoji_maker";
            File file = new File(basePath);

            // A plain file at this path would block mkdirs, so it is deleted first.
            if (file.isFile()) {
                file.delete();
            }
            // Unzips only when the folder is absent; an existing folder is used as it is.
            if (!file.exists()) {
                file.mkdirs();
                InputStream inputStream = BaseApp.instance.getAssets().open("emoji_maker" + ".zip");
                ZipUtils.unzip(inputStream, PicPathUtils.getBasePath(BaseApp.instance), true);
            }

            //填加制作入口
            File emojiMakerFile = new File(PicPathUtils.getBasePath(BaseApp.instance),
                    "emoji_maker" + File.separator + "emoji_maker_28988323688888.png");
            CustomEmojiItem.ImageItem emojiMakerIcon = new CustomEmojiItem.ImageItem(
                    emojiMakerFile.getName(), emojiMakerFile.getAbsolutePath());
            itemList.add(new CustomEmojiItem(4, emojiMakerIcon));

            // A missing or unparsable info.json throws, and the outer catch turns that into
            // onError, so no list is shown.
            String jsonFilePath = PicPathUtils.getBasePath(BaseApp.instance) + "/emoji_maker/info.json";
            fileReader = new FileReader(jsonFilePath);
            GifAlbum emojiMakerAlbum = JsonUtils.getInstance().fromJson(fileReader, GifAlbum.class);
            emojiMakerAlbum.setStatus(2);

            String folderPath = PicPathUtils.getBasePath(BaseApp.instance) + "/emoji_maker/";
            File folder = new File(folderPath);
            if (!folder.exists()) {
                emitter.onError(new Exception("folder not exists"));
                return;
            }
            File[] files = folder.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory.
            if (files == null) {
                emitter.onError(new Exception("folder image null"));
                return;
            }
            List<CustomEmojiItem> tmpList = new ArrayList<>();

            //填加自定义表情标题
            String customMeTitle = getString(R.string.custom_me);
            CustomEmojiItem titleItem = new CustomEmojiItem(1, customMeTitle);
            titleItem.setContentList(new ArrayList<>());
            itemList.add(titleItem);
            // Keeps regular files ending in .gif, .png or .webp and skips icon.png, the maker tile
            // and 0.gif; for example a.webp is kept and notes.txt or icon.png are skipped.
            for (File file1 : files) {
                String fileName = file1.getName();
                if (!file1.isFile() || !(fileName.endsWith(".gif") || fileName.endsWith(".png") || fileName.endsWith(".webp"))
                        || "icon.png".equals(fileName) || "emoji_maker_28988323688888.png".equals(fileName)
                        || "0.gif".equals(fileName))
                    continue;

                CustomEmojiItem.ImageItem imageItem = new CustomEmojiItem.ImageItem(file1.getName(), file1.getAbsolutePath());

                tmpList.add(new CustomEmojiItem(2, imageItem));
            }

            // If the comparator throws, the error is printed and the images are still added in
            // whatever order the sort left them.
            try {
                Collections.sort(tmpList, (a, b) -> {
                    return compareByName(a, b);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemList.addAll(tmpList);
            emitter.onNext(itemList);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        } finally {
            // Runs on every path, including the early returns after onError, so the JSON reader is
            // always closed once opened.
            IoUtils.close(fileReader);
        }
    }

    /**
     * Shows the spinner, then builds the list off the main thread; onNext replaces the adapter
     * data, onError shows the load-fail view, and both onError and onComplete hide the spinner.
     */
    private void loadData() {
        refreshLayout.setRefreshing(true);
        disposable = Observable.create((ObservableEmitter<List<CustomEmojiItem>> emitter) -> {
            fetchEmojis(emitter);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<CustomEmojiItem>>() {
                    @Override
                    public void onNext(List<CustomEmojiItem> customEmojiItems) {
                        adapter.setNewData(customEmojiItems);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.showLoadFail();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                    }
                });
        // Handed to RxUtils as well so that RxUtils.clear in onDestroy covers it.
        RxUtils.addDisposable(disposable);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void readArguments() {
        try {
            // Reads back the value newInstance stored.
            type = getArguments().getString(ARG_TYPE_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_emoji_fragment;
    }

    @Override
    protected void onInitView() {
        setupViews(rootView);
    }

    @Override
    protected void lazyLoad() {
        // LazyFragment decides when this first load runs; later reloads come from refresh, events
        // and broadcasts.
        loadData();
    }

    @Override
    public void onDestroy() {
        // Disposes the current load so its callbacks can't touch views after destruction, then
        // clears what was handed to RxUtils.
        RxUtils.dispose(disposable);
        RxUtils.clear();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is unregistered once it exists. EventBus
        // is unregistered every time, pairing with the register in onViewCreated.
        if (broadcastManager != null && receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshCustomEmojiEvent event) {
        onRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            EventBus.getDefault().register(this);
            // The receiver, its filter and the broadcast manager are made only once; each
            // "emoji_maker" broadcast reloads the list.
            if (receiver == null) {
                intentFilter = new IntentFilter();
                intentFilter.addAction("emoji_maker");

                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        loadData();
                    }
                };
                broadcastManager = LocalBroadcastManager.getInstance(BaseApp.instance);
            }
            broadcastManager.registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
