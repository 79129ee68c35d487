/*
 * Binds each NoticeItem to an ite_legal_rv row with its title, number, code and issue date, plus
 * an icon picked by one adapter-wide type shared by every row.
 */
package com.bravizo.biaozhun.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bravizo.biaozhun.R;
import com.bravizo.biaozhun.mode.NoticeItem;

import java.util.List;

public class LegalAdapter extends BaseQuickAdapter<NoticeItem,BaseViewHolder> {

    private Context context;
    /**
     * 0 picks the country icon and 1 the industry icon; any other value picks the local icon. A
     * new value reaches only rows bound after setType, so call it before the list is refreshed.
     */
    private int type=0;

    public LegalAdapter(Context context,@Nullable List<NoticeItem> data) {
        super(R.layout.ite_legal_rv, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeItem item) {
        holder.setText(R.id.legal_ite_rv_c_title,item.getC_title());
        holder.setText(R.id.legal_ite_rv_num,item.getNum());
        holder.setText(R.id.legal_ite_rv_no,item.getNo());
        holder.setText(R.id.legal_ite_rv_date,item.getIssue_date());
        // Type is read at bind time, so rows recycled after a setType change show the new icon.
        switch (type){
            case 0:
                holder.setBackgroundRes(R.id.legal_ite_rv_img,R.mipmap.icon_legal1_country);
                break;
            case 1:
                holder.setBackgroundRes(R.id.legal_ite_rv_img,R.mipmap.icon_legal2_industry);
                break;
            default:
                holder.setBackgroundRes(R.id.legal_ite_rv_img,R.mipmap.icon_legal3_local);
                break;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
