/*
 * Shows ImageLink tiles as images loaded through GlideImageLoader; tapping a tile opens its url in
 * WebViewActivity, and an item missing its url or image is shown as a footer.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.mode.ImageLink;
import com.bravizo.doc88lib.util.GlideImageLoader;

import java.util.List;

public class TopicAdapter extends BaseQuickAdapter<ImageLink, BaseViewHolder> {

    private BaseActivity activity;

    public TopicAdapter(BaseActivity activity, @Nullable List data) {
        super(R.layout.ite_topic, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ImageLink item) {
        // An item without a url or image is drawn as the footer instead. It drops a listener left
        // from a recycled tile and returns before any click listener is attached.
        if (item.getUrl() == null || item.getImg() == null) {
            // Both visibilities are set in each branch so a recycled view does not keep the
            // previous tile's state.
            helper.setVisible(R.id.topic_img, false);
            helper.setVisible(R.id.topic_footer, true);
            helper.convertView.setOnClickListener(null);
            return;
        } else {
            helper.setVisible(R.id.topic_img, true);
            helper.setVisible(R.id.topic_footer, false);
        }
        // Reached only for complete items, so the loader never receives a null image address.
        GlideImageLoader.load(activity, item.getImg(), helper.getView(R.id.topic_img), R.mipmap.icon_category_normal);

        // The listener is replaced on every bind so a recycled tile opens its current item's url,
        // not an earlier one's.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopicAdapter.this.activity, WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                TopicAdapter.this.activity.startActivity(intent);
            }
        });
    }
}
