/*
 * Runs the keyboard's candidate bar, which switches between a tool row (collapse, settings, emoji,
 * GIF, transliterate, font helper and four language buttons) and a scrolling candidate list in
 * CandidateRecyclerView. bindViews must run first: it finds each child inside a caller-supplied
 * container and sets up clicks, the settings dot, padding and text size, and most other methods
 * use those fields. setCandidates picks the mode: the tool row for an empty list, otherwise the
 * list, with edge buttons chosen by fromPredict and the direction of imeCode. onClick handles
 * sound, transliterate and the settings dot, then forwards each click.
 */
package com.lorrelix.ime.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.emojicon.emoji.Emojicon;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ime.arabickeyboard.ArabicKeyboardHelper;

import com.lorrelix.baselibrary.utils.DensityUtil;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.common.util.ViewUtil;
import com.lorrelix.ime.CandidateItem;
import com.lorrelix.ime.statistics.DailyReporter;
import com.lorrelix.keyboard.floating.FloatingKeyboard;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.StateDrawableSpec;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.view.CandidateRecyclerView;
import com.lorrelix.view.candidate.CandidateTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends ConstraintLayout implements View.OnClickListener {
    private int textColor = Color.BLACK;
    private CandidateRecyclerView candidateRecyclerView;
    private ImageView collapseButton;
    private ImageView settingButton;
    private ImageView emojiButton;
    private ImageView gifButton;
    private ImageView transliterateButton;
    private ImageView fontHelperButton;

    private ImageView language1Button;
    private ImageView language2Button;
    private ImageView language3Button;
    private ImageView language4Button;
    private ImageView closeButton;
    private ImageView leftButton;
    private ImageView leftEmojiButton;
    private ImageView rightButton;
    private View baseline;
    private View leftBaseline;

    private View settingRedPoint;

    private View.OnClickListener itemClickListener;
    private CandidateListener candidateListener;
    private List<CandidateItem> candidates;

    /**
     * Buttons that selectLanguageButton highlights. The settings button is included, so a settings
     * id can be selected like a language.
     */
    private ImageView[] languageButtons;

    /**
     * Candidate text size that updateLayout hands to the recycler. It comes from the
     * DEFAULT_CANDIDATE_SIZE preference (default 22) or, in floating mode, from 22 scaled by
     * FloatingKeyboard.getScale().
     */
    private long textSize;
    private boolean unusedFlag;

    /**
     * Whether the settings dot should show; onClick clears it on a settings click and
     * showDefaultBar reads it.
     */
    private boolean redPointShown;
    private Context context;
    /**
     * Current IME code, set by bindViews and setItemStateByImeCode; showCandidates uses it to
     * decide the right-to-left layout.
     */
    private int imeCode;
    private ImageView adIcon;

    public CandidateView(Context context) {
        this(context, null);
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setLantarexRedVisibility(boolean show) {
    }

    @Override
    public void onClick(View v) {
        // Emoji and the three edge buttons skip the click sound; every other click plays it before
        // any other handling.
        if (v.getId() != R.id.emoji && v.getId() != R.id.left_button && v.getId() != R.id.right_button && v.getId() != R.id.left_emoji) {
            SoundPlayer.getInstance().playClickSound(v);
        }
        DailyReporter.ignoreResId(v.getId());
        switch (v.getId()) {
            // Passes the opposite of the button's current selected state to the recycler; the
            // button's own selected state is not changed here.
            case R.id.transliterate:
                candidateRecyclerView.setTransliterate(!v.isSelected());
                break;
        }
        // Only the first settings click while the dot is visible hides it and stores false; later
        // settings clicks go straight on to the forward below.
        if (v.getId() == R.id.setting) {
            if (redPointShown) {
                redPointShown = false;
                settingRedPoint.setVisibility(View.GONE);
                PrefUtils.putBoolean(getContext(),
                        "SETTING_RED_POINT_V1", false);
            }
        }
        // Forwarded for every click, including those handled above, so the listener also sees
        // transliterate and settings clicks.
        if (itemClickListener != null) {
            itemClickListener.onClick(v);
        }
    }

    public void setItemOnClickListener(OnClickListener onClickListener) {
        itemClickListener = onClickListener;
    }

    /**
     * Callbacks for candidate events. In this class only onCandidateReset and
     * onBoomTextRedPointShown are called; the listener is also passed to the recycler in
     * setOnCandidateListener.
     */
    public interface CandidateListener {
        void onCandidateInsert(int position, String text);

        void onEmojiSelected(int position, Emojicon emojicon);

        void onCandidateLongPress(KeyboardPopup popup);

        void onCandidateReset();

        void onCandidateTouch(float x, float y, boolean touching);

        void onCandidateRangeChanged(int first, int last);

        void onCandidateDismiss();

        void onBoomTextRedPointShown();
    }

    /**
     * Needs bindViews first. Stores the code for later showCandidates calls, updates the recycler,
     * and highlights the button that ArabicKeyboardHelper maps the code to. An id that matches
     * none of languageButtons clears every highlight.
     */
    public void setItemStateByImeCode(int imeCode) {
        this.imeCode = imeCode;
        candidateRecyclerView.setItemStateByImeCode(imeCode);
        selectLanguageButton(ArabicKeyboardHelper.getLanguageButtonId(imeCode));
    }

    /**
     * Needs bindViews first, since the recycler is looked up there; the same listener is shared
     * with the recycler.
     */
    public void setOnCandidateListener(CandidateListener listener) {
        candidateListener = listener;
        candidateRecyclerView.setCandidateListener(listener);
    }


    public void setTextColor(final int textColor1) {
        textColor = textColor1;
    }

    /**
     * Language 3 and 4 are not registered here; callers can reach those buttons through
     * getLanguage3 and getLanguage4.
     */
    private void bindClickListeners() {
        collapseButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        gifButton.setOnClickListener(this);
        transliterateButton.setOnClickListener(this);
        fontHelperButton.setOnClickListener(this);
        language1Button.setOnClickListener(this);
        language2Button.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        leftEmojiButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initRedPoint() {
        PrefUtils.putBoolean(getContext(),
                "SETTING_RED_POINT_V1", false);
        redPointShown = PrefUtils.getBoolean(getContext(),
                "SETTING_RED_POINT_V1", true);
        settingRedPoint.setVisibility(redPointShown ? View.VISIBLE : View.GONE);
        // The boom-text dot flag defaults to true when unset. This view only reports it through
        // onBoomTextRedPointShown, which fires only if a listener is already set.
        boolean showBoomTextRed = PrefUtils.getBoolean(getContext(), "BOOM_TEXT_RED_POINT_V1", true);
        if (showBoomTextRed) {
            if (candidateListener != null) {
                candidateListener.onBoomTextRedPointShown();
            }
        }
    }


    // Swaps the horizontal constraints of the left emoji and close buttons depending on direction
    private void setLeftEmojiRtl(boolean showing) {
        // Both locals hold PARENT_ID. In each branch one button gets PARENT_ID in field e and the
        // other gets it in field h, and the opposite field is unset.
        int right = ConstraintLayout.LayoutParams.PARENT_ID;
        int left = ConstraintLayout.LayoutParams.PARENT_ID;
        ConstraintLayout.LayoutParams layoutParams;
        // showCandidates passes its right-to-left flag as showing. Both branches set the same
        // visibilities (left emoji, close and both baselines shown; left and right buttons gone),
        // and only the constraints differ.
        if (!showing) {
            leftButton.setVisibility(View.GONE);
            leftBaseline.setVisibility(VISIBLE);
            rightButton.setVisibility(View.GONE);
            baseline.setVisibility(VISIBLE);
            leftEmojiButton.setVisibility(VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

            layoutParams = (ConstraintLayout.LayoutParams) leftEmojiButton.getLayoutParams();
            layoutParams.e = right;
            layoutParams.h = ConstraintLayout.LayoutParams.UNSET;
            leftEmojiButton.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.e = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.h = left;
            closeButton.setLayoutParams(layoutParams);
        } else {
            leftButton.setVisibility(View.GONE);
            leftBaseline.setVisibility(VISIBLE);
            rightButton.setVisibility(View.GONE);
            baseline.setVisibility(VISIBLE);
            leftEmojiButton.setVisibility(VISIBLE);
            closeButton.setVisibility(VISIBLE);

            layoutParams = (ConstraintLayout.LayoutParams) leftEmojiButton.getLayoutParams();
            layoutParams.e = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.h = left;
            leftEmojiButton.setLayoutParams(layoutParams);
            layoutParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.e = right;
            layoutParams.h = ConstraintLayout.LayoutParams.UNSET;
            closeButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Needs bindViews first. Each getDrawable call passes a skin asset name together with a
     * packaged resource id.
     */
    public void applySkin() {
        collapseButton.setImageDrawable(SkinManager.getDrawable(context, "ic_collapse.png", R.drawable.ic_collapse));
        // The selected state comes before the empty state set. In an Android state list an empty
        // set matches every state, so if the specs keep this order the selected image can still
        // win.
        settingButton.setImageDrawable(SkinManager.buildStateListDrawable(context,
                new StateDrawableSpec<>(
                        new int[]{android.R.attr.state_selected},
                        "ic_settings_selected.png",
                        R.drawable.ic_settings_selected_ios
                ),
                new StateDrawableSpec<>(
                        new int[]{},
                        "ic_settings.png",
                        R.drawable.ic_settings_ios
                )
        ));
        // One emoji drawable instance is set on four views: the tool button and the left,
        // left-emoji and right edge buttons.
        Drawable emoji = SkinManager.getDrawable(context, "ic_emoji.png", R.drawable.ic_emoji);
        emojiButton.setImageDrawable(emoji);
        gifButton.setImageDrawable(SkinManager.getDrawable(context, "ic_gif.png", R.drawable.ic_gif));
        // The edge buttons lose any background, so only their icons show.
        leftButton.setBackground(null);
        leftEmojiButton.setBackground(null);
        rightButton.setBackground(null);
        closeButton.setBackground(null);
        leftEmojiButton.setImageDrawable(emoji);
        leftButton.setImageDrawable(emoji);
        rightButton.setImageDrawable(emoji);
        closeButton.setImageDrawable(SkinManager.getDrawable(context, "ic_close.png", R.drawable.ic_close));

        setTextColor(SkinManager.getColor("color_candidates_text", 0xFF54606F));
        ViewUtil.setBackground(this, SkinManager.getDrawable(context, "bkg_panel.png", R.drawable.sg_candidate_view_bkg));
        Drawable dotDrawable = CandidateTextUtils.getRedPointDrawable(context);
        settingRedPoint.setBackground(dotDrawable);

        // The transliterate and font helper icons are replaced only when a drawable comes back, so
        // a null keeps whatever image the button already has.
        Drawable transDrawable = CandidateTextUtils.getTransliterateDrawable(context);
        if (transDrawable != null) {
            transliterateButton.setImageDrawable(transDrawable);
        }
        Drawable fontDrawable = CandidateTextUtils.getFontHelperDrawable(context);
        if (fontDrawable != null) {
            fontHelperButton.setImageDrawable(fontDrawable);
        }
        // The recycler reskins its own items last.
        candidateRecyclerView.applySkin();
    }

    public boolean hasCandidates() {
        return candidateRecyclerView.hasItems();
    }

    /**
     * Switches to candidate mode. Tool buttons become INVISIBLE and keep their layout space, while
     * the ad icon goes GONE; the edge buttons then follow one of three cases.
     */
    public void showCandidates(boolean fromPredict) {
        boolean isRTL = CandidateTextUtils.isRtlLanguage(imeCode);
        candidateRecyclerView.setVisibility(View.VISIBLE);
        collapseButton.setVisibility(View.INVISIBLE);
        settingButton.setVisibility(View.INVISIBLE);
        emojiButton.setVisibility(View.INVISIBLE);
        gifButton.setVisibility(View.INVISIBLE);
        transliterateButton.setVisibility(View.INVISIBLE);
        fontHelperButton.setVisibility(View.INVISIBLE);
        language1Button.setVisibility(View.INVISIBLE);
        language2Button.setVisibility(View.INVISIBLE);
        language3Button.setVisibility(View.INVISIBLE);
        language4Button.setVisibility(View.INVISIBLE);
        settingRedPoint.setVisibility(View.INVISIBLE);
        adIcon.setVisibility(View.GONE);
        // Predicted candidates: the listener is reset, then left emoji and close are both shown
        // and placed by setLeftEmojiRtl according to direction.
        if (fromPredict) {
            if (candidateListener != null) {
                candidateListener.onCandidateReset();
            }
            setLeftEmojiRtl(isRTL);
        } else if (isRTL) {
            leftButton.setVisibility(View.GONE);
            leftEmojiButton.setVisibility(View.GONE);
            leftBaseline.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            baseline.setVisibility(VISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftEmojiButton.setVisibility(View.GONE);
            leftBaseline.setVisibility(VISIBLE);
            rightButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            baseline.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before any other method, once the container holding these ids exists; the ids
     * are looked up in containerView, not in this view.
     */
    public void bindViews(ViewGroup containerView) {
        collapseButton = containerView.findViewById(R.id.collapse);
        settingButton = containerView.findViewById(R.id.setting);
        emojiButton = containerView.findViewById(R.id.emoji);
        gifButton = containerView.findViewById(R.id.gif);
        transliterateButton = containerView.findViewById(R.id.transliterate);
        fontHelperButton = containerView.findViewById(R.id.font_helper_icon);
        language1Button = containerView.findViewById(R.id.language_1);
        language2Button = containerView.findViewById(R.id.language_2);
        language3Button = containerView.findViewById(R.id.language_3);
        language4Button = containerView.findViewById(R.id.language_4);
        leftButton = containerView.findViewById(R.id.left_button);
        leftEmojiButton = containerView.findViewById(R.id.left_emoji);
        rightButton = containerView.findViewById(R.id.right_button);
        closeButton = containerView.findViewById(R.id.close_button);
        // The baseline id is taken from the flexbox library's R class rather than the app's.
        baseline = containerView.findViewById(com.google.android.flexbox.R.id.baseline);
        leftBaseline = containerView.findViewById(R.id.left_baseline);

        settingRedPoint = containerView.findViewById(R.id.setting_red);

        adIcon = containerView.findViewById(R.id.ad_icon);

        // Starts from the Arabic IME code until setItemStateByImeCode changes it.
        imeCode = ArabicKeyboardHelper.getArabicImeCode();
        languageButtons = new ImageView[]{settingButton, language1Button, language2Button, language3Button, language4Button};
        candidates = new ArrayList<>();
        textSize = PrefUtils.getLong(context, "DEFAULT_CANDIDATE_SIZE", 22);
        // Floating mode example: a scale of 0.8 gives (long)(22 × 0.8) = (long)17.6 = 17.
        if (FloatingKeyboard.isFloatingEnabled()) {
            textSize = 22;
            textSize = (long) (22 * FloatingKeyboard.getScale());

        } else {
            textSize = PrefUtils.getLong(context, "DEFAULT_CANDIDATE_SIZE", 22);
        }
        // The recycler must be found before updateLayout, which calls setExpanded and setTextSize
        // on it.
        candidateRecyclerView = containerView.findViewById(R.id.custom_candidate);
        bindClickListeners();
        initRedPoint();
        updateLayout();
    }

    /**
     * Tool-row mode: the candidate list goes INVISIBLE, the tool buttons return and the settings
     * dot follows redPointShown. The edge buttons and leftBaseline go GONE, while the main
     * baseline is left as it was, and the listener is told to reset.
     */
    public void showDefaultBar() {
        candidateRecyclerView.setVisibility(View.INVISIBLE);

        collapseButton.setVisibility(View.VISIBLE);
        settingButton.setVisibility(View.VISIBLE);
        emojiButton.setVisibility(View.VISIBLE);
        gifButton.setVisibility(View.VISIBLE);
        // Goes through setTransliterateVisible so that language 3's layout param is reset together
        // with the button.
        setTransliterateVisible(true);
        fontHelperButton.setVisibility(View.VISIBLE);
        adIcon.setVisibility(View.INVISIBLE);
        language1Button.setVisibility(View.VISIBLE);
        language2Button.setVisibility(View.VISIBLE);
        language3Button.setVisibility(View.VISIBLE);
        language4Button.setVisibility(View.VISIBLE);
        settingRedPoint.setVisibility(redPointShown ? View.VISIBLE : View.INVISIBLE);
        leftEmojiButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        leftEmojiButton.setVisibility(View.GONE);
        leftBaseline.setVisibility(View.GONE);
        if (candidateListener != null) {
            candidateListener.onCandidateReset();
        }
    }

    /**
     * candidateItems must not be null, because size() is read after the recycler already has the
     * list. An empty list shows the tool row and leaves the stored copy unchanged; otherwise the
     * copy is replaced and candidate mode is shown.
     */
    public void setCandidates(List<CandidateItem> candidateItems, Typeface typeface, boolean fromPredict) {
        candidateRecyclerView.setCandidates(candidateItems, typeface, fromPredict);
        if (candidateItems.size() <= 0) {
            showDefaultBar();
        } else {
            candidates.clear();
            candidates.addAll(candidateItems);
            showCandidates(fromPredict);
        }
    }

    /**
     * Recomputes button padding and text size; only floating mode scales. There, scale is the
     * floating width divided by the screen width. Example: 810 wide on a 1080 screen gives 0.75,
     * and if d_6 resolves to 18 px each padding is (int)(18 × 0.75) = 13.
     */
    public void updateLayout() {
        Configuration configuration = getContext().getResources().getConfiguration();
        boolean isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT;

        float scale = 1;
        if (FloatingKeyboard.isFloatingEnabled()) {
            float viewWidth;
            if (isPortrait) {
                viewWidth = FloatingKeyboard.getPortraitWidth();
            } else {
                viewWidth = FloatingKeyboard.getLandscapeWidth();
            }
            scale = viewWidth / DensityUtil.getScreenWidth(getContext());
            // Capping at 1 keeps a floating keyboard wider than the screen from enlarging the
            // padding.
            if (scale > 1) {
                scale = 1;
            }

            // Floating mode also recomputes the text size; otherwise the value set in bindViews is
            // kept.
            textSize = (long) (22 * FloatingKeyboard.getScale());
        }
        // The inner cast truncates the dimension before scaling, and the outer cast truncates the
        // product.
        final int collapsePadding = (int) ((int) DimenUtils.getDimenRes(R.dimen.d_6) * scale);
        final int buttonPadding = (int) ((int) DimenUtils.getDimenRes(R.dimen.d_6) * scale);

        collapseButton.setPadding(collapsePadding, collapsePadding, collapsePadding, collapsePadding);
        settingButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        emojiButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        gifButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        fontHelperButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        transliterateButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        language1Button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        language2Button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        language3Button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        language4Button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);

        // The list is collapsed on every relayout before the size is applied.
        candidateRecyclerView.setExpanded(false);
        setCandidateTextSize(textSize);
    }

    /**
     * Ids of emoji, collapse, gif and the edge buttons return early, so those clicks keep the
     * current highlight. For any other id, the matching button in languageButtons is selected and
     * given the skin's selected background. The rest lose their selection and background.
     */
    public void selectLanguageButton(int id) {
        if (id == emojiButton.getId() || id == collapseButton.getId() || id == gifButton.getId()
                || id == leftButton.getId() || id == rightButton.getId() || id == closeButton.getId())
            return;
        for (ImageView languageButton : languageButtons) {
            boolean selected = languageButton.getId() == id;
            languageButton.setSelected(selected);
            if (selected) {
                ViewUtil.setBackground(languageButton,
                        SkinManager.getDrawable(context,
                                "bkg_panel_button_selected.png",
                                R.drawable.bkg_panel_selected));
            } else {
                languageButton.setBackground(null);
            }
        }
    }

    /**
     * Does nothing in floating mode, so the scaled padding from updateLayout stays. Otherwise all
     * ten tool buttons get d_3 padding in one-hand mode, or unscaled d_6 padding when not in
     * one-hand mode.
     */
    public void applyOneHandPadding(boolean oneHandMode) {
        if (FloatingKeyboard.isFloatingEnabled()){
            return;
        }
        int padding = (int) DimenUtils.getDimenRes(R.dimen.d_6);
        // d_3 is read from the base library's R class and d_6 from the app's.
        int singleHandPadding = (int) DimenUtils.getDimenRes(com.lorrelix.baselibrary.R.dimen.d_3);
        if (oneHandMode) {

            collapseButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            settingButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            emojiButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            gifButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            fontHelperButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            transliterateButton.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            language1Button.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            language2Button.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            language3Button.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);
            language4Button.setPadding(singleHandPadding, singleHandPadding, singleHandPadding, singleHandPadding);

        } else {
            collapseButton.setPadding(padding, padding, padding, padding);
            settingButton.setPadding(padding, padding, padding, padding);
            emojiButton.setPadding(padding, padding, padding, padding);
            gifButton.setPadding(padding, padding, padding, padding);
            fontHelperButton.setPadding(padding, padding, padding, padding);
            transliterateButton.setPadding(padding, padding, padding, padding);
            language1Button.setPadding(padding, padding, padding, padding);
            language2Button.setPadding(padding, padding, padding, padding);
            language3Button.setPadding(padding, padding, padding, padding);
            language4Button.setPadding(padding, padding, padding, padding);
        }
    }

    public void setCandidateTextSize(long sizeDp) {
        candidateRecyclerView.setTextSize(sizeDp);
    }

    /**
     * Shows or removes the transliterate button and keeps language 3's ConstraintLayout param L in
     * step with it: 0 while the button shows, 1 while it is gone.
     */
    public void setTransliterateVisible(boolean visible) {
        if (visible) {
            transliterateButton.setVisibility(View.VISIBLE);
            LayoutParams layoutParams = (LayoutParams) language3Button.getLayoutParams();
            layoutParams.L = 0;
            language3Button.setLayoutParams(layoutParams);
        } else {
            transliterateButton.setVisibility(View.GONE);
            LayoutParams layoutParams = (LayoutParams) language3Button.getLayoutParams();
            layoutParams.L = 1;
            language3Button.setLayoutParams(layoutParams);
        }
    }

    /**
     * These getters return null before bindViews has run.
     */
    public ImageView getFontHelperView() {
        return fontHelperButton;
    }

    public ImageView getLanguage1() {
        return language1Button;
    }

    public ImageView getLanguage2() {
        return language2Button;
    }

    public ImageView getLanguage3() {
        return language3Button;
    }

    public ImageView getLanguage4() {
        return language4Button;
    }

    /**
     * The settings button is also in languageButtons, so selectLanguageButton sets its selected
     * state as well.
     */
    public ImageView getSettingView() {
        return settingButton;
    }

    public ImageView getTransliterateIcon() {
        return transliterateButton;
    }
}
