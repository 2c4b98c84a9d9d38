/*
 * Backs up keyboard data to the Drive app-data folder and restores it from there. The data is
 * dictionaries, a settings snapshot, paste and quick-text lists, and a zip of custom emoji images.
 * Every public method queues its work on one single-thread executor, so listing, uploading,
 * downloading and clearing run one at a time, in the order they were submitted. Each upload reads
 * a remote file id from preferences, updates that file when the id is present or creates it in
 * appDataFolder when it is not, and then stores the returned id. Restore lists all app-data files,
 * downloads each to a directory chosen by its name, and then applies, imports, converts or unzips
 * it.
 */
package com.lorrelix.setting;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lantarex.ime.ConvertDictUtils;
import com.lantarex.ime.InputManager;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.gson.reflect.TypeToken;
import com.lorrelix.api.model.PasteInfo;
import com.lorrelix.api.model.QuickInfo;
import com.lorrelix.api.model.RefreshCustomEmojiEvent;
import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.ZipUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.IoUtils;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.ime.correct.AutoCorrectHelper;
import com.lorrelix.ime.cursor.CursorManager;
import com.lorrelix.ime.enfr.EnFrCorrector;
import com.lorrelix.ime.enfr.EnFrManager;
import com.lorrelix.ime.lang.GlobalLangHelper;
import com.lorrelix.ime.setting.InputHelpSettings;
import com.lorrelix.keyboard.config.KeyboardApp;
import com.lorrelix.keyboard.slide.SlideManager;
import com.lorrelix.pic.util.PicPathUtils;
import com.lorrelix.puick.lock.PasteLockSettings;
import com.lorrelix.puick.paste.PasteUtilKt;
import com.lorrelix.puick.quick.QuickUtilKt;
import com.lorrelix.softkeyboard.view.KeyboardDisplaySettings;
import com.lorrelix.sound.SoundPlayer;
import com.lorrelix.util.CacheNameUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.Okio;

import org.greenrobot.eventbus.EventBus;

import events.ChangeKeyboardEvent;

import settings.SettingsBackup;
import settings.SettingsPreferences;

import theme.ThemeHelper;

public class DriveServiceHelper {
    /**
     * Runs every Task of this instance in submission order on one thread. The read-id, upload,
     * store-id sequences of two calls therefore never interleave here.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;
    /**
     * Starting value for the sync time computed in loadFileIds. The field is public and is only
     * read in this class, never written, so callers own its value.
     */
    public long lastSyncTime = -1;
    /**
     * These markers are matched as substrings of remote file names. The paste and quick markers
     * also serve as base names for their cached JSON files, for example pasteText.json.
     */
    private static final String PASTE_TEXT_MARKER = "pasteText";
    private static final String QUICK_TEXT_MARKER = "quickText";
    private static final String TYPE_MARKER = "type";
    private static final String IME_CONFIG_MARKER = "imeConfig";

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    /**
     * Pages through the app-data space 10 files at a time and follows nextPageToken until the
     * server returns none. The fields argument must include nextPageToken. Under Drive partial
     * responses the token is otherwise never returned, and the loop stops after the first page.
     */
    private List<File> listAllAppDataFiles(String fields) throws IOException {
        List<File> files = new ArrayList<>();
        String pageToken = null;
        do {
            FileList result = driveService.files().list()
                    .setSpaces("appDataFolder")
                    .setFields(fields)
                    .setPageSize(10)
                    .setPageToken(pageToken)
                    .execute();
            files.addAll(result.getFiles());
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return files;
    }

    /*
    Clear All App Data
     */
    private String clearAllDriveFiles() throws Exception {
        // Deletion needs only ids; names are requested alongside them.
        List<File> files = listAllAppDataFiles("nextPageToken, files(id, name)");
        for (File f : files) {
            // Each delete is its own request. If one throws, the exception leaves the method, so
            // later files stay on Drive and none of the preference ids below are blanked.
            driveService.files().delete(f.getId()).execute();
        }
        // Blanking the stored ids makes the next upload of each kind create a new file instead of
        // updating an id that no longer exists.
        PrefUtils.putString(BaseApp.context, "ENGLISH_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "ARABIC_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "FRENCH_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "IME_CONFIG_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "LATIN_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "ARABIC_NODOT_DRIVE_FILE", "");
        PrefUtils.putString(BaseApp.context, "PASTE_FILE", "");
        PrefUtils.putString(BaseApp.context, "QUICK_TEXT_FILE", "");
        PrefUtils.putString(BaseApp.context, "CUSTOM_EMOJI_FILE", "");
        // The dictionary list is used here only for its length, and each index is mapped to a key
        // by forbiddenFileKey. A null list returns before this loop, after the fixed keys above
        // have already been cleared.
        String[] usingList = CacheNameUtils.getDictNames(true);
        if (usingList == null) {
            return null;
        }
        for (int i = 0; i < usingList.length; i++) {
            String name = forbiddenFileKey(i);
            PrefUtils.putString(BaseApp.context, name, "");
        }
        // Always returns null, so the Task from clearDriveAsync carries no value and only reports
        // success or failure.
        return null;

    }

    /*
    read fileIds from cloud to sharepreferences
     */
    private Long loadFileIds() throws Exception {
        // modifiedTime is requested so that a sync time can be derived from the listing.
        List<File> files = listAllAppDataFiles("nextPageToken, files(id, name, modifiedTime)");
        long sync = lastSyncTime;
        for (File file : files) {
            // sync is overwritten while it still equals lastSyncTime. With lastSyncTime -1 and
            // files modified at 500 and 700, sync becomes 500 on the first file and then stays
            // there. The result is the first modified time in list order that differs from
            // lastSyncTime, or lastSyncTime itself when there are no files.
            if (sync == lastSyncTime) {
                sync = file.getModifiedTime().getValue();
            }
            String name = file.getName();
            // Strips the extension before matching, so english.2bin becomes english. Neither
            // replacement affects the other's suffix, because .2bin does not contain .bin.
            name = name.replace(".bin", "");
            name = name.replace(".2bin", "");
            String dataId = file.getId();
            String prefName = "";
            // The imeConfig test comes first, so a name containing both markers is treated as the
            // settings file. Names that match none of the branches, such as pasteText.json or
            // emoji_maker_bak.zip, map to an empty key and are skipped, so their ids are not
            // recovered here.
            if (name.contains(IME_CONFIG_MARKER)) {
                prefName = "IME_CONFIG_DRIVE_FILE";
            } else if (name.contains(TYPE_MARKER)) {
                // The name is looked up in both the old and the new dictionary lists. A missing
                // name gives index -1, which gives a null key, and TextUtils.isEmpty treats null
                // as empty. The new-list key is therefore used when it exists, and the old-list
                // key otherwise.
                String keyOld = forbiddenFileKey(indexOfDictName(name, false));
                String keyNew = forbiddenFileKey(indexOfDictName(name, true));
                prefName = TextUtils.isEmpty(keyNew) ? keyOld : keyNew;
            } else {
                prefName = dictDriveKey(name);
            }
            if (!TextUtils.isEmpty(prefName)) {
                PrefUtils.putString(BaseApp.context, prefName, dataId);
            }
        }
        // The derived sync time is only returned. lastSyncTime is left for the caller to update.
        return sync;
    }

    private Boolean downloadAppDataFiles() throws Exception {
        // Branches are tested in order: JSON names, then names containing type, then the emoji
        // zip, and everything else last. Example: english.2bin lands in the files directory
        // without conversion, while arabic.bin lands there and is converted.
        List<File> files = listAllAppDataFiles("nextPageToken, files(id, name)");
        for (File file : files) {
            String name = file.getName();
            String dataId = file.getId();
            // imeConfig.json, pasteText.json and quickText.json all end in json. They go to the
            // cache directory and are applied from there, not kept as data files.
            boolean isJson = name.endsWith("json");
            boolean isDict = name.contains("type");
            boolean isBackupEmoji = name.contains("emoji_maker_bak");
            String fileDir;
            boolean needConvert;
            if (isJson) {
                fileDir = BaseApp.context.getCacheDir().getAbsolutePath() + "/";
                needConvert = false;
            } else if (isDict) {
                fileDir = CacheNameUtils.getDictDir() + "/";
                // Only names without .2bin are converted, so files in the .2bin form written by
                // backupDictFiles are used as they are.
                needConvert = !name.contains(".2bin");
            } else if (isBackupEmoji) {
                fileDir = BaseApp.context.getCacheDir().getAbsolutePath() + "/";
                needConvert = false;
            } else {
                // This is the same files directory that backupDictFiles reads .2bin uploads from,
                // so a restore puts those files back where the next backup expects them.
                fileDir = BaseApp.context.getFilesDir().getAbsolutePath() + "/";
                needConvert = !name.contains(".2bin");
            }
            java.io.File dir = new java.io.File(fileDir);
            // Only the dictionary directory may be missing. The cache and files directories come
            // from the platform Context.
            if (isDict) {
                dir.mkdirs();
            }
            java.io.File target = new java.io.File(fileDir + name);
            // An old local copy is removed before the download, so the new content never mixes
            // with stale bytes. FileOutputStream then creates the file again.
            if (target.exists()) {
                target.delete();
            } else {
                target.createNewFile();
            }
            // The stream is closed in finally even when the download throws. That exception still
            // propagates and aborts the remaining files.
            OutputStream geneOutputStream = new FileOutputStream(target);
            try {
                driveService.files().get(dataId).executeMediaAndDownloadTo(geneOutputStream);
                geneOutputStream.flush();
            } finally {
                geneOutputStream.close();
            }
            // Only JSON files are interpreted, and the marker order means imeConfig wins over
            // paste and over quick.
            if (isJson) {
                if (name.contains(IME_CONFIG_MARKER)) {
                    applyImeConfig(target.getAbsolutePath());
                } else if (name.contains(PASTE_TEXT_MARKER)) {
                    importPasteList(target.getAbsolutePath());
                } else if (name.contains(QUICK_TEXT_MARKER)) {
                    importQuickList(target.getAbsolutePath());
                }
            }
            if (needConvert) {
                // The same suffix stripping as in loadFileIds gives the bare dictionary name.
                // isDict tells the converter whether the file came from the type-dictionary
                // branch.
                String dictName = name.replace(".bin", "");
                dictName = dictName.replace(".2bin", "");
                ConvertDictUtils.getInstance().convertBackup(dictName, isDict);
            }
            if (isBackupEmoji) {
                // The zip's entries are extracted into the emoji_maker picture folder, and the
                // downloaded zip is then deleted.
                String emojiDir = PicPathUtils.getPicDir(BaseApp.context) + "/emoji_maker/";
                ZipUtils.extractZip(target.getAbsolutePath(), emojiDir);
                target.delete();
                // 恢复完成后刷新自定义表情
                EventBus.getDefault().post(new RefreshCustomEmojiEvent());
            }
        }
        // Reports whether any remote file existed, not whether each one was applied. Parse
        // failures inside the import and apply methods are swallowed.
        return files.size() > 0;
    }

    @SuppressLint("WrongConstant")
    private void applyImeConfig(String path) throws FileNotFoundException {
        FileReader reader = null;
        SettingsBackup settings;
        try {
            reader = new FileReader(path);
            settings = JsonUtils.getGson().fromJson(reader, SettingsBackup.class);
        } catch (Exception e) {
            return;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        if (settings == null) {
            return;
        }
        // The static flags change the current session, and the matching preferences keep the same
        // values across restarts.
        InputManager.arPredictEnabled = settings.isArPredictOpen();
        InputManager.enPredictEnabled = settings.isEnPredictOpen();
        PrefUtils.putBoolean(BaseApp.context, "IS_AR_PREDICT_OPEN", InputManager.arPredictEnabled);
        PrefUtils.putBoolean(BaseApp.context, "IS_EN_PREDICT_OPEN", InputManager.enPredictEnabled);
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_AR", settings.isAutoCorrectCommitAr());
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_EN", settings.isAutoCorrectCommitEn());
        KeyboardDisplaySettings.getInstance().setDisplayConfig(settings.getDisplayConfig());
        EnFrManager.getInstance().setConfig(settings.getEnFrConfig());
        EnFrCorrector.getInstance().setConfig(settings.getEnFrCorrectorConfig());
        // The ChangeKeyboardEvent of type 13 is posted after the display and EnFr configs are set
        // and before the remaining settings below, so subscribers see only what has been applied
        // by then.
        ChangeKeyboardEvent e = new ChangeKeyboardEvent();
        e.type = 13;
        EventBus.getDefault().post(e);
        InputManager.globalPredictEnabled = settings.isGlobalPredictOpen();
        PrefUtils.putBoolean(BaseApp.context, "IS_GLOBAL_PREDICT_OPEN", InputManager.globalPredictEnabled);
        PrefUtils.putBoolean(BaseApp.context, "IS_AUTO_CORRECT_COMMIT_OPEN_GLOBAL", settings.isAutoCorrectCommitGlobal());
        GlobalLangHelper.INSTANCE.activateByName(settings.getActiveLocale());
        CursorManager.getInstance().setCursorConfig(settings.getCursorConfig());
        SettingsStore.getInstance().setStoreConfig(settings.getStoreConfig());
        InputHelpSettings.getInstance().setEmojiHelperOn(settings.isEmojiHelperOn());
        InputHelpSettings.getInstance().setInsHelperOn(settings.isInsHelperOn());
        InputHelpSettings.getInstance().setUrlHelperOn(settings.isUrlHelperOn());
        InputHelpSettings.getInstance().setPswHelperOn(settings.isPswHelperOn());
        InputHelpSettings.getInstance().setEmailHelperOn(settings.isEmailHelperOn());
        ThemeHelper.setThemeConfig(settings.getThemeConfig());
        CursorManager.getInstance().setCursorMode(settings.getCursorMode());
        SlideManager.getInstance().setSlideOn(settings.isSlideOn());
        SlideManager.getInstance().setSlideMode(settings.getSlideMode());
        SlideManager.getInstance().setSlideAnimation(settings.getSlideAnimation());
        SlideManager.getInstance().setSlideSpeed(settings.getSlideSpeed());
        // Sound and vibration are written to both SettingsPreferences and SoundPlayer. Updating
        // only the preferences would leave the player on its old values until it reloads.
        SettingsPreferences.getInstance(BaseApp.context).setSoundOn(settings.isSoundOn());
        SoundPlayer.getInstance().setSoundOn(settings.isSoundOn());
        SettingsPreferences.getInstance(BaseApp.context).setSoundVolume(settings.getSoundVolume());
        SoundPlayer.getInstance().setSoundVolume(settings.getSoundVolume());
        SettingsPreferences.getInstance(BaseApp.context).setVibrateOn(settings.isVibrateOn());
        SoundPlayer.getInstance().setVibrateOn(settings.isVibrateOn());
        // This key is the one writeImeConfigJson reads with a default of 15, so a backup taken
        // before any change round-trips as 15.
        PrefUtils.putInt(BaseApp.context, "vibrate_time", settings.getVibrateTime());
        SoundPlayer.getInstance().setVibrateTime(settings.getVibrateTime());
        KeyboardApp.INSTANCE.setKeyboardLayout(settings.getKeyboardLayout());
        // These keys and their reads in writeImeConfigJson have to stay in step, or fonts restored
        // here would be ignored by the next backup.
        PrefUtils.putString(BaseApp.context, "DEFAULT_FONT", settings.getDefaultFont());
        PrefUtils.putString(BaseApp.context, "DEFAULT_EN_FONT", settings.getDefaultEnFont());
        PrefUtils.putString(BaseApp.context, "DEFAULT_FONT_2", settings.getDefaultFr());
        CursorManager.getInstance().setKzAutoCaps(settings.isKzAutoCaps());
        PrefUtils.putBoolean(BaseApp.context, "IS_KZ_AUTO_CAPS_V1", settings.isKzAutoCaps());
        PrefUtils.putInt(BaseApp.context, "CURRENT_KZ_KEYBOARD_ROW", settings.getKzKeyboardRow());
        PrefUtils.putInt(BaseApp.context, "CURRENT_KEYBOARD_TYPE", settings.getKeyboardType());
        // The lock fields sit in their own try, so a failure there leaves everything above already
        // applied and is silently dropped.
        try {
            PasteLockSettings.INSTANCE.setStrategy(settings.getLockStrategy());
            PasteLockSettings.INSTANCE.setPassword(settings.getLockPassword());
            PasteLockSettings.INSTANCE.setUsed(settings.isLockUsed());
            PasteLockSettings.INSTANCE.setNeedLock(settings.isLockNeedLock());
            settings.setLockStrategy(PasteLockSettings.INSTANCE.getStrategy());
            settings.setLockPassword(PasteLockSettings.INSTANCE.getPassword());
            settings.setLockUsed(PasteLockSettings.INSTANCE.getUsed());
            settings.setLockNeedLock(PasteLockSettings.INSTANCE.getNeedLock());
        } catch (Exception ex) {

        }
    }

    /**
     * Gson needs the TypeToken to build a List of PasteInfo, because the generic type is erased at
     * runtime. Any read or parse error returns without importing anything.
     */
    private void importPasteList(String path) {
        List<PasteInfo> pasteInfoList = null;
        FileReader reader = null;
        try {
            reader = new FileReader(path);
            pasteInfoList = JsonUtils.getGson().fromJson(reader,
                    new TypeToken<List<PasteInfo>>() {
                    }.getType());
        } catch (Exception e) {
            return;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        // A null or empty list skips the insert, so an empty backup never touches local paste
        // data.
        if (pasteInfoList != null && pasteInfoList.size() > 0) {
            PasteUtilKt.insertAll(pasteInfoList);
        }
    }

    /**
     * Mirrors importPasteList for quick-text entries, with the same silent return on parse failure
     * and the same skip for an empty list.
     */
    private void importQuickList(String path) {
        List<QuickInfo> quickInfoList;
        FileReader reader = null;
        try {
            reader = new FileReader(path);
            quickInfoList = JsonUtils.getGson().fromJson(reader,
                    new TypeToken<List<QuickInfo>>() {
                    }.getType());
        } catch (Exception e) {
            return;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        if (quickInfoList != null && quickInfoList.size() > 0) {
            QuickUtilKt.insertAll(quickInfoList);
        }
    }
    /**
     * Collects the custom emoji images, zips them into the cache directory, uploads the zip
     * through the usual update-or-create pattern, and deletes the local zip afterwards.
     */
    private void uploadEmojiBackup() throws IOException {
        java.io.File dir = new java.io.File(PicPathUtils.getPicDir(BaseApp.context) + "/emoji_maker/");
        if (!dir.exists()) {
            return;
        }
        java.io.File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<java.io.File> customThemeFileList = new ArrayList<>();
        for (java.io.File file : files) {
            String filename = file.getName();
            // Names without the emoji_maker prefix keep id 0 and are filtered out by the check
            // below. Example: emoji_maker_123456.webp parses to 123456 and is kept, while
            // emoji_maker_42.png parses to 42 and is skipped. A prefixed name whose remainder is
            // not numeric makes parseLong throw, which leaves this method.
            long customThemeId = 0;
            if (filename.startsWith("emoji_maker")) {
                customThemeId = Long.parseLong(filename
                        .replaceAll("emoji_maker_", "")
                        .replaceAll(".webp", "")
                        .replaceAll(".png", ""));
            }
            // skip the fixed emoji file and ids not above 100000
            if ("emoji_maker_28988323688888.png".equals(filename) || customThemeId <= 100000L) {
                continue;
            }
            customThemeFileList.add(file);
        }
        // With nothing to back up, no zip is made and the remote copy is left as it was.
        if (customThemeFileList.size() <= 0) {
            return;
        }
        java.io.File geneFile = new java.io.File(BaseApp.context.getCacheDir().getAbsoluteFile() + "/emoji_maker_bak.zip");
        // If zipping fails, the method returns before any upload, so the stored id and the remote
        // file stay unchanged.
        if (!ZipUtils.zipFiles(customThemeFileList, geneFile)) {
            return;
        }
        String prefName = "CUSTOM_EMOJI_FILE";
        // 读取上次保存的文件id，更新而不是每次都新建
        String fileId = PrefUtils.getString(BaseApp.context, prefName, "");
        boolean createNew = TextUtils.isEmpty(fileId);
        File newFile = new File();
        newFile.setName("emoji_maker_bak.zip");
        File geneFileCloud = null;
        FileContent mediaContent = new FileContent("application/zip", geneFile);
        if (!createNew) {
            // Updating keeps the same remote id. The name is set again so that the remote file is
            // always called emoji_maker_bak.zip.
            geneFileCloud = driveService.files().update(fileId, newFile, mediaContent).execute();
        } else {
            newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
            geneFileCloud = driveService.files().create(newFile, mediaContent).execute();
        }
        PrefUtils.putString(BaseApp.context, prefName, geneFileCloud.getId());

        // The temporary zip is deleted only after a successful upload, because an upload exception
        // leaves the method before this line.
        geneFile.delete();

    }

    /**
     * Uploads each type dictionary that exists under the dictionary directory, using its own name.
     * Each one is keyed by its list index through forbiddenFileKey. Example: the dictionary at
     * index 2 stores its id under FORBIDDEN_DRIVE_FILE2, and indices above 7 have no key and are
     * skipped.
     */
    private void uploadDictFiles() throws IOException {

        String typeDirPath = CacheNameUtils.getDictDir();
        // Without a dictionary directory there is nothing to read, so neither the dictionary list
        // nor Drive is touched.
        if (TextUtils.isEmpty(typeDirPath)) {
            return;
        }

        String[] dictNames = CacheNameUtils.getDictNames(true);
        if (dictNames == null) {
            return;
        }
        for (int i = 0; i < dictNames.length; i++) {
            String dictName = dictNames[i];
            java.io.File file = new java.io.File(typeDirPath + "/" + dictName);
            // A dictionary that is not on disk is skipped, and its previously stored remote id is
            // kept.
            if (!file.exists()) {
                continue;
            }
            String key = forbiddenFileKey(i);
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            // 读取上次保存的文件id，更新而不是每次都新建
            String fileId = PrefUtils.getString(BaseApp.context, key, "");
            boolean createNew = TextUtils.isEmpty(fileId);
            File newFile = new File();
            // The name is also sent on update, so the remote name follows the local name.
            newFile.setName(dictName);
            File geneFile = null;
            FileContent mediaContent = new FileContent("application/octet-stream", file);
            if (!createNew) {
                geneFile = driveService.files().update(fileId, newFile, mediaContent).execute();
            } else {
                newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
                geneFile = driveService.files().create(newFile, mediaContent).execute();
            }
            PrefUtils.putString(BaseApp.context, key, geneFile.getId());
        }
    }

    /**
     * The upload runs inside the callback, so its thread and timing follow queryLockedPasteList.
     * Errors inside uploadPasteList are swallowed and never reach the backup Task.
     */
    private void syncPasteText() throws IOException {
        PasteUtilKt.queryLockedPasteList(new DriveBackupPaste() {
            @Override
            public void accept(List<PasteInfo> pasteInfos) {
                uploadPasteList(pasteInfos);
            }
        });
    }

    /**
     * Same callback pattern as syncPasteText, here for the quick-text list.
     */
    private void syncQuickText() throws Exception {
        QuickUtilKt.queryQuickList(new DriveBackupQuick() {
            @Override
            public void accept(List<QuickInfo> quickInfos) {
                uploadQuickList(quickInfos);
            }
        });
    }

    /**
     * Writes the snapshot first, then updates or creates imeConfig.json and stores its id.
     * loadFileIds later maps that name back to the same key through IME_CONFIG_MARKER.
     */
    private void syncImeConfig() throws Exception {
        String prefName = "IME_CONFIG_DRIVE_FILE";
        String fileId = PrefUtils.getString(BaseApp.context, prefName, "");
        boolean createNew = TextUtils.isEmpty(fileId);
        String imeConfigPath = writeImeConfigJson();
        File newFile = new File();
        newFile.setName("imeConfig.json");
        File file = null;
        if (!createNew) {
            FileContent mediaContent = new FileContent("application/json", new java.io.File(imeConfigPath));
            file = driveService.files().update(fileId, newFile, mediaContent).execute();
        } else {
            newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
            FileContent mediaContent = new FileContent("application/json", new java.io.File(imeConfigPath));
            file = driveService.files().create(newFile, mediaContent).execute();
        }
        PrefUtils.putString(BaseApp.context, prefName, file.getId());
    }

    /**
     * Captures the settings into a SettingsBackup and writes it to cache/imeConfig.json. Returns
     * that path. A failed write throws, so nothing is then uploaded.
     */
    private String writeImeConfigJson() throws Exception {
        SettingsBackup settingsBackup = new SettingsBackup();
        settingsBackup.setArPredictOpen(InputManager.arPredictEnabled);
        settingsBackup.setEnPredictOpen(InputManager.enPredictEnabled);
        // These three auto-correct flags come back in applyImeConfig as the AR, EN and GLOBAL
        // commit preferences.
        settingsBackup.setAutoCorrectCommitAr(AutoCorrectHelper.isAutoCorrectCommitOpen(13));
        settingsBackup.setAutoCorrectCommitEn(AutoCorrectHelper.isAutoCorrectCommitOpen(2));
        settingsBackup.setDisplayConfig(KeyboardDisplaySettings.getInstance().getDisplayConfig());
        settingsBackup.setEnFrConfig(EnFrManager.getInstance().getConfig());
        settingsBackup.setEnFrCorrectorConfig(EnFrCorrector.getInstance().getConfig());
        settingsBackup.setAutoCorrectCommitGlobal(AutoCorrectHelper.isAutoCorrectCommitOpen(39));
        settingsBackup.setGlobalPredictOpen(InputManager.globalPredictEnabled);
        // The locale is stored by name, and applyImeConfig reactivates it with activateByName.
        settingsBackup.setActiveLocale(GlobalLangHelper.INSTANCE.getCurrentConfig().getName());
        settingsBackup.setCursorConfig(CursorManager.getInstance().getCursorConfig());
        settingsBackup.setStoreConfig(SettingsStore.getInstance().getStoreConfig());
        settingsBackup.setEmojiHelperOn(InputHelpSettings.getInstance().isEmojiOn());
        settingsBackup.setInsHelperOn(InputHelpSettings.getInstance().isInsOn());
        settingsBackup.setPswHelperOn(InputHelpSettings.getInstance().isPswOn());
        settingsBackup.setUrlHelperOn(InputHelpSettings.getInstance().isUrlOn());
        settingsBackup.setEmailHelperOn(InputHelpSettings.getInstance().isEmailOn());
        settingsBackup.setThemeConfig(ThemeHelper.getThemeConfig());
        settingsBackup.setCursorMode(CursorManager.getInstance().getCursorMode());
        settingsBackup.setSlideOn(SlideManager.getInstance().isSlideOn());
        settingsBackup.setSlideMode(SlideManager.getInstance().getSlideMode());
        settingsBackup.setSlideAnimation(SlideManager.getInstance().getSlideAnimation());
        settingsBackup.setSlideSpeed(SlideManager.getInstance().getSlideSpeed());
        settingsBackup.setSoundOn(SettingsPreferences.getInstance(BaseApp.context).isSoundOn());
        // The defaults here are what an untouched install backs up. The font defaults below work
        // the same way.
        settingsBackup.setVibrateTime(PrefUtils.getInt(BaseApp.context, "vibrate_time", 15));
        settingsBackup.setSoundVolume(SettingsPreferences.getInstance(BaseApp.context).getSoundVolume());
        settingsBackup.setVibrateOn(SettingsPreferences.getInstance(BaseApp.context).isVibrateOn());
        settingsBackup.setKeyboardLayout(KeyboardApp.INSTANCE.getKeyboardLayout());
        settingsBackup.setDefaultFont(PrefUtils.getString(BaseApp.context, "DEFAULT_FONT", "default"));
        settingsBackup.setDefaultEnFont(PrefUtils.getString(BaseApp.context, "DEFAULT_EN_FONT", "defaultEn"));
        settingsBackup.setDefaultFr(PrefUtils.getString(BaseApp.context, "DEFAULT_FONT_2", "defaultFr"));
        settingsBackup.setKzAutoCaps(CursorManager.getInstance().isKzAutoCaps());
        settingsBackup.setKzKeyboardRow(PrefUtils.getInt(BaseApp.context, "CURRENT_KZ_KEYBOARD_ROW", 0));
        settingsBackup.setKeyboardType(PrefUtils.getInt(BaseApp.context, "CURRENT_KEYBOARD_TYPE", 0));
        // The lock fields are read in their own try. A failure leaves them at the SettingsBackup
        // defaults, and the file is still written.
        try {
            settingsBackup.setLockStrategy(PasteLockSettings.INSTANCE.getStrategy());
            settingsBackup.setLockPassword(PasteLockSettings.INSTANCE.getPassword());
            settingsBackup.setLockUsed(PasteLockSettings.INSTANCE.getUsed());
            settingsBackup.setLockNeedLock(PasteLockSettings.INSTANCE.getNeedLock());
        } catch (Exception e) {
        }
        String path = BaseApp.context.getCacheDir().getAbsolutePath() + "/imeConfig.json";
        java.io.File imeConfigFile = new java.io.File(path);
        // Deleting and then creating the file means each backup starts from an empty file at the
        // same fixed cache path.
        if (imeConfigFile.exists()) {
            imeConfigFile.delete();
        }
        imeConfigFile.createNewFile();
        String json = JsonUtils.getGson().toJson(settingsBackup);
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(imeConfigFile));
            // Written explicitly as UTF-8. On Android the default charset is also UTF-8, which is
            // what the FileReader in applyImeConfig uses.
            sink.writeString(json, Charset.forName("utf-8"));
            sink.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // The error is logged and rethrown, so syncImeConfig does not upload and the backup
            // Task fails.
            throw e;
        } finally {
            IoUtils.closeQuietly(sink);
        }
        return path;
    }

    /**
     * Serializes any list to the cache as the given name plus .json. Example: fileName pasteText
     * becomes cacheDir/pasteText.json, and the next write to that name replaces it.
     */
    private <T> String writeJsonCache(String fileName, List<T> models) throws IOException {
        String path = BaseApp.context.getCacheDir().getAbsolutePath() + "/" + fileName + ".json";
        java.io.File file = new java.io.File(path);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        String json = JsonUtils.getGson().toJson(models);
        BufferedSink sink = null;
        try {
            sink = Okio.buffer(Okio.sink(file));
            sink.writeString(json, Charset.forName("utf-8"));
            sink.flush();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            IoUtils.closeQuietly(sink);
        }
        return path;
    }

    /**
     * These are callbacks through which the paste and quick queries hand their lists to the
     * uploaders.
     */
    public interface DriveBackupPaste {
        void accept(List<PasteInfo> pasteInfos);
    }

    public interface DriveBackupQuick {
        void accept(List<QuickInfo> quickInfos);
    }

    /**
     * Maps indices 0 to 7 to fixed preference keys. Any other index, including -1, returns null,
     * and every caller treats null as having no key.
     */
    private String forbiddenFileKey(int i) {
        if (i == 0) {
            return "FORBIDDEN_DRIVE_FILE0";
        } else if (i == 1) {
            return "FORBIDDEN_DRIVE_FILE1";
        } else if (i == 2) {
            return "FORBIDDEN_DRIVE_FILE2";
        } else if (i == 3) {
            return "FORBIDDEN_DRIVE_FILE3";
        } else if (i == 4) {
            return "FORBIDDEN_DRIVE_FILE4";
        } else if (i == 5) {
            return "FORBIDDEN_DRIVE_FILE5";
        } else if (i == 6) {
            return "FORBIDDEN_DRIVE_FILE6";
        } else if (i == 7) {
            return "FORBIDDEN_DRIVE_FILE7";
        }
        return null;
    }

    /**
     * Returns the position of the name in the chosen dictionary list. It returns -1 when the list
     * is null or the name is absent, and that -1 then maps to a null key.
     */
    private int indexOfDictName(String name, boolean isNew) {
        String[] dictNames = CacheNameUtils.getDictNames(isNew);
        if (dictNames == null) {
            return -1;
        }
        return Arrays.asList(dictNames).indexOf(name);
    }

    // maps a dict name to the preference key of its drive file id
    private String dictDriveKey(String name) {
        // Several dictionary names map to one key, so they share a single stored remote id.
        if ("arabic".equals(name) || "persianios".equals(name) || "kzlatin2".equals(name)) {
            return "ARABIC_DRIVE_FILE";
        } else if ("english".equals(name)) {
            return "ENGLISH_DRIVE_FILE";
        } else if ("french".equals(name) || "russian".equals(name)) {
            return "FRENCH_DRIVE_FILE";
        } else if ("latin".equals(name)) {
            return "LATIN_DRIVE_FILE";
        }else if ("arabicNodot".equals(name)) {
            return "ARABIC_NODOT_DRIVE_FILE";
        }
        // An empty result means the name has no Drive key. Callers skip such names instead of
        // uploading or storing them.
        return "";
    }

    private void uploadPasteList(List<PasteInfo> pasteList) {
        // An empty list uploads nothing, so the previous remote paste file and its stored id stay
        // in place.
        if (pasteList.size() == 0) {
            return;
        }
        String prefName = "PASTE_FILE";
        // 读取上次保存的文件id，更新而不是每次都新建
        String pasteFileId = PrefUtils.getString(BaseApp.context, prefName, "");
        boolean createNew = TextUtils.isEmpty(pasteFileId);
        File newFile = null;
        try {
            // The cache file is written before the request is built. A write failure lands in the
            // catch below together with any Drive error.
            String path = writeJsonCache(PASTE_TEXT_MARKER, pasteList);
            newFile = new File();
            newFile.setName(PASTE_TEXT_MARKER + ".json");
            File geneFile = null;
            if (!createNew) {
                FileContent mediaContent = new FileContent("application/json", new java.io.File(path));
                geneFile = driveService.files().update(pasteFileId, newFile, mediaContent).execute();
            } else {
                newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
                FileContent mediaContent = new FileContent("application/json", new java.io.File(path));
                geneFile = driveService.files().create(newFile, mediaContent).execute();
            }

            // The id is stored only after a successful request. Any exception is swallowed, so the
            // stored id stays unchanged and the backup Task is not failed.
            PrefUtils.putString(BaseApp.context, prefName, geneFile.getId());
        } catch (Exception e) {
        }

    }

    /**
     * Mirrors uploadPasteList for quick-text entries, under the QUICK_TEXT_FILE key and the name
     * quickText.json.
     */
    private void uploadQuickList(List<QuickInfo> quickList) {
        if (quickList.size() == 0) {
            return;
        }
        String prefName = "QUICK_TEXT_FILE";
        // 读取上次保存的文件id，更新而不是每次都新建
        String quickFileId = PrefUtils.getString(BaseApp.context, prefName, "");
        boolean createNew = TextUtils.isEmpty(quickFileId);
        File newFile = null;
        try {
            String path = writeJsonCache(QUICK_TEXT_MARKER, quickList);
            newFile = new File();
            newFile.setName(QUICK_TEXT_MARKER + ".json");
            File geneFile = null;
            if (!createNew) {
                FileContent mediaContent = new FileContent("application/json", new java.io.File(path));
                geneFile = driveService.files().update(quickFileId, newFile, mediaContent).execute();
            } else {
                newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
                FileContent mediaContent = new FileContent("application/json", new java.io.File(path));
                geneFile = driveService.files().create(newFile, mediaContent).execute();
            }

            PrefUtils.putString(BaseApp.context, prefName, geneFile.getId());
        } catch (Exception e) {
        }
    }

    /**
     * The Task resolves to the sync time from loadFileIds once earlier work on the executor has
     * finished.
     */
    public Task<Long> loadFileIdsAsync() {
        return Tasks.call(executor, () -> {
            return loadFileIds();
        });
    }

    /**
     * The Task resolves true when the app-data folder held at least one file, and it fails if any
     * download or conversion throws.
     */
    public Task<Boolean> downloadAppDataAsync() {
        return Tasks.call(executor, () -> {
            return downloadAppDataFiles();
        });
    }

    /**
     * For each name, uploads files/<name>.2bin under its dictDriveKey. It then runs the type
     * dictionaries, settings, quick text, paste text and emoji steps in that order. An exception
     * from any step fails the Task and skips the steps after it, except for the paste and quick
     * uploads, which swallow their own errors.
     */
    public Task<Boolean> backupDictFiles(String[] names) {

        return Tasks.call(executor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // This is the directory that downloadAppDataFiles uses for names outside the JSON,
                // type and emoji branches, so these .2bin files round-trip to the same place.
                String fileDir = BaseApp.context.getFilesDir().getAbsolutePath() + "/";
                for (String name : names) {
                    // Empty names and names with no Drive key are skipped before any preference or
                    // network access.
                    if (TextUtils.isEmpty(name)) {
                        continue;
                    }
                    String key = dictDriveKey(name);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    // 读取上次保存的文件id，更新而不是每次都新建
                    String fileId = PrefUtils.getString(BaseApp.context, key, "");
                    boolean createNew = TextUtils.isEmpty(fileId);
                    File newFile = new File();

                    File geneFile = null;

                    if (!createNew) {
                        // Both branches send the name name.2bin, so an update also renames an
                        // existing remote file to that form.
                        newFile.setName(name + ".2bin");
                        java.io.File file = new java.io.File(fileDir + name + ".2bin");
                        final FileContent mediaContent
                                = new FileContent("application/octet-stream", file);
                        geneFile = driveService.files().update(fileId, newFile, mediaContent).execute();
                        PrefUtils.putString(BaseApp.context, key, geneFile.getId());
                    } else {
                        newFile.setName(name + ".2bin");
                        newFile.setParents(java.util.Collections.singletonList("appDataFolder"));
                        java.io.File file = new java.io.File(fileDir + name + ".2bin");
                        final FileContent mediaContent
                                = new FileContent("application/octet-stream", file);
                        geneFile = driveService.files().create(newFile, mediaContent).execute();

                        PrefUtils.putString(BaseApp.context, key, geneFile.getId());
                    }
                }
                // The remaining kinds of data are backed up after the named dictionaries, all on
                // the same executor thread.
                uploadDictFiles();
                syncImeConfig();
                syncQuickText();
                syncPasteText();
                uploadEmojiBackup();
                // Reaching this line means no step threw, which is the only way the Task resolves
                // true.
                return true;
            }

        });
    }

    /**
     * The Task completes with null once every remote file is deleted and the stored ids are
     * blanked, or fails at the first delete that throws.
     */
    public Task<String> clearDriveAsync() {
        return Tasks.call(executor, () -> {
            return clearAllDriveFiles();
        });
    }

}
