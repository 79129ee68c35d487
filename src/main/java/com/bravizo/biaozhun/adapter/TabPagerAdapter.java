/*
 * Backs a five-page tab pager, where positions 0 to 4 each map to one search or info fragment from
 * that fragment's getInstance, and getPageTitle returns the label for the same position.
 */
package com.bravizo.biaozhun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bravizo.biaozhun.fragment.ProfessorSearchFragment;
import com.bravizo.biaozhun.fragment.StandardSearchFragment;
import com.bravizo.biaozhun.fragment.OrganizationFragment;
import com.bravizo.biaozhun.fragment.InfoFragment;
import com.bravizo.biaozhun.fragment.NoticeSearchFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return StandardSearchFragment.getInstance();
            case 1:
                return OrganizationFragment.getInstance();
            case 2:
                return ProfessorSearchFragment.getInstance();
            case 3:
               return InfoFragment.getInstance();
            case 4:
                return NoticeSearchFragment.getInstance();
            // Positions outside 0 to 4 fall back to the first tab's fragment.
            default:
                return StandardSearchFragment.getInstance();
        }

    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle, or the extra pages show the
        // fallback tab.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0:
                return "标准";
            case 1:
                return "机构";
            case 2:
                return "专家";
            case 3:
                return "资讯";
            case 4:
                return "公告";
            // Mirrors getItem's fallback so an unknown position keeps a title that matches its
            // fragment.
            default:
                return "标准";
        }
    }
}
