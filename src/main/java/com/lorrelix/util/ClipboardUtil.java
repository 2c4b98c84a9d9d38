package com.lorrelix.util;

/** Listeners of the paste board. */
public class ClipboardUtil {

    /** Told on the main thread once a copied text was saved to the paste board. */
    public interface onClipBoardChange {
        void onClipBoardChange();
    }
}
