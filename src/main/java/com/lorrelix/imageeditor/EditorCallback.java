package com.lorrelix.imageeditor;

/** What the app lets the image editor call back into; EditorConfig.init keeps it. */
public interface EditorCallback {
}
