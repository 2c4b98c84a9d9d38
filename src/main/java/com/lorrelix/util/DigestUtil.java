package com.lorrelix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The digest that signs the account server's requests. */
public class DigestUtil {

    public static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
