// Stand-in for the XXPermissions library (not served here). It shows no request dialog: as after a
// real one, the answer comes later on the main thread, from the grant state then, so a denial here
// is final ("never").
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> answer(callback));
    }

    private void answer(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Unlike XXPermissions, which for REQUEST_INSTALL_PACKAGES opens the system's
            // install-sources settings and checks again on return, this stub only reads the
            // current state.
            boolean granted = Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission)
                    ? activity.getPackageManager().canRequestPackageInstalls()
                    : activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted(permissions, true);
        } else {
            callback.onDenied(denied, true);
        }
    }
}
