/*
 * Shows a standards search page with a horizontal filter tab strip, a drop-down option list over a
 * translucent backdrop, and a paged result list. The filter state lives in the shared category
 * groups from AppConstants. Each group's items list holds its selected options, and tapping an
 * option toggles it, updates the tab titles and starts a new search. Every search sends each
 * group's selected values, joined by commas under the group id, plus the page number and the
 * keyword from the host's search box. The host must be a SearchActivity, because the fragment
 * casts to it for the drawer, history notices, lifecycle binding and the search input.
 */
package com.bravizo.biaozhun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.adapter.SearchTabAdapter;
import com.bravizo.biaozhun.adapter.CategorySearchTabAdapter;
import com.bravizo.biaozhun.adapter.StandardAdapter;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.constant.AppConstants;
import com.bravizo.biaozhun.mode.StandardInfo;
import com.bravizo.biaozhun.mode.CategoryGroup;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandardSearchFragment extends BaseFragment {
    private SearchTabAdapter tabAdapter;
    private CategorySearchTabAdapter subCategoryAdapter;
    private StandardAdapter searchResultAdapter;

    /**
     * Holds the most recently created fragment: getInstance creates one only when this is null,
     * while getNewInstance and onCreate overwrite it.
     */
    public static StandardSearchFragment instance;

    //tab相关
    @BindView(R.id.standard_tab_rv)
    RecyclerView tabRecyclerView;
    /**
     * The four titles in tab order; the last one, at index size-1, opens the activity's drawer
     * instead of acting as a filter tab.
     */
    private List<String> tabTitles = new ArrayList<>();

    //tab列表相关
    @BindView(R.id.standard_tab_list_rv)
    RecyclerView subTabRecyclerView;
    /**
     * Options shown in the drop-down, copied from whichever group the selected tab maps to; the
     * drop-down adapter works on this same list.
     */
    private List<CategoryGroup.CategoryItem> subCategoryItems = new ArrayList<>();

    //搜索结果列表相关
    @BindView(R.id.standard_search_result_rv)
    RecyclerView searchResultRecyclerView;

    /**
     * True only while a load-more call from searchFromInput is being served; requestSearchList
     * then keeps the page and results instead of restarting at page 1, and every reply or error
     * sets it back to false.
     */
    private boolean isKeywordSearch;//是否是输入关键词

    //弹窗开启时，点击半透明透明背景时的view
    @BindView(R.id.standard_hide_view)
    View hideView;


    /**
     * Each group's items list carries its current selections; group 0's choice decides which of
     * groups 2 to 5 backs the third tab.
     */
    public List<CategoryGroup> categories = AppConstants.getCategory();


    private List<StandardInfo> searchResults = new ArrayList<>();

    /**
     * Next page to request; a fresh search resets it to 1, and it goes up by one only after a
     * non-empty page arrives.
     */
    private int page = 1;

    /**
     * Set while a request is in flight; requestSearchList skips any call made meanwhile, so
     * overlapping filter changes or load-more triggers never send a second request.
     */
    private boolean isLoading = false;

    Unbinder unbinder;
    private View rootView;
    /**
     * Read from the launching intent in onCreate: position picks the initial third-tab title, and
     * id and value preselect options.
     */
    int position;
    String categoryId;
    String value;

    public static StandardSearchFragment getInstance() {
        if (instance == null) {
            instance = new StandardSearchFragment();

        }
        return instance;
    }

    public static StandardSearchFragment getNewInstance() {
        instance = new StandardSearchFragment();
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the static instance pointing at this fragment even when the system recreates it
        // without the factory methods.
        instance = this;
        position=getActivity().getIntent().getIntExtra("position",0);
        categoryId=getActivity().getIntent().getStringExtra("id");
        value=getActivity().getIntent().getStringExtra("value");
        //按传入的分类id和值预选标准属性
        if (categoryId != null&&categoryId.length()>0) {
            // Preselects the entries whose value matches, in the group whose id came with the
            // intent. This runs once, when the page is created; later it is a selection like any
            // other.
            for (int i=0;i<categories.size();i++) {
                CategoryGroup categoryGroup=categories.get(i);
                if(categoryGroup.id.equals(categoryId)){
                    for (int j=0;j<categoryGroup.categories.size();j++){
                        if(categoryGroup.categories.get(j).value.equals(value))
                            categoryGroup.items.add(categoryGroup.categories.get(j));
                    }
                }

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_tab_standard, null);
        }
        unbinder=ButterKnife.bind(this, rootView);

        initRecyclerViews();
        // position+1 maps the intent position onto updateTabTitles: 0 gives 1 (default titles with
        // 计划状态), 1 gives 2 (标准状态), 2 gives 3 and 3 gives 4. The call also fires the first search.
        updateTabTitles(position+1);
        return rootView;
    }

    private void initRecyclerViews() {
        //tab相关
        tabAdapter = new SearchTabAdapter(getContext(), tabTitles);
        tabAdapter.setOnItemClickListener((adapter, view, position) -> {
            //最后一个是展开按钮，点击后展开标准筛选弹窗
            if (position == tabTitles.size() - 1) {
                if (subTabRecyclerView.getVisibility() == View.VISIBLE) {
                    hideSubTabs();
                }
                if (getActivity() != null) {
                    ((SearchActivity) getActivity()).openDrawer();
                }
                hideSoftInputView();

                //清除tab选中
                tabAdapter.setSelectedPosition(-1);
                return;
            }

            // Tapping the selected tab toggles the drop-down and clears the highlight when it
            // closes; tapping another tab selects it and opens the list if it was closed.
            if (tabAdapter.getSelectedPosition() == position) {
                if (subTabRecyclerView.getVisibility() == View.GONE) {
                    showSubTabs();
                    tabAdapter.setSelectedPosition(position);
                } else {
                    hideSubTabs();
                    tabAdapter.setSelectedPosition(-1);
                }
            } else {
                tabAdapter.setSelectedPosition(position);
                if (subTabRecyclerView.getVisibility() == View.GONE) {
                    showSubTabs();
                }
            }
            // Tabs 0 and 1 map to groups 0 and 1. Tab 2 maps to a group chosen by the first of
            // group 0's options 1 to 4 that is selected, checked in that order; with nothing
            // selected it uses group 2. For example, with option 3 of group 0 selected, tab 2
            // shows group 4.
            CategoryGroup categoryGroup = null;
            if (position == 0) {
                categoryGroup = categories.get(0);
            } else if (position == 1) {
                categoryGroup = categories.get(1);
            } else if (position == 2) { //每次打开列表页时，都要刷新一次状态列表
                if (categories.get(0).items.size() == 0) {
                    categoryGroup = categories.get(2);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(1))) {
                    categoryGroup = categories.get(2);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(2))) {
                    categoryGroup = categories.get(3);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(3))) {
                    categoryGroup = categories.get(4);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(4))) {
                    categoryGroup = categories.get(5);
                }
            }

            // The list is refilled even when the tap only closed it, so the next opening shows
            // this group's options.
            subCategoryItems.clear();
            subCategoryItems.addAll(categoryGroup.categories);
            subCategoryAdapter.setNewData(subCategoryItems);
            subCategoryAdapter.setCurCategory(categoryGroup);
        });
        tabRecyclerView.setAdapter(tabAdapter);
        tabRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        tabRecyclerView.stopScroll();
        //tab列表相关
        subCategoryAdapter = new CategorySearchTabAdapter(getContext(), subCategoryItems);
        subCategoryAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Resolves the group exactly as the tab click does, but from the tab adapter's
            // selected position, so the two mappings must stay in step.
            CategoryGroup categoryGroup = null;
            if (tabAdapter.getSelectedPosition() == 0) {
                categoryGroup = categories.get(0);
            } else if (tabAdapter.getSelectedPosition() == 1) {
                categoryGroup = categories.get(1);
            } else if (tabAdapter.getSelectedPosition() == 2) {
                if (categories.get(0).items.size() == 0) {
                    categoryGroup = categories.get(2);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(1))) {
                    categoryGroup = categories.get(2);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(2))) {
                    categoryGroup = categories.get(3);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(3))) {
                    categoryGroup = categories.get(4);
                } else if (categories.get(0).items.contains(categories.get(0).categories.get(4))) {
                    categoryGroup = categories.get(5);
                }
            }

            // Option 0 clears the group's selections, acting as the "all" entry, and is never
            // added itself; other options toggle in and out of items, so several can be chosen at
            // once.
            if (position == 0) {
                categoryGroup.items.clear();
            } else {
                if (categoryGroup.items.contains(categoryGroup.categories.get(position))) {
                    categoryGroup.items.remove(categoryGroup.categories.get(position));
                } else {
                    categoryGroup.items.add(categoryGroup.categories.get(position));
                }
            }

            //修改tab标题
            if (categories.get(0).items.size() == 0) {
                updateTabTitles(0);
            } else if (categories.get(0).items.contains(categories.get(0).categories.get(1))) {
                updateTabTitles(1);
            } else if (categories.get(0).items.contains(categories.get(0).categories.get(2))) {
                updateTabTitles(2);
            } else if (categories.get(0).items.contains(categories.get(0).categories.get(3))) {
                updateTabTitles(3);
            } else if (categories.get(0).items.contains(categories.get(0).categories.get(4))) {
                updateTabTitles(4);
            }

            // Re-sets the same list so the rows redraw with the changed selections.
            subCategoryAdapter.setNewData(subCategoryItems);

            //修改记录的标准属性
            if (getActivity() != null) {
                ((SearchActivity) getActivity()).notifyHistoryChanged();
            }
        });
        subTabRecyclerView.setAdapter(subCategoryAdapter);
        subTabRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));

        //搜索结果列表相关
        searchResultAdapter = new StandardAdapter(getContext(), searchResults);
        //设置加载
        searchResultAdapter.setOnLoadMoreListener(StandardSearchFragment.this::searchFromInput, searchResultRecyclerView);
        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent(getActivity(),WebViewActivity.class);
            // With s_id 42 the page opened is the base URL followed by /std/42.html.
            intent.putExtra("url", BiaozhunApplication.getBaseUrl() + "/std/" + searchResults.get(position).getS_id()+".html");
            startActivity(intent);

        });
        searchResultRecyclerView.setAdapter(searchResultAdapter);
        searchResultRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
    }

    /**
     * 重置分类，包括重置筛选条和清除搜索结果
     */
    public void resetCategorySelection() {
        //清除搜索结果
        searchResults.clear();
        searchResultAdapter.notifyDataSetChanged();


        //修改标准性质
        if (categories.get(0).items.size() == 0) {
            updateTabTitles(0);
        } else if (categories.get(0).items.contains(categories.get(0).categories.get(1))) {
            updateTabTitles(1);
        } else if (categories.get(0).items.contains(categories.get(0).categories.get(2))) {
            updateTabTitles(2);
        } else if (categories.get(0).items.contains(categories.get(0).categories.get(3))) {
            updateTabTitles(3);
        } else if (categories.get(0).items.contains(categories.get(0).categories.get(4))) {
            updateTabTitles(4);
        }

        subCategoryAdapter.setNewData(subCategoryItems);
    }

    /**
     * 显示tab列表
     */
    public void showSubTabs() {
        // Backdrop and list fade in from transparent over the app's animation duration; the
        // backdrop listener, set on every opening, closes the list and clears the tab highlight.
        hideView.setVisibility(View.VISIBLE);
        AlphaAnimation hideViewAnimation = new AlphaAnimation(0, 1);
        hideViewAnimation.setDuration(BiaozhunApplication.ANIMATION_DURATION);
        hideView.startAnimation(hideViewAnimation);

        subTabRecyclerView.setVisibility(View.VISIBLE);
        AlphaAnimation subTabAnimation = new AlphaAnimation(0, 1);
        subTabAnimation.setDuration(BiaozhunApplication.ANIMATION_DURATION);
        subTabRecyclerView.startAnimation(subTabAnimation);

        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subTabRecyclerView.getVisibility()==View.VISIBLE){
                    hideSubTabs();
                    tabAdapter.setSelectedPosition(-1);
                }
            }
        });
    }

    /**
     * 隐藏tab列表
     */
    public void hideSubTabs() {
        AlphaAnimation hideViewAnimation = new AlphaAnimation(1, 0);
        hideViewAnimation.setDuration(BiaozhunApplication.ANIMATION_DURATION);
        hideViewAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideView.startAnimation(hideViewAnimation);

        // The list is made visible before fading out so the animation shows. It turns GONE only in
        // onAnimationEnd, so visibility checks during the fade still see VISIBLE.
        subTabRecyclerView.setVisibility(View.VISIBLE);
        AlphaAnimation subTabAnimation = new AlphaAnimation(1, 0);
        subTabAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                subTabRecyclerView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        subTabAnimation.setDuration(BiaozhunApplication.ANIMATION_DURATION);
        subTabRecyclerView.startAnimation(subTabAnimation);
    }

    private void updateTabTitles(int tab) {
        // Default set, used for tabs 0 and 1 (no option, or option 1 of group 0): the third title
        // is 计划状态. Cases 2 to 4 change only the third title.
        String[] titles = new String[]{"全部类型", "标准性质", "计划状态", "展开"};
        switch (tab) {
            case 2:
                titles = new String[]{"全部类型", "标准性质", "标准状态", "展开"};
                break;
            case 3:
                titles = new String[]{"全部类型", "标准性质", "行业分类", "展开"};
                break;
            case 4:
                titles = new String[]{"全部类型", "标准性质", "区域/地方", "展开"};
                break;
            default:
                break;
        }
        tabTitles.clear();
        tabTitles.addAll(Arrays.asList(titles));
        tabAdapter.setNewData(tabTitles);
        // Every title update also starts a fresh filtered search with the search box's keyword, so
        // each filter change and each reset refreshes the results of the same query.
        requestSearchList(inputKeyword());
    }

    /**
     * 按输入框中的关键词继续搜索（加载更多）
     */
    public void searchFromInput() {
        // Load-more can fire after the fragment is detached; without an activity, neither the
        // search box nor the SearchActivity casts below could be reached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        isKeywordSearch = true;
        //按照关键字检索
        requestSearchList(inputKeyword());
    }

    /**
     * 搜索框中的关键词
     */
    private String inputKeyword() {
        // The host activity must contain the search_input EditText; surrounding spaces are
        // trimmed, so "  iso " is sent as "iso".
        return ((EditText) getActivity().findViewById(R.id.search_input)).getText().toString().trim();
    }

    /**
     * 按所选标准属性和关键词请求标准列表
     * @param keyword 搜索关键词
     */
    public void requestSearchList(String keyword) {
        // A call arriving while a request is running is skipped outright, including one caused by
        // a filter change; nothing reissues it afterwards.
        if (!isLoading) {
            isLoading = true;
            // A fresh search starts at page 1 and empties the list at once, so stale rows vanish
            // before the reply.
            if (!isKeywordSearch) {
                page = 1;
                searchResults.clear();//清除上次搜索记录
                searchResultAdapter.notifyDataSetChanged();
            }
            Map<String, String> params = new HashMap<>();
            // Groups with no selection are left out. Example: a group with id x and selected
            // values a and b adds x=a,b to the request.
            for (CategoryGroup categoryGroup : categories) {
                if (categoryGroup.items.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (CategoryGroup.CategoryItem item : categoryGroup.items) {
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append(item.value);
                    }
                    params.put(categoryGroup.id, stringBuffer.toString());
                }
            }
            params.put("page", "" + page);
            params.put("keyword", keyword);
            BiaozhunApplication.apiService.searchStandardList(params)
                    .compose(((SearchActivity) getActivity()).<List<StandardInfo>>bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(standardInfos -> {
                        // A page-1 reply always replaces the list rather than appending to it.
                        if (page == 1) {
                            searchResults.clear();
                            searchResultAdapter.notifyDataSetChanged();
                        }
                        // A non-empty page is appended and load-more re-armed; e.g. page 1
                        // returning 20 rows leaves page at 2 for the next load-more.
                        if (standardInfos.size() > 0) {
                            searchResults.addAll(standardInfos);

                            searchResultAdapter.setNewData(searchResults);
                            searchResultAdapter.loadMoreComplete();
                            page++;
                        } else {
                            // The toast appears only when nothing was found at all, such as an
                            // empty first page, not when a later page comes back empty; either way
                            // load-more is marked finished.
                            if (searchResults.size() == 0) {
                                searchResultAdapter.notifyDataSetChanged();
                                ToastUtil.showToast(getContext(),"请换个关键词进行搜索");
                            }

                            searchResultAdapter.loadMoreEnd();
                        }
                        isLoading = false;
                        isKeywordSearch = false;
                    }, throwable -> {
                        // page is left unchanged, so the next load-more asks for the same page
                        // again.
                        searchResultAdapter.loadMoreFail();
                        isLoading = false;
                        isKeywordSearch = false;
                    });
        }

        //搜索时收起tab列表
        if (subTabRecyclerView.getVisibility() == View.VISIBLE) {
            hideSubTabs();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView; they are bound again if the view is
        // recreated.
        unbinder.unbind();
    }
}
