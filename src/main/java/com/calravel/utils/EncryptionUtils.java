/*
 * Encrypts and decrypts short text values. decryptSilently reads the password-based CBC format.
 * encrypt and decrypt use an AES/GCM key kept in the Android key store, which key() creates on
 * first use. Both decrypt paths log any failure and return null, while encrypt throws, so a failed
 * decrypt looks the same as a missing value. Values are Base64 without line breaks, with the IV
 * stored before the cipher text.
 */
package com.calravel.utils;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.calravel.commons.lang.LangUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Values stored encrypted under a master password: Base64 of a 16-byte IV followed by the AES/CBC cipher text,
 * keyed with the first 16 bytes of the password's SHA-256. Values stored now are encrypted with an AES/GCM key
 * that the Android key store keeps: Base64 of the 12-byte IV followed by the cipher text.
 */
public final class EncryptionUtils {

    private static final String TAG = "EncryptionUtils";
    /**
     * The length of the IV that prefixes CBC data, which is one AES block.
     */
    private static final int IV_LENGTH = 16;
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "stored-values";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * The length of the GCM IV that encrypt writes first and decrypt reads back as the IV.
     */
    private static final int GCM_IV_LENGTH = 12;
    /**
     * The authentication tag size; doFinal checks the tag, so altered data fails rather than
     * decrypting to something else.
     */
    private static final int GCM_TAG_BITS = 128;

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
            // SHA-256 yields 32 bytes, and keeping the first 16 gives an AES-128 key.
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(master.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(data, 0, IV_LENGTH));
            // Decrypts only the bytes after the IV; a wrong password or bad padding throws and
            // lands in the catch.
            return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Every failure ends here and returns null, including text that is not valid Base64.
            LogUtils.d(TAG, "Can't decrypt: " + e);
            return null;
        }
    }

    /**
     * The value encrypted with the key store's key; null stays null.
     */
    public static String encrypt(String plain) {
        if (plain == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // No IV is passed, so the cipher makes a new one on each call; getIV() reads it back
            // below.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] text = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // copyOf pads the 12-byte IV with zeros up to the full length, and the cipher text
            // then fills the rest. The cipher text ends with the 16-byte tag, so a 5-byte value
            // gives 21 bytes of text and 33 bytes in all.
            byte[] data = Arrays.copyOf(cipher.getIV(), GCM_IV_LENGTH + text.length);
            System.arraycopy(text, 0, data, GCM_IV_LENGTH, text.length);
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            // Unlike the decrypt paths, a failure here is raised as an error instead of being
            // returned as null.
            throw LangUtils.error("Can't encrypt", e);
        }
    }

    /**
     * The plain value of what encrypt() gave, or null when it is missing or does not decrypt.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The tag length must equal the 128 bits used when encrypting; the IV is the first 12
            // bytes of the decoded data.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(GCM_TAG_BITS, data, 0, GCM_IV_LENGTH));
            return new String(cipher.doFinal(data, GCM_IV_LENGTH, data.length - GCM_IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.d(TAG, "Can't decrypt: " + e);
            return null;
        }
    }

    /**
     * The key is made in the key store on first use and never leaves it.
     */
    private static SecretKey key() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded before use and takes no stream, hence null.
        keyStore.load(null);
        if (keyStore.containsAlias(KEY_ALIAS)) {
            // Key-store keys take no password, hence null.
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        // The key is limited to GCM without padding, matching TRANSFORMATION; using it with any
        // other mode fails.
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        // generateKey saves the key under KEY_ALIAS, so later calls find it through containsAlias.
        return generator.generateKey();
    }
}
