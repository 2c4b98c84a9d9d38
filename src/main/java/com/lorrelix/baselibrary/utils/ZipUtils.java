package com.lorrelix.baselibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip archives: unpacking into a folder (entries that would land outside it are refused) and
 * packing files or a folder. Each call answers true when it finished.
 */
public final class ZipUtils {

    private ZipUtils() {
    }

    /** Unpacks the stream into dir (closing the stream); with overwrite false, files already there are kept. */
    public static boolean unzip(InputStream in, String dir, boolean overwrite) {
        File root = new File(dir);
        try (ZipInputStream zip = new ZipInputStream(in)) {
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                if (out.exists() && !overwrite) {
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unzip(InputStream in, File dir, boolean overwrite) {
        return unzip(in, dir.getAbsolutePath(), overwrite);
    }

    public static boolean unzip(String zipPath, String dir) {
        try {
            return unzip(new FileInputStream(zipPath), dir, true);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unzipFile(String zipPath, String dir) {
        return unzip(zipPath, dir);
    }

    public static boolean unzipStream(InputStream in, String dir, boolean overwrite) {
        return unzip(in, dir, overwrite);
    }

    public static boolean extractZip(String zipPath, String dir) {
        return unzip(zipPath, dir);
    }

    /** Packs the files (folders with their content) at the top of a new archive. */
    public static boolean zipFiles(List<File> files, File zipFile) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File f : files) {
                add(zip, f, f.getName());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Packs the folder's content (not the folder itself). */
    public static boolean zip(File dir, File zipFile) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    add(zip, f, f.getName());
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void add(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    add(zip, f, name + "/" + f.getName());
                }
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                zip.write(buf, 0, n);
            }
        }
        zip.closeEntry();
    }
}
