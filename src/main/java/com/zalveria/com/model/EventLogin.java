/*
 * Immutable login result; the tests receive it through EventBus carrying the same token that was
 * saved.
 */
package com.zalveria.com.model;

/**
 * 登录状态事件
 */
public class EventLogin {
    public final boolean state;
    public final String token;

    public EventLogin(boolean state, String token) {
        this.state = state;
        this.token = token;
    }
}
