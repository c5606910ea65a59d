package com.calravel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values stored encrypted under a master password: Base64 of a 16-byte IV followed by the AES/CBC cipher text,
 * keyed with the first 16 bytes of the password's SHA-256.
 */
public final class EncryptionUtils {

    private static final String TAG = "EncryptionUtils";
    private static final int IV_LENGTH = 16;

    private EncryptionUtils() {
    }

    /**
     * The plain value, or null when either input is missing or the value does not decrypt.
     */
    public static String decryptSilently(String master, String encrypted) {
        if (master == null || encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(master.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(data, 0, IV_LENGTH));
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.d(TAG, "Can't decrypt: " + e);
            return null;
        }
    }
}
