package com.lorrelix.ime;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.lantarex.ime.Latin2Arabic;
import com.lorrelix.api.ApiClient;
import com.lorrelix.api.model.TransliterateCacheBean;
import com.lorrelix.api.model.YamliTransliterationModel;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.ime.cursor.InputTypes;
import com.lorrelix.ime.statistics.TransliterateReporter;
import com.lorrelix.keyboard.Keyboard;
import com.lorrelix.softkeyboard.FunctionKeyboard;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.KeyInputHelper;
import com.lorrelix.util.RxValve;
import com.lorrelix.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.InputEvent;

import ime.arabickeyboard.ArabicKeyboardHelper;

import retrofit2.Response;

public class TransliterationController {

    public static final int customActionFlag = 256;

    private static final String transliterateUrl = "https://api.yamli.com/transliterate.ashx/";

    /**
     * Static, so every controller instance shares one composing buffer. It holds the letters typed
     * since the last commit, and the empty string means nothing is composing.
     */
    public static String composingText = "";

    private LorrelixSoftKeyboard ime;
    private PublishSubject<String> inputSubject = PublishSubject.create();
    private RxValve<String> pausableQueue = new RxValve<>();
    private final DiskLruCache cache;
    private boolean shiftPressed;
    private Context context;
    private List<String> candidates;
    private boolean hasLocalCandidates;
    private boolean isNetCandidates;
    private boolean isDestroyed;
    private boolean latin2ArabicLoaded;

    public TransliterationController(LorrelixSoftKeyboard ime, Context context) {
        this.ime = ime;
        this.context = context;
        this.candidates = new ArrayList<>();
        final File cacheDir = FileUtils.getCacheDir(this.ime);
        // One value per entry (index 0 is the only one read or written), capped at 64 * 1024 *
        // 1024 = 67,108,864 bytes. DiskLruCache discards existing entries when the app version
        // argument (2018) changes.
        cache = new DiskLruCache(FileSystem.SYSTEM, new File(cacheDir, "transliterate"), 2018, 1, 64 * 1024 * 1024, TaskRunner.INSTANCE);
        setupRequestPipeline();
        EventBus.getDefault().register(this);
    }

    private boolean isSearchAction() {
        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        // NO_ENTER_ACTION is part of the mask, so a search action carrying that flag does not
        // count as search.
        int actionId = editorInfo.imeOptions & (EditorInfo.IME_MASK_ACTION |
                EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

    /**
     * Any failure, including edit returning null while another edit of the key is open, aborts the
     * edit so no partial entry is published, and returns false. The sink is closed in every case.
     */
    private boolean saveToCache(String word, TransliterateCacheBean data) {
        DiskLruCache.Editor editor = null;
        BufferedSink sink = null;
        try {
            editor = cache.edit(word);
            sink = Okio.buffer(editor.newSink(0));
            sink.writeString(JsonUtils.getGson().toJson(data), Charset.forName("utf-8"));
            sink.flush();
            editor.commit();
        } catch (Exception e) {
            if (null != editor) {
                try {
                    editor.abort();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return false;
        } finally {
            IoUtils.closeQuietly(sink);
        }
        return true;
    }

    /**
     * Local transliteration wins. When it gives results, no request is sent and hasLocalCandidates
     * makes any later network reply be ignored. When it gives none, a closed valve is reopened
     * after a new pipeline subscription is attached, and the text is pushed into inputSubject.
     */
    private void refreshCandidates() {
        ime.setComposingTextWithTransform(composingText, 1);

        List<String> prediction = Latin2Arabic.transliterate(composingText);
        if (prediction != null && prediction.size() != 0) {
            hasLocalCandidates = true;
            candidates.clear();
            candidates.addAll(prediction);
            showCandidates(false);
        } else {
            if (null != pausableQueue && !pausableQueue.isOpen()) {
                setupRequestPipeline();
                pausableQueue.open();
            }
            hasLocalCandidates = false;
            inputSubject.onNext(composingText);
        }
    }

    /**
     * Keyboard types not listed here leave eventCode empty, and nothing is sent.
     */
    private void logKeyType(String text) {
        String eventCode = "";
        switch (ime.getKeyboardHelper().getCurrentType()) {
            case "latin":
                eventCode = "On_Latin_Key";
                break;
            case "russian":
                eventCode = "On_Russian_Key";
                break;
            case "cyrillic":
                eventCode = "On_Cyrill_Key";
                break;
            case "persian":
                eventCode = "On_Persian_Swift_Key";
                break;
            case "uzbek":
                eventCode = "On_LatinUZBIK_Key";
                break;
            case "french":
                eventCode = "On_French_Key";
                break;
            case "english":
                eventCode = "On_English_Key";
                break;
            case "number":
            case "number_arabic":
                eventCode = "On_Number_Key";
                break;
            case "symbolA":
            case "symbolANormal":
            case "symbolB":
                eventCode = "On_Symbol_Key";
                break;
            case "arabic":
                eventCode = "On_Arabic_Key";
                break;
        }
        if (TextUtils.isEmpty(eventCode)) return;
        EventTracker tracker = new EventTracker(ime);
        tracker.setEvent(eventCode);
        if (!TextUtils.isEmpty(text)) tracker.addParam("labelText", text);
        tracker.send();
    }


    /**
     * imeId 2 shows "abc". Every other id shows the other label.
     */
    private void updateSwitchLabel() {
        final SoftKeyboardSwitchedListener.ImeState state = ime.imeState;
        if (state.getImeId() == 2) {
            ime.getKeyboardHelper().getCurrentKeyboard().setSwitchLabel("abc");
        } else {
            ime.getKeyboardHelper().getCurrentKeyboard().setSwitchLabel("\u0627\u200c\u0628\u200c\u062c");
        }
    }

    private void clearComposing() {
        composingText = "";
        candidates.clear();
    }

    /**
     * 从缓存中读取某个word的候选项
     *
     * @param key 键盘输入的一串字母
     * @return 缓存内容
     */
    private TransliterateCacheBean readCache(String key) {
        DiskLruCache.Snapshot snapshot = null;
        BufferedSource source = null;
        String data = null;
        try {
            snapshot = cache.get(key);
            if (null == snapshot) {
                return null;
            }
            source = Okio.buffer(snapshot.getSource(0));
            data = source.readString(Charset.forName("utf-8"));
            TransliterateCacheBean bean = JsonUtils.getGson().fromJson(data, TransliterateCacheBean.class);
            return bean;
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(source);
            IoUtils.closeQuietly(snapshot);
        }
    }

    /**
     * -100 takes its label from the first key code. Code points that Character.toChars rejects
     * (negative or above 0x10FFFF) leave the label empty. Only the first char is kept, so 0x1F600
     * yields just its high surrogate.
     */
    private String keyCodeToText(int primaryCode, int[] keyCodes) {
        String textLabel = "";
        if (primaryCode == -100) {
            textLabel = textLabel + (char) keyCodes[0];
        } else {
            try {
                if (primaryCode == -5) {
                    textLabel = "删除";
                } else if (primaryCode == -10) {
                    textLabel = "@?!";
                } else if (primaryCode == -7) {
                    textLabel = "空格";
                } else if (primaryCode == 10) {
                    textLabel = "回车";
                } else if (primaryCode == -55) {
                    textLabel = "表情";
                } else if (primaryCode == -6) {
                    textLabel = "123";
                } else if (primaryCode == -1) {
                    textLabel = "shift";
                } else if (primaryCode == -70) {
                    textLabel = "返回";
                } else if (primaryCode == -71) {
                    textLabel = "切换符号键盘";
                } else {
                    textLabel = textLabel + Character.toChars(primaryCode)[0];
                }
            } catch (Exception e) {

            }

        }
        return textLabel;
    }

    /**
     * 在字母/符号、数字/功能键 之间切换
     */
    private void toggleNumberKeyboard() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        commitBestCandidate();
        final String presentType = ime.getKeyboardHelper().getCurrentType();
        final boolean showNumber;
        if (!"number".equals(presentType) && !"number_arabic".equals(presentType)) {
            showNumber = true;
        } else {
            showNumber = false;
        }
        if (showNumber) {
            //不是数字模式，然后要到数字模式，这里包括26键、功能键。
            //保存原来的键盘模式
            ime.imeState.lastLanguage = presentType;
            if ("symbolA".equals(presentType) || "symbolB".equals(presentType)
                    || "symbolANormal".equals(presentType)) {
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), ime.imeState.enNumberType);
            } else {
                if (ime.imeState.imeId == 2) {
                    ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), ime.imeState.enNumberType);
                } else {
                    ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), ime.imeState.arNumberType);
                }
            }
        } else {
            //本来就是数字模式，然后现在要转成原来的键盘模式，这里包括26键、符号。
            if (ime.imeState.imeId == 2) {
                ime.imeState.enNumberType = presentType;
                PrefUtils.putString(BaseApp.appContext, "EN_NUMBER_TYPE", presentType);
            } else {
                ime.imeState.arNumberType = presentType;
                PrefUtils.putString(BaseApp.appContext, "AR_NUMBER_TYPE", presentType);
            }
            // With no remembered layout, the default keyboard is shown instead.
            if (!TextUtils.isEmpty(ime.imeState.lastLanguage)) {
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), ime.imeState.lastLanguage);
            } else {
                ime.showDefaultKeyboard();
            }
        }
    }

    /**
     * Shift upper-cases the letter before it is appended. Candidates refresh only on the english
     * keyboard with English prediction on; otherwise letters just accumulate.
     */
    private void appendChar(int primaryCode, int[] keyCodes) {
        if (ime.getKeyboardView().isShifted()) {
            primaryCode = Character.toUpperCase(primaryCode);
        }
        composingText += String.valueOf((char) primaryCode);
        if (ime.getKeyboardHelper().getCurrentKeyboard().getType() == "english" && ime.isEnglishPrediction()) {
            refreshCandidates();
        }
    }

    /**
     * The network flag is kept even when nothing is shown, and it is reported with the next
     * commit.
     */
    public void showCandidates(boolean isNetSuggestions) {
        isNetCandidates = isNetSuggestions;
        if (!TextUtils.isEmpty(composingText)) {
            ime.getTranslateCandidate().setCandidate(candidates);
        }
    }

    private void toggleShiftState() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        FunctionKeyboard currentKeyboard = (FunctionKeyboard) ime.getKeyboardView().getKeyboard();
        currentKeyboard.setShiftOn(true);
        if (currentKeyboard.isCapsLocked()) {
            ime.getKeyboardView().setShifted(true);
        } else {
            ime.getKeyboardView().setShifted(!currentKeyboard.isShiftOn());
        }
    }

    /**
     * 26键中切换 数字、钱币符号
     */
    private void toggleNumberMode() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        final String presentType = ime.getKeyboardHelper().getCurrentType();
        switch (presentType) {
            case "number":
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "number_arabic");
                break;
            case "number_arabic":
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "number");
                break;
            default:
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "number");
                break;
        }
    }

    /**
     * The best candidate is committed first so the space lands after the word. The batch groups
     * the key into one edit.
     */
    private void commitSpace() {
        commitBestCandidate();
        final InputConnection ic = ime.getCurrentInputConnection();
        if (ic != null)
            ic.beginBatchEdit();
        ime.sendKeyChar(' ');
        if (ic != null)
            ic.endBatchEdit();
    }

    /**
     * 切换符号面板
     */
    private void openSymbolPanel() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        commitBestCandidate();
        ime.imeState.lastImeVersion = ime.getKeyboardHelper().getCurrentType();
        if (ime.imeState.getImeId() == 2 && !ime.isEnglishPrediction()) {
            ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "symbolANormal");
        } else {
            ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "symbolA");
        }
        updateSwitchLabel();
    }

    /**
     * Outside Arabic input, ',' and '?' become the Arabic comma U+060C and question mark U+061F
     * only when a candidate was actually committed. Plain latin text committed with no candidates
     * keeps ASCII punctuation. Under Arabic input the conversion always happens.
     */
    private void commitPunctuation(int primaryCode) {
        if (!ime.isArabicInput()) {
            if (!TextUtils.isEmpty(commitBestCandidate())) {
                switch (primaryCode) {
                    case ',':
                        primaryCode = 0x60C;
                        break;
                    case '?':
                        primaryCode = 0x61F;
                        break;
                }
            }
            ime.commitTextWithTransform(String.valueOf((char) primaryCode), 1);
            return;
        }

        switch (primaryCode) {
            case ',':
                primaryCode = 0x60C;
                break;
            case '?':
                primaryCode = 0x61F;
                break;
        }
        commitBestCandidate();
        ime.commitTextWithTransform(String.valueOf((char) primaryCode), 1);
    }


    private void switchNextLanguage() {
        ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), ArabicKeyboardHelper.getKeyboardNameForCode(ime.imeState.imeId));
    }

    /**
     * Pages from symbolA or symbolANormal go to symbolB. Any other type goes back to the first
     * symbol page for the current ime id.
     */
    private void toggleSymbolPage() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        final String presentType = ime.getKeyboardHelper().getCurrentType();
        if ("symbolA".equals(presentType) || "symbolANormal".equals(presentType)) {
            ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "symbolB");
        } else {
            if (ime.imeState.getImeId() == 2) {
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "symbolANormal");
            } else {
                ime.getKeyboardHelper().switchKeyboard(ime.getCurrentInputEditorInfo(), "symbolA");
            }
        }

        updateSwitchLabel();
    }

    /**
     * Runs on the pipeline's worker thread. It ignores the emitted value s and reads composingText
     * as it is at that moment. Empty text yields emptyBean, which the subscriber drops.
     */
    private ObservableSource fetchCandidates(String s) throws Exception {


        if (TextUtils.isEmpty(composingText)) {
            return Observable.just(TransliterateCacheBean.emptyBean);
        }
        // A cached bean that is not available is still passed to the network path, where it
        // becomes the fallback if the request fails.
        final TransliterateCacheBean cachedBean = readCache(composingText);

        if (null != cachedBean && cachedBean.isAvailable()) {
            new EventTracker(ime).setEvent("transliterate").addParam("cache", "success").send();
            Logger.debug("Transliterate:", "使用缓存");

            return Observable.create(new ObservableOnSubscribe<TransliterateCacheBean>() {
                @Override
                public void subscribe(ObservableEmitter<TransliterateCacheBean> emitter) throws Exception {
                    emitCached(cachedBean, emitter);
                }
            });
        }

        return Observable.create(new ObservableOnSubscribe<TransliterateCacheBean>() {
            @Override
            public void subscribe(ObservableEmitter<TransliterateCacheBean> emitter) throws Exception {
                fetchFromNetwork(cachedBean, emitter);
            }
        });

    }

    /**
     *   直接向emitter发送bean参数，作为数据流的一次输出
     *   数据品完整打完一轮后，需要调用emitter的complete方法。
     */
    private static void emitCached(final TransliterateCacheBean bean, final ObservableEmitter emitter) throws Exception {
            try {
                emitter.onNext(bean);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
    }

    /**
     * The call runs synchronously, so this only works off the main thread. A missing body or
     * missing candidates, or any exception, falls back to the given bean when there is one, and
     * otherwise reports an error.
     */
    private void fetchFromNetwork(final TransliterateCacheBean bean, final ObservableEmitter emitter) throws Exception {

        try {
            final Response<YamliTransliterationModel> response = ApiClient.getService().transliterate(transliterateUrl, composingText
                    , "", "", "", "", "", "").execute();
            if (null == response || null == response.body() || null == response.body().getcandidates()) {
                if (null != bean) {
                    Logger.debug("Transliterate:", "使用缓存2");
                    emitter.onNext(bean);
                    emitter.onComplete();
                } else {
                    emitter.onError(new IllegalArgumentException("no cache"));
                }
                return;
            }
            final YamliTransliterationModel yamliBean = response.body();
            String text = yamliBean.getcandidates();
            // Candidates arrive as one string split on '|'. Any cell longer than two chars loses
            // its last two: "xyz01|ab" gives ["xyz", "ab"]. The list from Arrays.asList allows set
            // but not add or remove.
            List<String> res = Arrays.asList(text.split("\\|"));
            for (int i = 0; i < res.size(); i++) {
                String cell = res.get(i);
                if (cell.length() > 2) {
                    cell = cell.substring(0, cell.length() - 2);
                    res.set(i, cell);
                }
            }

            TransliterateCacheBean cacheBean = new TransliterateCacheBean();
            cacheBean.time = System.currentTimeMillis();
            cacheBean.candidates = res;
            // The entry is stored under the word returned in the response, while lookups use
            // composingText.
            saveToCache(yamliBean.getW(), cacheBean);
            emitter.onNext(cacheBean);
            Logger.debug("Transliterate:", "使用网络");
            new EventTracker(ime).setEvent("transliterate").addParam("success", "success").send();
        } catch (Exception e) {
            if (null != bean) {
                Logger.debug("Transliterate:", "使用缓存3");
                emitter.onNext(bean);
                emitter.onComplete();
            } else {
                emitter.onError(e);
            }
        }
    }

    /**
     * The label is computed before handling and logged after it, so the logged key reflects the
     * key pressed, not the resulting state. Nearby key codes, when given, replace the key's own
     * codes.
     */
    public void onKey(int primaryCode, Keyboard.Key key, int multiTapIndex, int[] nearByKeyCodes, boolean fromUI) {
        ime.recordKey(primaryCode, ime.getInputMode());
        String keyText = keyCodeToText(primaryCode, key.codes);
        KeyInputHelper.handleKey(primaryCode, this.ime.getKeyboardContainer(), ime.getInputView());
        switch (primaryCode) {
            case -10://符号键
                openSymbolPanel();
                break;
            case -1:
                if (shiftPressed) {
                    toggleShiftState();
                } else {
                    toggleShift();
                }
                break;
            case 10:
                onEnter();
                break;
            case -5:
                onDelete();
                break;
            case -7:
            case -68:
                commitSpace();
                break;
            case -13:
            case -6:
                toggleNumberKeyboard();
                break;
            case -69://切换数字键盘
                toggleNumberMode();
                break;
            // Swipe-delete discards the composing text and candidates without committing anything.
            case -101:
                new EventTracker(BaseApp.appContext).setEvent("swipe_delete").send();

                clearComposing();
                ime.getTranslateCandidate().setCandidate(null);
                ime.setComposingTextWithTransform("", 1);
                break;
            case -71: //切换符号键盘
                toggleSymbolPage();
                break;
            case -70://返回快捷键盘
                switchNextLanguage();
                break;
            case ',':
            case '-':
            case '.':
                commitPunctuation(primaryCode);
                break;
            case ':':
            case '_':
            case '!':
            case '#':
            case '(':
            case ')':
            case '?':
            case '@':
                commitPunctuation(primaryCode);
                break;
            // -2 is deliberately ignored.
            case -2:
                break;
            default:
                if (nearByKeyCodes == null) {
                    appendChar(primaryCode, key.codes);
                } else {
                    appendChar(primaryCode, nearByKeyCodes);
                }
                break;
        }

        logKeyType(keyText);
    }

    public void resetShift() {
        shiftPressed = false;
    }



    public void resetShiftOnUp() {
        shiftPressed = false;
    }

    /**
     * URI and web edit text fields skip showing candidates.
     */
    public void onStartInput(EditorInfo editorInfo, boolean isRestart) {
        clearComposing();
        int inputType = editorInfo.inputType;
        int classVariation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean filterButton = classVariation == InputType.TYPE_TEXT_VARIATION_URI
                || classVariation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
        if (!filterButton) {
            showCandidates(false);
        }
    }

    /**
     * Same filtering as onStartInput: URI and web edit text fields skip showing candidates.
     */
    public void onStartInputView(EditorInfo editorInfo, boolean restarting) {
        clearComposing();
        int inputType = editorInfo.inputType;
        int classVariation = inputType & InputType.TYPE_MASK_VARIATION;
        boolean filterButton = classVariation == InputType.TYPE_TEXT_VARIATION_URI
                || classVariation == InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT;
        if (!filterButton) {
            showCandidates(false);
        }
    }

    /**
     * Returns "" when nothing was composing, when the raw text was committed for lack of
     * candidates, and when the first candidate is null. commitPunctuation relies on this to tell a
     * transliterated commit from a raw one. On the null path the composing text is dropped without
     * being committed.
     */
    public String commitBestCandidate() {
        if (TextUtils.isEmpty(composingText)) {
            clearComposing();
            return "";
        }
        if (candidates.isEmpty()) {
            ime.commitTextWithTransform(composingText, 1);
            clearComposing();
            return "";
        }
        String candidate = candidates.get(0);
        if (null == candidate) {
            clearComposing();
            return "";
        }
        ime.commitTextWithTransform(candidate, 1);
        TransliterateReporter.getInstance().recordTransliteration(composingText, candidate, "1", isNetCandidates);
        clearComposing();
        ime.getTranslateCandidate().setCandidate(null);
        ime.setComposingTextWithTransform("", 1);
        new EventTracker(ime).setEvent("transliterate_alone")
                .addParam("pick", "pick").send();
        return candidate;
    }

    /**
     * Commits the candidate followed by a space. It records "0" where commitBestCandidate records
     * "1". The key sound plays only for picks from the candidate bar or popup.
     */
    public void pickCandidate(String candidate, int index, String source) {
        if (TextUtils.isEmpty(candidate)) return;
        if ("from_candidate".equals(source) || "from_popup".equals(source)) {
            SoundPlayer.getInstance().playKeySound(ime.getInputView());
        }
        ime.commitTextWithTransform(candidate + " ", 1);
        TransliterateReporter.getInstance().recordTransliteration(composingText, candidate, "0", isNetCandidates);
        clearComposing();
        ime.getTranslateCandidate().setCandidate(null);
        ime.setComposingTextWithTransform("", 1);
        new EventTracker(ime).setEvent("transliterate_alone")
                .addParam("pick", "pick").send();

    }

    private class SimpleTransliterateSubscriber extends BaseObserver<TransliterateCacheBean> {
        @Override
        public void onNext(TransliterateCacheBean data) {
            // Network results are dropped while local candidates are showing. emptyBean is matched
            // by identity, so only that exact instance is skipped.
            if (!hasLocalCandidates && data != TransliterateCacheBean.emptyBean) {
                candidates.clear();
                candidates.addAll(data.candidates);
                showCandidates(true);
            }
        }

        @Override
        public void onError(Throwable e) {
            new EventTracker(ime).setEvent("transliterate").addParam("failed", e == null ? "unKnow error" : e.getMessage()).send();
        }
    }

    // 输入内容在后台线程转换成候选词，结果回到主线程展示
    public void setupRequestPipeline() {
        inputSubject.compose(pausableQueue).observeOn(Schedulers.io()).flatMap(this::fetchCandidates)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleTransliterateSubscriber());
    }

    /**
     * Opens the valve so queued input can flow. The Latin2Arabic tables load once, and a failed
     * load is retried on the next hide.
     */
    public void onHide() {
        isDestroyed = true;
        if (null != pausableQueue) {
            pausableQueue.open();
        }
        if (!latin2ArabicLoaded) {
            latin2ArabicLoaded = Latin2Arabic.load(BaseApp.appContext);
        }
    }

    /**
     * Closes the valve, which refreshCandidates reopens on the first text with no local result.
     */
    public void onShow() {
        if (null != pausableQueue) {
            pausableQueue.close();
        }
    }


    /**
     * Drops the candidates and keeps the displayed composing text as typed through
     * finishComposingText. No candidate is committed.
     */
    public void commitBestCandidateIfAny() {
        if (!TextUtils.isEmpty(composingText)) {
            clearComposing();
            ime.getTranslateCandidate().setCandidate(null);
            ime.finishComposingText();
        }
    }


    /**
     * Returns the live list, so callers see every later clear and refill.
     */
    public List<String> getCandidates() {
        return candidates;
    }


    /**
     * The NO_ENTER_ACTION flag overrides whatever action is set, so Enter falls back to inserting
     * a newline.
     */
    public int getImeAction(EditorInfo editorInfo) {
        int action = editorInfo.imeOptions;
        if ((action & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            return EditorInfo.IME_ACTION_NONE;
        } else {
            return (action & EditorInfo.IME_MASK_ACTION);
        }
    }

    /**
     * Removing the last composing letter also sends a DEL key event before the composing text is
     * set to empty. Deleting with nothing composing only sends DEL.
     */
    public void onDelete() {
        if (composingText.length() > 0) {
            composingText = composingText.substring(0, composingText.length() - 1);
            if (composingText.length() == 0) {
                ime.getTranslateCandidate().setCandidate(null);
                clearComposing();
                ime.sendKeyCode(KeyEvent.KEYCODE_DEL);
                ime.setComposingTextWithTransform(composingText, 1);
            } else {
                refreshCandidates();
            }
        } else {
            ime.sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
    }

    /**
     * Acts only while English prediction is on. Type 3 events clear composing only for code -1.
     * Every other type always clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInputEvent(InputEvent event) {
        if (event == null || !ime.isEnglishPrediction()) {
            return;
        }
        if (event.type == 3) {
            try {

                if (event.code == -1) {
                    clearComposing();
                    ime.getTranslateCandidate().setCandidate(null);
                    ime.finishComposingText();
                }
            } catch (Exception e) {
                return;
            }

            return;
        }
        try {
            clearComposing();
            ime.getTranslateCandidate().setCandidate(null);
            ime.finishComposingText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With composing text and an editor that is neither raw nor finish-after-commit, Enter only
     * commits the best candidate and performs no action or newline.
     */
    public void onEnter() {
        if (null == ime) {
            return;
        }
        if (!TextUtils.isEmpty(composingText)) {
            if (InputTypes.isRawInput(ime.getCurrentInputEditorInfo())) {
                ime.commitTextWithTransform(composingText, 1);
                commitBestCandidateIfAny();
            } else if (InputTypes.needsFinishAfterCommit(ime.getCurrentInputEditorInfo())) {
                commitBestCandidate();
                commitBestCandidateIfAny();
            } else {
                commitBestCandidate();
                return;
            }
        }
        final InputConnection ic = ime.getCurrentInputConnection();
        EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
        // getImeAction gives IME_ACTION_NONE (1) when NO_ENTER_ACTION is set, and that leads to a
        // literal newline. For example, imeOptions IME_ACTION_SEARCH (3) performs action 3.
        int action = getImeAction(editorInfo);
        if ((ic != null) && customActionFlag == action) {
            ic.performEditorAction(editorInfo.actionId);
        } else if (ic != null && 1 != action) {
            ic.performEditorAction(action);
        } else {
            if (ic != null)
                ic.beginBatchEdit();
            ime.sendKeyChar('\n');
            if (ic != null)
                ic.endBatchEdit();
        }

    }

    public void toggleShift() {
        if (null == ime.getKeyboardView()) {
            return;
        }
        FunctionKeyboard currentKeyboard = (FunctionKeyboard) ime.getKeyboardView().getKeyboard();
        currentKeyboard.toggleShiftState();
        if (currentKeyboard.isCapsLocked()) {
            ime.getKeyboardView().setShifted(true);
        } else {
            ime.getKeyboardView().setShifted(!currentKeyboard.isShiftOn());
        }
    }
}
