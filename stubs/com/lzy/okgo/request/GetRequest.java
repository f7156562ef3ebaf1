/*
 * Stand-in for OkGo's GetRequest.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        // Unlike OkGo, this adds no headers, query params or tag.
        return newBuilder().get().build();
    }
}
