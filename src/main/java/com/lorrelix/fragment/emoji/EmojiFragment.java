/*
 * Builds a three-page emoji screen: a ViewPager with a tab strip, and a toolbar whose look and
 * menu action depend on the page shown. Page 0 is the emoji chooser and page 1 the sticker page,
 * which is the only page that gets exposure-tracking calls. Page 2 is the AI emoji page when AI is
 * enabled, or else a custom emoji page. The currentPosition field ties the pieces together:
 * onCreate reads it from the newInstance arguments, and the page listener and selectPage update
 * it. refreshMenu and onManageClick read it to choose the toolbar state and which management
 * screen to open. When tasks are enabled, a coin menu shows the coin balance and a once-a-day red
 * dot; EventBus events, registered in onCreate and unregistered in onDestroy, keep both in sync.
 */
package com.lorrelix.fragment.emoji;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import billing.UserManager;

import com.astuetz.PagerSlidingTabStrip;
import com.lorrelix.api.model.AccountInfoUpdateEvent;
import com.lorrelix.api.model.CoinRedDismissEvent;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.LazyFragment;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.widgets.LorrelixToolbar;
import com.lorrelix.common.util.ToolbarUtils;
import com.lorrelix.customskin.ai.AiApiUtil;
import com.lorrelix.fragment.emoji.ai.AiEmojiFragment;
import com.lorrelix.gifts.VipDetailActivity;
import com.lorrelix.gifts.GiftStatistics;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.util.ImeGuideManager;
import com.lorrelix.pic.DeleteEmojiActivity;
import com.lorrelix.pic.DeleteImageActivity;
import com.lorrelix.pic.expression.ExpressionManagerActivity;
import com.lorrelix.pic.expression.ExpressionStatistics;
import com.lorrelix.softkeyboard.iraq.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情首页 fragment
 *
 */
public class EmojiFragment extends LazyFragment {
    private static final String TAG = "EmojiFragment";
    private LorrelixToolbar toolbar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * 当前所在的页面
     */
    private int currentPosition = 1;
    /**
     * Argument key for the starting page; onCreate always overwrites the field default with the
     * value stored here.
     */
    public static final String EXTRA_POSITION = "EmojiFragment.POSITION";
    /**
     * Pages in tab order; index 1 is always the sticker fragment, which several methods cast to
     * NormalEmojiFragmentKt.
     */
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;

    /**
     * Created on first use; the day-only pattern makes the red-dot check compare whole calendar
     * days, not times.
     */
    private SimpleDateFormat dateFormat;
    private TextView coinText;
    /**
     * Re-pointed at a new view each time refreshMenu inflates the coin menu, and stays null when
     * tasks are disabled.
     */
    private View coinRedDot;

    /**
     * The only supported way to create this fragment, since onCreate throws when the arguments
     * bundle is missing.
     */
    public static EmojiFragment newInstance(int position) {
        Bundle arg = new Bundle();
        arg.putInt(EXTRA_POSITION, position);
        EmojiFragment fragment = new EmojiFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * With hide true, stores today under KEY_TASK_RED_DAY and posts CoinRedDismissEvent so every
     * subscriber hides its dot. With hide false, the dot shows unless the stored day equals today:
     * dismissed earlier today, the strings match and it stays gone; on the next day they differ
     * and it reappears. coinRedDot must already be set.
     */
    private void updateCoinRedDot(boolean hide) {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }
        String currentDay = dateFormat.format(System.currentTimeMillis());
        if (hide) {
            coinRedDot.setVisibility(View.GONE);
            PrefUtils.putString(BaseApp.context, "KEY_TASK_RED_DAY", currentDay);
            EventBus.getDefault().post(new CoinRedDismissEvent());
        } else {
            String redDay = PrefUtils.getString(BaseApp.context, "KEY_TASK_RED_DAY", "");
            if (currentDay.equals(redDay)) {
                coinRedDot.setVisibility(View.GONE);
            } else {
                coinRedDot.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Opening the coin page counts as seeing the dot, so the dot is dismissed for the day before
     * the VIP detail screen starts with the "gem_top" source.
     */
    private void onCoinClick(View v) {
        GiftStatistics.Companion.report("Coins_page_emoji");
        updateCoinRedDot(true);
        VipDetailActivity.start(getActivity(), new String[]{"gem_top"}, null, null,
                null, null);
    }

    /**
     * Called once during setup and again after every page change, so the toolbar always matches
     * currentPosition.
     */
    private void refreshMenu() {
        if (toolbar == null) {
            return;
        }
        // The sticker albums page (FeatureConfig.showToolbar) and the AI page bring their own title bar,
        // so the tab's own bar gives way to it there instead of standing over it.
        toolbar.setVisibility(currentPosition == 1 && config.FeatureConfig.INSTANCE.getShowToolbar()
                || currentPosition == 2 && AiApiUtil.isAiEnabled() ? View.GONE : View.VISIBLE);
        if (currentPosition == 0) {
            toolbar.setMenuIconVisibility(View.VISIBLE);
        } else {
            toolbar.setMenuIconVisibility(View.VISIBLE);
        }

        // Each call inflates a fresh coin menu and replaces the previous custom menu view;
        // coinText and coinRedDot then point at the new views.
        if (UserManager.getInstance().isTaskEnabled()) {
            View vMenuCoin = LayoutInflater.from(getContext()).inflate(R.layout.coin_menu, null);
            this.coinText = vMenuCoin.findViewById(R.id.vip_menu_coin_text);
            this.coinRedDot = vMenuCoin.findViewById(R.id.menu_coin_red);
            updateCoinRedDot(false);
            vMenuCoin.setOnClickListener(v -> onCoinClick(v));
            coinText.setTypeface(FontManager.getInstance().getCoinTypeface());
            toolbar.setOtherSideCustomMenuView(vMenuCoin);
            // The "" concatenation turns the coin count into text; onAccountInfoChange refreshes
            // it later.
            this.coinText.setText("" + com.lorrelix.gifts.TaskAccountUtil.getInstance().getCoins());
        } else {
            String gifAlbum = getString(R.string.gif_album);
            toolbar.setTitle(gifAlbum);
        }

    }

    /**
     * The toolbar is looked up before refreshMenu runs, because refreshMenu returns early while it
     * is null.
     */
    private void setupViews(View view) {
        ToolbarUtils.setup(view);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setMenuIcon(com.lorrelix.baselibrary.R.drawable.toolbar_setting);
        toolbar.setTitleTypeface(FontManager.getInstance().getTitleTypeface());
        refreshMenu();
        toolbar.setOnMenuClickListener(v -> onMenuClick(v));

        tabStrip = view.findViewById(R.id.smart_tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        tabStrip.setTypeface(FontManager.getInstance().getTabTypeface(), Typeface.BOLD);
        fragments = new ArrayList<>();
        fragments.add(new EmojiChooseFragment());
        fragments.add(NormalEmojiFragmentKt.create());
        // Three titles for three pages in both branches; both adapters index titles by page
        // position, so the list and this array must stay the same length.
        String[] names = new String[]{
                getString(com.lorrelix.emojicon.R.string.emoji_tab_name),
                getString(R.string.normal_emoji_tab),
                getString(R.string.express_title)};
        // In the AI branch the tabs show icons: the strip gets a taller height and divider
        // padding, and the icons array follows the same page order as names.
        if (AiApiUtil.isAiEnabled()) {
            ViewGroup.LayoutParams params = tabStrip.getLayoutParams();
            tabStrip.setDividerPadding((int) DimenUtils.getDimension(R.dimen.d_12));
            params.height = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_56);
            fragments.add(AiEmojiFragment.newInstance(""));
            int[] icons = new int[] {
                    R.drawable.emoji_tab_emoji,
                    R.drawable.emoji_tab_sticker,
                    R.drawable.emoji_tab_ai};
            adapter = new IconPagerAdapter(getChildFragmentManager(), fragments, names, icons);
        } else {
            fragments.add(CustomEmojiFragment.newInstance("TYPE_EMOJI"));
            adapter = new TextPagerAdapter(getChildFragmentManager(), fragments, names);
        }
        // The adapter is set before the tab strip is bound, because the strip builds its tabs from
        // the pager's adapter.
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Opens on the page passed to newInstance or selectPage.
        viewPager.setCurrentItem(currentPosition);
        // A limit of 2 keeps all three pages alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Updated first so refreshMenu, called at the end, sees the new page.
                currentPosition = position;
                // 离开表情包 fragment 时停止表情包曝光计时
                if (position != 1 && fragments.get(1) != null) {
                    ((NormalEmojiFragmentKt) fragments.get(1)).pauseExposure();
                }
                // Each page reports an EmojiPage event whose "enter" value names the page.
                if (position == 0) {
                    (new EventTracker(BaseApp.context))
                            .setEvent("EmojiPage")
                            .addParam("enter", "emoji")
                            .send();
                } else if (position == 1) {
                    (new EventTracker(BaseApp.context))
                            .setEvent("EmojiPage")
                            .addParam("enter", "表情包")
                            .send();
                    // Re-entering the sticker page restarts exposure tracking, pairing with the
                    // pauseExposure call made when leaving it.
                    if (fragments != null && fragments.size() >= 2
                            && fragments.get(1) instanceof NormalEmojiFragmentKt) {
                        ((NormalEmojiFragmentKt) fragments.get(1)).postTrackExposure();
                    }
                } else if (position == 2) {
                    (new EventTracker(BaseApp.context))
                            .setEvent("EmojiPage")
                            .addParam("enter", "表情制作")
                            .send();
                }
                refreshMenu();
            }
        });
    }

    /**
     * Picks the management screen by page: 0 opens DeleteEmojiActivity, 1 opens
     * ExpressionManagerActivity, and 2 reports a statistic and opens DeleteImageActivity with the
     * delete type from AiApiUtil. Any other position does nothing.
     */
    private void onManageClick() {
        if (currentPosition == 0) {
            Intent intent = new Intent(getActivity(), DeleteEmojiActivity.class);
            startActivity(intent);
        } else if (currentPosition == 1) {
            Intent intent = new Intent(getActivity(), ExpressionManagerActivity.class);
            startActivity(intent);
        } else if (currentPosition == 2) {
            ExpressionStatistics.report(getContext(), "点击表情面板删除表情按钮");
            Intent intent = new Intent(getContext(), DeleteImageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("DATA_KEY", AiApiUtil.getDeleteType(true));
            getActivity().startActivity(intent);
        }
    }

    /**
     * The manage action is passed as a callback to ImeGuideManager.runWithGuide, so that call
     * decides whether and when it runs.
     */
    private void onMenuClick(View v) {
        ImeGuideManager.runWithGuide(getContext(), () -> onManageClick());

    }

    protected void onLazyInit() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the toolbar, smart_tab_layout and view_pager ids that
        // setupViews looks up.
        return R.layout.emoji_fragment;
    }

    @Override
    protected void onInitView() {
        // rootView comes from LazyFragment and is built from getLayoutId.
        setupViews(rootView);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Runs on the main thread; the null check covers the case where tasks are disabled and no coin
     * view was ever inflated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountInfoChange(AccountInfoUpdateEvent event) {
        if (this.coinText != null) {
            this.coinText.setText("" + com.lorrelix.gifts.TaskAccountUtil.getInstance().getCoins());
        }
    }

    /**
     * Also receives the event this fragment posts itself from updateCoinRedDot(true), which is
     * harmless because the dot is already hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoinRedDismiss(CoinRedDismissEvent event) {
        if (this.coinRedDot != null) {
            this.coinRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Text-only tabs. The constructor rejects a null or empty page list, and it keeps a reference
     * to the caller's list rather than a copy.
     */
    public class TextPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;
        private String[] titles;

        public TextPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
            super(fm);
            if (fragments == null || fragments.size() == 0) {
                throw new RuntimeException("参数 fragments 不能为空");
            }
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Icon tabs: the tab strip calls getCustomTabView for each position. Titles are kept for
     * getPageTitle, but the tab view gets only the icon, so icons needs one entry per page.
     */
    public class IconPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

        private List<Fragment> fragments;
        private int[] icons;
        private String[] titles;

        public IconPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, int[] icons){
            super(fm);
            if (fragments == null || fragments.size() == 0) {
                throw new RuntimeException("参数 fragments 不能为空") ;
            }
            this.fragments = fragments ;
            this.titles = titles ;
            this.icons = icons ;
        }

        @Override
        public int getCount() {
            return fragments.size() ;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position) ;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public View getCustomTabView(ViewGroup parent, int position) {
            // The parent is passed with attachToRoot false, so the inflated view takes the tab
            // strip's layout params, and the strip adds it itself.
            View child = LayoutInflater.from(parent.getContext()).inflate(com.lorrelix.baselibrary.R.layout.psts_tab_with_icon, parent, false);
            ImageView iconView = child.findViewById(com.lorrelix.baselibrary.R.id.psts_tab_icon);
            iconView.setImageResource(icons[position]);
            return child;
        }

        @Override
        public void tabSelected(View tab) {

        }

        @Override
        public void tabUnselected(View tab) {

        }
    }



    /**
     * Registers with EventBus before any views exist, which is why both event handlers null-check
     * their views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg == null) {
            throw new RuntimeException("必须使用newInstance方法创建实例");
        }
        // A missing key gives 0, but newInstance always writes it.
        currentPosition = arg.getInt(EXTRA_POSITION);
        EventBus.getDefault().register(this);
    }

    /**
     * Unregisters in onDestroy, matching the registration in onCreate, so no events reach a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pauses sticker exposure and clears the sticker page's record of shown ad names; it does
     * nothing until setupViews has built the page list.
     */
    public void onHostVisible() {
        if (fragments != null && fragments.size() >= 2
                && fragments.get(1) instanceof NormalEmojiFragmentKt) {
            ((NormalEmojiFragmentKt) fragments.get(1)).pauseExposure();
            ((NormalEmojiFragmentKt) fragments.get(1)).clearShownAdNames();
        }
    }

    /**
     * Restarts sticker exposure tracking only while the sticker page is the current page.
     */
    public void onPageShown() {
        // 表情包曝光
        if (currentPosition == 1) {
            if (fragments != null && fragments.size() >= 2
                    && fragments.get(1) instanceof NormalEmojiFragmentKt) {
                ((NormalEmojiFragmentKt) fragments.get(1)).postTrackExposure();
            }
        }
    }

    /**
     * Stores the page even before the views exist; setupViews later uses it in setCurrentItem.
     */
    public void selectPage(int page) {
        currentPosition = page;
        if (viewPager != null) {
            viewPager.setCurrentItem(page);
        }
    }
}
