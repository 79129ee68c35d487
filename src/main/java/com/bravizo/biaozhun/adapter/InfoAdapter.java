/*
 * Lists StandardRecord rows with name, previous name, number and date, and picks one of three
 * icons from a type the caller sets.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.StandardRecord;

import java.util.List;

public class InfoAdapter extends BaseQuickAdapter<StandardRecord, BaseViewHolder> {

    private Context context;
    /**
     * 0 and 1 pick the first two icons and any other value picks the third; setType does not
     * redraw, so rows already shown keep their icon until rebound.
     */
    private int type = 0;

    public InfoAdapter(Context context, @Nullable List<StandardRecord> data) {
        super(R.layout.ite_info_rv, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, StandardRecord item) {
        helper.setText(R.id.info_ite_rv_c_title, item.getName());
        helper.setText(R.id.info_ite_rv_num, item.getPre_name());
        helper.setText(R.id.info_ite_rv_no, item.getStd_num());
        helper.setText(R.id.info_ite_rv_date, item.getDate());
        // Every bound row uses the same icon because type applies to the whole adapter, not to
        // each record.
        switch (this.type) {
            case 0:
                helper.setBackgroundRes(R.id.info_ite_rv_img, R.mipmap.icon_legal1_country);
                break;
            case 1:
                helper.setBackgroundRes(R.id.info_ite_rv_img, R.mipmap.icon_legal2_industry);
                break;
            default:
                helper.setBackgroundRes(R.id.info_ite_rv_img, R.mipmap.icon_legal3_local);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
