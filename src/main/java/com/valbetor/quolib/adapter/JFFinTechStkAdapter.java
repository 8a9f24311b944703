/*
 * Binds fintech stock rows whose right-hand columns sit in a HorizontalScrollView. Each bound
 * row's scroll view is handed to an optional listener so the rows can be scrolled in sync.
 * SimpleBaseAdapter supplies the layout, holder and data list. getItemView fills base info,
 * change, price, market value, PE and PB, and then applies theme colours.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.StkBaseInfo;

import java.util.List;

public class JFFinTechStkAdapter extends SimpleBaseAdapter {

	/**
	 * The listener receives each row's scroll view on every bind, including reused rows, and can
	 * use it to keep horizontal offsets aligned.
	 */
	public interface OnSyncListViewListener {
		void onSyncScroll(HorizontalScrollView scrollView);
	}

	private OnSyncListViewListener listViewListener;
	private ThemeManager themeManager = ThemeManager.getInstance();

	public JFFinTechStkAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemResource() {
		return R.layout.quo_sync_stk_list_item;
	}

	@Override
	public View getItemView(int position, View convertView, ViewHolder holder) {
		HorizontalScrollView hsv = holder.getView(R.id.scroll_view);
		// With no listener set, the rows scroll independently.
		if (null != listViewListener) {
			listViewListener.onSyncScroll(hsv);
		}
		StkBaseInfo stkBaseInfo = holder.getView(R.id.stk_base);
		TextView tvChange = holder.getView(R.id.stk_change);
		TextView tvPrice = holder.getView(R.id.stk_price);
		TextView tvValue = holder.getView(R.id.stk_value);
		TextView tvPe = holder.getView(R.id.stk_pe);
		TextView tvPb = holder.getView(R.id.stk_pb);

		JFStockVo vo = (JFStockVo) getItem(position);
		if (vo != null) {
			stkBaseInfo.setTheme();
			stkBaseInfo.setBaseInfo(vo.getStkName(), vo.getAssetId(), vo.getStatus());
			MarketUtils.setSignColorText(tvChange, vo.getStkChgPct());
			tvPrice.setText(MarketUtils.format(vo.getPrice(), vo.getStkType()));
			// Market value is passed to formatToChinese with 2 as its numeric argument, while PE
			// and PB below are shown as raw String.valueOf text.
			tvValue.setText(NumberUtils.formatToChinese(context, vo.getMktVal(), 2, true));
			tvPe.setText(String.valueOf(vo.getPe()));
			tvPb.setText(String.valueOf(vo.getPb()));
		}

		int txtColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
		tvPrice.setTextColor(txtColor);
		tvValue.setTextColor(txtColor);
		tvPe.setTextColor(txtColor);
		// Uses a resource id here, where the other adapters set a resolved Drawable.
		convertView.setBackgroundResource(
				themeManager.getThemeValueResId(context, com.valbetor.common.R.attr.com_item_selector, UIUtils.getTheme(themeManager)));
		return convertView;
	}

	public void setListViewListener(OnSyncListViewListener listViewListener) {
		this.listViewListener = listViewListener;
	}

	@Override
	public void replaceAll(List datas) {
		// Delegates unchanged to SimpleBaseAdapter.
		super.replaceAll(datas);
	}

	public List<JFStockVo> getList() {
		// Returns the adapter's own list reference, so changes made through it alter what the
		// adapter shows without a notification.
		return data;
	}
}
