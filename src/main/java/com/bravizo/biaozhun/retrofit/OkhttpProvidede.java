/*
 * Lazily builds one shared OkHttpClient and hands the same instance to every caller. The first
 * call's context sets up the disk cache, and its local string is passed to DownLoadInterceptor.
 */
package com.bravizo.biaozhun.retrofit;

import android.content.Context;

import com.bravizo.biaozhun.retrofit.interceptor.CacheInterceptor;
import com.bravizo.biaozhun.retrofit.interceptor.DownLoadInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkhttpProvidede {

    /**
     * Holds the single client once it is built and stays null before the first call.
     */
    static OkHttpClient okHttpClient;

    /**
     * Only the first call uses context and local; later calls ignore both and return the existing
     * client.
     */
    public static OkHttpClient okHttpClient(final Context context, final String local) {
        if (okHttpClient == null) {
            // Locking on the class object, then re-checking null, means two threads racing the
            // first call build only one client.
            synchronized (OkhttpProvidede.class) {
                if (okHttpClient == null) {
                    // The application interceptor runs once per call and also sees cached
                    // responses, while the network interceptor runs only when a request reaches
                    // the network. Connects time out after 5 seconds, reads and writes after 8.
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(new DownLoadInterceptor(local))
                            .addNetworkInterceptor(new CacheInterceptor())//添加Cache拦截器
                            .cache(new CacheProvide(context).provideCache())
                            .retryOnConnectionFailure(true)
                            .connectTimeout(5L, TimeUnit.SECONDS)
                            .readTimeout(8L, TimeUnit.SECONDS)
                            .writeTimeout(8L, TimeUnit.SECONDS)
                            .build();
                }

            }
        }
        return okHttpClient;
    }

}
