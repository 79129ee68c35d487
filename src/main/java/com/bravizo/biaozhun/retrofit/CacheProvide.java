/*
 * Wraps a Context so provideCache can place an OkHttp disk Cache in that context's cache
 * directory; each call builds a new Cache.
 */
package com.bravizo.biaozhun.retrofit;

import android.content.Context;

import okhttp3.Cache;

public class CacheProvide {
    /**
     * Must be non-null, because provideCache dereferences it.
     */
    Context mContext;

    public CacheProvide(Context context) {
        this.mContext = context;
    }

    /**
     * 缓存目录
     */
    public Cache  provideCache(){
        //52428800=50MB
        return new Cache(mContext.getCacheDir(),52428800L);
    }
}
