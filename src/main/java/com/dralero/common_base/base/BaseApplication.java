package com.dralero.common_base.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * App-wide start: keeps the instance and context, sets up ARouter and the one OkHttpClient, then
 * calls handle() for the app's own set-up.
 */
public class BaseApplication extends Application {
    /** When set (e.g. "http://127.0.0.1:41234"), every request goes to this server, path and query kept. */
    public static final String SERVER_PROPERTY = "cpa.server";

    private static BaseApplication instance;
    /**
     * Application context, kept for the whole process. getContext() returns null until onCreate
     * has run.
     */
    private static Context context;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // ARouter logging and debug mode are turned on only in debuggable builds, and must come
        // before ARouter.init.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
        // The one shared client: 15 s to connect, 30 s to read or write.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build());
        // Runs last, so ARouter and the HTTP client are ready for the app's own set-up.
        handle();
    }

    /** The app's own start-up work; runs at the end of onCreate. */
    protected void handle() {
    }

    /** Rewrites scheme, host and port to the cpa.server setting, read on every request. */
    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so changing the property affects the next call without a
            // restart.
            String server = System.getProperty(SERVER_PROPERTY);
            // A blank value, or one HttpUrl.parse cannot read (null), leaves the request
            // unchanged.
            HttpUrl target = server == null || server.trim().isEmpty() ? null : HttpUrl.parse(server.trim());
            if (target != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme())
                        .host(target.host())
                        .port(target.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
