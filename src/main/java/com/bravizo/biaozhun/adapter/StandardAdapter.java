/*
 * Binds standard records to search-result rows. When a current category group is set, a row's text
 * is blue if the row is in that group's items, or if it is the first row and the group has no
 * items; otherwise it is black. Each optional field is then shown with its area only when it has
 * text. setCurCategory only stores the group, so the caller must refresh the list afterwards for
 * the colours to change.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.StandardInfo;
import com.bravizo.biaozhun.mode.CategoryGroup;

import java.util.List;

public class StandardAdapter extends BaseQuickAdapter<StandardInfo, BaseViewHolder> {
    private int selectedPosition = -1;
    private CategoryGroup curCategory;
    private Context context;
    public StandardAdapter(Context context, @Nullable List<StandardInfo> data) {
        super(R.layout.ite_search_standard, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, StandardInfo item) {
        // With no group set, colouring is skipped entirely, and the text keeps whatever colour the
        // view already has.
        if (curCategory != null) {
            // The position test comes first, so with an empty items list row 0 is blue and every
            // other row falls through to black, since contains on an empty list is false.
            if (holder.getLayoutPosition() == 0 && curCategory.items.size() == 0) {
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context, R.color.legal_blue));
            } else if (curCategory.items.contains(item)){
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context, R.color.legal_blue));
            } else {
                holder.setTextColor(R.id.ite_search_tab_list_content, ContextCompat.getColor(context, R.color.black));
            }
        }
        //显示标准内容
        holder.setText(R.id.ite_search_standard_title, item.getTitle());
        // The international and the Chinese classification numbers share one line, separated by
        // two spaces.
        holder.setText(R.id.ite_search_standard_num, "国际标准分类号 "+item.getIcs_num()+"  中国标准分类号 "+item.getCss_num());
        // Each optional field follows one rule: non-null, non-empty text is set and its area
        // shown; otherwise the whole area is hidden. Both branches set visibility because recycled
        // rows keep the previous item's state, so a field hidden for one item would stay hidden
        // for the next.
        if (item.getE_title() != null && item.getE_title().length() > 0) {
            holder.setText(R.id.ite_search_standard_e_title, item.getE_title());
            holder.setVisible(R.id.ite_search_standard_e_title_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_e_title_area, false);
        }
        if (item.getStd_zxd() != null && item.getStd_zxd().length() > 0) {
            holder.setText(R.id.ite_search_standard_std_zxd, item.getStd_zxd());
            holder.setVisible(R.id.ite_search_standard_std_zxd_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_std_zxd_area, false);
        }
        if (item.getUnit() != null && item.getUnit().length() > 0) {
            holder.setText(R.id.ite_search_standard_unit, item.getUnit());
            holder.setVisible(R.id.ite_search_standard_unit_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_unit_area, false);
        }
        if (item.getZq_time() != null && item.getZq_time().length() > 0) {
            holder.setText(R.id.ite_search_standard_zq_time, item.getZq_time());
            holder.setVisible(R.id.ite_search_standard_zq_time_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_zq_time_area, false);
        }
        if (item.getIssue_date() != null && item.getIssue_date().length() > 0) {
            holder.setText(R.id.ite_search_standard_issue_date, item.getIssue_date());
            holder.setVisible(R.id.ite_search_standard_issue_date_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_issue_date_area, false);
        }
        if (item.getAct_date() != null && item.getAct_date().length() > 0) {
            holder.setText(R.id.ite_search_standard_act_date, item.getAct_date());
            holder.setVisible(R.id.ite_search_standard_act_date_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_act_date_area, false);
        }
        if (item.getTrade_dept_full() != null && item.getTrade_dept_full().length() > 0) {
            holder.setText(R.id.ite_search_standard_trade_dept_full, item.getTrade_dept_full());
            holder.setVisible(R.id.ite_search_standard_trade_dept_full_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_trade_dept_full_area, false);
        }
        if (item.getG_province() != null && item.getG_province().length() > 0) {
            holder.setText(R.id.ite_search_standard_g_province, item.getG_province());
            holder.setVisible(R.id.ite_search_standard_g_province_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_g_province_area, false);
        }
        if (item.getC_relation() != null && item.getC_relation().length() > 0) {
            holder.setText(R.id.ite_search_standard_c_relation, item.getC_relation());
            holder.setVisible(R.id.ite_search_standard_c_relation_area, true);
        } else {
            holder.setVisible(R.id.ite_search_standard_c_relation_area, false);
        }
    }

    /**
     * Only stores the group. No rebind happens here, so rows already on screen keep their colours
     * until the adapter is notified.
     */
    public void setCurCategory(CategoryGroup categoryGroup) {
        this.curCategory = categoryGroup;
    }
}
