/*
 * Searches experts page by page through the app's API service and shows them in a load-more list;
 * tapping an expert opens its page in WebViewActivity. A static instance, replaced by
 * getNewInstance and set again to the live fragment in onCreate, lets SearchActivity call
 * searchProfessors directly. searchProfessors starts a fresh search, unless loadMore has set
 * isLoadMore, in which case it appends the next page. The loading flag allows one request at a
 * time. The view is inflated once and kept in rootView, while ButterKnife binds and unbinds it
 * each time the view is created and destroyed.
 */
package com.bravizo.biaozhun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.adapter.ProfessorAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.ExpertInfo;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专家搜索页：按关键词分页搜索专家，点击打开专家详情页
 */
public class ProfessorSearchFragment extends BaseFragment {

    /**
     * One static reference shared by all callers; the fragment created or assigned most recently
     * replaces it.
     */
    public static ProfessorSearchFragment instance;

    public static ProfessorSearchFragment getInstance() {
        if (instance == null) {
            instance = new ProfessorSearchFragment();
        }
        return instance;
    }

    /**
     * Always replaces the reference, so earlier holders of getInstance() still point at the old
     * fragment.
     */
    public static ProfessorSearchFragment getNewInstance() {
        instance = new ProfessorSearchFragment();
        return instance;
    }

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.professor_search_result_rv)
    RecyclerView searchResultRv;
    private ProfessorAdapter professorAdapter;
    private List<ExpertInfo> professorList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and advances only after a page comes back with results.
     */
    private int page = 1;
    /**
     * True while a request is running; calls made meanwhile are dropped, not queued.
     */
    private boolean loading = false;
    /**
     * Set by loadMore for a single call, so that call appends rather than restarts; cleared when
     * the request ends, whether it succeeds or fails.
     */
    private boolean isLoadMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated by the system replaces the reference set by getNewInstance, so
        // SearchActivity reaches the page actually shown.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reused when the view is recreated, so the same view tree comes back when the pager
        // detaches and reattaches the page.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab_professor, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // Runs on every onCreateView, so the adapter is rebuilt and a search with an empty keyword
        // is sent each time the view is created.
        initViews();
        return rootView;
    }

    private void initViews() {
        professorAdapter = new ProfessorAdapter(getContext(), professorList);
        professorAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The detail address is the base URL followed by /stdexp/, the p_id and .html; for
            // p_id 7 the path ends in /stdexp/7.html.
            intent.putExtra("url", BiaozhunApplication.getBaseUrl() + "/stdexp/" + professorList.get(position).getP_id() + ".html");
            startActivity(intent);
        });
        // The adapter calls loadMore when the list scrolls near its end.
        professorAdapter.setOnLoadMoreListener(this::loadMore, searchResultRv);
        searchResultRv.setAdapter(professorAdapter);
        searchResultRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        searchProfessors("");
    }

    private void loadMore() {
        // The callback can arrive after the fragment has left its activity, and the keyword is
        // read from that activity, so the call is skipped then.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        //加载下一页，保留已有结果
        isLoadMore = true;
        // The keyword comes from the search box as it is now, so if the text was edited after the
        // first search, later pages use the new text.
        EditText editText = getActivity().findViewById(R.id.search_input);
        searchProfessors(editText.getText().toString().trim());
    }

    public void searchProfessors(String keyword) {
        //同一时间只发一个请求
        if (!loading) {
            loading = true;
            // A fresh search empties the list at once, so old results disappear while the request
            // runs.
            if (!isLoadMore) {
                page = 1;
                professorList.clear();
                professorAdapter.notifyDataSetChanged();
            }
            HashMap<String, String> map = new HashMap<>();
            // Sent as a string. After a fresh search where every page had results, the third
            // load-more sends page 4.
            map.put("page", page + "");
            map.put("keyword", keyword);
            // The cast requires the fragment to be hosted by SearchActivity, and the request ends
            // with that activity's lifecycle. The call runs on the io scheduler and delivers on
            // the main thread.
            BiaozhunApplication.apiService.searchProfessorList(map)
                    .compose(((SearchActivity) getActivity()).bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(experts -> {
                        // An answer for page 1 replaces the rows rather than adding to them.
                        if (page == 1) {
                            professorList.clear();
                        }
                        if (experts.size() > 0) {
                            professorList.addAll(experts);
                            professorAdapter.setNewData(professorList);
                            professorAdapter.loadMoreComplete();
                            //有结果才翻页
                            page++;
                        } else {
                            // When a page comes back empty, the user is told to try another
                            // keyword only if nothing is shown at all; in both cases the load-more
                            // footer moves to its end state.
                            if (professorList.size() == 0) {
                                professorAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "请换个关键词进行搜索");
                            }
                            professorAdapter.loadMoreEnd();
                        }
                        loading = false;
                        isLoadMore = false;
                    }, throwable -> {
                        //失败不翻页，下次加载仍请求这一页
                        professorAdapter.loadMoreFail();
                        loading = false;
                        isLoadMore = false;
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases only the bound field; rootView stays for the next onCreateView.
        unbinder.unbind();
    }
}
