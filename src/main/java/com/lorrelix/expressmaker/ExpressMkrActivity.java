/*
 * Runs an editor where the user builds a custom expression image by picking items from category
 * pages and layering them onto an ExpressMakerView. Category names come from EmojiStore, and each
 * category is shown as a six-column grid in a pager. Page items arrive through the ExpressMkrModel
 * LiveData and are put into any page adapter that is still empty. A tap on an item sets a layer
 * and records the choice for that category. Photo and camera items go to a picker or the camera,
 * then to ExpressCropActivity, and the cropped image becomes layer 0. Saving cuts the view's
 * drawing cache to its content, scales it down to at most 512 pixels, writes a PNG and sends
 * analytics; back asks for confirmation once something has changed.
 */
package com.lorrelix.expressmaker;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.areatype.util.CameraCapture;
import com.lorrelix.baselibrary.RtlGridLayoutManager;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.BitmapFileUtil;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.expressmaker.widget.EmojiFontAdapter;
import com.lorrelix.expressmaker.widget.ExpressGridAdapter;
import com.lorrelix.expressmaker.widget.ExpressMakerView;
import com.lorrelix.expressmaker.widget.ExpressTabLayout;
import com.lorrelix.expressmaker.widget.RecyclerImageTabLayout;

import config.AppVariant;
import event.AlbumStatusEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExpressMkrActivity extends BaseActivity {
    public static final String EXTRA_FROM_WHERE = "FromWhere";
    /**
     * Result of the system image picker; a successful pick opens the crop screen, whose result
     * comes back under REQUEST_CROP_PHOTO.
     */
    public static final int REQUEST_PICK_PHOTO = 22;
    public static final int REQUEST_CROP_PHOTO = 23;
    public static final String KEY_CHARACTER = "character";

    public static final int REQUEST_CODE_PRIMARY = 11212;
    public static final int REQUEST_CODE_ALT = 11211;

    public static final int MODE_EMOJI = 2;
    public static final int MODE_FONT = 3;
    private ProgressBar progressBar;
    /**
     * Read from the start intent; when true, exiting posts an AlbumStatusEvent, and start() adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private boolean fromEmoji;
    private ExpressTabLayout tabLayout;
    private ExpressMakerView expressView;
    private RtlViewPager viewPager;
    private LorrelixToolbar toolbar;
    /**
     * 各页面的表情适配器
     */
    private List<ExpressItemAdapter> adapters = new ArrayList<>(12);
    /**
     * 所有创建的滑动控件
     */
    private List<RecyclerView> recyclerViews = new ArrayList<>(12);
    /**
     * One shared instance, whose count and tab icons follow the categories list.
     */
    private ExpressPagerAdapter pagerAdapter;
    private List<String> categories; // 所有页标签
    /**
     * 记录替换的内容：分类 -> 选中项
     */
    private Map<String, String> replacements = new HashMap<>();
    private androidx.appcompat.app.AlertDialog quitDialog;
    /**
     * 记录当前页面内容是否有变
     */
    private boolean contentChanged = false;
    /**
     * Created on the first camera tap with tempDir, then read again in onActivityResult to find
     * the captured file.
     */
    private CameraCapture photoHelper;
    /**
     * Per-instance working folder, passed to CameraCapture and to the crop screen as the "dir"
     * extra.
     */
    private File tempDir;
    private ExpressMkrModel model;
    /**
     * Kept so onDestroy can dispose the cropped-image save chain, which stops it from setting a
     * layer on a finished activity.
     */
    private Disposable saveDisposable;

    /**
     * Posts AlbumStatusEvent with status 2 and tag "emoji_maker" only for launches flagged
     * fromEmoji, then finishes.
     */
    private void exitWithResult() {
        if (fromEmoji) {
            EventBus.getDefault().post(new AlbumStatusEvent(2, "emoji_maker"));
        }
        finish();
    }

    /**
     * Shows the quit dialog only after some item tap has set contentChanged; once onDestroy has
     * cleared the dialog, a changed screen does nothing here.
     */
    private void onBackOrQuit() {
        if (contentChanged) {
            if (quitDialog != null) {
                quitDialog.show();
            }
        } else {
            exitWithResult();
        }
    }

    /**
     * Called by the maker view with a page index; it resets that page adapter's selection to 0,
     * and an out-of-range index or a failed cast is swallowed.
     */
    private void scrollPageToTop(int page) {
        try {
            ((ExpressGridAdapter) adapters.get(page)).setSelection(0);
        } catch (Exception e) {
        }
    }

    /**
     * Binds tabs to the pager, clears the maker view, then gives list i to page i. Pages whose
     * adapters do not exist yet are skipped by setPageItems and take their data from the LiveData
     * value in instantiateItem.
     */
    private void onCategoriesLoaded(List<List<String>> categories) {
        tabLayout.setUpWithViewPager(viewPager);
        expressView.reset();
        for (int i = 0; i < categories.size(); i++) {
            setPageItems(i, categories.get(i));
        }
    }

    /**
     * A null context returns without starting anything; the flag is stored as an extra and read
     * back in onCreate.
     */
    public static void start(Context context, boolean fromEmoji) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ExpressMkrActivity.class);
        if (fromEmoji) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_FROM_WHERE, fromEmoji);
        context.startActivity(intent);
    }

    /**
     * Hides the progress bar on every call, even one that is then ignored, and fills only an
     * ExpressGridAdapter that has no items yet. For example, if instantiateItem already filled
     * page 2, a later list for page 2 is dropped.
     */
    public void setPageItems(int page, List<String> items) {
        try {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // Guards against lists that arrive before the page's adapter has been created by
            // instantiateItem.
            if (items == null || page < 0 || adapters == null || page >= adapters.size()) {
                return;
            }
            RecyclerView.Adapter adapter = adapters.get(page);
            if (adapter instanceof ExpressGridAdapter) {
                List<String> existingItems = ((ExpressGridAdapter) adapter).getItems();
                if (existingItems != null && !existingItems.isEmpty()) {
                    return;
                }
                ((ExpressGridAdapter) adapter).setItems(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every result that is not RESULT_OK, including a cancelled pick, shows the failure toast and
     * starts nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_PHOTO:
                    // 选择照片后，启动裁剪
                    if (data == null || data.getData() == null) {
                        return;
                    }
                    // Hands the picked content URI to the crop screen, along with the working
                    // folder when one exists.
                    Intent intent = new Intent(this, ExpressCropActivity.class);
                    intent.setData(data.getData());
                    if (tempDir != null) {
                        intent.putExtra("dir", tempDir.getAbsolutePath());
                    }
                    startActivityForResult(intent, REQUEST_CROP_PHOTO);
                    break;
                case REQUEST_CROP_PHOTO:
                    // 裁剪返回后，保存图片并显示
                    String cropPath = data.getStringExtra("image");
                    if (TextUtils.isEmpty(cropPath)) {
                        return;
                    }
                    // On an IO thread, decodes the crop requested at 400 by 400 and writes it as a
                    // millisecond-timestamped PNG under EmojiStore.rootPath plus "emojiMkr/pic/".
                    // On the main thread it then marks that path as used and sets it as layer 0.
                    saveDisposable = Observable.just(cropPath)
                            .subscribeOn(Schedulers.io())
                            .map(new Function<String, String>() {
                                @Override
                                public String apply(String path) throws Exception {
                                    Bitmap tmpBitmap = BitmapFileUtil.decodeBitmap(path, 400, 400);
                                    File pngFile = new File(EmojiStore.rootPath, "emojiMkr/pic/");
                                    if (!pngFile.exists()) {
                                        pngFile.mkdirs();
                                    }
                                    long timeStamp = System.currentTimeMillis();
                                    BitmapFileUtil.saveBitmap(pngFile, timeStamp + ".png", tmpBitmap);
                                    // saveBitmap takes a folder and a name, so the full path is
                                    // rebuilt here to return the written file.
                                    pngFile = new File(pngFile, timeStamp + ".png");
                                    return pngFile.getAbsolutePath();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new io.reactivex.observers.DisposableObserver<String>() {
                                @Override
                                public void onNext(String value) {
                                    EmojiStore.markUsed(value);
                                    expressView.setLayer(0, value);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any decode or write failure ends in the same failure toast
                                    // used for non-OK results.
                                    ToastUtils.showText(ExpressMkrActivity.this, getString(com.lorrelix.areatype.R.string.opera_fail));
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                // Per the existing comment this is the camera return; unlike a pick, the captured
                // File is passed as "extra_photo" and no data URI is used.
                case 234:
                    // 拍照返回后，启动裁剪
                    if (photoHelper != null) {
                        File imageFile = photoHelper.getFile();
                        if (imageFile != null) {
                            Intent crop = new Intent(this, ExpressCropActivity.class);
                            crop.putExtra("extra_photo", imageFile);
                            if (tempDir != null) {
                                crop.putExtra("dir", tempDir.getAbsolutePath());
                            }
                            startActivityForResult(crop, REQUEST_CROP_PHOTO);
                        }
                    }
                    break;
                default:
                    // Unhandled request codes go to the base class, but only when the result was
                    // OK.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            ToastUtils.showText(this, getString(com.lorrelix.areatype.R.string.opera_fail));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_maker_layout);
        model = new ViewModelProvider(this).get(ExpressMkrModel.class);
        fromEmoji = getIntent().getBooleanExtra(EXTRA_FROM_WHERE, false);
        new EventTracker(this).setEvent("CustomExpression").addParam("enter", "进入").send();
        // Runs before any view setup so that tempDir exists before a camera or crop request can
        // use it.
        prepareTempDir();
        toolbar = findViewById(R.id.express_make_toolbar);
        tabLayout = findViewById(R.id.express_tab);
        viewPager = findViewById(R.id.express_page);

        // For app variant types 5, 11 and 4 the pager and tabs are mirrored; instantiateItem
        // repeats the same check for each grid.
        if (AppVariant.getType() == 5 || AppVariant.getType() == 11 || 4 == AppVariant.getType()) {
            viewPager.setRtl(true);
            tabLayout.setRtl(true);
        }
        expressView = findViewById(R.id.express_show);
        progressBar = findViewById(R.id.express_progress_bar);
        expressView.setTextVisible(View.GONE);
        // The maker view reports a page index, which scrollPageToTop uses as an index into
        // adapters.
        expressView.setListener(page -> scrollPageToTop(page));
        // Categories must be loaded before the pager adapter is attached, because getCount and
        // instantiateItem read this list.
        categories = EmojiStore.getCategories();
        pagerAdapter = new ExpressPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to 20 pages on each side of the current one alive, so they are destroyed and
        // rebuilt less often.
        viewPager.setOffscreenPageLimit(20);
        if (AppVariant.getType() == 9) {
            toolbar.setTitleTypeface(Typeface.DEFAULT);
        }
        toolbar.setTitle(getString(R.string.express_title));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the toolbar arrow through the dispatcher, so it takes the same
                // confirm-or-exit path as the system back button.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        toolbar.setMenuText(getString(R.string.save));
        toolbar.setMenuTextColor(getResources().getColor(R.color.save_text_color));
        toolbar.setOnMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExpression();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // adapters grows only as pages are instantiated, so a selected page may have no
                // entry yet.
                if (position < 0 || position >= adapters.size()) {
                    return;
                }

                RecyclerView.Adapter adapter = adapters.get(position);
                // Refreshes the page and scrolls to its selected item; any failure in the scroll
                // step is ignored.
                adapter.notifyDataSetChanged();
                try {
                    RecyclerView recyclerView = recyclerViews.get(position);
                    recyclerView.scrollToPosition(((ExpressItemAdapter) adapter).getSelectedIndex());
                } catch (Exception e) {
                }
            }
        });

        // The negative button discards the changes and exits; the positive button saves first and
        // then exits.
        quitDialog = new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(getString(R.string.quit_ensure))
                .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exitWithResult();
                    }
                })
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        saveExpression();
                        exitWithResult();
                    }
                })
                .create();


        // Delivered lists go through onCategoriesLoaded, and only page adapters that are still
        // empty accept them.
        model.getCategoryItems().observe(this, list -> onCategoriesLoaded(list));

        // Enabled from the start, so every back press, toolbar arrow included, goes through
        // onBackOrQuit.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackOrQuit();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Each destroy marks this fixed face icon path under EmojiStore.rootPath as used.
        EmojiStore.markUsed(EmojiStore.rootPath + "emojiMkr/icon/face/icon-face-28988323688888.png");
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        // After this, onBackOrQuit finds no dialog and does nothing for a changed screen.
        quitDialog = null;
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds the folder from the external pictures directory and falls back to internal files when
     * that lookup throws. A millisecond timestamp gives each activity instance its own folder.
     */
    public void prepareTempDir() {
        String path = "";
        try {
            path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/customExpress" + "/.nomedia/" + System.currentTimeMillis();
        } catch (Exception e) {
            path = getFilesDir().getAbsolutePath() + "/customExpress" + "/.nomedia/" + System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(path)) {
            tempDir = new File(path);
        }
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

    // 保存表情
    public void saveExpression() {
        // Captures the maker view as it is shown, without selection or borders, and cuts it to the
        // content rectangle given by getSize. The cut is widened by a padding and scaled to fit
        // within 512 by 512 before being written to EmojiStore.savePath.
        try {
            // Turning the cache off and on again around the clearing calls makes the snapshot show
            // the view without selection handles or borders.
            expressView.setDrawingCacheEnabled(false);
            expressView.clearSelection();
            expressView.hideBorders();
            expressView.setDrawingCacheEnabled(true);
            Bitmap bitmap = expressView.getDrawingCache();
            Rect rect = expressView.getSize();
            int padding = (int) getResources().getDimension(R.dimen.bitmap_padding);
            // The first page adapter's selected index picks the padding: index 0 or 1 uses none,
            // and any other uses bitmap_padding.
            int mode = adapters.get(0).getSelectedIndex();
            if (mode == 0 || mode == 1) {
                padding = 0;
            }
            // Padding is clamped to the bitmap; with left 10 and padding 20, left becomes 0
            // instead of -10.
            rect.left = Math.max(0, rect.left - padding);
            rect.top = Math.max(0, rect.top - padding);
            rect.right = Math.min(bitmap.getWidth(), rect.right + padding);
            rect.bottom = Math.min(bitmap.getHeight(), rect.bottom + padding);
            // 超过512*512时等比例缩小

            Matrix matrix = new Matrix();
            float imgWidth = rect.right - rect.left;
            float imgHeight = rect.bottom - rect.top;
            float sx = 1f, sy = 1f;
            // Uses the smaller ratio for both axes, so the aspect ratio holds. For example, 800 by
            // 400 gives 0.64 and 1.28, so 0.64 is used and the output is 512 by 256.
            if (imgWidth > 512 || imgHeight > 512) {
                sx = 512f / imgWidth;
                sy = 512f / imgHeight;
                sx = sx < sy ? sx : sy;
                sy = sx;
            }
            matrix.setScale(sx, sy);
            // The matrix scales the cut region as it is copied; false turns off filtering.
            bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, matrix, false);
            File saveDir = new File(EmojiStore.savePath);
            // Files are named emoji_maker_ plus milliseconds, so each save makes a new file.
            File saveFile = new File(saveDir, "emoji_maker" + '_' + System.currentTimeMillis() + ".png");
            BitmapFileUtil.writeBitmap(bitmap, saveFile, true);
            ToastUtils.showRes(this, R.string.expression_save_success);
            // Refreshes the store so the new file can be listed.
            EmojiStore.refresh(getApplicationContext());
            new EventTracker(this).setEvent("CustomExpression").addParam("save", "保存").send();
            // An extra event is sent only when the text layer is visible at save time.
            if (expressView.getTextVisibility() == View.VISIBLE) {
                new EventTracker(this).setEvent("CustomExpression").addParam("font", "文字").send();
            }


            // Each recorded category/choice pair becomes an analytics parameter. Photo, camera and
            // delete choices are skipped, and so is the character entry while it still holds the
            // default click_add_text string.
            if (replacements.size() > 0) {
                Set<Map.Entry<String, String>> entries = replacements.entrySet();
                EventTracker tracker = new EventTracker(this).setEvent("CustomExpressionSpec");
                for (Map.Entry<String, String> entry : entries) {
                    String value = entry.getValue();
                    if (value.contains("delete") || value.contains("photo") || value.contains("camera")) {
                        continue;
                    }

                    if (KEY_CHARACTER.equals(entry.getKey()) && getString(R.string.click_add_text).equals(entry.getValue())) {
                        continue;
                    }

                    tracker.addParam(entry.getKey(), value);
                }
                tracker.send();
            }
            // Exits only after the whole save and tracking succeed; any exception shows the
            // failure toast and leaves the editor open.
            exitWithResult();
        } catch (Exception e) {
            ToastUtils.showRes(this, R.string.expression_save_failed);
        }
    }

    /**
     * Builds one RecyclerView page per category and supplies each tab's icon. Adapter and view are
     * appended to adapters and recyclerViews as the page is created.
     */
    public class ExpressPagerAdapter extends PagerAdapter implements RecyclerImageTabLayout.ImageTabIconProvider {

        public ExpressPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return categories == null ? 0 : categories.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its RecyclerView itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView recyclerView = new RecyclerView(ExpressMkrActivity.this);
            recyclerViews.add(recyclerView);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(ExpressMkrActivity.this, 6);
            if (AppVariant.getType() == 5 || AppVariant.getType() == 11 || 4 == AppVariant.getType()) {
                layoutManager.setRtl(true);
            }
            recyclerView.setLayoutManager(layoutManager);
            // The "EMOIJ_FONT" category gets the text colour adapter; every other category gets an
            // item grid.
            if ("EMOIJ_FONT".equals(categories.get(position))) {
                EmojiFontAdapter adapter = new EmojiFontAdapter(ExpressMkrActivity.this);
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                }
                recyclerView.setAdapter(adapter);
                // Integer.MAX_VALUE hides the text and removes the character entry. Any other
                // colour shows the text in that colour and records the current text under
                // KEY_CHARACTER.
                adapter.setOnColorClickListener(new ExpressGridAdapter.OnExpressClickListener() {
                    @Override
                    public void onItemClick(int color, String font) {
                        contentChanged = true;
                        if (color != Integer.MAX_VALUE) {
                            expressView.setTextColor(color);
                            expressView.setTextVisible(View.VISIBLE);
                            replacements.put(KEY_CHARACTER, expressView.getText());
                        } else {
                            expressView.setTextVisible(View.GONE);
                            replacements.remove(KEY_CHARACTER);
                        }
                    }
                });
            } else {
                ExpressGridAdapter adapter = new ExpressGridAdapter(ExpressMkrActivity.this);
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                }
                recyclerView.setAdapter(adapter);
                // If the model has already delivered data, the page fills here; otherwise
                // onCategoriesLoaded fills it later.
                List<List<String>> datas = model.getCategoryItems().getValue();
                if (datas != null && position >= 0 && position < datas.size()) {
                    adapter.setItems(datas.get(position));
                }
                final String iconPath = categories.get(position);
                // A category path containing "face" switches the grid to MODE_EMOJI.
                if (iconPath.contains("face")) {
                    adapter.setMode(MODE_EMOJI);
                }
                adapter.setOnItemClickListener(new ExpressGridAdapter.OnExpressClickListener() {
                    @Override
                    public void onItemClick(int position, String key) {
                        // Every tap counts as a change, photo and camera taps included, so back
                        // will ask for confirmation.
                        contentChanged = true;
                        try {
                            // Photo keys open the image picker, whose result comes back under
                            // REQUEST_PICK_PHOTO.
                            if (key.contains("photo")) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setType("image/*");
                                startActivityForResult(intent, REQUEST_PICK_PHOTO);
                                // 照片
                                new EventTracker(getApplicationContext()).setEvent("CustomExpression").addParam("photo", "照片").send();
                            } else if (key.contains("camera")) {
                                // The helper is reused for later taps, so every capture shares
                                // tempDir.
                                if (photoHelper == null) {
                                    photoHelper = new CameraCapture(ExpressMkrActivity.this, tempDir);
                                }
                                photoHelper.startCamera();
                                // 拍照
                                new EventTracker(getApplicationContext()).setEvent("CustomExpression").addParam("photo", "拍照").send();
                            } else {
                                // Face keys are marked as used before "icon" is replaced, so the
                                // original path is the one recorded.
                                if (key.contains("face")) {
                                    EmojiStore.markUsed(key);
                                }
                                //替换Key的"icon"为"emoji"
                                int clickPageIdx = adapters.indexOf(adapter);
                                String needReplace = "icon";
                                String replaceWith = "emoji";
                                // Replaces every "icon" in the path; for example, "a/icon/b.png"
                                // becomes "a/emoji/b.png".
                                key = key.replace(needReplace, replaceWith);
                                // The layer index is this adapter's position in adapters, which
                                // matches the page index when pages were created in order.
                                expressView.setLayer(clickPageIdx, key);
                                // Records the last path segment of the category against the last
                                // path segment of the chosen key; these pairs become the saved
                                // analytics parameters.
                                replacements.put(iconPath.substring(iconPath.lastIndexOf(File.separator) + 1)
                                        , key.substring(key.lastIndexOf(File.separator) + 1));
                            }
                        } catch (Exception e) {
                            // Any exception while handling a tap closes the editor instead of
                            // leaving it half updated.
                            exitWithResult();
                        }
                    }
                });
            }

            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public View getTabIcon(int position) {
            try {
                ImageView imageView = new ImageView(ExpressMkrActivity.this);
                imageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                if ("EMOIJ_FONT".equals(categories.get(position))) {
                    imageView.setImageResource(R.drawable.express_front);
                } else {
                    EmojiStore.imageLoader.load(ExpressMkrActivity.this, categories.get(position), imageView);
                }
                return imageView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
