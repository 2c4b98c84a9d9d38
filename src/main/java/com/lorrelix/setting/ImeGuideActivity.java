/*
 * Walks the user through turning this keyboard on. Step one opens the system input-method settings
 * so it can be enabled, step two opens the input-method picker so it can be chosen, and step three
 * closes the screen. detectStep derives currentStep from ImeUtils checks and updateStepUi renders
 * it; the step is derived again on restart, on state restore and when window focus returns after
 * settings or the picker were shown. While the keyboard is not yet enabled, a handler polls every
 * 200 ms and relaunches this activity once it is, which brings the user back from settings. Clicks
 * and completed steps are reported to both EventTracker and EventReporter, and an auto-playing
 * right-to-left banner reports each page shown.
 */
package com.lorrelix.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.RomUtils;
import com.lorrelix.baselibrary.widgets.RtlPageTransformer;
import com.lorrelix.baselibrary.widgets.RtlViewPagerIndicator;
import com.lorrelix.baselibrary.widgets.SafeViewPager;
import com.lorrelix.ime.SoftKeyboard;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.util.ImeGuideFinishEvent;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.util.AppLanguageManager;
import com.lorrelix.util.ImeUtils;
import com.lorrelix.util.ViewAnimUtil;
import com.lorrelix.util.ViewVisibilityUtil;
import com.lorrelix.util.WeakHandler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import analytics.EventReporter;

public class ImeGuideActivity extends BaseActivity {

    private View step1Group;
    private RtlViewPagerIndicator bannerIndicator;
    private SafeViewPager bannerPager;
    /**
     * Set whenever the settings screen, the picker or a relaunch is started; onWindowFocusChanged
     * consumes it once, to detect the step again when focus comes back.
     */
    private boolean waitingForSettingsReturn;
    private GuideBannerAdapter bannerAdapter;
    /**
     * Filled by loadBannerImages in display order; initViews calls that once per onCreate, so the
     * adapter gets five entries.
     */
    private List<Integer> bannerImages = new ArrayList<>();

    /**
     * Polls whether the keyboard has been enabled. When it has, it asks the activity to relaunch
     * itself; otherwise it queues the next check, so the loop runs until the keyboard is enabled,
     * the check is cancelled or the owner is gone.
     */
    private static final class ImeGuideHandler extends WeakHandler<ImeGuideActivity> {

        private static final int MSG_CHECK_STEP = 0;
        /**
         * A check runs 200 ms after each scheduleCheck, so about five checks a second run while
         * the user is in settings.
         */
        private static final long CHECK_DELAY_MS = 200L;
        private final InputMethodManager inputMethodManager;

        public ImeGuideHandler(@NonNull final ImeGuideActivity ownerInstance, final InputMethodManager inputMethodManager) {
            super(ownerInstance);
            this.inputMethodManager = inputMethodManager;
        }

        /**
         * Drops every queued check; detectStep and onDestroy call this so that no stale check
         * fires after the step is known or the screen is gone.
         */
        public void cancelPendingCheck() {
            removeMessages(MSG_CHECK_STEP);
        }

        public void scheduleCheck() {
            sendMessageDelayed(obtainMessage(MSG_CHECK_STEP), CHECK_DELAY_MS);
        }

        @Override
        public void handleMessage(final Message msg) {
            final ImeGuideActivity ownerInstance = getOwner();
            // getOwner can yield null; the message is then dropped and polling stops.
            if (ownerInstance == null) {
                return;
            }

            switch (msg.what) {
                case MSG_CHECK_STEP: {
                    if (ImeUtils.isImeEnabled(ownerInstance, inputMethodManager)) {
                        ownerInstance.restartSelf();
                    } else {
                        scheduleCheck();
                    }
                    break;
                }
            }
        }
    }

    private static final String STEP_KEY = "step";
    /**
     * Step codes kept in currentStep and saved under STEP_KEY; their order matters because
     * detectStep returns the first unmet one.
     */
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;

    /**
     * Event names sent to both EventTracker and EventReporter. Each step has a click and a success
     * event, and stepOne/stepTwo params are also sent under STEP_FINISH_STATISTIC_EVENT.
     */
    public static final String STEP_FINISH_STATISTIC_EVENT = "guide_step_finish_statistic";
    public static final String GUIDE_STEP_1_CLICK_EVENT = "guide_step_1_click";
    public static final String GUIDE_STEP_1_SUCCESS_EVENT = "guide_step_1_success";
    public static final String GUIDE_STEP_2_CLICK_EVENT = "guide_step_2_click";
    public static final String GUIDE_STEP_2_SUCCESS_EVENT = "guide_step_2_success";

    public static final String GUIDE_BANNER_EVENT = "GuideBanner";
    public static final String BANNER_PARAM = "Banner";


    private TextView step1Text;
    private TextView step1Icon;
    private TextView step2Text;
    private TextView step2Icon;

    private View step1GifGroup;
    private View step2GifGroup;
    private View step2Group;
    private TextView imeNameView;
    private InputMethodManager inputMethodManager;
    /**
     * Holds STEP_ONE to STEP_THREE once detected, and 0 when read from a bundle without STEP_KEY;
     * updateStepUi does not render the value 0.
     */
    private int currentStep;
    private ImeGuideHandler stepHandler;
    /**
     * Guards scheduleInputMethodPicker so the picker opens on its own at most once per activity
     * instance, even though updateStepUi(STEP_TWO) runs on every resume.
     */
    private boolean autoAdvancing;
    /**
     * Set by a step-one click. The next STEP_TWO render reports step-one success and clears the
     * flag, so success is reported once per click.
     */
    private boolean stepOneClicked;
    /**
     * Set by a step-two click. STEP_THREE reports step-two success only when this is set, so a
     * keyboard that was already the default records no success.
     */
    private boolean stepTwoClicked;

    /**
     * Alpha passed to every ViewAnimUtil.applyBackground call in updateStepUi.
     */
    private final int DIM_ALPHA = 100;

    public static void start(Context context) {
        Intent intent = new Intent(context, ImeGuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called last in initViews, after every text view it touches has been looked up.
     */
    private void applyTypeface() {
        Typeface typeface = FontManager.getInstance().getTypeface();
        step1Text.setTypeface(typeface);
        step2Text.setTypeface(typeface);
        imeNameView.setTypeface(typeface);
    }

    /**
     * Opens the picker after a short delay, posted on step1Text so it runs on the UI thread. The
     * delay is the platform's medium animation time when it lies in 200–500 ms, and 300 otherwise:
     * 400 stays 400, and 600 becomes 300.
     */
    private void scheduleInputMethodPicker() {
        if (autoAdvancing) {
            return;
        }
        autoAdvancing = true;
        if (step1Text != null) {
            int delayMs = getResources().getInteger(android.R.integer.config_mediumAnimTime);
            if (delayMs > 500 || delayMs < 200) {
                delayMs = 300;
            }
            step1Text.postDelayed(this::showInputMethodPicker, delayMs);
        }
    }

    /**
     * Returns the first unfinished step: a disabled keyboard gives STEP_ONE, enabled but not
     * default gives STEP_TWO, and both gives STEP_THREE. Pending checks are cancelled first and
     * polling restarts only for STEP_ONE, so calls to this method do not pile up checks.
     */
    private int detectStep() {
        stepHandler.cancelPendingCheck();
        if (!ImeUtils.isImeEnabled(this, inputMethodManager)) {
            stepHandler.scheduleCheck();
            return STEP_ONE;
        }
        if (!ImeUtils.isImeDefault(this, inputMethodManager)) {
            return STEP_TWO;
        }
        return STEP_THREE;
    }


    private void loadBannerImages() {
        bannerImages.add(R.drawable.img_guide_1);
        bannerImages.add(R.drawable.img_guide_2);
        bannerImages.add(R.drawable.img_guide_3);
        bannerImages.add(R.drawable.img_guide_4);
        bannerImages.add(R.drawable.img_guide_5);
    }

    private void initViews(@Nullable final Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        stepHandler = new ImeGuideHandler(ImeGuideActivity.this, inputMethodManager);
        // A fresh start detects the step; a recreated activity takes the saved step, which
        // onRestoreInstanceState may replace later.
        if (savedInstanceState == null) {
            currentStep = detectStep();
        } else {
            currentStep = savedInstanceState.getInt(STEP_KEY);
        }

        step1Text = findViewById(R.id.tv_step1);
        step1Icon = findViewById(R.id.tv_step1_icon);
        step2Text = findViewById(R.id.tv_step2);
        step2Icon = findViewById(R.id.tv_step2_icon);
        step1GifGroup = findViewById(R.id.step1_gif_group);
        step2GifGroup = findViewById(R.id.step2_gif_group);

        ImageView step1Gif = findViewById(R.id.step1_gif);
        ImageView step2Gif = findViewById(R.id.step2_gif);

        step1Group = findViewById(R.id.step1_group);
        step2Group = findViewById(R.id.step2_group);


        Glide.with(step1Gif).load(R.drawable.step1_gif).into(step1Gif);
        Glide.with(step2Gif).load(R.drawable.step2_gif).into(step2Gif);

        imeNameView = findViewById(R.id.tv_ime_name);

        // Rendered before the listeners and the banner are set up. A STEP_TWO render here already
        // schedules the picker, and a STEP_THREE render finishes the activity.
        updateStepUi(currentStep);
        step1GifGroup.setOnClickListener(this::onStep1GifGroupClicked);
        step1Group.setOnClickListener(this::onStep1GroupClicked);
        step2GifGroup.setOnClickListener(this::onStep2GifGroupClicked);
        step2Group.setOnClickListener(this::onStep2GroupClicked);
        bannerPager = findViewById(R.id.banner);
        bannerIndicator = findViewById(R.id.indicator);
        bannerPager.setOffscreenPageLimit(3);
        bannerPager.setPageTransformer(true, new RtlPageTransformer(true));
        bannerPager.setRtl(true);
        bannerIndicator.setRtl(true);
        loadBannerImages();
        // The adapter is created only when none exists, so the pager keeps a single adapter.
        if (bannerAdapter == null) {
            bannerAdapter = new GuideBannerAdapter(this, bannerImages);
            bannerPager.setAdapter(bannerAdapter);
        }

        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection is reported twice, once per analytics client, with the zero-based
                // position as text.
                new EventTracker(getApplication())
                        .setEvent(GUIDE_BANNER_EVENT)
                        .addParam(BANNER_PARAM, String.valueOf(position))
                        .report();
                EventReporter.onEvent(GUIDE_BANNER_EVENT, BANNER_PARAM, String.valueOf(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        bannerPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not call onPageSelected for the page it starts on, so the listener is
        // invoked by hand through the pager's message queue to report the first banner.
        bannerPager.post(() -> notifyPageSelected(pageChangeListener));
        bannerPager.setAutoPlay(true);
        bannerIndicator.setViewPager(bannerPager);
        // Registers the pager as an observer of this activity's lifecycle.
        getLifecycle().addObserver(bannerPager);

        applyTypeface();
    }


    private void onKazakhLanguageClicked(boolean checked, View button) {
        if (checked) {
            return;
        }
        AppLanguageManager.instance.switchLanguage(this);
        new EventTracker(getApplicationContext()).setEvent("AppLang").addParam("click", "guide_kazakh").report();
        EventReporter.onEvent("AppLang", "click", "guide_kazakh");
    }

    private void onRussianLanguageClicked(boolean checked, View button) {
        if (!checked) {
            return;
        }
        AppLanguageManager.instance.switchLanguage(this);
        new EventTracker(getApplicationContext()).setEvent("AppLang").addParam("click", "guide_russian").report();
        EventReporter.onEvent("AppLang", "click", "guide_russian");
    }

    private void onStep1GroupClicked(final View v) {
        handleStepOne();
    }

    private void onStep2GifGroupClicked(final View v) {
        handleStepTwo();
    }

    private void onStep2GroupClicked(final View v) {
        handleStepTwo();
    }

    private void onStep1GifGroupClicked(final View v) {
        handleStepOne();
    }

    /**
     * Reports the current page through the same listener, so the first banner gets the same
     * analytics as later selections.
     */
    private void notifyPageSelected(ViewPager.OnPageChangeListener listener) {
        listener.onPageSelected(bannerPager.getCurrentItem());
    }

    /**
     * Adds the keyboard's component name (package plus SoftKeyboard class) under the settings
     * fragment-argument keys, both as a direct extra and inside a nested bundle. On ROMs flagged
     * by RomUtils.isSpecialRom the intent is left unchanged.
     */
    private void putImeSettingsArgs(Intent setting) {
        if (RomUtils.isSpecialRom()) return;
        String args = "com.lorrelix.softkeyboard.iraq/" + SoftKeyboard.class.getName();
        Bundle bundle = new Bundle();
        bundle.putString(":settings:fragment_args_key", args);
        setting.putExtra(":settings:fragment_args_key", args);
        setting.putExtra(":settings:show_fragment_args", bundle);

    }

    /**
     * Acts only while the keyboard is disabled. It logs the click, sets stepOneClicked for the
     * later success report, opens input-method settings and starts polling, so enabling the
     * keyboard there relaunches this screen. Once the keyboard is enabled, clicks do nothing.
     */
    private void handleStepOne() {
        if (!ImeUtils.isImeEnabled(this, inputMethodManager)) {
            new EventTracker(getApplication())
                    .setEvent(STEP_FINISH_STATISTIC_EVENT)
                    .addParam("stepOne", "click")
                    .report();
            EventReporter.onEvent(STEP_FINISH_STATISTIC_EVENT, "stepOne", "click");
            new EventTracker(getApplication())
                    .setEvent(GUIDE_STEP_1_CLICK_EVENT)
                    .addParam(GUIDE_STEP_1_CLICK_EVENT, GUIDE_STEP_1_CLICK_EVENT)
                    .report();
            EventReporter.onEvent(GUIDE_STEP_1_CLICK_EVENT, GUIDE_STEP_1_CLICK_EVENT, GUIDE_STEP_1_CLICK_EVENT);
            stepOneClicked = true;
            openImeSettings();
            stepHandler.scheduleCheck();
        }
    }

    /**
     * If the keyboard is already the default, the screen finishes. Otherwise the click counts only
     * while the screen is on step two: it logs the click, sets stepTwoClicked and opens the
     * picker. On step one nothing happens.
     */
    private void handleStepTwo() {
        boolean enabled = ImeUtils.isImeDefault(this, inputMethodManager);
        if (!enabled) {
            if (currentStep == STEP_TWO) {
                stepTwoClicked = true;
                new EventTracker(getApplication())
                        .setEvent(STEP_FINISH_STATISTIC_EVENT)
                        .addParam("stepTwo", "click").report();
                EventReporter.onEvent(STEP_FINISH_STATISTIC_EVENT, "stepTwo", "click");
                new EventTracker(getApplication())
                        .setEvent(GUIDE_STEP_2_CLICK_EVENT)
                        .addParam(GUIDE_STEP_2_CLICK_EVENT, GUIDE_STEP_2_CLICK_EVENT)
                        .report();
                EventReporter.onEvent(GUIDE_STEP_2_CLICK_EVENT, GUIDE_STEP_2_CLICK_EVENT, GUIDE_STEP_2_CLICK_EVENT);
                showInputMethodPicker();
            }
        }
        if (enabled) {
            finishActivity();
        }
    }

    // ---------- 小方法：校验 / UI / finish ----------

    private static boolean isValidStep(final int step) {
        // Valid steps are 1 to 3 inclusive, so 0 from an empty bundle fails.
        return step >= STEP_ONE && step <= STEP_THREE;
    }

    private void finishActivity() {
        finish();
    }

    /**
     * Paints both step rows for the given step; values outside 1–3 match no case and leave the
     * views as they are. The step-two case also sends the step-one success report and opens the
     * picker on its own, and the step-three case finishes the screen, so a call does more than
     * draw.
     */
    public void updateStepUi(final int step) {
        switch (step) {
            case STEP_ONE: {
                // 第一步
                ViewAnimUtil.applyBackground(step1Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_enable));
                ViewAnimUtil.applyBackground(step2Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_disable));
                step1Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_enable));
                step2Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_disable));
                step1Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_next));
                step2Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_next));
                step1GifGroup.setVisibility(View.VISIBLE);
                step2GifGroup.setVisibility(View.GONE);

                ViewVisibilityUtil.activate(step1Group);
                ViewVisibilityUtil.deactivate(step2Group);
                break;
            }

            case STEP_TWO: {
                // 第二步
                ViewAnimUtil.applyBackground(step1Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_disable));
                ViewAnimUtil.applyBackground(step2Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_enable));
                step1Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_disable));
                step2Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_enable));
                step1Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_success));
                step2Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_next));
                if (stepOneClicked) {
                    new EventTracker(getApplication())
                            .setEvent(STEP_FINISH_STATISTIC_EVENT)
                            .addParam("stepOne", "success").report();
                    EventReporter.onEvent(STEP_FINISH_STATISTIC_EVENT, "stepOne", "success");
                    new EventTracker(getApplication())
                            .setEvent(GUIDE_STEP_1_SUCCESS_EVENT)
                            .addParam(GUIDE_STEP_1_SUCCESS_EVENT, GUIDE_STEP_1_SUCCESS_EVENT)
                            .report();
                    EventReporter.onEvent(GUIDE_STEP_1_SUCCESS_EVENT, GUIDE_STEP_1_SUCCESS_EVENT, GUIDE_STEP_1_SUCCESS_EVENT);
                    stepOneClicked = false;
                }
                step1GifGroup.setVisibility(View.GONE);
                step2GifGroup.setVisibility(View.VISIBLE);

                ViewVisibilityUtil.deactivate(step1Group);
                ViewVisibilityUtil.activate(step2Group);
                // Guarded by autoAdvancing, so repeated resumes on step two do not stack picker
                // launches.
                scheduleInputMethodPicker();
                break;
            }

            case STEP_THREE: {
                // 完成
                ViewAnimUtil.applyBackground(step1Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_disable));
                ViewAnimUtil.applyBackground(step2Group, DIM_ALPHA, ViewAnimUtil.getColor(this, R.color.color_step_disable));
                step1Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_disable));
                step2Text.setTextColor(ViewAnimUtil.getColor(this, R.color.color_text_step_disable));
                step1Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_success));
                step2Icon.setBackground(ViewAnimUtil.getDrawable(this, R.drawable.ic_step_success));
                step1GifGroup.setVisibility(View.GONE);
                step2GifGroup.setVisibility(View.GONE);

                ViewVisibilityUtil.deactivate(step1Group);
                ViewVisibilityUtil.deactivate(step2Group);

                // finish only requests the close; the rest of this case still runs, so the
                // step-two success report below is still sent.
                finishActivity();
                // 统计已完成键盘设置
                if (stepTwoClicked) {
                    new EventTracker(getApplication())
                            .setEvent(STEP_FINISH_STATISTIC_EVENT)
                            .addParam("stepTwo", "success")
                            .report();
                    EventReporter.onEvent(STEP_FINISH_STATISTIC_EVENT, "stepTwo", "success");
                    new EventTracker(getApplication())
                            .setEvent(GUIDE_STEP_2_SUCCESS_EVENT)
                            .addParam(GUIDE_STEP_2_SUCCESS_EVENT, GUIDE_STEP_2_SUCCESS_EVENT)
                            .report();
                    EventReporter.onEvent(GUIDE_STEP_2_SUCCESS_EVENT, GUIDE_STEP_2_SUCCESS_EVENT, GUIDE_STEP_2_SUCCESS_EVENT);
                }
                break;
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling so that a late check cannot relaunch this activity after it is destroyed.
        stepHandler.cancelPendingCheck();

        ViewVisibilityUtil.deactivate(step1Group);
        ViewVisibilityUtil.deactivate(step2Group);
        // Tells EventBus subscribers that the guide has closed, whether it finished on step three
        // or was left early.
        EventBus.getDefault().post(new ImeGuideFinishEvent());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Derives the step again when the user returns to the screen; onResume, which follows
        // onRestart, renders the result.
        if (isValidStep(currentStep)) {
            currentStep = detectStep();
        }
    }


    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentStep = savedInstanceState.getInt(STEP_KEY);
        // A saved 1, or a 0 when the key was missing, is detected again because the keyboard may
        // have been enabled meanwhile; saved steps 2 and 3 are kept as they are.
        if (currentStep <= 1) {
            currentStep = detectStep();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders on every resume, so a step changed by onRestart or onRestoreInstanceState is
        // drawn before the user sees it.
        updateStepUi(currentStep);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STEP_KEY, currentStep);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The picker is a dialog over this screen, so the activity gets focus back instead of
        // being restarted. This check, run once per launch and then reset, catches changes made in
        // the picker or in settings.
        if (hasFocus && waitingForSettingsReturn) {
            waitingForSettingsReturn = false;
            currentStep = detectStep();
            updateStepUi(currentStep);
        }
    }

    void showInputMethodPicker() {
        inputMethodManager.showInputMethodPicker();
        // Lets onWindowFocusChanged check the step again once the dialog is dismissed.
        waitingForSettingsReturn = true;
    }

    void openImeSettings() {
        // If opening the input-method settings screen throws, the general settings screen is
        // opened instead.
        try {
            Intent setting = new Intent();
            setting.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
            setting.addCategory(Intent.CATEGORY_DEFAULT);
            putImeSettingsArgs(setting);
            startActivity(setting);
        } catch (Throwable t2) {
            Intent setting = new Intent();
            setting.setAction(Settings.ACTION_SETTINGS);
            startActivity(setting);
        }
        // Set after either launch, so focus coming back from settings triggers a fresh detection.
        waitingForSettingsReturn = true;
    }

    private void noOpHook() {
    }

    /**
     * Called by the polling handler once the keyboard is enabled. CLEAR_TOP with SINGLE_TOP brings
     * the existing instance forward instead of stacking a new one, and the flag set here makes its
     * refocus detect the step again.
     */
    void restartSelf() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, ImeGuideActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            waitingForSettingsReturn = true;
        } catch (Exception e) {
        }
    }
}
