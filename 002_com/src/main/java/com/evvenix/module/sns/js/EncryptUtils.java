package com.evvenix.module.sns.js;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The checksum of a downloaded JS file.
 */
public class EncryptUtils {

    /** The MD5 of the data followed by the salt, as upper-case hex. */
    public static String encryptMD5ToString(byte[] data, byte[] salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            digest.update(salt);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
