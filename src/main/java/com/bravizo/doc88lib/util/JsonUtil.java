/*
 * Wrappers over JSONObject's opt getters, so a missing key returns a default instead of throwing.
 */
package com.bravizo.doc88lib.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * 取字符串，没有该字段时返回 ""
     */
    public static String getString(JSONObject object, String key) {
        // A value that is not a string, such as 5, is returned as its text "5".
        return object.optString(key);
    }

    /**
     * 取数组，没有该字段时返回 null
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        return object.optJSONArray(key);
    }
}
