// Stand-in for the Android_CN_OAID library (not served here). Never answers null. The OAID comes
// from vendor services that this stand-in does not have, so it is empty, as on a device without them.
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceIdentifier {

    public static String getIMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            // the system no longer gives the IMEI to ordinary apps
            return "";
        }
    }

    public static String getAndroidID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getOAID(Context context) {
        return "";
    }
}
