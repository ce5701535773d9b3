/*
 * encrypt and decrypt build their cipher through one helper from the key string and an IV. The two
 * sides match only when both use the same key string and the same IV handling: either both pass
 * the same IV, or both pass null, so that decrypt reads the IV from the first 16 bytes.
 */
package com.weltaria.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256/CBC text cipher. The key is the SHA-256 of the key string; text travels as URL-safe
 * Base64. Without an IV a random one is made and sent in front of the cipher text.
 */
public class AESCrypt {

    private static final int IV_LENGTH = 16;
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encrypt(String plainText, String key, byte[] iv) throws GeneralSecurityException {
        // A given IV is used as is and is not prepended, so the receiver must already have it.
        byte[] usedIv = iv != null ? iv : new byte[IV_LENGTH];
        if (iv == null) {
            new SecureRandom().nextBytes(usedIv);
        }
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, usedIv).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = sealed;
        if (iv == null) {
            // Copies the IV into a longer array, then appends the cipher text after it; for
            // example, 16 IV bytes and 32 cipher bytes give 48 bytes before Base64.
            out = Arrays.copyOf(usedIv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        }
        return Base64.encodeToString(out, BASE64_FLAGS);
    }

    /**
     * Returns "" when the text cannot be decrypted.
     */
    public static String decrypt(String cipherText, String key, byte[] iv) {
        try {
            byte[] data = Base64.decode(cipherText, BASE64_FLAGS);
            // With no IV, the first 16 decoded bytes become the IV and the rest is decrypted. Bad
            // Base64, padding errors and data too short for the offset all end in the catch.
            byte[] plain = iv != null ? cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data)
                    : cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH)).doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // SHA-256 turns any key string into exactly 32 bytes, which selects AES-256.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
