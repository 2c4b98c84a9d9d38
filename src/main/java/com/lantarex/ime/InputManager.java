/*
 * Keeps one process-wide front end between the keyboard UI and a pluggable InputEngine that turns
 * key presses into candidate words. A caller attaches an engine with switchEngine or setEngine,
 * then feeds keys through inputKey, inputKeys, inputCode or processKeys. It reads results back
 * through getCandidate and the candidate count, and a CandidateListener is told after each input
 * step. Most queries return a fixed default (null, "", 0, false or a negative number) when no
 * engine is attached. Key groups pass through KeyExpander before reaching the engine, and while
 * emoji search is on, the neighbor keys seen for each typed key are cached for updateEmojiSearch.
 */
package com.lantarex.ime;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.EventTracker;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.t9.T9Settings;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.util.CacheNameUtils;

import ime.arabickeyboard.ArabicKeyboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Only one instance exists, reached through getInstance, so its engine, candidate list and key
 * buffer are shared by every caller.
 */
public class InputManager {

    private static InputManager sInstance;
    /**
     * Candidate-list kinds: getCandidatesByType reads them, and updateImeCode and updateKeyCodes
     * push the same code or cache name to each of the three in turn.
     */
    public static final int TYPE_PRIMARY = 0;
    public static final int TYPE_SECONDARY = 1;
    public static final int TYPE_TERTIARY = 2;
    public static final int ORDER_FIRST = 0;
    public static final int ORDER_SECOND = 1;
    public static final int ORDER_THIRD = 2;
    /** The commit option of the correction settings: a space also commits the corrected word. */
    public static boolean extraOptionEnabled;
    /** Set once an engine has been attached and loaded its dictionary. */
    public static boolean initialized;
    /**
     * These flags are static and public, so they are shared by every caller. initPredictSettings
     * overwrites the English, Arabic and global prediction switches from preferences and mirrors
     * the English one into enPredictActive; the others keep their initial true in this class.
     */
    public static boolean enPredictEnabled = true;
    public static boolean arPredictEnabled = true;
    public static boolean autoCorrectEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean vibrateEnabled = true;
    public static boolean spellCheckEnabled = true;
    public static boolean enPredictActive = true;
    public static boolean globalPredictEnabled = true;
    /**
     * The candidate-producing input methods return early while this is null, so none of their keys
     * reach the engine until setListener has been called.
     */
    private CandidateListener listener;
    private InputEngine engine;
    /**
     * Last count returned by the engine from an input call, or the size of the local list after
     * addCandidates. getCandidate and getCandidateCode use it as their upper bound, and it can be
     * negative, as the -2 check in processKeys shows.
     */
    private int candidateCount;

    private EmojiSearchEngine emojiEngine;
    private boolean useFullKeyboard;
    /**
     * Extra words supplied through addCandidates. getCandidate serves them only on a full keyboard
     * outside the selecting state, and every other input path clears them.
     */
    private List<String> candidates = new ArrayList<>(32);
    /**
     * Collects the first expanded character of each processKeys call until a mode 3 or 4 call
     * sends or drops it.
     */
    private String processedKeys = "";

    /**
     * Keys collected by onKeysTyped; the next inputKey replays them before its own key.
     */
    private StringBuilder keyBuffer = new StringBuilder();

    private boolean emojiSearchActive = false;

    /**
     * Neighbor strings per main key, recorded only while emoji search is active and read back by
     * updateEmojiSearch.
     */
    private HashMap<String, String> neighborCache = new HashMap<>();
    private Context context;

    private InputManager(Context context) {
        // Keeps the application context because the single instance outlives any one caller.
        this.context = context.getApplicationContext();
        initPredictSettings();
    }

    private void initPredictSettings() {
        enPredictEnabled = PrefUtils.getBoolean(context, "IS_EN_PREDICT_OPEN", true);
        arPredictEnabled = PrefUtils.getBoolean(context, "IS_AR_PREDICT_OPEN", true);
        enPredictActive = enPredictEnabled;
        // The global switch is read without a context. When the key is absent, the default is
        // written back so the stored value exists from then on.
        globalPredictEnabled = PrefUtils.readBoolean("IS_GLOBAL_PREDICT_OPEN", true);
        if (!PrefUtils.contains("IS_GLOBAL_PREDICT_OPEN")) {
            PrefUtils.putBoolean("IS_GLOBAL_PREDICT_OPEN", globalPredictEnabled);
        }
    }

    /**
     * True only when a full keyboard is in use and addCandidates has left words in the local list.
     */
    private boolean hasCandidates() {
        return useFullKeyboard && !candidates.isEmpty();
    }

    private static void onEngineLoadStart() {
    }

    private static void onEngineLoadEnd() {
    }

    /**
     * Creates the instance on the first call; the context passed to later calls is ignored.
     */
    public static InputManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InputManager(context);
        }
        return sInstance;
    }

    /**
     * Reads through the engine's getWordAt and gives null, not an empty string, without an engine.
     * getWordAt in this class uses the engine's getCandidateText instead.
     */
    @Nullable
    public String getCandidateText(int index) {
        return engine != null ? engine.getWordAt(index) : null;
    }

    /**
     * The engine's prediction follows the keyboard type: it is on only for a full keyboard.
     */
    public void applyKeyboardMode() {
        if (engine != null) {
            engine.setPredictEnabled(useFullKeyboard);
        }
    }

    /**
     * Returns -1 for an index outside 0..candidateCount-1 or without an engine; for example, with
     * candidateCount 3, index 3 gives -1.
     */
    public int getCandidateCode(int index) {
        if (index < 0 || index >= candidateCount || engine == null) {
            return -1;
        }
        return engine.getCandidateCodeAt(index);
    }

    public void setKeyCodes(short key, char[] array) {
        if (engine != null) {
            engine.setKeyMapping(key, array);
        }
    }

    public char[] getKeyChars() {
        return engine != null ? engine.getKeyChars() : null;
    }

    public void setListener(CandidateListener listener) {
        this.listener = listener;
    }

    public int getCandidateCount() {
        return candidateCount;
    }

    public void addKeyMapping(short key, char[] codes) {
        if (engine != null) {
            engine.mapKeys(key, codes);
        }
    }

    public String getComposingText() {
        return engine != null ? engine.getInputText() : "";
    }

    public void removeKeyMapping(short key, char[] codes) {
        if (engine != null) {
            engine.removeKeyMapping(key, codes);
        }
    }

    public String getCurrentSpelling() {
        return engine != null ? engine.getSpelling() : "";
    }

    public void setUnderlineEnabled(boolean isUnderline) {
        if (engine != null) {
            engine.setUnderline(isUnderline);
        }
    }

    /**
     * Replaces the current input state with the given words. resetInput clears the engine and the
     * list first, then the filtered words become the local list and its size becomes the count.
     * The caller's list is modified in place.
     */
    public void addCandidates(List<String> results) {
        if (engine == null || listener == null) return;
        resetInput();

        // drop results that the engine already offers as candidates
        if (results.size() > 1 && !engine.isLocked()) {
            List<String> typed0 = getCandidatesByType(TYPE_PRIMARY);
            List<String> typed1 = getCandidatesByType(TYPE_SECONDARY);
            List<String> typed = new ArrayList<>();
            if (typed0 != null) {
                typed.addAll(typed0);
            }
            if (typed1 != null) {
                typed.addAll(typed1);
            }

            // Each result is compared after lowercasing and trimming, and the trimmed form is what
            // is kept. For example, results ["Hello", "hi "] with "hello" among the engine
            // candidates leave ["hi"]. If every result is dropped, the first one is kept unchanged
            // so the list never ends up empty.
            if (typed.size() > 0) {
                ArrayList<String> filtered = new ArrayList<>();
                for (int i = 0; i < results.size(); i++) {
                    String word = results.get(i).toLowerCase().trim();
                    if (!typed.contains(word)) {
                        filtered.add(word);
                    }
                }
                if (filtered.isEmpty()) {
                    filtered.add(results.get(0));
                }
                results.clear();
                results.addAll(filtered);
            }
        }

        // The listener is always told true here, even when the keyboard is not full and
        // getCandidate will ask the engine instead of this list.
        candidates.addAll(results);
        candidateCount = candidates.size();
        listener.onCandidatesReady(candidateCount, true);
    }

    public void setKeyboardConfig(KeyboardConfig keyboardConfig) {
        // Only records the keyboard type; the engine learns it through applyKeyboardMode.
        this.useFullKeyboard = keyboardConfig.isFullKeyboard();
    }

    public boolean hasEngine() {
        return engine != null;
    }

    /**
     * Marking the search active makes inputKey and inputKeys record neighbor keys for
     * updateEmojiSearch.
     */
    public void startEmojiSearch() {
        emojiEngine = EmojiSearchEngine.getInstance();
        emojiEngine.initialize();
        emojiEngine.startSearch();
        emojiSearchActive = true;
    }

    /**
     * Calls the engine directly, so an engine has to be attached first.
     */
    public void commitPending() {
        engine.flushCommit();
    }

    public boolean containsWord(String name) {
        return engine != null ? engine.containsWord(name) : false;
    }

    public boolean hasPendingInput() {
        return engine != null ? engine.hasPendingInput() : false;
    }

    public boolean handleKeyCode(int code) {
        return handleKey(code, false);
    }

    /**
     * Without an engine, the key is reported as not handled.
     */
    public boolean handleKey(int code, boolean isSlide) {
        return engine != null ? engine.handleKeyEvent(code, isSlide) : false;
    }

    public boolean isComposing() {
        return engine != null ? engine.isComposing() : false;
    }

    public boolean isFullKeyboard() {
        return useFullKeyboard;
    }

    public boolean canCommit() {
        return engine != null ? engine.canCommit() : false;
    }

    public boolean hasPrediction() {
        return engine != null ? engine.canPredict() : false;
    }

    public boolean isAutoCommit() {
        return engine != null ? engine.isLocked() : false;
    }

    public int getCandidateOffset(int index) {
        return engine != null ? engine.getCandidateOffset(index) : -1;
    }

    public boolean isCandidateFixed(int index) {
        return engine != null ? engine.isCandidateFixed(index) : false;
    }

    /**
     * Engine state 2 is treated as the selecting state. In that state getCandidate always asks the
     * engine and isCandidateValid returns false.
     */
    public boolean isSelecting() {
        return engine != null && engine.getState() == 2;
    }

    /**
     * Sends one key group to the engine in a single call. The first code becomes a one-character
     * prefix (empty when codes is empty), the keys are expanded by KeyExpander, and the sub keys
     * are appended with code 0. Mode 3 or 4 also reports the count to onCursorMoved, and a count
     * of -2 there sends a tracking event carrying the keys collected since the last such call.
     * Returns the engine's count, or the previous count when no engine or listener is set.
     */
    public int processKeys(int[] codes, char[] keys, int mode, List<Character> subKeys) {
        if (engine == null || listener == null) return candidateCount;
        String prefix = codes.length > 0 ? String.valueOf((char) codes[0]) : "";
        Pair<String, short[]> expanded = KeyExpander.expandKeys(String.valueOf(keys));
        Pair<String, short[]> result = appendSubKeys(expanded, subKeys);
        // The expanded string and its codes stay parallel, with one code per character.
        candidateCount = engine.processInput(prefix, result.first.toCharArray(), result.second, mode);
        candidates.clear();
        if (!TextUtils.isEmpty(result.first) && result.first.length() > 0) {
            processedKeys = processedKeys + result.first.charAt(0);
        }
        if (mode == 3 || mode == 4) {
            listener.onCursorMoved(candidateCount);
            if (candidateCount == -2) {
                new EventTracker(BaseApp.context).setEvent("vov_error").addParam("lineProcessKey", processedKeys).send();
            }
            // Reset after each mode 3 or 4 call, so the event covers only the keys since the
            // previous one.
            processedKeys = "";
        }
        return candidateCount;
    }

    public List<String> getCandidatesByType(int type) {
        return engine != null ? engine.getCandidatesOfType(type) : null;
    }

    public void appendText(char[] chars) {
        if (engine != null) {
            engine.appendChars(chars);
        }
    }

    /**
     * Code 13 is replaced by 16 while French is enabled in EnFrCorrector; updateKeyCodes applies
     * the same rule.
     */
    public void updateImeCode(int curImeCode) {
        if (engine == null) return;
        if (curImeCode == 13 && EnFrCorrector.getInstance().isFrenchEnabled()) {
            curImeCode = 16;
        }
        engine.updateCode(curImeCode, TYPE_PRIMARY);
        engine.updateCode(curImeCode, TYPE_SECONDARY);
        engine.updateCode(curImeCode, TYPE_TERTIARY);
    }

    public void commitText(String text) {
        if (engine == null || TextUtils.isEmpty(text)) return;
        engine.commitWord(text);
    }

    public void refreshEngine() {
        if (engine != null) {
            engine.onStart();
        }
    }

    /**
     * Only the Enter key code submits; other codes are ignored.
     */
    public void onEnterKey(int code) {
        if (code == KeyEvent.KEYCODE_ENTER) {
            submitInput();
        }
    }

    public void clearInput() {
        if (engine != null) {
            engine.clearInputBuffer();
        }
    }

    public void recordHistory(String history) {
        if (engine != null) {
            engine.recordHistory(history);
        }
    }

    /**
     * Replaces the engine with the one for the layout named after imeCode. Steps run in this
     * order: the old engine is reset and released, the new one gets its configuration and then its
     * dictionary, the code is applied to all three candidate types before onStart, and custom code
     * 2 is set last. Unlike setEngine, it leaves the keyboard type unchanged and sets initialized.
     */
    public void switchEngine(int imeCode) {
        releaseEngine();
        EngineExecutor.getInstance().execute(() -> onEngineLoadStart());
        engine = Engine.getInstance(ArabicKeyboardHelper.getLayoutNameForCode(imeCode));
        // Only the context is passed here; no keyboard config is given.
        engine.attachConfig(context, null);
        engine.loadDictionary(context);
        updateImeCode(imeCode);
        refreshEngine();
        initialized = true;
        EngineExecutor.getInstance().execute(() -> onEngineLoadEnd());
        setCustomCode(2);
    }

    public boolean isPredicting() {
        return engine != null ? engine.hasSpecialState() : false;
    }

    public int getCandidateValue(int index, int type) {
        return engine != null ? engine.getCandidateValue(index, type) : 0;
    }

    public boolean isCandidateValid(int index) {
        if (engine == null || engine.getState() == 2) return false;
        return engine.isValidIndex(index);
    }

    public void updateCandidate(String word, int offset) {
        if (engine == null || listener == null) return;
        // On a full keyboard with local candidates, or with a MappingEngine, the count comes from
        // the word itself; otherwise it comes from the candidate score at offset. hasCandidates is
        // checked before the list is cleared.
        if (hasCandidates() || (useFullKeyboard && engine instanceof MappingEngine)) {
            candidateCount = engine.getCodeOfWord(word);
        } else {
            candidateCount = engine.getCandidateScore(offset);
        }
        candidates.clear();
        listener.onCandidateUpdated(candidateCount, word);
    }

    /**
     * Keeps the original codes in front and appends each sub key to the string with code 0. For
     * example, ("ab", [0,15]) with sub keys [c] gives ("abc", [0,15,0]). An empty sub-key list
     * returns the same pair object.
     */
    public Pair<String, short[]> appendSubKeys(Pair<String, short[]> pair, List<Character> subKeys) {
        if (subKeys.isEmpty()) return pair;
        int size = subKeys.size();
        String word = pair.first;
        short[] values = new short[pair.second.length + subKeys.size()];
        for (int i = 0; i < pair.second.length; i++) {
            values[i] = pair.second[i];
        }
        for (int i = 0; i < size; i++) {
            word = word + subKeys.get(i);
            values[pair.second.length + i] = 0;
        }
        return new Pair<>(word, values);
    }

    public void updateEmojiSearch(String key) {
        if (emojiEngine == null) return;
        // Uses the neighbors cached for this key; with none cached, only the key's own expansion
        // is used.
        Pair<String[], int[]> result = KeyExpander.buildNeighborKeys(key, neighborCache.get(key));
        emojiEngine.appendKey(key, result.first, result.second);
        emojiEngine.search();
    }

    public void resetEngine() {
        if (engine != null) {
            engine.reloadDictionary();
        }
    }

    /**
     * When keys are buffered from onKeysTyped, the buffer plus main is split into one-character
     * groups and sent through inputKeys, and neighbors is ignored. For example, buffer "ab" with
     * main "c" sends ["a","b","c"]. Otherwise main goes to the engine with its expanded neighbors
     * (none when neighbors is null), and the listener gets the count.
     */
    public void inputKey(String main, @Nullable String neighbors) {
        if (engine == null || listener == null) return;
        if (keyBuffer.length() != 0) {
            String text = keyBuffer.toString() + main;
            clearKeyBuffer();
            List<String> keys = new ArrayList<>();
            for (int i = 0; i < text.length(); i++) {
                keys.add(String.valueOf(text.charAt(i)));
            }
            keyBuffer.setLength(0);
            inputKeys(keys);
        } else {
            if (neighbors == null) {
                Pair<String[], int[]> empty = KeyExpander.emptyNeighbors(main);
                candidateCount = engine.inputWithNeighbors(main, empty.first, empty.second);
            } else {
                if (emojiSearchActive) {
                    neighborCache.put(main, neighbors);
                }
                Pair<String[], int[]> result = KeyExpander.buildNeighborKeys(main, neighbors);
                candidateCount = engine.inputWithNeighbors(main, result.first, result.second);
            }
            // hasCandidates is read before the list is cleared, so it reflects words added by
            // addCandidates.
            boolean hasCand = hasCandidates();
            candidates.clear();
            listener.onCandidatesReady(candidateCount, hasCand);
        }
    }

    public void clearEmojiSearch() {
        if (emojiEngine != null) {
            emojiEngine.clear();
        }
    }

    public void inputCode(int code) {
        if (engine == null || listener == null) return;
        // Sends one character with a single zero code, not deferred; the listener is always told
        // there are no local candidates.
        candidateCount = engine.processChars(new char[]{(char) code}, new short[1], false);
        candidates.clear();
        listener.onCandidatesReady(candidateCount, false);
    }

    public void commitAll() {
        if (engine != null) {
            engine.clearAll();
        }
    }

    /**
     * Resets the input, then feeds each group in order. Earlier groups use the neighbor-only
     * calls, only the last group is finished with the full call (processChars or
     * inputWithNeighbors), and only the last result becomes the count. With T9 enabled, only the
     * first character of each group is used. An empty list leaves the count at 0, which is still
     * reported to the listener; each group has to be non-empty because its first character is
     * read.
     */
    public void inputKeys(List<String> keys) {
        if (engine == null || listener == null || keys == null) return;
        resetInput();
        int count = keys.size();
        int result = 0;
        for (int i = 0; i < count; i++) {
            String keyGroup = keys.get(i);
            if (T9Settings.getInstance().isEnabled()) {
                if (i == count - 1) {
                    result = engine.processChars(new char[]{keyGroup.charAt(0)}, new short[1], false);
                } else {
                    result = engine.processNeighbors(new char[]{keyGroup.charAt(0)}, new short[1], false);
                }
            } else {
                // first char is the pressed key, the rest are its neighbors
                String main = String.valueOf(keyGroup.charAt(0));
                String neighbors = keyGroup.substring(1);
                if (emojiSearchActive) {
                    neighborCache.put(main, neighbors);
                }
                Pair<String[], int[]> neighborKeys = KeyExpander.buildNeighborKeys(main, neighbors);
                if (i == count - 1) {
                    result = engine.inputWithNeighbors(main, neighborKeys.first, neighborKeys.second);
                } else {
                    result = engine.inputNeighbor(main, neighborKeys.first, neighborKeys.second);
                }
            }
        }
        candidateCount = result;
        candidates.clear();
        listener.onSelectionChanged(candidateCount);
    }

    public void insertText(String text) {
        if (engine != null && !TextUtils.isEmpty(text)) {
            engine.getWordIndex(text);
        }
    }

    /**
     * A backspace string removes the last buffered key; any other string, even one of several
     * characters, is appended whole. The listener always gets the full buffer afterwards.
     */
    public void onKeysTyped(String keys) {
        if ("\b".equals(keys)) {
            if (keyBuffer.length() > 0) {
                keyBuffer.deleteCharAt(keyBuffer.length() - 1);
            } else {
                keyBuffer.setLength(0);
            }
        } else {
            keyBuffer.append(keys);
        }
        CandidateListener l = listener;
        if (l != null) {
            l.onComposingChanged(keyBuffer.toString());
        }
    }

    public int[] getCandidateIndexes() {
        return engine != null ? engine.getCandidateIndexes() : null;
    }

    /**
     * Leaves emoji search inactive and drops the cached neighbors, so later keys are no longer
     * recorded.
     */
    public void resetEmojiSearch() {
        if (emojiEngine != null) {
            emojiEngine.reset();
        }
        emojiSearchActive = false;
        neighborCache.clear();
    }

    public int getCursorPosition() {
        return engine != null ? engine.getCursorPosition() : 0;
    }

    /**
     * Resets before releasing so that engine input and emoji search are cleared. Afterwards every
     * delegating method returns its no-engine default.
     */
    public void releaseEngine() {
        resetInput();
        if (engine != null) {
            engine.release();
        }
        engine = null;
    }

    public String getWordAt(int index) {
        return engine != null ? engine.getCandidateText(index) : "";
    }

    /**
     * Clears engine input, emoji search, the local list, the count and the key buffer together;
     * addCandidates, inputKeys and releaseEngine start with this.
     */
    public void resetInput() {
        if (engine != null) {
            engine.reset();
        }
        if (emojiEngine != null) {
            emojiEngine.clear();
        }
        candidates.clear();
        candidateCount = 0;
        clearKeyBuffer();
    }

    public String getEmojiAt(int index) {
        return emojiEngine != null ? emojiEngine.getEmoji(index) : "";
    }

    public void submitInput() {
        if (engine != null) {
            engine.submit();
        }
    }

    public int getEmojiCount() {
        return emojiEngine != null ? emojiEngine.getCount() : 0;
    }

    public void clearKeyBuffer() {
        keyBuffer.setLength(0);
    }

    public int getSelectionIndex() {
        return engine != null ? engine.getSelection() : -1;
    }

    /**
     * Gives each candidate type the cache name derived from the code and that type, after the same
     * French remapping as updateImeCode.
     */
    public void updateKeyCodes(int curImeCode) {
        if (engine == null) return;
        if (curImeCode == 13 && EnFrCorrector.getInstance().isFrenchEnabled()) {
            curImeCode = 16;
        }
        engine.setMappedText(CacheNameUtils.getCacheName(curImeCode, TYPE_PRIMARY), TYPE_PRIMARY);
        engine.setMappedText(CacheNameUtils.getCacheName(curImeCode, TYPE_SECONDARY), TYPE_SECONDARY);
        engine.setMappedText(CacheNameUtils.getCacheName(curImeCode, TYPE_TERTIARY), TYPE_TERTIARY);
    }

    public int getEngineState() {
        return engine != null ? engine.getState() : 0;
    }

    /**
     * Like commitPending, this calls the engine without checking that one is attached.
     */
    public void finishInput() {
        engine.finishEngine();
    }

    public void setCustomCode(int customCode) {
        if (engine != null) {
            engine.setCustomCode(customCode);
        }
    }

    public String getComposition() {
        return engine != null ? engine.getComposition() : "";
    }

    /**
     * Installs an engine built by the caller. The previous engine is released, the keyboard type
     * is taken from keyboardConfig, and the engine initializes with that config. initialized and
     * the input code are not touched here.
     */
    public void setEngine(InputEngine engine, KeyboardConfig keyboardConfig) {
        releaseEngine();
        this.useFullKeyboard = keyboardConfig.isFullKeyboard();
        this.engine = engine;
        engine.initialize(context, keyboardConfig);
    }

    public String getKeyBufferText() {
        return keyBuffer.toString();
    }

    public void setMode(int mode) {
        if (engine != null) {
            engine.setMode(mode);
        }
    }

    /**
     * -999 marks the no-engine case.
     */
    public int getStatusCode() {
        return engine != null ? engine.getStatus() : -999;
    }

    public boolean validateKeys(char[] text, short[] values, double[] xList) {
        return engine != null ? engine.validateKeys(text, values, xList) : false;
    }

    public String peekText(int offset) {
        return engine != null ? engine.peekText(offset) : "";
    }

    public boolean validateWords(String[] words, int[] values, double[] xList) {
        return engine != null ? engine.validateWords(words, values, xList) : false;
    }

    /**
     * Valid indexes are 0..candidateCount-1. On a full keyboard outside state 2, an index covered
     * by the local list is served from it; anything else comes from the engine. For example, with
     * local list ["a","b"] and count 2, index 1 gives "b".
     */
    public String getCandidate(int index) {
        if (index >= 0 && index < candidateCount && engine != null) {
            if (useFullKeyboard && !isSelecting() && index < candidates.size()) {
                return candidates.get(index);
            }
            return engine.getCandidateWord(index);
        }
        return null;
    }

    public void setCandidateMode(int mode) {
        if (engine != null) {
            engine.setTextMode(mode);
        }
    }

    /**
     * The operations the manager delegates to; the int returned by input calls is taken as the new
     * candidate count.
     */
    public interface InputEngine {

        void finishEngine();

        int processChars(char[] keys, short[] codes, boolean defer);

        void appendChars(char[] chars);

        void clearCache();

        void setTextMode(int mode);

        boolean isValidIndex(int index);

        void reloadDictionary();

        int inputWithNeighbors(String main, String[] neighbors, int[] codes);

        int getCandidateCodeAt(int index);

        boolean isComposing();

        List<String> getCandidatesOfType(int type);

        int processInput(String cache, char[] keys, short[] codes, int mode);

        void initialize(Context context, KeyboardConfig config);

        int getStatus();

        void clearInputBuffer();

        void mapKeys(short key, char[] codes);

        int getSelection();

        void flushCommit();

        void loadDictionary(Context context);

        void clearAll();

        int getCodeOfWord(String text);

        void setKeyMapping(short key, char[] codes);

        void setUnderline(boolean enabled);

        String getSpelling();

        void onStart();

        boolean canPredict();

        void updateCode(int code, int type);

        String getCandidateWord(int index);

        boolean canCommit();

        void removeKeyMapping(short key, char[] codes);

        void setAutoCapitalize(boolean autoCapitalize);

        boolean isLocked();

        int getCursorPosition();

        int getWordIndex(String text);

        void attachConfig(Context context, KeyboardConfig config);

        void setPredictEnabled(boolean enabled);

        int commitWord(String text);

        int getCandidateScore(int index);

        String getComposition();

        int getCandidateOffset(int index);

        void submit();

        boolean handleKeyEvent(int code, boolean defer);

        void setCustomCode(int code);

        boolean containsWord(String text);

        int inputNeighbor(String main, String[] neighbors, int[] codes);

        boolean validateKeys(char[] keys, short[] codes, double[] positions);

        int getWordCount();

        String getInputText();

        String peekText(int count);

        int[] getCandidateIndexes();

        char[] getKeyChars();

        void setMappedText(String text, int type);

        void setMode(int mode);

        void release();

        String getWordAt(int index);

        boolean isEmpty();

        String getCandidateText(int index);

        void reset();

        boolean validateWords(String[] words, int[] codes, double[] positions);

        boolean isCandidateFixed(int index);

        int getCandidateValue(int index, int type);

        int processNeighbors(char[] keys, short[] codes, boolean defer);

        boolean hasSpecialState();

        void recordHistory(String text);

        boolean hasPendingInput();

        int getErrorCode();

        int getState();
    }

    /**
     * onCandidatesReady fires after addCandidates, inputKey and inputCode; onCandidateUpdated
     * after updateCandidate; onSelectionChanged after inputKeys; onComposingChanged after
     * onKeysTyped; and onCursorMoved after processKeys in mode 3 or 4.
     */
    public interface CandidateListener {
        void onCandidatesReady(int count, boolean hasCandidates);

        void onCandidateUpdated(int count, String word);

        void onSelectionChanged(int count);

        void onComposingChanged(String composing);

        void onCursorMoved(int cursor);
    }
}
