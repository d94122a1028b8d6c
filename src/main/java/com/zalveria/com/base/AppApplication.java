/*
 * Stores the running Application statically for helpers without a Context, such as SpUtils, and
 * sets up ToastUtils before any screen shows a toast.
 */
package com.zalveria.com.base;

import android.app.Application;

import com.hjq.toast.ToastUtils;

public class AppApplication extends Application {
    private static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
    }
}
