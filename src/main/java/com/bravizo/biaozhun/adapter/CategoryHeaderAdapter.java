package com.bravizo.biaozhun.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.SearchActivity;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.mode.ArticleItem;
import com.bravizo.doc88lib.util.GlideImageLoader;

import java.util.List;

public class CategoryHeaderAdapter extends BaseQuickAdapter<ArticleItem,BaseViewHolder> {
    private BaseActivity activity;

    public CategoryHeaderAdapter(BaseActivity activity,@Nullable List<ArticleItem> data) {
        super(R.layout.ite_header, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ArticleItem item) {
        holder.setText(R.id.header_title,item.getTitle());
        GlideImageLoader.load(activity,item.getImg(),holder.getView(R.id.header_img),R.mipmap.icon_category_normal);
        // The listener is set again on every bind so that it captures the item now shown in this
        // recycled view.
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the last query parameter of the url gives the search key and value
                String[] url = item.getUrl().split("[?&]");
                // For "list?a=1&cat=12" or "list?cat=12" the id is "cat" and the value is "12". A
                // last segment without "=" gives an empty value; an extra "=" stays in the value.
                String[] value = url[url.length-1].split("=", 2);

                Intent intent = new Intent(activity, SearchActivity.class);
                // The "id" and "value" extras come from the last query parameter of the URL.
                intent.putExtra("position", 2);
                intent.putExtra("id",value[0]);
                intent.putExtra("value",value.length > 1 ? value[1] : "");
                activity.startActivity(intent);
            }
        });
    }
}
