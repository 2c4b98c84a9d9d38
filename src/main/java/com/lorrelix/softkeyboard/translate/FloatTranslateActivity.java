/*
 * Shows a floating window that translates text received by intent, with spinners for the source
 * and output languages and an editable source box. Every language change or retry goes through
 * startTranslate, which cleans the text and calls translate. translate picks the first engine from
 * the comma-separated list in TranslateManager. The three engine methods share one request field
 * and one flag. On an error or an empty result, control moves through handleFailure: it retries
 * the same engine once on the retry host, moves to the next engine from findNextTranslator, or
 * shows the failure. A successful response reaches onTranslateResult, which displays the text,
 * reports the timing and uploads a history item.
 */
package com.lorrelix.softkeyboard.translate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.res.ResourcesCompat;

import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.GboardTranslateNew;
import com.lorrelix.api.model.TranslateItem;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseActivity;
import com.lorrelix.baselibrary.utils.ClipboardUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.QazaqConverter;
import com.lorrelix.baselibrary.utils.RxUtils;
import com.lorrelix.baselibrary.utils.StatusBarUtil;
import com.lorrelix.baselibrary.utils.TextCleaner;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.baselibrary.widgets.RtlLinearLayout;
import com.lorrelix.common.util.info.DeviceInfo;
import com.lorrelix.ime.statistics.TranslateUploader;
import com.lorrelix.softkeyboard.iraq.R;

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
 * Activity hosting the translation window. It is also the click listener for its buttons and
 * backdrop, and onClick dispatches those clicks by view id.
 */
public class FloatTranslateActivity extends BaseActivity implements View
        .OnClickListener {

    /**
     * Intent extra carrying the text to translate. start sets it and onCreate reads it once.
     */
    public static final String EXTRA_SOURCE_KEY = "EXTRA_SOURCE";
    /**
     * Backdrop view: a click on it closes the window in onClick.
     */
    private View parentGroup;
    private View contentGroup;
    private EditText sourceText;
    private EditText outputText;
    private AppCompatSpinner sourceSpinner;
    private AppCompatSpinner outputSpinner;
    private ImageView closeButton;
    private ImageView settingButton;
    private TextView copyButton;
    private ProgressBar progressBar;
    private RtlLinearLayout rtlLayout;
    /**
     * Looked up under the center_title id. Clicking it, or pressing Done in the source box,
     * retranslates whatever the source box now holds.
     */
    private TextView retryButton;

    /**
     * Text that is sent for translation. startTranslate rewrites it in place, and the retry click
     * first reloads it from the source box.
     */
    private String inputText;
    /**
     * sourceLang starts as "auto" each time the window opens, while outputLang is restored from
     * preferences. The spinner listeners replace both from the code arrays.
     */
    private String sourceLang;
    private String outputLang;
    /**
     * Codes parallel to the display arrays given to the spinner adapters, so a spinner position
     * indexes straight into them. Each code array must keep the order and length of its display
     * array.
     */
    private String[] sourceCodes;
    private String[] outputCodes;
    /**
     * The single in-flight request. Each engine method disposes it before assigning a new one, and
     * cancelRequest disposes it as well.
     */
    private Disposable request;
    /**
     * True while one retry on the configured retry host is still allowed. translate arms it, and
     * the first failure clears it right after starting the retry. A fallback chain started by one
     * translate call therefore retries at most once.
     */
    private boolean retryHost;
    /**
     * Engine whose request was started most recently. onTranslateResult uses it to find the next
     * engine when a response comes back empty.
     */
    private String currentEngine;

    /**
     * Reads the intent text before initViews, because initViews copies inputText into the source
     * box. The saved output position is also set before any listener is attached.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, R.color.transparent);
        setContentView(R.layout.activity_float_translate);
        if (getIntent() != null) {
            inputText = getIntent().getStringExtra(EXTRA_SOURCE_KEY);
        }
        initViews();
        bindListeners();
    }


    /**
     * Routes the buttons, the backdrop and the content area to onClick. A spinner change stores
     * the chosen code, tells TranslateManager which side changed (true for source) and translates
     * again.
     */
    private void bindListeners() {
        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        parentGroup.setOnClickListener(this);
        contentGroup.setOnClickListener(this);
        sourceSpinner.setOnItemSelectedListener(new AdapterView
                .OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                // The source choice is only kept in the field, unlike the output choice, which is
                // persisted below.
                sourceLang = sourceCodes[position];
                TranslateManager.getInstance().onLanguageSelected(true, sourceLang);
                startTranslate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        outputSpinner.setOnItemSelectedListener(new AdapterView
                .OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int
                    position, long id) {
                outputLang = outputCodes[position];
                // Saved under the same key that initViews reads, so the next window opens on this
                // output language.
                PrefUtils.putString(FloatTranslateActivity.this,
                        "FLOAT_TRANSLATE_OUTPUT_V1",
                        outputLang);
                TranslateManager.getInstance().onLanguageSelected(false, outputLang);
                startTranslate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sourceText.setOnFocusChangeListener((v, hasFocus) ->
                onSourceFocusChanged(v, hasFocus));

        outputText.setOnFocusChangeListener((v, hasFocus) ->
                onOutputFocusChanged(v, hasFocus));

    }


    /**
     * Binds the views, loads the code and display arrays, builds both spinners and restores the
     * saved output language.
     */
    private void initViews() {
        sourceText = findViewById(R.id.source_text);
        outputText = findViewById(R.id.output_text);
        sourceSpinner = findViewById(R.id.source_spinner);
        outputSpinner = findViewById(R.id.output_spinner);
        closeButton = findViewById(R.id.translate_window_close);
        settingButton = findViewById(R.id.translate_window_setting);
        copyButton = findViewById(R.id.copy_text);
        progressBar = findViewById(R.id.output_progress);
        parentGroup = findViewById(R.id.parent_group);
        contentGroup = findViewById(R.id.content_group);
        rtlLayout = findViewById(R.id.float_rtl);
        retryButton = findViewById(R.id.center_title);

        sourceText.setText(inputText);
        // Source detection is automatic on every open. The output language falls back to "ar" when
        // nothing has been saved.
        sourceLang = "auto";
        outputLang = PrefUtils.getString(this,
                "FLOAT_TRANSLATE_OUTPUT_V1", "ar");
        sourceCodes = getResources().getStringArray(R.array
                .translate_source_code);
        outputCodes = getResources().getStringArray(R.array
                .translate_output_code);

        // Display names for the spinner rows, in the same order as the code arrays loaded above.
        String[] sourceArray = getResources().getStringArray(R.array
                .tap_translate_source);

        String[] outputArray = getResources().getStringArray(R.array
                .tap_translate_output);

        LanguageSpinnerAdapter sourceAdapter = new LanguageSpinnerAdapter
                (this, sourceArray);

        sourceSpinner.setAdapter(sourceAdapter);
        // The drop-down width is set only when the adapter's measurement is positive. Otherwise
        // the spinner keeps its default drop-down width.
        int sourceDropHeight = sourceAdapter.measureDropDownWidth(sourceSpinner);
        if (sourceDropHeight > 0) {
            sourceSpinner.setDropDownWidth(sourceDropHeight);
        }

        LanguageSpinnerAdapter outputAdapter = new LanguageSpinnerAdapter
                (this, outputArray);

        outputSpinner.setAdapter(outputAdapter);
        int outputDropHeight = outputAdapter.measureDropDownWidth(sourceSpinner);
        if (outputDropHeight > 0) {
            outputSpinner.setDropDownWidth(outputDropHeight);
        }

        // Moves the output spinner to the position whose code equals the saved language. If no
        // code matches, the spinner stays at its default position.
        for (int i = 0; i < outputCodes.length; i++) {
            if (outputCodes[i].equals(outputLang)) {
                outputSpinner.setSelection(i);
                break;
            }
        }

        copyButton.setCompoundDrawablesWithIntrinsicBounds(null, null
                , ResourcesCompat.getDrawable
                        (getResources(),
                                R.drawable.float_translate_copy,
                                null), null);
        retryButton.setCompoundDrawablesWithIntrinsicBounds(null, null
                , ResourcesCompat.getDrawable
                        (getResources(),
                                R.drawable.copy_translate_retry,
                                null), null);

        // Done or Enter in the source box is handled by onEditorAction below.
        sourceText.setOnEditorActionListener((v, actionId, event) ->
                onEditorAction(v, actionId, event));
    }

    /**
     * The cursor shows only while the box is focused. On gaining focus, the caret moves to the end
     * of any existing text, so typing appends rather than inserts.
     */
    private void onSourceFocusChanged(View v, boolean hasFocus) {
        sourceText.setCursorVisible(hasFocus);
        if (hasFocus) {
            String content = sourceText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                sourceText.setSelection(content.length());
            }
        }
    }

    /**
     * Same cursor and caret handling as the source box, applied to the output box.
     */
    private void onOutputFocusChanged(View v, boolean hasFocus) {
        outputText.setCursorVisible(hasFocus);
        if (hasFocus) {
            String content = outputText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                outputText.setSelection(content.length());
            }
        }
    }

    /**
     * Treats the IME Done action, or any key event with the Enter key code, as a retranslate
     * request by clicking the retry button. Returning false leaves the event to the default
     * handling as well.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent
                .KEYCODE_ENTER)) {
            if (retryButton != null) {
                retryButton.performClick();
            }
        }
        return false;
    }

    /**
     * Opens the window from any context. FLAG_ACTIVITY_NEW_TASK is required when the context is
     * not an activity, such as a service. FLAG_ACTIVITY_CLEAR_TASK clears the target task first,
     * so the new window replaces any older one in it.
     */
    public static void start(Context context, String text) {
        Intent intent = new Intent(context, FloatTranslateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent
                .FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_SOURCE_KEY, text);
        context.startActivity(intent);
    }

    /**
     * Builds one history item with the language pair, an engine tag chosen by the google flag
     * ("ga" when true, "xn" otherwise), the source and result text and the device id. The item
     * goes to TranslateUploader as a one-item list.
     */
    private void saveHistory(String from, String output, boolean google,
                             String source, String result) {
        TranslateItem item;
        item = new TranslateItem(from, output, google ? "ga" : "xn",
                source, result,
                "1.18.159", DeviceInfo.getDeviceId(BaseApp.appContext
        ));
        List<TranslateItem> list = new ArrayList<>();
        list.add(item);
        TranslateUploader.getInstance().uploadTranslations(false, list);
    }

    /**
     * Queries the translate_a/single endpoint on the host from buildTranslateUrl; hasRetry selects
     * the retry host and the retry key. TranslateManager.parseResponse turns the reply into a
     * (text, detected language) pair. This engine allows 10 seconds, against 6 for the other two.
     */
    private void translateWithCustomHost(final String text, final String
            source, final String output, final boolean qazaq, final boolean
                                                 hasRetry) {
        RxUtils.dispose(request);
        currentEngine = "custom";
        // Start time of this attempt. Reports subtract it from the current time, so after a
        // fallback the elapsed figure covers only the last attempt.
        final long mark = System.currentTimeMillis();
        final String key = getRetryKey(hasRetry);
        request = ApiClient.getService().translateSingle(buildTranslateUrl(hasRetry), "gtx", "ss", "rw",
                "ex", "md", "t", "qca", "ld", "UTF-8", "Utf-8", text,
                source, output)
                .map(TranslateManager::parseResponse)
                .subscribeOn(Schedulers.io())
                .timeout(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Pair<String, String>>() {
                    @Override
                    public void onNext(@NonNull Pair<String, String> pair) {
                        onTranslateResult(pair, text, qazaq, mark, source,
                                output, key);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The first failure while retryHost is set repeats this engine with
                        // hasRetry true, then clears the flag. The retry's callbacks arrive later
                        // on the main thread, so they see the flag false and move on to the next
                        // engine.
                        if (isRetryHost()) {
                            handleFailure(text, mark,
                                    "custom",
                                    qazaq, source, output, true, key);
                            retryHost = false;
                        } else {
                            handleFailure(text, mark,
                                    findNextTranslator("custom"),
                                    qazaq, source, output, false, key
                            );
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Also registers the request with RxUtils next to storing it in the field.
        RxUtils.addDisposable(request);
    }

    /**
     * Shows progress, adjusts codes for the engines and starts the first configured engine. A list
     * of "custom,google,old" starts the custom host. An empty list string splits to one empty
     * entry, so the default "google" stays. Names that match no engine use the old web API. An
     * exception here puts the UI into the failed state without setting a message.
     */
    private void translate() {
        updateUiState(true, true);
        try {
            String originTrans = sourceLang;
            String outTrans = outputLang;
            // The codes zh and fil are rewritten to zh-CN and tl, on both the source and the
            // output side.
            if ("zh".equals(outputLang)) {
                outTrans = "zh-CN";
            }
            if ("zh".equals(sourceLang)) {
                originTrans = "zh-CN";
            }
            if ("fil".equals(outputLang)) {
                outTrans = "tl";
            }
            if ("fil".equals(sourceLang)) {
                originTrans = "tl";
            }
            String type = "google";
            String allType = TranslateManager.getInstance().getTranslateTypes();
            String[] params = allType.split(",");
            if (params.length > 0) {
                if (!TextUtils.isEmpty(params[0])) {
                    type = params[0];
                }
            }
            // The single retry is armed only when TranslateManager returns a non-empty retry host.
            retryHost = !TextUtils.isEmpty(TranslateManager
                    .getInstance().getRetryHost());
            if ("custom".equals(type)) {
                translateWithCustomHost(inputText, originTrans, outTrans,
                        false, false);
            } else if ("old".equals(type)) {
                translateWithOldApi(inputText, originTrans, outTrans,
                        false, false);
            } else if ("google".equals(type)) {
                translateWithGoogleApi(inputText, originTrans, outTrans,
                        false, false);
            } else {
                translateWithOldApi(inputText, originTrans, outTrans,
                        false, false);
            }
        } catch (Exception e) {
            updateUiState(false, false);
        }
    }

    /**
     * Calls the Cloud Translation v2 endpoint, passing null instead of "auto" as the source code.
     * hasRetry does not change the request here, and reports use an empty tag.
     */
    private void translateWithGoogleApi(final String text, final String
            source, final String output, final boolean qazaq, final boolean
                                                hasRetry) {
        RxUtils.dispose(request);
        final long mark = System.currentTimeMillis();
        currentEngine = "google";
        String mSource = source;
        if ("auto".equals(mSource)) {
            mSource = null;
        }
        request = ApiClient.getService().translateV2("https://translation.googleapis.com/language/translate/v2",
                "YOUR_GOOGLE_API_KEY", output, "text", text, mSource)
                .subscribeOn(Schedulers.io())
                .timeout(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GboardTranslateNew>() {
                    @Override
                    public void onNext(GboardTranslateNew
                                               gboardTranslate) {
                        try {
                            List<GboardTranslateNew.DataBean
                                    .TranslationsBean> translationsBeans = gboardTranslate.getData()
                                    .getTranslations();
                            // Joins each non-empty translated piece, skipping the literal "null",
                            // and keeps the last non-empty detected language. Pieces "Hi" and "
                            // there" with detected "en" give ("Hi there", "en"). A null list takes
                            // the same retry-or-next path as onError.
                            if (translationsBeans != null) {
                                StringBuilder builder =
                                        new StringBuilder();
                                String detectedSourceLanguage = "";
                                for (int i = 0; i < translationsBeans.size(); i++) {
                                    String number = translationsBeans.get(i).getTranslatedText();
                                    String language =
                                            translationsBeans.get(i).getDetectedSourceLanguage();
                                    if (!TextUtils.isEmpty(number) && !"null"
                                            .equals(number)) {
                                        builder.append(number);
                                    }
                                    if (!TextUtils.isEmpty(language)) {
                                        detectedSourceLanguage = language;
                                    }
                                }
                                onTranslateResult(Pair.create(
                                        builder.toString(),
                                        detectedSourceLanguage), text,
                                        qazaq, mark, source, output, "");
                            } else {
                                if (isRetryHost()) {
                                    handleFailure(text, mark,
                                            "google",
                                            qazaq, source, output, true,
                                            "");
                                    retryHost = false;
                                } else {
                                    handleFailure(text, mark,
                                            findNextTranslator("google"),
                                            qazaq, source, output, false,
                                            "");
                                }
                            }
                        } catch (Exception e) {
                            // Parsing errors, such as a missing data object, go through onError so
                            // they share the retry and fallback logic.
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(Throwable
                                                e) {
                        // Same retry-once-then-next rule as the custom engine, with this engine's
                        // name.
                        if (isRetryHost()) {
                            handleFailure(text, mark,
                                    "google",
                                    qazaq, source, output, true, "");
                            retryHost = false;
                        } else {
                            handleFailure(text, mark,
                                    findNextTranslator("google"),
                                    qazaq, source, output, false, "");
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxUtils.addDisposable(request);
    }

    /**
     * Builds the web-client query URL by hand, adding a token from calculateToken and the
     * URL-encoded text, then parses the reply with the same parseResponse as the custom host. The
     * sl and tl codes are appended without encoding.
     */
    private void translateWithOldApi(String text, final String source, final
    String output, final boolean qazaq, final boolean hasRetry) {
        currentEngine = "old";
        StringBuilder builder = new StringBuilder();
        try {
            String host = "https://translate.google.com/translate_a/single?";
            builder.append(host);
            builder.append("client=webapp&sl=");
            builder.append(source);
            builder.append("&tl=");
            builder.append(output);
            builder.append("&hl=en");
            builder.append("&dt=at&dt=bd&dt=ex&dt=ld&dt=md&dt=qca&dt=rw");
            builder.append("&dt=rm&dt=ss&dt=t&ie=UTF-8&oe=UTF-8&otf=2&ssel=0" +
                    "&tsel=0&kc=1&tk=");
            builder.append(TranslateManager.getInstance().calculateToken(inputText));
            builder.append("&q=");
            builder.append(URLEncoder.encode(inputText, "utf-8"));
        } catch (Exception e) {
        }
        // The URL is built before the old request is disposed, so the previous request could still
        // deliver a response while the URL is built.
        RxUtils.dispose(request);
        final long mark = System.currentTimeMillis();
        // Report tag: the retry key on a retry attempt, otherwise an empty string.
        final String key = getRetryKey(hasRetry);
        request = ApiClient.getService().translateByUrl(builder.toString())
                .map(TranslateManager::parseResponse)
                .subscribeOn(Schedulers.io())
                .timeout(6, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Pair<String, String>>() {
                    @Override
                    public void onNext(@NonNull Pair<String, String> pair) {
                        onTranslateResult(pair, text, qazaq, mark,
                                source, output, key);
                    }

                    @Override
                    public void onError(@NonNull Throwable e1) {
                        if (isRetryHost()) {
                            handleFailure(text, mark,
                                    "old",
                                    qazaq, source, output, true, key);
                            retryHost = false;
                        } else {
                            handleFailure(text, mark,
                                    findNextTranslator("old"), qazaq, source,
                                    output, false, key
                            );
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        RxUtils.addDisposable(request);
    }

    /**
     * Entry point for every translation. It does nothing when the text is empty, otherwise cancels
     * the pending request and reports the raw length. For example, "a\nb" is reported as length 3
     * and becomes "a b" before TextCleaner.clean runs. When translation is disabled, only a toast
     * appears and the output is left as it was.
     */
    private void startTranslate() {
        if (TextUtils.isEmpty(inputText)) {
            return;
        }
        cancelRequest();
        TranslateManager.getInstance().reportTextLength("" + inputText.length());
        if (!TextUtils.isEmpty(inputText)) {
            inputText = inputText.replace("\n", " ");
            inputText = TextCleaner.clean(inputText);
        }
        if (TranslateManager.getInstance().isTranslateDisabled()) {
            ToastUtils.show(this, R.string.translate_current_not_available
            );
        } else {
            translate();
        }
    }

    private void cancelRequest() {
        if (request != null) {
            RxUtils.dispose(request);
        }
    }

    /**
     * With isTranslating true, the output is cleared, copy is disabled, the progress bar shows and
     * isSuccess is ignored. Otherwise the progress bar hides and the output colour reflects the
     * outcome. Copy is re-enabled only on success, so after a failure it stays off from the
     * earlier start.
     */
    private void updateUiState(boolean isTranslating, boolean isSuccess) {
        if (isTranslating) {
            outputText.setText("");
            copyButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
            if (isSuccess) {
                copyButton.setEnabled(true);
                outputText.setTextColor(
                        getResources().getColor(R.color.float_translate_output));
            } else {
                outputText.setTextColor(
                        getResources().getColor(R.color.copy_translate_error_color));
            }

        }
    }

    /**
     * Close finishes the window, and Setting opens the help screen before finishing. center_title
     * rereads the source box so edits are translated. Copy acts only while enabled, which is only
     * after a successful result. A tap on parent_group closes the window, while content_group
     * falls to default, so a tap on it does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.translate_window_close: {
                TranslateManager.getInstance()
                        .reportClick("Close");
                finish();
                break;
            }
            case R.id.translate_window_setting: {
                TranslateManager.getInstance()
                        .reportClick("Setting");
                startActivity(new Intent(this, TapTranslateHelpActivity
                        .class));
                finish();
                break;
            }
            case R.id.center_title: {
                inputText = sourceText.getText().toString();
                startTranslate();
                TranslateManager.getInstance().reportClick("centerRetry");
                break;
            }
            case R.id.copy_text: {
                if (copyButton.isEnabled()) {
                    ClipboardUtils.copyText
                            (this, "",
                                    outputText.getText().toString());
                    ToastUtils.show
                            (this, R.string.copy_translate_copied
                            );
                    TranslateManager.getInstance().reportClick("Copy");
                }
                break;
            }
            case R.id.parent_group: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    private boolean isRetryHost() {
        return retryHost;
    }

    /**
     * With a non-empty pair.first, shows it, converted by QazaqConverter when isQazaq, and
     * re-enables copy. When the source is "auto", the reported source is "auto_" plus the detected
     * code, such as "auto_en". The history upload uses the same text that was shown and passes
     * true for the google flag.
     */
    private void onTranslateResult(Pair<String, String> pair, String text,
                                   boolean isQazaq, long time, String
                                           source,
                                   String output, String tag) {
        // An empty result continues with the engine listed after the one that produced it.
        if (TextUtils.isEmpty(pair.first)) {
            handleFailure(text, time, findNextTranslator
                    (currentEngine), isQazaq,
                    source, output, false, tag);
        } else {
            String qazaqResult = null;
            if (isQazaq) {
                qazaqResult = QazaqConverter.convert(pair.first);
                outputText.setText(qazaqResult);
            } else {
                outputText.setText(pair.first);
            }
            updateUiState(false, true);
            String mFrom = sourceLang;
            if ("auto".equals(mFrom)) {
                mFrom = sourceLang + "_" + pair.second;
            }
            TranslateManager.getInstance().reportResult
                    (false, true, mFrom, outputLang,
                            System.currentTimeMillis() - time, tag
                    );
            saveHistory(sourceLang, outputLang, true, inputText,
                    isQazaq ? qazaqResult : pair.first);
        }
    }

    // Falls back to the given translator, or shows the failure when none is left.
    private void handleFailure(String text, long time, String transType,
                               boolean qazaq, String from, String to,
                               boolean retryHost,
                               String tag) {
        // An empty engine name means nothing is left: the failure is reported with the last
        // attempt's elapsed time, the failure text is shown and the error colour applied.
        // Otherwise the named engine starts with the same text and codes, with retryHost passed as
        // its hasRetry.
        if (TextUtils.isEmpty(transType)) {
            TranslateManager.getInstance().reportResult(
                    false,
                    false,
                    sourceLang,
                    outputLang,
                    System.currentTimeMillis() -
                            time,
                    tag
            );
            outputText.setText(R.string.copy_translate_fail);
            updateUiState(false, false);
        } else if ("google".equals(transType)) {
            translateWithGoogleApi(text, from, to, qazaq,
                    retryHost);
        } else if ("custom".equals(transType)) {
            translateWithCustomHost(text, from, to, qazaq,
                    retryHost);
        } else if ("old".equals(transType)) {
            translateWithOldApi(text, from, to, qazaq,
                    retryHost);
        }
    }

    /**
     * Returns the engine after currentType in the comma-separated list. With "custom,google,old",
     * custom is followed by google, while old and any name not in the list give null. indexOf uses
     * the first match. Any exception while reading the list also yields null.
     */
    @Nullable
    private String findNextTranslator(String currentType) {
        String transType = null;
        try {
            String allTransType = TranslateManager.getInstance().getTranslateTypes();
            String[] params = allTransType.split(",");
            List<String> strings = Arrays.asList(params);
            int index = strings.indexOf(currentType);
            /**
             *    当没有发现时候不会顺延到下一个翻译引擎
             **/
            if (index == -1) {
                return null;
            }
            /**
             *   当已经是最后一个翻译引擎的时候不会顺延到下一个次嘉定引擎
             **/
            if (index == strings.size() - 1) {
                return null;
            }
            transType = strings.get(index + 1);
        } catch (Exception e) {
        }
        return transType;
    }

    /**
     * Retry key from TranslateManager only for a retry attempt; otherwise an empty string, which
     * callers pass as the report tag.
     */
    private String getRetryKey(boolean hasRetry) {
        String key = "";
        if (hasRetry) {
            key = TranslateManager.getInstance().getRetryKey();
        }
        return key;
    }

    /**
     * Host for the custom engine: the retry host on a retry, else the configured custom host, else
     * translate.google.com. Each case uses https and the /translate_a/single path.
     */
    private String buildTranslateUrl(boolean hasRetry) {
        String url;
        if (hasRetry) {
            url = "https://" + TranslateManager.getInstance().getRetryHost() + "/translate_a/single";
        } else {
            String customHost = TranslateManager.getInstance().getCustomHost();
            if (!TextUtils.isEmpty(customHost)) {
                url = "https://" + customHost + "/translate_a/single";
            } else {
                url = "https://translate.google.com/translate_a/single";
            }
        }
        return url;
    }

    /**
     * Cancels any pending request before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        cancelRequest();
        super.onDestroy();
    }
}
