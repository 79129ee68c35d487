/*
 * Lays out string tabs, each sized to a fixed fraction of the screen width, and colors the tab at
 * selectedPosition blue and the rest black.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;

import java.util.List;

public class SearchTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * -1 matches no position, so no tab is highlighted until one is selected.
     */
    private int selectedPosition = -1;
    /**
     * Number of tabs that fit across the screen; it must be nonzero, since convert divides by it.
     */
    private int columnCount = 4;

    public SearchTabAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.ite_search_tab, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.ite_search_tab_content, item);
        // Compares against the adapter position, which can differ from the layout position while
        // changes are pending.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setTextColor(R.id.ite_search_tab_content, ContextCompat.getColor(context, R.color.legal_blue));
        } else {
            helper.setTextColor(R.id.ite_search_tab_content, ContextCompat.getColor(context, R.color.black));
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;

        TextView view = helper.getView(R.id.ite_search_tab_content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The screen width is split by columnCount, so 1080 px over 4 gives 270 px; integer
        // division drops any remainder.
        lp.width = width / columnCount;
        view.setLayoutParams(lp);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every tab so the old selection loses its color as the new one gains it.
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        // Does not redraw, so tabs bound earlier keep their old width until they are rebound.
        this.columnCount = columnCount;
    }
}
