/*
 * Gives OneKeyLoginActivity its layout's root. No child views are bound, so the root is all that
 * callers get.
 */
package com.zalveria.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.zalveria.com.R;

/**
 * View binding of res/layout/activity_one_key_login.xml, in the form the binding generator writes.
 */
public final class ActivityOneKeyLoginBinding implements ViewBinding {
    private final FrameLayout rootView;

    private ActivityOneKeyLoginBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityOneKeyLoginBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root comes back detached and ready for setContentView.
        return bind(inflater.inflate(R.layout.activity_one_key_login, null, false));
    }

    public static ActivityOneKeyLoginBinding bind(View rootView) {
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        return new ActivityOneKeyLoginBinding((FrameLayout) rootView);
    }
}
