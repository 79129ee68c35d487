package com.bravizo.biaozhun.retrofit.interfaces;

import java.util.Map;

/**
 * @desc 请求参数拦截器接口
 */
@FunctionalInterface
public interface ParamsInterceptor {
    /**
     * @desc 检查请求参数回调方法
     * @param params 原始请求参数
     * @return 修改后的请求参数
     */
    public Map checkParams(Map params);
}
