/*
 * Rewrites network responses so the HTTP cache keeps them for a short fixed time whenever the
 * server did not allow caching itself.
 */
package com.bravizo.biaozhun.retrofit.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 网络拦截器：服务器没给 Cache-Control 或给了 no-cache 时，改成可缓存 MAX_AGE 秒，让 OkHttp 的缓存保存应答
 */
public class CacheInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // A response with its own Cache-Control that is not no-cache, for example max-age=300,
        // passes through unchanged.
        if (response.header("Cache-Control") != null && !response.cacheControl().noCache()) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=" + MAX_AGE)
                .build();
    }
}
