package com.valbetor.trade.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.trade.iview.IConditionListView;
import com.valbetor.trade.vo.ConditionListVo;

/**
 * Rows of "my conditional orders": stock and state; a tapped row opens its actions (cancel, quote).
 */
public class ConditionListAdapter extends BaseQuickAdapter<ConditionListVo, BaseViewHolder> {

    private int showMenu = -1;

    public ConditionListAdapter(IConditionListView view, Context context) {
        super(R.layout.tra_item_condition_list);
    }

    /** Opens the actions of the row, or closes them when it is open already. */
    public void setShowMenu(int position) {
        showMenu = showMenu == position ? -1 : position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ConditionListVo item) {
        helper.setText(R.id.condition_name, item.getStkName() + "  " + item.getAssetId());
        helper.setText(R.id.condition_state, item.getOrderState() == 1
                ? R.string.tra_condition_state_active : R.string.tra_condition_state_done);
        helper.getView(R.id.action_layout).setVisibility(
                helper.getAdapterPosition() == showMenu ? android.view.View.VISIBLE : android.view.View.GONE);
        helper.addOnClickListener(R.id.cancel, R.id.report);
    }
}
