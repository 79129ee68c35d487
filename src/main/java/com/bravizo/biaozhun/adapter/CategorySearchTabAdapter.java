/*
 * Binds each CategoryGroup.CategoryItem to an ite_search_tab_list row that shows its value, and
 * colors the text blue when the item belongs to the current category set through setCurCategory.
 * Until setCurCategory is given a non-null group, convert leaves the text color as the row already
 * had it, so set it before the rows are bound or refreshed.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.CategoryGroup;

import java.util.List;

public class CategorySearchTabAdapter extends BaseQuickAdapter<CategoryGroup.CategoryItem,BaseViewHolder> {

    private Context context;
    private int selectedPosition=-1;
    private CategoryGroup curCategory;

    public CategorySearchTabAdapter(Context context,@Nullable List<CategoryGroup.CategoryItem> data) {
        super(R.layout.ite_search_tab_list, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CategoryGroup.CategoryItem item) {

        if (curCategory!=null){
            // With an empty selection only row 0 turns blue; for example, rows 1 and 2 fall to the
            // contains check, find nothing, and turn black.
            if (holder.getLayoutPosition()==0&&curCategory.items.size()==0){
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context,R.color.legal_blue));

            }else {
                // Membership uses the item's equals through List.contains.
                if (curCategory.items.contains(item))
                    holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context,R.color.legal_blue));
                else
                    holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context,R.color.black));
            }
        }
        holder.setText(R.id.ite_search_tab_list_content,item.value);
    }

    public void setCurCategory(CategoryGroup curCategory) {
        this.curCategory = curCategory;
    }
}
