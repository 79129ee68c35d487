package com.bravizo.biaozhun.retrofit.interfaces;

import java.util.Map;

/**
 * @desc 头部拦截器接口
 */
@FunctionalInterface
public interface HeadersInterceptor {
    /**
     * @desc 检查头部回调方法
     * @param headers 原始头部数据
     * @return 修改后的头部数据
     */
    public Map checkHeaders(Map headers);
}
