package com.lanterex.sfrzmobile.utils;

/**
 * 标准Base64编解码，编码结果不换行
 */
public class Base64 {

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码（可含换行），内容不是合法的Base64时返回null
     */
    public static byte[] decode(String str) {
        if (str == null) {
            return null;
        }
        try {
            return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
