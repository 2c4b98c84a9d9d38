/*
 * Wraps a native prediction library as an InputManager.InputEngine. One lazily created Engine
 * keeps the current language, loads that language's main, n-gram, emoji, user and extra
 * dictionaries into native code, and forwards keystrokes, slides and candidate queries to static
 * native methods. Loading runs on EngineExecutor after initialize marks the engine busy, and
 * onStart queues the task that clears that flag; while it is set most input methods return 0,
 * empty or false. dictLoaded, set by attachConfig, gates nearly every later step, so user
 * dictionaries, extras and history are skipped whenever the main dictionary failed. Stamps kept in
 * PrefUtils decide when native index or symbol data is refreshed.
 */
package com.lantarex.ime;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.facebook.device.yearclass.YearClass;
import com.getkeepsafe.relinker.ReLinker;
import com.lorrelix.baseapp.AppConfig;
import com.lorrelix.api.model.ResourceLoadEvent;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.toast.ToastUtils;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.t9.T9Settings;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.keyboard.slide.SlideState;
import com.lorrelix.setting.SettingsStore;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.util.Logger;
import com.lorrelix.util.CacheNameUtils;
import com.lantarex.ime.exotic.dict.DictUpdateManager;
import com.lantarex.ime.exotic.dict.model.MoreDict;

import lang.LanguageConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Engine implements InputManager.InputEngine {
    private static final String TAG = "NewEngine";
    /**
     * File name suffixes: PNG_SUFFIX ends asset and downloaded dictionaries, GRAM_SUFFIX marks the
     * n-gram companion (english gives english_gram.png), BIN_SUFFIX names the user dictionary and
     * TEMP_SUFFIX the intermediate save made by clearCache.
     */
    private static final String PNG_SUFFIX = ".png";
    private static final String GRAM_SUFFIX = "_gram";
    private static final String BIN_SUFFIX = ".2bin";
    private static final String TEMP_SUFFIX = ".temp";

    public static boolean engineFlag;
    public static final int INVALID = -1;
    /**
     * Last code returned by nativeInitEngine in the constructor; it is forced to 0 once the retry
     * counter runs out.
     */
    public static int initResult = 0;
    private static Engine engine;
    /**
     * Set by initialize and release before they queue work, and cleared only by the clearBusy task
     * that onStart queues; canPredict returns it, and while it is true most input methods answer
     * with a neutral value and skip native calls.
     */
    private volatile boolean busy;
    private String emojiDictPath = null;
    /**
     * Path of the user dictionary, set by loadDictionary; clearCache and replaceFile save to it,
     * and while it is empty clearCache saves nothing.
     */
    private volatile String userDictPath = null;

    // remaining attempts of nativeInitEngine
    private int INIT_ENGING_RETRY_TIMES = 5;

    /**
     * Language key used for asset names, pref keys and native language codes; it may hold
     * arabicNodot rather than the name passed in, see setLanguage.
     */
    private volatile String language = null;
    /**
     * True only when attachConfig loaded the main dictionary, together with its n-gram part on the
     * file and asset routes; resetEngine clears it.
     */
    private volatile boolean dictLoaded;
    /**
     * Result of the last nativeLoadUserDict; clearCache uses it to choose between a save through a
     * temp file and a direct save.
     */
    private volatile boolean userDictLoaded;
    /**
     * True while resetEngine runs, so recordHistory drops text instead of feeding a dictionary
     * that is being torn down.
     */
    private volatile boolean resetting;

    /**
     * Per-language load flags written by setLanguageLoaded and read by containsWord.
     */
    private volatile boolean englishLoaded;
    private volatile boolean arabicLoaded;
    private volatile boolean frenchLoaded;
    private volatile boolean otherLoaded;

    private volatile boolean flagF;
    private volatile boolean flagG;
    private volatile boolean flagH;
    private volatile boolean flagI;
    /**
     * Counts failed symbol updates across loadCustomDict calls; nothing here resets it, so from
     * the fourth failure on every further failure deletes that custom dictionary file.
     */
    private int failCount;
    /**
     * Maps a one-character key string to its neighbour characters; mapKeys and removeKeyMapping
     * fill it, and key handling expands an entry into neighbour codes with zero penalty.
     */
    public Map keyCodeMap = new HashMap();

    static {
        // Loads both native libraries before any native method is bound; if the system loader
        // throws UnsatisfiedLinkError, ReLinker loads the same two libraries using the app
        // context.
        try {
            System.loadLibrary("fst");
            System.loadLibrary("ime_common");
        } catch (UnsatisfiedLinkError ex) {
            ReLinker.loadLibrary(BaseApp.context, "fst");
            ReLinker.loadLibrary(BaseApp.context, "ime_common");
        }
    }

    private Engine() {
        // Calls nativeInitEngine up to five times and retries only while it returns -2; any other
        // result ends the loop. A 0 on the first call, for instance, leaves the counter at 4 and
        // tracks init=0.
        for (int i = 0; i < 5; i++) {
            initResult = nativeInitEngine();
            INIT_ENGING_RETRY_TIMES--;
            if (initResult != -2) {
                break;
            }
        }
        // Once the counter is exhausted the result is forced to 0 and only the exception event is
        // sent, skipping the detail event below.
        if (INIT_ENGING_RETRY_TIMES <= 0) {
            initResult = 0;
            new EventTracker(BaseApp.context).event("initEngine").param("init", "exception").send();
            return;
        } else {
            new EventTracker(BaseApp.context).event("initEngine").param("init", "" + initResult).send();
        }
        // A nonzero result left after the retries sends an extra detail event.
        if (initResult != 0) {
            new EventTracker(BaseApp.context).event("initEngineDetail")
                    .param("pkg", "com.lorrelix.softkeyboard.iraq")
                    .send();
        }
    }

    private boolean needsIndexRebuild(String dictKey) {
        // The stamp is read as an int under "<key>_Index". A missing value gives 0, which never
        // equals 590.
        int currentIndex = 590;
        return PrefUtils.getInt(BaseApp.context, dictKey + "_Index", 0) != currentIndex;
    }

    /**
     * Reads the prediction switch for the current language from InputManager: french checks
     * enPredictActive, global locales the global switch, and any language without a branch counts
     * as supported.
     */
    private boolean isLanguageSupported() {
        if ("arabic".equals(language)) {
            return InputManager.arPredictEnabled;
        } else if ("english".equals(language)) {
            return InputManager.enPredictEnabled;
        } else if ("french".equals(language)) {
            return InputManager.enPredictActive;
        } else if (GlobalLangHelper.INSTANCE.isCurrentLocale(language)) {
            return InputManager.globalPredictEnabled;
        }
        return true;
    }

    /**
     * Loads one custom dictionary chosen through CacheNameUtils by score and type; nothing happens
     * before the main dictionary loads.
     */
    private void loadCustomDict(int type, int score) {
        if (!dictLoaded) {
            return;
        }
        // Only type 2 maps to the fixed id 75; every other type passes -1.
        int customType = -1;
        if (type == 2) {
            customType = 75;
        }
        // An empty cache name means there is no custom dictionary for this score and type, so
        // nothing is loaded.
        String moreDictFileName = CacheNameUtils.getCacheName(score, type);
        if (!TextUtils.isEmpty(moreDictFileName)) {
            if (!dictLoaded) {
                return;
            }
            int currentIndex = 590;
            // score and type are added as ints before the suffix is appended, so score 16 with
            // type 2 reads the key 18CustomDict.
            int checkDictLong = PrefUtils.getInt(BaseApp.context, score + type + "CustomDict", 0);

            // The symbol update runs once per stamp value; the stamp is written even after a
            // failed update, so the same file is not updated again until the stamp value changes.
            if (checkDictLong != currentIndex) {
                if (nativeCheckAndUpdateMoreDictSymbol(moreDictFileName, "" + type, customType) == -1) {
                    failCount++;
                    if (failCount > 3) {
                        File file = new File(moreDictFileName);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                PrefUtils.putInt(BaseApp.context, score + type + "CustomDict", currentIndex);
            }

            // Loading runs whether or not the update above ran, and even after the file was just
            // deleted.
            boolean moreDict = nativeLoadMoreDict(moreDictFileName, "" + type, customType);
            Logger.debug(TAG, "custom dict = " + moreDict + " ; " + score + " ; " + type);
        }
    }

    private void clearBusy() {
        this.busy = false;
    }


    private static void postResourceLoadEvent() {
        EventBus.getDefault().post(new ResourceLoadEvent());
    }

    /**
     * attachConfig sets dictLoaded and the emoji, user and extra loaders each return early when it
     * is false, so this order is needed; setLanguageLoaded then records the final outcome for the
     * current language.
     */
    private void loadResources(Context context, KeyboardConfig config) {
        int langCode = getSelection();
        nativeSetLanguageCode(langCode);
        attachConfig(context, config);
        if (SettingsStore.getInstance().isEmojiEnabled()) {
            loadEmojiDict(context);
        }
        loadDictionary(context);
        prepareExtras(context);
        setLanguageLoaded(dictLoaded);
    }

    /**
     * Expands key through keyCodeMap into neighbour strings with zero penalty each (a key mapped
     * to {'q','w'} sends ["q","w"] and [0,0]), or sends no neighbours when unmapped, then prepares
     * results and returns their count.
     */
    private Integer processKey(String key) {
        char[] code = (char[]) keyCodeMap.get(key);
        if (code == null) {
            nativeProcess(key, new String[0], new int[]{});
            nativePrepareResults();
            return this.getResultsCount();
        } else {
            String[] keys = new String[code.length];
            for (int i = 0; i < code.length; i++) {
                keys[i] = String.valueOf(code[i]);
            }
            int[] penalties = new int[code.length];
            Arrays.fill(penalties, 0);
            nativeProcess(key, keys, penalties);
            nativePrepareResults();
            return this.getResultsCount();
        }
    }

    private Integer processWithNeighbors(String key, String[] code, int[] penalty) {
        boolean result = nativeProcess(key, code, penalty);
        // prepareResults is called while building the log argument, so it runs on every call
        // whatever the log level; deleting this log line would also skip preparing the results.
        Logger.debug(TAG, "process, prepare Result = " + result + "; " + this.prepareResults());
        return this.getResultsCount();
    }

    private void resetEngine() {
        if (!dictLoaded) {
            return;
        }
        // resetting keeps recordHistory away from native code until the reset below has finished.
        resetting = true;
        // The user dictionary is saved here while dictLoaded is still true, because clearCache
        // returns early once it is false.
        clearCache();
        setLanguageLoaded(false);
        nativeReset();
        dictLoaded = false;
        resetting = false;
    }

    private static void setKeyboardPointsAsync(String[] codes, int[] rows, double[] cols) {
        nativeSetKeyboardPoints(codes, rows, cols);
    }

    private void loadEmojiDict(Context context) {
        // The path is set even when the main dictionary failed, and only arabic opens the asset;
        // arabicNodot and every other language load no emoji dictionary.
        emojiDictPath = this.language + ".w2e28.png";
        if (!dictLoaded) {
            return;
        }
        AssetFileDescriptor descriptor = null;
        try {
            if ("arabic".equals(this.language)) {
                descriptor = context.getAssets().openFd(emojiDictPath);
                // The asset is passed as descriptor, start offset and length so native code reads
                // it in place; the descriptor is closed in finally whether or not loading
                // succeeded.
                boolean loadDictRet = nativeLoadWord2EmojiFd(descriptor.getParcelFileDescriptor().getFd(),
                        descriptor.getStartOffset(), descriptor.getLength());
                Logger.debug(TAG, "load Emoji Dict = " + emojiDictPath + loadDictRet);
            }
        } catch (Exception e) {
            Logger.error(TAG, "Failed to load" + emojiDictPath, e);
        } finally {
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {

                }
            }
        }
    }

    /** The dictionaries downloaded for this language (DictUpdateManager) join the loaded one. */
    private void prepareExtras(Context context) {
        if (!dictLoaded) {
            return;
        }
        // Every language code that prefixes the current language contributes its downloaded
        // dictionaries, each loaded with its word count as the limit and INVALID as the map id.
        for (String code : LanguageConfig.LANGUAGES) {
            if (!language.startsWith(code)) {
                continue;
            }
            for (MoreDict dict : DictUpdateManager.getInstance().getDictsForLanguage(code)) {
                boolean moreDict = nativeLoadMoreDict(DictUpdateManager.getInstance().getDictFilePath(dict), "" + dict.getWordCount(), INVALID);
                Logger.debug(TAG, "more dict = " + moreDict + " ; " + dict.getName());
            }
        }
    }


    /**
     * Runs nativeInitEngine once more, without the retry loop or tracking, and discards its code.
     */
    public static void initNative() {
        nativeInitEngine();

    }


    /**
     * Static passthrough to native user-dictionary conversion by path; the native int result is
     * returned unchanged.
     */
    public static int convertUserDict(String userDictPath, String[] oldMmapPath, String[] newMmapPath, String downloadedPath) {
        return nativeConvertUserDict(userDictPath, oldMmapPath, newMmapPath, downloadedPath);
    }

    /**
     * Same conversion, reading the source from a descriptor range instead of a path.
     */
    public static int convertUserDictFd(int fd,
                                        long startOffset,
                                        long length, String oriPath, String[] oldMmapPath,
                                        String[] newMmapPath, String downloadedPath) {
        return nativeConvertUserDictFd(fd, startOffset, length, oriPath, oldMmapPath, newMmapPath, downloadedPath);
    }

    private boolean prepareResults() {
        return nativePrepareResults();
    }


    private int getResultsCount() {
        return nativeGetResultsCount();
    }

    /**
     * With EnFrCorrector enabled, arabic becomes arabicNodot, which then names the asset files and
     * pref keys; getSelection returns 0 for it and setLanguageLoaded records no flag for it.
     */
    private void setLanguage(String language) {
        if ("arabic".equals(language) && EnFrCorrector.getInstance().isEnabled()) {
            this.language = "arabicNodot";
        } else {
            this.language = language;
        }
    }

    /**
     * Stores the main dictionary asset length as a long under the language name.
     */
    private void recordDictLength(String language, long dictLoadLength) {
        PrefUtils.putLong(language, dictLoadLength);
    }

    /**
     * Only arabic, english and french have flags; any other language leaves all flags untouched.
     */
    private void setLanguageLoaded(boolean loaded) {
        if ("arabic".equals(this.language)) {
            arabicLoaded = loaded;
        } else if ("english".equals(this.language)) {
            englishLoaded = loaded;
        } else if ("french".equals(this.language)) {
            frenchLoaded = loaded;
        }
    }

    private boolean handleBackspace() {
        return nativeBack();
    }

    /**
     * If an archive named update_<dictionary> exists under files/temp/onlineDict, it is unzipped
     * into the dictionary directory and removed only when unzipping succeeds, and any
     * <dictionary>.png.index there is deleted whether or not unzipping succeeded. All exceptions
     * are swallowed.
     */
    private void deleteOnlineUpdate(String dictionary) {
        try {
            String dictFile = BaseApp.context.getFilesDir() + "/temp/onlineDict/update_" + dictionary;
            File onlineDictFile = new File(dictFile);
            if (onlineDictFile.exists()) {
                File outPath = FileUtils.getDictDir(BaseApp.context);
                String outPathCanonicalPath = outPath.getAbsolutePath();

                if (ZipUtils.unzip(onlineDictFile.getAbsolutePath(), outPathCanonicalPath)) {
                    onlineDictFile.delete();
                }

                File indexFile = new File(outPathCanonicalPath + "/" + dictionary + ".png.index");
                if (indexFile.exists()) {
                    indexFile.delete();
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Deletes the old dictionary, then renames the temp file over it; if the rename fails, the
     * in-memory user dictionary is saved straight to userDictPath instead.
     */
    private void replaceFile(File tempFile, File oldFile) {
        if (oldFile.exists()) {
            oldFile.delete();
        }
        if (!tempFile.renameTo(oldFile)) {
            nativeSaveUserDict(userDictPath);
        }
    }

    /**
     * Creates the single shared Engine on the first call, which runs the constructor's native init
     * retries; later calls reuse it.
     */
    public static Engine getInstance(String language) {
        if (engine == null) {
            engine = new Engine();
        }
        // The language changes here, but dictionaries are not reloaded until initialize runs.
        engine.setLanguage(language);
        return engine;
    }

    /**
     * Chooses native correction flags: T9 input on a device whose year class is above 2013 with no
     * recorded T9 timeout gets 119, other T9 input 112, and non-T9 input 119. Nothing is set
     * before the main dictionary loads.
     */
    @Override
    public void finishEngine() {
        if (!dictLoaded) {
            return;
        }
        if (T9Settings.getInstance().isEnabled()) {
            boolean isTimeout = PrefUtils.getBoolean("IS_T9_TIMEOUT", false);
            if (YearClass.get(BaseApp.context) > 2013 && !isTimeout) {
                nativeSetCorrectFlag(119, 119);
            } else {
                nativeSetCorrectFlag(112, 112);
            }

        } else {
            nativeSetCorrectFlag(119, 119);
        }
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * Returns 0 while busy. A backspace in code[0] is handled on the calling thread: a failed
     * native back returns INVALID, and native states -1 and 1 return 0 without preparing results.
     * Any other key runs processKey on EngineExecutor, and its result count is returned.
     */
    @Override
    public int processChars(char[] code, short[] penalty, boolean isFull) {
        if (this.canPredict()) {
            return 0;
        }
        String key = String.valueOf(code[0]);
        if ("\b".equals(key)) {
            boolean processResult = handleBackspace();
            if (!processResult) {
                return INVALID;
            }
            int state = nativeGetState();
            if (state == -1 || state == 1) {
                return 0;
            }
            this.prepareResults();
            return this.getResultsCount();
        }
        return (Integer) EngineExecutor.getInstance().submitForResult(1, () -> {
            return processKey(key);
        });
    }

    @Override
    public void appendChars(char[] newInput) {

    }

    /**
     * Persists the user dictionary. It does nothing before the main dictionary loads or while
     * ConvertDictUtils reports a conversion in progress.
     */
    @Override
    public void clearCache() {
        if (!dictLoaded) {
            return;
        }
        if (ConvertDictUtils.getInstance().isConverting()) {
            return;
        }
        if (!TextUtils.isEmpty(userDictPath)) {
            File oldFile = new File(userDictPath);
            if (oldFile.exists()) {
                // The tracking event reports the earlier load outcome each time an existing file
                // is about to be saved.
                String event = userDictLoaded ? "success" : "fail";
                new EventTracker(BaseApp.context)
                        .event("UserDictLoad")
                        .param(language + "result", event)
                        .param("result", event)
                        .send();

                // A loaded dictionary is first saved to <path>.temp, so a failed save leaves the
                // old file intact; a temp file of 1,048,576 bytes or more is saved again with
                // native cutting, and the original is replaced only if that cut save succeeds.
                if (userDictLoaded) {
                    String tempDictPath = userDictPath + TEMP_SUFFIX;
                    boolean result = nativeSaveUserDict(tempDictPath);
                    File tempFile = new File(tempDictPath);
                    if (result) {
                        File oldFile2;
                        oldFile2 = new File(userDictPath);
                        try {

                            long fileSize;
                            fileSize = tempFile.length();
                            if (fileSize > 1024 * 1024 - 1) {
                                boolean resultCut = nativeSaveUserDictWithCut(tempDictPath);
                                if (resultCut) {
                                    this.replaceFile(tempFile, oldFile2);
                                }
                            } else {
                                this.replaceFile(tempFile, oldFile2);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // A user dictionary that failed to load is saved straight to the path, without
                    // the temp step.
                    nativeSaveUserDict(userDictPath);
                }
            } else {
                // With no existing file, the dictionary is saved directly to the path.
                nativeSaveUserDict(userDictPath);
            }
        }
    }

    /**
     * The upper-case mode reaches native code only while the engine is not busy.
     */
    @Override
    public void setTextMode(int textMode) {
        if (!this.canPredict()) {
            nativeSetKeyboardUpperCase(textMode);
        }
    }

    /**
     * Selects the candidate at index in native code and returns whether that worked; before the
     * main dictionary loads it returns false without a native call.
     */
    @Override
    public boolean isValidIndex(int index) {
        if (!dictLoaded) {
            return false;
        }
        return nativeChoose(index);
    }

    @Override
    public void reloadDictionary() {
        //noop
    }

    /**
     * Behaves like processChars but also returns 0 before the main dictionary loads; any input
     * other than backspace keeps the caller's neighbours and penalties and is handled by
     * processWithNeighbors.
     */
    @Override
    public int inputWithNeighbors(String input, String[] neighbor, int[] neighborPanelty) {
        if (!dictLoaded || this.canPredict()) {
            return 0;
        }

        if ("\b".equals(input)) {
            boolean processResult = handleBackspace();
            if (!processResult) {
                return INVALID;
            }
            int state = nativeGetState();
            if (state == -1 || state == 1) {
                return 0;
            }
            this.prepareResults();
            return this.getResultsCount();
        }
        // else process normally
        return (Integer) EngineExecutor.getInstance().submitForResult(1, () -> {
            return processWithNeighbors(input, neighbor, neighborPanelty);
        });
    }

    @Override
    public String getWordAt(int i) {
        return nativeGetResultCorrection(i);
    }

    @Override
    public int getCandidateCodeAt(int index) {
        return index;
    }

    /**
     * Composing is reported only when the main dictionary is loaded and the engine is not busy.
     */
    @Override
    public boolean isComposing() {
        return dictLoaded && !this.canPredict();
    }

    /**
     * Asks native code how many extra-dictionary words exist for type i, then reads each by index,
     * lowercasing and trimming it and skipping empty ones; a count of 0 gives an empty list.
     */
    @Override
    public List<String> getCandidatesOfType(int i) {
        List<String> cloudCandidates = new ArrayList<>();
        int count = nativeGetMoreDictWords("" + i);
        for (int index = 0; index < count; index++) {
            String candidate = nativeGetMoreDictWord(index);
            if (!TextUtils.isEmpty(candidate)) {
                cloudCandidates.add(candidate.toLowerCase().trim());
            }
        }
        return cloudCandidates;
    }

    /**
     * Feeds slide or T9 input and returns the result count only for type 3 or 4 when slide results
     * prepare; every other path, exceptions included, returns 0. In T9 mode the key is expanded
     * through keyCodeMap; otherwise code[0] is the main key and the following characters that
     * nativeIsCodeValid accepts become neighbours.
     */
    @Override
    public int processInput(String key, char[] code, short[] penalty, int type) {
        if (this.canPredict()) {
            return 0;
        }
        try {
            boolean result = false;
            if (T9Settings.getInstance().isEnabled()) {
                char[] chars = (char[]) keyCodeMap.get(key);
                if (chars == null) {
                    result = nativeSlideProcess(key, new String[0], new int[]{});
                } else {
                    String[] mapCode = new String[chars.length];
                    for (int i = 0; i < chars.length; i++) {
                        mapCode[i] = String.valueOf(chars[i]);
                    }
                    int[] mapPenalty = new int[chars.length];
                    Arrays.fill(mapPenalty, 0);
                    result = nativeSlideProcess(key, mapCode, mapPenalty);
                }
            } else {
                // new process logic
                int inputLength = code.length - 1 < 0 ? 0 : code.length - 1;
                String[] calCode = new String[inputLength];
                List<String> tempKey = new ArrayList<>();
                for (int i = 1; i <= inputLength; i++) {
                    String tempK = String.valueOf(code[i]);
                    if (nativeIsCodeValid(tempK)) {
                        tempKey.add(tempK);
                    }
                }
                int len = tempKey.size();
                int[] tempPanelty = new int[len];
                Arrays.fill(tempPanelty, 15);
                String[] tempCode = new String[len];

                for (int i = 0; i < tempKey.size(); i++) {
                    tempCode[i] = tempKey.get(i);
                }
                if (code.length == 0) {
                    return 0;
                }
                result = nativeSlideProcess(String.valueOf(code[0]), tempCode, tempPanelty);
            }
            if (result) {
                if (type == 3 || type == 4) {
                    boolean isSuccess = nativePrepareSlideResults();
                    if (isSuccess) {
                        return nativeGetResultsCount();
                    }
                }
            }
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * Loading is skipped only when prediction is off for this language, sliding is disabled and
     * the config does not force a load.
     */
    @Override
    public void initialize(Context context, KeyboardConfig keyboardConfig) {
        if (!isLanguageSupported() && !SlideManager.getInstance().isSlideEnabled()
                && !keyboardConfig.isForceLoadDict()) {
            return;
        }
        // busy is set before the task is queued, so input calls stay neutral until the clearBusy
        // task queued by onStart runs.
        busy = true;
        EngineExecutor.getInstance().execute(() -> loadResources(context, keyboardConfig));
    }

    @Override
    public String getCandidateWord(int i) {
        if (canPredict()) {
            return "";
        }
        return nativeGetResult(i);
    }

    /**
     * Answers false while busy, during a slide, before the main dictionary loads, or when native
     * state is -1 or 1; otherwise native code decides whether the input forms a word.
     */
    @Override
    public boolean canCommit() {
        if (this.canPredict()) {
            return false;
        }
        if (SlideState.sliding) {
            Logger.debug(TAG, "isSlidingStatus true");
            return false;
        }
        if (dictLoaded) {
            int state = nativeGetState();
            if (state != -1 && state != 1) {
                Logger.debug(TAG, "isSlidingStatus false");
                return nativeIsInputWord();
            } else {
                Logger.debug(TAG, "isInputInFST NoKey");
            }
        }
        return false;
    }

    /**
     * Stores maps under the key exactly as mapKeys does, replacing any earlier entry for that key.
     */
    @Override
    public void removeKeyMapping(short code, char[] maps) {
        keyCodeMap.put(String.valueOf((char) code), maps);
    }

    @Override
    public void setAutoCapitalize(boolean autoCapitalize) {
        //noop
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    /**
     * Returns the native count of extra-dictionary words for type "2".
     */
    @Override
    public int getCursorPosition() {
        return nativeGetMoreDictWords("2");
    }

    /**
     * Removes word from the type "2" user words and returns 0 whatever the native result.
     */
    @Override
    public int getWordIndex(String word) {
        nativeDeleteUserWord(word, "2");
        return 0;
    }

    /**
     * Loads the main dictionary and sets dictLoaded by one of three routes: a local path from
     * AppConfig, a downloaded file named by the config, or the language's bundled assets. The file
     * and asset routes succeed only if both the main and the n-gram part load, and a failure on
     * the file route makes GlobalLangHelper refresh the config's availability.
     */
    @Override
    public void attachConfig(Context context, KeyboardConfig keyboardConfig) {
        nativeSetMainDictBackend(0);
        if (AppConfig.Companion.hasLocalDict(language)) {
            dictLoaded = nativeLoadDict(AppConfig.Companion.getLocalDictPath(language));
            ToastUtils.show(BaseApp.context, "加载本地词库" + language);
            Logger.debug(TAG, "Load local Dict " + dictLoaded);
        } else {
            AssetFileDescriptor descriptor = null;
            AssetFileDescriptor gramDescriptor = null;
            boolean isFileMode = keyboardConfig != null && keyboardConfig.isFileDict();
            try {
                if (isFileMode) {
                    if (keyboardConfig.hasDictFile()) {
                        // Any pending update archive is unpacked before the paths are resolved, so
                        // the files loaded below already include it.
                        deleteOnlineUpdate(keyboardConfig.getDictName());
                        String modelRoot = FileUtils.getFilePath(context, keyboardConfig.getDictName() + PNG_SUFFIX);
                        String modelGram = FileUtils.getFilePath(context, keyboardConfig.getDictName() + GRAM_SUFFIX + PNG_SUFFIX);
                        File modelGramFile = new File(modelGram);
                        // A downloaded main file without its _gram companion is deleted and the
                        // config marked not ready, so the main file is never loaded alone.
                        if (modelGramFile.exists()) {
                            boolean dictSuccess = nativeLoadDict(modelRoot);
                            boolean gramSuccess = nativeLoadNgramDict(modelGram);
                            dictLoaded = dictSuccess && gramSuccess;
                        } else {
                            File file = new File(modelRoot);
                            if (file.exists()) {
                                file.delete();
                            }
                            keyboardConfig.setDictReady(false);
                            dictLoaded = false;
                        }
                    } else {
                        dictLoaded = false;
                    }
                    if (!dictLoaded) {
                        GlobalLangHelper.INSTANCE.refreshAvailability(keyboardConfig);
                    } else {
                        finishEngine();
                    }
                } else {
                    // The index sits in app files as <language>.index; when the stored stamp
                    // differs and the file exists, it is deleted, and the stamp is written only if
                    // the deletion succeeds, so a failed delete is tried again on the next load.
                    String idxRoot = BaseApp.context.getFilesDir().getAbsolutePath() + "/" + this.language + ".index";
                    File file = new File(idxRoot);
                    if (needsIndexRebuild(this.language) && file.exists()) {
                        if (file.delete()) {
                            PrefUtils.putInt(this.language + "_Index", 590);
                        }
                    }
                    nativeSetDictIndexFileName(idxRoot);

                    // Both assets, <language>.png and <language>_gram.png, are opened as
                    // descriptors; a missing asset makes openFd throw, which lands in the catch
                    // with dictLoaded false.
                    descriptor = context.getAssets().openFd(this.language + PNG_SUFFIX);
                    boolean loadDictRet = nativeLoadDictFd(descriptor.getParcelFileDescriptor().getFd(),
                            descriptor.getStartOffset(), descriptor.getLength());
                    recordDictLength(this.language, descriptor.getLength());
                    gramDescriptor = context.getAssets().openFd(this.language + GRAM_SUFFIX + PNG_SUFFIX);
                    boolean bpeRet = nativeLoadNgramDictFd(gramDescriptor.getParcelFileDescriptor().getFd(),
                            gramDescriptor.getStartOffset(), gramDescriptor.getLength());
                    dictLoaded = loadDictRet && bpeRet;
                }
                if (dictLoaded) {
                    finishEngine();
                    Logger.info(TAG, "Load resources successfully!");
                } else {
                    Logger.warn(TAG, "Failed to load resources");
                }
                // The load outcome is tracked for the file and asset routes, not for the local
                // path.
                new EventTracker(context).event("MainDictLoad").param("result", "" + dictLoaded).send();
            } catch (Exception e) {
                dictLoaded = false;
                if (isFileMode && keyboardConfig.hasDictFile()) {
                    GlobalLangHelper.INSTANCE.refreshAvailability(keyboardConfig);
                }
                Logger.error(TAG, "Failed to load resources:", e);
            } finally {
                // Both descriptors are closed whatever happened, and failures while closing are
                // ignored.
                if (descriptor != null) {
                    try {
                        descriptor.close();
                    } catch (Exception ignored) {
                    }
                }
                if (gramDescriptor != null) {
                    try {
                        gramDescriptor.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void setPredictEnabled(boolean enabled) {

    }

    /**
     * Adds the word to the type "2" user words; the native result is dropped and 0 returned.
     */
    @Override
    public int commitWord(String userWord) {
        nativeAddUserWord(userWord, "2");
        return 0;
    }

    /**
     * Chooses candidate i in native code and, if that works, returns the refreshed result count; a
     * busy engine, an unloaded dictionary or a failed choice gives 0.
     */
    @Override
    public int getCandidateScore(int i) {
        if (this.canPredict()) {
            return 0;
        }
        if (!dictLoaded) {
            return 0;
        }
        boolean successChoose = nativeChoose(i);
        if (successChoose) {
            this.prepareResults();
            return this.getResultsCount();
        }
        return 0;
    }

    @Override
    public String getComposition() {
        return null;
    }

    /**
     * Maps the native state to this interface's values: 0 and 2 become 1, 1 becomes 2, anything
     * else becomes 0; a busy or unloaded engine reports -1 without a native call.
     */
    @Override
    public int getState() {
        if (this.canPredict() || !dictLoaded) {
            return -1;
        }
        int state = nativeGetState();
        switch (state) {
            case 0:
            case 2:
                return 1;
            case 1:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Clears the native input history; skipped while busy.
     */
    @Override
    public void submit() {
        if (this.canPredict()) {
            return;
        }
        nativeClearHistory();
    }

    /**
     * In T9 mode, ASCII digits and both Arabic-Indic digit ranges are rejected before native
     * validation; otherwise native code decides whether the character is a valid input code.
     */
    @Override
    public boolean handleKeyEvent(int ascii, boolean isT9) {
        if (this.canPredict()) {
            return false;
        }
        String key = String.valueOf((char) ascii);
        if (isT9 && "0123456789\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u0660\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u06f0".contains(key)) {
            return false;
        }
        return nativeIsCodeValid(key);
    }

    @Override
    public void setCustomCode(int score) {

    }

    /**
     * The native add call runs while building the log argument, so it happens on every call;
     * results are then prepared and their count returned.
     */
    @Override
    public int getCandidateValue(int pos, int type) {
        Logger.debug(TAG, "nativeAddCustomWordFromCandidate" + nativeAddCustomWordFromCandidate(pos, "" + type));
        this.prepareResults();
        return this.getResultsCount();
    }

    /**
     * Sends code[0] with its keyCodeMap neighbours at zero penalty but prepares no results, so it
     * always returns 0; a busy engine makes no native call.
     */
    @Override
    public int processNeighbors(char[] code, short[] penalty, boolean isFull) {
        if (this.canPredict()) {
            return 0;
        }
        String input = String.valueOf(code[0]);
        char[] chars = (char[]) keyCodeMap.get(input);
        if (chars == null) {
            nativeProcess(input, new String[0], new int[]{});
            return 0;
        }
        String[] mapCode = new String[chars.length];
        for (int i = 0; i < chars.length; i++) {
            mapCode[i] = String.valueOf(chars[i]);
        }
        int[] mapPenalty = new int[chars.length];
        Arrays.fill(mapPenalty, 0);
        nativeProcess(input, mapCode, mapPenalty);
        return 0;
    }

    @Override
    public boolean hasSpecialState() {
        return false;
    }

    /**
     * Text is dropped before the main dictionary loads and while resetEngine is running.
     */
    @Override
    public void recordHistory(String text) {
        if (!dictLoaded) {
            return;
        }
        if (resetting) {
            return;
        }
        nativeAddHistory(text);
    }

    @Override
    public boolean hasPendingInput() {
        return false;
    }

    /**
     * Checks the language argument, not the current language; any language other than the three
     * flagged ones reads otherLoaded.
     */
    @Override
    public boolean containsWord(String language) {
        if ("arabic".equals(language)) {
            return arabicLoaded;
        } else if ("english".equals(language)) {
            return englishLoaded;
        } else if ("french".equals(language)) {
            return frenchLoaded;
        }
        return otherLoaded;
    }

    /**
     * Returns INVALID when the main dictionary is not loaded or the engine is busy; otherwise it
     * feeds the input without preparing results and returns 0.
     */
    @Override
    public int inputNeighbor(String code, String[] mapCodes, int[] penalty) {
        if (!dictLoaded || this.canPredict()) {
            return INVALID;
        }
        nativeProcess(code, mapCodes, penalty);
        return 0;
    }

    @Override
    public boolean validateKeys(char[] code, short[] keyCodes, double[] coords) {
        return false;
    }

    @Override
    public int getWordCount() {
        return -1;
    }

    @Override
    public String getInputText() {
        return null;
    }

    @Override
    public String peekText(int direction) {
        return null;
    }

    /**
     * Turns each character of result 1's correction string into a flag from the switch below, one
     * entry per character; "+*x" gives [2,1,0], and a busy engine or an empty string gives an
     * empty array.
     */
    @Override
    public int[] getCandidateIndexes() {
        if (this.canPredict()) {
            return new int[]{};
        }

        String bracketState = getWordAt(1);
        if (TextUtils.isEmpty(bracketState)) {
            return new int[]{};
        }

        int[] states = new int[bracketState.length()];
        for (int i = 0; i < bracketState.length(); i++) {
            String state = String.valueOf(bracketState.charAt(i));
            switch (state) {
                case "<":
                case ">":
                    states[i] = 8;
                    break;
                case "+":
                    states[i] = 2;
                    break;
                case "-":
                    states[i] = 4;
                    break;
                case "_":
                    states[i] = 32;
                    break;
                case "!":
                    states[i] = 16;
                    break;
                case "*":
                    states[i] = 1;
                    break;
                case "|":
                    states[i] = 64;
                    break;
                default:
                    states[i] = 0;
                    break;
            }
        }
        return states;
    }

    @Override
    public char[] getKeyChars() {
        return new char[0];
    }

    /**
     * Saves text into the extra dictionary of type maxCode unless a conversion is in progress; the
     * save runs while building the log argument, so it happens whatever the log level.
     */
    @Override
    public void setMappedText(String text, int maxCode) {
        if (!ConvertDictUtils.getInstance().isConverting()) {
            Logger.debug(TAG, "nativeSaveMoreDict" + nativeSaveMoreDict(text, "" + maxCode));
        }
    }

    @Override
    public void setMode(int i) {
    }

    /**
     * Marks the engine busy and queues resetEngine; busy stays set until onStart queues clearBusy,
     * and nothing happens before the main dictionary loads.
     */
    @Override
    public void release() {
        if (!dictLoaded) {
            return;
        }
        busy = true;
        EngineExecutor.getInstance().post(this::resetEngine);
    }

    /**
     * Returns the inverse of canPredict, so it is true whenever the engine is not busy.
     */
    @Override
    public boolean isEmpty() {
        return !this.canPredict();
    }

    @Override
    public String getCandidateText(int pos) {
        return nativeGetMoreDictWord(pos);
    }

    @Override
    public void reset() {
        if (this.canPredict()) {
            return;
        }
        nativeClear();
    }

    /**
     * Queues the key codes, rows and coordinates for native code and returns false without waiting
     * for the task.
     */
    @Override
    public boolean validateWords(String[] keys, int[] keyCords, double[] coords) {
        EngineExecutor.getInstance().execute(() -> setKeyboardPointsAsync(keys, keyCords, coords));
        return false;
    }

    /**
     * Reports whether native result pos is an emoji; false while busy.
     */
    @Override
    public boolean isCandidateFixed(int pos) {
        if (this.canPredict()) {
            return false;
        }
        return nativeIsNthResultEmoji(pos);
    }

    @Override
    public void mapKeys(short key, char[] values) {
        keyCodeMap.put(String.valueOf((char) key), values);
    }

    /**
     * Maps the current language to the native language code that loadResources sends first; any
     * name without a branch, arabicNodot included, gives 0.
     */
    @Override
    public int getSelection() {
        if ("english".equals(language)) {
            return 22;
        } else if ("arabic".equals(language)) {
            return 16;
        } else if ("french".equals(language)) {
            return 24;
        } else if ("global_turkey".equals(language)) {
            return 18;
        } else if ("global_arabic".equals(language)) {
            return 16;
        } else if ("french".equals(language)) {
            return 24;
        } else if ("global_persian".equals(language)) {
            return 21;
        } else if ("global_russian".equals(language)) {
            return 6;
        } else if ("global_spanish".equals(language)) {
            return 25;
        } else if ("global_italy".equals(language)) {
            return 26;
        } else if ("global_german".equals(language)) {
            return 27;
        } else if ("global_azerbaijan".equals(language)) {
            return 12;
        }
        return 0;
    }

    @Override
    public void setKeyMapping(short key, char[] values) {
    }

    /**
     * Returns 1 for a result that native code marks as corrected, otherwise 0, and 0 while busy.
     */
    @Override
    public int getCandidateOffset(int index) {
        if (this.canPredict()) {
            return 0;
        }
        if (nativeIsNthResultCorrected(index)) {
            return 1;
        }
        return 0;
    }

    /**
     * Interrupts a running native search and does nothing else.
     */
    @Override
    public void flushCommit() {
        nativeInterruptSearching();
    }

    /**
     * Loads the user dictionary from files/<language>.2bin, first running the native symbol check
     * once per stamp value; an exception is only logged and leaves userDictLoaded as it was.
     */
    @Override
    public void loadDictionary(Context context) {
        if (!dictLoaded) {
            return;
        }
        try {
            userDictPath = context.getFilesDir().getAbsolutePath() + "/" + this.language + BIN_SUFFIX;

            int currentIndex = 590;
            int checkIndex = PrefUtils.getInt(BaseApp.context, language + "checkUserDict", 0);
            if (checkIndex != currentIndex) {
                nativeCheckAndUpdateUserDictSymbol(userDictPath);
                PrefUtils.putInt(BaseApp.context, language + "checkUserDict", currentIndex);
            }
            userDictLoaded = nativeLoadUserDict(userDictPath);
        } catch (Exception e) {
            Logger.warn(TAG, "Failed to load DynamicDict " + e.getMessage());
        }
    }

    /**
     * Records word as history, then prepares and returns the fresh result count; returns 0 while
     * busy.
     */
    @Override
    public int getCodeOfWord(String word) {
        if (this.canPredict()) {
            return 0;
        }
        recordHistory(word);
        nativePrepareResults();
        return nativeGetResultsCount();
    }

    /**
     * Queues loadCustomDict with maxCode as its type and languageSelection as its score; nothing
     * is queued when prediction is off or a conversion is in progress.
     */
    @Override
    public void updateCode(int languageSelection, int maxCode) {
        if (!isLanguageSupported()) {
            return;
        }

        if (ConvertDictUtils.getInstance().isConverting()) {
            return;
        }
        EngineExecutor.getInstance().execute(() -> loadCustomDict(maxCode, languageSelection));
    }

    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * Only posts a ResourceLoadEvent on the default EventBus, from an EngineExecutor task.
     */
    @Override
    public void clearInputBuffer() {
        EngineExecutor.getInstance().execute(Engine::postResourceLoadEvent);
    }

    /**
     * Queues clearBusy on EngineExecutor; that task is the only place busy is cleared.
     */
    @Override
    public void onStart() {
        EngineExecutor.getInstance().execute(this::clearBusy);
    }

    @Override
    public boolean canPredict() {
        return this.busy;
    }

    /**
     * Passes the force-origin flag to native code once the main dictionary is loaded.
     */
    @Override
    public void setUnderline(boolean forceOrig) {
        if (!dictLoaded) {
            return;
        }
        nativeSetForceOrigin(forceOrig);
    }

    /**
     * Calls the native deep clear, unlike reset's plain clear; both are skipped while busy.
     */
    @Override
    public void clearAll() {
        if (this.canPredict()) {
            return;
        }
        nativeDeepClear();
    }

    /**
     * Returns the native string of valid codes, even while busy.
     */
    @Override
    public String getSpelling() {
        return nativeGetValidCodes();
    }

    /**
     * Native entry points in the libraries loaded by the static block; being static, they carry no
     * Engine reference, so whatever state they keep is not tied to any Engine object.
     */
    private static native boolean nativeLoadUserDict(String path);

    public static native boolean nativeIsOriginInputValid();

    public static native String nativeGetOriginWord();

    private static native boolean nativeLoadDict(String path);

    private static native boolean nativeLoadDictFd(int fd, long startOffset, long length);

    private static native boolean nativeLoadNgramDict(String path);

    private static native boolean nativeLoadNgramDictFd(int fd, long startOffset, long length);

    private static native boolean nativeLoadWord2EmojiFd(int fd, long startOffset, long length);

    private static native boolean nativeSetLstmOn(boolean lstmOn);

    private static native boolean nativeLoadLSTMCandidateResources(String nnModelName, String indexName);

    private static native boolean nativeAddHistory(String text);

    private static native int nativeCheckAndUpdateMoreDictSymbol(String mapFile, String limitCount, int mapId);

    private static native boolean nativeLoadMoreDict(String mapFile, String limitCount, int mapId);

    private static native int nativeCheckAndUpdateUserDictSymbol(String mapFile);

    private static native int nativeConvertUserDict(String userDictPath, String[] mmapPath, String[] downloadMmapPath, String downloadedPath);

    private static native int nativeConvertUserDictFd(int fd, long startOffset, long length, String oriPath, String[] mmapPath, String[] downloadMmapPath, String downloadedPath);

    private static native int nativeInitEngine();

    private static native int nativeSetLanguageCode(int code);

    private static native void nativeSetKeyboardUpperCase(int textMode);

    private static native boolean nativeSetKeyboardPoints(String[] paramArrayOfString, int[] paramArrayOfInt, double[] paramArrayOfDouble);

    private static native boolean nativeProcess(String mainKey, String[] mapCode, int[] mapPanelty);

    private static native boolean nativeClear();

    private static native boolean nativeSlideProcess(String code, String[] mapCode, int[] mapPenalty);

    private static native String nativeGetValidCodes();

    private static native int nativeGetState();

    private static native String nativeGetResult(int index);

    private static native String nativeGetResultCorrection(int index);

    private static native int nativeGetResultsCount();

    private static native int nativeSetCorrectFlag(int mainFlag, int tFlag);

    private static native boolean nativePrepareResults();

    private static native boolean nativePrepareSlideResults();

    private static native int nativeGetMoreDictWords(String paramString);

    private static native String nativeGetMoreDictWord(int paramInt);

    private static native boolean nativeIsInputWord();

    private static native boolean nativeChoose(int paramInt);

    private static native boolean nativeBack();

    private static native boolean nativeReset();

    private static native boolean nativeAddUserWord(String userWord, String paramInt2);

    private static native int nativeGetMainDictBackend();

    private static native boolean nativeSetMainDictBackend(int type);

    private static native boolean nativeLoadBPEModel(String fileName);

    private static native int nativeLoadLSTMModel(String indexPath, String indexName);

    private static native boolean nativeDeleteUserWord(String userWord, String paramInt2);

    private static native boolean nativeIsCodeValid(String paramString);

    private static native void nativeSetDictIndexFileName(String paramString);

    public static native boolean nativeSetForceOrigin(boolean on);

    private static native boolean nativeDeepClear();

    private static native boolean nativeSaveUserDict(String path);

    private static native boolean nativeSaveUserDictWithCut(String path);

    private static native boolean nativeSaveMoreDict(String fileName, String type);

    private static native void nativeInterruptSearching();

    private static native boolean nativeClearHistory();

    private static native boolean nativeIsNthResultCorrected(int index);

    private static native boolean nativeIsNthResultEmoji(int index);

    private static native boolean nativeAddCustomWordFromCandidate(int index, String custom);

}
