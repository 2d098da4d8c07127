/*
 * One shared Gson instance, which is thread-safe, maps JSON text onto the given class.
 */
package com.zaldelor.duanhuangye.utils;

import com.google.gson.Gson;

/** Gson parsing. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
