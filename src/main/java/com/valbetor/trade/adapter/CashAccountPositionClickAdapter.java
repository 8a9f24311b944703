/*
 * Extends the holdings list adapter so that taps reach a listener as two kinds of event carrying
 * that row's holding. The name area sends a left event, and the cost, market-value and profit
 * areas send a right event.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

public class CashAccountPositionClickAdapter extends CashAccountPositionAdapter implements View.OnClickListener {

	private OnItemClickListener clickListener;

	@Override
	public boolean isEnabled(int position) {
		// Rows themselves are not selectable; clicks arrive only through the area listeners set in
		// bindHolder.
		return false;
	}

	public CashAccountPositionClickAdapter(Context context, List<StockHoldingVO> list) {
		super(context, list);
	}

	@Override
	protected void bindHolder(ViewHolder mHolder) {
		mHolder.name_area.setOnClickListener(this);
		mHolder.market_value_area.setOnClickListener(this);
		mHolder.cost_price_area.setOnClickListener(this);
		mHolder.profit_loss_area.setOnClickListener(this);
	}

	public void setClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void updateTheme() {
		// getView reapplies theme colours on each bind, so a redraw is enough.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The tag is the StockHoldingVO set in getView; with no listener set, the click is
		// dropped.
		if (id == R.id.name_area) {
			if (clickListener != null) {
				clickListener.onLeftClicked((StockHoldingVO) v.getTag());
			}
		} else if (id == R.id.cost_price_area || id == R.id.market_value_area || id == R.id.profit_loss_area) {
			if (clickListener != null) {
				clickListener.onRightClicked((StockHoldingVO) v.getTag());
			}
		}
	}


	public interface OnItemClickListener {
		void onLeftClicked(StockHoldingVO vo);

		void onRightClicked(StockHoldingVO vo);
	}
}
