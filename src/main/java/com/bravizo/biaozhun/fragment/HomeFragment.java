/*
 * Shows the home list, a two-column staggered grid of NoticeSection entries fetched from the API
 * service. onCreateView rebinds the reused root view, builds a new adapter over items, sets the
 * layout and divider, then requests data. The response replaces items and reaches the adapter on
 * the main thread. Item taps only show a toast with the position, and a static instance field
 * tracks the latest created fragment.
 */
package com.bravizo.biaozhun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.adapter.HomeIndexAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.NoticeSection;
import com.bravizo.doc88lib.util.NetworkUtil;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : Doc88标准首页
 */

public class HomeFragment extends BaseFragment {
    /**
     * Inflated once and reused by later onCreateView calls, which is why setupRecyclerView has to
     * drop the old divider.
     */
    private View rootView;
    public static HomeFragment instance;
    @BindView(R.id.biaozhun_home_rv)
    RecyclerView homeRecyclerView;

    private HomeIndexAdapter adapter;

    Unbinder unbinder;

    //文档数据元
    private List<NoticeSection> items = new ArrayList<NoticeSection>();

    public static HomeFragment getInstance() {
        if (instance == null) {
            instance = new HomeFragment();
        }
        return instance;
    }

    public static HomeFragment getNewInstance() {
        instance = new HomeFragment();
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }


    /**
     * Desc: 初始化控件并加载数据
     */
    private void initViews() {
        // The adapter must exist before loadData, since the response callback hands data to it.
        setupRecyclerView();

        loadData();
    }

    /**
     * Desc: 配置主控件RecyclerView的适配器、布局及分割线
     */
    private void setupRecyclerView() {
        initAdapter();
        homeRecyclerView.setAdapter(adapter);
        // Two columns, laid out vertically.
        homeRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_home_rv));
        // The reused root view keeps the list and its divider from the last onCreateView; it is
        // replaced, not stacked.
        if (homeRecyclerView.getItemDecorationCount() > 0) {
            homeRecyclerView.removeItemDecorationAt(0);
        }
        homeRecyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Desc: 配置适配器并设置点击事件
     */
    private void initAdapter() {
        // The host activity must be a BaseActivity for this cast to succeed. Each onCreateView
        // builds a fresh adapter over the current items list.
        adapter = new HomeIndexAdapter((BaseActivity) getActivity(), items);

        adapter.setOnItemClickListener(new HomeIndexAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {

                // Only reports the tapped index, such as "click:3" for the fourth entry.
                ToastUtil.showToast(getActivity(), "click:" + position, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Desc: 从接口请求首页标准列表数据并更新数据元
     */
    private void loadData() {
        // Offline, no request is made and the adapter keeps what items held, which is empty on a
        // first creation.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), "请检查网络");
            return;
        }

        // compose(bindToLifecycle()) ties the request to the fragment's lifecycle. Work runs on an
        // IO thread, results come back on the main thread, and failures are only printed.
        BiaozhunApplication.apiService.getHomeIndexStandardList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeSections -> {
                            // The field is replaced by the response list before it is passed to
                            // the adapter.
                            items = noticeSections;
                            adapter.setNewDatas(items);
                        },
                        Throwable::printStackTrace);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Drops the adapter's reference to the host activity along with the view bindings.
        adapter.activity = null;
    }
}
