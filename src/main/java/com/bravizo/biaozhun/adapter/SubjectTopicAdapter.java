/*
 * Binds banner topics to full-width image cards whose size is computed once from the screen width.
 * Tapping a row opens that topic's page in WebViewActivity. The page URL is built from the
 * application's base URL and the topic id.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.SearchConfig;
import com.bravizo.biaozhun.mode.BannerItem;
import com.bravizo.doc88lib.util.GlideImageLoader;
import com.bravizo.doc88lib.util.ScreenUtil;

import java.util.List;

public class SubjectTopicAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {
    private int selectedPosition = -1;
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    private SearchConfig curCategory;
    private int itemWidth;
    private int itemHeight;

    public SubjectTopicAdapter(Context context, @Nullable List<BannerItem> data) {
        super(R.layout.ite_subject_topic, data);
        this.context = context;
        // Width is the screen width minus the global margin on both sides. Height keeps a 2.15 to
        // 1 ratio, truncated to int: for example, a 1080 px screen with a 30 px margin gives 1020
        // by 474.
        itemWidth = ScreenUtil.getScreenSize(this.context).x - this.context.getResources().getDimensionPixelSize(R.dimen.global_margin) * 2;
        itemHeight = (int) (itemWidth / 2.15f);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BannerItem item) {
        // The size is reapplied on every bind so each recycled image view matches the computed
        // card size before the image loads into it.
        ViewGroup.LayoutParams params = holder.getView(R.id.topic_img).getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        holder.getView(R.id.topic_img).setLayoutParams(params);
        GlideImageLoader.load(context, item.getImg(), holder.getView(R.id.topic_img), R.mipmap.icon_category_normal);
        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // Id 12 yields the base URL followed by "/stdtopic/12.html".
                intent.putExtra("url", BiaozhunApplication.getBaseUrl() + "/stdtopic/" + item.getId() + ".html");
                context.startActivity(intent);
            }
        });
    }

    public void setCurCategory(SearchConfig searchConfig) {
        this.curCategory = searchConfig;
    }
    /**
     * A two-argument callback, separate from the base adapter's listener type of the same simple
     * name.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
