/*
 * Binds each NoticeSection.NoticeSectionItem to an ite_list row that shows its title with all
 * whitespace stripped, alongside its code.
 */
package com.bravizo.biaozhun.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.mode.NoticeSection;

import java.util.List;

public class StandardCodeAdapter extends BaseQuickAdapter<NoticeSection.NoticeSectionItem,BaseViewHolder>{
    private BaseActivity activity;

    public StandardCodeAdapter(BaseActivity activity,@Nullable List<NoticeSection.NoticeSectionItem> data) {
        super(R.layout.ite_list, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeSection.NoticeSectionItem item) {
        // Every whitespace run is removed, not trimmed, so "Steel  pipe spec" shows as
        // "Steelpipespec".
        holder.setText(R.id.ite_list_title,item.getTitle().replaceAll("\\s*",""));
        holder.setText(R.id.ite_list_code,item.getCode());

    }
}
