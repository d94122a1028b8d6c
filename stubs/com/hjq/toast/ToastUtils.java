// Stand-in for the ToastUtils library (not served here): shows an Android toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public class ToastUtils {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void show(CharSequence text) {
        // Shows the toast directly on the calling thread and needs init first, unlike ToastUtils,
        // which can be called from background threads.
        Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
    }
}
