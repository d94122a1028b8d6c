/*
 * Holds the view passed to attachView; mView stays null until BaseActivity attaches one in
 * onCreate.
 */
package com.zalveria.com.base;

public class BasePresenter<V> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }
}
