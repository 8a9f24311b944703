/*
 * Binds index rows showing base info, price and one extra figure. The extra figure is the change
 * percentage or the turnover rate, chosen by setShowType. SimpleBaseAdapter provides the layout
 * and holder, and getItemView reads each JFBaseStkVo into those views.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.widget.StkBaseInfo;

import java.util.List;

public class IndexInformationAdapter extends SimpleBaseAdapter {

	public static final int SHOW_CHANGE_PCT = 0;
	public static final int SHOW_RATE = 1;

	/**
	 * Defaults to the change percentage; values other than the two constants leave the extra field
	 * untouched.
	 */
	private int showType = SHOW_CHANGE_PCT;
	private ThemeManager themeManager = ThemeManager.getInstance();
	/**
	 * Resolved once when the adapter is created, so only the price colour stays fixed across theme
	 * changes.
	 */
	private int txtColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));

	public IndexInformationAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	public int getItemResource() {
		return com.valbetor.quolib.R.layout.quo_item_index_information;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		StkBaseInfo stkBaseInfo = holder.getView(com.valbetor.quolib.R.id.stk_base_info);
		TextView tvStkPrice = holder.getView(com.valbetor.quolib.R.id.stk_price);
		TextView tvStkChange = holder.getView(com.valbetor.quolib.R.id.stk_change_or_rate);

		JFBaseStkVo vo = (JFBaseStkVo) data.get(position);
		if (vo != null) {
			stkBaseInfo.setTheme();
			stkBaseInfo.setBaseInfo(vo.getStkName(), vo.getAssetId(), vo.getStatus());
			tvStkPrice.setText(MarketUtils.format(vo.getPrice(), vo.getStkType()));
			switch (showType) {
			case SHOW_CHANGE_PCT:
				MarketUtils.setSignColorText2(tvStkChange, vo.getStkChgPct());
				break;
			case SHOW_RATE:
				// Unlike the change-percentage case, the text colour is then overridden from the
				// turnover rate's sign.
				MarketUtils.setSignColorText2(tvStkChange, vo.getTurnoverRate());
				tvStkChange.setTextColor(MarketUtils.getColor2(context, vo.getTurnoverRate()));
				break;

			default:
				break;
			}
		}

		convertView.setBackground(themeManager.getThemeDrawable(context, R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
		tvStkPrice.setTextColor(txtColor);
		return convertView;
	}

	/**
	 * 设置显示类型(0:涨跌幅，1：换手率)
	 * 
	 * @param showType
	 */
	public void setShowType(int showType) {
		// Does not redraw by itself; rows already bound keep the old figure until they are bound
		// again.
		this.showType = showType;
	}

}
