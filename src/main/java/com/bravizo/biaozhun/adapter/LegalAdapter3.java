/*
 * Binds search-result groups to cards, each with a title, a background chosen by the card's
 * position, a nested list of at most three documents and a more link. A result with a null title
 * is drawn as a footer instead. Tapping the more link or a nested document opens WebViewActivity
 * with the matching URL in the url extra.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.mode.SearchResult;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LegalAdapter3 extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
    private BaseActivity activity;
    public LegalAdapter3(BaseActivity activity, @Nullable List data) {
        super(R.layout.ite_legal, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchResult item) {
        // A null title marks the footer row: only the footer view shows, and binding stops before
        // getDocs is touched. Both views are set each time because recycled holders keep the
        // previous row's visibility.
        if (item.getTitle() != null) {
            holder.setVisible(R.id.legal_parent, true);
            holder.setVisible(R.id.legal_foot, false);
        } else {
            holder.setVisible(R.id.legal_parent, false);
            holder.setVisible(R.id.legal_foot, true);
            return;
        }

        holder.setText(R.id.legal_ite_title, item.getTitle());

        List<SearchResult.DocItem> docItems = new ArrayList<>();

        // Position 0, position 1 and any later position each pick their own background and tag
        // each copied document with group index 0, 1 or 2.
        switch (holder.getLayoutPosition()) {
            case 0:
                holder.setBackgroundRes(R.id.legal_ite_title_parent, R.mipmap.bg_legal1_country);
                // Takes the first min(size, 3) documents in order, so 5 documents give 3 rows and
                // 2 give 2. setPosition changes the DocItem objects themselves, which are the same
                // objects held in item.getDocs().
                for (int i = 0; i < (item.getDocs().size() > 3 ? 3 : item.getDocs().size()); i++) {
                    SearchResult.DocItem docItem = item.getDocs().get(i);
                    docItem.setPosition(0);
                    docItems.add(docItem);
                }
                break;
            case 1:
                holder.setBackgroundRes(R.id.legal_ite_title_parent, R.mipmap.bg_legal2_industry);
                for (int i = 0; i < (item.getDocs().size() > 3 ? 3 : item.getDocs().size()); i++) {
                    SearchResult.DocItem docItem = item.getDocs().get(i);
                    docItem.setPosition(1);
                    docItems.add(docItem);
                }
                break;
            default:
                holder.setBackgroundRes(R.id.legal_ite_title_parent, R.mipmap.bg_legal3_local);
                for (int i = 0; i < (item.getDocs().size() > 3 ? 3 : item.getDocs().size()); i++) {
                    SearchResult.DocItem docItem = item.getDocs().get(i);
                    docItem.setPosition(2);
                    docItems.add(docItem);
                }
                break;
        }
        holder.convertView.findViewById(R.id.legal_ite_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url",item.getMoreUrl());
                activity.startActivity(intent);
            }
        });
        // A new nested adapter and listener are built on every bind. Nested index i maps back to
        // item.getDocs().get(i) because docItems holds the first entries of getDocs in the same
        // order.
        LegalAdapter2 adapter = new LegalAdapter2(activity, docItems);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url",item.getDocs().get(position).getUrl());
                activity.startActivity(intent);
            }
        });
        RecyclerView rv = holder.convertView.findViewById(R.id.legal_ite_rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

    }


}
