package com.lanterex.sfrzmobile.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, msg == null ? "null" : msg);
    }
}
