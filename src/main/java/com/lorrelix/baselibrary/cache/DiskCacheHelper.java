package com.lorrelix.baselibrary.cache;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.JsonSyntaxException;
import com.lorrelix.baselibrary.utils.JsonUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;

/**
 * Wraps a DiskLruCache2 that stores one string per hashed key, with optional encryption and JSON
 * object mapping. Until open() succeeds, every method does nothing or returns null, false or 0.
 */
public class DiskCacheHelper {

    private static final int APP_VERSION = 202006;
    /**一个键只存一个值*/
    private static final int VALUE_COUNT = 1;

    private File directory;
    private long maxSize;
    @Nullable
    private CacheEncryption encryption;
    private DiskLruCache2 diskLruCache;

    public DiskCacheHelper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Closes the cache; open() may be called again later.
     */
    public void close() throws IOException {
        if (diskLruCache != null) {
            diskLruCache.close();
            diskLruCache = null;
        }
    }

    /**
     * Closes the cache and deletes it.
     */
    public void delete() throws IOException {
        // The reference is kept because close() nulls the field and the closed cache's files still
        // have to be deleted. Nothing happens if the cache was never opened.
        if (diskLruCache != null) {
            DiskLruCache2 cache = diskLruCache;
            close();
            cache.delete();
        }
    }

    /**
     * Returns an editor for the hashed key, not a snapshot. It is null when the cache is closed or
     * edit fails. putString commits it on success and aborts it on IOException.
     */
    @Nullable
    public DiskLruCache2.Editor getSnapshot(String key) {
        if (diskLruCache == null) {
            return null;
        } else {
            try {
                key = CacheDirs.hashKey(key);
                return diskLruCache.edit(key);
            } catch (IOException e) {
                Log.getStackTraceString(e);
                return null;
            }
        }
    }

    public void flush() throws IOException {
        if (diskLruCache != null) {
            diskLruCache.flush();
        }
    }

    /**
     * Get the object associated with this key, or null if no value exists with the key or it can't be parsed.
     * @param key Key whose associated value is to be returned
     * @param timeSecond Cache timeout second, use -1 to ignore timeout and return cache directly
     * @param classOfT Class of Object T
     * @param isSoft Delete cache if out of date
     * @param <T> Java object type
     * @return Java object value associated with this key
     */
    @Nullable
    public <T> CacheEntry<T> getObject(String key, int timeSecond, Class<T> classOfT, boolean isSoft) {
        if (diskLruCache == null) {
            return null;
        }
        //get string , do json parsing
        CacheEntry<String> json = getString(key, timeSecond, isSoft);
        if (null != json) {
            try {
                Object object = JsonUtils.getInstance().fromJson(json.getData(), classOfT);
                if (null != object) {
                    // The expired flag is passed through so that a caller using isSoft false can
                    // still use stale data and choose to refresh it.
                    return new CacheEntry<>((T) object, json.isExpired());
                }
            } catch (JsonSyntaxException e) {
                Log.getStackTraceString(e);
            }
        }
        return null;
    }

    /**
     * Get the object of the given type associated with this key, or null if no value exists with the key or it
     * can't be parsed.
     * @param key Key whose associated value is to be returned
     * @param timeSecond Cache timeout second, use -1 to ignore timeout and return cache directly
     * @param type Type of Object T
     * @param isSoft Delete cache if out of date
     * @param <T> Java object type
     * @return Java object value associated with this key
     */
    @Nullable
    public  <T> CacheEntry<T> getObjectByType(String key, int timeSecond,Type type, boolean isSoft) {
        if (diskLruCache == null) {
            return null;
        }
        //get string , do json parsing
        CacheEntry<String> json = getString(key, timeSecond, isSoft);
        if (null != json) {
            try {
                Object object = JsonUtils.getInstance().fromJson(json.getData(), type);
                if (null != object) {
                    return new CacheEntry<>((T) object, json.isExpired());
                }
            } catch (JsonSyntaxException e) {
                Log.getStackTraceString(e);
            }
        }
        return null;
    }

    /**
     * Get the string associated with this key, or null if no value exists with the key.
     * @param key Key whose associated value is to be returned
     * @param timeSecond Cache timeout second, use -1 to ignore timeout and return cache directly
     * @param isSoft Delete cache if out of date
     * @return String value associated with this key
     */
    public CacheEntry<String> getString(String key, int timeSecond, boolean isSoft) {
        if (diskLruCache == null) {
            return null;
        }
        DiskLruCache2.Snapshot snapshot = null;
        InputStream stream = null;
        try {
            //key is hashed.
            key = CacheDirs.hashKey(key);
            snapshot = diskLruCache.get(key);
            if (snapshot == null) {
                return null;
            }
            //key is valued with only 1 value. It is the 1st value.
            stream = snapshot.getInputStream(0);
            if (stream == null) {
                return null;
            }
            boolean expired = false;
            // -1 turns off expiry. With timeSecond 60, sec is 60000 ms, so an entry created 61 s
            // ago is expired. The product is computed in long, so it cannot overflow for any int
            // timeSecond.
            if (-1 != timeSecond) {
                long currentTime = System.currentTimeMillis();
                long creationTime = snapshot.getCreationTime();
                long sec = timeSecond * 1000L;
                if ((currentTime - creationTime) >= sec) {
                    expired = true;
                }
            }
            // With isSoft, an expired entry is removed and reported as absent. Without it, the
            // entry is returned with expired set to true.
            if (isSoft && expired) {
                diskLruCache.remove(key);
                return null;
            } else {
                String text = CacheDirs.readFully(new InputStreamReader(stream, CacheDirs.UTF_8));
                // putString encrypts before writing, so the same encryption must be set when
                // reading as when the value was written.
                if (encryption != null) {
                    text = encryption.decrypt(text);
                }
                return new CacheEntry<>(text, expired);
            }
        } catch (IOException e) {
            Log.getStackTraceString(e);
        } finally {
            CacheDirs.closeQuietly(stream);
        }
        return null;
    }

    public
    @Nullable
    CacheEncryption getEncryption() {
        return encryption;
    }

    public boolean isClosed() {
        return diskLruCache == null || diskLruCache.isClosed();
    }

    /**
     * Closing first means a second open() never leaves an earlier instance open.
     */
    public void open() throws IOException {
        close();
        diskLruCache = DiskLruCache2.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
    }

    /**
     * Cache the java object using default JSON serializer
     * @param key The key with which the specified value is to be associated
     * @param value Java object value to be associated with the specified key in JSON serialization
     * @param <T> object type
     */
    public <T> void putObject(String key, T value) {
        String json = JsonUtils.getInstance().toJson(value);
        putString(key, json);
    }

    /**
     * Cache the specified string value with specified key
     * @param key The key with which the specified value is to be associated
     * @param value String value to be associated with the specified key
     */
    public void putString(String key, String value) {
        if (diskLruCache == null) {
            return;
        }
        DiskLruCache2.Editor editor = null;
        OutputStream stream = null;
        BufferedWriter writer = null;
        try {
            editor = getSnapshot(key);
            if (editor == null) {
                return;
            }
            stream = editor.newOutputStream(0);
            writer = new BufferedWriter(new OutputStreamWriter(stream));
            // Only the final text is encrypted: for objects this is the JSON string, not the
            // object.
            if (encryption != null) {
                value = encryption.encrypt(value);
            }
            writer.write(value);
            // The writer is flushed before commit so that its buffered characters reach the editor
            // stream before the entry is published.
            writer.flush();
            editor.commit();
        } catch (IOException e) {
            Log.getStackTraceString(e);
            // On failure the edit is aborted rather than committed. A failure in abort is only
            // logged.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (IOException ioe) {
                    Log.getStackTraceString(ioe);
                }
            }
        } finally {
            CacheDirs.closeQuietly(stream);
            CacheDirs.closeQuietly(writer);
        }
    }

    /**
     * Remove a cache entry
     * @param key Key of cache entry
     * @return True if cache entry was removed, false otherwise
     */
    public boolean remove(String key) {
        if (diskLruCache != null) {
            try {
                // The key is hashed the same way as in getString and putString, so this matches
                // entries written through this helper.
                return diskLruCache.remove(CacheDirs.hashKey(key));
            } catch (IOException e) {
                Log.getStackTraceString(e);
            }
        }
        return false;
    }

    public void setEncryption(@Nullable CacheEncryption encryption) {
        this.encryption = encryption;
    }

    public long getSize() {
        return diskLruCache != null ? diskLruCache.size() : 0;
    }
}
