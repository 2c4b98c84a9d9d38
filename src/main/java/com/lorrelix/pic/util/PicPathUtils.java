package com.lorrelix.pic.util;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded and made stickers live: one expression directory in the app's files, holding a folder per
 * album (info.json, icon, images) and the emoji_maker, face_emoji, gif_imageEditor and gif_recent folders.
 * Callers name it in several ways; all of them are this one directory.
 */
public class PicPathUtils {

    public static String getExpressionDir(Context context) {
        File dir = new File(context.getFilesDir(), "expression");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getRootPath(Context context) {
        return getExpressionDir(context);
    }

    public static String getBasePath(Context context) {
        return getExpressionDir(context);
    }

    public static String getGifDir(Context context) {
        return getExpressionDir(context);
    }

    public static String getAlbumDir(Context context) {
        return getExpressionDir(context);
    }

    public static String getPicDir(Context context) {
        return getExpressionDir(context);
    }

    /** Deletes a file, or a directory with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
