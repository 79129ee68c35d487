/*
 * Shows a two-pane category browser: a left list of top-level categories from CategoryData and a
 * right list of the selected category's sub-items. onCreateView loads the data, then builds both
 * adapters, then attaches them to the RecyclerViews. Tapping a left entry refills the shared items
 * list from that category. Tapping a right entry opens SearchActivity with the category position
 * and the item's key and label.
 */
package com.bravizo.biaozhun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.adapter.CategoryListAdapter;
import com.bravizo.biaozhun.adapter.CategoryTabAdapter;
import com.bravizo.biaozhun.constant.CategoryData;
import com.bravizo.biaozhun.mode.HomeCategory;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 分类标准
 */

public class CategoryFragment extends BaseFragment {
    /**
     * Holds the latest fragment: created lazily by getInstance, replaced by getNewInstance, and
     * overwritten in onCreate whenever the system creates one.
     */
    public static CategoryFragment instance;
    /**
     * Inflated once and kept, so later onCreateView calls rebind and return the same view tree.
     */
    private View rootView;
    //左侧标准分类列表
    @BindView(R.id.category_tab_rv)
    RecyclerView tabRecyclerView;
    //右侧子标准分类列表
    @BindView(R.id.category_list_rv)
    RecyclerView listRecyclerView;
    Unbinder unbinder;
    //标准分类适配器
    private CategoryTabAdapter tabAdapter;
    //子标准分类适配器
    private CategoryListAdapter itemAdapter;
    //标准分类标题列表数据
    private List<HomeCategory> categories = new ArrayList<>();
    //子标准分类标题列表数据
    private List<HomeCategory.HomeCategoryItem> items = new ArrayList<>();

    public static CategoryFragment getInstance() {
        if (instance == null)
            instance = new CategoryFragment();
        return instance;
    }

    public static CategoryFragment getNewInstance() {
        instance = new CategoryFragment();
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
            rootView = inflater.inflate(R.layout.fragment_category, null);
        }
        unbinder = ButterKnife.bind(this, rootView);
        // loadCategories must run before initAdapters because it reassigns categories, and each
        // adapter is built over whatever list the field holds at that moment.
        loadCategories();
        initAdapters();
        initRecyclerViews();

        return rootView;
    }

    /**
     * 初始化标准分类及子分类的适配器控件
     */
    private void initAdapters() {
        tabAdapter = new CategoryTabAdapter(getContext(), categories);
        itemAdapter = new CategoryListAdapter(getContext(), items);

        /**标准分类的Item点击事件处理*/
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // items is refilled in place so itemAdapter, built over this list, shows the new
                // rows; tapping position 2, for example, copies category 2's sub-items.
                tabAdapter.setSelectedPosition(position);
                items.clear();
                items.addAll(categories.get(position).items);
                itemAdapter.notifyDataSetChanged();
            }
        });

        /**标准分类的子分类Item点击事件处理*/
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item through the selected category rather than items; both give the
                // same entry because items holds the selected category's sub-items.
                HomeCategory.HomeCategoryItem category = categories.get(tabAdapter.getSelectedPosition()).items.get(position);
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // SearchActivity gets the category index as position, and the item's key and label
                // as id and value.
                intent.putExtra("position", tabAdapter.getSelectedPosition());
                intent.putExtra("id", category.key);
                intent.putExtra("value", category.label);
                startActivity(intent);
            }
        });

        // Starts with the first category selected, matching loadCategories, which filled items
        // from category 0.
        tabAdapter.setSelectedPosition(0);
    }

    /**
     * 初始化标准分类及子分类的RecyclerView控件
     */
    private void initRecyclerViews() {
        tabRecyclerView.setAdapter(tabAdapter);
        listRecyclerView.setAdapter(itemAdapter);
        tabRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        listRecyclerView.setLayoutManager(new CustomLinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
    }

    /**
     * 加载本地的标准分类及子标准分类文本数据
     */
    private void loadCategories() {
        // Needs at least one category, since get(0) fails on an empty list. Clearing items first
        // keeps a repeated onCreateView from appending a second copy.
        categories = CategoryData.getCategory();
        items.clear();
        items.addAll(categories.get(0).items);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; the kept rootView is bound again on the next onCreateView.
        unbinder.unbind();
    }
}
