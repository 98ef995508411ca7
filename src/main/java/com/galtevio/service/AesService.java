/*
 * encrypt draws a fresh random IV, encrypts in CBC mode with the key from getKey, and returns the
 * IV and the cipher text joined in one array. getKey reads the key from SharedStorage. When none
 * is there, it generates a 128-bit key and hands it to sharedStorage before returning it.
 */
package com.galtevio.service;

import android.content.Context;

import com.galtevio.storage.SharedStorage;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 encryption with the app's key, kept in SharedStorage. A key is generated and stored on
 * first use.
 */
public class AesService {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * 16 bytes, the AES block size, which CBC needs as the IV length.
     */
    private static final int IV_LENGTH = 16;

    private SharedStorage sharedStorage;

    public AesService(Context context) {
        sharedStorage = SharedStorage.getInstance(context);
    }

    /**
     * Returns the random IV followed by the cipher text of the UTF-8 bytes of plainText.
     */
    public byte[] encrypt(String plainText) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A new IV on each call makes the same text encrypt to different bytes each time; a reader
        // must take the first 16 bytes as the IV.
        new SecureRandom().nextBytes(iv);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plainText.getBytes("UTF-8"));

        // PKCS5 padding rounds up to whole 16-byte blocks: 5 text bytes give 16 cipher bytes and a
        // 32-byte result, and exactly 16 text bytes give 32 cipher bytes and a 48-byte result.
        byte[] result = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, result, IV_LENGTH, cipherText.length);
        return result;
    }

    private byte[] getKey() throws GeneralSecurityException {
        byte[] key = sharedStorage.getSecretkey();
        if (key == null) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            // 128 bits gives a 16-byte key, as AES-128 needs.
            keyGenerator.init(128);
            key = keyGenerator.generateKey().getEncoded();
            sharedStorage.getSecretkey(key);
        }
        return key;
    }
}
