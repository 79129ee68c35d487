/*
 * Binds expert records to list rows, loading each photo through GlideImageLoader with a
 * placeholder and filling in the name, committee, major and research point text.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.ExpertInfo;
import com.bravizo.doc88lib.util.GlideImageLoader;

import java.util.List;

public class ProfessorAdapter extends BaseQuickAdapter<ExpertInfo, BaseViewHolder> {
    private Context context;
    public ProfessorAdapter(Context context, @Nullable List<ExpertInfo> data) {
        super(R.layout.ite_search_professor, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, ExpertInfo item) {
        GlideImageLoader.load(context, item.getImg(), holder.getView(R.id.professor_img), R.mipmap.icon_category_normal);
        holder.setText(R.id.professor_name, item.getName());
        holder.setText(R.id.professor_committee, item.getCommitte());
        // The pattern matches any run of whitespace, so all spaces, tabs and line breaks are
        // dropped: "a b\nc" becomes "abc".
        holder.setText(R.id.professor_major, item.getMajor().replaceAll("\\s*",""));
        holder.setText(R.id.professor_major_point, item.getMajor_point().replaceAll("\\s*",""));
    }
}
