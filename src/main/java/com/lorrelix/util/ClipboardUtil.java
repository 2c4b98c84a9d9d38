package com.lorrelix.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lorrelix.puick.paste.PasteUtilKt;

/** Listeners of the paste board. */
public class ClipboardUtil {

    /** Told on the main thread once a copied text was saved to the paste board. */
    public interface onClipBoardChange {
        void onClipBoardChange();
    }

    private static ClipboardManager watched;

    /** Started by the keyboard: from then on each text copied on the device is kept in the paste board. */
    public static void watch(Context context) {
        Context app = context.getApplicationContext();
        ClipboardManager manager = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || manager == watched) {
            return;
        }
        watched = manager;
        manager.addPrimaryClipChangedListener(() -> {
            ClipData clip = manager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                CharSequence text = clip.getItemAt(0).coerceToText(app);
                PasteUtilKt.savePasteFromClip(text == null ? "" : text.toString(), null);
            }
        });
    }
}
