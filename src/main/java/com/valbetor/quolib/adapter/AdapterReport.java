/*
 * Shows each ReportVo as one label row: the name beside its value rewritten by
 * NumberUtils.formatToChinese. The owning fragment supplies the text colour on every bind, so a
 * colour change reaches each row when that row is next rebound.
 */
package com.valbetor.quolib.adapter;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.ReportVo;
import com.valbetor.quolib.widget.F10ReportTitleLabel;

public class AdapterReport extends BaseQuickAdapter<ReportVo, AdapterReport.ViewHolder> {
    /**
     * Used only for getTextColor, and held for the adapter's whole life.
     */
    private BaseFragment fragment;

    public AdapterReport(BaseFragment fragment) {
        super(R.layout.item_report_text_layout);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder helper, ReportVo item) {
        helper.labelText.settextColor(fragment.getTextColor());
        // The value is formatted with the adapter's inherited mContext before it is passed as the
        // label's second text.
        helper.labelText.setText(item.getName(), NumberUtils.formatToChinese(mContext, item.getValue()));
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.label_text)
        F10ReportTitleLabel labelText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
