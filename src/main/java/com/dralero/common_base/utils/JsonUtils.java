package com.dralero.common_base.utils;

import com.google.gson.Gson;

public class JsonUtils {
    /**
     * One Gson is shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    /** Parses json into a T; null for empty or malformed json (callers check for null). */
    public static <T> T parseByGson(String json, Class<T> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            LogUtils.e("JsonUtils", "cannot parse " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
