/*
 * Binds home categories to tab rows that show each category's icon and label. It tracks one
 * selected index, so only the row at that index gets the highlight background and every other row
 * gets the plain one.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.HomeCategory;

import java.util.List;

public class CategoryTabAdapter extends BaseQuickAdapter<HomeCategory, BaseViewHolder> {
    /**
     * Starts at 0, so the first tab is highlighted before any call to setSelectedPosition.
     */
    private int selectedPosition = 0;
    private Context context;
    public CategoryTabAdapter(Context context, @Nullable List<HomeCategory> data) {
        super(R.layout.ite_category_tab, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, HomeCategory item) {
        holder.setImageResource(R.id.ite_category_tab_img, item.icon);
        holder.setText(R.id.ite_category_tab_title, item.label);
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.setBackgroundColor(R.id.ite_category_tab_parent, ContextCompat.getColor(context, R.color.doc88_default_bg));
        } else {
            holder.setBackgroundColor(R.id.ite_category_tab_parent, ContextCompat.getColor(context, R.color.white_without_a));
        }
    }

    public void setSelectedPosition(int currentPosition) {
        this.selectedPosition = currentPosition;
        // A full refresh rebinds both the previously selected row and the newly selected row, so
        // the old highlight is cleared as well.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
