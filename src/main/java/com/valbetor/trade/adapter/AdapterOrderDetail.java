/*
 * Shows trade fill records (EF01110150VO) as rows of a BaseQuickAdapter list with one ViewHolder
 * per row. convert fills five TextViews: sequence number, quantity, price, amount and a two-line
 * date and time. All five are tinted with one theme colour read in the constructor. An empty
 * numeric string shows "--". Quantity is truncated to an int before commas are added, while price
 * and amount go through addCommas2.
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
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EF01110150VO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdapterOrderDetail extends BaseQuickAdapter<EF01110150VO, AdapterOrderDetail.ViewHolder> {
	/**
	 * Main text colour, resolved once at construction and not re-read in convert.
	 */
	private int textC;

	public AdapterOrderDetail(Context context) {
		super(R.layout.trad_order_detail_item);
		ThemeManager tm = ThemeManager.getInstance();
		textC = tm.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(tm));
	}

	/**
	 * Concatenates tradeDate and the padded businessTime, parses the result as yyyyMMddHHmmss, and
	 * returns MM/dd, a newline, then HH:mm:ss. For example, time 93005 is padded to 093005 and
	 * gives 09:30:05 on the second line. businessTime must be non-null because its length is read;
	 * convert only calls this when it is non-empty. If parsing fails, the builder is still empty
	 * and an empty string is returned.
	 */
	private String getDateTime(EF01110150VO item){
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
		SimpleDateFormat format3 = new SimpleDateFormat("HH:mm:ss");
		StringBuilder sb = new StringBuilder();
		Date d;
		try {
			// A time shorter than six digits is padded with leading zeros, since shifted fields
			// may not throw: SimpleDateFormat is lenient by default.
			String time = item.getBusinessTime();
			while (time.length() < 6) {
				time = "0" + time;
			}
			d = format1.parse(item.getTradeDate() + time);
			sb.append(format2.format(d));
			sb.append("\n");
			sb.append(format3.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	@Override
	protected void convert(ViewHolder helper, EF01110150VO item) {
		helper.tvTradNo.setTextColor(textC);
		helper.tvTradDealNum.setTextColor(textC);
		helper.tvTradDealPrice.setTextColor(textC);
		helper.tvTradDealAmount.setTextColor(textC);
		helper.tvTradDealTime.setTextColor(textC);

		helper.tvTradNo.setText(item.getSequenceNo());
		// The int cast drops any fraction, so a parsed 1500.7 becomes 1500 before comma
		// formatting.
		helper.tvTradDealNum.setText(TextUtils.isEmpty(item.getBusinessAmount()) ? "--" : NumberUtils.addCommas((int) JFUtils.parseDouble(item.getBusinessAmount())));
		helper.tvTradDealPrice.setText(TextUtils.isEmpty(item.getBusinessPrice()) ? "--" : NumberUtils.addCommas2(JFUtils.parseDouble(item.getBusinessPrice())));
		helper.tvTradDealAmount.setText(TextUtils.isEmpty(item.getBusinessBalance()) ? "--" : NumberUtils.addCommas2(JFUtils.parseDouble(item.getBusinessBalance())));
		// Only businessTime is checked here, so a parse failure of the combined date shows as an
		// empty cell rather than "--".
		helper.tvTradDealTime.setText(!TextUtils.isEmpty(item.getBusinessTime()) ? getDateTime(item) : "--");
	}

	/**
	 * Inner holder whose constructor calls ButterKnife.bind, which loads the matching _ViewBinding
	 * class by name to fill these fields from the row view.
	 */
	public class ViewHolder extends BaseViewHolder {

		@BindView(R.id.tv_trad_no)
		TextView tvTradNo;
		@BindView(R.id.tv_trad_deal_num)
		TextView tvTradDealNum;
		@BindView(R.id.tv_trad_deal_price)
		TextView tvTradDealPrice;
		@BindView(R.id.tv_trad_deal_amount)
		TextView tvTradDealAmount;
		@BindView(R.id.tv_trad_deal_time)
		TextView tvTradDealTime;
		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this,view);
		}
	}
}
