/*
 * Builds and runs the GIF panel. Page 0 is a GifRecentView; each later page is a GifRecyclerView
 * for one category, and each category also gets a tab title. init() must run after inflation. It
 * binds the child views, skins them, builds the parallel view and title lists from the cached
 * category list (or a single default category), and wires the pager, tabs and buttons. A
 * background database count then picks the start page. Selecting a page loads that category
 * lazily, and the back button tears down the category pages before closing the board.
 */
package com.lorrelix.pic.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.GifTypeEntity;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.widgets.RecyclerTabLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.common.util.ColorUtils;
import com.lorrelix.common.util.ViewUtil;
import com.lorrelix.data.AppDatabase;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.Logger;
import com.lorrelix.util.SkinLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GifBoardView extends RelativeLayout {

    private LorrelixSoftKeyboard keyboard;
    private RtlViewPager viewPager;
    private RecyclerTabLayout tabLayout;
    private List<View> gifViews;
    /**
     * Default text colour, kept until applySkin() reads the skin value. The tab, button and
     * divider tints are all derived from it.
     */
    private int textColor = 0xFF54606F;
    /**
     * Built in init(). pageChangeListener uses it to reach the page views by position.
     */
    private GifBoardPagerAdapter pagerAdapter;
    private ImageView gifSearchButton;
    private ImageView backButton;
    /**
     * Set only in applySkin(). init() passes it to every page view it creates, so those views must
     * be built after applySkin() has run.
     */
    private int dividerColor;
    /**
     * Runs parallel to gifViews: titles[i] is the tab label for gifViews[i]. Index 0 is always the
     * recent page.
     */
    private List<String> titles;

    public GifBoardView(Context context) {
        super(context);
    }

    public GifBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applySkin() {
        try {
            textColor = SkinManager.getColor("color_candidates_text", 0xFF54606F);
            // The divider colour is the text colour with alpha 153 applied, so the dividers and
            // loading backgrounds follow the skin's text colour.
            dividerColor = ColorUtils.withAlpha(textColor, 153.0F);
            SkinManager.setDefaultBackground(this, true);
            View view = findViewById(R.id.tab_container);
            ViewUtil.setBackground(view, SkinManager.getDrawable(getContext(), "bkg_panel.png",
                    R.drawable.sg_candidate_view_bkg));
            SkinManager.tintImageView(gifSearchButton, textColor);
            SkinManager.tintImageView(backButton, textColor);
            SkinManager.tintImageView(((ImageView) findViewById(R.id.divider)), dividerColor);
            SkinManager.tintImageView(((ImageView) findViewById(R.id.divider2)), dividerColor);
            tabLayout.setIndicatorColor(textColor);
            tabLayout.setTextColor(textColor);
            tabLayout.setTabSelectedTextColor(textColor);
        } catch (Exception e) {
            // Any skin lookup or view failure is only printed. The panel keeps whatever colours
            // were set before the failure.
            e.printStackTrace();
        }
    }

    /**
     * Must run once, before the board is shown. It replaces gifViews and titles, so a second call
     * would rebuild every page. candidateHeight is not read here.
     */
    public void init(View rootView, LorrelixSoftKeyboard keyboard, final int candidateHeight) {
        this.keyboard = keyboard;
        tabLayout = rootView.findViewById(R.id.smart_tab_layout);
        viewPager = rootView.findViewById(R.id.viewpager);
        gifSearchButton = rootView.findViewById(R.id.gif_search);
        backButton = rootView.findViewById(R.id.back);
        // Skinning runs before the page views are created so that dividerColor is already set when
        // it is handed to each of them.
        applySkin();
        tabLayout.setRtl(true);
        viewPager.setRtl(true);
        gifViews = new ArrayList<>();
        titles = new ArrayList<>();
        GifRecentView recentView = new GifRecentView(keyboard);
        recentView.initView();
        recentView.setAdapterLoadColor(dividerColor);
        gifViews.add(recentView);
        titles.add(keyboard.getString(R.string.recent));

        try {
            // Reads the category list cached by cacheGifType() from the app cache directory. If
            // the file is absent, unreadable or has a null list, the exception skips the loop and
            // only the recent page remains.
            GifTypeEntity gifType = (GifTypeEntity) SkinLoader.readObject(keyboard.getCacheDir().getAbsolutePath() + "/gifType");
            Logger.debug("GifTypeEntity", "output = " + gifType.toString());
            // Each cached category adds one tab title and one GifRecyclerView keyed by its id. The
            // views do no network work until setupAndLoad() runs for their page.
            int gifTypeSize = gifType.getList().size();
            for (int index = 0; index < gifTypeSize; index++) {
                GifTypeEntity.ListBean bean = gifType.getList().get(index);
                titles.add(bean.getName());
                gifViews.add(new GifRecyclerView(keyboard, bean.getId(), dividerColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No cached categories: show the default one and fetch the category list
        if (gifViews.size() == 1) {
            // Hard-coded fallback title for category id 1.
            titles.add("عام");
            gifViews.add(new GifRecyclerView(keyboard, 1, dividerColor));
            // The fetched list is only written to the cache. This board keeps the single fallback
            // category, and the next init() call reads the new list.
            fetchGifTypes();
        }
        pagerAdapter = new GifBoardPagerAdapter(gifViews, titles);
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 1, the pager keeps one page on each side of the current one attached.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setUpWithViewPager(viewPager);
        backButton.setOnClickListener(this::onBackClick);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The Room count must stay off the main thread. Only the page choice is posted back to the
        // UI thread.
        Observable.just(getContext())
                .subscribeOn(Schedulers.io())
                .map(GifBoardView::hasGifRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean value) {
                        // When saved GIF records exist, the board opens on the recent page.
                        // Otherwise it switches to page 1, and that change fires
                        // pageChangeListener, which loads the first category.
                        if (value) {
                            viewPager.setCurrentItem(0);
                            tabLayout.scrollToPosition(0);
                            pageChangeListener.onPageSelected(0);
                        } else {
                            viewPager.setCurrentItem(1);
                        }
                    }
                });
        gifSearchButton.setOnClickListener(this::onGifSearchClick);
    }

    private void onBackClick(View v) {
        int size = gifViews.size();
        // Starts at 1 because index 0 holds the GifRecentView, and casting it to GifRecyclerView
        // would throw.
        for (int i = 1; i < size; i++) {
            GifRecyclerView gifRecyclerView = (GifRecyclerView) gifViews.get(i);
            gifRecyclerView.cancelLoading();
            if (gifRecyclerView.getRecyclerView() != null) {
                // Detaching the adapter unbinds every visible holder, and
                // GifImageAdapter.onViewRecycled then clears their image loads.
                gifRecyclerView.getRecyclerView().setAdapter(null);
            }
        }
        keyboard.closeGifBoard();
        SoundPlayer.getInstance().playClick(v);
    }

    private void fetchGifTypes() {
        // Runs the request on the io scheduler. cacheGifType() writes the result to disk on that
        // same thread before delivery.
        ApiClient.getApi().getGifTypes(590)
                .subscribeOn(Schedulers.io())
                .map(GifBoardView::cacheGifType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GifTypeEntity>() {
                    @Override
                    public void onComplete() {
                        // The refresh time is stored only when the stream completes. Errors are
                        // left to BaseObserver and do not update it.
                        PrefUtils.putLong(BaseApp.instance, "GIF_TYPE_UPDATE_TIME", System.currentTimeMillis());
                    }
                });
    }

    /**
     * Passes the entity through unchanged. A write failure is swallowed, so the stream still emits
     * and completes.
     */
    private static GifTypeEntity cacheGifType(GifTypeEntity gifTypeEntity) throws Exception {
        try {
            SkinLoader.writeObject(gifTypeEntity, BaseApp.instance.getCacheDir().getAbsolutePath() + "/gifType");
        } catch (Exception e) {
        }
        return gifTypeEntity;
    }

    private void onGifSearchClick(View v) {
        keyboard.closeGifBoard();
        keyboard.openGifSearch();
        new EventTracker(getContext())
                .setEvent("gif_search")
                .addParam("open", "gif面板")
                .send();
    }

    /**
     * True when the GIF table holds at least one row. The call runs on the io scheduler from
     * init().
     */
    private static Boolean hasGifRecords(Context context) throws Exception {
        return AppDatabase.Companion.getDatabase(context).getGifDao().count() > 0;
    }

    /**
     * Page 0 needs nothing on selection. For any other page, the recent page leaves selection mode
     * and the chosen category runs setupAndLoad(), which returns early once that page already
     * holds items.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            if (position != 0) {
                refreshRecentView();
                GifRecyclerView recyclerView = (GifRecyclerView) pagerAdapter.getView(position);
                recyclerView.setupAndLoad();
            }
        }
    };

    /**
     * The instanceof test also rejects null, so the extra null check adds nothing.
     */
    private void refreshRecentView() {
        View recentView = pagerAdapter.getView(0);
        if (recentView != null && recentView instanceof GifRecentView) {
            ((GifRecentView) recentView).exitSelectionMode();
        }
    }

    /**
     * Serves the prebuilt views directly instead of inflating pages. It holds the caller's lists
     * rather than copies, so changes to gifViews or titles must be followed by
     * notifyDataSetChanged.
     */
    public static class GifBoardPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private List<View> views;
        private List<String> titles;

        public GifBoardPagerAdapter(List<View> mGifList, List<String> mTitles) {
            views = mGifList;
            titles = mTitles;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            // A view can be attached to only one parent. The pager removes it in destroyItem
            // before instantiating that position again.
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        public View getView(int position) {
            return views.get(position);
        }
    }
}
