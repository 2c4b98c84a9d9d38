/*
 * Runs an emoji keyboard panel. createView inflates the layout and builds the page list, with the
 * recents page at index 0 and the combo page at index 1. It then wires the tabs, pager, bottom-bar
 * buttons and a repeating backspace, applies the skin, picks a starting page and registers with
 * EventBus. After that, onPageSelected keeps the tab highlight, the tab strip's scroll, the
 * bottom-bar buttons and the saved page in step with the pager, and it loads combo data either
 * from a one-day cache or through ComboLoader, whose callbacks fill the combo adapter. Most public
 * methods use views found in createView, so it must run first; onDetachedFromWindow releases the
 * pages and unregisters from EventBus.
 */
package android.view.emojicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.bean.ComboInfo;
import android.view.emojicon.bean.EmojiSearchEvent;
import android.view.emojicon.bean.NotifyEmojiEvent;
import android.view.emojicon.emoji.Emojicon;
import android.view.emojicon.util.EmojiTabUtil;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrelix.baselibrary.R;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.baselibrary.widgets.RtlViewPager;
import com.lorrelix.softkeyboard.skin.ExpressSkin;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.sound.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmojiconsView extends LinearLayout
        implements ViewPager.OnPageChangeListener, EmojiconsListener, ComboLoader.ComboCallback {
    /**
     * 86,400,000 ms; loadComboData reuses the cached combos only while the stored COMBO_TIME is at
     * most this old.
     */
    public static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * Read from the "IS_CLICK" pref; when true, createView opens on page 0 whatever page was
     * saved.
     */
    private boolean isClickEnabled;
    private ComboAdapter comboAdapter;
    /**
     * Set when a combo at a position other than 0 is clicked; the next onPageSelected on any page
     * 0–10, or hiding the panel while on page 1, then reloads combo data.
     */
    private boolean comboPending;
    private View comboRedPoint;
    private Drawable comboDrawable;
    Context context;
    /**
     * True while the recents page is in combine mode, with the cancel button shown in place of the
     * delete button.
     */
    private boolean recentsShown;
    RecentsPage recentsPage;
    private View[] tabViews;
    private ArrayList<EmojiPage> pages;
    /**
     * Stays -1 until the first onPageSelected; that value marks the first selection and stops the
     * previous-tab reset from indexing tabViews.
     */
    private int currentPage = -1;
    private boolean rtl;
    private RtlViewPager pager;
    private EmojiconRecentsManager recentsManager;
    EmojiPage.OnEmojiconClickedListener emojiClickedListener;
    OnEmojiconBackspaceClickedListener backspaceListener;
    OnEmojiconCancelClickedListener cancelListener;
    SoftKeyboardOpenCloseListener keyboardListener;
    private HorizontalScrollView scrollView;
    private ImageView moreButton, combineButton, deleteButton, cancelButton;
    private EmojiPagerAdapter pagerAdapter;
    private View leftShadow;
    private ImageView backspaceButton;
    /**
     * Mirrors the combine button's selected state; it starts false even before the button exists.
     */
    private Boolean combineState = false;
    /**
     * Background of the highlighted tab; it starts as the resource colour and applySkin replaces
     * it with the skin's bottomSel.
     */
    private int selectedTabColor;


    public EmojiconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.selectedTabColor = DimenUtils.getColor(R.color.express_bkg_sel);
        // One drawable instance is kept so that applySkin can tint it and setCombineSelected can
        // restore it with that tint.
        this.comboDrawable = getResources().getDrawable(com.lorrelix.emojicon.R.drawable.ic_combine);
    }

    /**
     * Needs createView to have run, since pagerAdapter is created there; it also re-reads IS_CLICK
     * for the next start-page choice.
     */
    public void refreshPages() {
        for (EmojiPage emojiPage : pagerAdapter.pages) {
            emojiPage.refresh();
        }
        isClickEnabled = PrefUtils.getBoolean("emoji", "IS_CLICK", false);
    }

    /**
     * Runs its effect once: the first call flips IS_AUTO_SCROLL to false, so later calls do
     * nothing. Failures, such as moreButton still being null before createView, are caught and
     * printed.
     */
    public void scheduleAutoScroll() {
        try {
            if (PrefUtils.getBoolean("emoji", "IS_AUTO_SCROLL", true)) {
                PrefUtils.putBoolean("emoji", "IS_AUTO_SCROLL", false);
                moreButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Index 2 is the first page after recents and combo; the size check covers
                        // a list with fewer than three pages.
                        if (pages != null && pages.size() > 2 && pages.get(2) != null) {
                            pages.get(2).startAutoScroll();
                        }
                    }
                }, 100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before createView: only combineState is stored until combineButton exists.
     */
    public void setCombineSelected(boolean selected) {
        combineState = selected;
        if (combineButton != null) {
            combineButton.setSelected(selected);
            if (selected) {
                combineButton.setImageResource(com.lorrelix.emojicon.R.drawable.ic_combine_selected);
            } else {
                combineButton.setImageDrawable(comboDrawable);
            }
        }
    }

    @Override
    public void onComboReset(String message) {
        PrefUtils.putLong("emoji", "COMBO_TIME", 0);
        if (comboAdapter != null) {
            if (ComboData.getCachedCombos() != null) {
                comboAdapter.updateCombos(ComboData.getCachedCombos());
            } else {
                comboAdapter.updateCombos(ComboData.getComboList());
            }
        }

    }


    public interface OnEmojiconBackspaceClickedListener {
        void onBackspaceClicked(View emojiView);
    }

    public interface OnEmojiconCancelClickedListener {
        void onCancelClicked(View emojiView);
    }

    public interface SoftKeyboardOpenCloseListener {
        void onKeyboardHeightChanged(int height);

        void onKeyboardClosed();
    }


    @Override
    public void onEmojiconSelected(Context context, Emojicon emojicon) {
        RecentsPage recentsPage = ((EmojiPagerAdapter) pager.getAdapter()).findRecentsPage();
        recentsPage.recordRecent(context, emojicon);

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onComboLoaded(List<ComboInfo> combos) {
        List<ComboInfo> comboLists = ComboData.getComboList();
        comboLists.addAll(combos);

        comboAdapter.updateCombos(comboLists);
        PrefUtils.putLong("emoji", "COMBO_TIME", System.currentTimeMillis());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // Cached combos are reused for one day, after that they are loaded again.
    private void loadComboData() {
        // Cleared first, so one load answers every request that set it.
        comboPending = false;
        // Example: right after onComboReset, COMBO_TIME is 0, so the age is the whole epoch time
        // and the else branch loads; with a null cache it always loads.
        if (ComboData.getCachedCombos() != null && System.currentTimeMillis() - PrefUtils.getLong("emoji", "COMBO_TIME", 0) <= ONE_DAY_MILLIS) {
            comboAdapter.updateCombos(ComboData.getCachedCombos());
        } else {
            // Results come back to onComboLoaded, because this view is the callback.
            ComboData.getComboLoader().load(this);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageSelected(int position) {
        // A repeated selection of the same page changes nothing.
        if (currentPage == position) {
            return;
        }

        // Page 0 shows the delete button, which enters combine mode; every other page shows the
        // more button and forces combine mode off.
        if (position == 0) {
            setShown(deleteButton, View.VISIBLE);
            setShown(cancelButton, View.INVISIBLE);
            setShown(moreButton, View.INVISIBLE);
        } else {
            setShown(deleteButton, View.INVISIBLE);
            setShown(cancelButton, View.INVISIBLE);
            setShown(moreButton, View.VISIBLE);
            recentsShown = false;
            recentsPage.setCombineMode(false);
        }

        // Read before currentPage is overwritten; it decides between a posted scroll and an
        // immediate one.
        boolean first = currentPage == -1;
        // Only positions 0–10 update tabs, saved page and scrolling; a higher position gets just
        // the button changes above.
        switch (position) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // The first visit to the combo page hides its red dot and marks combos read for
                // good.
                if (position == 1 && !ComboData.isComboRead()) {
                    comboRedPoint.setVisibility(GONE);
                    ComboData.setComboRead(true);
                }

                // The && operator binds tighter than ||: this loads when on page 1 for the first
                // selection or with no combos yet, or whenever comboPending is set, on any page.
                if (position == 1 && (currentPage == -1 || comboAdapter.getCombos() == null) || comboPending) {
                    loadComboData();
                }
                // Bounds check, because currentPage is -1 on the first call.
                if (currentPage >= 0 && currentPage < tabViews.length) {
                    tabViews[currentPage].setSelected(false);
                    tabViews[currentPage].setBackgroundColor(0);
                }
                tabViews[position].setSelected(true);
                tabViews[position].setBackgroundColor(selectedTabColor);
                currentPage = position;
                // Saves the page so the next createView can reopen on it.
                recentsManager.setRecentPage(position);

                // Page 0 gets a fresh copy of the recents manager's entries every time it is
                // shown.
                if (position == 0 && recentsPage != null && recentsPage.adapter != null) {
                    List<Emojicon> data = new ArrayList<>();
                    EmojiconRecentsManager instance = EmojiconRecentsManager.getInstance(getContext());
                    data.addAll(instance);
                    recentsPage.adapter.setEmojis(data);
                    recentsPage.adapter.notifyDataSetChanged();
                }

                // In RTL the tab strip runs the other way, so the index is mirrored: with 12 tabs,
                // position 2 becomes 9.
                if (rtl) {
                    position = tabViews.length - position - 1;
                }
                // On the first selection, called from createView, the scroll is posted to the
                // scroll view's queue and runs after createView has returned.
                if (first) {
                    final int finalPosition = position;
                    scrollView.post(() -> scrollToTab(finalPosition));
                } else {
                    scrollTabIntoView(position);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Toggles the button, stores the new state in a pref, then passes the click on to the caller's
     * listener.
     */
    private void onCombineClicked(OnClickListener listener, final View v) {
        setCombineSelected(!combineButton.isSelected());
        PrefUtils.putBoolean("IS_EMOJI_COMBINE_OPEN", combineButton.isSelected());
        listener.onClick(v);
    }

    /**
     * Keeps the tab and one neighbour on each side inside the visible strip. With tab size T=100,
     * maxRight=600, scrollX=0 and position 5: targetLeft 400 is not left of view, targetRight 700
     * exceeds 600, so it scrolls to 100.
     */
    private void scrollTabIntoView(int position) {
        final int tabSize = (int) getResources().getDimension(com.lorrelix.emojicon.R.dimen.emoji_width);
        final int minLeft = moreButton.getRight() + tabSize;
        // Visible width for tabs: the space up to the left shadow, less the more button's right
        // edge and one extra tab.
        final int maxRight = leftShadow.getLeft() - minLeft;
        int currentPosition = scrollView.getScrollX();
        int targetLeft = (position - 1) * tabSize;
        if (targetLeft - currentPosition < 0) {
            scrollView.smoothScrollTo(targetLeft, 0);
        } else {
            int targetRight = (position + 2) * tabSize;
            if (targetRight - currentPosition > maxRight) {
                scrollView.smoothScrollTo(targetRight - maxRight, 0);
            }
        }
    }

    private void scrollToTab(int position) {

        scrollTabIntoView(position);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == INVISIBLE && comboPending && currentPage == 1) {
            loadComboData();
        }
        if (visibility != VISIBLE && recentsShown && pager.getCurrentItem() == 0) {
            recentsShown = false;
            setShown(deleteButton, View.VISIBLE);
            setShown(cancelButton, View.INVISIBLE);
            recentsPage.setCombineMode(recentsShown);
        }
    }


    public Boolean getCombineState() {
        return combineState;
    }

    // Clicks once on touch down, then keeps clicking while the view is held.
    public static class RepeatClickTouchListener implements OnTouchListener {
        /**
         * Created with no looper argument, so it posts to the looper of the thread that built the
         * listener.
         */
        private Handler handler = new Handler();
        private final View.OnClickListener clickListener;
        private int initialDelay;
        private final int repeatInterval;

        public RepeatClickTouchListener(int initialDelay,
                                        int repeatInterval, View.OnClickListener clickListener) {
            if (clickListener == null)
                throw new IllegalArgumentException("null runnable");
            // Zero is allowed for both delays; only negative values are rejected.
            if (initialDelay < 0 || repeatInterval < 0)
                throw new IllegalArgumentException("negative interval");

            this.initialDelay = initialDelay;
            this.repeatInterval = repeatInterval;
            this.clickListener = clickListener;
        }

        /**
         * Also serves as the token for posted runnables, so removeCallbacksAndMessages(targetView)
         * cancels only this press's repeats.
         */
        private View targetView;

        /**
         * Each run reschedules itself repeatInterval later before clicking, so clicks continue
         * until release clears targetView or the token.
         */
        private Runnable repeatRunnable = new Runnable() {
            public void run() {
                if (targetView == null) return;
                handler.removeCallbacksAndMessages(targetView);
                handler.postAtTime(this, targetView, SystemClock.uptimeMillis() + repeatInterval);
                clickListener.onClick(targetView);
            }
        };

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                // Example with the backspace's 300/50: clicks at 0 ms, 300 ms, 350 ms, 400 ms and
                // so on while held.
                case MotionEvent.ACTION_DOWN:
                    targetView = view;
                    // Drops any run left over from an earlier press before scheduling a new one.
                    handler.removeCallbacks(repeatRunnable);
                    handler.postAtTime(repeatRunnable, targetView, SystemClock.uptimeMillis() + initialDelay);
                    clickListener.onClick(view);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    handler.removeCallbacksAndMessages(targetView);
                    targetView = null;
                    return true;
            }
            // Other actions such as moves are not consumed.
            return false;
        }
    }

    public void setAddClickListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
    }

    public void setCombineClickListener(View.OnClickListener listener) {
        combineButton.setOnClickListener(v -> onCombineClicked(listener, v));
    }

    /**
     * Does nothing before createView, because comboAdapter is null then. The wrapper forwards the
     * click, marks combo data pending for positions other than 0, and logs the combo's enDes.
     */
    public void setOnComboClick(final ComboClicks.OnComboClickListener listener) {
        if (comboAdapter != null) {
            comboAdapter.setOnComboClickListener(new ComboClicks.OnComboClickListener() {
                @Override
                public void onComboClick(ComboInfo info, int position) {
                    if (listener != null) {
                        listener.onComboClick(info, position);
                    }
                    if (position != 0) {
                        comboPending = true;
                    }
                    if (info != null) {
                        ComboData.logEvent("Emoji", "combo", info.enDes);
                    }
                }
            });
        }
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        this.backspaceListener = listener;
    }

    public void setOnEmojiconCancelClickedListener(OnEmojiconCancelClickedListener listener) {
        this.cancelListener = listener;
    }

    public void setOnEmojiconClickedListener(EmojiPage.OnEmojiconClickedListener listener) {
        this.emojiClickedListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(SoftKeyboardOpenCloseListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * With no express skin only the combo tint is cleared and default colours stay. Any exception
     * is swallowed, so a failure partway leaves the earlier changes in place.
     */
    public void applySkin() {
        try {
            ExpressSkin expressSkin = SkinManager.getExpressSkin();
            if (expressSkin == null) {
                SkinManager.clearDrawableTint(comboDrawable);
                return;
            }
            setBackgroundColor(0);
            pager.setBackgroundColor(expressSkin.parse(expressSkin.midBkg));
            findViewById(com.lorrelix.emojicon.R.id.emojis_tab).setBackgroundColor(expressSkin.parse(expressSkin.bottomBkg));
            int color = expressSkin.parse(expressSkin.bottomColor);
            colorWords(findViewById(com.lorrelix.emojicon.R.id.emojis_tab), color);
            SkinManager.tintImageView(moreButton, color);
            SkinManager.tintDrawable(comboDrawable, color);
            SkinManager.tintImageView(deleteButton, color);
            SkinManager.tintImageView(cancelButton, color);
            SkinManager.tintImageView(backspaceButton, color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emoji_search_tab), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_back), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_0_recents), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_0_combo), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_1_people), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_2_animal), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_3_food), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_4_activity), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_5_travel), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_6_object), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_7_symbol), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_8_flag), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emojis_tab_9_heart), color);
            color = expressSkin.parse(expressSkin.bottomShadow);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emoji_right_shadow), color);
            SkinManager.tintImageView(findViewById(com.lorrelix.emojicon.R.id.emoji_left_shadow), color);
            // Affects only tabs highlighted after this; the tab already highlighted keeps its old
            // background until it is selected again.
            selectedTabColor = expressSkin.parse(expressSkin.bottomSel);
        } catch (Exception ex) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EmojiCleaner.clean();
        pauseAllPages();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmojiNotify(NotifyEmojiEvent event) {
        boolean isRecent = event.isRecent();
        for (int i = 0; i < pagerAdapter.pages.size(); i++) {
            EmojiPage emojiPage = pagerAdapter.pages.get(i);
            if (isRecent) {
                if (i != 0) {
                    emojiPage.refresh();
                }
            } else {
                emojiPage.refresh();
            }
        }

    }

    /**
     * Each page owns one view, and that view is the key object, so isViewFromObject compares by
     * identity.
     */
    private static class EmojiPagerAdapter extends PagerAdapter {
        public List<EmojiPage> pages;

        public EmojiPagerAdapter(List<EmojiPage> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return o == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = pages.get(position).view;
            container.addView(v, 0);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page keeps it, so instantiateItem can add it again.
            container.removeView((View) object);
        }

        /**
         * Returns the first RecentsPage in the list, or null if there is none.
         */
        public RecentsPage findRecentsPage() {
            for (EmojiPage page : pages) {
                if (page instanceof RecentsPage) {
                    return (RecentsPage) page;
                }
            }
            return null;
        }
    }

    /**
     * No-op before createView; otherwise releases every page.
     */
    public void pauseAllPages() {
        if (pagerAdapter != null && pagerAdapter.pages != null) {
            for (int x = 0; x < pagerAdapter.pages.size(); x++) {
                EmojiPage emojiPage = pagerAdapter.pages.get(x);
                emojiPage.release();
            }
        }
    }

    /**
     * Saves recents before hiding; the hide then runs the onVisibilityChanged handling above.
     */
    public void saveAndHide() {
        EmojiconRecentsManager.getInstance(context).saveRecents();
        setVisibility(INVISIBLE);
    }

    /**
     * Scales by display density: 8 dp at density 2.0 gives 16 px.
     */
    private int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Posts a request for the opposite of the stored search state; this method does not write the
     * pref itself.
     */
    private void toggleSearch(View v) {
        boolean isOpen = PrefUtils.getBoolean(context, "IS_EMOJI_SEARCH_OPEN", false);

        if (isOpen) {
            EventBus.getDefault().post(new EmojiSearchEvent(false));
        } else {
            EventBus.getDefault().post(new EmojiSearchEvent(true));
        }

    }

    /**
     * Puts the recents page into combine mode and swaps the delete button for the cancel button.
     */
    private void enterComboMode(View v) {
        recentsShown = true;
        recentsPage.setCombineMode(true);
        setShown(deleteButton, View.INVISIBLE);
        setShown(cancelButton, View.VISIBLE);

    }

    /** Shows or hides a button of the bottom bar with its word, the view after it. */
    private static void setShown(View button, int visibility) {
        button.setVisibility(visibility);
        ViewGroup parent = (ViewGroup) button.getParent();
        // The button must have a following sibling in its parent, or getChildAt returns null and
        // this throws.
        parent.getChildAt(parent.indexOfChild(button) + 1).setVisibility(visibility);
    }

    /** The words of the bottom bar's buttons in the skin's colour of its signs. */
    private static void colorWords(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                colorWords(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    /**
     * Reverse of enterComboMode.
     */
    private void exitComboMode(View v) {
        recentsShown = false;
        recentsPage.setCombineMode(false);
        setShown(deleteButton, View.VISIBLE);
        setShown(cancelButton, View.INVISIBLE);
    }

    public View createView(boolean rtl) {
        this.rtl = rtl;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(com.lorrelix.emojicon.R.layout.emojicons, this, true);

        RtlLinearLayout scroll_dirction_ll = v.findViewById(com.lorrelix.emojicon.R.id.emoji_scroll_ll);
        scroll_dirction_ll.setRtl(rtl);
        // In RTL the tab strip is anchored to the right edge of its frame.
        if (rtl) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) scroll_dirction_ll.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            scroll_dirction_ll.setLayoutParams(lp);
        }
        isClickEnabled = PrefUtils.getBoolean("emoji", "IS_CLICK", false);
        comboRedPoint = v.findViewById(com.lorrelix.emojicon.R.id.combo_red_point);
        if (!ComboData.isComboRead()) {
            comboRedPoint.setVisibility(View.VISIBLE);
        }

        SoundPlayer.getInstance().bindView(v);

        pager = (RtlViewPager) v.findViewById(com.lorrelix.emojicon.R.id.emojis_pager);
        pager.setRtl(rtl);
        // The recents page must be index 0 and the combo adapter index 1, because onPageSelected
        // and onEmojiNotify treat those indices specially.
        pages = new ArrayList<>();
        recentsPage = new RecentsPage(getContext(), null, null, this, rtl);
        pages.add(recentsPage);

        comboAdapter = new ComboAdapter(getContext(), rtl);
        pages.add(comboAdapter);

        tabViews = EmojiTabUtil.createTabs(getContext(), this, this, pages, v, rtl);
        v.findViewById(com.lorrelix.emojicon.R.id.emoji_search_tab).setOnClickListener(this::toggleSearch);
        pagerAdapter = new EmojiPagerAdapter(pages);
        pager.setAdapter(pagerAdapter);

        // Clearing the background leaves every tab unhighlighted until onPageSelected marks one.
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setBackgroundColor(0);
            final int finalI = i;
            tabViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoundPlayer.getInstance().playClick(v);
                    // The pager reports the change through onPageSelected, which is registered
                    // below.
                    pager.setCurrentItem(finalI);
                    if (v.getTag() != null && !TextUtils.isEmpty(v.getTag().toString())) {
                        ComboData.logEvent("Emoji", "page_click", v.getTag().toString());
                    }
                }
            });
        }

        backspaceButton = (ImageView) v.findViewById(com.lorrelix.emojicon.R.id.emojis_backspace);
        // First repeat after 300 ms, then one every 50 ms while held.
        backspaceButton.setOnTouchListener(new RepeatClickTouchListener(300, 50, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SoundPlayer.getInstance().playClick(v);
                if (backspaceListener != null)
                    backspaceListener.onBackspaceClicked(v);
            }
        }));

        View backButton = v.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_back);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sound plays only when a cancel listener is set.
                if (cancelListener != null) {
                    SoundPlayer.getInstance().playClick(v);
                    cancelListener.onCancelClicked(v);
                }
            }
        });
        scrollView = (HorizontalScrollView) v.findViewById(com.lorrelix.emojicon.R.id.emoji_scroll);

        moreButton = (ImageView) v.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_more);
        combineButton = (ImageView) v.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_combine);
        deleteButton = v.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_del);
        cancelButton = v.findViewById(com.lorrelix.emojicon.R.id.emojis_tab_cancel);

        leftShadow = v.findViewById(com.lorrelix.emojicon.R.id.emoji_left_shadow);
        recentsManager = EmojiconRecentsManager.getInstance(v.getContext());
        // Start page: IS_CLICK forces 0; a saved 0 becomes 2 unless the user chose the recents
        // tab; otherwise the saved page is used.
        int page = recentsManager.getRecentPage();
        if (isClickEnabled) {
            page = 0;
        } else if (page == 0 && !recentsManager.isUserTabRecent()) {
            page = 2;
        }

        // Runs before the first selection, so the first highlight uses the skin's colour.
        applySkin();
        pager.setOnPageChangeListener(this);
        // Page 0 is already the pager's current item, so setCurrentItem would not report a
        // selection; it is selected directly instead.
        if (page == 0) {
            onPageSelected(page);
        } else if (page == 1) {
            pager.setCurrentItem(page, false);
        } else {
            pager.setCurrentItem(page, false);
        }

        // Unregistered in onDetachedFromWindow.
        EventBus.getDefault().register(this);

        // The delete button enters combine mode on the recents page; the cancel button leaves it.
        deleteButton.setOnClickListener(this::enterComboMode);
        cancelButton.setOnClickListener(this::exitComboMode);

        return v;

    }
}
