/*
 * Shows a keyboard panel of expression albums: a horizontal strip of album tabs above a pager
 * holding one grid page per album, with buttons to add, cancel, sort and delete. Calling
 * setGalleryType picks the mode and asks the presenter to load albums; its callbacks all end in
 * showAlbums, which rebuilds the tabs, the grid pages and the pager, then picks the starting page.
 * Page changes and tab taps are kept in step through the pager listener, the adapter's selected
 * index and currentPage. After attachTouchHelper, dragging a tab swaps the album lists and grid
 * pages together, and the new order is saved when the view leaves its window.
 */
package com.lorrelix.pic.expression.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.EmojiconsView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.pic.DeleteGifActivity;
import com.lorrelix.pic.DeleteImageActivity;
import com.lorrelix.pic.ExpressionCallback;
import com.lorrelix.pic.expression.ExpressionManagerActivity;
import com.lorrelix.pic.expression.ExpressionStatistics;
import com.lorrelix.pic.expression.GifAlbumManager;
import com.lorrelix.pic.expression.GifGridView;
import com.lorrelix.pic.expression.GifIconInitializer;
import com.lorrelix.pic.expression.GifRecent;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.RtlUtils;
import com.lorrelix.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import v4.ItemMoveAdapter;
import v4.ItemMoveCallback;
import v4.ItemMoveViewHolder;
import analytics.EventReporter;

public class ExpressionGalleryView extends RelativeLayout implements View.OnClickListener, GalleryContract.GalleryView {

    /**
     * Log tag, used only by logMessage.
     */
    private static final String TAG = ExpressionGalleryView.class.getName();
    private EmojiconsView.OnEmojiconCancelClickedListener cancelListener;
    private RtlViewPager viewPager;
    private ImageView addButton;
    private ImageView cancelButton;
    private ImageView sortButton;
    private ProgressBar progressBar;
    /**
     * Index of the last page handled by onPageSelected; Integer.MAX_VALUE is a reset mark, so the
     * next selection of any page counts as a change.
     */
    private int currentPage;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AlbumAdapter albumAdapter;
    private ExpressionCallback keyboard;
    private GalleryContract.GalleryPresenter presenter;
    private boolean attachedToWindow;
    private Context context;
    private int galleryType;
    private ImageView deleteAllButton;
    /**
     * Albums in page order; after showAlbums this is the presenter's list, while the adapter holds
     * its own copy, so reorders must swap both.
     */
    private List<GifAlbum> albums;
    /**
     * One grid page per album, in the same order as albums; it is swapped on drag and copied into
     * the pager adapter when the drag ends.
     */
    private List<GifGridView> gifGridViews;
    private GridPagerAdapter pagerAdapter;
    /**
     * Set when a drag ends and cleared in onPageSelected when paging backwards or after a reset of
     * currentPage.
     */
    private boolean needsRefresh = false;
    /**
     * Set when a drag changes the order; onDetachedFromWindow saves albums only while it is true.
     */
    private boolean needsSave;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Skin tint for the bottom buttons and the recent tab icon; 0 means no skin was applied, and
     * the recent icon then has its tint cleared.
     */
    private int bottomColor = 0;
    /**
     * Skin colour handed to each grid page created in showAlbums, so applySkin must run before
     * albums are shown for pages to get it.
     */
    private int midColor = 0;
    private ImageView shadowImage;
    private View loadingView;
    /**
     * Album name asked for before any albums were loaded; showAlbums tries it first, and it is
     * cleared only when a match is selected.
     */
    private String pendingGifName;

    /**
     * Paddings for tab icons: the recent tab uses recentIconPadding on both sides, other tabs use
     * the horizontal and vertical pair.
     */
    int recentIconPadding = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_8);
    int iconHorizontalPadding = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
    int iconVerticalPadding = (int) DimenUtils.getDimension(R.dimen.d_6);
    private View.OnClickListener addClickListener;

    public ExpressionGalleryView(Context context) {
        super(context);
        init(context);
    }

    public ExpressionGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpressionGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Scrolls the tab strip so the tab at currentIndex and one neighbour on each side are
     * completely visible, clamped to the list ends. Example with 5 albums: index 0 gives the range
     * 0..1, index 4 gives 3..4 because 5 is clamped to the last index. When no tab is completely
     * visible yet, it uses the strip width: if the tabs up to lastItem, at d_48 each, are wider
     * than the strip it scrolls to lastItem, otherwise only RTL scrolls back to 0. With a width of
     * 0 the strip has no layout yet, so it jumps straight to currentIndex.
     */
    private void ensureItemVisible(int currentIndex) {
        int lastItem = currentIndex + 1;
        int firstItem = currentIndex - 1;
        if (firstItem < 0) {
            firstItem = 0;
        }
        if (lastItem > albums.size() - 1) {
            lastItem = albums.size() - 1;
        }
        // A negative position means no tab is completely visible, so the visible range can't be
        // compared.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() < 0) {
            int parentWidth = recyclerView.getWidth();
            if (parentWidth > 0) {
                int contentWidth = (lastItem + 1) * (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_48);
                if (contentWidth > parentWidth) {
                    recyclerView.scrollToPosition(lastItem);
                } else {
                    if (RtlUtils.isRtl()) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            } else {
                //parentWidth 不大于0，说明还未布局，直接滚动到当前位置
                recyclerView.scrollToPosition(currentIndex);
            }
        } else if (firstItem < layoutManager.findFirstCompletelyVisibleItemPosition()) {
            recyclerView.scrollToPosition(firstItem);
        } else if (lastItem > layoutManager.findLastCompletelyVisibleItemPosition()) {
            recyclerView.scrollToPosition(lastItem);
        }
    }

    /**
     * Shared by all constructors: creates the presenter bound to this view, inflates the layout
     * into this RelativeLayout, wires the four buttons to onClick and sets up the tab strip and
     * pager listener. The adapter starts on the same empty list as albums; showAlbums later fills
     * it with a copy of the loaded albums.
     */
    private void init(Context context) {
        this.context = context;
        presenter = new GalleryAlbumPresenter(this);
        View view = View.inflate(context, R.layout.partial_expression_gallery, this);
        progressBar = view.findViewById(R.id.gallery_progressbar);
        loadingView = view.findViewById(R.id.loading);
        viewPager = view.findViewById(R.id.pager);
        // The pager and the layout manager both take the RTL flag, so swiping and tab order run in
        // the same direction.
        viewPager.setRtl(RtlUtils.isRtl());
        recyclerView = view.findViewById(R.id.recyclerView);
        shadowImage = view.findViewById(R.id.shadow_image);
        addButton = view.findViewById(androidx.appcompat.R.id.add);
        cancelButton = view.findViewById(R.id.cancel);
        sortButton = view.findViewById(R.id.sort);
        deleteAllButton = view.findViewById(R.id.all_image);

        cancelButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        deleteAllButton.setOnClickListener(this);

        gifGridViews = new ArrayList<>();
        albums = new ArrayList<>();
        albumAdapter = new AlbumAdapter(albums);
        layoutManager = new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, RtlUtils.isRtl());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(albumAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Runs for every page change, whether from a swipe, a tab tap or setCurrentItem.
            @Override
            public void onPageSelected(int position) {
                // In GIF mode the chosen album name is stored as the last selection for
                // selectDefaultAlbum, and the recent album shows delete-all in place of sort.
                // Exceptions, such as an index past the list, are ignored so that the selection
                // below still updates.
                if (R.id.to_gif == galleryType) {
                    try {
                        String albumName = albums.get(position).getName();
                        GifRecent.INSTANCE.setLastSelected(albumName);
                        if ("gif_recent".equals(albumName)) {
                            sortButton.setVisibility(GONE);
                            deleteAllButton.setVisibility(VISIBLE);
                        } else {
                            sortButton.setVisibility(VISIBLE);
                            deleteAllButton.setVisibility(GONE);
                        }
                    } catch (Exception ignore) {
                    }
                } else if (AiApiUtil.isAiEnabled() && isMakerMode()) {
                    // In AI maker mode the album name is saved under the same key
                    // selectDefaultAlbum reads back.
                    PrefUtils.putString("EXPRESS_BOARD_MAKER_TYPE", albums.get(position).getName());
                }
                albumAdapter.setSelectedIndex(position);
                albumAdapter.notifyDataSetChanged();
                // Posted so the scroll runs after the strip has laid out the re-bound tabs.
                recyclerView.post(() -> ensureItemVisible(position));
                // The grid's onSelected and the delete-all state run only when the page really
                // changed, or after currentPage was reset to MAX_VALUE.
                if (currentPage != position) {
                    GifGridView gridView = ((GridPagerAdapter) viewPager.getAdapter()).getGridView(position);
                    gridView.onSelected();
                    // Paging backwards, or any change after a reset, clears the drag flag; with
                    // currentPage at MAX_VALUE every position is smaller, so the flag is always
                    // cleared then.
                    if (position < currentPage && (needsRefresh || currentPage == Integer.MAX_VALUE)) {
                        //向前翻页且刚排序过或页面位置已重置时，清除排序标记
                        needsRefresh = false;
                    }
                    currentPage = position;
                    updateDeleteEnabled(gridView);
                }
            }
        });
        applySkin();
    }

    /**
     * Rebuilds the whole gallery from a loaded album list; isCustom is true for the disk-data
     * callbacks and false for onAlbumsLoaded. Each album gets a new GifGridView sized to this
     * view's current width, and the pager gets a new adapter over a copy of the page list. The
     * adapter's invalidation makes each page re-create itself. The starting page is then chosen by
     * mode.
     */
    private void showAlbums(List<GifAlbum> diskAlbums, boolean isCustom) {
        albums = diskAlbums;
        // Tabs are d_48 wide each. Example: 10 tabs at 48 px give 480 px; in a 400 px strip they
        // overflow, and only in RTL is the strip then stacked from the end.
        float preferWidth = getResources().getDimension(com.lorrelix.baselibrary.R.dimen.d_48) * albums.size();
        if (preferWidth > recyclerView.getWidth()) {
            layoutManager.setStackFromEnd(RtlUtils.isRtl());
        } else {
            layoutManager.setStackFromEnd(false);
        }
        albumAdapter.replaceAlbums(albums);
        gifGridViews.clear();
        int width = getWidth();
        for (int i = 0; i < albums.size(); i++) {
            GifAlbum album = albums.get(i);
            View emptyView = null;
            // In AI maker mode an empty face album gets a placeholder view; tapping it acts like
            // the add button, running addClickListener and closing the panel.
            if (AiApiUtil.isAiEnabled() && isMakerMode() && AiApiUtil.isEmptyFaceAlbum(album.getName())) {
                emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_gif_empty_face, this, false);
                emptyView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        if (addClickListener != null){
                            addClickListener.onClick(v);
                        }
                        if (keyboard != null) {
                            keyboard.closePanel();
                        }
                    }
                });
            }
            GifGridView gridView = new GifGridView(context, album, width, emptyView, midColor);
            gridView.setKeyboard(keyboard);
            gifGridViews.add(gridView);
        }

        List<GifGridView> pagers = new ArrayList<>();
        pagers.addAll(gifGridViews);

        pagerAdapter = new GridPagerAdapter(pagers);
        // Marks currentPage as reset, so the first onPageSelected after the rebuild treats its
        // page as new.
        currentPage = Integer.MAX_VALUE;

        if (R.id.to_gif == galleryType || (isMakerMode() && AiApiUtil.isAiEnabled())) {
            viewPager.setAdapter(pagerAdapter);
        } else {
            viewPager.setAdapter(pagerAdapter);
        }
        // A limit this high keeps every album page alive, so switching pages does not rebuild
        // grids, and getItemPosition's invalidation count matches the live pages.
        viewPager.setOffscreenPageLimit(255);
        pagerAdapter.notifyDataSetChanged();
        if (isCustom) {
            if (PrefUtils.getBoolean(context, "custom_saved", false)) {
                viewPager.getAdapter().notifyDataSetChanged();
            }
        }
        // Loading is hidden here as well as through hideLoading, so the spinner never outlives a
        // finished rebuild.
        loadingView.setVisibility(GONE);
        // Delete-all is first set from page 0, since onPageSelected skips pages it does not see
        // change.
        if (gifGridViews != null && !gifGridViews.isEmpty()) {
            GifGridView gridView = gifGridViews.get(0);
            if (gridView != null) {
                updateDeleteEnabled(gridView);
            }
        }
        if (!isCustom) {
            // Clears the update flag that needsUpdate reads, but only on the onAlbumsLoaded path.
            PrefUtils.putBoolean(context, "IS_EXPRESSION_UPDATED", false);
        }
        // GIF and AI maker modes restore a page, first the pending name from selectAlbumByName,
        // then the stored default; other modes always open on page 0.
        if (R.id.to_gif == galleryType || (AiApiUtil.isAiEnabled() && isMakerMode())) {
            if (pendingGifName != null) {
                if (!selectAlbumByName(pendingGifName)) {
                    selectDefaultAlbum();
                }
            } else {
                selectDefaultAlbum();
            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Picks the starting page from the stored last selection. AI maker mode reads
     * EXPRESS_BOARD_MAKER_TYPE and stays on the current page if nothing matches; a later match
     * overrides an earlier one. GIF mode reads the last selection from GifRecent and sets the sort
     * and delete-all buttons for the page it opens.
     */
    private void selectDefaultAlbum() {
        if (AiApiUtil.isAiEnabled() && isMakerMode()) {
            String lastSelected = PrefUtils.getString("EXPRESS_BOARD_MAKER_TYPE", "");
            if (!TextUtils.isEmpty(lastSelected)) {
                if (albums != null && albums.size() > 0) {
                    for (int i = 0; i < albums.size(); i++) {
                        if (lastSelected.equals(albums.get(i).getName())) {
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            }
            return;
        }
        GifRecent gifRecent = GifRecent.INSTANCE;
        String lastSelected = gifRecent.getLastSelected();
        boolean initialed = false;
        // When the recent list is empty and it was the last selection, the second album opens so
        // the panel does not open on an empty page.
        if (gifRecent.isEmpty() && albums.size() > 1 && "gif_recent".equals(lastSelected)) {
            viewPager.setCurrentItem(1);
        } else {
            if (albums != null && albums.size() > 0) {
                for (int i = 0; i < albums.size(); i++) {
                    String albumName = albums.get(i).getName();
                    if (lastSelected.equals(albumName)) {
                        viewPager.setCurrentItem(i);
                        initialed = true;
                        GifRecent.INSTANCE.setLastSelected(albumName);
                        if ("gif_recent".equals(albumName)) {
                            sortButton.setVisibility(GONE);
                            deleteAllButton.setVisibility(VISIBLE);
                        } else {
                            sortButton.setVisibility(VISIBLE);
                            deleteAllButton.setVisibility(GONE);
                        }
                    }
                }
            }
            // 没有找到上次选中的分类时回到最近使用，已是最近使用则不再重试
            if (!initialed && !"gif_recent".equals(lastSelected)) {
                GifRecent.INSTANCE.setLastSelected("gif_recent");
                selectDefaultAlbum();
            }
        }

    }


    /**
     * Delete-all is enabled only while the given grid has content; the flag passed tells the grid
     * whether this is GIF mode.
     */
    private void updateDeleteEnabled(GifGridView gridView) {
        boolean deleteEnable = gridView.isEmpty(R.id.to_gif == galleryType);
        deleteAllButton.setEnabled(!deleteEnable);
    }

    /**
     * Applies the current expression skin to the pager, the button bar, the four buttons and the
     * shadow. Without a skin it returns early and bottomColor and midColor stay at their previous
     * values. Any exception is ignored, leaving whatever colours were set before it.
     */
    public void applySkin() {
        try {
            ExpressSkin expressSkin = SkinManager.getExpressSkin();
            if (expressSkin == null) {
                return;
            }
            viewPager.setBackgroundColor(expressSkin.parse(expressSkin.midBkg));
            View buttons = findViewById(R.id.buttons);
            buttons.setBackgroundColor(expressSkin.parse(expressSkin.bottomBkg));
            bottomColor = expressSkin.parse(expressSkin.bottomColor);

            midColor = expressSkin.parse(expressSkin.midColor);
            SkinManager.tintImageView(addButton, bottomColor);
            SkinManager.tintImageView(cancelButton, bottomColor);
            SkinManager.tintImageView(sortButton, bottomColor);
            SkinManager.tintImageView(deleteAllButton, bottomColor);
            SkinManager.tintImageView(shadowImage, expressSkin.parse(expressSkin.bottomShadow));
        } catch (Exception ignore) {
        }
    }

    /**
     * Must be called after construction to start loading, since each mode hands off to a different
     * presenter method whose callbacks reach showAlbums. The mode also decides the buttons: GIF
     * keeps all of them, maker hides sort, and in AI maker also hides add and shifts the shadow
     * right by d_40; image editor hides add, sort and the shadow.
     */
    public void setGalleryType(int i) {
        galleryType = i;
        switch (galleryType) {
            case R.id.to_gif:
                shadowImage.setVisibility(VISIBLE);
                presenter.start();
                break;
            case R.id.to_maker:
                sortButton.setVisibility(GONE);
                deleteAllButton.setVisibility(VISIBLE);
                if (AiApiUtil.isAiEnabled()) {
                    addButton.setVisibility(GONE);
                    RelativeLayout.LayoutParams shadowParam = (LayoutParams) shadowImage.getLayoutParams();
                    shadowParam.leftMargin = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_40);
                }
                shadowImage.setVisibility(VISIBLE);
                presenter.pushEmojiAlbums();
                break;
            case R.id.to_imageEditor:
                addButton.setVisibility(GONE);
                sortButton.setVisibility(GONE);
                deleteAllButton.setVisibility(VISIBLE);
                shadowImage.setVisibility(GONE);
                presenter.pushImageEditorAlbum();
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
    }

    @Override
    public Context getContext2() {
        return context;
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(GONE);
    }

    @Override
    public void logMessage(String message) {
        Logger.e(TAG, message);
    }

    /**
     * The presenter uses this to decide whether to reload: true when nothing is shown yet or when
     * the update flag is still set.
     */
    @Override
    public boolean needsUpdate() {
        if (albums.isEmpty() || PrefUtils.getBoolean(context, "IS_EXPRESSION_UPDATED", false)) {
            return true;
        }
        return false;
    }

    @Override
    public void onAlbumsLoaded(List<GifAlbum> diskData) {
        showAlbums(diskData, false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    /**
     * Every click first plays the key sound. Sort and delete open activities as new tasks, because
     * the context is a keyboard view and not an activity, and then close the panel.
     */
    @Override
    public void onClick(View view) {
        SoundPlayer.getInstance().playClick(view);
        switch (view.getId()) {
            case R.id.cancel:
                if (cancelListener != null) {
                    cancelListener.onCancelClicked(view);
                }
                break;
            case androidx.appcompat.R.id.add:
                if (addClickListener != null){
                    addClickListener.onClick(view);
                }
                if (keyboard != null) {
                    keyboard.closePanel();
                }
                break;
            case R.id.sort:
                Intent intent = new Intent(context, ExpressionManagerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                ExpressionStatistics.reportClick(context, "点击表情面板的设置进入排序");
                if (keyboard != null) {
                    keyboard.closePanel();
                }
                break;
            case R.id.all_image:
                ExpressionStatistics.reportClick(context, "点击表情面板删除表情按钮");
                Intent deleteIntent;
                if (galleryType == R.id.to_gif) {
                    deleteIntent = new Intent(context, DeleteGifActivity.class);
                    deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(deleteIntent);
                } else {
                    deleteIntent = new Intent(context, DeleteImageActivity.class);
                    deleteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Tab type sent as DATA_KEY: 1 by default, maker mode asks AiApiUtil based on
                    // whether the second tab is selected, and the image editor sends 3.
                    int tabType = 1;
                    if (galleryType == R.id.to_maker) {
                        tabType = AiApiUtil.getDeleteType(isSecondAlbumSelected());
                    } else if (galleryType == R.id.to_imageEditor) {
                        tabType = 3;
                    }
                    deleteIntent.putExtra("DATA_KEY", tabType);
                    context.startActivity(deleteIntent);
                }
                if (keyboard != null) {
                    keyboard.closePanel();
                }
                break;
        }
    }

    /**
     * True only when the adapter's selected index is 1.
     */
    private boolean isSecondAlbumSelected() {
        if (albumAdapter != null) {
            int index = albumAdapter.getSelectedIndex();
            return index == 1;
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (needsSave && attachedToWindow) {
                GifAlbumManager.getInstance(getContext()).observeSaveAlbums(getContext(), albums)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<Object>() {
                            @Override
                            public void onComplete() {
                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < albums.size(); i++) {
                                    list.add(albums.get(i).getName());
                                }
                                ExpressionStatistics.reportSortOrder(getContext2(), list.toString());
                            }
                        });
                needsSave = false;
            }
            attachedToWindow = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDiskDataLoaded(List<GifAlbum> diskData) {
        showAlbums(diskData, true);
    }

    @Override
    public void onDiskDataUpdated(List<GifAlbum> diskData) {
        showAlbums(diskData, true);
    }

    /**
     * Forwards the change-category touch state to every page the pager adapter holds; it does
     * nothing before the first adapter is set.
     */
    public void setChangeCategory(boolean isPressedDownOn) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int gridViewCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < gridViewCount; i++) {
            ((GridPagerAdapter) viewPager.getAdapter()).getGridView(i).setChangeCategory(isPressedDownOn);
        }
    }

    public void setKeyboard(ExpressionCallback keyboard) {
        this.keyboard = keyboard;
    }

    public void setOnAddClickListener(OnClickListener onAddClickListener) {
        this.addClickListener = onAddClickListener;
    }
    public void setOnCancelClickedListener(EmojiconsView.OnEmojiconCancelClickedListener listener) {
        cancelListener = listener;
    }

    /**
     * Opens the album with this exact name and returns true. Before any albums are loaded it
     * stores the name for showAlbums and returns false; with no match it returns false and leaves
     * pendingGifName as it was.
     */
    public boolean selectAlbumByName(String gifName) {
        try {
            if (viewPager == null || albums == null || albums.size() <= 0) {
                pendingGifName = gifName;
                return false;
            }
            for (int i = 0; i < albums.size(); i++) {
                if (gifName.equals(albums.get(i).getName())) {
                    viewPager.setCurrentItem(i);
                    pendingGifName = null;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isMakerMode() {
        return galleryType == R.id.to_maker;
    }

    /**
     * Turns on drag reordering of the tab strip; the callback is built over albumAdapter, so drags
     * arrive in its onItemMove. Without this call tabs can't be reordered.
     */
    public void attachTouchHelper() {
        try {
            ItemMoveCallback callback = new ItemMoveCallback(albumAdapter);
            itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tab strip adapter; it draws each album icon, marks the selected tab and swaps albums while a
     * drag is in progress.
     */
    private class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> implements ItemMoveAdapter {

        private final List<GifAlbum> albumList;
        private int selectedIndex = 0;
        /**
         * Position where the dragged tab last landed; onItemClear moves the pager and the
         * selection there.
         */
        private int lastMovedPosition;

        public AlbumAdapter(List<GifAlbum> albums) {
            albumList = albums;
        }

        @Override
        public void onItemDismiss(int position) {
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View albumView = LayoutInflater.from(getContext()).inflate(R.layout.btn_gif, parent, false);
            ExpressSkin expressSkin = SkinManager.getExpressSkin();
            if (expressSkin != null) {
                albumView.setBackgroundColor(0);
                View cancelView = albumView.findViewById(R.id.cancel);
                cancelView.setBackground(expressSkin.getBottomSelDrawable());
            }
            return new AlbumViewHolder(albumView);
        }

        @Override
        public boolean onItemMove(int fromPosition, int targetPosition) {
            try {
                if (fromPosition == 0 || targetPosition == 0) {
                    if (fromPosition == 0) {
                        //点了第一个，不处理
                        lastMovedPosition = 0;
                    } else {
                        lastMovedPosition = fromPosition;
                    }
                    return false;
                }
                Collections.swap(albumList, fromPosition, targetPosition);
                Collections.swap(albums, fromPosition, targetPosition);
                Collections.swap(gifGridViews, fromPosition, targetPosition);
                notifyItemMoved(fromPosition, targetPosition);
                lastMovedPosition = targetPosition;
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onBindViewHolder(final AlbumViewHolder holder, final int position) {
            final GifAlbum gifAlbum = albumList.get(position);
            View.OnClickListener listener;
            if (gifAlbum.isRecent) {
                holder.iconView.setImageResource(com.lorrelix.emojicon.R.drawable.emoji_tab_history);
                if (bottomColor != 0) {
                    SkinManager.tintImageView(holder.iconView, bottomColor);
                } else {
                    SkinManager.clearImageTint(holder.iconView);
                }
                holder.iconView.setPadding(recentIconPadding, 0, recentIconPadding, 0);
                holder.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                String name = gifAlbum.getName();
                String iconPath = PicPathUtils.getGifDir(getContext()) + "/" + name + "/icon.png";
                File file = new File(iconPath);
                if (file.exists()) {
                    holder.iconView.setImageURI(Uri.fromFile(file));
                } else {
                    holder.iconView.setImageResource(R.drawable.place_holder);
                }
                SkinManager.clearImageTint(holder.iconView);
                holder.iconView.setPadding(iconHorizontalPadding, iconVerticalPadding, iconHorizontalPadding, iconVerticalPadding);
                holder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            if (position == selectedIndex && (galleryType == R.id.to_gif || (AiApiUtil.isAiEnabled() && isMakerMode()))) {
                holder.iconView.setSelected(true);
                EventReporter.reportAlbumSelected(getContext(), gifAlbum.getName());
            } else {
                holder.iconView.setSelected(false);
            }
            // The face_emoji tab in AI maker mode shows a red dot until the first tap clears the
            // AI_ICON_RED_POINT preference.
            if (AiApiUtil.isAiEnabled() && isMakerMode() && "face_emoji".equals(gifAlbum.getName())) {
                if (PrefUtils.getBoolean(BaseApp.appContext, "AI_ICON_RED_POINT", true)) {
                    holder.redPointView.setVisibility(VISIBLE);
                } else {
                    holder.redPointView.setVisibility(GONE);
                }
            } else {
                holder.redPointView.setVisibility(GONE);
            }
            // The listener captures the position at bind time; after a drag, onItemClear's full
            // rebind refreshes it.
            listener = v -> onAlbumClicked(position, gifAlbum, holder, v);
            holder.iconView.setOnClickListener(listener);
        }

        /**
         * Resets currentPage before paging, so onPageSelected runs its page-change steps for the
         * tapped album.
         */
        private void onAlbumClicked(int position, GifAlbum gifAlbum, AlbumViewHolder holder, View v) {
            currentPage = Integer.MAX_VALUE;
            SoundPlayer.getInstance().playClick(v);
            viewPager.setCurrentItem(position);
            if (AiApiUtil.isAiEnabled() && isMakerMode() && "face_emoji".equals(gifAlbum.getName())) {
                if (holder.redPointView.getVisibility() == VISIBLE) {
                    PrefUtils.putBoolean(BaseApp.appContext, "AI_ICON_RED_POINT", false);
                    holder.redPointView.setVisibility(GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return albumList.size();
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        /**
         * Copies into the adapter's own list instead of keeping the caller's, which is why albums
         * and albumList are separate lists after the first load.
         */
        public void replaceAlbums(List<GifAlbum> diskData) {
            albumList.clear();
            albumList.addAll(diskData);
        }
    }

    /**
     * Tab view holder; its drag callbacks style the dragged item and, when the drag ends, push the
     * new order to the pager.
     */
    private class AlbumViewHolder extends RecyclerView.ViewHolder implements ItemMoveViewHolder {

        View itemRoot;
        ImageView iconView;
        View redPointView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            iconView = itemView.findViewById(R.id.cancel);
            redPointView = itemView.findViewById(R.id.icon_red_point);
        }

        @Override
        public void onItemClear() {
            try {
                itemRoot.setBackground(null);
                itemRoot.setPadding(0, 0, 0, 0);
                needsRefresh = true;
                pagerAdapter.setGridViews(new ArrayList<>(gifGridViews));
                recyclerView.scrollToPosition(albumAdapter.lastMovedPosition);
                viewPager.setCurrentItem(albumAdapter.lastMovedPosition);
                albumAdapter.setSelectedIndex(albumAdapter.lastMovedPosition);
                albumAdapter.notifyDataSetChanged();
                needsSave = true;
                org.greenrobot.eventbus.EventBus.getDefault().post(new GifIconInitializer(getContext(), albums));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onItemSelected() {
            ExpressSkin expressSkin = SkinManager.getExpressSkin();
            if (expressSkin != null) {
                itemRoot.setBackground(expressSkin.getBottomLongPressDrawable());
            } else {
                itemRoot.setBackgroundResource(R.drawable.bg_card);
            }
            SoundPlayer.getInstance().playLongPress(itemRoot);
            new EventTracker(context).setEvent("SortExpress").addParam("sorting", "表情面板排序").send();
        }

    }

    /**
     * Pager adapter that uses the GifGridView objects themselves as page keys.
     */
    private class GridPagerAdapter extends PagerAdapter {

        private List<GifGridView> gridViews;
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE.
         */
        private int invalidateCount = 0;

        public GridPagerAdapter(List<GifGridView> mViewList) {
            gridViews = mViewList;
        }

        public List<GifGridView> getGridViews() {
            return gridViews;
        }

        public void setGridViews(List<GifGridView> views) {
            gridViews = views;
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(gridViews.get(position));
        }

        @Override
        public int getCount() {
            return gridViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            if (invalidateCount > 0) {
                invalidateCount--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(gridViews.get(position));
            return gridViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            for (GifGridView view : gridViews) {
                view.refresh(view);
            }
            invalidateCount = getCount();
            super.notifyDataSetChanged();
        }

        public GifGridView getGridView(int position) {
            return gridViews.get(position);
        }


    }

}
