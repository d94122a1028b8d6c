/*
 * Drives phone-number one-key login through the gateway auth SDK: initView reads the goType extra,
 * getTokenListener creates the PhoneNumberAuthHelper with its listener, and oneKeyLogin styles and
 * opens the SDK's authorization page. A token reported by the SDK goes to the presenter, which
 * answers through loginState; on success the token is stored, an EventLogin is posted and the page
 * closes. goType decides whether a failure only shows a toast or opens LoginActivity, and whether
 * LoginActivity is closed after success. The helper field is only created by getTokenListener or
 * initAliYunSDK, so onKeyDown and onDestroy rely on initView having run.
 */
package com.zalveria.com.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.zalveria.com.base.AppManager;
import com.zalveria.com.base.BaseActivity;
import com.zalveria.com.constants.SpConstants;
import com.zalveria.com.contract.OneKeyContract;
import com.zalveria.com.databinding.ActivityOneKeyLoginBinding;
import com.zalveria.com.model.EventLogin;
import com.zalveria.com.presenter.OneKeyPresenter;
import com.zalveria.com.utils.SpUtils;
import com.zalveria.com.widget.OneKeyUiConfig;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginActivity extends BaseActivity<OneKeyPresenter, ActivityOneKeyLoginBinding> implements OneKeyContract.View {
    private final String TAG = "一键登录";
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Stays false when the intent has no extras or no "goType" key; true makes a token failure
     * show a toast instead of opening LoginActivity, and makes a successful login also finish
     * LoginActivity.
     */
    private boolean goType;

    @Override
    protected ActivityOneKeyLoginBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityOneKeyLoginBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goType = bundle.getBoolean("goType");
        }

        // Must run before oneKeyLogin, which dereferences mPhoneNumberAuthHelper; swapping the two
        // calls would fail on a null field.
        getTokenListener();
        oneKeyLogin();
    }

    //获取阿里云
    private void getTokenListener() {
        //初始化手机认证辅助对象
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String json) {
                try {
                    TokenRet tokenRet = TokenRet.fromJson(json);
                    // The two code checks are independent: 600001 only logs, only 600000 carries a
                    // token to the presenter, and any other code is ignored here.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.e("TAG", "唤起授权页成功：" + json);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.e("TAG", "获取token成功");
                        String token = tokenRet.getToken();
                        // The listener stays set, so after a failed login the page's button can
                        // bring a new token; it is cleared in onDestroy().
                        mPresenter.oneKeyLogin(token);
                    }
                } catch (Exception e) {
                    // A parse error is swallowed, so a malformed json leaves the page open and
                    // sends no token.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String json) {
                Log.e(TAG, "获取token失败：" + json);
                // Hidden before parsing, so the loading indicator goes away even if
                // TokenRet.fromJson throws.
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(json);
                    // Trace: goType false with code 600008 shows no toast, opens LoginActivity and
                    // then closes the page; goType true with the same code shows the network
                    // toast. Code 700000 shows and opens nothing in either branch, yet the page
                    // still quits and the activity finishes.
                    if (goType) {
                        if (!"700000".equals(tokenRet.getCode())) {
                            if ("600008".equals(tokenRet.getCode())) {
                                showToast("请打开移动网络");
                            } else {
                                showToast("一键登录失败切换到其他登录方式");
                            }
                        }
                    } else {
                        if (!"700000".equals(tokenRet.getCode())) {
                            goToActivity(LoginActivity.class);
                        }
                    }
                    // Reached for every parsed code; if parsing throws, the page stays up and the
                    // activity is not finished.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    finishThis();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even after an exception, so this listener receives no further callbacks
                // after one failure.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, tokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");
    }

    private void oneKeyLogin() {
        // The page style is applied before getLoginToken so the page opens with it.
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //自定义UI配置
        new OneKeyUiConfig(this, mPhoneNumberAuthHelper, goType).configAuthPage();
        //拉起授权页
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);
        mPhoneNumberAuthHelper.hideLoginLoading();

    }

    @Override
    public void loginState(boolean state, String msg, String token) {
        // Hidden on both outcomes so the loading state never outlives the server answer.
        mPhoneNumberAuthHelper.hideLoginLoading();
        // Success needs a true state and a non-empty token; a true state with a null or "" token
        // counts as failure and only toasts, leaving the page open for another attempt.
        if (state && !TextUtils.isEmpty(token)) {
            showToast("登录成功");
            // Saved before the event is posted, so subscribers that read SpUtils already see the
            // new token.
            SpUtils.saveValue(token, SpConstants.TOKEN);
            EventBus.getDefault().post(new EventLogin(true, token));
            mPhoneNumberAuthHelper.quitLoginPage();
            finishThis();
            if (goType) {
                AppManager.getAppManager().finishActivity(LoginActivity.class);
            }
        } else {
            showToast("登录失败");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击手机的返回键时，销毁授权页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mPhoneNumberAuthHelper.quitLoginPage();
            finishThis();
            // For back, super.onKeyDown is skipped, so the default back handling does not run on
            // top of finishThis.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPhoneNumberAuthHelper.hideLoginLoading();
        // The SDK keeps its listener, which holds this activity, so it is released here.
        mPhoneNumberAuthHelper.setAuthListener(null);
    }

    /**
     * Alternative setup that checks, configures and requests in one method and reassigns
     * mPhoneNumberAuthHelper; unlike getTokenListener it releases the page as soon as a token
     * arrives, and on failure toasts the SDK message without closing the activity.
     */
    private void initAliYunSDK() {
        //初始化手机认证辅助对象
        TokenResultListener tokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String json) {
                Log.e("TAG", "获取token成功");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(json);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + json);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功");
                        String token = tokenRet.getToken();
                        // Page and listener are released before the presenter call, so after a
                        // failed login no new token can come from this page.
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                        mPresenter.oneKeyLogin(token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(final String json) {
                Log.e("TAG", "获取token失败：" + json);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(json);
                    showToast(tokenRet.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity stays open after a failure here, with only the toast shown.
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, tokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_SECRET");

        //检查当前终端是否支持闪验
        mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);

        //拉起SDK控制页面
        //自定义UI配置
        if (isScreenOriatationPortrait(mContext)) {
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .create());
        } else {
            mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                    .setSwitchAccHidden(true)
                    .setStatusBarHidden(true)
                    .setSloganOffsetY(30)//Y轴偏移量
                    .setNumFieldOffsetY(70)
                    .setPrivacyOffsetY_B(90)//底部对齐
                    .setLogBtnOffsetY_B(20)//底部对齐
                    .create());
        }
        mPhoneNumberAuthHelper.getLoginToken(mContext, 5000);
    }

    /**
     * 判断是否为竖屏
     *
     * @param context
     * @return true: 竖屏   false:横屏
     */
    public static boolean isScreenOriatationPortrait(Context context) {
        // Any orientation other than portrait, including undefined, returns false and so takes the
        // landscape layout.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
