/*
 * Gives LoginActivity typed access to the login layout's root and its one-key button, bound once
 * per inflate.
 */
package com.zalveria.com.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zalveria.com.R;

/**
 * View binding of res/layout/activity_login.xml, in the form the binding generator writes.
 */
public final class ActivityLoginBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnOneKeyLogin;

    private ActivityLoginBinding(LinearLayout rootView, Button btnOneKeyLogin) {
        this.rootView = rootView;
        this.btnOneKeyLogin = btnOneKeyLogin;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, unattached, which
        // BaseActivity then passes to setContentView.
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Expects a LinearLayout root, else ClassCastException, and a view with id
        // btn_one_key_login, else the button field holds null.
        return new ActivityLoginBinding((LinearLayout) rootView, rootView.findViewById(R.id.btn_one_key_login));
    }
}
