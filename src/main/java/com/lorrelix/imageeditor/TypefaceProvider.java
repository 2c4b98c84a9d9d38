package com.lorrelix.imageeditor;

import android.graphics.Typeface;

/** Gives the image editor its typeface. */
public interface TypefaceProvider {
    Typeface createTypeface();
}
