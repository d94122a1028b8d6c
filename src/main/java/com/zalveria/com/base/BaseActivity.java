/*
 * Base of the app's screens. onCreate registers the activity with AppManager, inflates the
 * subclass's binding and makes its root the content view. It then creates the presenter named by
 * the first type argument and attaches this activity to it as the view. Only then does it call
 * initView, so initView can rely on mBinding and mPresenter being set.
 */
package com.zalveria.com.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.hjq.toast.ToastUtils;

import java.lang.reflect.ParameterizedType;

/**
 * P: the presenter, created from the type argument and attached to this view; VB: the layout's binding.
 */
public abstract class BaseActivity<P extends BasePresenter, VB extends ViewBinding> extends Activity {
    protected P mPresenter;
    protected VB mBinding;
    protected Context mContext;

    protected abstract VB onCreateViewBinding(LayoutInflater layoutInflater);

    public abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        mBinding = onCreateViewBinding(getLayoutInflater());
        setContentView(mBinding.getRoot());
        try {
            // Works only when the concrete class extends BaseActivity directly with type
            // arguments, as LoginActivity does; otherwise the superclass is no ParameterizedType
            // and the cast throws. The presenter class also needs a no-argument constructor, or
            // this throws IllegalStateException.
            Class<P> presenterClass = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            mPresenter = presenterClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The activity itself becomes mView, so a presenter that calls view methods, like
        // OneKeyPresenter, needs the activity to implement its view interface.
        mPresenter.attachView(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    public void finishThis() {
        finish();
    }
}
