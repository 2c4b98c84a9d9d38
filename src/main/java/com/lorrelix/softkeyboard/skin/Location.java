package com.lorrelix.softkeyboard.skin;

import java.io.Serializable;

/** Where one image lies inside a skin's packed file (lorrelix_default). */
public class Location implements Serializable {
    public int offset;
    public int length;

    public Location(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
