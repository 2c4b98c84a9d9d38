package com.lorrelix.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's storage layout and file helpers. Dictionaries live in the files directory itself;
 * skins, custom skins, GIFs, effects, shaders and downloads each have a folder below it. Path
 * strings of folders end with a separator, so that a name can be appended.
 */
public final class FileUtils {

    private FileUtils() {
    }

    private static String dirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    // Storage layout

    public static File getBaseDir(Context context) {
        return context.getFilesDir();
    }

    public static String getStorageRoot(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static File getDictDir(Context context) {
        return context.getFilesDir();
    }

    public static String getFilePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    public static String getDictPath(Context context, String name) {
        return getFilePath(context, name);
    }

    public static String getDictFile(Context context, String name) {
        return getFilePath(context, name);
    }

    public static String getSkinPath(Context context) {
        return dirPath(context, "skins");
    }

    /** The saved custom skins' folders: the saved skins screen previews and deletes them here. */
    public static String getSkinRootPath(Context context) {
        return getCustomSkinPath(context);
    }

    public static String skinDirectory(Context context) {
        return getCustomSkinPath(context);
    }

    public static String getSkinDir(Context context) {
        return getSkinPath(context);
    }

    /** The custom skin editor's key-style packages: parts of custom skins, apart from the installed skins (My skins). */
    public static String getKeySkinDir(Context context) {
        return dirPath(context, "key_skins");
    }

    public static String getSkinsDir(Context context) {
        return getNewDesignSkinPath(context);
    }

    public static String getNewDesignSkinPath(Context context) {
        return dirPath(context, "new_skins");
    }

    public static String getCustomSkinPath(Context context) {
        return dirPath(context, "custom_skins");
    }

    public static String getCustomSkinDir(Context context) {
        return getCustomSkinPath(context);
    }

    public static String getDownloadDir(Context context) {
        return getSkinPath(context);
    }

    public static File getGifDir(Context context) {
        return new File(dirPath(context, "gif"));
    }

    public static File getEffectDir(Context context) {
        return new File(dirPath(context, "effect"));
    }

    public static File getShaderDir(Context context) {
        return new File(dirPath(context, "shader"));
    }

    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static String getExternalPicturesPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir == null ? "" : dir.getAbsolutePath() + File.separator;
    }

    /** The copy of a custom skin under a new name; false when the source is missing or a file fails. */
    public static boolean copySkin(Context context, String name, String newName) {
        File src = new File(getCustomSkinPath(context), name);
        if (!src.isDirectory()) {
            return false;
        }
        return copyDirectory(src, new File(getCustomSkinPath(context), newName), false);
    }

    // Names

    /** The host of a URL, or "" when it has none. */
    public static String getDomain(String url) {
        if (url == null) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    /** The extension of the URL's or file's name from its last dot on (".png"); "" if none. */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    // Copying

    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copyStream(in, dst);
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the stream to the file (its folders are made); false on any failure. */
    public static boolean copyStream(InputStream in, File dst) {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean writeToFile(InputStream in, File dst) {
        return copyStream(in, dst);
    }

    public static boolean writeStream(InputStream in, File dst) {
        return copyStream(in, dst);
    }

    public static boolean writeString(String text, File dst) {
        return copyStream(new java.io.ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), dst);
    }

    /** Copies the folder's content into dst (made if missing); with deleteSource the source is removed after a full copy. */
    public static boolean copyDirectory(File src, File dst, boolean deleteSource) {
        if (!src.isDirectory()) {
            return false;
        }
        if (!dst.exists() && !dst.mkdirs()) {
            return false;
        }
        File[] files = src.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                File target = new File(dst, f.getName());
                ok &= f.isDirectory() ? copyDirectory(f, target, false) : copyFile(f, target);
            }
        }
        if (ok && deleteSource) {
            deleteFile(src);
        }
        return ok;
    }

    /** copyDirectory with the destination first, as its callers give it. */
    public static boolean copyDir(File dst, File src, boolean deleteSource) {
        return copyDirectory(src, dst, deleteSource);
    }

    public static boolean copyFolder(File src, File dst, boolean deleteSource) {
        return copyDirectory(src, dst, deleteSource);
    }

    /** Copies the folder src into dst, as dst/<src's name> (a saved custom skin's "effect" folder). */
    public static boolean copyDirInto(File dst, File src, boolean deleteSource) {
        return copyDirectory(src, new File(dst, src.getName()), deleteSource);
    }

    /** Moves a folder: a rename when possible, else a copy and delete. */
    public static boolean moveDirectory(File src, File dst) {
        if (dst.exists()) {
            deleteFile(dst);
        }
        if (src.renameTo(dst)) {
            return true;
        }
        return copyDirectory(src, dst, true);
    }

    // Deleting

    /** Deletes a file or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFile(f);
                }
            }
        }
        return file.delete();
    }

    public static boolean delete(File file) {
        return deleteFile(file);
    }

    public static boolean deleteDirectory(File dir) throws IOException {
        return deleteFile(dir);
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }
}
