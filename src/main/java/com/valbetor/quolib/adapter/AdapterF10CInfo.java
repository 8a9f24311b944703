package com.valbetor.quolib.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.F10InfoData;

/**
 * Company profile lines of the F10 brief page: title on the left, value on the right, both in the
 * hosting fragment's text colour.
 */
public class AdapterF10CInfo extends BaseQuickAdapter<F10InfoData, BaseViewHolder> {
    private BaseFragment fragment;

    public AdapterF10CInfo(BaseFragment fragment) {
        super(R.layout.item_f10_info_layout);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, F10InfoData item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.tvValue, item.getValue());
        ((TextView) holder.getView(R.id.tvTitle)).setTextColor(fragment.getTextColor());
        ((TextView) holder.getView(R.id.tvValue)).setTextColor(fragment.getTextColor());
    }
}
