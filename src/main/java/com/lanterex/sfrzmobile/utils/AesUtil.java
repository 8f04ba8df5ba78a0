package com.lanterex.sfrzmobile.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES解密：密钥为key的SHA-256摘要前16字节，AES/ECB/PKCS5Padding，密文为Base64文本
 */
public class AesUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String decrypt(String key, String data) throws Exception {
        if (key == null || data == null) {
            throw new IllegalArgumentException("key or data is null");
        }
        byte[] encrypted = Base64.decode(data);
        if (encrypted == null) {
            throw new IllegalArgumentException("data is not Base64");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
        byte[] plain = cipher.doFinal(encrypted);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
