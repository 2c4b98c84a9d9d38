package com.lorrelix.baselibrary.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** Unpacks and packs zip files (skin packages, sticker albums, dictionaries, backups). */
public class ZipUtils {

    /**
     * Unpacks the stream into dir and closes it; with overwrite, files already there are
     * replaced, else kept. False when the stream is no readable zip.
     */
    public static boolean unzip(InputStream in, String dir, boolean overwrite) {
        byte[] buffer = new byte[8192];
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            boolean any = false;
            while ((entry = zip.getNextEntry()) != null) {
                any = true;
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                if (out.exists() && !overwrite) continue;
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
            return any;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean unzip(InputStream in, File dir, boolean overwrite) {
        return unzip(in, dir.getAbsolutePath(), overwrite);
    }

    public static boolean unzipStream(InputStream in, String dir, boolean overwrite) {
        return unzip(in, dir, overwrite);
    }

    public static boolean unzip(String zipPath, String dir) {
        try {
            return unzip(new FileInputStream(zipPath), dir, true);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean unzipFile(String zipPath, String dir) {
        return unzip(zipPath, dir);
    }

    public static boolean extractZip(String zipPath, String dir) {
        return unzip(zipPath, dir);
    }

    /** Packs the files (not folders) of dir, by name, into zipFile. */
    public static boolean zip(File dir, File zipFile) {
        File[] files = dir.listFiles();
        return files != null && zipFiles(java.util.Arrays.asList(files), zipFile);
    }

    public static boolean zipFiles(List<File> files, File zipFile) {
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File file : files) {
                if (!file.isFile()) continue;
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
