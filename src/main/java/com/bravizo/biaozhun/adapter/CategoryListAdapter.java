/*
 * Shows a list of HomeCategoryItem labels, indents every wrapped line after the first by a fixed
 * amount, and shows an extra view only on the final row.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.HomeCategory.HomeCategoryItem;
import com.bravizo.doc88lib.util.DensityUtils;

import java.util.List;

public class CategoryListAdapter extends BaseQuickAdapter<HomeCategoryItem, BaseViewHolder> {

    private Context context;
    private List<HomeCategoryItem> items;

    public CategoryListAdapter(Context context, @Nullable List<HomeCategoryItem> data) {
        super(R.layout.ite_category_list, data);
        this.context = context;
        // Kept only so convert can compare a row's position with the list length.
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCategoryItem item) {
        SpannableString span = new SpannableString(item.label);
        // LeadingMarginSpan.Standard(0, rest) leaves the first line flush and indents wrapped
        // lines by 26dp converted to pixels.
        span.setSpan(new LeadingMarginSpan.Standard(0, DensityUtils.dip2px(context, 26.0F)), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.ite_category_list_title, span);
        // Both branches set visibility because rows are recycled; with 5 items only position 4
        // shows the view.
        if (helper.getLayoutPosition() == items.size() - 1) {
            helper.setVisible(R.id.ite_category_list_last_view, true);
        } else {
            helper.setVisible(R.id.ite_category_list_last_view, false);
        }
    }
}
