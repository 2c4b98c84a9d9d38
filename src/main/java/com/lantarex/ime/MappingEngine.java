/*
 * Wraps a native input-method engine for Korean and Chinese input as a lazily created singleton
 * whose static korean flag, set by getInstance, decides which dictionaries load and how keys are
 * passed to the native side. initialize sets loading and queues loadDictionaries on
 * EngineExecutor, which loads the bundled mapping, cube and symbol-table dictionaries and then
 * that language's user dictionaries. While loading is true, canPredict reports true and the
 * methods that check it return neutral values instead of touching native state. Key input goes
 * through inputWithNeighbors or processChars into processKeys, then nativePrepareResults, and
 * candidates are read back by index. release sets loading and queues resetEngine, which saves the
 * last loaded language's user dictionary through temp files before resetting native state; loading
 * stays set until onStart queues clearLoading.
 */
package com.lantarex.ime;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.text.TextUtils;

import com.lorrelix.api.model.ResourceLoadEvent;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.FileUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.keyboard.config.KeyboardConfig;
import com.lorrelix.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Many InputEngine methods here are empty or return fixed values; the ones that do work call into
 * the native library and first check canPredict.
 */
public class MappingEngine implements InputManager.InputEngine {
    private static final String TAG = "MappingEngine";
    /**
     * These status values are compared against nativeGetEngineStatus in canCommit, getState,
     * inputWithNeighbors and processKeys.
     */
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_BUSY = 2;
    private static final int STATUS_INVALID = -2;
    /**
     * These names feed userDictPath and deleteUserDicts, so each user dictionary lives at the
     * files directory plus name plus USER_DICT_SUFFIX, with an optional ".index" companion.
     */
    public static final String KOREAN_MAPPING_NAME = "korean_mapping";
    public static final String KOREAN_CUBE_NAME = "korean_cube";
    public static final String CHINESE_MAPPING_NAME = "chinese_mapping";
    public static final String CHINESE_CUBE_NAME = "chinese_cube";
    public static final String USER_DICT_SUFFIX = "_user.bin";
    /**
     * Appended to user-dictionary paths in saveUserDict, so a save lands first in files such as
     * korean_mapping_user.bin.temp before being renamed into place.
     */
    private static final String TEMP_SUFFIX = ".temp";

    /**
     * Created on the first getInstance call and never cleared, so every caller shares one native
     * engine.
     */
    private static MappingEngine instance;

    /**
     * Consecutive user-dictionary load failures per language; they live on the singleton and so
     * persist across repeated loadDictionaries runs until a deletion resets them to zero.
     */
    private int koreanLoadFailures = 0;
    private int chineseLoadFailures = 0;

    /**
     * Static and rewritten by every getInstance call, so it reflects the most recent caller's
     * argument, not necessarily the language that is currently loaded.
     */
    private static boolean korean;
    /**
     * Records which language's user dictionary is in native memory, so resetEngine saves to the
     * right files even if korean changed after loading.
     */
    private static boolean lastLoadedKorean;

    /**
     * Volatile because loadDictionaries and resetEngine write these on the EngineExecutor thread
     * while input methods read them on the caller's thread.
     */
    private volatile boolean loading;
    private volatile boolean initialized;
    private volatile boolean dictLoaded;
    private volatile boolean userDictLoaded;

    /**
     * Remembers whether the temporary correction flag is in the 'T' mode, so restoreCorrectFlag
     * only resets it when needed.
     */
    private boolean specialCorrection;

    /**
     * Private so that getInstance is the only way in; nativeInitEngine runs once per process and
     * its returned status is ignored.
     */
    private MappingEngine() {
        nativeInitEngine();
    }

    private native static int nativeInitEngine();

    /**
     * The Fd variants take a file descriptor plus start offset and length, which lets them read a
     * dictionary that sits inside the APK at that offset.
     */
    private native static boolean nativeLoadCubeDictSymbolTableFd(int fd, long offset, long length);

    private native static boolean nativeLoadMappingDictFd(int fd, long offset, long length);

    private native static boolean nativeLoadCubeDictFd(int fd, long offset, long length);

    /**
     * Fed by setKeyPoints, which converts the caller's char and short arrays to the String and int
     * arrays this signature needs.
     */
    private native static boolean nativeSetKeyboardPoints(String[] keys, int[] x, double[] y);

    private native static boolean nativeIsKeyValid(String key);

    /**
     * contents and distances are parallel arrays: the n-th distance belongs to the n-th candidate
     * string, and key is the main key.
     */
    private native static boolean nativeProcess(String key, String[] contents, int[] distances);

    private native static boolean nativeSlideProcess(String key, String[] contents, int[] distances);

    private native static boolean nativeBack();

    private native static boolean nativeChoose(int index);

    private native static boolean nativeChoosePinyin(int index);

    private native static int nativeGetTraceBackChoosenLength();

    private native static String nativeGetResultCorrection(int index);

    private native static String nativeGetTraceBackResult();

    private native static int nativeGetSentenceWordCount();

    private native static String nativeGetResult(int index);

    private native static String nativeGetResultPhoneticSymbolPinyin(int index);

    private native static String nativeGetResultOriginPinyin(int index);

    private native static boolean nativeIsInputWord();

    private native static String nativeGetLastResult();

    private native static String nativeGetUnicodePinyins(char key);

    private native static String nativeGetAvailablePinyin(int index);

    private native static int nativeGetAvailablePinyinsCount();

    private native static int nativeConvertFd(
            int srcFd,
            long srcOffset,
            long srcLength,
            String srcMode,
            int dstFd,
            long dstOffset,
            long dstLength,
            String dstMode,
            int destination,
            long encryptFd,
            long toleranceFd,
            String mappingIndexFileName,
            String cubeIndexFileName,
            String outputDataFileName
    );

    private native static int nativeConvert(
            String sourceMode,
            String mappingFile,
            String cubeFile,
            String symbolTableFile,
            String destination,
            String encryptFile,
            String toleranceFile,
            String outputDataFile
    );

    private native static boolean nativeAdjustSymbolTable(
            String srcSymbolTableFile, String dstSymbolTableFile, String outputSymbolTableFile
    );

    private native static boolean nativeAdjustSymbolTableFd(
            String mappingIndexFileName, String cubeIndexFileName, int fd, long offset, long length
    );

    private native static boolean nativeDeepClear();

    private native static int nativeGetEngineStatus();

    private native static boolean nativeSetMode(int mode);

    private native static void nativeSetMappingIndexFileName(String name);

    private native static void nativeSetCubeIndexFileName(String name);

    private native static int nativeRebuildUserDict(String mappingFile, String cubeFile);

    private native static boolean nativeReset();

    private native static boolean nativeClear();

    private native static boolean nativeClearHistory();

    private native static boolean nativePrepareResults();

    private native static boolean nativePrepareSlideResults();

    private native static int nativeGetResultsCount();

    private native static int nativeGetWordPredict(String word);

    private native static String nativeGetSegmentation(String text);

    private native static boolean nativeResultNotExact(int index);

    private native static boolean nativeFixUserDict(String mappingFile, String cubeFile);

    private native static boolean nativeLoadMappingDict(String file);

    private native static boolean nativeLoadCubeDict(String file);

    private native static boolean nativeLoadCubeDictSymbolTable(String file);

    public native static boolean nativeLoadEnglishNGramDict(String file);

    public native static boolean nativeLoadEnglishNGramDictFd(int fd, long offset, long length);

    public native static boolean nativeLoadEnglish1GramDict(String file);

    public native static boolean nativeLoadEnglish1GramDictFd(int fd, long offset, long length);

    public native static void nativeSetEnglishIndexFileName(String name);

    public native static boolean nativeLoadEmojiDict(String file);

    public native static boolean nativeIsResultEmoji(int index);

    public native static boolean nativeLoadEmojiDictFd(int fd, long offset, long length);

    private native static boolean nativeLoadUserMappingDict(String file);

    private native static boolean nativeLoadUserCubeDict(String file);

    private native static boolean nativeLoadUserMappingDictTwoFiles(String file);

    private native static boolean nativeLoadUserCubeDictTwoFiles(String file);

    private native static boolean nativeSaveUserMappingDict(String file);

    private native static boolean nativeSaveUserCubeDict(String file);

    private static native String nativeGetHwrResult(int index);

    private static native int nativeAdjustHwrResults(String[] result, float[] distanceRate);

    private static native int nativeSetCorrectFlagTemporarily(int flag1, int flag2);

    private static native int nativeSetCorrectFlag(int flag1, int flag2);

    private static native boolean nativeSaveUserDictWithCut(String mapPath, String cubePath);

    private static native boolean nativeLoadWeights(String file);

    private static native boolean nativeLoadWeightsFd(int fd, long offset, long length);


    static {
        // Runs before the constructor, so both libraries are loaded before nativeInitEngine or any
        // other native call; fst is loaded ahead of ime_mapping.
        System.loadLibrary("fst");
        System.loadLibrary("ime_mapping");
    }

    /**
     * True only when the native status equals STATUS_READY; any other code, including STATUS_BUSY,
     * counts as not ready.
     */
    private boolean isEngineReady() {
        return nativeGetEngineStatus() == STATUS_READY;
    }

    /**
     * Queued by onStart; this is the only place loading is cleared, so canPredict stays true after
     * initialize or release until onStart runs.
     */
    private void clearLoading() {
        loading = false;
    }

    /**
     * Posted from the executor thread when clearInputBuffer is called; subscribers receive an
     * empty ResourceLoadEvent.
     */
    private static void postResourceLoadEvent() {
        EventBus.getDefault().post(new ResourceLoadEvent());
    }

    /**
     * Runs on the executor thread queued by initialize: the Korean branch reads bundled assets by
     * descriptor, the Chinese branch reads files from the dictionary directory, and both then load
     * user dictionaries only when all three base dictionaries loaded.
     */
    private void loadDictionaries(Context context, final KeyboardConfig config) {
        if (korean) {
            AssetFileDescriptor mappingFd = null;
            AssetFileDescriptor cubeFd = null;
            AssetFileDescriptor symbolFd = null;
            try {
                // openFd only works for assets stored uncompressed in the APK; a failure throws,
                // the catch below swallows it, and initialized stays false.
                mappingFd = context.getAssets().openFd("kore_mapping.png");
                cubeFd = context.getAssets().openFd("kore_cube.png");
                symbolFd = context.getAssets().openFd("kore_symbol.png");
                File rootFile = new File(context.getFilesDir(), "mapping");
                // When the stored BUFFER_VERSION is anything but 1, it is set to 1 and the whole
                // mapping directory is deleted, so the index files built under it start from
                // scratch once per version change.
                int version = PrefUtils.getInt(context, "BUFFER_VERSION", 0);
                if (version != 1) {
                    PrefUtils.putInt(context, "BUFFER_VERSION", 1);
                    if (rootFile.exists()) {
                        FileUtils.deleteFile(rootFile);
                    }
                }

                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }

                // These paths are handed to the native side as index file names before the base
                // dictionaries are loaded; the directory was created just above.
                String mappingFile = rootFile.getAbsolutePath() + File.separator + "korea_map";
                String cubeFile = rootFile.getAbsolutePath() + File.separator + "korea_cube";

                nativeSetMappingIndexFileName(mappingFile);
                nativeSetCubeIndexFileName(cubeFile);
                // The symbol table is loaded before the mapping and cube dictionaries in both
                // branches; all three results must be true for dictLoaded.
                boolean r3 = nativeLoadCubeDictSymbolTableFd(symbolFd.getParcelFileDescriptor().getFd(), symbolFd.getStartOffset(), symbolFd.getLength());
                boolean r1 = nativeLoadMappingDictFd(mappingFd.getParcelFileDescriptor().getFd(), mappingFd.getStartOffset(), mappingFd.getLength());
                boolean r2 = nativeLoadCubeDictFd(cubeFd.getParcelFileDescriptor().getFd(), cubeFd.getStartOffset(), cubeFd.getLength());
                dictLoaded = r1 && r2 && r3;
                if (dictLoaded) {
                    String userMappingFile = userDictPath(KOREAN_MAPPING_NAME);
                    String userCubeFile = userDictPath(KOREAN_CUBE_NAME);
                    File mapIndexFile = new File(userMappingFile + ".index");
                    File cubeIndexFile = new File(userCubeFile + ".index");
                    boolean r4, r5;
                    // Both ".index" companions must exist for the two-file loaders; if either is
                    // missing the single-file loaders read the plain _user.bin files instead.
                    if (mapIndexFile.exists() && cubeIndexFile.exists()) {
                        r4 = nativeLoadUserMappingDictTwoFiles(userMappingFile);
                        r5 = nativeLoadUserCubeDictTwoFiles(userCubeFile);
                    } else {
                        r4 = nativeLoadUserMappingDict(userMappingFile);
                        r5 = nativeLoadUserCubeDict(userCubeFile);
                    }
                    userDictLoaded = r4 && r5;

                    // Example: the first failed load only sets the counter to 1; a second failure
                    // deletes the user files if either is empty or absent; a fourth failure
                    // deletes them regardless, and the counter then restarts at 0.
                    if (!(r4 && r5)) {
                        koreanLoadFailures++;
                        if (koreanLoadFailures >= 4 || (koreanLoadFailures > 1 && isDictEmpty(userMappingFile, userCubeFile))) {
                            deleteUserDicts(true);
                            koreanLoadFailures = 0;
                        }
                    }
                }
                // initialized and lastLoadedKorean are set only when nothing above threw; the
                // catch takes Throwable, so native link errors are swallowed too and leave both
                // unchanged.
                initialized = true;
                lastLoadedKorean = true;
            } catch (Throwable ignored) {
            } finally {
                // Each descriptor is closed separately in its own try, so a failure closing one
                // does not skip closing the others, and a null one from a failed openFd is
                // skipped.
                if (mappingFd != null) {
                    try {
                        mappingFd.close();
                    } catch (Exception ignored) {
                    }
                }
                if (cubeFd != null) {
                    try {
                        cubeFd.close();
                    } catch (Exception ignored) {
                    }
                }
                if (symbolFd != null) {
                    try {
                        symbolFd.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Runs after the try whether or not loading succeeded, setting the permanent
            // correction flags to the fixed value 83 for both arguments.
            nativeSetCorrectFlag(83, 83);
        } else {
            try {
                // The Chinese index files live under global_chinesemapping, separate from the
                // Korean mapping directory and not subject to the BUFFER_VERSION wipe.
                File rootFile = new File(context.getFilesDir(), "global_chinesemapping");
                if (!rootFile.exists()) {
                    rootFile.mkdirs();
                }
                // Applies any pending online update before the native loads, so files unzipped
                // into the dictionary directory are the ones loaded next.
                clearOnlineUpdate(true);
                String mappingFile = rootFile.getAbsolutePath() + File.separator + "chinese_map";
                String cubeFile = rootFile.getAbsolutePath() + File.separator + "chinese_cube";
                nativeSetMappingIndexFileName(mappingFile);
                nativeSetCubeIndexFileName(cubeFile);
                // The three .bin files must already exist in the dictionary directory; if a load
                // returns false, dictLoaded stays false and user dictionaries are skipped.
                File sourceDir = com.lorrelix.baselibrary.utils.FileUtils.getDictDir(BaseApp.context);
                boolean r3 = nativeLoadCubeDictSymbolTable(sourceDir.getAbsolutePath() + File.separator + "global_chinese_symbol.bin");
                boolean r1 = nativeLoadMappingDict(sourceDir.getAbsolutePath() + File.separator + "global_chinese_mapping.bin");
                boolean r2 = nativeLoadCubeDict(sourceDir.getAbsolutePath() + File.separator + "global_chinese_cube.bin");
                dictLoaded = r1 && r2 && r3;
                if (dictLoaded) {
                    String userMappingFile = userDictPath(CHINESE_MAPPING_NAME);
                    String userCubeFile = userDictPath(CHINESE_CUBE_NAME);
                    File mapIndexFile = new File(userMappingFile + ".index");
                    File cubeIndexFile = new File(userCubeFile + ".index");
                    boolean r4, r5;
                    if (mapIndexFile.exists() && cubeIndexFile.exists()) {
                        r4 = nativeLoadUserMappingDictTwoFiles(userMappingFile);
                        r5 = nativeLoadUserCubeDictTwoFiles(userCubeFile);
                    } else {
                        r4 = nativeLoadUserMappingDict(userMappingFile);
                        r5 = nativeLoadUserCubeDict(userCubeFile);
                    }
                    userDictLoaded = r4 && r5;
                    if (!(r4 && r5)) {
                        chineseLoadFailures++;
                        // Same deletion rule as the Korean branch, but with its own counter, so
                        // failures in one language never trigger deletion in the other.
                        if (chineseLoadFailures >= 4 || (chineseLoadFailures > 1 && isDictEmpty(userMappingFile, userCubeFile))) {
                            deleteUserDicts(false);
                            chineseLoadFailures = 0;
                        }
                    }
                }

                // Only the general Exception is caught here, and initialized is set only when no
                // exception reached this point.
                initialized = true;
            } catch (Exception ignore) {

            }
            // These three steps run even when loading failed: the correction flag returns to 'P',
            // the keyboard config is applied, and lastLoadedKorean becomes false.
            setCorrectFlagMode(false);
            GlobalLangHelper.INSTANCE.applyConfig(config);
            lastLoadedKorean = false;
        }
    }

    /**
     * Saves first and resets second, because nativeReset clears the in-memory user dictionary that
     * saveUserDict writes out.
     */
    private void resetEngine() {
        if (initialized && userDictLoaded) {
            // Chooses the file set from lastLoadedKorean rather than korean, since getInstance may
            // have switched languages after the dictionaries were loaded.
            if (lastLoadedKorean) {
                saveUserDict(true);
            } else {
                saveUserDict(false);
            }
        }
        // After this, the three flags are false until the next initialize finishes
        // loadDictionaries.
        nativeReset();
        dictLoaded = false;
        initialized = false;
        userDictLoaded = false;
    }

    /**
     * Example: keys {'q','w'} and x {10, 20} become {"q","w"} and {10, 20}; y passes through
     * unchanged.
     */
    private static void setKeyPoints(char[] keys, short[] x, double[] y) {
        String[] s = new String[keys.length];
        for (int j = 0; j < keys.length; ++j) {
            s[j] = String.valueOf(keys[j]);
        }
        int[] x1 = new int[x.length];
        for (int j = 0; j < x.length; ++j) {
            x1[j] = x[j];
        }
        nativeSetKeyboardPoints(s, x1, y);
    }

    /**
     * keys[0] is the main key and keys[1..] are candidate neighbor characters; only neighbors that
     * nativeIsKeyValid accepts are kept.
     */
    private boolean processKeys(char[] keys) {
        // "u" stays the extra neighbor only for the "v" key; every other key sets its own
        String neighBor = "u";
        int len = keys.length - 1;
        String[] sKeys = new String[len];
        List<String> inputKeys = new ArrayList<>();
        for (int i = 1; i <= len; ++i) {
            String code = String.valueOf(keys[i]);
            if (nativeIsKeyValid(code)) {
                inputKeys.add(code);
            }
        }
        // Korean input sends just the filtered neighbors, each with a fixed distance of 20, and
        // does not touch the correction flag.
        if (korean) {
            int[] distances = new int[inputKeys.size() ];
            Arrays.fill(distances, 20);
            String[] contents = new String[inputKeys.size()];
            for (int i = 0; i < inputKeys.size(); ++i) {
                contents[i] = inputKeys.get(i);
            }
            Logger.debug("MapiingEngine", "nativeProcess");
            return nativeProcess(String.valueOf(keys[0]), contents, distances);
        } else {
            // For Chinese, the main key may add one extra neighbor string; example: keys "kjl"
            // with j and l valid gives contents [j, l, g] and distances [20, 20, 20].
            String keyCode = String.valueOf(keys[0]);
            switch (keyCode) {
                case "k":
                    neighBor = "g";
                    break;
                case "f":
                    neighBor = "h";
                    break;
                case "r":
                    neighBor = "l";
                    break;
                case "s":
                    neighBor = "sh";
                    break;
                case "z":
                    neighBor = "zh";
                    break;
                case "c":
                    neighBor = "ch";
                    break;
                case "i":
                    // For "i", an "o" neighbor is dropped when the status is STATUS_ERROR or
                    // STATUS_READY; List.remove(Object) removes only its first occurrence.
                    int status = nativeGetEngineStatus();
                    if (status == STATUS_ERROR || status == STATUS_READY) {
                        inputKeys.remove("o");
                    }
                    // Switches to the 'T' correction mode for this one call; restoreCorrectFlag
                    // after nativeProcess puts it back.
                    setCorrectFlagMode(true);
                    neighBor = "";
                    break;
                case "l":
                    neighBor = "n";
                    break;
                case "n":
                    neighBor = "";
                    // Example: if the trace-back text is "ba", its last letter "a" makes "ng" the
                    // extra neighbor for "n"; an empty text leaves no extra neighbor.
                    String input = getInputText();
                    if (!TextUtils.isEmpty(input)) {
                        String suffix = input.substring(input.length() - 1);
                        if ("a".equals(suffix) || "e".equals(suffix) || "i".equals(suffix)) {
                            neighBor = "ng";
                        }
                    }
                    break;
                case "u":
                    setCorrectFlagMode(true);
                    neighBor = "";
                    break;
                case "v":
                    setCorrectFlagMode(true);
                    break;
                default:
                    neighBor = "";
                    break;
            }
            // The arrays get one extra slot only when an extra neighbor was chosen, which is then
            // placed after all filtered keys.
            int len2 = inputKeys.size();
            if (!TextUtils.isEmpty(neighBor)) {
                len2 += 1;
            }
            int[] distances = new int[len2];
            Arrays.fill(distances, 20);
            String[] contents = new String[len2];
            for (int i = 0; i < inputKeys.size(); ++i) {
                contents[i] = inputKeys.get(i);
            }
            if (!TextUtils.isEmpty(neighBor)) {
                contents[inputKeys.size()] = neighBor;
            }
            Logger.debug("MapiingEngine", "nativeProcess");
            boolean ret = nativeProcess(String.valueOf(keys[0]), contents, distances);
            // Runs after nativeProcess whatever it returned, so the 'T' mode set for "i", "u" or
            // "v" never lasts beyond this call.
            restoreCorrectFlag();
            return ret;
        }
    }

    /**
     * Writes to .temp files first and only replaces the real files after both writes succeed; if
     * either temp write fails, it saves straight to the final paths instead.
     */
    private void saveUserDict(boolean isKorea) {

        String mappingFile = userDictPath(isKorea ? KOREAN_MAPPING_NAME : CHINESE_MAPPING_NAME);
        String tempMappingFile = mappingFile + TEMP_SUFFIX;
        String cubeFile = userDictPath(isKorea ? KOREAN_CUBE_NAME : CHINESE_CUBE_NAME);
        String tempCubeFile = cubeFile + TEMP_SUFFIX;

        if (nativeSaveUserMappingDict(tempMappingFile) && nativeSaveUserCubeDict(tempCubeFile)) {
            try {
                File tempMappingFileObj = new File(tempMappingFile);
                File tempCubeFileObj = new File(tempCubeFile);

                // SaveUserDict 只处理单文件 size <1M 的用户词库写成两文件格式
                if(tempMappingFileObj.length() <= (1 << 20) - 1  && tempCubeFileObj.length() <= (1<<20) -1){
                    // Reached when both temp files are at most 1048575 bytes, one byte under 1
                    // MiB.
                    File mappingFileObj = new File(mappingFile);
                    File cubeFileObj = new File(cubeFile);
                    replaceDictFiles(isKorea, tempCubeFileObj, cubeFileObj, tempMappingFileObj, mappingFileObj, new File(tempCubeFile + ".index"), new File(cubeFile + ".index"), new File(tempMappingFile + ".index"), new File(mappingFile + ".index"));
                }else{
                // 否则先裁剪用户词库再替换
                    if(nativeSaveUserDictWithCut(tempMappingFile, tempCubeFile)){
                        // The temp files are reopened after nativeSaveUserDictWithCut has
                        // rewritten them at the same paths.
                        tempMappingFileObj = new File(tempMappingFile);
                        tempCubeFileObj = new File(tempCubeFile);
                        replaceDictFiles(isKorea, tempCubeFileObj, new File(cubeFile), tempMappingFileObj, new File(mappingFile), new File(tempCubeFile + ".index"), new File(cubeFile + ".index"), new File(tempMappingFile + ".index"), new File(mappingFile + ".index"));
                    }
                }

            } catch (Exception ignored) {
            }
        } else {
            // Fallback when a temp save failed: the dictionary is written directly over the final
            // files, with no rename step.
            if (isKorea) {
                nativeSaveUserMappingDict(userDictPath(KOREAN_MAPPING_NAME));
                nativeSaveUserCubeDict(userDictPath(KOREAN_CUBE_NAME));
            } else {
                nativeSaveUserMappingDict(userDictPath(CHINESE_MAPPING_NAME));
                nativeSaveUserCubeDict(userDictPath(CHINESE_CUBE_NAME));
            }
        }
        // Whatever path ran above, the final .index files are removed here, so the next
        // loadDictionaries finds no index pair and uses the single-file loaders.
        try {
            File mIndexFile, cIndexFile;
            if (isKorea) {
                mIndexFile = new File(userDictPath(KOREAN_MAPPING_NAME) + ".index");
                cIndexFile = new File(userDictPath(KOREAN_CUBE_NAME) + ".index");
            } else {
                mIndexFile = new File(userDictPath(CHINESE_MAPPING_NAME) + ".index");
                cIndexFile = new File(userDictPath(CHINESE_CUBE_NAME) + ".index");
            }

            if (mIndexFile.exists()) {
                mIndexFile.delete();
            }
            if (cIndexFile.exists()) {
                cIndexFile.delete();
            }
        } catch (Exception e) {

        }

    }

    /**
     * 'P' is the normal mode and 'T' the special one; both arguments get the same char value,
     * passed as an int.
     */
    private void setCorrectFlagMode(boolean specialCorrection) {
        int flag = 'P';
        if (specialCorrection) {
            flag = 'T';
        }
        nativeSetCorrectFlagTemporarily(flag, flag);
        this.specialCorrection = specialCorrection;
    }

    /**
     * Used only for the backspace key in inputWithNeighbors.
     */
    private boolean back() {
        return nativeBack();
    }

    /**
     * Resets to 'P' only when the last setCorrectFlagMode call chose 'T'.
     */
    private void restoreCorrectFlag() {
        if (specialCorrection) {
            setCorrectFlagMode(false);
        }
    }

    /**
     * Not synchronized; the first call creates the engine, and every call, including later ones,
     * sets korean to whether custom equals 39.
     */
    public static MappingEngine getInstance(int custom) {
        if (instance == null) {
            instance = new MappingEngine();
        }
        korean = custom == 39;

        return instance;
    }

    /**
     * Example: "korean_mapping" gives the files directory plus "/korean_mapping_user.bin"; it
     * depends on BaseApp.context being set.
     */
    private String userDictPath(String name) {
        return BaseApp.context.getFilesDir().getAbsolutePath() + "/" + name + USER_DICT_SUFFIX;
    }

    /**
     * File.length returns 0 for a missing file, so a user dictionary that was never written also
     * counts as empty here.
     */
    private boolean isDictEmpty(String mapfile, String cubefile) {
        boolean isEmpty = false;
        try {
            if (new File(mapfile).length() == 0 || new File(cubefile).length() == 0) {
                isEmpty = true;
            }
        } catch (Exception ignored) {

        }
        return isEmpty;
    }

    /**
     * Only acts for Chinese; the update archive is deleted only when unzipping succeeds, so a
     * failed unzip leaves it for the next load to retry.
     */
    private void clearOnlineUpdate(boolean isZh){
        if(!isZh) {
            return ;
        }
        try{
            File updateFile = new File(BaseApp.context.getFilesDir() + "/temp/onlineDict/update_global_chinese");
            if(updateFile.exists()) {
                if (ZipUtils.unzip(updateFile.getAbsolutePath(), com.lorrelix.baselibrary.utils.FileUtils.getDictDir(BaseApp.context).getAbsolutePath())) {
                    updateFile.delete();
                }
                // The index files are deleted whenever the archive existed, even if the unzip
                // failed.
                File dictFile = new File(BaseApp.context.getFilesDir().getAbsoluteFile(), "global_chinesemapping");
                File cubeFiles = new File(dictFile.getAbsolutePath() + File.separator + "chinese_cube");
                File mapFiles = new File(dictFile.getAbsolutePath() + File.separator + "chinese_map");
                if (cubeFiles.exists()) {
                    cubeFiles.delete();
                }

                if (mapFiles.exists()) {
                    mapFiles.delete();
                }
            }
        } catch (Exception ignored){

        }

    }

    /**
     * The call sites pass the temp mapping file as mapFileObj and the final mapping file as
     * tempMapFileObj, so this deletes the old final mapping and renames the temp one over it.
     */
    private void replaceDictFiles(boolean isKorea, File tempCubeFileObj, File cubeFileObj, File mapFileObj, File tempMapFileObj, File tempCubeIndexFile, File cubeIndexFile, File tempMapIndexFile, File mapIndexFile){
        if (cubeFileObj.exists()) {
            cubeFileObj.delete();
        }
        if (tempMapFileObj.exists()) {
            tempMapFileObj.delete();
        }
        if (cubeIndexFile.exists()) {
            cubeIndexFile.delete();
        }
        if (mapIndexFile.exists()) {
            mapIndexFile.delete();
        }
        // The renames stop at the first failure; any failure triggers a direct save from native
        // memory to the final paths, which also covers a missing temp .index companion.
        if (!tempCubeFileObj.renameTo(cubeFileObj) || !mapFileObj.renameTo(tempMapFileObj) || !tempCubeIndexFile.renameTo(cubeIndexFile) || !tempMapIndexFile.renameTo(mapIndexFile)) {
            if (isKorea) {
                nativeSaveUserMappingDict(userDictPath(KOREAN_MAPPING_NAME));
                nativeSaveUserCubeDict(userDictPath(KOREAN_CUBE_NAME));
            } else {
                nativeSaveUserMappingDict(userDictPath(CHINESE_MAPPING_NAME));
                nativeSaveUserCubeDict(userDictPath(CHINESE_CUBE_NAME));
            }
        }
    }

    @Override
    public void mapKeys(short keycode, char[] mappedCode) {
    }

    /**
     * Always true, whatever the engine state.
     */
    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public void updateCode(int code, int type) {

    }

    @Override
    public int commitWord(String word) {
        return 0;
    }

    @Override
    public void setAutoCapitalize(boolean mAutoCapitalized) {

    }

    /**
     * Returns an empty string while loading; otherwise the native result text at that index.
     */
    @Override
    public String getCandidateWord(int index) {
        if (canPredict()) {
            return "";
        }
        return nativeGetResult(index);
    }

    /**
     * False while loading, and false when an initialized engine reports STATUS_ERROR or
     * STATUS_READY; only Korean then asks nativeIsInputWord, and Chinese always returns false.
     */
    @Override
    public boolean canCommit() {
        if (canPredict()) {
            return false;
        }
        if (initialized) {
            int status = nativeGetEngineStatus();
            if (status == STATUS_ERROR || status == STATUS_READY)
                return false;
        }
        if (korean) {
            return nativeIsInputWord();
        }
        return false;
    }

    @Override
    public void setCustomCode(int customcode) {

    }

    @Override
    public void setMode(int mode) {

    }

    /**
     * Ignores word and reports only whether the base dictionaries loaded.
     */
    @Override
    public boolean containsWord(String word) {
        return dictLoaded;
    }


    @Override
    public int getWordCount() {
        return 0;
    }

    @Override
    public int getWordIndex(String word) {
        return 0;
    }

    @Override
    public void removeKeyMapping(short keydode, char[] value) {

    }

    @Override
    public String getWordAt(int index) {
        return null;
    }

    /**
     * Skips nativeClear while loading, so input state is not cleared during a load.
     */
    @Override
    public void reset() {
        Logger.debug("MapiingEngine", "nativeClear");
        if (canPredict()) {
            return;
        }
        nativeClear();

    }

    @Override
    public String getCandidateText(int index) {
        return null;
    }

    @Override
    public String peekText(int previousPosition) {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Echoes the index back unchanged.
     */
    @Override
    public int getCandidateCodeAt(int index) {
        return index;
    }

    @Override
    public int getCandidateValue(int index, int type) {
        return 0;
    }

    @Override
    public int getCursorPosition() {
        return 0;
    }

    /**
     * Maps native status to caller codes: STATUS_IDLE and STATUS_BUSY give 1, STATUS_READY gives
     * 2, anything else 0, and -1 while loading.
     */
    @Override
    public int getState() {
        if (canPredict()) {
            return -1;
        }
        int status = nativeGetEngineStatus();
        if (status == STATUS_IDLE) return 1;
        if (status == STATUS_READY) return 2;
        if (status == STATUS_BUSY) return 1;
        return 0;
    }

    @Override
    public boolean hasSpecialState() {
        return false;
    }

    @Override
    public boolean isComposing() {
        return true;
    }

    /**
     * Empty while loading; otherwise the native last result.
     */
    @Override
    public String getComposition() {
        Logger.debug("MapiingEngine", "nativeGetLastResult");
        if (canPredict()) {
            return "";
        }
        return nativeGetLastResult();
    }

    @Override
    public List<String> getCandidatesOfType(int type) {
        return null;
    }

    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * Slide input: neighbors[0] is the main key, and the remaining valid neighbors each get a
     * fixed distance of 15.
     */
    @Override
    public int processInput(String code, char[] neighbors, short[] toCodes, int inputType) {
        if (canPredict()) {
            return 0;
        }

        // An empty neighbors array would give -1 here; clamping keeps the array size non-negative.
        int len = neighbors.length - 1;
        if (len < 0) {
            len = 0;
        }
        String[] sKeys = new String[len];
        List<String> inputKeys = new ArrayList<>();
        for (int i = 1; i <= len; ++i) {
            String neighborCode = String.valueOf(neighbors[i]);
            if (nativeIsKeyValid(neighborCode)) {
                inputKeys.add(neighborCode);
            }
        }
        int[] distances = new int[inputKeys.size() ];
        Arrays.fill(distances, 15);
        String[] contents = new String[inputKeys.size()];
        for (int i = 0; i < inputKeys.size(); ++i) {
            contents[i] = inputKeys.get(i);
        }
        boolean success = nativeSlideProcess(String.valueOf(neighbors[0]), contents, distances);
        // Results are prepared and counted only for inputType 3 or 4; other types return 0 even
        // after a successful slide.
        if (success && (inputType == 3 || inputType == 4)) {
            if (nativePrepareSlideResults()) {
                return nativeGetResultsCount();
            }
        }
        return 0;
    }

    @Override
    public void attachConfig(Context context, KeyboardConfig config) {

    }

    @Override
    public boolean isCandidateFixed(int index) {
        return false;
    }

    @Override
    public void setUnderline(boolean underline) {

    }

    /**
     * Sets loading and the native mode synchronously (1 for Korean, 0 otherwise), then queues the
     * dictionary load.
     */
    @Override
    public void initialize(Context context, KeyboardConfig config) {
        loading = true;
        if (korean) {
            nativeSetMode(1);
        } else {
            nativeSetMode(0);
        }
        // The load runs asynchronously, so callers see canPredict true until onStart clears
        // loading.
        EngineExecutor.getInstance().execute(() -> loadDictionaries(context, config));
    }

    @Override
    public void appendChars(char[] text) {

    }

    @Override
    public void setTextMode(int mode) {

    }

    /**
     * Empty while loading; processKeys reads this to pick the extra neighbor for the "n" key.
     */
    @Override
    public String getInputText() {
        Logger.debug("MapiingEngine", "nativeGetTraceBackResult");
        if (canPredict()) {
            return "";
        }
        return nativeGetTraceBackResult();
    }

    @Override
    public void finishEngine() {

    }

    /**
     * Does not clear any native buffer; it only posts the resource event on the executor.
     */
    @Override
    public void clearInputBuffer() {
        EngineExecutor.getInstance().execute(MappingEngine::postResourceLoadEvent);
    }

    @Override
    public int inputNeighbor(String key, String[] neighbors, int[] distances) {
        return 0;
    }

    /**
     * Prediction uses mode 2; turning it off restores the same per-language mode that initialize
     * sets.
     */
    @Override
    public void setPredictEnabled(boolean enable) {
        if (enable) {
            nativeSetMode(2);
        } else {
            if (korean) {
                nativeSetMode(1);
            } else {
                nativeSetMode(0);
            }
        }
    }

    /**
     * Despite its name, this selects the candidate through nativeChoose and returns the new result
     * count, or 0 when loading or when the choice fails.
     */
    @Override
    public int getCandidateScore(int index) {
        if (canPredict()) {
            return 0;
        }
        Logger.debug("MapiingEngine", "nativeChoose" + index);
        if (nativeChoose(index)) {
            Logger.debug("MapiingEngine", "nativeGetResultsCount");
            return nativeGetResultsCount();
        }
        return 0;
    }

    /**
     * The key code is cast to a char and checked as a one-character string.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, boolean recording) {
        if (canPredict()) {
            return false;
        }
        return nativeIsKeyValid(String.valueOf((char) keyCode));
    }

    /**
     * Clears native history; skipped while loading.
     */
    @Override
    public void submit() {
        if (canPredict()) {
            return;
        }
        Logger.debug("MapiingEngine", "nativeClearHistory");
        nativeClearHistory();
    }

    /**
     * Backspace steps back: a failed step returns -1, and a STATUS_ERROR afterwards returns 0
     * without preparing results.
     */
    @Override
    public int inputWithNeighbors(String key, String[] neighbors, int[] distances) {
        if (canPredict()) {
            return 0;
        }
        boolean success;
        if ("\b".equals(key)) {
            success = back();
            int status = nativeGetEngineStatus();
            if (!success) {
                return -1;
            }
            if (status == STATUS_ERROR) {
                return 0;
            }
        } else {
            // Neighbor strings are concatenated onto the key and split into chars; example: key
            // "k" with neighbors ["j","l"] becomes keys "kjl".
            String neighBor = "";
            if (neighbors != null) {
                for (String n : neighbors) {
                    neighBor += n;
                }
            }
            success = processKeys((key + neighBor).toCharArray());
        }
        // The candidate count is returned only when processing and result preparation both
        // succeed; otherwise 0.
        if (success) {
            Logger.debug("MapiingEngine", "nativePrepareResults");
            if (nativePrepareResults()) {
                Logger.debug("MapiingEngine", "nativeGetResultsCount");
                return nativeGetResultsCount();
            }
        }
        return 0;
    }

    @Override
    public char[] getKeyChars() {
        return new char[0];
    }

    @Override
    public void onStart() {

        // Queued on the executor rather than cleared at once, so loading is cleared only when the
        // executor reaches it.
        EngineExecutor.getInstance().execute(this::clearLoading);
    }

    @Override
    public void clearAll() {

    }

    /**
     * Chinese only: selects candidate 0 through nativeChoose; Korean does nothing.
     */
    @Override
    public void reloadDictionary() {
        if (!korean) {
            nativeChoose(0);
        }
    }

    @Override
    public void setMappedText(String text, int mode) {

    }

    /**
     * loading is set at once so canPredict blocks input while resetEngine, which saves the user
     * dictionary, runs on the executor.
     */
    @Override
    public void release() {
        loading = true;
        EngineExecutor.getInstance().submit(this::resetEngine);
    }

    @Override
    public void flushCommit() {

    }

    @Override
    public int getSelection() {
        if (korean) {
            return 31;
        }
        return 30;
    }

    /**
     * -1 while loading; Korean returns 1 for a result the native side marks not exact and 0
     * otherwise; Chinese always returns 0.
     */
    @Override
    public int getCandidateOffset(int index) {
        if (canPredict()) {
            return -1;
        }
        if (korean) {
            return nativeResultNotExact(index) ? 1 : 0;
        }
        return 0;
    }

    @Override
    public String getSpelling() {
        return null;
    }

    /**
     * Simply exposes loading, which initialize and release set and only clearLoading resets.
     */
    @Override
    public boolean canPredict() {
        return loading;
    }

    /**
     * Queues the key-point update on the executor and always returns false without waiting for it.
     */
    @Override
    public boolean validateKeys(char[] rawCodes, short[] keycode, double[] probabilities) {
        EngineExecutor.getInstance().execute(() -> setKeyPoints(rawCodes, keycode, probabilities));
        return false;
    }

    @Override
    public boolean validateWords(String[] text, int[] codes, double[] probabilities) {
        return false;
    }

    @Override
    public void setKeyMapping(short keycode, char[] value) {

    }

    /**
     * True for Chinese and false for Korean, with no check of actual input.
     */
    @Override
    public boolean hasPendingInput() {
        return !korean;
    }


    @Override
    public boolean isValidIndex(int codeAt) {
        return false;
    }

    /**
     * Same flow as the non-backspace path of inputWithNeighbors: codeAt[0] is the main key and the
     * rest are neighbors.
     */
    @Override
    public int processChars(char[] codeAt, short[] neighbors, boolean recording) {
        if (canPredict()) {
            return 0;
        }
        boolean success = processKeys(codeAt);
        if (success) {
            Logger.debug("MapiingEngine", "nativePrepareResults");
            if (nativePrepareResults()) {
                Logger.debug("MapiingEngine", "nativeGetResultsCount");
                return nativeGetResultsCount();
            }
        }
        return 0;
    }

    @Override
    public int processNeighbors(char[] keys, short[] penalty, boolean correct) {
        return 0;
    }

    /**
     * Returns the raw native status; -1 while loading has the same value as STATUS_ERROR.
     */
    @Override
    public int getStatus() {
        if (canPredict()) {
            return -1;
        }
        return nativeGetEngineStatus();
    }

    /**
     * 0 while loading; otherwise the native prediction value for text.
     */
    @Override
    public int getCodeOfWord(String text) {
        if (canPredict()) {
            return 0;
        }
        return nativeGetWordPredict(text);
    }

    @Override
    public void loadDictionary(Context context) {
    }

    @Override
    public void clearCache() {
    }

    @Override
    public int[] getCandidateIndexes() {
        return null;
    }


    @Override
    public void recordHistory(String word) {

    }

    /**
     * Deletes both user dictionaries and their .index files for one language; File.delete returns
     * false for a missing file rather than throwing.
     */
    public void deleteUserDicts(boolean islanguageKorean){
        String mPath = BaseApp.context.getFilesDir().getAbsolutePath() + "/";
        try{

            if(islanguageKorean) {
                new File(mPath + KOREAN_MAPPING_NAME + USER_DICT_SUFFIX).delete();
                new File(mPath + KOREAN_CUBE_NAME + USER_DICT_SUFFIX).delete();
                new File(mPath + KOREAN_MAPPING_NAME + USER_DICT_SUFFIX + ".index").delete();
                new File(mPath + KOREAN_CUBE_NAME + USER_DICT_SUFFIX + ".index").delete();
            } else {
                new File(mPath + CHINESE_MAPPING_NAME + USER_DICT_SUFFIX).delete();
                new File(mPath + CHINESE_CUBE_NAME + USER_DICT_SUFFIX).delete();
                new File(mPath + CHINESE_MAPPING_NAME + USER_DICT_SUFFIX + ".index").delete();
                new File(mPath + CHINESE_CUBE_NAME + USER_DICT_SUFFIX + ".index").delete();
            }

        }catch (Exception ignored){

        }


    }
}
