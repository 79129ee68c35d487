/*
 * Reuses the info list page unchanged and keeps its own lazily created singleton, apart from
 * InfoFragment's.
 */
package com.bravizo.biaozhun.fragment;

/**
 * 首页资讯页：沿用InfoFragment的最新资讯列表（空关键词），只另有自己的静态实例
 */
public class InformationFragment extends InfoFragment {

    public static InformationFragment instance;

    public static InformationFragment getInstance() {
        if (instance == null) {
            instance = new InformationFragment();
        }
        return instance;
    }
}
