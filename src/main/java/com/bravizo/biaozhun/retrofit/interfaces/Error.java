package com.bravizo.biaozhun.retrofit.interfaces;

/**
 * @desc 错误回调接口
 */
@FunctionalInterface
public interface Error {
    /**
     * @desc 错误回调方法
     * @param args 错误信息
     */
    public void Error(Object... args);
}
