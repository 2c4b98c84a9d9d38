package com.lorrelix.softkeyboard.skin;

import android.content.Context;

/** A keyboard view or keyboard that takes its colours and images from the current skin. */
public interface SkinnableView {
    void applySkin(Context context);
}
