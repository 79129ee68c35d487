/*
 * Shows subject topics as a single-column list of BannerItem entries fetched from the API service,
 * with a footer view below the last entry. onCreateView rebinds the reused root view, builds a new
 * adapter with its footer, then requests data. The response replaces subjects and reaches the
 * adapter on the main thread. Taps only show a toast with the position.
 */
package com.bravizo.biaozhun.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.bravizo.biaozhun.adapter.SubjectTopicAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.BannerItem;
import com.bravizo.doc88lib.util.NetworkUtil;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseFragment {
    /**
     * Inflated once and reused across onCreateView calls.
     */
    private View rootView;
    /**
     * Holds the latest fragment: set by getInstance, replaced by getNewInstance, and overwritten
     * in onCreate.
     */
    public static SubjectFragment instance;
    @BindView(R.id.biaozhun_subject_rv)
    RecyclerView subjectRecyclerView;

    private SubjectTopicAdapter adapter;

    Unbinder unbinder;

    //主题标准数据列表
    private List<BannerItem> subjects = new ArrayList<BannerItem>();

    public static SubjectFragment getInstance() {
        if (instance == null) {
            instance = new SubjectFragment();
        }
        return instance;
    }

    public static SubjectFragment getNewInstance() {
        instance = new SubjectFragment();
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
            rootView = inflater.inflate(R.layout.fragment_subject, null);
        }
        unbinder = ButterKnife.bind(this, rootView);

        // Must come before loadData, since the response callback calls setNewData on the adapter.
        setupRecyclerView();
        loadData();

        return rootView;
    }


    /**
     * Desc: 配置主控件RecyclerView的适配器、布局及底部视图
     */
    private void setupRecyclerView() {
        initAdapter();
        subjectRecyclerView.setAdapter(adapter);
        // A staggered grid with one span lays items out as a plain vertical list.
        subjectRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL));
        // Inflated against the RecyclerView for its layout params but not attached; the adapter
        // takes it as footer. Each new adapter gets a footer of its own.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ite_botto, subjectRecyclerView, false);
        adapter.addFooterView(footerView);
    }

    /**
     * Desc: 配置适配器并设置点击事件
     */
    private void initAdapter() {
        // The host activity must be a BaseActivity for this cast.
        adapter = new SubjectTopicAdapter((BaseActivity) getActivity(), subjects);

        adapter.setOnItemClickListener(new SubjectTopicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ToastUtil.showToast(getActivity(), "click:" + position, Toast.LENGTH_SHORT);
            }
        });
    }

    private void loadData() {
        // Offline, no request is made and the adapter keeps its current subjects.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(getActivity(), "请检查网络");
            return;
        }

        // Tied to the fragment's lifecycle, fetched on an IO thread and delivered on the main
        // thread; errors are only printed.
        BiaozhunApplication.apiService.getSubjectList()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subjects -> {
                            // The lambda parameter shadows the field, so this. is what replaces
                            // the field.
                            this.subjects = subjects;
                            adapter.setNewData(this.subjects);
                        },
                        Throwable::printStackTrace);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
