// Stand-in for the carrier phone-number auth SDK (a sign-in service, not served here).
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;
    private String msg;
    private String token;

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        TokenRet tokenRet = new TokenRet();
        tokenRet.code = object.getString("code");
        tokenRet.msg = object.optString("msg");
        tokenRet.token = object.optString("token");
        return tokenRet;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
