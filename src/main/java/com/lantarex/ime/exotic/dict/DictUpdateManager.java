/*
 * Keeps extra dictionaries on disk under files/new_more_dicts/<language>/<name>, each folder
 * holding an info.json and a dict.bin. checkUpdates, at most once a day, sends the versions found
 * on disk to the server. For each listed dictionary that is must-have, allowed on the current
 * network and resolves inside the root, it deletes the local folder and either stops there or
 * downloads a newer copy. downloadDict streams the archive to a temp file, unzips it into the
 * dictionary folder, then clears that language's cached versions so they are rebuilt from disk.
 * init must run first: checkUpdates returns early without it, and the path methods use the stored
 * context.
 */
package com.lantarex.ime.exotic.dict;

import android.content.Context;

import com.lantarex.ime.exotic.dict.model.MoreDict;
import com.lantarex.ime.exotic.dict.model.MoreDictList;
import com.lorrelix.api.ApiClient;
import com.lorrelix.baselibrary.base.BaseObserver;
import com.lorrelix.baselibrary.utils.JsonUtils;
import com.lorrelix.baselibrary.utils.PrefUtils;
import com.lorrelix.baselibrary.utils.ZipUtils;

import lang.LanguageConfig;

import network.NetworkPolicy;

import report.DictDownloadReporter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class DictUpdateManager {

    private static final String TAG = "DictUpdateManager";

    private static final String DICT_DIR_NAME = "new_more_dicts";
    private static final String INFO_FILE_NAME = "info.json";
    private static final String DICT_FILE_NAME = "dict.bin";
    /**
     * Single shared instance; the constructor is private, so callers reach it through getInstance.
     */
    private final static DictUpdateManager INSTANCE = new DictUpdateManager();
    /**
     * Cache per language, mapping "language_name" to version; a null entry means
     * getLanguageVersions rebuilds that language from disk on its next call.
     */
    private Map<String, Map<String, Integer>> languageVersions = new HashMap<>();
    /**
     * Application context stored by init; it stays null until then.
     */
    private Context context;

    /**
     * The request and writeDictFile run on an io thread and the result is handled on the main
     * thread; only a true result or an error is reported.
     */
    private void downloadDict(final MoreDict dict) {
        ApiClient.getService().download(dict.getDownloadUrl())
                .subscribeOn(Schedulers.io())
                .map(body -> writeDictFile(dict, body))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            // drop the cached versions so they are read again from disk
                            languageVersions.put(dict.getLanguage(), null);
                            DictDownloadReporter.report(context, dict, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DictDownloadReporter.report(context, dict, false);
                    }
                });
    }

    /**
     * Returns the parsed info.json only when a regular dict.bin file sits in the same folder; a
     * missing or unparsable info.json gives null.
     */
    private MoreDict readDictInfo(File dictDir) {
        FileReader fileReader = null;
        MoreDict retDict = null;
        try {
            fileReader = new FileReader(new File(dictDir, INFO_FILE_NAME));
            MoreDict moreDict = JsonUtils.getParser().fromJson(fileReader, MoreDict.class);
            File file = new File(dictDir, DICT_FILE_NAME);
            if (file.exists() && file.isFile()) {
                retDict = moreDict;
            }
        } catch (Exception e) {
            // The finally block still runs after this return, so the reader is closed on the error
            // path too.
            return null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return retDict;
    }

    /**
     * Merges every language's versions into one map; keys carry the language prefix, so names
     * cannot clash across languages. The map is empty when init has not run.
     */
    private Map<String, Integer> getAllVersions() {
        Map<String, Integer> versions = new HashMap<>();
        if (context != null) {
            for (String language : LanguageConfig.LANGUAGES) {
                for (Map.Entry<String, Integer> entry :
                        getLanguageVersions(language).entrySet()) {
                    versions.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return versions;
    }

    /**
     * Built from server-supplied fields: language "en" and name "med" give
     * <files>/new_more_dicts/en/med.
     */
    private String getDictPath(MoreDict more) {
        return context.getFilesDir().getAbsolutePath() +
                "/" + DICT_DIR_NAME + "/" +
                more.getLanguage() + "/" + more.getName();
    }

    /**
     * Canonical paths resolve "..", so the check passes only when the folder sits exactly two
     * levels below the root, as <root>/<language>/<name>. A name such as "../x", or one containing
     * "/", fails.
     */
    private boolean isInDictDir(MoreDict more) {
        try {
            File base = new File(context.getFilesDir(), DICT_DIR_NAME).getCanonicalFile();
            File dir = new File(getDictPath(more)).getCanonicalFile();
            File languageDir = dir.getParentFile();
            return languageDir != null && base.equals(languageDir.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    public static DictUpdateManager getInstance() {
        return INSTANCE;
    }

    private String getLanguageDir(String language) {
        return context.getFilesDir().getAbsolutePath() + "/" + DICT_DIR_NAME + "/" + language;
    }

    /**
     * Returns false, without writing, when the target falls outside the root. It copies the whole
     * body into a temp file under the root, then returns ZipUtils.unzip's result. Any exception
     * also becomes false, and the temp file is deleted in every case.
     */
    private Boolean writeDictFile(MoreDict more, ResponseBody body) throws Exception {
        File tempFile = null;
        try {
            if (!isInDictDir(more)) {
                return false;
            }
            File rootDir = new File(context.getFilesDir().getAbsolutePath() + "/" + DICT_DIR_NAME +
                    "/");
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
            // Each download gets its own new, empty temp file.
            tempFile = File.createTempFile("temp", null, rootDir);
            try (BufferedSource source = Okio.buffer(Okio.source(body.byteStream()));
                 Sink sink = Okio.sink(tempFile)) {
                source.readAll(sink);
                sink.flush();
            }
            // the downloaded archive is unpacked into the dictionary's own folder
            return ZipUtils.unzip(tempFile.getAbsolutePath(), getDictPath(more));
        } catch (Exception e) {
            return false;
        } finally {
            if (tempFile != null) {
                tempFile.delete();
            }
        }
    }

    /**
     * Children are removed first because File.delete does not remove a non-empty directory; a null
     * from listFiles skips the children.
     */
    private void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Each subfolder is one dictionary, and folders that fail readDictInfo are skipped. When the
     * language folder is missing, listFiles returns null and the loop throws. The catch turns that
     * into an empty list.
     */
    public List<MoreDict> getDictsForLanguage(String language) {
        List<MoreDict> dicts = new ArrayList<>();
        try {
            File languageDir = new File(getLanguageDir(language));
            File[] moreDirs = languageDir.listFiles();
            for (File moreDir : moreDirs) {
                MoreDict dict = readDictInfo(moreDir);
                if (dict != null) {
                    dicts.add(dict);
                }
            }
        } catch (Exception e) {
        }
        return dicts;
    }

    /**
     * This is the dict.bin that readDictInfo requires before a folder counts as installed.
     */
    public String getDictFilePath(MoreDict more) {
        return getDictPath(more) + "/" + DICT_FILE_NAME;
    }

    /**
     * An empty map is stored before the scan, so a language with no dictionaries still gets a
     * cached empty map. Example: language "en", name "med", version 3 gives the entry "en_med" to
     * 3.
     */
    public Map<String, Integer> getLanguageVersions(String language) {
        if (languageVersions.get(language) == null) {
            languageVersions.put(language, new HashMap<String, Integer>());
            List<MoreDict> languageDicts = getDictsForLanguage(language);
            for (MoreDict dict : languageDicts) {
                languageVersions.get(language).put(dict.getLanguage() + "_" + dict.getName(),
                        dict.getVersion());
            }
        }
        return languageVersions.get(language);
    }

    /**
     * Storing the application context avoids holding on to an Activity; call this before
     * checkUpdates or any path method.
     */
    public void init(Context context) {
        INSTANCE.context = context.getApplicationContext();
    }

    private DictUpdateManager() {
    }

    /**
     * Synchronized, so two callers cannot both pass the once-a-day check and send duplicate
     * requests.
     */
    public synchronized void checkUpdates() {
        if (context == null) {
            return;
        }
        // ask the server at most once a day
        long lastUpdate = PrefUtils.getLong(context, "1.18.159dictUpdate", -1L);
        long now = (new Date()).getTime();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. The default of -1 lets the first run through. The
        // time is saved before the request, so a failed request still waits a full day.
        if (now - lastUpdate >= 24 * 60 * 60 * 1000) {
            PrefUtils.putLong(context, "1.18.159dictUpdate", now);
        } else {
            return;
        }

        // String.replace changes every occurrence of "ime" in the base URL, not only the first.
        String apiUrl = com.lorrelix.api.ApiConfig.currentBase().replace("ime", "appcenter") +
                "api/lexicon/list/";
        // There is no observeOn, so onNext, with its deletes and its download start, runs on the
        // io thread.
        ApiClient.getService().getMoreDicts(apiUrl, 590, LanguageConfig.LANGUAGES, getAllVersions())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<MoreDictList>() {
                    @Override
                    public void onNext(MoreDictList moreDictList) {
                        // Any result code other than 0 is ignored as a whole.
                        if (moreDictList.getResult() != 0) {
                            return;
                        }
                        List<MoreDict> dicts = moreDictList.getData().getList();
                        for (MoreDict dict : dicts) {
                            if (dict.mustHave() &&
                                    NetworkPolicy.isAllowed(context, dict.getNetwork()) &&
                                    isInDictDir(dict)) {
                                File dictDir = new File(getDictPath(dict));
                                if (dict.getLoadable()) {
                                    MoreDict existedDict = readDictInfo(dictDir);
                                    // Local version 2 against server version 3 triggers a
                                    // replacement; an equal or higher local version keeps the
                                    // files.
                                    if (existedDict == null || existedDict.getVersion() <
                                            dict.getVersion()) {
                                        // The old folder is removed before the download starts, so
                                        // the dictionary is absent until the unzip succeeds.
                                        deleteRecursively(dictDir);
                                        downloadDict(dict);
                                    }
                                } else {
                                    // An entry the server marks as not loadable is removed locally
                                    // and not downloaded.
                                    deleteRecursively(dictDir);
                                }
                            }
                        }
                    }
                });
    }

}
