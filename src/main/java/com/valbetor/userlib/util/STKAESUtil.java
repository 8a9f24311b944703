/*
 * Encrypts and decrypts strings with AES under a key rebuilt on every call from a fixed
 * passphrase. The passphrase bytes seed a SHA1PRNG that drives a 128-bit KeyGenerator. Encrypt and
 * decrypt must derive the same key bytes for a round trip to work, and cipher text travels as
 * Base64.
 */
package com.valbetor.userlib.util;

import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class STKAESUtil {
    private static final String PART_1 = "<KEY_PART_1>";
    private static final String PART_2 = "<KEY_PART_2>";
    private static final String PART_3 = "<KEY_PART_3>";

    /**
     * AES加密，结果为Base64字符串
     */
    public static String encrypt(String secureTxt) {
        if (TextUtils.isEmpty(secureTxt)) {
            // Null or empty input is returned unchanged rather than encrypted; decrypt does the
            // same.
            return secureTxt;
        }

        try {
            byte[] encryptKey = getRawKey(getKey().getBytes());
            byte[] results = encrypt(encryptKey, secureTxt);
            // Base64.DEFAULT inserts line breaks, which decode accepts; any failure is printed and
            // null is returned.
            return new String(Base64.encode(results, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * AES解密
     *
     * @return String
     */
    public static String decrypt(String secureTxt) {
        if (TextUtils.isEmpty(secureTxt)) {
            return secureTxt;
        }

        try {
            byte[] deKey = getRawKey(getKey().getBytes());
            byte[] rawBytes = Base64.decode(secureTxt, Base64.DEFAULT);
            byte[] results = decrypt(rawBytes, deKey);
            // The bytes are turned back into text with the platform default charset, while
            // encryption used UTF-8.
            return new String(results);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getKey() {
        return PART_1 + PART_2 + PART_3;
    }

    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        // Seeding before any output makes this generator produce a fixed sequence, which is what
        // lets every call derive the same key from the same seed.
        sr.setSeed(seed);
        keyGenerator.init(128, sr);
        SecretKey seckey = keyGenerator.generateKey();
        byte[] raw = seckey.getEncoded();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, String clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear.getBytes("UTF-8"));
        return encrypted;
    }

    private static byte[] decrypt(byte[] encrypted, byte[] raw) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
