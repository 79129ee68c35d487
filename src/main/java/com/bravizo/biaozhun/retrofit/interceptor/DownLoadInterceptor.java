/*
 * Marks download requests apart from other traffic: only requests that carry the download header
 * are rewritten, and all others go out exactly as built.
 */
package com.bravizo.biaozhun.retrofit.interceptor;

import com.bravizo.biaozhun.retrofit.Constant;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载拦截器：ApiService.download / Obdownload 的 headers 里带 Constant.DOWNLOAD 头即为下载请求，
 * 可再带 Constant.DOWNLOAD_URL 头给出文件地址(相对地址按 local 解析，local 为下载服务器地址)。
 * 下载请求去掉这两个标记头、按 DOWNLOAD_URL 改写地址，并加 no-store 使大文件不进 50MB 缓存；其它请求原样放行。
 */
public class DownLoadInterceptor implements Interceptor {
    /**
     * Base for relative file addresses. HttpUrl.get throws when given a value that is not a valid
     * http or https URL, so this must be one.
     */
    private final String local;

    public DownLoadInterceptor(String local) {
        this.local = local;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Only whether the header is present matters; its value is never read.
        if (request.header(Constant.DOWNLOAD) == null) {
            return chain.proceed(request);
        }
        String url = request.header(Constant.DOWNLOAD_URL);
        Request.Builder builder = request.newBuilder()
                .removeHeader(Constant.DOWNLOAD)
                .removeHeader(Constant.DOWNLOAD_URL)
                .cacheControl(new CacheControl.Builder().noStore().build());
        if (url != null) {
            // Resolved by URL rules: a relative value is added to local's directory, a value
            // starting with a slash replaces the whole path, and an absolute URL replaces local
            // entirely.
            builder.url(HttpUrl.get(local).resolve(url));
        }
        return chain.proceed(builder.build());
    }
}
