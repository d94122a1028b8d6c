// Stand-in for the carrier phone-number auth SDK (a sign-in service, not served here).
// No carrier is asked and no page is drawn: with mobile data on, getLoginToken answers 600001
// (page shown) then 600000 with a fresh token; with it off, a failure 600008. Answers come on the
// main thread to the listener set at that moment.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        // Builds a new helper on every call, unlike the SDK, which keeps one shared instance.
        return new PhoneNumberAuthHelper(listener);
    }

    public Reporter getReporter() {
        return new Reporter();
    }

    public void setAuthSDKInfo(String secret) {
    }

    public void checkEnvAvailable() {
    }

    /**
     * Reports nothing to the listener, unlike the SDK, which answers the environment check through
     * it.
     */
    public void checkEnvAvailable(int serviceType) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The timeout is ignored, and the answer depends only on whether mobile data is connected.
     */
    public void getLoginToken(Context context, int timeout) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null && mobile.isConnected()) {
            answer(true, "600001", "唤起授权页成功", null);
            answer(true, "600000", "获取token成功", UUID.randomUUID().toString());
        } else {
            answer(false, "600008", "移动网络未开启", null);
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void answer(boolean success, String code, String msg, String token) {
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            String json;
            try {
                json = new JSONObject().put("code", code).put("msg", msg).put("token", token).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (success) {
                listener.onTokenSuccess(json);
            } else {
                listener.onTokenFailed(json);
            }
        });
    }

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }
}
