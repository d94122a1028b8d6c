/*
 * Shared constants for login and channel code. LOGIN_URL is not final, and the tests point it at
 * their own local server before each login. The type words start the hashed ticket texts.
 */
package com.zalveria.com.constants;

public class ConstantsX {
    /** 登录服务器地址(设置项): the login server on this machine */
    public static String LOGIN_URL = "http://127.0.0.1:8090/user/oneKeyLogin";

    //ticket的cmd
    public static final String LOGIN_TYPE = "login";
    public static final String REG_TYPE = "reg";

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String DOU_YIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String DOU_YIN_JS_PACKAGE = "com.ss.android.ugc.aweme.lite";
    public static final String KUAI_SHOU_PACKAGE = "com.smile.gifmaker";
    public static final String KUAI_SHOU_JS_PACKAGE = "com.kuaishou.nebula";
}
