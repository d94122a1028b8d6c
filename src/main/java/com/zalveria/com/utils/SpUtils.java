/*
 * Stores strings in the private box_sp file through AppApplication's instance, so it works only
 * after that Application's onCreate. apply updates memory at once and writes to disk in the
 * background. The value comes before the key.
 */
package com.zalveria.com.utils;

import android.content.Context;

import com.zalveria.com.base.AppApplication;

/**
 * SharedPreferences工具类
 */
public class SpUtils {
    private static final String SP_NAME = "box_sp";

    public static void saveValue(String value, String key) {
        AppApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
