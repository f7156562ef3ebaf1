/*
 * Stand-in for okhttputils' Callback: parses the response off the main thread, then reports the
 * result or the error (with the request's id) on the main thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * There are no onBefore or onAfter hooks here.
 */
public abstract class Callback<T> {
    /** Download progress, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
