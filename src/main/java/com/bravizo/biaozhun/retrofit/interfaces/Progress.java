package com.bravizo.biaozhun.retrofit.interfaces;

/**
 * @desc 进度回调接口
 */
@FunctionalInterface
public interface Progress {
    /**
     * @desc 进度回调方法
     * @param num 当前进度比例（已读/总长度）
     */
    public void progress(float num);
}
