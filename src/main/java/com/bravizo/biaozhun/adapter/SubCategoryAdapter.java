/*
 * Lists subcategory names as text rows and draws in blue those already present in the current
 * category's history. The category is stored by setCurCategory and read only while rows are bound,
 * so callers set it first and then notify the adapter to redraw.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.SearchConfig;

import java.util.List;

public class SubCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = -1;
    /**
     * Stays null until setCurCategory is called.
     */
    private SearchConfig curCategory;
    private Context context;
    public SubCategoryAdapter(Context context, @Nullable List<String> data) {
        // Each row inflates ite_search_tab_list, and convert writes into its
        // ite_search_tab_list_content text view.
        super(R.layout.ite_search_tab_list, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, String item) {
        // With no category set, the color is left untouched, so a recycled view keeps whatever
        // color it had before.
        if (curCategory != null) {
            // Entries found in the category's history are drawn blue; all others are drawn black.
            if (curCategory.history.contains(item)) {
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context, R.color.legal_blue));
            } else {
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context, R.color.black));
            }
        }
        // The text is set on every bind, whether or not a category has been set.
        holder.setText(R.id.ite_search_tab_list_content, item);
    }

    /**
     * Only stores the category; rows are not redrawn until the caller notifies the adapter.
     */
    public void setCurCategory(SearchConfig searchConfig) {
        this.curCategory = searchConfig;
    }
}
