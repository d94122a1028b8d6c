// Stand-in for the carrier phone-number auth SDK (a sign-in service, not served here).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
