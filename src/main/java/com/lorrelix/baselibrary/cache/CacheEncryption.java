package com.lorrelix.baselibrary.cache;

import androidx.annotation.NonNull;

/**
 * decrypt must undo encrypt, because values are stored encrypted and decrypted on read.
 */
public interface CacheEncryption {

    /**
     * A simple encrypting API.
     */
    String encrypt(@NonNull String data);

    /**
     * A simple decrypting API.
     */
    String decrypt(@NonNull String data);
}
