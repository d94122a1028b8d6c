/*
 * Reads one field from a JSON text. Text that is not a JSON object returns a fixed error text
 * instead of throwing, so that text stands in the value's place.
 */
package com.zalveria.com.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 取json中key对应的值, 没有该key时为空串
     */
    public static String getInfo(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "数据解析异常";
        }
    }
}
