/*
 * Shows a tabbed, paged list of standard records fetched from the search service, filtered by the
 * selected tab and the text in the host activity's search box. initViews sets up the four-column
 * tab strip and the result list, then starts a first search with no keyword. Tab clicks and the
 * list's load-more callback both end in searchInfos, which maps the tab to a type parameter and
 * appends each page on the main thread. The loading flag lets only one request run at a time, and
 * searchTriggered tells searchInfos whether to keep the current page or restart from page 1.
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
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.adapter.SearchTabAdapter;
import com.bravizo.biaozhun.adapter.InfoAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.StandardRecord;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoFragment extends BaseFragment {

    /**
     * Shared handle set by getInstance, getNewInstance and onCreate, so it points at the most
     * recently assigned fragment.
     */
    public static InfoFragment instance;

    /**
     * Creates the shared fragment on the first call and returns that same object afterwards.
     */
    public static InfoFragment getInstance() {
        if (instance == null) {
            instance = new InfoFragment();
        }
        return instance;
    }

    /**
     * Replaces the shared handle with a fresh fragment on every call, dropping any earlier one.
     */
    public static InfoFragment getNewInstance() {
        instance = new InfoFragment();
        return instance;
    }

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.info_tab_rv)
    RecyclerView tabRv;
    @BindView(R.id.info_search_result_rv)
    RecyclerView searchResultRv;
    private SearchTabAdapter tabAdapter;
    private InfoAdapter infoAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<StandardRecord> infoList = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and grows by one only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * True while a request is in flight; searchInfos ignores calls until a callback clears it.
     */
    private boolean loading = false;
    /**
     * Set only by loadMore just before it searches, so searchInfos keeps the current list and page
     * instead of resetting; cleared when the request ends.
     */
    private boolean searchTriggered;
    /**
     * Subscription of the latest request, kept so a tab switch can dispose it.
     */
    private Disposable request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首页的InformationFragment有自己的instance，不占用搜索页的
        if (getClass() == InfoFragment.class) instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so a returning fragment reuses it and
        // only rebinds.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab_info, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Cleared first so a repeated initViews on a reused view doesn't duplicate the titles.
        tabTitles.clear();
        tabTitles.add("最新上线");
        tabTitles.add("即将实施");
        tabTitles.add("最新被代替");
        tabTitles.add("最新废止");
        tabAdapter = new SearchTabAdapter(getContext(), tabTitles);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabAdapter.setSelectedPosition(position);
            // Switching tabs cancels a request still running for the previous tab, so its results
            // never fill this tab's list, resets paging, then searches with the current input text.
            if (isAdded() && getActivity() != null) {
                if (request != null) {
                    request.dispose();
                }
                // A disposed request never reaches the callbacks that reset loading, so it is
                // cleared here; without this the following searchInfos call would be ignored.
                loading = false;
                searchTriggered = false;
                page = 1;
                infoList.clear();
                // The search box belongs to the host activity's layout; if it isn't found, an
                // empty keyword is used.
                EditText editText = getActivity().findViewById(R.id.search_input);
                searchInfos(editText == null ? "" : editText.getText().toString().trim());
            }
        });
        tabAdapter.setColumnCount(4);
        tabAdapter.setSelectedPosition(0);
        tabRv.setAdapter(tabAdapter);
        tabRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRv.stopScroll();

        infoAdapter = new InfoAdapter(getContext(), infoList);
        infoAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The detail URL is the base URL plus /std/, the record's s_id and .html.
            intent.putExtra("url", BiaozhunApplication.getBaseUrl() + "/std/" + ((StandardRecord) baseQuickAdapter.getItem(position)).getS_id() + ".html");
            startActivity(intent);
        });
        searchResultRv.setAdapter(infoAdapter);
        searchResultRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        infoAdapter.setEnableLoadMore(true);
        infoAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, searchResultRv);
        // First load: tab 0, no keyword, page 1.
        searchInfos("");
    }

    public void loadMore() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        searchTriggered = true;
        EditText editText = getActivity().findViewById(R.id.search_input);
        searchInfos(editText == null ? "" : editText.getText().toString().trim());
    }

    /**
     * Starts one request for the current tab, page and keyword; a call made while another request
     * runs is dropped, not queued.
     */
    public void searchInfos(String keyword) {
        if (!loading) {
            loading = true;
            // Any search not started by loadMore restarts at page 1 and empties the visible list
            // before the response arrives.
            if (!searchTriggered) {
                page = 1;
                infoList.clear();
                infoAdapter.notifyDataSetChanged();
            }
            HashMap<String, String> map = new HashMap<>();
            // Tab positions 1, 2 and 3 send type 2, 3 and 4; position 0 or any other value sends
            // 1.
            if (tabAdapter.getSelectedPosition() == 1) {
                map.put("type", "2");
            } else if (tabAdapter.getSelectedPosition() == 2) {
                map.put("type", "3");
            } else if (tabAdapter.getSelectedPosition() == 3) {
                map.put("type", "4");
            } else {
                map.put("type", "1");
            }
            map.put("page", page + "");
            map.put("keyword", keyword);
            request = BiaozhunApplication.apiService.searchInfoList(map)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(infos -> {
                        // A page-1 response replaces whatever the list holds.
                        if (page == 1) {
                            infoList.clear();
                        }
                        // A non-empty page is appended and page advances; for example, after page
                        // 1 arrives the next loadMore asks for page 2.
                        if (infos.size() > 0) {
                            infoList.addAll(infos);
                            infoAdapter.setNewData(infoList);
                            infoAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // An empty response on an empty list means nothing matched, so the
                            // user is asked to try another keyword; in both cases load more is
                            // marked as finished.
                            if (infoList.size() == 0) {
                                infoAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "请换个关键词进行搜索");
                            }
                            infoAdapter.loadMoreEnd();
                        }
                        loading = false;
                        searchTriggered = false;
                    }, throwable -> {
                        // page is not advanced on error, so the next load more asks for the same
                        // page again.
                        infoAdapter.loadMoreFail();
                        loading = false;
                        searchTriggered = false;
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; onCreateView binds them again when the view returns.
        unbinder.unbind();
    }

}
