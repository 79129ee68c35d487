/*
 * Shows notice search results for three notice types under a row of tabs and pages through the
 * server's list as the user scrolls. The first view setup, a tab tap and the load-more callback
 * all lead into searchNotices. It reads the selected tab to pick the type, sends the current page
 * and keyword, and fills the shared searchList that the result adapter shows. The fields page,
 * isLoadMore and isRequesting carry state between these calls, and isLoadMore decides whether a
 * call keeps or clears the rows already shown. The keyword is read from a search box in the host
 * activity.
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
import com.bravizo.biaozhun.adapter.SearchTabAdapter;
import com.bravizo.biaozhun.adapter.LegalAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.NoticeItem;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoticeSearchFragment extends BaseFragment {

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.notice_tab_rv) RecyclerView tabRecycler;
    @BindView(R.id.notice_search_result_rv) RecyclerView searchRecycler;

    private List<String> tabTitles = new ArrayList<>();
    private SearchTabAdapter tabAdapter;
    private LegalAdapter searchAdapter;
    private List<NoticeItem> searchList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and goes up by one only after a response returns items,
     * so after an error the same page is requested again.
     */
    private int page = 1;
    /**
     * isLoadMore marks a call as appending to the current rows, and isRequesting blocks
     * overlapping requests; a response or an error sets both back to false.
     */
    private boolean isLoadMore, isRequesting = false;
    /**
     * Handle to the latest request, kept so that a tab switch can dispose it.
     */
    private Disposable request;
    public static NoticeSearchFragment instance;

    /**
     * Returns the shared fragment and creates one only when none is held yet.
     */
    public static NoticeSearchFragment getInstance() {
        if (instance == null) {
            instance = new NoticeSearchFragment();
        }
        return instance;
    }

    /**
     * Replaces the shared fragment with a new one on every call.
     */
    public static NoticeSearchFragment getNewInstance() {
        instance = new NoticeSearchFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the static field at the instance the framework actually creates, which may not be
        // the one a factory method built.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept between view recreations. Binding and initViews still run on
        // every call, so the adapters are rebuilt and searchNotices is called with an empty
        // keyword.
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_search_tab_notice, null);

        unbinder = ButterKnife.bind(this, rootView);

        initViews();

        return rootView;
    }

    private void initViews() {
        // Clearing first keeps the three titles from being added twice when initViews runs again.
        tabTitles.clear();
        tabTitles.add("国家标准公告");
        tabTitles.add("行业标准备案公告");
        tabTitles.add("地方标准备案公告");
        tabAdapter = new SearchTabAdapter(getContext(), tabTitles);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabAdapter.setSelectedPosition(position);
            // Each notice type's rows show its own icon; the tab order matches the adapter's types.
            searchAdapter.setType(position);
            if (isAdded() && getActivity() != null) {
                // A tab switch cancels a request still running for the previous tab, so its results
                // never show under this tab, and starts again from page 1 with an empty list, using
                // the current text of the host's search box.
                if (request != null) {
                    request.dispose();
                }
                isRequesting = false;
                isLoadMore = false;
                page = 1;
                searchList.clear();
                EditText searchInputEt = getActivity().findViewById(R.id.search_input);
                String searchText = searchInputEt.getText().toString().trim();
                searchNotices(searchText);
            }
        });
        // Three columns, one for each tab. Position 0 is selected before the first search, so that
        // search sends type 1.
        tabAdapter.setColumnCount(3);
        tabAdapter.setSelectedPosition(0);
        tabRecycler.setAdapter(tabAdapter);
        tabRecycler.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecycler.stopScroll();

        searchAdapter = new LegalAdapter(getContext(), searchList);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Opens the tapped notice's url in WebViewActivity under the extra key url.
            intent.putExtra("url", searchList.get(position).getUrl());
            startActivity(intent);
        });
        searchRecycler.setAdapter(searchAdapter);
        searchRecycler.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        searchAdapter.setEnableLoadMore(true);
        // The adapter calls loadMore to get the next page; searchNotices reports back through
        // loadMoreComplete, loadMoreEnd or loadMoreFail.
        searchAdapter.setOnLoadMoreListener(this::loadMore, searchRecycler);
        searchNotices("");
    }

    public void loadMore() {
        if (isAdded() && getActivity() != null) {
            // Set before the call so that searchNotices appends rather than resetting to page 1.
            // If a request is already running, the call is dropped and the running request clears
            // the flag when it finishes.
            isLoadMore = true;
            EditText searchInputEt = getActivity().findViewById(R.id.search_input);
            String searchText = searchInputEt.getText().toString().trim();
            searchNotices(searchText);
        }
    }

    public void searchNotices(String keywords) {
        // Only one request runs at a time. Calls made while a request is pending are dropped, not
        // queued; only a tab switch cancels the pending one first.
        if (!isRequesting) {
            isRequesting = true;
            // A new search resets to page 1 and empties the list at once, so the old rows
            // disappear before the response arrives.
            if (!isLoadMore) {
                page = 1;
                searchList.clear();
                searchAdapter.notifyDataSetChanged();
            }
            HashMap<String, String> params = new HashMap<>();
            // Maps the tab position to the type sent: position 1 sends 2, position 2 sends 3, and
            // any other position sends 1.
            if (tabAdapter.getSelectedPosition() == 1) {
                params.put("type", "2");
            } else if (tabAdapter.getSelectedPosition() == 2) {
                params.put("type", "3");
            } else {
                params.put("type", "1");
            }
            params.put("page", page + "");
            params.put("keyword", keywords);
            // The host must be a SearchActivity, or this cast throws ClassCastException. The
            // request is composed with the host's bindToLifecycle transformer, runs on the io
            // scheduler and delivers its results on the main thread, where the list and adapter
            // are changed.
            request = BiaozhunApplication.apiService.searchNoticeList(params)
                    .compose(((SearchActivity)getActivity()).bindToLifecycle())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(items -> {
                        // Clearing again on page 1 keeps a first page from being appended to
                        // earlier rows.
                        if (page == 1) {
                            searchList.clear();
                        }
                        if (items.size() > 0) {
                            searchList.addAll(items);
                            // The click handler reads rows from searchList, so the adapter must
                            // keep showing this same list object.
                            searchAdapter.setNewData(searchList);
                            searchAdapter.loadMoreComplete();
                            // For example, a first page that returns items leaves page at 2, so
                            // the next loadMore sends page=2.
                            page++;
                        } else {
                            // An empty first page shows an empty list and a toast asking for a
                            // different keyword. An empty later page only ends loading more.
                            if (searchList.size() == 0) {
                                searchAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "请换个关键词进行搜索");
                            }
                            searchAdapter.loadMoreEnd();
                        }
                        isRequesting = false;
                        isLoadMore = false;
                    }, error -> {
                        // page is left as it is, so a retry requests the same page.
                        searchAdapter.loadMoreFail();
                        isRequesting = false;
                        isLoadMore = false;
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
