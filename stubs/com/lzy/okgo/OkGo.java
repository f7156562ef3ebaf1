/*
 * Stand-in for OkGo: GET requests over OkHttp 3 with callbacks on the main thread. Uses the client
 * okhttputils was given (so the app's interceptors apply to both).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return OkHttpUtils.getInstance().getOkHttpClient();
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
