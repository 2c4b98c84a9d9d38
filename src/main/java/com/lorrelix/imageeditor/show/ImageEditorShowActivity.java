/*
 * Shows a three-column grid of images to choose from for the editor: built-in images first, then
 * pages fetched through ImagePresenterImpl and appended as the user scrolls. The first cell opens
 * a dialog to pick from the gallery or take a photo instead. Whatever is chosen (a bundled
 * resource, a downloaded file, a gallery uri or a camera file) becomes a Uri. That Uri is either
 * returned to the caller with setResult when the RECHOOSE extra is true, or passed to
 * EditorImageActivity.startEditor, and then the screen finishes. Paging state lives in
 * loadedCount, which the view callbacks advance and the load-more listener reads.
 */
package com.lorrelix.imageeditor.show;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.lorrelix.areatype.util.CameraCapture;
import com.lorrelix.areatype.widget.CustomDialog;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.widgets.GridSpacingItemDecoration;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.imageeditor.EditorConfig;
import com.lorrelix.imageeditor.ImageEditorReporter;
import com.lorrelix.imageeditor.R;
import com.lorrelix.imageeditor.bean.ImageInfo;
import com.lorrelix.imageeditor.editor.EditorImageActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import config.AppVariant;

public class ImageEditorShowActivity extends BaseActivity implements ImageShowContract.ImageShowView {

    /**
     * Number of items requested per page, and also the step by which loadedCount grows after each
     * delivered page, so after two pages the next request skips 40.
     */
    private static final int PAGE_SIZE = 20;
    private LorrelixToolbar toolbar;
    private ImageShowContract.ImagePresenter presenter;
    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    /**
     * Stays 0 until the first page arrives.
     */
    private int loadedCount;
    /**
     * Request code for the gallery pick started from the dialog; onActivityResult matches it to
     * read the chosen uri.
     */
    public static final int REQUEST_PICK = 22;
    public static final String RESOURCE_SCHEME = "android.resource://";
    public static final String PATH_SEPARATOR = "/";

    /**
     * Read from the EXTRA_FROM extra in onCreate and passed unchanged to
     * EditorImageActivity.startEditor on every path that opens the editor.
     */
    private boolean fromFlag;
    public static final String EXTRA_FROM = "extra_from";

    /**
     * Created on the first camera tap and reused afterwards, so onActivityResult reads the
     * captured file from the same instance.
     */
    private CameraCapture cameraCapture;
    /**
     * Set in createCacheDir before initViews runs, and handed to CameraCapture as the folder for
     * captured photos.
     */
    private File cameraDir;

    /**
     * When true, the chosen image uri goes back to the caller through setResult instead of opening
     * the editor; read from the RECHOOSE extra in onCreate.
     */
    private boolean rechoose;

    /**
     * Builds the toolbar, the grid and its adapter, and wires paging and item clicks; presenter
     * must already exist because the load-more listener calls it.
     */
    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.show_recycler);
        toolbar.setTitle(getString(R.string.image_show_toolbar_title));
        toolbar.setMenuTextColor(getResources().getColor(R.color.keyboard_primary_color));
        toolbar.setTitleTypeface(EditorConfig.getTypeface());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ImageAdapter(R.layout.item_image_show);
        RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_2),
                (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_2), recyclerView));
        // These app types lay the grid out right to left
        if (AppVariant.getAppType() == 5
                || AppVariant.getAppType() == 4
                || AppVariant.getAppType() == 11) {
            layoutManager.setRtl(true);
        }
        recyclerView.setAdapter(adapter);
        // Built-in images are shown at once, before any page arrives, and fetched pages are
        // appended after them.
        adapter.setNewData(EditorConfig.getDefaultImages());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is off until the first response, so this asks for the next page, or
                // again for the first one when the tapped failure footer retries it.
                presenter.loadImages(loadedCount, PAGE_SIZE);
            }
        }, recyclerView);
        // Load-more stays off until the first response reaches onImagesLoaded or onLoadFailed, so
        // scrolling cannot start a second first-page request while the one started in onCreate is
        // still running.
        adapter.setEnableLoadMore(false);
        // Maps the adapter's loading, failure and end footer states to the views inside
        // editor_show_load.
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.editor_show_load;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_loading_layout;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_fail_layout;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_end_layout;
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first cell never selects an image; it opens the album or camera choice.
                if (position == 0) {
                    showPickDialog();
                    return;
                }
                ImageInfo info = (ImageInfo) adapter.getData().get(position);

                if (TextUtils.isEmpty(info.imageUrl)) {
                    Uri uri = Uri.parse(RESOURCE_SCHEME + getPackageName()
                            + PATH_SEPARATOR + info.resId
                    );

                    ImageEditorReporter.reportClick(ImageEditorShowActivity.this, info.getName());

                    // Same ending as the remote and activity-result paths: hand the uri back or
                    // open the editor, then finish.
                    if (rechoose) {
                        Intent intent = new Intent();
                        intent.setData(uri);
                        setResult(RESULT_OK, intent);
                    } else {
                        EditorImageActivity.startEditor(ImageEditorShowActivity.this, uri, fromFlag);
                    }
                    finish();
                    return;
                }

                ImageEditorReporter.reportClick(ImageEditorShowActivity.this, info.get_id() + "");
                // Remote images are resolved to a local File through the configured image loader
                // on the io scheduler, then turned into a file uri on the main thread, where
                // setResult or startEditor is called.
                Observable.just(info.imageUrl)
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, File>() {
                            @Override
                            public File apply(String url) {
                                return EditorConfig.getImageLoader().getImageFile(getApplicationContext(), url);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<File>() {
                            @Override
                            public void onNext(File file) {
                                Uri uri = Uri.fromFile(file);
                                if (rechoose) {
                                    Intent intent = new Intent();
                                    intent.setData(uri);
                                    setResult(RESULT_OK, intent);
                                } else {
                                    EditorImageActivity.startEditor(ImageEditorShowActivity.this, uri, fromFlag);
                                }
                                finish();
                            }

                        });

            }
        });
    }

    /**
     * Opens the screen with fromFlag false.
     */
    public static void start(Context context) {
        startWithRechoose(context, false);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen; fromFlag is stored
     * under the same key as EXTRA_FROM, and no RECHOOSE extra is set, so rechoose reads false.
     */
    public static void startWithRechoose(Context context, boolean fromFlag) {
        Intent intent = new Intent(context, ImageEditorShowActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_from", fromFlag);
        context.startActivity(intent);
    }

    /**
     * Offers album and camera sources; both deliver to onActivityResult, where the uri is handled
     * like a grid selection.
     */
    private void showPickDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.inflateViews()
                .setTitle(getString(R.string.image_show_dialog_tltle))
                .setVerticalButtons()
                .setNegativeButton(getString(R.string.image_show_dialog_album), new CustomDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(CustomDialog alertDialog, View v) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_PICK);
                        ImageEditorReporter.reportClick(ImageEditorShowActivity.this, "album");
                        return false;
                    }
                })
                .setPositiveButton(getString(R.string.image_show_dialog_camera), new CustomDialog.ButtonClickListener() {
                    @Override
                    public boolean onClick(CustomDialog alertDialog, View v) {
                        if (cameraCapture == null) {
                            cameraCapture = new CameraCapture(ImageEditorShowActivity.this, cameraDir);
                        }
                        cameraCapture.startCamera();
                        ImageEditorReporter.reportClick(ImageEditorShowActivity.this, "camera");
                        return false;
                    }
                })
                .show();
    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFailed(String error) {
        // The first failure turns load-more on so the failure footer can show; loadedCount is not
        // advanced, so a retry from that footer requests the same skip.
        if (!adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(true);
        }
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onImagesLoaded(List<ImageInfo> urls, boolean hasMore) {
        if (!adapter.isLoadMoreEnable()) {
            adapter.setEnableLoadMore(true);
        }
        // Advanced before appending so the next load-more asks for the following page; the step is
        // always PAGE_SIZE, not the number of items received.
        loadedCount += PAGE_SIZE;
        adapter.addData(urls);
        // hasMore comes from the presenter's skip + limit < total check; false shows the end
        // footer and stops further load-more calls.
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onLoadHidden() {

    }

    /**
     * Binds each ImageInfo to one grid cell through the image loader configured in EditorConfig.
     */
    class ImageAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ImageInfo, BaseViewHolder> {

        public ImageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ImageInfo item) {
            ImageView view = helper.getView(R.id.show_image);
            // Bundled images load by resource id and fit the cell; remote ones load by URL and are
            // scaled down only, both showing the shimmer colour while loading.
            if (TextUtils.isEmpty(item.imageUrl)) {
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                EditorConfig.getImageLoader().loadImageResource(getApplicationContext(), item.resId, R.color.shimmer_loading_color, view);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                EditorConfig.getImageLoader().loadImageUrl(getApplication(), item.imageUrl, R.color.shimmer_loading_color, view);
            }
        }
    }

    /**
     * Order matters: the presenter must exist before initViews wires the load-more listener, and
     * cameraDir must be set before the camera can be used; the first page is requested with
     * loadedCount 0.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        presenter = new ImagePresenterImpl(this);

        createCacheDir();

        initViews();
        presenter.loadImages(loadedCount, PAGE_SIZE);

        if (getIntent() != null){
            rechoose = getIntent().getBooleanExtra("RECHOOSE", false);
            fromFlag = getIntent().getBooleanExtra(EXTRA_FROM, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    /**
     * Builds the folder <external Pictures>/customExpress/.nomedia/<millis> and creates it if
     * absent, so each call yields a new folder. It falls back to the internal files dir when
     * reading the external path throws, for example when getExternalFilesDir returns null.
     */
    public void createCacheDir() {
        String path;

        try {
            path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "customExpress/.nomedia/";
            path = path + System.currentTimeMillis();
        } catch (Exception e) {
            path = getFilesDir().getAbsolutePath();
            path = path + File.separator + "customExpress/.nomedia/";
            path = path + System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(path)) {
            cameraDir = new File(path);
        }
        if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled pick or capture leaves this screen open for another
     * choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK:
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        // Grants read access on the picked uri to this app's package before
                        // passing it to the editor or the caller.
                        grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (rechoose) {
                            Intent intent = new Intent();
                            intent.setData(uri);
                            setResult(RESULT_OK, intent);
                        } else {
                            EditorImageActivity.startEditor(ImageEditorShowActivity.this, uri, fromFlag);
                        }
                        finish();
                    }
                    break;
                // For request code 234 the file held by cameraCapture is used; without a capture
                // instance or file nothing happens and the screen stays open.
                case 234:
                    if (cameraCapture != null) {
                        File file = cameraCapture.getFile();
                        if (file != null) {
                            Uri uri = Uri.fromFile(file);
                            if (rechoose) {
                                Intent intent = new Intent();
                                intent.setData(uri);
                                setResult(RESULT_OK, intent);
                            } else {
                                EditorImageActivity.startEditor(ImageEditorShowActivity.this, uri, fromFlag);
                            }
                            finish();
                        }
                    }
                    break;
            }
        }
    }
}
