/*
 * Runs a translate bar inside the soft keyboard, with an edit field, two confirm buttons, source
 * and target language labels, and a horizontal candidate list that replaces the edit field in
 * franco mode. Submitting cleans the typed text, and translateText picks the first service from
 * TranslateManager's comma-separated list and starts one of three request paths. When a request
 * fails, the chain either retries once against a retry host or moves on to the next listed service
 * via getNextService. A success commits the result through the keyboard and resets the controls.
 * initialize must run first because it creates every child view; initLanguagePair,
 * updateLanguageLabels and updateInputLayout then set up the language state and layout.
 */
package com.lorrelix.ime.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.GboardTranslateNew;
import com.lorrelix.api.model.TranslateItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.util.Logger;
import com.lorrelix.baselibrary.utils.ViewUtils2;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.utils.TextCleaner;
import com.lorrelix.baselibrary.utils.QazaqConverter;
import com.lorrelix.baselibrary.utils.DimenUtils;
import com.lorrelix.common.util.ColorUtils;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.ime.LorrelixSoftKeyboard;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.ime.font.FontManager;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.statistics.TranslateUploader;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.config.KeyboardLanguage;
import com.lorrelix.softkeyboard.iraq.R;
import com.lorrelix.softkeyboard.skin.SkinManager;
import com.lorrelix.softkeyboard.skin.SkinnableView;
import com.lorrelix.softkeyboard.translate.TranslateLangView;
import com.lorrelix.softkeyboard.translate.TranslateManager;
import com.lorrelix.util.ScreenUtils;
import com.lorrelix.view.KeyboardEditText;
import com.lorrelix.view.FocusChangeListener;

import history.TranslateHistory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts both as the skin callback and as one shared click handler for the two language labels, the
 * edit field and both confirm buttons, which onClick tells apart by view id.
 */
public class TranslateCandidateView extends FrameLayout implements SkinnableView, View.OnClickListener {

    private final static String TAG = "TranslateTest";
    
    /**
     * Every view reference below is null until initialize runs, which is why several public
     * methods check for null or for initialized before touching them.
     */
    private RecyclerView candidateList;
    private ImageView closeButton;
    private KeyboardEditText inputEditText;
    private ImageView leftConfirm;
    private ImageView rightConfirm;

    private LorrelixSoftKeyboard keyboard;
    private Context context;

    private TextView sourceLangView;
    private TextView targetLangView;
    private View divider;
    private ProgressBar progressBar;
    private TextView emptyView;

    private CandidateAdapter candidateAdapter;

    /**
     * Language codes such as "en", "ar", "fr" or "auto". A source of "franco" switches the bar
     * into candidate-list mode and forces the target to "ar".
     */
    private String sourceLang;
    private String targetLang;
    /**
     * The request currently in flight. Each translateWith method disposes the previous one before
     * assigning a new one, so at most one request callback is live at a time.
     */
    private Disposable requestDisposable;
    /**
     * The language picker dialog. showLanguagePicker replaces it each time and dismisses the old
     * one first.
     */
    AlertDialog dialog;

    /**
     * Static, so it is shared by every instance. It is set when translateText disables the
     * controls and cleared only on success, on a final failure or by resetTranslation;
     * submitOnEnter refuses to submit while it is true.
     */
    public static boolean isTranslating = false;
    /**
     * Kept in step with the edit field by the text watcher and by focusInput, so other code can
     * read the empty state without holding a view.
     */
    public static boolean isInputEmpty;

    /**
     * These three drawables are assigned in applySkin. The text watcher switches both confirm
     * buttons between the empty icon and the filled icon as the text empties or fills.
     */
    private Drawable filledSubmitDrawable;
    private Drawable placeholderDrawable;
    private Drawable emptySubmitDrawable;

    /**
     * Remembers whether the edit field should look focused, so updateFocusState can reapply either
     * state later.
     */
    private boolean focusCursor = true;
    /**
     * The keyboard type code set by setCurrentImeCode. The values 2, 8, 13 and 15 get dedicated
     * branches in updateInputLayout, initLanguagePair and the picker listener.
     */
    private int imeCode;
    /**
     * Transparent until applySkin replaces it with the text color at alpha 153. DividerDecoration
     * draws with it.
     */
    private Drawable dividerDrawable = new ColorDrawable(0);
    private LinearLayoutManager layoutManager;
    private ImageView directionButton;
    private int textColor = 0xff000000;
    private int dividerColor;
    /**
     * Skin tint color read in applySkin. When it is 0, focusInput forces black text instead of the
     * skin text color.
     */
    private int toolBarTint;
    /**
     * Computed lazily on the first picker opening as two thirds of the screen width, then reused.
     */
    private int popupWidth;
    /**
     * Recomputed for each submission from TranslateManager's retry host. An error handler that
     * sees it true retries the same service once in retry mode and then clears it, so a second
     * failure moves on to the next service.
     */
    private boolean retryHostSet;

    /**
     * Becomes true once updateLanguageLabels has run. isSourceLabelShown needs it.
     */
    private boolean labelsShown;
    private boolean initialized;

    private boolean configPending;

    public TranslateCandidateView(@NonNull Context context) {
        this(context, null);
    }

    public TranslateCandidateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context. No child views exist until initialize is called.
     */
    public TranslateCandidateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

    }

    /**
     * Inflates the bar layout, looks up every child, installs an initially empty adapter, wires
     * the listeners, adds the layout as a child, then skins it and focuses the edit field.
     * keyboard and all views are set here, so the status checks below short-circuit on initialized
     * before touching them.
     */
    public void initialize(LorrelixSoftKeyboard ime, FocusChangeListener listener) {
        keyboard = ime;
        initialized = true;
        View v = LayoutInflater.from(context).inflate(R.layout.candidate_transliterate, this, false);
        candidateList = v.findViewById(R.id.transliterate_recycler);
        closeButton = v.findViewById(R.id.transliterate_close);
        directionButton = v.findViewById(R.id.translate_direction);
        inputEditText = v.findViewById(R.id.translate_editText);
        leftConfirm = v.findViewById(R.id.translate_left_confirm);
        rightConfirm = v.findViewById(R.id.translate_right_confirm);
        sourceLangView = v.findViewById(R.id.source_language);
        targetLangView = v.findViewById(R.id.output_language);
        divider = v.findViewById(R.id.translate_divider);
        progressBar = v.findViewById(R.id.translate_progress);
        candidateAdapter = new CandidateAdapter(R.layout.item_transliterate_candidate, new ArrayList<String>());
        // The empty view shows the franco hint text while the candidate list has no items.
        candidateAdapter.setEmptyView(getEmptyView());
        candidateList.setAdapter(candidateAdapter);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // With reverse layout on a horizontal list, position 0 sits at the right edge and later
        // items extend to the left. DividerDecoration and setCandidate rely on this orientation.
        layoutManager.setReverseLayout(true);
        candidateList.setLayoutManager(layoutManager);
        // Draws the thin separators between candidates using the skin-derived dividerDrawable.
        candidateList.addItemDecoration(new DividerDecoration());
        inputEditText.setFocusChangeListener(listener);
        inputEditText.attachIme(ime);
        sourceLangView.setOnClickListener(this);
        targetLangView.setOnClickListener(this);
        inputEditText.setOnClickListener(this);
        leftConfirm.setOnClickListener(this);
        rightConfirm.setOnClickListener(this);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = inputEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    isInputEmpty = true;
                    keyboard.onInputCleared();
                    leftConfirm.setImageDrawable(emptySubmitDrawable);
                    rightConfirm.setImageDrawable(emptySubmitDrawable);
                } else {
                    isInputEmpty = false;
                    leftConfirm.setImageDrawable(filledSubmitDrawable);
                    rightConfirm.setImageDrawable(filledSubmitDrawable);
                }
            }
        });
        // The layout is added before applySkin, which needs the children found above. focusInput
        // runs last so its focused text color overrides the color applySkin just set.
        addView(v);
        applySkin(context);
        focusInput();
    }


    /**
     * 翻译栏可见且有提交按钮显示时返回 true
     */
    public boolean isSubmitVisible() {

        // initialized is checked first because keyboard is null before initialize. Franco mode
        // hides both confirm buttons, so this returns false there.
        return initialized &&
                keyboard.isBottomBarVisible()
                && getVisibility() == VISIBLE
                && (rightConfirm.getVisibility() == View.VISIBLE
                || leftConfirm.getVisibility() == View.VISIBLE);
    }

    /**
     * True only while the bar is showing and the source language is franco, which is when typing
     * feeds the candidate list instead of the edit field.
     */
    public boolean isFrancoMode() {
        return initialized &&
                keyboard.isBottomBarVisible() &&
                getVisibility() == View.VISIBLE && "franco".equals(sourceLang);
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Requires updateLanguageLabels to have run and the source label to hold text. A source code
     * with no label mapping keeps whatever text the label had before.
     */
    public boolean isSourceLabelShown() {
        return labelsShown && initialized && sourceLangView != null && !TextUtils.isEmpty(sourceLangView.getText()) ;
    }

    /**
     * isSubmitVisible already checks both bottom-bar visibility and view visibility, so this gives
     * the same result as isSubmitVisible.
     */
    public boolean isTranslateActive() {
        return isSubmitVisible() &&
                keyboard.isBottomBarVisible() &&
                getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing while a request is running or when the field is empty. Otherwise it reports the
     * "EnterToSubmit" click and follows the same path as the confirm buttons.
     */
    public void submitOnEnter() {
        if (isTranslating) return;
        if (inputEditText != null && !TextUtils.isEmpty(inputEditText.getText().toString())) {
            TranslateManager.getInstance().reportClick("EnterToSubmit");
            submitTranslation();
        }
    }

    /**
     * Hides the cursor and empties the field, which fires the text watcher's empty branch, then
     * calls the keyboard's selectAll.
     */
    public void clearInput() {
        if (inputEditText == null) {
            return;
        }
        inputEditText.setCursorVisible(false);
        inputEditText.setText("");
        if (keyboard != null) {
            keyboard.selectAll();
        }
    }

    /**
     * Marks the field as focused and requests focus. Text turns black when no tool bar tint is set
     * or the redesign skin is active, otherwise it takes the skin text color; isInputEmpty is
     * refreshed from the current text.
     */
    public void focusInput() {
        if (inputEditText != null) {
            focusCursor = true;
            Logger.debug(TAG, "focusCursor = true");
            inputEditText.setCursorVisible(true);
            inputEditText.requestFocus();
            if (toolBarTint == 0 || SkinManager.reDesignActive) {
                inputEditText.setTextColor(0xFF000000);
            } else {
                inputEditText.setTextColor(textColor);
            }
            isInputEmpty = TextUtils.isEmpty(inputEditText.getText().toString());
        }

    }

    /**
     * Shows the field as inactive with a hidden cursor and grey text, and records that so a later
     * updateFocusState keeps it unfocused.
     */
    public void blurInput() {
        if (inputEditText == null) {
            return;
        }
        inputEditText.setCursorVisible(false);
        inputEditText.setTextColor(0xff888888);
        focusCursor = false;
        Logger.debug(TAG, "changeFocus = false");
    }

    /**
     * Posting defers the reapply until the current message finishes, so it runs after whatever
     * changed the field's appearance in the meantime.
     */
    public void refreshFocusLater() {
        post(() -> updateFocusState());
    }

    private void updateFocusState() {
        if (focusCursor) {
            focusInput();
        } else {
            blurInput();
        }
    }


    public void hideCursor() {
        if (inputEditText == null) {
            return;
        }
        inputEditText.setCursorVisible(false);
    }

    /**
     * Safe to call at any time: it does nothing when no dialog was created or it is already
     * closed.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void applySkin(Context ctx) {
        // The background falls back in three steps: the skin's title image, then the skin's tool
        // bar drawable, then the built-in tool bar resource. Each exception moves to the next
        // step.
        try {
            setBackground(SkinManager.getDrawable(context, "bkg_font_help_title.png", 0));
        } catch (Exception e) {
            try {
                setBackground(SkinManager.getDrawable(context, "key_tool_bar", 0));
            } catch (Exception ex) {
                setBackgroundResource(R.drawable.key_tool_bar);
            }
        }
        // Takes the first skin color key, then the second, then opaque black. The redesign skin
        // always forces black.
        textColor = SkinManager.getColorOr("color_font_help_title", "color_tool_bar_tint", 0xff000000);
        if (SkinManager.reDesignActive) {
            textColor = 0xff000000;
        }

        // Uses the skin's close image when it loads. Otherwise it uses the built-in icon untinted
        // for black text or the redesign skin, or tints the close button with the text color.
        try {
            Drawable drawable = SkinManager.getDrawable(context, "boom_text_image_close.png", 0);
            closeButton.setImageDrawable(drawable);
        } catch (Exception e) {
            if (textColor == 0xff000000 || SkinManager.reDesignActive) {
                closeButton.setImageResource(R.drawable.font_helper_close);
                SkinManager.clearImageTint(closeButton);
            } else {
                SkinManager.tintImageView(closeButton, textColor);
            }
        }
        // Older skins get outlined pill backgrounds with a 1dp stroke in the text color and a 16dp
        // corner radius. Each label gets its own drawable instance, and the drop arrow is tinted
        // to match.
        if (!SkinManager.reDesignActive) {
            SkinManager.tintImageView(directionButton, textColor);

            GradientDrawable drawable1 = new GradientDrawable();
            drawable1.setCornerRadius(DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_16));
            drawable1.setStroke((int) DimenUtils.getDimension(R.dimen.d_1), textColor);
            drawable1.setColor(Color.TRANSPARENT);

            GradientDrawable drawable2 = new GradientDrawable();
            drawable2.setCornerRadius(DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_16));
            drawable2.setStroke((int) DimenUtils.getDimension(R.dimen.d_1), textColor);
            drawable2.setColor(Color.TRANSPARENT);

            sourceLangView.setBackground(drawable1);
            targetLangView.setBackground(drawable2);
            sourceLangView.setTextColor(textColor);
            targetLangView.setTextColor(textColor);


            final Drawable tintDrawable = SkinManager.tintDrawable(context.getResources().getDrawable(R.drawable.translate_lang_drop), textColor);
            sourceLangView.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
            targetLangView.setCompoundDrawablesWithIntrinsicBounds(null, null, tintDrawable, null);
        } else {
            // The redesign skin ignores the skin colors and uses fixed background, text color and
            // untinted arrow resources.
            SkinManager.clearImageTint(directionButton);

            sourceLangView.setBackgroundResource(R.drawable.translate_lang_bkg);
            targetLangView.setBackgroundResource(R.drawable.translate_lang_bkg);
            sourceLangView.setTextColor(context.getResources().getColor(R.color.default_translate_color));
            targetLangView.setTextColor(context.getResources().getColor(R.color.default_translate_color));

            final Drawable drawable = SkinManager.clearDrawableTint(context.getResources().getDrawable(R.drawable.translate_lang_drop));
            sourceLangView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            targetLangView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        emptyView.setTextColor(textColor);

        // 153 of 255 is about 60% opacity. The same alpha goes into dividerColor, which colors the
        // divider line, the hint text and the tint of the default empty submit icon.
        dividerDrawable = new ColorDrawable(textColor);
        dividerDrawable.setAlpha(153);
        dividerColor = ColorUtils.applyAlpha(textColor, 153f);
        divider.setBackgroundColor(dividerColor);
        toolBarTint = SkinManager.getColor("color_tool_bar_tint", 0x00000000);
        // The progress spinner uses a dedicated skin color when there is one, otherwise the text
        // color.
        progressBar.getIndeterminateDrawable().setColorFilter(SkinManager.getColor("color_translate_progress", textColor), PorterDuff.Mode.SRC_IN);
        inputEditText.setHintTextColor(dividerColor);
        inputEditText.setTextColor(textColor);

        // The default empty icon is tinted only when the skin has no image of its own and the
        // redesign skin is off. Otherwise the skin image is used, falling back to the default
        // resource.
        if (!SkinManager.hasImage(context, "ic_translate_normal.png") && !SkinManager.reDesignActive) {
            emptySubmitDrawable = SkinManager.tintDrawable(context.getResources().getDrawable(R.drawable.translate_submit_empty), dividerColor);
        } else {
            emptySubmitDrawable = SkinManager.getDrawable(context, "ic_translate_normal.png", R.drawable.translate_submit_empty);
        }

        // The filled icon is tinted with the text color only when all four conditions hold: not
        // redesign, non-black text, a current skin, and no skin image. Any other case loads the
        // skin image or the default resource.
        if (!SkinManager.reDesignActive &&
                textColor != 0xff000000 &&
                SkinManager.getCurrentSkin() != null && !
                SkinManager.hasImage(context, "ic_translate_submit.png")) {
            filledSubmitDrawable = SkinManager.tintDrawable(context.getResources().getDrawable(R.drawable.translate_submit_not_empty), textColor);
        } else {
            filledSubmitDrawable = SkinManager.getDrawable(context, "ic_translate_submit.png", R.drawable.translate_submit_not_empty);
        }

        // The text watcher fires only on edits, so the icons are matched to the current text here,
        // after a skin change has replaced both drawables.
        if (TextUtils.isEmpty(inputEditText.getText().toString())) {
            leftConfirm.setImageDrawable(emptySubmitDrawable);
            rightConfirm.setImageDrawable(emptySubmitDrawable);
        } else {
            leftConfirm.setImageDrawable(filledSubmitDrawable);
            rightConfirm.setImageDrawable(filledSubmitDrawable);
        }
    }


    /**
     * An empty or null retry name means the chain is over: the failure is reported, a toast is
     * shown, the controls are re-enabled and isTranslating is cleared. Otherwise the same text is
     * resent through the named service, with targetLang already mapped while the reports use the
     * field values.
     */
    private void onTranslateFailure(String originSrc, long startTime, String retry, String targetLang, boolean isQazaq, boolean googleRetry, String token) {
        if (TextUtils.isEmpty(retry)) {
            TranslateManager.getInstance().reportResult(true, false, sourceLang, this.targetLang, System.currentTimeMillis() - startTime, token);
            ToastUtils.show(context, R.string.translate_need_fail_toast);
            inputEditText.setEnabled(true);
            inputEditText.requestFocus();
            leftConfirm.setEnabled(true);
            rightConfirm.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            isTranslating = false;
        } else {
            if ("google".equals(retry)) {
                translateWithGoogle(originSrc, targetLang, isQazaq, googleRetry);
            } else if ("custom".equals(retry)) {
                translateWithCustom(originSrc, targetLang, isQazaq, googleRetry);
            } else if ("old".equals(retry)) {
                translateWithOld(originSrc, targetLang, isQazaq, googleRetry);
            }
        }
    }

    /**
     * An empty result is handed on as a failure toward the service after "google". The custom and
     * old paths only call this with non-empty text, so that branch is reached from the google
     * path. On success, qazaq output is converted, committed with a space, the field is cleared
     * and the controls are restored.
     */
    private void onTranslateResult(String result, String originSrc, boolean isQazaq, long startTime, String targetLang, String token) {
        if (TextUtils.isEmpty(result)) {
            onTranslateFailure(originSrc, startTime, getNextService("google"), targetLang, isQazaq, false, token);
        } else {
            if (isQazaq) {
                result = QazaqConverter.convert(result);
            }
            keyboard.commitTextWithSpace(result);
            inputEditText.setEnabled(true);
            inputEditText.requestFocus();
            inputEditText.setText("");
            leftConfirm.setEnabled(true);
            rightConfirm.setEnabled(true);
            progressBar.setVisibility(View.GONE);
            isTranslating = false;
            TranslateManager.getInstance().reportResult(true, true, sourceLang, this.targetLang, System.currentTimeMillis() - startTime, token);
            reportTranslation(sourceLang, this.targetLang, true, originSrc, result);
        }
    }

    /**
     * Only retry attempts carry TranslateManager's retry key. First attempts report an empty
     * token.
     */
    private String getRetryToken(boolean googleRetry) {
        return googleRetry ? TranslateManager.getInstance().getRetryKey() : "";
    }

    /**
     * Disables the buttons and the field and shows progress before choosing a service, so repeated
     * taps are ignored until a result or final failure. Codes are mapped for the request: "zh"
     * becomes "zh-CN", "fil" becomes "tl" and "qazaq" becomes "kk" with isQazaq set so the result
     * is converted back. Exceptions are caught and dropped.
     */
    private void translateText(String originSrc) {
        try {
            isTranslating = true;
            leftConfirm.setEnabled(false);
            rightConfirm.setEnabled(false);
            inputEditText.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            String targetLang = this.targetLang;
            if ("zh".equals(targetLang)) {
                targetLang = "zh-CN";
            }
            if ("fil".equals(this.targetLang)) {
                targetLang = "tl";
            }
            String targetServices = TranslateManager.getInstance().getTranslateTypes();
            String service;
            // For "custom,google,old" the first service is "custom". An empty list splits into one
            // empty entry, which falls back to "google", and an unknown name falls through to the
            // old path.
            String[] split = targetServices.split(",");
            if (split.length > 0 && !TextUtils.isEmpty(split[0])) {
                service = split[0];
            } else {
                service = "google";
            }
            retryHostSet = !TextUtils.isEmpty(TranslateManager.getInstance().getRetryHost());
            boolean isQazaq = "qazaq".equals(this.targetLang);
            if (isQazaq) {
                targetLang = "kk";
            }
            if ("custom".equals(service)) {
                translateWithCustom(originSrc, targetLang, isQazaq, false);
            } else if ("old".equals(service)) {
                translateWithOld(originSrc, targetLang, isQazaq, false);
            } else if ("google".equals(service)) {
                translateWithGoogle(originSrc, targetLang, isQazaq, false);
            } else {
                translateWithOld(originSrc, targetLang, isQazaq, false);
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Sends the text to the translation v2 endpoint with a 6 second timeout, after disposing any
     * earlier request. A source of "auto" is sent as null so the service detects the language, and
     * the googleRetry flag does not change this request.
     */
    private void translateWithGoogle(final String originSrc, final String targetLang, final boolean isQazaq, final boolean googleRetry) {
        RxUtils.dispose(requestDisposable);
        final long startTime = System.currentTimeMillis();
        String sourceLang = this.sourceLang;
        if ("auto".equals(sourceLang)) {
            sourceLang = null;
        }
        requestDisposable = ApiClient.getTranslateService().translateV2("https://translation.googleapis.com/language/translate/v2",
                "YOUR_GOOGLE_TRANSLATE_API_KEY",
                targetLang,
                "text",
                originSrc,
                sourceLang)
                .subscribeOn(Schedulers.io())
                .timeout(6L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GboardTranslateNew>() {
                    @Override
                    public void onNext(GboardTranslateNew gboardTranslateNew) {
                        try {
                            // Concatenates every non-empty translation, skipping the literal text
                            // "null". A null list is handled like an error, and exceptions while
                            // reading the response are routed to onError.
                            List<GboardTranslateNew.DataBean.TranslationsBean> translationsBeans = gboardTranslateNew.getData().getTranslations();
                            if (translationsBeans != null) {
                                StringBuilder result = new StringBuilder();
                                for (int i = 0; i < translationsBeans.size(); i++) {
                                    String translationStr = translationsBeans.get(i).getTranslatedText();
                                    if (!TextUtils.isEmpty(translationStr) && !"null".equals(translationStr)) {
                                        result.append(translationStr);
                                    }
                                }
                                onTranslateResult(result.toString(), originSrc, isQazaq, startTime, targetLang, "");
                            } else {
                                if (retryHostSet) {
                                    onTranslateFailure(originSrc, startTime, "google", targetLang, isQazaq, true, "");
                                    retryHostSet = false;
                                } else {
                                    onTranslateFailure(originSrc, startTime, getNextService("google"), targetLang, isQazaq, false, "");
                                }
                            }
                        } catch (Exception e) {
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For example, with list "google,custom" and a retry host set, the first
                        // error retries google and clears the flag. A second error moves to
                        // "custom". If custom also fails, getNextService returns null, which ends
                        // the chain.
                        if (retryHostSet) {
                            onTranslateFailure(originSrc, startTime, "google", targetLang, isQazaq, true, "");
                            retryHostSet = false;
                        } else {
                            onTranslateFailure(originSrc, startTime, getNextService("google"), targetLang, isQazaq, false, "");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxUtils.add(requestDisposable);
    }

    /**
     * In retry mode the retry host is used; otherwise a configured custom host is used when it is
     * non-empty, else the default public host. In every case the path is /translate_a/single over
     * https.
     */
    private String buildTranslateUrl(boolean retryHost) {
        String url;
        if (retryHost) {
            String retryHostSet = TranslateManager.getInstance().getRetryHost();
            url = "https://" + retryHostSet + "/translate_a/single";
        } else {
            String defaultHost = TranslateManager.getInstance().getCustomHost();
            if (!TextUtils.isEmpty(defaultHost)) {
                url = "https://" + defaultHost + "/translate_a/single";
            } else {
                url = "https://translate.google.com/translate_a/single";
            }
        }
        return url;
    }

    /**
     * Passes fixed query values positionally to translateSingle, takes the first element of
     * TranslateManager.parseResponse as the text, and times out after 10 seconds. Unlike the
     * google path, the source field is sent unchanged, including "auto".
     */
    private void translateWithCustom(final String originSrc, final String targetLang, final boolean isQazaq, final boolean googleRetry) {
        RxUtils.dispose(requestDisposable);
        final long startTime = System.currentTimeMillis();
        final String token = getRetryToken(googleRetry);
        requestDisposable = ApiClient.getTranslateService().translateSingle(buildTranslateUrl(googleRetry),
                "gtx",
                "ss",
                "rw",
                "ex",
                "md",
                "t",
                "qca",
                "ld",
                "UTF-8",
                "Utf-8",
                originSrc,
                sourceLang,
                targetLang)
                .map(s -> TranslateManager.parseResponse(s).first)
                .subscribeOn(Schedulers.io())
                .timeout(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        // An empty parsed text skips the retry host and goes straight to the
                        // service after "custom". Only errors use the one-time retry-host attempt.
                        if (TextUtils.isEmpty(s)) {
                            onTranslateFailure(originSrc, startTime, getNextService("custom"), targetLang, isQazaq, false, token);
                        } else {
                            onTranslateResult(s, originSrc, isQazaq, startTime, targetLang, token);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (retryHostSet) {
                            onTranslateFailure(originSrc, startTime, "custom", targetLang, isQazaq, true, token);
                            retryHostSet = false;
                        } else {
                            onTranslateFailure(originSrc, startTime, getNextService("custom"), targetLang, isQazaq, false, token);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxUtils.add(requestDisposable);
    }


    /**
     * Builds the whole GET URL by hand: the host from buildTranslateUrl, the fixed query options,
     * a tk value from calculateToken, and the UTF-8 URL-encoded text. If any step throws, the URL
     * keeps only what had been appended up to that point.
     */
    private void translateWithOld(final String originSrc, final String targetLang, final boolean isQazaq, final boolean googleRetry) {
        StringBuilder prefix = new StringBuilder();
        try {
            prefix.append(buildTranslateUrl(googleRetry))
                    .append("?client=webapp&sl=").append(sourceLang)
                    .append("&tl=").append(targetLang)
                    .append("&hl=en")
                    .append("&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw")
                    .append("&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&otf=2&ssel=0&tsel=0&kc=1&tk=")
                    .append(TranslateManager.getInstance().calculateToken(originSrc))
                    .append("&q=").append(URLEncoder.encode(originSrc, "utf-8"));
        } catch (Exception ignored) {
        }
        RxUtils.dispose(requestDisposable);
        final long startTime = System.currentTimeMillis();
        final String token = getRetryToken(googleRetry);
        // Uses the same parsing and the same failure routing as the custom path, but with a 6
        // second timeout.
        requestDisposable = ApiClient.getTranslateService().translateByUrl(prefix.toString())
                .map(s -> TranslateManager.parseResponse(s).first)
                .subscribeOn(Schedulers.io())
                .timeout(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(@NonNull String s) {
                        if (TextUtils.isEmpty(s)) {
                            onTranslateFailure(originSrc, startTime, getNextService("old"), targetLang, isQazaq, false, token);
                        } else {
                            onTranslateResult(s, originSrc, isQazaq, startTime, targetLang, token);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (retryHostSet) {
                            onTranslateFailure(originSrc, startTime, "old", targetLang, isQazaq, true, token);
                            retryHostSet = false;
                        } else {
                            onTranslateFailure(originSrc, startTime, getNextService("old"), targetLang, isQazaq, false, token);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxUtils.add(requestDisposable);
    }

    @Nullable
    private String getNextService(String curService) {
        try {
            List<String> services = Arrays.asList(TranslateManager.getInstance().getTranslateTypes().split(","));
            int curIndex = services.indexOf(curService);
            if (curIndex == -1) return null;
            if (curIndex == services.size() - 1) return null;
            return services.get(curIndex + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uploads one item holding both languages, the source text, the result, a status code ("ga" on
     * success, "xn" otherwise) and the device id. The only caller passes success as true.
     */
    private void reportTranslation(String sourceLang, String targetLang, boolean isSuccess, String src, String result) {
        TranslateItem item;
        item = new TranslateItem(sourceLang, targetLang,
                isSuccess ? "ga" : "xn", src,
                result,
                "1.18.159",
                DeviceInfo.getDeviceId(BaseApp.instance));

        List<TranslateItem> items = new ArrayList<>();
        items.add(item);
        TranslateUploader.getInstance().upload(false, items);
    }

    /**
     * Newlines become spaces before TextCleaner runs, so multi-line input is sent as one line.
     * prepareSubmit is called even when the text is empty. With text present, candidate 0 is
     * selected, the submit length is logged, and a request starts unless translation is disabled,
     * in which case a toast is shown.
     */
    private void submitTranslation() {
        String result = inputEditText.getText().toString();
        if (!TextUtils.isEmpty(result)) {
            result = TextCleaner.clean(result.replace("\n", " "));
        }
        keyboard.prepareSubmit();
        if (!TextUtils.isEmpty(result)) {
            if (keyboard.getCandidateManager() != null)
                keyboard.getCandidateManager().selectPosition(0, false);
            final String originSrc = result;
            TranslateManager.getInstance().logSubmitTimes(sourceLang, targetLang, result.length());
            if (TranslateManager.getInstance().isTranslateDisabled()) {
                ToastUtils.show(context, R.string.translate_current_not_available);
            } else {
                translateText(originSrc);
            }
        }
        // 界面显示将会在api请求完成后显示
    }

    /**
     * Saves the language pair for the current keyboard code. Its argument is a language code for
     * the source slot, not the typed text.
     */
    private void recordTranslation(String originSrc) {
        TranslateHistory.getInstance(context)
                .saveLanguagePair(imeCode, originSrc, targetLang);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.source_language:
                TranslateManager.getInstance().reportClick("SelectLanguage_Source");
                showLanguagePicker(true);
                break;
            case R.id.output_language:
                TranslateManager.getInstance().reportClick("SelectLanguage_Target");
                showLanguagePicker(false);
                break;
            case R.id.translate_left_confirm:
            case R.id.translate_right_confirm:
                TranslateManager.getInstance().reportClick("Submit");
                submitTranslation();
                break;
            case R.id.translate_editText:
                // When KeyboardEditText reports no focus, the candidate manager's focusCandidates
                // is called before the field is focused.
                if (!KeyboardEditText.getIsFocus()) {
                    keyboard.getCandidateManager().focusCandidates();
                    setCursorVisible(true);
                }
                focusCursor = true;
                focusInput();
                Logger.debug(TAG, "click = true");
                break;
            default:
                break;
        }
    }

    /**
     * Dismisses any open picker, then builds a new one whose listener applies the chosen code,
     * refreshes the layout and updates translate history. Picking a source also reports the code
     * to keyboard.selectLanguage.
     */
    private void showLanguagePicker(final boolean isSource) {

        if (keyboard == null) {
            return;
        }
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        TranslateLangView v = (TranslateLangView) LayoutInflater.from(context)
                .inflate(R.layout.view_translate_lang, null);
        v.setOnCodeSelectListener(new TranslateLangView.OnCodeSelectListener() {
            @Override
            public void onCodeSelected(String code, String text) {
                String curSrc = sourceLang;
                applyLanguage(isSource, code, text);
                updateInputLayout(true);
                if (isSource) {
                    // History rules: on keyboards 2 and 15, picking "ar" as source records
                    // nothing. On 13 and 15, picking "franco" saves franco to ar under code 2
                    // instead of the current pair. Any other source pick records the previous
                    // source with the current target.
                    if ((imeCode != 2 && imeCode != 15) || !"ar".equals(code)) {
                        if ((imeCode != 13 && imeCode != 15) || !"franco".equals(code)) {
                            recordTranslation(curSrc);
                        } else {
                            TranslateHistory.getInstance(context).saveLanguagePair(2, "franco", "ar");
                        }
                    }

                    // Switching to English on keyboards 13 or 15 overwrites a franco source stored
                    // under code 2 with en to ar.
                    if ((imeCode == 13 || imeCode == 15) && "en".equals(code)
                            && "franco".equals(TranslateHistory.getInstance(context).getLanguagePair(2, "en", "ar").first)) {
                        TranslateHistory.getInstance(context).saveLanguagePair(2, "en", "ar");
                    }
                    // Entering franco cancels any running request and restores the controls,
                    // because the edit field is about to be hidden.
                    if (isSource && "franco".equals(code)) {
                        resetTranslation();
                    }
                } else {
                    recordTranslation(curSrc);
                }

                TranslateManager.getInstance().logSelectLanguage(sourceLang, targetLang);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isSource) {
                    keyboard.selectLanguage(code);
                }
            }

            @Override
            public void onDismiss() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        v.setupLanguages(sourceLang, targetLang, isSource, imeCode);
        builder.setView(v);
        dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // An input method service has no activity window, so the dialog borrows the keyboard
        // view's window token and is typed as an attached dialog. FLAG_ALT_FOCUSABLE_IM keeps it
        // from claiming the input method.
        lp.token = keyboard.getKeyboardView().getWindowToken();
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        lp.gravity = Gravity.CENTER;
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
        ViewUtils2.adjustDialogView(v);

        try {
            // The width is screen width divided by 1.5, so a 1080 pixel screen gives 720. Brand
            // "meizu" keeps the default width, and the attributes are applied after show.
            if (!"meizu".equals(Build.BRAND.toLowerCase())) {
                if (popupWidth <= 0) {
                    popupWidth = (int) (ScreenUtils.getScreenWidth(context) / 1.5);
                }
                lp.width = popupWidth;
            }
        } catch (Exception e) {
        }
        window.setAttributes(lp);

    }

    /**
     * Sets the code and the visible label. A franco source also forces the target to Arabic,
     * because franco is only offered as a conversion into Arabic.
     */
    private void applyLanguage(boolean isSource, String code, String name) {
        if (isSource) {
            sourceLang = code;
            sourceLangView.setText(name);
            if ("franco".equals(code)) {
                targetLang = "ar";
                targetLangView.setText(R.string.translate_arabic);
            }
        } else {
            targetLang = code;
            targetLangView.setText(name);
        }
    }


    /**
     * 更新输入框的布局。
     */
    public void updateInputLayout(boolean updataCursor) {
        // Franco mode shows only the candidate list: the field and both buttons are hidden, the
        // text is cleared and the keyboard's pending input is dropped. Otherwise, keyboards 13 and
        // 8 are right-aligned with the left button and keyboards 2 and 15 are left-aligned with
        // the right button.
        if ("franco".equals(sourceLang)) {
            candidateList.setVisibility(View.VISIBLE);
            leftConfirm.setVisibility(View.GONE);
            rightConfirm.setVisibility(View.GONE);
            inputEditText.setVisibility(View.GONE);
            inputEditText.setText("");
            inputEditText.setCursorVisible(false);
            keyboard.clearPendingInput();
        } else {
            if (imeCode == 13) {
                leftConfirm.setVisibility(View.VISIBLE);
                rightConfirm.setVisibility(View.GONE);
                inputEditText.setHint(R.string.translate_hint_arabic);
                inputEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }  else if (imeCode == 8) {
                leftConfirm.setVisibility(View.VISIBLE);
                rightConfirm.setVisibility(View.GONE);
                inputEditText.setHint(R.string.translate_hint_arabic);
                inputEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else if (imeCode == 2) {
                leftConfirm.setVisibility(View.GONE);
                rightConfirm.setVisibility(View.VISIBLE);
                inputEditText.setHint(R.string.translate_hint_english);
                inputEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else if (imeCode == 15) {
                leftConfirm.setVisibility(View.GONE);
                rightConfirm.setVisibility(View.VISIBLE);
                inputEditText.setHint(R.string.translate_hint_french);
                inputEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            // When the global language helper's current type matches imeCode, its config overrides
            // the choices above: an RTL config puts the button on the left and aligns text right,
            // otherwise the reverse, with the config's own hint.
            if (GlobalLangHelper.INSTANCE.isCurrentType(imeCode)) {
                KeyboardConfig currentConfig = GlobalLangHelper.INSTANCE.getCurrentConfig();
                leftConfirm.setVisibility(currentConfig.isRtl() ? View.VISIBLE: View.GONE);
                rightConfirm.setVisibility(currentConfig.isRtl() ? View.GONE : View.VISIBLE);
                inputEditText.setGravity(Gravity.CENTER_VERTICAL | (currentConfig.isRtl() ? Gravity.RIGHT : Gravity.LEFT));
                inputEditText.setHint(currentConfig.getTranslateLanguage().getHint());
            }

            inputEditText.setVisibility(View.VISIBLE);
            candidateList.setVisibility(View.GONE);
            if (updataCursor) setCursorVisible(true);
        }
    }



    /**
     * 设定候选词
     */
    public void setCandidate(List<String> strings) {
        // Ignored before initialize. The old items are cleared, then addData notifies the adapter,
        // or notifyDataSetChanged does for a null list. Scrolling to position 0 brings the first
        // candidate to the right edge in the reversed layout.
        if (!initialized) {
            return;
        }
        if (candidateAdapter != null) {
            candidateAdapter.getData().clear();
            if (strings != null) {
                candidateAdapter.addData(strings);
            } else {
                candidateAdapter.notifyDataSetChanged();
            }
            if (candidateList != null) {
                //首个候选词
                candidateList.scrollToPosition(0);
            }
        }
    }


    public void setCursorVisible(boolean b) {

    }


    /**
     * A null listener is ignored, so the previously set listener stays in place. The same holds
     * for the close listener below.
     */
    public void setOnTextClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        if (listener != null && candidateAdapter != null) {
            candidateAdapter.setOnItemClickListener(listener);
        }
    }

    public void setOnCloseListener(OnClickListener listener) {
        if (listener != null && closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Returns the edit field's base input connection, or null before initialize has created the
     * field.
     */
    public InputConnection getKeyboardEditTextConnection() {
        if (inputEditText != null) {
            return inputEditText.getBaseInputConnection();
        }
        return null;
    }


    /**
     * Draws a one-pixel vertical line over the middle half of the list height: for a height of
     * 120, it spans from 30 to 90. The loop starts at child 1, so no line is drawn before the
     * first visible child; in reverse layout each line sits at the child's right edge minus its
     * right margin.
     */
    private class DividerDecoration extends RecyclerView.ItemDecoration {

        public DividerDecoration() {

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int top = parent.getHeight() / 4;
            int bottom = 3 * parent.getHeight() / 4;
            int childCount = parent.getChildCount();

            for (int i = 1; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left;
                int right;
                if (!layoutManager.getReverseLayout()) {
                    left = child.getLeft() + layoutParams.leftMargin;
                    right = left + 1;
                } else {
                    right = child.getRight() - layoutParams.rightMargin;
                    left = right - 1;
                }
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }

    /**
     * Binds each candidate with the current font typeface and the current text color. Rows already
     * on screen keep their old color until they are bound again.
     */
    private class CandidateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CandidateAdapter(@Nullable int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.item_transliterate_tv, item);
            ((TextView) helper.getView(R.id.item_transliterate_tv)).setTypeface(FontManager.getInstance().getTypeface());
            helper.setTextColor(R.id.item_transliterate_tv, textColor);
        }
    }


    /**
     * Builds the hint shown when the list is empty: one line, 16sp, 60% alpha, 10dp side padding,
     * full height. It also stores the view in emptyView, which applySkin recolors, so this must
     * run before applySkin does.
     */
    private View getEmptyView() {
        emptyView = new TextView(context);
        int padding = (int) DimenUtils.getDimension(com.lorrelix.baselibrary.R.dimen.d_10);
        emptyView.setPadding(padding, 0, padding, 0);
        emptyView.setAlpha(0.6f);
        emptyView.setMaxLines(1);
        emptyView.setTextColor(textColor);
        emptyView.setTextSize(16);
        emptyView.setText("اكتب فرانكو، يتحول عربي");
        emptyView.setGravity(Gravity.CENTER_VERTICAL);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(layoutParams);
        return emptyView;
    }

    /**
     * Disposing the request means its observer gets no further callbacks, so a late result is
     * never committed. The field, buttons, spinner and isTranslating are then restored even if no
     * request was running.
     */
    public void resetTranslation() {
        if (requestDisposable != null) {
            RxUtils.dispose(requestDisposable);
        }
        if (inputEditText != null) {
            inputEditText.setEnabled(true);
            inputEditText.setText("");
        }

        if (leftConfirm != null) {
            leftConfirm.setEnabled(true);
        }

        if (rightConfirm != null) {
            rightConfirm.setEnabled(true);
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        isTranslating = false;
    }

    /**
     * When imeCode differs from the current config's code, per-keyboard rules apply. Keyboard 2
     * uses source "en" unless the stored source is franco, 13 fixes the source to "ar", 15 fixes
     * it to "fr", and any other code takes both languages from history; the target always comes
     * from history.
     */
    public void initLanguagePair() {
        configPending = false;
        GlobalLangHelper lang = GlobalLangHelper.INSTANCE;
        KeyboardConfig currentConfig = lang.getCurrentConfig();
        if (imeCode != currentConfig.getImeCode()) {
            Pair<String, String> pair = null;
            if (imeCode == 2) {
                pair = TranslateHistory.getInstance(context).getLanguagePair(imeCode, "en", "ar");
                if (!"franco".equals(pair.first)) {
                    sourceLang = "en";
                } else {
                    sourceLang = pair.first;
                }
            } else if (imeCode == 13) {
                pair = TranslateHistory.getInstance(context).getLanguagePair(imeCode, "ar", "en");
                sourceLang = "ar";
            } else if (imeCode == 15) {
                pair = TranslateHistory.getInstance(context).getLanguagePair(imeCode, "fr", "ar");
                sourceLang = "fr";
            } else {
                pair = TranslateHistory.getInstance(context).getLanguagePair(imeCode, "ar", "en");
                sourceLang = pair.first;
            }
            if (pair != null) {
                targetLang = pair.second;
            }
        } else {
            // Otherwise the config's translate language fixes the source. A stored target equal to
            // the source falls back to the default target: with code "tr", default "en" and a
            // stored target of "tr", the target becomes "en". The resulting pair is then saved.
            KeyboardLanguage language = currentConfig.getTranslateLanguage();
            Pair<String, String> pair = TranslateHistory.getInstance(context).getLanguagePair(imeCode, language.getCode(), language.getDefaultTarget());
            sourceLang = language.getCode();
            if (pair.second != null && pair.second.equals(language.getCode())) {
                targetLang = language.getDefaultTarget();
            } else {
                targetLang = pair.second;
            }
            TranslateHistory.getInstance(context).saveLanguagePair(imeCode, language.getCode(), targetLang);
        }
    }

    /**
     * Maps the current codes to label strings. A code with no branch leaves the label's earlier
     * text in place, and an "auto" source uses the first entry of the source array.
     */
    public void updateLanguageLabels() {
        labelsShown = true;
        if ("ar".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_arabic);
        } else if ("en".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_english);
        } else if ("franco".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_franco);
        } else if ("fr".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_french);
        } else if ("kk".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_kazakh);
        } else if ("ru".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_russian);
        } else if ("tr".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_turkish);
        } else if ("fa".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_persian);// 接口的语言是fa
        } else if ("ko".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_korea);
        } else if ("es".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_spanish);
        } else if ("it".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_italian);
        } else if ("de".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_german);
        } else if ("az".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_azerbaijan);
        } else if ("zh".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_chinese);
        } else if ("uz".equals(sourceLang)) {
            sourceLangView.setText(R.string.translate_uzbek);
        } else if ("auto".equals(sourceLang)) {
            sourceLangView.setText(getResources().getStringArray(R.array.tap_translate_source)[0]);
        }

        if ("ar".equals(targetLang)) {
            targetLangView.setText(R.string.translate_arabic);
        } else if ("en".equals(targetLang)) {
            targetLangView.setText(R.string.translate_english);
        } else if ("fr".equals(targetLang)) {
            targetLangView.setText(R.string.translate_french);
        } else if ("de".equals(targetLang)) {
            targetLangView.setText(R.string.translate_german);
        } else if ("it".equals(targetLang)) {
            targetLangView.setText(R.string.translate_italian);
        } else if ("tr".equals(targetLang)) {
            targetLangView.setText(R.string.translate_turkish);
        } else if ("es".equals(targetLang)) {
            targetLangView.setText(R.string.translate_spanish);
        } else if ("ja".equals(targetLang)) {
            targetLangView.setText(R.string.translate_japan);
        } else if ("ko".equals(targetLang)) {
            targetLangView.setText(R.string.translate_korea);
        } else if ("zh".equals(targetLang)) {
            targetLangView.setText(R.string.translate_chinese);
        } else if ("ru".equals(targetLang)) {
            targetLangView.setText(R.string.translate_russian);
        } else if ("pt".equals(targetLang)) {
            targetLangView.setText(R.string.translate_portugal);
        } else if ("el".equals(targetLang)) {
            targetLangView.setText(R.string.translate_greece);
        } else if ("fa".equals(targetLang)) {
            targetLangView.setText(R.string.translate_persian);
        } else if ("fil".equals(targetLang)) {
            targetLangView.setText(R.string.translate_philippines);
        } else if ("az".equals(targetLang)) {
            targetLangView.setText(R.string.translate_azerbaijan);
        } else if ("kk".equals(targetLang)) {
            targetLangView.setText(R.string.translate_kazakh);
        } else if ("uz".equals(targetLang)) {
            targetLangView.setText(R.string.translate_uzbek);
        } else if ("auto".equals(targetLang)) {
            targetLangView.setText(R.string.translate_uzbek);
        } else if ("ky".equals(targetLang)) {
            targetLangView.setText(R.string.translate_kyrgyzstan);
        } else if ("tk".equals(targetLang)) {
            targetLangView.setText(R.string.translate_turkmen);
        } else if ("qazaq".equals(targetLang)) {
            targetLangView.setText(R.string.translate_qazaq);
        } else if ("id".equals(targetLang)) {
            targetLangView.setText(R.string.translate_indonesia);
        } else if ("hi".equals(targetLang)) {
            targetLangView.setText(R.string.translate_india);
        } else if ("ur".equals(targetLang)) {
            targetLangView.setText(R.string.translate_urdu);
        } else if ("ka".equals(targetLang)) {
            targetLangView.setText(R.string.translate_georgia);
        } else if ("bg".equals(targetLang)) {
            targetLangView.setText(R.string.translate_bulgaria);
        } else if ("th".equals(targetLang)) {
            targetLangView.setText(R.string.translate_thailand);
        } else if ("uk".equals(targetLang)) {
            targetLangView.setText(R.string.translate_ukraine);
        } else if ("pl".equals(targetLang)) {
            targetLangView.setText(R.string.translate_poland);
        }
    }

    /**
     * Only stores the code. The layout and language pair change only when updateInputLayout or
     * initLanguagePair run afterwards.
     */
    public void setCurrentImeCode(int code) {
        imeCode = code;
    }

    @Override
    public void setVisibility(int visibility) {
        // Becomes true on any change of visibility, hiding included. It only matters in the
        // visible branch, where EnFrManager's current mode is reapplied just on a real transition
        // to visible.
        boolean opened = false;
        if (visibility != getVisibility()) {
            opened =true;
        }
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (opened) {
                EnFrManager.getInstance().setMode(EnFrManager.getInstance().getCurrentMode());
            }
            // The open flag is written on every call, even when the visibility is unchanged.
            PrefUtils.putBoolean(context, "MINI_SETTING_GOOGLE_TRANSLATE_OPEN", true);
        } else {
            PrefUtils.putBoolean(context, "MINI_SETTING_GOOGLE_TRANSLATE_OPEN", false);
            // When the bar hides while EnFrManager is not in its default mode, closing the
            // candidate panel is posted, so it runs after this visibility change completes.
            if (EnFrManager.getInstance().getCurrentMode() != EnFrManager.getInstance().getDefaultMode()) {
                post(this::closeKeyboardPanel);
            }
        }
    }

    /**
     * The null check covers a post that runs before initialize has set keyboard.
     */
    private void closeKeyboardPanel() {
        if (keyboard != null) {
            keyboard.hideCandidatePanel();
        }
    }

}
