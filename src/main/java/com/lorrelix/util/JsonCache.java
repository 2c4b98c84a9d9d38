package com.lorrelix.util;

import com.lorrelix.baseapp.BaseApp;
import com.lorrelix.baselibrary.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Server answers kept as JSON files (files/json_cache/KEY.json), so that the last answer can be
 * used again after a restart. A missing or unreadable entry reads as null.
 */
public final class JsonCache {

    private JsonCache() {
    }

    private static File file(String key) {
        File dir = new File(BaseApp.appContext.getFilesDir(), "json_cache");
        dir.mkdirs();
        return new File(dir, key + ".json");
    }

    public static boolean save(String key, Object value) {
        File target = file(key);
        File tmp = new File(target.getPath() + ".tmp");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            JsonUtils.getGson().toJson(value, w);
        } catch (Exception e) {
            tmp.delete();
            return false;
        }
        return tmp.renameTo(target);
    }

    public static boolean put(String key, Object value) {
        return save(key, value);
    }

    public static <T> T load(String key, Type type) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            return JsonUtils.getGson().fromJson(r, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T load(String key, Class<T> type) {
        return load(key, (Type) type);
    }

    public static <T> T loadByType(String key, Type type) {
        return load(key, type);
    }

    public static <T> T get(String key, Type type) {
        return load(key, type);
    }
}
