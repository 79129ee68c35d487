/*
 * Hosts five search pages in a tabbed ViewPager and sends each search to the page now shown,
 * reaching the fragments through their static instances. onCreate replaces every page's static
 * instance before the pager and drawer are built, because search() and the drawer adapter look
 * them up later through getInstance(). The right-hand drawer is built from the standard page's
 * categories. When the drawer closes after a tag change, the standard page resets its category
 * selection. notifyHistoryChanged lets other code redraw the drawer after the filter bar changes
 * categories.
 */
package com.bravizo.biaozhun.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.adapter.DrawerTagAdapter;
import com.bravizo.biaozhun.adapter.TabPagerAdapter;
import com.bravizo.biaozhun.fragment.InfoFragment;
import com.bravizo.biaozhun.fragment.NoticeSearchFragment;
import com.bravizo.biaozhun.fragment.OrganizationFragment;
import com.bravizo.biaozhun.fragment.ProfessorSearchFragment;
import com.bravizo.biaozhun.fragment.StandardSearchFragment;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;

/**
 * 搜索页：标准、机构、专家、资讯、公告五个页面，右侧抽屉列出标准的全部筛选分类
 */
public class SearchActivity extends BaseActivity {

    private DrawerLayout drawerLayout;
    private EditText searchInput;
    private ViewPager viewPager;
    /**
     * Built once in onCreate from the standard page's categories field; later changes show only
     * after notifyHistoryChanged.
     */
    private DrawerTagAdapter drawerTagAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 每次进入都新建五个页面，不复用上次搜索的页面；放在super.onCreate之前，
        // 这样系统恢复的页面在自己的onCreate里仍会成为instance
        StandardSearchFragment.getNewInstance();
        OrganizationFragment.getNewInstance();
        ProfessorSearchFragment.getNewInstance();
        InfoFragment.getNewInstance();
        NoticeSearchFragment.getNewInstance();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        drawerLayout = findViewById(R.id.search_drawer);
        searchInput = findViewById(R.id.search_input);
        viewPager = findViewById(R.id.search_view_pager);
        // search() assumes the pager positions 0 to 4 hold the standard, organization, professor,
        // info and notice pages, in that order.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.search_tab_layout)).setupWithViewPager(viewPager);

        //键盘的搜索键和搜索按钮都搜索当前页
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the search key; other IME actions return false and keep
            // their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.search_btn).setOnClickListener(v -> search());

        //抽屉：标准搜索的全部筛选分类
        RecyclerView drawerRv = findViewById(R.id.search_drawer_rv);
        // Must come after the getNewInstance calls above, so the drawer reads categories from this
        // visit's standard page and not from one left over from an earlier visit.
        drawerTagAdapter = new DrawerTagAdapter(this, StandardSearchFragment.getInstance().categories);
        drawerRv.setAdapter(drawerTagAdapter);
        drawerRv.setLayoutManager(new CustomLinearLayoutManager(this));
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // 抽屉里点过标签，关闭时按新的筛选重新搜索
                if (drawerTagAdapter.selectionChanged) {
                    // Cleared before the reset, so a later close triggers nothing unless a tag is
                    // tapped again.
                    drawerTagAdapter.selectionChanged = false;
                    StandardSearchFragment.getInstance().resetCategorySelection();
                }
            }
        });
    }

    private void search() {
        // Trimmed, so input made only of spaces searches with an empty keyword.
        String keyword = searchInput.getText().toString().trim();
        // Routes by pager position, so with the order above position 2 sends the keyword to the
        // professor page; any other position does nothing.
        switch (viewPager.getCurrentItem()) {
            case 0:
                StandardSearchFragment.getInstance().requestSearchList(keyword);
                break;
            case 1:
                OrganizationFragment.getInstance().searchOrganizations(keyword);
                break;
            case 2:
                ProfessorSearchFragment.getInstance().searchProfessors(keyword);
                break;
            case 3:
                InfoFragment.getInstance().searchInfos(keyword);
                break;
            case 4:
                NoticeSearchFragment.getInstance().searchNotices(keyword);
                break;
            default:
                break;
        }
    }

    public void openDrawer() {
        // END opens from the right in left-to-right layouts and from the left in right-to-left
        // ones.
        drawerLayout.openDrawer(GravityCompat.END);
    }

    /**
     * 筛选条改了分类后刷新抽屉里的标签
     */
    public void notifyHistoryChanged() {
        // Redraws every row from the adapter's current data, so the categories must already be
        // updated when this is called.
        drawerTagAdapter.notifyDataSetChanged();
    }
}
