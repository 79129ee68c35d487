/*
 * Searches standardization organizations page by page and lets the user narrow the search by
 * category and province through a drop-down sub list. The tab strip shows second-level titles set
 * by switchCategory; a tab click toggles the sub list and fills it with that category's keywords,
 * and a sub item click records the choice in that category's history. searchOrganizations sends
 * cateType and the province history with the page and keyword, using loading as a single-request
 * guard and searchTriggered as a load-more marker. onCreateView must run initViews before
 * switchCategory(0), because switchCategory and the search use the adapters it creates.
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
import com.bravizo.biaozhun.adapter.SearchOrganizationAdapter;
import com.bravizo.biaozhun.adapter.SubCategoryAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.constant.CategoryProvider;
import com.bravizo.biaozhun.mode.SearchConfig;
import com.bravizo.biaozhun.mode.OrgInfo;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OrganizationFragment extends BaseFragment {

    /**
     * Holds the fragment from the latest onCreate or getNewInstance call, or the one getInstance
     * created when it was null.
     */
    public static OrganizationFragment instance;

    public static OrganizationFragment getInstance() {
        if (instance == null) {
            instance = new OrganizationFragment();
        }
        return instance;
    }

    public static OrganizationFragment getNewInstance() {
        instance = new OrganizationFragment();
        return instance;
    }

    private View rootView;
    Unbinder unbinder;
    @BindView(R.id.organization_tab_rv)
    RecyclerView tabRv;
    @BindView(R.id.organization_tab_list_rv)
    RecyclerView tabListRv;
    @BindView(R.id.organization_search_result_rv)
    RecyclerView searchResultRv;
    private SearchTabAdapter tabAdapter;
    private SubCategoryAdapter subCategoryAdapter;
    private SearchOrganizationAdapter orgAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<String> subTitles = new ArrayList<>();
    /**
     * Category configs whose keywords fill the sub list and whose history lists hold the
     * selections; entry 0 drives switchCategory and entry 1 supplies the province parameter.
     */
    private List<SearchConfig> categories = CategoryProvider.getCategory();
    private List<OrgInfo> orgList = new ArrayList<>();
    private int page = 1;
    private boolean loading = false;
    private boolean searchTriggered;
    /**
     * Sent as the cate parameter; switchCategory sets 4 for position 2 and 3 for any other.
     */
    private int cateType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab_organization, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        // Sets the default second-level titles and runs the first search.
        switchCategory(0);
        return rootView;
    }

    private void initViews() {
        tabAdapter = new SearchTabAdapter(getContext(), tabTitles);
        tabAdapter.setColumnCount(2);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            tabAdapter.setSelectedPosition(position);
            // Each tab click toggles the sub list; the click that hides it also deselects every
            // tab by selecting -1.
            if (tabListRv.getVisibility() == View.GONE) {
                tabListRv.setVisibility(View.VISIBLE);
            } else {
                tabListRv.setVisibility(View.GONE);
                tabAdapter.setSelectedPosition(-1);
            }
            // The sub list is refilled from the clicked position's category even while hiding, so
            // categories needs an entry for every tab position.
            subTitles.clear();
            subTitles.addAll(categories.get(position).keywords);
            subCategoryAdapter.setNewData(subTitles);
            subCategoryAdapter.setCurCategory(categories.get(position));
        });
        tabRv.setAdapter(tabAdapter);
        tabRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRv.stopScroll();

        subCategoryAdapter = new SubCategoryAdapter(getContext(), subTitles);
        subCategoryAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The first tab keeps one choice: history is replaced, keyword 0 leads to
            // switchCategory(1) and any other to switchCategory(2), neither of which starts a
            // search, and the sub list closes.
            if (tabAdapter.getSelectedPosition() == 0) {
                SearchConfig searchConfig = categories.get(0);
                searchConfig.history.clear();
                searchConfig.history.add(searchConfig.keywords.get(position));
                if (position == 0) {
                    switchCategory(1);
                } else {
                    switchCategory(2);
                }
                tabListRv.setVisibility(View.GONE);
                tabAdapter.setSelectedPosition(-1);
            } else if (tabAdapter.getSelectedPosition() == 1) {
                // Second tab allows several selections; option 0 excludes all others
                SearchConfig searchConfig = categories.get(1);
                if (position == 0) {
                    searchConfig.history.clear();
                    searchConfig.history.add(searchConfig.keywords.get(position));
                } else {
                    // Other options toggle; for example, choosing A then B gives [A, B], and
                    // unchoosing both falls back to [option 0].
                    if (searchConfig.history.contains(searchConfig.keywords.get(position))) {
                        searchConfig.history.remove(searchConfig.keywords.get(position));
                    } else {
                        searchConfig.history.add(searchConfig.keywords.get(position));
                    }
                    if (searchConfig.history.size() == 0) {
                        searchConfig.history.add(searchConfig.keywords.get(0));
                    } else {
                        searchConfig.history.remove(searchConfig.keywords.get(0));
                    }
                }
            }
            // Sets the same titles again so the rows redraw after history changed.
            subCategoryAdapter.setNewData(subTitles);
        });
        tabListRv.setAdapter(subCategoryAdapter);
        tabListRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        orgAdapter = new SearchOrganizationAdapter(getContext(), orgList);
        orgAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // orgList is the list the adapter holds, so the clicked position indexes it directly;
            // the URL is base URL plus /stdorg/, the o_id and .html.
            intent.putExtra("url", BiaozhunApplication.getBaseUrl() + "/stdorg/" + orgList.get(position).getO_id() + ".html");
            startActivity(intent);
        });
        orgAdapter.setOnLoadMoreListener(() -> {
            loadMore();
        }, searchResultRv);
        searchResultRv.setAdapter(orgAdapter);
        searchResultRv.setLayoutManager(new CustomLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Marks the next search as a continuation so the list and page are kept, then searches with
     * the host activity's current search text.
     */
    public void loadMore() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        searchTriggered = true;
        EditText editText = getActivity().findViewById(R.id.search_input);
        searchOrganizations(editText.getText().toString().trim());
    }

    private void switchCategory(int pos) {
        // Default titles for positions 0 and 1; position 2 swaps in a single title and sets
        // cateType to 4.
        String[] secondCate = new String[]{"全国专业标准化技术委员会", "所在省"};
        if (pos == 2) {
            cateType = 4;
            secondCate = new String[]{"其他标准化机构"};
        } else {
            cateType = 3;
        }
        tabTitles.clear();
        tabTitles.addAll(Arrays.asList(secondCate));
        tabAdapter.setNewData(tabTitles);
        // Only position 0 searches; positions 1 and 2 change cateType and titles for the next
        // search.
        if (pos == 0) {
            searchOrganizations("");
        }
    }

    /**
     * Sends cate, optional province, page and keyword; skipped while a request runs, but the sub
     * list is closed in either case.
     */
    public void searchOrganizations(String keyword) {
        if (!loading) {
            loading = true;
            if (!searchTriggered) {
                page = 1;
                orgList.clear();
                orgAdapter.notifyDataSetChanged();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("cate", cateType + "");
            SearchConfig province = categories.get(1);
            // Province choices are joined with commas, so history [A, B] sends province=A,B; an
            // empty history leaves the parameter out.
            if (province.history.size() > 0) {
                StringBuffer str = new StringBuffer();
                for (String s : province.history) {
                    if (str.length() > 0) {
                        str.append(",");
                    }
                    str.append(s);
                }
                map.put("province", str.toString());
            }
            map.put("page", page + "");
            map.put("keyword", keyword);
            // Bound to the host activity's lifecycle, which needs the host to be a SearchActivity;
            // the cast throws otherwise.
            BiaozhunApplication.apiService.searchOrganizationList(map)
                    .compose(((SearchActivity) getActivity()).bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(orgInfos -> {
                        // A page-1 response replaces the list; a non-empty page is appended and
                        // advances page by one.
                        if (page == 1) {
                            orgList.clear();
                        }
                        if (orgInfos.size() > 0) {
                            orgList.addAll(orgInfos);
                            orgAdapter.setNewData(orgList);
                            orgAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // An empty first page asks the user to change the keyword; any empty
                            // page marks load more as finished.
                            if (orgList.size() == 0) {
                                orgAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(), "请换个关键词进行搜索");
                            }
                            orgAdapter.loadMoreEnd();
                        }
                        loading = false;
                        searchTriggered = false;
                    }, throwable -> {
                        // page is unchanged on error, so the next load more retries the same page.
                        orgAdapter.loadMoreFail();
                        loading = false;
                        searchTriggered = false;
                    });
        }
        // Runs after the loading guard, so even a dropped call closes an open sub list.
        if (tabListRv.getVisibility() == View.VISIBLE) {
            hideSubList();
        }
    }

    /**
     * Same end state as the tab click that closes the list: hidden, with no tab selected.
     */
    private void hideSubList() {
        tabListRv.setVisibility(View.GONE);
        tabAdapter.setSelectedPosition(-1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the three bound views; onCreateView rebinds them to the kept rootView.
        unbinder.unbind();
    }

}
