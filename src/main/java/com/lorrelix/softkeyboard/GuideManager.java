/*
 * Shows one-time onboarding hints over the soft keyboard and stores a preference flag for each so
 * it isn't shown again. There are two kinds. GuideBubblePopup bubbles are anchored to a key or a
 * candidate-bar view and kept in fields, so show methods can check them before creating another.
 * Overlay layouts are inflated into the caller's container and detected by isGuideShowing through
 * their view IDs. Every show method returns early when forbiddenGuide is set or InputState
 * refuses; bubbles close on a tap or a postDelayed timeout, and both paths write the flag. Some
 * guides chain: the suggestion guide leads to the predict guide, the translate guide must be seen
 * before the join key guide, and a finished mini setting guide hands off to the voice guide.
 */
package com.lorrelix.softkeyboard;

import android.content.Context;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.LanguageUtils;
import com.lorrelix.ime.slide.SlideSettingActivity;
import com.lorrelix.ime.view.KeyboardViewContainerView;
import com.lorrelix.keyboard.config.KeyboardConfig3;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.keyboard.KeyboardLayout2;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.pic.expression.ExpressionBoards;
import com.lorrelix.setting.EnginePredictActivity;
import com.lorrelix.setting.SettingListener;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.view.InputState;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.view.bubbledialog.BubbleLayout;
import com.lorrelix.view.bubbledialog.GuideBubblePopup;
import com.lorrelix.view.candidate.CustomCandidateView;

public class GuideManager {

    /**
     * Target passed to SettingListener.open when the mini setting bubble closes, whether by a tap
     * or by its timeout.
     */
    public static final String TARGET_SETTINGS = "settings";
    public static final String TARGET_BLANKS = "blanks";

    /**
     * Created lazily on the first getInstance call and never reset anywhere in this class.
     */
    private static GuideManager instance;

    /**
     * Context from the first getInstance call, used for strings, inflation and preference reads
     * and writes for the life of the singleton.
     */
    private Context mContext;
    /**
     * Each bubble field holds the popup currently on screen, or null once its tap or timeout path
     * has dismissed it; show methods test several of them with isShowing() before creating a new
     * bubble.
     */
    private GuideBubblePopup voiceGuide;
    private GuideBubblePopup miniSettingGuide;
    private GuideBubblePopup translateGuide;
    private GuideBubblePopup joinKeyGuide;
    private GuideBubblePopup enterLongPressGuide;
    private GuideBubblePopup doubleSpaceGuide;

    /**
     * When true, every show method returns at once; it is set only through setForbiddenGuide.
     */
    private boolean forbiddenGuide;

    private GuideManager(Context context) {
        mContext = context;
    }

    public static void prepareExpressionBoard(Context context, ExpressionBoards expressionBoard) {

    }

    /**
     * Returns the shared instance; the context argument matters only on the very first call, and
     * later calls ignore it.
     */
    public static GuideManager getInstance(Context context) {
        if (instance == null) {
            instance = new GuideManager(context);
        }
        return instance;
    }

    public void setForbiddenGuide(boolean forbiddenGuide) {
        this.forbiddenGuide = forbiddenGuide;
    }

    /**
     * Skipped while the enter long press or double space bubble is up, on a floating keyboard,
     * without a key or container, once IME_VOICE_GUIDE is stored, or while any overlay guide is
     * under the container.
     */
    public void showVoiceGuide(KeyboardViewContainerView containerView, KeyboardLayout2.Key currentKey) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        if (currentKey == null || containerView == null) {
            return;
        }
        if (PrefUtils.getBoolean(mContext, "IME_VOICE_GUIDE", false)) {
            return;
        }

        if (voiceGuide != null && voiceGuide.isShowing()) {
            return;
        }

        if (isGuideShowing(containerView)) {
            return;
        }

        // If speech recognition is available, the bubble shows two lines (blank guide text, then
        // double space text) and stays 5000 ms; otherwise it shows only the double space text for
        // 3000 ms.
        boolean isRecognizeAvailable = SpeechRecognizer.isRecognitionAvailable(mContext);
        String guideText;
        if (isRecognizeAvailable) {
            guideText = mContext.getString(R.string.blank_guide_text) + "\n" + mContext.getString(R.string.enter_double_space_text);
        } else {
            guideText = mContext.getString(R.string.enter_double_space_text);
        }

        voiceGuide = new GuideBubblePopup(mContext).setContent(guideText).setLook(BubbleLayout.Look.TOP);
        // Tapping the close control writes IME_VOICE_GUIDE and clears the field, the same result
        // as the timeout.
        voiceGuide.setOnCloseClickListener(this::onVoiceGuideClicked);
        voiceGuide.showAtKey(currentKey, containerView.getStandardKeyboardView());

        // The timeout goes through hideVoiceGuide, which does nothing if a tap has already closed
        // the bubble.
        containerView.postDelayed(this::hideVoiceGuide, isRecognizeAvailable ? 5000 : 3000);
    }

    /**
     * No seen flag is read before this bubble is shown; the checks cover only the other bubbles, a
     * floating keyboard and overlay guides.
     */
    public void showDoubleSpaceGuide(KeyboardViewContainerView containerView, KeyboardLayout2.Key currentKey) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (voiceGuide != null && voiceGuide.isShowing()) {
            return;
        }

        if (miniSettingGuide != null && miniSettingGuide.isShowing()) {
            return;
        }

        if (translateGuide != null && translateGuide.isShowing()) {
            return;
        }

        if (joinKeyGuide != null && joinKeyGuide.isShowing()) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        if (isGuideShowing(containerView)) {
            return;
        }

        doubleSpaceGuide = new GuideBubblePopup(mContext).setContent(mContext.getString(R.string.enter_double_space_text)).setLook(BubbleLayout.Look.TOP);
        doubleSpaceGuide.setOnCloseClickListener(this::onDoubleSpaceGuideClicked);
        doubleSpaceGuide.showAtKey(currentKey, containerView.getStandardKeyboardView());

        // Captures this popup so the delayed hide closes only it: if the bubble was tapped away
        // and a newer one shown within 3000 ms, doubleSpaceGuide refers to the newer one and the
        // old timer leaves it alone.
        final GuideBubblePopup shownGuide = doubleSpaceGuide;
        containerView.postDelayed(() -> {
            if (doubleSpaceGuide == shownGuide) {
                hideDoubleSpaceGuide();
            }
        }, 3000);


    }

    /**
     * Shown at most once, gated by GUIDE_ENTER_LONG_PRESS, and only while none of the other five
     * bubble kinds is showing.
     */
    public void showEnterLongPressGuide(KeyboardViewContainerView containerView, KeyboardLayout2.Key currentKey) {
        if (forbiddenGuide) {
            return;
        }

        if (currentKey == null) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (voiceGuide != null && voiceGuide.isShowing()) {
            return;
        }

        if (miniSettingGuide != null && miniSettingGuide.isShowing()) {
            return;
        }

        if (translateGuide != null && translateGuide.isShowing()) {
            return;
        }

        if (joinKeyGuide != null && joinKeyGuide.isShowing()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        if (PrefUtils.getBoolean(mContext, "GUIDE_ENTER_LONG_PRESS", false)) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (isGuideShowing(containerView)) {
            return;
        }

        enterLongPressGuide = new GuideBubblePopup(mContext).setContent(mContext.getString(R.string.enter_long_press_guide_text)).setLook(BubbleLayout.Look.TOP);
        enterLongPressGuide.setOnCloseClickListener(this::onEnterLongPressGuideClicked);
        enterLongPressGuide.showAtKey(currentKey, containerView.getStandardKeyboardView());

        // Fixed 3000 ms timeout; hideEnterLongPressGuide stores the seen flag just as a tap does.
        containerView.postDelayed(this::hideEnterLongPressGuide, 3000);
    }

    public void showJoinKeyGuide(KeyboardViewContainerView containerView, KeyboardLayout2.Key currentKey) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        boolean isJoinGuide = PrefUtils.getBoolean(mContext, "IS_JOIN_KEY_GUIDE", false);
        if (isJoinGuide) {
            return;
        }

        if (currentKey == null) {
            return;
        }

        // the join key guide only follows once the translate guide has been shown
        if (!PrefUtils.getBoolean(mContext, "IS_TRANSLATE_GUIDE", false)) {
            return;
        }

        // For languages LanguageUtils doesn't support, the guide is marked seen without being
        // shown, so this branch runs at most once per install.
        if (!LanguageUtils.isGuideSupported()) {
            PrefUtils.putBoolean(mContext, "IS_JOIN_KEY_GUIDE", true);
            return;
        }

        if (isGuideShowing(containerView)) {
            return;
        }

        if (joinKeyGuide != null && joinKeyGuide.isShowing()) {
            return;
        }

        if (!isJoinGuide) {
            joinKeyGuide = new GuideBubblePopup(mContext).setContent(mContext.getString(R.string.join_key_guide_text)).setLook(BubbleLayout.Look.TOP);
            joinKeyGuide.setOnCloseClickListener(this::onJoinKeyGuideClicked);
            joinKeyGuide.showAtKey(currentKey, containerView.getStandardKeyboardView());
            // The close tap and the 3000 ms timer both end in dismissJoinKeyGuide, which writes
            // IS_JOIN_KEY_GUIDE.
            containerView.postDelayed(this::hideJoinKeyGuide, 3000);
        }

    }

    /**
     * Anchored to the candidate bar's setting view rather than to a key; currentKey is used only
     * when this call falls through to the voice guide.
     */
    public void showMiniSettingGuide(KeyboardViewContainerView containerView, SettingListener settingListener, KeyboardLayout2.Key currentKey) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        if (miniSettingGuide != null && miniSettingGuide.isShowing()) {
            return;
        }

        if (isGuideShowing(containerView)) {
            return;
        }

        // MINI_SETTING_GUIDE_KEY has inverted polarity: it defaults to true while the guide is
        // pending and is written false once the guide is dismissed. When it is false, the call
        // hands off to showVoiceGuide, which runs its own checks.
        if (!PrefUtils.getBoolean(mContext, "MINI_SETTING_GUIDE_KEY", true)) {
            showVoiceGuide(containerView, currentKey);
            return;
        }

        miniSettingGuide = new GuideBubblePopup(mContext).setContent(mContext.getString(R.string.minisetting_guide_hint)).setLook(BubbleLayout.Look.BOTTOM);
        miniSettingGuide.setOnCloseClickListener(view -> onMiniSettingGuideClicked(settingListener, view));
        miniSettingGuide.showAtView(containerView.getCandidate(), containerView.getCandidate().getSettingView());

        // On timeout the guide records itself as seen and also opens the settings target, the same
        // outcome as a tap.
        containerView.postDelayed(() -> hideMiniSettingGuide(settingListener), 3000);

    }

    /**
     * Inflates the overlay on every call but attaches it only while IS_PREDICT_GUIDE is unset;
     * there is no floating or overlay-present check beyond the ones below.
     */
    public void showPredictGuide(ViewGroup container, int inputViewHeight) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        // Inflating with the container as root but without attaching gives the view layout params
        // generated by the container, so the cast below requires a ConstraintLayout container.
        RelativeLayout predictGuide = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.predict_guide, container, false);

        KeyboardConfig3.instance.apply(predictGuide);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) predictGuide.getLayoutParams();
        // constrain to the parent
        lp.bottomToBottom = 0;
        // Pinned to the bottom, the overlay takes the caller's input view height so it spans that
        // area.
        lp.height = inputViewHeight;
        predictGuide.setLayoutParams(lp);

        if (!PrefUtils.getBoolean(mContext, "IS_PREDICT_GUIDE", false)) {
            container.addView(predictGuide);

            TextView cancel = (TextView) predictGuide.findViewById(R.id.cancel);
            TextView setting = (TextView) predictGuide.findViewById(R.id.setting);

            // Both buttons set IS_PREDICT_GUIDE before removing the overlay, so either choice ends
            // the guide for good; they differ only in the tracked event params and whether the
            // engine prediction screen opens.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getContext(GuideManager.this) reads mContext through the static accessor
                    // defined further down.
                    PrefUtils.putBoolean(getContext(GuideManager.this), "IS_PREDICT_GUIDE", true);
                    container.removeView(predictGuide);

                    new EventTracker(getContext(GuideManager.this)).event("EngineSwitch")
                            .param("guide", "隐藏")
                            .report();
                }
            });

            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefUtils.putBoolean(getContext(GuideManager.this), "IS_PREDICT_GUIDE", true);
                    container.removeView(predictGuide);

                    new EventTracker(BaseApp.appContext).event("EngineSwitch")
                            .param("from", "引导")
                            .param("guide", "进入设置")
                            .report();

                    EnginePredictActivity.launch(getContext(GuideManager.this), true, "guide");

                }
            });

            SoundPlayer.getInstance().bindClickSound(predictGuide);

            predictGuide.setVisibility(View.VISIBLE);

        } else {
            container.removeView(predictGuide);
        }
    }

    /**
     * Gated by IS_QUICK_TOOL_GUIDE, which, like the mini setting flag, defaults to true and is set
     * false once the guide is done.
     */
    public void showQuickToolGuide(ViewGroup container, int inputViewHeight) {
        if (forbiddenGuide) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (!PrefUtils.getBoolean(mContext, "IS_QUICK_TOOL_GUIDE", true)) {
            return;
        }

        // If a view with guide_root (the ID removeQuickToolGuide removes) is already in the
        // container, the call ends here, so repeated calls don't stack a second overlay.
        if (container.findViewById(R.id.guide_root) != null) {
            return;
        }

        RelativeLayout guideRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.quick_tool_guide, container, false);
        KeyboardConfig3.instance.apply(guideRootView);
        // Two page images and a button image; onQuickToolGuideClicked steps between them.
        ImageView guide1 = guideRootView.findViewById(R.id.guide_1);
        ImageView guide2 = guideRootView.findViewById(R.id.guide_2);
        ImageView guideBtn = guideRootView.findViewById(R.id.guide_button);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideRootView.getLayoutParams();
        lp.bottomToBottom = 0;
        lp.height = inputViewHeight;

        guideRootView.setLayoutParams(lp);

        container.addView(guideRootView);

        // The click listener sits on the overlay root and gets the views it switches through the
        // lambda's captured arguments.
        guideRootView.setOnClickListener(view -> onQuickToolGuideClicked(guide1, guide2, guideBtn, container, guideRootView, view));

        SoundPlayer.getInstance().bindClickSound(guideRootView);
    }

    public void showSlideGuide(ViewGroup container) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }


        if (FloatingKeyboard.isFloating()) {
            return;
        }

        // Shown only when SlideManager reports slide input enabled.
        if (!SlideManager.getInstance().isEnabled()) {
            return;
        }

        if (PrefUtils.getBoolean(mContext, "IS_SLIDE_GUIDE", false)) {
            return;
        }

        // The seen flag is written before the overlay appears, so the guide counts as shown even
        // if the user never presses either button.
        PrefUtils.putBoolean(mContext, "IS_SLIDE_GUIDE", true);

        ViewGroup slideGuideView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.slide_guide_layout, container, false);

        KeyboardConfig3.instance.apply(slideGuideView);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) slideGuideView.getLayoutParams();
        lp.bottomToBottom = 0;
        // Uses the container's current height rather than a passed-in value; before the container
        // is laid out, getHeight() returns 0.
        lp.height = container.getHeight();
        slideGuideView.setLayoutParams(lp);

        container.addView(slideGuideView);


        TextView okBtn = slideGuideView.findViewById(R.id.slide_guide_btn_ok);
        TextView goBtn = slideGuideView.findViewById(R.id.slide_guide_btn_go);


        // OK only removes the overlay; Go also starts SlideSettingActivity from the container's
        // context.
        okBtn.setOnClickListener(view -> onSlideGuideOkClicked(container, slideGuideView, view));

        goBtn.setOnClickListener(view -> onSlideGuideGoClicked(container, slideGuideView, view));

        SoundPlayer.getInstance().bindClickSound(slideGuideView);

        slideGuideView.setVisibility(View.VISIBLE);


    }

    /**
     * Same inflate-then-check pattern as showPredictGuide, gated by IS_SUGGESTION_GUIDE.
     */
    public void showSuggestionGuide(ViewGroup container, int inputViewHeight) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        RelativeLayout suggestionDeleteLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.suggestion_delete, container, false);
        KeyboardConfig3.instance.apply(suggestionDeleteLayout);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) suggestionDeleteLayout.getLayoutParams();
        lp.bottomToBottom = 0;
        lp.height = inputViewHeight;
        suggestionDeleteLayout.setLayoutParams(lp);

        if (!PrefUtils.getBoolean(mContext, "IS_SUGGESTION_GUIDE", false)) {
            container.addView(suggestionDeleteLayout);

            TextView suggestionGuideBtn = suggestionDeleteLayout.findViewById(R.id.suggest_guide_btn);

            // The button marks the guide seen, removes the overlay and then calls showPredictGuide
            // with the same container and height, so the predict guide follows in the same place.
            suggestionGuideBtn.setOnClickListener(view -> onSuggestionGuideClicked(container, suggestionDeleteLayout, inputViewHeight, view));

            SoundPlayer.getInstance().bindClickSound(suggestionDeleteLayout);

            suggestionDeleteLayout.setVisibility(View.VISIBLE);

        } else {
            container.removeView(suggestionDeleteLayout);
        }
    }

    /**
     * Anchored to the candidate bar's transliterate icon with a 5000 ms timeout; the
     * IS_TRANSLATE_GUIDE flag that its tap or timeout writes is what allows showJoinKeyGuide to
     * proceed.
     */
    public void showTranslateGuide(CustomCandidateView candidateView) {
        if (forbiddenGuide) {
            return;
        }

        if (!InputState.getInstance().canShowGuide()) {
            return;
        }

        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            return;
        }

        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            return;
        }

        if (FloatingKeyboard.isFloating()) {
            return;
        }

        boolean isTranslateGuide = PrefUtils.getBoolean(mContext, "IS_TRANSLATE_GUIDE", false);
        if (isTranslateGuide) {
            return;
        }

        // Unsupported languages get the flag set without a bubble, which also lets
        // showJoinKeyGuide reach its own language check and mark itself done.
        if (!LanguageUtils.isGuideSupported()) {
            PrefUtils.putBoolean(mContext, "IS_TRANSLATE_GUIDE", true);
            return;
        }

        if (translateGuide != null && translateGuide.isShowing()) {
            return;
        }

        // Here isGuideShowing searches the candidate view's subtree, not the keyboard container.
        if (isGuideShowing(candidateView)) {
            return;
        }

        if (!isTranslateGuide) {
            translateGuide = new GuideBubblePopup(mContext).setContent(mContext.getString(R.string.translate_guide_text)).setLook(BubbleLayout.Look.BOTTOM);
            translateGuide.setOnCloseClickListener(this::onTranslateGuideClicked);
            translateGuide.showAtView(candidateView, candidateView.getTransliterateIcon());
            candidateView.postDelayed(this::hideTranslateGuide, 5000);
        }


    }

    /**
     * The public dismiss methods act only on a bubble that is still showing and write the same
     * flag as the tap and timeout paths; with nothing up, they do nothing.
     */
    public void dismissVoiceGuide() {
        if (voiceGuide != null && voiceGuide.isShowing()) {
            voiceGuide.dismiss();
            voiceGuide = null;
            PrefUtils.putBoolean(mContext, "IME_VOICE_GUIDE", true);
        }
    }

    public void dismissDoubleSpaceGuide() {
        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            doubleSpaceGuide.dismiss();
            doubleSpaceGuide = null;
            PrefUtils.putBoolean(mContext, "GUIDE_DOUBLE_SPACE", true);
        }
    }

    public void dismissJoinKeyGuide() {
        if (joinKeyGuide != null && joinKeyGuide.isShowing()) {
            joinKeyGuide.dismiss();
            joinKeyGuide = null;
            PrefUtils.putBoolean(mContext, "IS_JOIN_KEY_GUIDE", true);
        }
    }

    public void dismissEnterLongPressGuide() {
        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            enterLongPressGuide.dismiss();
            enterLongPressGuide = null;
            PrefUtils.putBoolean(mContext, "GUIDE_ENTER_LONG_PRESS", true);
        }
    }

    /**
     * Writes false, in line with the inverted MINI_SETTING_GUIDE_KEY convention; unlike the
     * timeout path, this does not open settings.
     */
    public void dismissMiniSettingGuide() {
        if (miniSettingGuide != null && miniSettingGuide.isShowing()) {
            miniSettingGuide.dismiss();
            miniSettingGuide = null;
            PrefUtils.putBoolean(mContext, "MINI_SETTING_GUIDE_KEY", false);
        }
    }

    /**
     * Removes a quick tool overlay from outside its own click flow. If IS_QUICK_TOOL_GUIDE is
     * already false, no search is made; the flag is cleared only when a view was actually found
     * and removed.
     */
    public void removeQuickToolGuide(ViewGroup container) {
        if (container == null) {
            return;
        }

        if (!PrefUtils.getBoolean(mContext, "IS_QUICK_TOOL_GUIDE", true)) {
            return;
        }

        View quickToolGuideView = container.findViewById(R.id.guide_root);
        if (quickToolGuideView != null) {
            container.removeView(quickToolGuideView);
            PrefUtils.putBoolean(mContext, "IS_QUICK_TOOL_GUIDE", false);
        }
    }

    public void dismissTranslateGuide() {
        if (translateGuide != null && translateGuide.isShowing()) {
            translateGuide.dismiss();
            translateGuide = null;
            PrefUtils.putBoolean(mContext, "IS_TRANSLATE_GUIDE", true);
        }
    }

    /**
     * Reports whether any overlay guide is attached under the given view by looking up four root
     * IDs; the bubble fields are not consulted, and a null view counts as none showing.
     */
    public boolean isGuideShowing(View container) {
        if (container == null) {
            return false;
        }

        if (container.findViewById(R.id.slide_guide_root) != null) {
            return true;
        }

        if (container.findViewById(R.id.suggest_delete_root) != null) {
            return true;
        }

        if (container.findViewById(R.id.guide_root) != null) {
            return true;
        }

        return container.findViewById(R.id.predict_guide_root) != null;

    }

    private static void onSlideGuideOkClicked(ViewGroup container, ViewGroup slideGuideView, View view) {
        container.removeView(slideGuideView);
    }

    /**
     * Removes the overlay first, then starts SlideSettingActivity from the container's context.
     */
    private static void onSlideGuideGoClicked(ViewGroup container, ViewGroup slideGuideView, View view) {
        container.removeView(slideGuideView);
        SlideSettingActivity.start(container.getContext());
    }

    /**
     * Static accessor that the anonymous listeners in showPredictGuide use to reach mContext.
     */
    static Context getContext(GuideManager guideManager) {
        return guideManager.mContext;
    }

    /**
     * Tap handler for the voice bubble; unlike hideVoiceGuide, it has no isShowing guard and
     * relies on voiceGuide being set when the close control is tapped.
     */
    private void onVoiceGuideClicked(View v) {
        voiceGuide.dismiss();
        voiceGuide = null;

        PrefUtils.putBoolean(mContext, "IME_VOICE_GUIDE", true);
    }

    /**
     * Timeout path; the guard makes it a no-op when a tap has already closed and cleared the
     * bubble.
     */
    private void hideVoiceGuide() {
        if (voiceGuide != null && voiceGuide.isShowing()) {
            voiceGuide.dismiss();
            voiceGuide = null;
            PrefUtils.putBoolean(mContext, "IME_VOICE_GUIDE", true);
        }
    }

    /**
     * Tap handler for the double space bubble; it dismisses without a guard and writes
     * GUIDE_DOUBLE_SPACE.
     */
    private void onDoubleSpaceGuideClicked(View v) {
        doubleSpaceGuide.dismiss();
        doubleSpaceGuide = null;

        PrefUtils.putBoolean(mContext, "GUIDE_DOUBLE_SPACE", true);
    }

    /**
     * Runs only through the identity-checked timer in showDoubleSpaceGuide, so it never closes a
     * bubble newer than the one that scheduled it.
     */
    private void hideDoubleSpaceGuide() {
        if (doubleSpaceGuide != null && doubleSpaceGuide.isShowing()) {
            doubleSpaceGuide.dismiss();
            doubleSpaceGuide = null;

            PrefUtils.putBoolean(mContext, "GUIDE_DOUBLE_SPACE", true);
        }
    }

    /**
     * Tap handler for the enter long press bubble; it writes the same flag that
     * showEnterLongPressGuide checks.
     */
    private void onEnterLongPressGuideClicked(View v) {
        enterLongPressGuide.dismiss();
        enterLongPressGuide = null;

        PrefUtils.putBoolean(mContext, "GUIDE_ENTER_LONG_PRESS", true);
    }

    /**
     * Guarded timeout counterpart of the tap handler above.
     */
    private void hideEnterLongPressGuide() {
        if (enterLongPressGuide != null && enterLongPressGuide.isShowing()) {
            enterLongPressGuide.dismiss();
            enterLongPressGuide = null;
            PrefUtils.putBoolean(mContext, "GUIDE_ENTER_LONG_PRESS", true);
        }
    }

    /**
     * Both join key paths delegate to dismissJoinKeyGuide, so its isShowing guard also covers a
     * tap that arrives after the timeout.
     */
    private void onJoinKeyGuideClicked(View v) {
        dismissJoinKeyGuide();
    }

    private void hideJoinKeyGuide() {
        dismissJoinKeyGuide();
    }

    /**
     * The tap closes the bubble, stores false and opens the settings target; settingListener must
     * be non-null here, unlike in the timeout path, which checks it.
     */
    private void onMiniSettingGuideClicked(SettingListener settingListener, View v) {
        miniSettingGuide.dismiss();
        miniSettingGuide = null;

        PrefUtils.putBoolean(mContext, "MINI_SETTING_GUIDE_KEY", false);
        settingListener.open(TARGET_SETTINGS);
    }

    /**
     * Timeout counterpart of the tap handler; it opens settings only when the bubble was still
     * showing and a listener was supplied.
     */
    private void hideMiniSettingGuide(SettingListener settingListener) {
        if (miniSettingGuide != null && miniSettingGuide.isShowing()) {
            miniSettingGuide.dismiss();
            miniSettingGuide = null;

            PrefUtils.putBoolean(mContext, "MINI_SETTING_GUIDE_KEY", false);
            if (settingListener != null) {
                settingListener.open(TARGET_SETTINGS);
            }
        }
    }

    // first tap switches to the second page, the next one closes the guide
    private void onQuickToolGuideClicked(ImageView guide1, ImageView guide2, ImageView guideBtn, ViewGroup container, RelativeLayout guideRootView, View view) {
        // While guide1 is visible, the first page is on screen. Switching to guide2 also changes
        // the button to the OK drawable, and the next tap takes the else branch and finishes the
        // guide.
        if (guide1.getVisibility() == View.VISIBLE) {
            guide1.setVisibility(View.INVISIBLE);
            guide2.setVisibility(View.VISIBLE);

            guideBtn.setImageResource(R.drawable.quick_tool_guide_ok);
        } else {
            // Storing false is the finished state for this guide, the same value
            // removeQuickToolGuide writes.
            PrefUtils.putBoolean(mContext, "IS_QUICK_TOOL_GUIDE", false);
            container.removeView(guideRootView);
        }
    }

    /**
     * Order matters: the flag is stored and the suggestion overlay removed before showPredictGuide
     * runs, so only the predict overlay is left in the container.
     */
    private void onSuggestionGuideClicked(ViewGroup container, RelativeLayout suggestionDeleteLayout, int inputViewHeight, View v) {
        PrefUtils.putBoolean(mContext, "IS_SUGGESTION_GUIDE", true);
        container.removeView(suggestionDeleteLayout);
        showPredictGuide(container, inputViewHeight);
    }

    /**
     * The translate timeout and the tap below both go through dismissTranslateGuide, so the flag
     * that gates the join key guide is written either way.
     */
    private void hideTranslateGuide() {
        dismissTranslateGuide();
    }

    private void onTranslateGuideClicked(View view) {
        dismissTranslateGuide();
    }
}
