/*
 * Binds SearchResult.DocItem entries into ite_legal_rv rows, setting four text fields and choosing
 * a background icon from the item's position value. The icon is set on every bind, so a recycled
 * row never keeps the icon of the item it showed before.
 */
package com.bravizo.biaozhun.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.mode.SearchResult;

import java.util.List;

public class LegalAdapter2 extends BaseQuickAdapter<SearchResult.DocItem, BaseViewHolder> {
    private BaseActivity activity;


    /**
     * The item layout is fixed here; the data list is passed through to BaseQuickAdapter.
     */
    public LegalAdapter2(BaseActivity activity, @Nullable List<SearchResult.DocItem> data) {
        super(R.layout.ite_legal_rv, data);
        this.activity =activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult.DocItem item) {
        // Each text field is set unconditionally, so a null value from the item reaches setText as
        // it is.
        holder.setText(R.id.legal_ite_rv_c_title,item.getCTitle());
        holder.setText(R.id.legal_ite_rv_num,item.getNum());
        holder.setText(R.id.legal_ite_rv_no,item.getNo());
        holder.setText(R.id.legal_ite_rv_date,item.getIssueDate());

        // 0 selects icon_legal1_country and 1 selects icon_legal2_industry; every other value,
        // including 2 or a negative number, falls to icon_legal3_local.
        switch (item.getPosition()) {
            case 0:
                holder.setBackgroundRes(R.id.legal_ite_rv_img, R.mipmap.icon_legal1_country);

                break;
            case 1:
                holder.setBackgroundRes(R.id.legal_ite_rv_img, R.mipmap.icon_legal2_industry);
                break;
            default: {
                holder.setBackgroundRes(R.id.legal_ite_rv_img, R.mipmap.icon_legal3_local);
                break;
            }
        }
    }
}
