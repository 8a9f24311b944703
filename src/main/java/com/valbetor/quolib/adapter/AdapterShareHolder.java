/*
 * Fills shareholder rows from SSSVo items. Each row shows a name with a leading drawable and a
 * ratio string, both drawn in the fragment's current text colour.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.vo.SSSVo;

public class AdapterShareHolder extends BaseQuickAdapter<SSSVo, AdapterShareHolder.ViewHolder> {
    private BaseFragment fragment;

    public AdapterShareHolder(BaseFragment fragment) {
        super(R.layout.item_layout_shareholder);
        this.fragment = fragment;
    }

    @Override
    protected void convert(ViewHolder helper, SSSVo item) {
        // Colours are set on every bind rather than once, so recycled rows take the fragment's
        // colour at bind time.
        helper.tvPersonal.setTextColor(fragment.getTextColor());
        helper.tvPersonal2.setTextColor(fragment.getTextColor());
        // The item's drawable id goes on the left. The zeros leave top, right and bottom empty,
        // and a 0 from the item clears the left icon too.
        helper.tvPersonal.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0, 0, 0);
        helper.tvPersonal.setText(item.getName());
        helper.tvPersonal2.setText(item.getRatio());
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_personal)
        TextView tvPersonal;
        @BindView(R2.id.tv_personal2)
        TextView tvPersonal2;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
