/*
 * Renders a drawer of category groups, each with a title and a nested list of tags that toggle in
 * and out of the group's selection. The outer adapter builds a fresh TagItemAdapter for each group
 * on every bind. A click edits the group's items list in place and sets selectionChanged, and
 * TagItemAdapter reads that same list to color each tag. Entry 0 of each group's categories acts
 * as the all option and is highlighted whenever nothing else is selected.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.CategoryGroup;
import com.bravizo.biaozhun.mode.CategoryGroup.CategoryItem;
import com.bravizo.doc88lib.manager.CustomLinearLayoutManager;

import java.util.List;

public class DrawerTagAdapter extends BaseQuickAdapter<CategoryGroup, BaseViewHolder> {

    private Context context;
    /**
     * Set to true on any tag click and never reset here, so a caller can read it to learn whether
     * the user touched a selection.
     */
    public boolean selectionChanged = false;

    public DrawerTagAdapter(Context context, @Nullable List<CategoryGroup> data) {
        super(R.layout.ite_drawer_tag, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryGroup item) {
        // Rows are not recycled, so each group keeps its own nested list and adapter instead of
        // taking over another group's.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tag_title, item.title);

        RecyclerView rv = helper.getView(R.id.tag_rv);
        // A new nested adapter on every bind; the selection lives in the group object, not in the
        // adapter, so replacing the adapter loses nothing.
        final TagItemAdapter adapter = new TagItemAdapter(context, item);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The group comes from the clicked adapter rather than from item, though for this
                // listener both are the same object.
                CategoryGroup group = ((TagItemAdapter) adapter).group;
                selectionChanged = true;
                // position 0 is the "all" entry and clears the selection
                if (position == 0) {
                    group.items.clear();
                } else {
                    // Toggles by CategoryItem equality: a tap on a selected tag removes it,
                    // otherwise it is added, so tapping position 2 twice leaves items as it was.
                    if (group.items.contains(group.categories.get(position))) {
                        group.items.remove(group.categories.get(position));
                    } else {
                        group.items.add(group.categories.get(position));
                    }
                }
                // Redraws the whole nested list because one click can change several rows, such as
                // entry 0 gaining or losing its highlight.
                adapter.notifyDataSetChanged();
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(new CustomLinearLayoutManager(context));
    }

    public static class TagItemAdapter extends BaseQuickAdapter<CategoryItem, BaseViewHolder> {

        private Context context;
        /**
         * Shared with the outer adapter's click handler, which mutates group.items.
         */
        public CategoryGroup group = null;

        public TagItemAdapter(Context context, @Nullable CategoryGroup data) {
            super(R.layout.ite_drawer_tag_ite, data.categories);
            this.group = data;
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryItem item) {
            helper.setText(R.id.tag_ite_txt, item.value);
            // Entry 0 is highlighted only when nothing is selected; once any tag is chosen it
            // falls to the later branches and is drawn unselected unless it is in items itself.
            if (helper.getLayoutPosition() == 0 && group.items.size() == 0) {
                helper.setBackgroundRes(R.id.tag_ite_txt, R.drawable.bg_tag_selected);
                helper.setTextColor(R.id.tag_ite_txt, ContextCompat.getColor(context, R.color.white));
            } else if (group.items.contains(item)) {
                helper.setBackgroundRes(R.id.tag_ite_txt, R.drawable.bg_tag_selected);
                helper.setTextColor(R.id.tag_ite_txt, ContextCompat.getColor(context, R.color.white));
            } else {
                helper.setBackgroundRes(R.id.tag_ite_txt, R.drawable.bg_tag);
                helper.setTextColor(R.id.tag_ite_txt, ContextCompat.getColor(context, R.color.doc88_gray_33));
            }
        }
    }
}
