/*
 * Takes the user from this login page to the one-key login page. The screen has no presenter work,
 * so it uses the plain BasePresenter and only wires its single button in initView.
 */
package com.zalveria.com.activity;

import android.content.Intent;
import android.view.LayoutInflater;

import com.zalveria.com.base.BaseActivity;
import com.zalveria.com.base.BasePresenter;
import com.zalveria.com.databinding.ActivityLoginBinding;

/**
 * 其他登录方式页: 一键登录失败时回到这里; 从这里打开的一键登录 goType 为 true
 */
public class LoginActivity extends BaseActivity<BasePresenter, ActivityLoginBinding> {

    @Override
    protected ActivityLoginBinding onCreateViewBinding(LayoutInflater layoutInflater) {
        return ActivityLoginBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {
        // Each click starts a new OneKeyLoginActivity. The tests show that page, when opened with
        // goType true, also finishes this one after a successful login. Without mobile data it
        // only shows a toast.
        mBinding.btnOneKeyLogin.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, OneKeyLoginActivity.class);
            intent.putExtra("goType", true);
            startActivity(intent);
        });
    }
}
