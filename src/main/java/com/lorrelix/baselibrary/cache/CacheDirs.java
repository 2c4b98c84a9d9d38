package com.lorrelix.baselibrary.cache;

import android.content.Context;

import com.lorrelix.baselibrary.utils.HashUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Where the HTTP cache lives and the small helpers its classes share. */
public final class CacheDirs {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** The charset of the cache's line-based files. */
    public static final Charset LINE_CHARSET = StandardCharsets.US_ASCII;

    private CacheDirs() {
    }

    public static File getCacheDir(Context context) {
        return new File(context.getCacheDir(), "http_cache");
    }

    /** A file-name-safe key: the MD5 of the key. */
    public static String hashKey(String key) {
        return HashUtils.md5(key);
    }

    public static String readFully(Reader reader) throws IOException {
        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } finally {
            reader.close();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
