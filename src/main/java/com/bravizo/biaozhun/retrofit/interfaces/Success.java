package com.bravizo.biaozhun.retrofit.interfaces;

/**
 * @desc 成功回调接口
 */
@FunctionalInterface
public interface Success {
    /**
     * @desc 成功回调方法
     * @param filePath 文件路径
     */
    public void Success(String filePath);
}
