package com.lorrelix.baselibrary.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** The system clipboard: plain text in and out. */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void setText(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static void copy(Context context, String label, String text) {
        setText(context, label, text);
    }

    public static void copyText(Context context, String label, String text) {
        setText(context, label, text);
    }

    public static String getText(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip() == null || cm.getPrimaryClip().getItemCount() == 0) {
            return null;
        }
        return cm.getPrimaryClip().getItemAt(0).coerceToText(context).toString();
    }
}
