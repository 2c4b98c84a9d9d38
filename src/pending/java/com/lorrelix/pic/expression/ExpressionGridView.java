/*
 * Shows one GIF album as horizontally paged grids of four columns by two rows, with a row of
 * radio-button dots for the pages. Album files are read from disk, sorted, optionally prefixed
 * with an ad entry, cut into eight-item RecyclerView pages and handed to a ViewPager through
 * ViewsPagerAdapter. On each page change it checks the matching dot, tells the outer
 * OnOffViewPager whether the inner pager sits at its first or last page so that pager knows when
 * to take a swipe, and reports the ad on page 0.
 */
package com.lorrelix.pic.expression;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.api.model.GifBoardAdItem;
import com.lorrelix.baselibrary.utils.AppUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ViewUtils;
import com.lorrelix.pic.ExpressionListener;
import com.lorrelix.pic.OnOffViewPager;
import com.lorrelix.pic.adapter.GifAdapter;
import com.lorrelix.pic.expression.ad.ExpressionAdHelper;
import com.lorrelix.pic.model.Gif;
import com.lorrelix.pic.model.GifAlbum;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import storage.PathUtils;

public class ExpressionGridView extends LinearLayout{


    private static final int COLUMNS = 4;
    private static final int ROWS    = 2;
    /**
     * Each page holds 8 items, laid out by a GridLayoutManager with COLUMNS spans.
     */
    private static final int PAGE_SIZE = COLUMNS * ROWS;

    /**
     * Both names are skipped when album files are listed, so an album folder can keep its icon and
     * metadata beside the images.
     */
    public static final String ICON_FILE = "icon.png";
    public static final String INFO_FILE = "info.json";

    private List<Gif> gifs = new ArrayList<>();
    private ViewPager pager;
    /**
     * One prebuilt RecyclerView and one dot per page, indexed by page number; buildPages replaces
     * both arrays together.
     */
    private RecyclerView[] pages;
    private int pageCount;

    private RadioButton[] pageIndicators;
    private LinearLayout radioGroup;
    private Context context;
    private ExpressionListener listener;
    private GifAlbum album;
    /**
     * Outer pager whose edge flags this view keeps current; when null the flag updates are
     * skipped.
     */
    private OnOffViewPager parentPager;
    /**
     * Set only when an ad item was inserted at the front of the list; adShown notes that page 0
     * was reported once, which reportAdExposure requires before repeating it.
     */
    private String adId;
    private boolean adShown;


    /**
     * A corner radius of half the size makes the size-by-size dot a circle. The checked entry is
     * added before the empty state set, since a state list uses the first entry that matches and
     * the empty set matches any state.
     */
    private StateListDrawable createIndicatorDrawable(int size, ExpressSkin skin) {
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable checkedDrawable = new GradientDrawable();
        checkedDrawable.setColor(skin.parse(skin.midDotSel));
        float radius = size / 2f;
        checkedDrawable.setCornerRadius(radius);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(skin.parse(skin.midDotNor));
        normalDrawable.setCornerRadius(radius);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    private List<Gif> loadGifs() {
        List<Gif> gifs = new ArrayList<>();
        // A missing folder yields an empty list, which still passes through the sorting and ad
        // steps below.
        String gifDir = PathUtils.getGifDir(context) + "/" + album.getName() + "/";
        File dir = new File(gifDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        if (!ICON_FILE.equals(file.getName())) {
                            if (!INFO_FILE.equals(file.getName())) {
                                gifs.add(new Gif(file));
                            }
                        }
                    }
                }
            }
        }
        try {
            final String name = album.getName();
            // Regular albums sort ascending by the number left after removing the album prefix and
            // extension, so in album cat, cat_2.gif comes before cat_10.gif. A name that does not
            // parse as a long makes the sort throw, and the exception is swallowed.
            if (!name.contains("emoji_maker") && !name.contains("gif_imageEditor")) {
                Collections.sort(gifs, (o1, o2) -> {
                    return compareByNumber(name, o1, o2);
                });
            }
        } catch (Exception e) {

        }
        try {
            // Emoji-maker and image-editor albums are detected from the first file's path and
            // sorted largest number first; an empty list throws here and is caught.
            if (gifs.get(0).getFile().getAbsolutePath().contains("emoji_maker")) {
                Collections.sort(gifs, (o1, o2) -> {
                    return compareEmojiMaker(o1, o2);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (gifs.get(0).getFile().getAbsolutePath().contains("gif_imageEditor")) {
                Collections.sort(gifs, (o1, o2) -> {
                    return compareGifImageEditor(o1, o2);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad item goes to index 0 when its app is not installed, or when it is installed and
        // the item asks to be shown anyway; adId is set only when it is inserted.
        try {
            String name = album.getName();
            GifBoardAdItem adItem = ExpressionAdHelper.getInstance().getAdItem(name);
            if (adItem != null) {
                if (AppUtils.isAppInstalled(context, adItem.getPackageName())) {
                    if (adItem.isInstallShow()) {
                        gifs.add(0, new Gif(adItem));
                        adId = adItem.getAdId();
                    }
                } else {
                    gifs.add(0, new Gif(adItem));
                    adId = adItem.getAdId();
                }
            }
        } catch (Exception e) {

        }
        return gifs;
    }

    private static int compareByNumber(String name, Gif o1, Gif o2) {
        String replace1 = o1.getFile().getName().replace(name + "_", "").replace(".png", "").replace(".gif", "").replace(".webp", "");
        String replace2 = o2.getFile().getName().replace(name + "_", "").replace(".png", "").replace(".gif", "").replace(".webp", "");
        Long name1 = Long.parseLong(replace1);
        Long name2 = Long.parseLong(replace2);
        return Long.compare(name1, name2);
    }

    /**
     * Arguments to Long.compare are swapped, giving descending order; only the .png and .webp
     * extensions are removed before parsing.
     */
    private static int compareEmojiMaker(Gif o1, Gif o2) {
        String replace1 = o1.getFile().getName().replace("emoji_maker_", "").replace(".png", "").replace(".webp", "");
        String replace2 = o2.getFile().getName().replace("emoji_maker_", "").replace(".png", "").replace(".webp", "");
        Long name1 = Long.parseLong(replace1);
        Long name2 = Long.parseLong(replace2);
        return Long.compare(name2, name1);
    }

    private static int compareGifImageEditor(Gif o1, Gif o2) {
        String replace1 = o1.getFile().getName().replace("gif_imageEditor_", "").replace(".png", "").replace(".webp", "");
        String replace2 = o2.getFile().getName().replace("gif_imageEditor_", "").replace(".png", "").replace(".webp", "");
        Long name1 = Long.parseLong(replace1);
        Long name2 = Long.parseLong(replace2);
        return Long.compare(name2, name1);
    }

    /**
     * Inflates the layout into this view, then builds and attaches the pages; both steps need
     * album and the pager and dot container found here.
     */
    private void initViews() {
        inflate(context, R.layout.partial_gif_list, this);
        pager        = findViewById(R.id.pager);
        radioGroup = findViewById(R.id.radio_group);
        buildPages();
        setupPager();
    }

    private void buildPages() {
        gifs = loadGifs();
        // Ceiling division: 17 items give 17 / 8 = 2 full pages plus 1 for the remainder, so 3
        // pages, the last built from subList(16, 17).
        pageCount = gifs.size() / PAGE_SIZE + (gifs.size() % PAGE_SIZE == 0 ? 0 : 1);
        pages = new RecyclerView[pageCount];
        pageIndicators = new RadioButton[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int start = i * PAGE_SIZE;
            int end   = (i + 1) * PAGE_SIZE;
            if (end > gifs.size()) end = gifs.size();
            // subList returns a view backed by gifs, so the list must not change structurally
            // while the adapters use it.
            List<Gif> gifSubList = gifs.subList(start, end);

            // Scrolling is turned off both ways so each page stays a fixed grid and swipes go to
            // the ViewPager.
            RecyclerView recyclerView = new RecyclerView(context) {
                @Override
                public boolean canScrollVertically(int direction) {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally(int direction) {
                    return false;
                }
            };

            GridLayoutManager layoutManager = new GridLayoutManager(context, COLUMNS);
            recyclerView.setLayoutManager(layoutManager);
            GifAdapter gifAdapter = new GifAdapter(context, gifSubList);
            gifAdapter.setColumnCount(COLUMNS);
            gifAdapter.setRowCount(ROWS);

            recyclerView.setBackgroundResource(android.R.color.transparent);
            recyclerView.setVerticalScrollBarEnabled(false);
            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            recyclerView.setAdapter(gifAdapter);

            pages[i] = recyclerView;


            RadioButton rb = new RadioButton(context);
            int size = (int) ViewUtils.getDimension(com.lorrelix.sound.R.dimen.d_6);
            // With a skin loaded the dots use its selected and normal colours, otherwise a bundled
            // drawable; the same drawable is set as background and button.
            ExpressSkin skin = SkinManager.getSkin();
            if (skin != null) {
                rb.setBackground(createIndicatorDrawable(size, skin));
                rb.setButtonDrawable(createIndicatorDrawable(size, skin));
            } else {
                rb.setBackgroundResource(R.drawable.bkg_point);
                rb.setButtonDrawable(R.drawable.bkg_point);
            }
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(size, size);
            params.leftMargin = (int) ViewUtils.getDimension(com.lorrelix.sound.R.dimen.d_20);
            // Dots are appended, so a rebuild has to empty the container first, as
            // refreshIfCustomSaved does.
            radioGroup.addView(rb, params);
            pageIndicators[i] = rb;

            final int page = i;
            rb.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });

            // Taps are forwarded to listener without a null check, so setListener must be called
            // before the user can tap a tile.
            gifAdapter.setOnItemClickListener(new GifAdapter.OnGifClickListener() {
                @Override
                public void onGifClick(Gif gif) {
                    listener.onGifSelected(gif);
                }

                @Override
                public void onMoreClick() {
                    listener.onRefresh();
                }
            });
        }
    }

    /**
     * A fresh adapter is created on each call and earlier page listeners are removed, so a rebuild
     * does not stack callbacks.
     */
    private void setupPager() {
        final ViewsPagerAdapter adapter = new ViewsPagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndicators[position].setChecked(true);
                if (parentPager != null) {
                    // With one page the inner pager is at both edges, so the outer pager may take
                    // swipes either way; otherwise the flags follow position 0 and the last index.
                    if (pageIndicators.length <= 1) {
                        parentPager.setAtStart(true);
                        parentPager.setAtEnd(true);
                    } else {

                        if (position == 0) {
                            parentPager.setAtStart(true);
                        } else {
                            parentPager.setAtStart(false);
                        }
                        if (pageIndicators.length == (position + 1)) {
                            parentPager.setAtEnd(true);
                        } else {
                            parentPager.setAtEnd(false);
                        }
                    }
                }
                // The ad sits at the start of the list, so reaching page 0 of a multi-page album
                // counts as showing it.
                if (pageIndicators.length > 1 && position == 0 && !TextUtils.isEmpty(adId)) {
                    AdReporter.report(adId);
                    adShown = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showLastPage();
    }

    /**
     * Jumps without animation and sets the outer pager's flags itself rather than waiting for the
     * page-change callback.
     */
    public void showFirstPage() {
        pager.setCurrentItem(0, false);
        if (parentPager != null) {
            parentPager.setAtStart(true);
            parentPager.setAtEnd(pageCount == 1);
        }
    }

    /**
     * Called at the end of setupPager, so each album first opens on its last page; with one page
     * both edge flags become true.
     */
    public void showLastPage() {
        pager.setCurrentItem(pageCount - 1, false);
        if (parentPager != null) {
            parentPager.setAtEnd(true);
            parentPager.setAtStart(pageCount == 1);
        }
    }

    public void reportAdExposure() {
        if (adShown && !TextUtils.isEmpty(adId) && pager != null) {
            if (pager.getCurrentItem() == 0) {
                AdReporter.report(adId);
            }
        }
    }

    /**
     * Rebuilds this view when the custom_saved preference is set and the given view's album is
     * named custom, then clears the preference so each save triggers one rebuild.
     */
    public void refreshIfCustomSaved(ExpressionGridView expressionGridView) {
        boolean customSaved = PrefUtils.getBoolean(getContext(), "custom_saved", false);
        if (customSaved && expressionGridView.album.getName().equals("custom")) {
            clearRadioGroup();
            buildPages();
            setupPager();
            PrefUtils.putBoolean(getContext(), "custom_saved", false);
        }
    }

    private void clearRadioGroup() {
        if (radioGroup != null) {
            radioGroup.removeAllViews();
        }
    }

    public void setAlbum(GifAlbum album) {
        this.album = album;
        initViews();
    }

    /**
     * Builds everything at once, so album must be non-null here.
     */
    public ExpressionGridView(Context context, GifAlbum album, OnOffViewPager listViewPager) {
        super(context);
        this.context = context;
        this.album   = album;
        this.parentPager = listViewPager;
        initViews();
    }

    /**
     * For layout inflation; nothing is built until setAlbum is called.
     */
    public ExpressionGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }



    /**
     * Serves the prebuilt page views: instantiateItem attaches the page for a position and
     * destroyItem detaches it, so the same RecyclerView instances are reused instead of recreated.
     */
    public class ViewsPagerAdapter extends PagerAdapter {

        private View[] views;


        public ViewsPagerAdapter(View[] views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views[position]);
            return views[position];
        }

        @Override
        public int getItemPosition(Object object) {

            return super.getItemPosition(object);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views[position]);
        }

        public void setViews(View[] views) {
            this.views = views;
            notifyDataSetChanged();
        }


    }

    public void setListener(ExpressionListener listener) {
        this.listener = listener;
    }

}
