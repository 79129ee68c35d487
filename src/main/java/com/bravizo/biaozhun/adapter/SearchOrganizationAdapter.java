/*
 * Binds OrgInfo entries into ite_search_organization rows. The name is always shown, while each of
 * the seven optional fields is shown only when it is non-null and non-empty. Each optional field
 * has a text view and a surrounding area view: the text is written and the area made visible when
 * there is a value, otherwise only the area's visibility is changed. setCurCategory stores a
 * SearchConfig that this adapter's binding does not read.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.SearchConfig;
import com.bravizo.biaozhun.mode.OrgInfo;

import java.util.List;

public class SearchOrganizationAdapter extends BaseQuickAdapter<OrgInfo, BaseViewHolder> {
    private int selectedPosition = -1;
    private Context context;
    private SearchConfig curCategory;
    /**
     * The row layout is fixed; the context is kept in a field.
     */
    public SearchOrganizationAdapter(Context context, @Nullable List<OrgInfo> data) {
        super(R.layout.ite_search_organization, data);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder holder,  OrgInfo item) {
        // The name is set without a check, unlike every later field.
        holder.setText(R.id.ite_search_organization_name,item.getName());
        // Both branches set the area's visibility, so a recycled row never keeps the visibility
        // from its previous item. When hidden, the text view keeps the old item's text underneath,
        // but the area hiding it means it is not seen.
        if (item.getEn_name()!=null&&item.getEn_name().length()>0)
        {
            holder.setText(R.id.ite_search_organization_en_name,item.getEn_name());
            holder.setVisible(R.id.ite_search_organization_en_name_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_en_name_area,false);
        }
        // Same rule for the area field: null and "" both hide its area.
        if (item.getArea()!=null&&item.getArea().length()>0)
        {
            holder.setText(R.id.ite_search_organization_area,item.getArea());
            holder.setVisible(R.id.ite_search_organization_area_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_area_area,false);
        }
        // Same show-or-hide rule for the relation field.
        if (item.getRelation()!=null&&item.getRelation().length()>0)
        {
            holder.setText(R.id.ite_search_organization_relation,item.getRelation());
            holder.setVisible(R.id.ite_search_organization_relation_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_relation_area,false);
        }
        // Same rule for the secretary field.
        if (item.getSecretary()!=null&&item.getSecretary().length()>0)
        {
            holder.setText(R.id.ite_search_organization_secretary,item.getSecretary());
            holder.setVisible(R.id.ite_search_organization_secretary_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_secretary_area,false);
        }
        // Same rule for the secretary address field; an address of "" hides its area just as null
        // does.
        if (item.getSecretary_addr()!=null&&item.getSecretary_addr().length()>0)
        {
            holder.setText(R.id.ite_search_organization_secretary_addr,item.getSecretary_addr());
            holder.setVisible(R.id.ite_search_organization_secretary_addr_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_secretary_addr_area,false);
        }
        // The found date is shown as the item's string; no date parsing or formatting happens
        // here.
        if (item.getFound_date()!=null&&item.getFound_date().length()>0)
        {
            holder.setText(R.id.ite_search_organization_found_date,item.getFound_date());
            holder.setVisible(R.id.ite_search_organization_found_date_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_found_date_area,false);
        }
        // Same rule for the session field, the last optional one in the row.
        if (item.getSession()!=null&&item.getSession().length()>0)
        {
            holder.setText(R.id.ite_search_organization_session,item.getSession());
            holder.setVisible(R.id.ite_search_organization_session_area,true);
        }else {
            holder.setVisible(R.id.ite_search_organization_session_area,false);
        }
    }

    /**
     * Only stores the value; a later rebind does not read it.
     */
    public void setCurCategory(SearchConfig curCategory) {
        this.curCategory = curCategory;
    }
}
