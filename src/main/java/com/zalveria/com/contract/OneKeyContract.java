/*
 * Callback the presenter makes to its view on the main thread. token is null on failure and may be
 * empty when a success answer lacks it.
 */
package com.zalveria.com.contract;

public interface OneKeyContract {
    interface View {
        void loginState(boolean state, String msg, String token);
    }
}
