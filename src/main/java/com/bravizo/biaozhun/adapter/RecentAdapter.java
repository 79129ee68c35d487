/*
 * Binds RelatedItem rows as tappable titles that open the item's url in WebViewActivity; an item
 * without a url is shown as a footer instead.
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
import com.bravizo.biaozhun.mode.RelatedItem;

import java.util.List;

public class RecentAdapter extends BaseQuickAdapter<RelatedItem, BaseViewHolder> {

    private BaseActivity activity;

    public RecentAdapter(BaseActivity activity, @Nullable List data) {
        super(R.layout.ite_recent, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RelatedItem item) {
        // A null url marks the footer row. It drops a listener left from a recycled row and returns
        // before the title or a listener is set.
        if (item.getUrl() == null) {
            // Visibility is set in both branches because a recycled view may have been a footer
            // before, or the other way round.
            helper.setVisible(R.id.ite_recent_parent, false);
            helper.setVisible(R.id.recent_footer, true);
            helper.convertView.setOnClickListener(null);
            return;
        } else {
            helper.setVisible(R.id.ite_recent_parent, true);
            helper.setVisible(R.id.recent_footer, false);
        }

        // The pattern \s* removes all whitespace, including inner spaces and line breaks, so a
        // title such as "A  B\n" shows as "AB".
        helper.setText(R.id.recent_title, item.getNTitle().replaceAll("\\s*", ""));

        // A new listener on each bind captures this item and replaces the one from any earlier
        // item bound to the same view.
        helper.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecentAdapter.this.activity, WebViewActivity.class);
                intent.putExtra("url", item.getUrl());
                RecentAdapter.this.activity.startActivity(intent);
            }
        });

    }
}
