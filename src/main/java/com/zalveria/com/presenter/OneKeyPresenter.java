/*
 * Sends the token it is given to the login server and reports the outcome to the view. oneKeyLogin
 * builds a signed form body on the caller's thread, then posts it from a new thread and reads a
 * JSON answer. It hands state, message and user token back through mainHandler, so the view
 * callback always runs on the main thread. Each call starts its own thread and its own connection.
 */
package com.zalveria.com.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zalveria.com.base.BasePresenter;
import com.zalveria.com.constants.ConstantsX;
import com.zalveria.com.contract.OneKeyContract;
import com.zalveria.com.utils.OftenUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 一键登录: 把运营商token发给服务器换取用户token
 */
public class OneKeyPresenter extends BasePresenter<OneKeyContract.View> {
    /**
     * Only this code counts as success; any other code is turned into text by
     * OftenUtils.getErrorMsg.
     */
    private static final int SUCCESS_CODE = 1;
    /**
     * Bound to the main looper, so posts from the worker thread reach the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void oneKeyLogin(String token) {
        // Read once and used for both the session field and the sign, so the two always agree.
        String session = OftenUtils.getSession();
        // getEncodedQuery percent-encodes each value and joins the pairs with &. A token a+b, for
        // example, is sent as token=a%2Bb.
        String body = new Uri.Builder()
                .appendQueryParameter("token", token)
                .appendQueryParameter("pid", OftenUtils.getPid())
                .appendQueryParameter("session", session)
                .appendQueryParameter("sign", OftenUtils.getSign(token, session))
                .build().getEncodedQuery();
        // Network work must stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        new Thread(() -> {
            boolean state = false;
            String msg;
            String userToken = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ConstantsX.LOGIN_URL).openConnection();
                // Connect and read each time out after 5000 ms; a timeout lands in the catch
                // below.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // Writing to the output stream makes HttpURLConnection send a POST.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                StringBuilder answer = new StringBuilder();
                // getInputStream throws for HTTP statuses of 400 and above, which also ends in the
                // catch. Lines are joined without separators, which does not matter to the JSON
                // parser.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        answer.append(line);
                    }
                }
                JSONObject json = new JSONObject(answer.toString());
                // getInt throws JSONException when code is missing or not a number, and the catch
                // reports that like a network failure.
                int code = json.getInt("code");
                if (code == SUCCESS_CODE) {
                    state = true;
                    msg = json.optString("msg");
                    // optString gives an empty string, not null, when the server leaves msg or
                    // token out.
                    userToken = json.optString("token");
                } else {
                    msg = OftenUtils.getErrorMsg(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, from connecting to parsing, is reported with the text for code 0.
                msg = OftenUtils.getErrorMsg(0);
            }
            // Copies into effectively final locals, which the lambda below requires.
            boolean finalState = state;
            String finalMsg = msg;
            String finalToken = userToken;
            // The callback runs later on the main thread, so mView must still be attached when the
            // answer arrives.
            mainHandler.post(() -> mView.loginState(finalState, finalMsg, finalToken));
        }).start();
    }
}
