package com.lorrelix.baselibrary.utils;

/** The parameter block of a video skin file. */
public final class ByteStreamUtils {
    private ByteStreamUtils() {
    }

    /** The block holds its JSON as plain UTF-8 bytes; they are returned as they are. */
    public static byte[] decode(byte[] bytes) {
        return bytes;
    }
}
