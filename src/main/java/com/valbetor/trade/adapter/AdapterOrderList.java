/*
 * Shows an order list of EFEF01110149VO items through BaseQuickAdapter, filling seven TextViews
 * per row. The name, quantity, average price, gross balance, trade time and total fee use the main
 * theme colour, and the asset id uses the title colour; both colours are resolved once in the
 * constructor. currencyType chooses between addCommas2 and addCommas for price and balance.
 * setCurrencyType only stores the value and does not redraw rows already shown.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EFEF01110149VO;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AdapterOrderList extends BaseQuickAdapter<EFEF01110149VO, AdapterOrderList.ViewHolder> {

	private Context context;
	/**
	 * Starts at 0. Only the value 2 switches price and balance to addCommas2; every other value
	 * uses addCommas.
	 */
	private int currencyType;
	/**
	 * Package-private colours, fixed at construction, so a later theme change is not reflected by
	 * this adapter.
	 */
	int textColorMain,textColorTitle;

	public AdapterOrderList(Context context) {
		super(R.layout.order_list_item);
		this.context = context;
		ThemeManager tm = ThemeManager.getInstance();
		textColorMain = tm.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(tm));
		textColorTitle = tm.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(tm));
	}

	/**
	 * Reparses a trade date from the DateTimeUtils formatSimpleFullDateTrade pattern into
	 * formatSimpleFullDate2. A string that fails to parse yields an empty cell rather than "--".
	 */
	private String getDateString(String dateStr) {
		SimpleDateFormat fromFormat = DateTimeUtils.formatSimpleFullDateTrade;
		SimpleDateFormat toFormat = DateTimeUtils.formatSimpleFullDate2;
		try {
			return toFormat.format(fromFormat.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected void convert(AdapterOrderList.ViewHolder helper, EFEF01110149VO item) {
		helper.tvName.setTextColor(textColorMain);
		helper.tvNumber.setTextColor(textColorMain);
		helper.tvPrice.setTextColor(textColorMain);
		helper.tvAmount.setTextColor(textColorMain);
		helper.tvTime.setTextColor(textColorMain);
		helper.tvTotal.setTextColor(textColorMain);
		helper.tvCode.setTextColor(textColorTitle);

		helper.tvName.setText(item.getStockName());
		// The int cast truncates a fractional quantity before commas are added, for example 200.9
		// is shown as 200.
		helper.tvNumber.setText(TextUtils.isEmpty(item.getTotalAmount()) ? "--" : NumberUtils.addCommas((int) JFUtils.parseDouble(item.getTotalAmount())));
		if (currencyType == 2) {
			helper.tvPrice.setText(TextUtils.isEmpty(item.getAveragePrice()) ? "--" : NumberUtils.addCommas2(JFUtils.parseDouble(item.getAveragePrice())));
			helper.tvAmount.setText(!TextUtils.isEmpty(item.getGlossBalance()) ? NumberUtils.addCommas2(JFUtils.parseDouble(item.getGlossBalance())) : "--");
		} else {
			helper.tvPrice.setText(TextUtils.isEmpty(item.getAveragePrice()) ? "--" : NumberUtils.addCommas(JFUtils.parseDouble(item.getAveragePrice())));
			helper.tvAmount.setText(!TextUtils.isEmpty(item.getGlossBalance()) ? NumberUtils.addCommas(JFUtils.parseDouble(item.getGlossBalance())) : "--");
		}
		helper.tvTime.setText(getDateString(item.getTradeDate()));
		// The fee computed by TradeUtil.totalFee from the whole item is shown with three decimal
		// places, independent of currencyType.
		helper.tvTotal.setText(NumberUtils.format(TradeUtil.totalFee(item),3,false));
		helper.tvCode.setText(item.getAssetId());
	}

	/**
	 * Static holder; ButterKnife.bind looks up AdapterOrderList$ViewHolder_ViewBinding by the
	 * holder's class name to assign these fields.
	 */
	public static class ViewHolder extends BaseViewHolder {
		@BindView(R.id.tv_code)
		TextView tvCode;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_number)
		TextView tvNumber;
		@BindView(R.id.tv_price)
		TextView tvPrice;
		@BindView(R.id.tv_amount)
		TextView tvAmount;
		@BindView(R.id.tv_time)
		TextView tvTime;
		@BindView(R.id.tv_total)
		TextView tvTotal;


		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}

	public int getCurrencyType() {
		return currencyType;
	}

	/**
	 * Takes effect as each row is next converted. Rows already on screen keep their old format
	 * until the caller triggers a data-set change.
	 */
	public void setCurrencyType(int currencyType) {
		this.currencyType = currencyType;
	}
}
