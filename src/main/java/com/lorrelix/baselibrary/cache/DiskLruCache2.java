package com.lorrelix.baselibrary.cache;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded disk cache of entries with a fixed number of values each, one file per value
 * (KEY.N). An edit writes KEY.N.tmp files that replace the entry on commit; the entry's creation
 * time is the time of that commit. When the total size passes the maximum, the oldest entries go.
 * A change of app version empties the cache.
 */
public final class DiskLruCache2 implements Closeable {

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private boolean closed;

    private DiskLruCache2(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache2 open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be positive");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        File version = new File(directory, "version");
        String expected = String.valueOf(appVersion);
        String found = version.exists() ? new String(Files.readAllBytes(version.toPath()), StandardCharsets.US_ASCII) : null;
        if (!expected.equals(found)) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.delete();
                }
            }
            Files.write(version.toPath(), expected.getBytes(StandardCharsets.US_ASCII));
        }
        return new DiskLruCache2(directory, valueCount, maxSize);
    }

    private File file(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /** The entry, or null when there is none. */
    public synchronized Snapshot get(String key) throws IOException {
        checkOpen();
        InputStream[] ins = new InputStream[valueCount];
        try {
            for (int i = 0; i < valueCount; i++) {
                ins[i] = new FileInputStream(file(key, i));
            }
        } catch (FileNotFoundException e) {
            for (InputStream in : ins) {
                CacheDirs.closeQuietly(in);
            }
            return null;
        }
        return new Snapshot(ins, file(key, 0).lastModified());
    }

    public synchronized Editor edit(String key) throws IOException {
        checkOpen();
        return new Editor(key);
    }

    public synchronized boolean remove(String key) throws IOException {
        checkOpen();
        boolean removed = false;
        for (int i = 0; i < valueCount; i++) {
            removed |= file(key, i).delete();
        }
        return removed;
    }

    public synchronized long size() {
        long size = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.getName().endsWith(".tmp") && !f.getName().equals("version")) {
                    size += f.length();
                }
            }
        }
        return size;
    }

    public synchronized void flush() throws IOException {
        checkOpen();
        trimToSize();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    /** Closes the cache and deletes everything in it. */
    public synchronized void delete() {
        close();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    private void trimToSize() {
        File[] files = directory.listFiles((dir, name) -> name.endsWith(".0"));
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length && size() > maxSize; i++) {
            String name = files[i].getName();
            String key = name.substring(0, name.length() - 2);
            for (int v = 0; v < valueCount; v++) {
                file(key, v).delete();
            }
        }
    }

    /** Writes the values of one entry; nothing is visible until commit. */
    public final class Editor {
        private final String key;

        private Editor(String key) {
            this.key = key;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(new File(directory, key + "." + index + ".tmp"));
        }

        public void commit() throws IOException {
            synchronized (DiskLruCache2.this) {
                long now = System.currentTimeMillis();
                for (int i = 0; i < valueCount; i++) {
                    File tmp = new File(directory, key + "." + i + ".tmp");
                    File target = file(key, i);
                    if (!tmp.exists()) {
                        abort();
                        throw new IOException("value " + i + " of " + key + " was not written");
                    }
                    target.delete();
                    if (!tmp.renameTo(target)) {
                        throw new IOException("cannot commit " + target);
                    }
                    target.setLastModified(now);
                }
                trimToSize();
            }
        }

        public void abort() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                new File(directory, key + "." + i + ".tmp").delete();
            }
        }
    }

    /** The values of one entry as it was when read. */
    public static final class Snapshot implements Closeable {
        private final InputStream[] ins;
        private final long creationTime;

        private Snapshot(InputStream[] ins, long creationTime) {
            this.ins = ins;
            this.creationTime = creationTime;
        }

        public InputStream getInputStream(int index) {
            return ins[index];
        }

        public long getCreationTime() {
            return creationTime;
        }

        @Override
        public void close() {
            for (InputStream in : ins) {
                CacheDirs.closeQuietly(in);
            }
        }
    }
}
