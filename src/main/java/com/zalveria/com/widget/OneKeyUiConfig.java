/*
 * Styles the one-key authorisation page. configAuthPage hides the switch-account option and the
 * status bar. When the activity is not in portrait, it also moves the slogan, number field,
 * privacy text and login button. It then hands the built config to the helper given to the
 * constructor.
 */
package com.zalveria.com.widget;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.zalveria.com.activity.OneKeyLoginActivity;

/**
 * 一键登录授权页样式
 */
public class OneKeyUiConfig {
    private final Activity mActivity;
    private final PhoneNumberAuthHelper mAuthHelper;

    public OneKeyUiConfig(Activity activity, PhoneNumberAuthHelper authHelper, boolean goType) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    public void configAuthPage() {
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setSwitchAccHidden(true)
                .setStatusBarHidden(true);
        // The orientation check comes from OneKeyLoginActivity; in portrait the builder keeps its
        // default offsets.
        if (!OneKeyLoginActivity.isScreenOriatationPortrait(mActivity)) {
            builder.setSloganOffsetY(30)
                    .setNumFieldOffsetY(70)
                    .setPrivacyOffsetY_B(90)
                    .setLogBtnOffsetY_B(20);
        }
        mAuthHelper.setAuthUIConfig(builder.create());
    }
}
