/*
 * Turns any object into a flat Map by writing it to JSON with Gson and reading the top-level keys
 * back with org.json.
 */
package com.mx.zenletor.alq;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GlobalUtils {

    /**
     * 把 Gson 解析出的对象转成 Map：文本为 String，数字为 Double，嵌套对象为 JSONObject；
     * 不是 JSON 对象时返回空 Map
     */
    public static Map getObjValue(Object obj) {
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            // If the JSON text is not an object (an array, a bare string or null), JSONObject
            // throws, the map stays empty and that empty map is returned.
            JSONObject json = new JSONObject(new Gson().toJson(obj));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
