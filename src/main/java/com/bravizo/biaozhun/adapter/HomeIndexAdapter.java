/*
 * Drives a home screen list made of four fixed rows at positions 0 to 3, then one row per
 * NoticeSection, then a single trailing bottom row. getItemViewType maps each position to a row
 * type, and onCreateViewHolder inflates a full-span layout for that type. The four fixed-row
 * holders fetch their own content through apiService in their constructors, on an io thread, and
 * deliver it on the main thread. Section rows are filled in onBindViewHolder with a title, a
 * "more" link and a nested horizontal list of at most three documents, each opening
 * WebViewActivity with a url extra. setNewDatas swaps the section list and redraws every row.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.activity.WebViewActivity;
import com.bravizo.biaozhun.activity.BaseActivity;
import com.bravizo.biaozhun.application.BiaozhunApplication;
import com.bravizo.biaozhun.mode.ArticleItem;
import com.bravizo.biaozhun.mode.NoticeSection;
import com.bravizo.biaozhun.mode.RelatedItem;
import com.bravizo.biaozhun.mode.SearchResult;
import com.bravizo.biaozhun.mode.ImageLink;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;
import com.bravizo.doc88lib.util.NetworkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by every holder: it inflates layouts, starts WebViewActivity and supplies the
     * lifecycle binding that is composed into each fetch.
     */
    public BaseActivity activity ;
    /**
     * TYPE_HEADER through TYPE_LEGAL equal the positions of the four fixed rows, so
     * getItemViewType can return the position itself; reordering these values would change which
     * layout each top row gets.
     */
    private final static int TYPE_HEADER = 0;
    private final static int TYPE_SUBJECT = 1;
    private final static int TYPE_RECENT = 2;
    private final static int TYPE_LEGAL = 3;//法规
    private final static int TYPE_LIST = 4;//列表
    private final static int TYPE_BOTTOM = 5;

    /**
     * Read for its size on every count and type lookup, so it must not be null.
     */
    List<NoticeSection> data;

    public HomeIndexAdapter(BaseActivity activity, List<NoticeSection> data)
    {
        this.data=data;
        this.activity= activity;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds all rows; the fixed rows
     * bind nothing, so their content still comes only from their holders' constructor fetches.
     */
    public void setNewDatas(List<NoticeSection> data)
    {
        this.data=data;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Checked before the fixed-row test, so the bottom row is found first. Example: with 2
        // sections the count is 7, positions 4 and 5 are sections and 6 is the bottom; with no
        // sections position 4 is the bottom.
        if(position==data.size()+4)
        {
            return TYPE_BOTTOM;
        }
        if(position<4)
        {
            // The position doubles as the type constant for the four fixed rows.
            return position;
        }
        return TYPE_LIST;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch casts the inflated params to StaggeredGridLayoutManager.LayoutParams and
        // sets full span, so this adapter needs a StaggeredGridLayoutManager on its RecyclerView
        // or the cast fails.
        if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_index_header, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new HeaderHolder(activity,itemView);
        } else if (viewType == TYPE_SUBJECT) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_index_topic, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new TopicHolder(itemView);
        } else if (viewType == TYPE_RECENT) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_index_recent, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new RecentHolder(itemView);
        } else if (viewType == TYPE_LEGAL) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_home_index_legal, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new LegalHolder(itemView);
        } else if (viewType == TYPE_LIST) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.ite_home_index_list, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new ListHolder(itemView);
        }else if (viewType == TYPE_BOTTOM) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.ite_botto, parent, false);
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            itemView.setLayoutParams(layoutParams);
            return new BottomHolder(itemView);
        }
        // Not reached for types from getItemViewType, which only returns 0 to 5.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        int viewType = getItemViewType(i);
        // The fixed rows and the bottom row have nothing to bind here; only section rows are
        // filled per position.
        if (viewType == TYPE_HEADER) {

        } else if (viewType == TYPE_SUBJECT) {

        } else if (viewType == TYPE_RECENT) {

        } else if (viewType == TYPE_LEGAL) {

        } else if (viewType == TYPE_LIST) {
            // Section rows start after the four fixed rows, so position 4 maps to section 0.
            final int index=i-4;
            ListHolder listHolder = (ListHolder) holder;
            listHolder.getTitleView().setText(data.get(index).getTitle());
            // The click reads the data field when it fires, so after setNewDatas it uses the
            // section now at that index.
            listHolder.getMoreView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(activity,WebViewActivity.class);
                    intent.putExtra("url",data.get(index).getMoreUrl());
                    activity.startActivity(intent);
                }
            });
            RecyclerView itemRecyclerView=listHolder.getItemRecyclerView();
            // show at most the first three documents of the section
            List<NoticeSection.NoticeSectionItem> couldUseData=new ArrayList<>();
            List<NoticeSection.NoticeSectionItem> sectionData=data.get(index).getDocs();
            // The bound is the smaller of the document count and 3: 5 documents give 3 items, 2
            // give 2, none give an empty inner list.
            for(int j=0;j<(sectionData.size() > 3 ? 3 : sectionData.size())  ;j++)
            {
                couldUseData.add(sectionData.get(j));
            }
            // A fresh inner adapter is built on every bind, so a recycled row never shows the
            // documents of its previous section.
            StandardCodeAdapter standardCodeAdapter=new StandardCodeAdapter(activity,couldUseData);
            standardCodeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    Intent intent=new Intent(activity,WebViewActivity.class);
                    NoticeSection.NoticeSectionItem item=(NoticeSection.NoticeSectionItem)baseQuickAdapter.getItem(i);
                    intent.putExtra("url",item.getUrl());
                    activity.startActivity(intent);
                }
            });
            itemRecyclerView.setAdapter(standardCodeAdapter);
            // A new horizontal manager is also set on every bind, replacing the one left from an
            // earlier bind.
            itemRecyclerView.setLayoutManager(new CustomLinearLayoutManager(activity,LinearLayout.HORIZONTAL,false));
            // Halts any fling still running from the row's previous content.
            itemRecyclerView.stopScroll();
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL);
            GradientDrawable verticalDrawable = new GradientDrawable();
            Resources resources = activity.getResources();
            // spread three items evenly over the remaining width
            verticalDrawable.setSize(
                    (int)((resources.getDisplayMetrics().widthPixels
                            -resources.getDimension(R.dimen.global_margin)
                            - resources.getDimension(R.dimen.doc_width)*3)/3),0);
            // Example: a width of 1080 px, margin 30 px and document width 300 px give (1080 - 30
            // - 900) / 3 = 50 px per divider; if three documents exceed the width, the result is
            // negative.
            itemDecoration.setDrawable(verticalDrawable);
            // A recycled row still holds the divider of its last bind; it is replaced, not stacked.
            if (itemRecyclerView.getItemDecorationCount() > 0) {
                itemRecyclerView.removeItemDecorationAt(0);
            }
            itemRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public int getItemCount() {
        // Section count plus the four fixed rows plus the bottom row.
        return data.size()+5;
    }
    /**
     * Shows a four-column grid whose items are loaded once, when the holder is created.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private RecyclerView recyclerView;
        private List<ArticleItem> items = new ArrayList<>();
        private CategoryHeaderAdapter adapter;

        public HeaderHolder(BaseActivity activity,View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.recyclerView = itemView.findViewById(R.id.home_index_header_rv);
            adapter = new CategoryHeaderAdapter(activity, items);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            // Without a network the request is never made, and this holder's grid stays empty for
            // its whole life since nothing refetches it.
            if (NetworkUtil.isNetworkAvailable(activity)){
            BiaozhunApplication.apiService.getHomeIndexHeaderList()
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        // The fetched list replaces the initial empty one; errors are only
                        // printed, leaving the grid empty.
                        this.items = list;
                        adapter.setNewData(this.items);
                    }, Throwable::printStackTrace);
            }
        }

    }

    /**
     * Loads its topic list once, when created, with no network check, unlike the header row.
     */
    private class TopicHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private RecyclerView recyclerView;
        private List<ImageLink> items = new ArrayList<>();
        private TopicAdapter adapter;

        public TopicHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.recyclerView = itemView.findViewById(R.id.topic_rv);
            adapter = new TopicAdapter(activity, items);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));
            BiaozhunApplication.apiService.getHomeIndexTopicList()
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        this.items = list;
                        // One blank ImageLink is appended, so the horizontal list always ends with
                        // an extra entry after the fetched ones.
                        this.items.add(new ImageLink());
                        adapter.setNewData(this.items);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Same pattern as the topic row: a single fetch when created, then a horizontal list.
     */
    private class RecentHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private RecyclerView recyclerView;
        private List<RelatedItem> items = new ArrayList<>();
        private RecentAdapter adapter;

        public RecentHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.recyclerView = itemView.findViewById(R.id.recent_rv);
            adapter = new RecentAdapter(activity, items);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));

            BiaozhunApplication.apiService.getHomeIndexRecentList()
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        this.items = list;
                        // A blank RelatedItem is appended as the last entry.
                        this.items.add(new RelatedItem());
                        adapter.setNewData(this.items);
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Same pattern again, for SearchResult items shown by LegalAdapter3.
     */
    private class LegalHolder extends RecyclerView.ViewHolder {
        private View itemView;

        private RecyclerView recyclerView;
        private List<SearchResult> items = new ArrayList<>();
        private LegalAdapter3 adapter;

        public LegalHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            this.recyclerView = itemView.findViewById(R.id.legal_rv);
            adapter = new LegalAdapter3(activity, items);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new CustomLinearLayoutManager(activity, LinearLayout.HORIZONTAL, false));

            BiaozhunApplication.apiService.getHomeIndexLegalList()
                    .compose(activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        this.items = list;
                        // A blank SearchResult is appended as the last entry.
                        this.items.add(new SearchResult());
                        adapter.setNewData(this.items);
                    }, Throwable::printStackTrace);

        }
    }

    /**
     * Looks up its three views once, when created; onBindViewHolder reads them through the getters
     * on every bind.
     */
    private class ListHolder extends RecyclerView.ViewHolder
    {
        private View itemView;
        private TextView titleView;
        private TextView moreView;
        private RecyclerView itemRecyclerView;

        public ListHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.ite_home_index_list_title);
            moreView = itemView.findViewById(R.id.ite_home_index_list_more);
            itemRecyclerView = itemView.findViewById(R.id.ite_home_index_list_ite_rv);

        }

        public View getItemView() {
            return itemView;
        }

        public void setItemView(View itemView) {
            this.itemView = itemView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getMoreView() {
            return moreView;
        }

        public void setMoreView(TextView moreView) {
            this.moreView = moreView;
        }

        public RecyclerView getItemRecyclerView() {
            return itemRecyclerView;
        }

        public void setItemRecyclerView(RecyclerView itemRecyclerView) {
            this.itemRecyclerView = itemRecyclerView;
        }
    }
    /**
     * Holds the bottom layout only; nothing is bound to it.
     */
    private class BottomHolder extends RecyclerView.ViewHolder
    {
        public BottomHolder(View itemView) {
            super(itemView);
        }
    }







    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores a single listener, replacing any earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
