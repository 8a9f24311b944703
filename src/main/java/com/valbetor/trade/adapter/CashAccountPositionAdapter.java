/*
 * Renders a list of stock holdings as rows showing name, asset id, quantity, cost, current price,
 * market value and profit/loss. getView inflates or reuses a row and fills it from the
 * StockHoldingVO at that position. When funds are hidden, every field except name and asset id
 * shows a cipher string. It then applies theme colours and the row background. For US-market
 * holdings viewed by an investor user, price, value and profit fields show "--", and bindHolder
 * lets a subclass attach behaviour to the tagged areas after each bind.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.util.TradeDataUtil;
import com.valbetor.trade.vo.StockHoldingVO;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 现金账户—持仓list adapter
 */
public class CashAccountPositionAdapter extends BaseAdapter {
	/**
	 * Backing list, held by reference, so sort and setData act on the caller's list object.
	 */
	private List<StockHoldingVO> mList;
	private LayoutInflater mInflater;
	/**
	 * When false, quantity, cost, price, value and profit fields show the tra_fund_cipher_text
	 * string instead of figures; defaults to shown.
	 */
	private boolean isFundVisible = true;
	private Context context;

	//当前主题
	private ThemeManager themeManager;

	public CashAccountPositionAdapter(Context context, List<StockHoldingVO> mList) {
		this.mList = mList;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		themeManager = ThemeManager.getInstance();
	}

	
	
	@Override
	public int getCount() {
		// A null list yields an empty view rather than an exception.
		if (mList == null) {
			return 0;
		}
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids change after sort or setData.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder mHolder;
		StockHoldingVO mDict;
		// A fresh row is inflated and its child views are cached in a ViewHolder stored as the
		// view's tag; recycled rows fetch that holder back with getTag.
		if (convertView == null) {
			// Inflated without a parent, so layout params declared on the item layout's root
			// element are not applied.
			convertView = mInflater.inflate(R.layout.tra_cash_account_position_item, null);
			mHolder = new ViewHolder();
			mHolder.cash_stk_name = (AutoScaleTextView) convertView.findViewById(R.id.cash_stk_name);
			mHolder.hold_amount = (AutoScaleTextView) convertView.findViewById(R.id.hold_amount);
			mHolder.market_value = (AutoScaleTextView) convertView.findViewById(R.id.market_value);
			mHolder.profit_loss = (AutoScaleTextView) convertView.findViewById(R.id.profit_loss);

			mHolder.asset_id = (AutoScaleTextView) convertView.findViewById(R.id.asset_id);

			mHolder.cost_price = (AutoScaleTextView) convertView.findViewById(R.id.cost_price);
			mHolder.now_price = (AutoScaleTextView) convertView.findViewById(R.id.now_price);
			mHolder.profit_loass_prc = (AutoScaleTextView) convertView.findViewById(R.id.profit_loass_prc);

			mHolder.line = convertView.findViewById(R.id.line);
			mHolder.name_area = convertView.findViewById(R.id.name_area);
			mHolder.cost_price_area = convertView.findViewById(R.id.cost_price_area);
			mHolder.market_value_area = convertView.findViewById(R.id.market_value_area);
			mHolder.profit_loss_area = convertView.findViewById(R.id.profit_loss_area);

			//主题适配
			mHolder.item_root_view = convertView.findViewById(R.id.item_root_view);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding data is printed and swallowed, so a bad item leaves that row
		// partly filled, but the theme styling after the catch still runs.
		try {
			mDict = mList.get(position);
			mHolder.cash_stk_name.setTextSize(14);
			mHolder.cash_stk_name.setText(mDict.getStockName());
			mHolder.asset_id.setText(mDict.getAssetId());
			mHolder.hold_amount.setText(isFundVisible ? NumberUtils.formatAsset3(mDict.getEnableQty()) : context.getString(R.string.tra_fund_cipher_text));

			mHolder.cost_price.setText(isFundVisible ? NumberUtils.formatAsset4(mDict.getCostPrice()) : context.getString(R.string.tra_fund_cipher_text));

			if (MarketUtils.isMarketUs(mDict.getSecSType())) {//美股

				// Investor users get "--" in all four price and profit fields instead of values,
				// still masked when funds are hidden.
				if (STKUserInfoManager.getUserInfo(context).isInvestor()) {    //美股投资者
					mHolder.market_value.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
					mHolder.now_price.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));
					mHolder.profit_loass_prc.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));

					mHolder.profit_loss.setText(isFundVisible ? "--" : context.getString(R.string.tra_fund_cipher_text));

				} else {                                                //美股,非投资者
					// This non-investor branch repeats the non-US branch below field for field.
					mHolder.market_value.setText(isFundVisible ? NumberUtils.formatAsset2(mDict.getMarketValue()) : context.getString(R.string.tra_fund_cipher_text));

					mHolder.now_price.setText(isFundVisible ? NumberUtils.formatAsset4(mDict.getLastPrice()) : context.getString(R.string.tra_fund_cipher_text));

					// A ratio that parses as a number is handed to TradeDataUtil as a double;
					// otherwise the raw text is shown as is in grey #999999.
					if (JFUtils.idDouble(mDict.getIncomeRatio())) {
						if (isFundVisible) {
							double incomeRatio = JFUtils.parseDouble(mDict.getIncomeRatio());
							TradeDataUtil.setSigDoubleValueString2(context, mHolder.profit_loass_prc, incomeRatio, true);
						} else {
							mHolder.profit_loass_prc.setText(context.getString(R.string.tra_fund_cipher_text));
						}
					} else {
						mHolder.profit_loass_prc.setText(isFundVisible ? mDict.getIncomeRatio() : context.getString(R.string.tra_fund_cipher_text));
						mHolder.profit_loass_prc.setTextColor(Color.parseColor("#999999"));
					}

					if (isFundVisible) {
						// The balance is parsed without the idDouble check used for the ratio, so
						// non-numeric text goes straight to JFUtils.parseDouble.
						double incomeBalance = JFUtils.parseDouble(mDict.getIncomeBalance());
						TradeDataUtil.setSigDoubleValueString(context, mHolder.profit_loss, incomeBalance, false);
					} else {
						mHolder.profit_loss.setText(context.getString(R.string.tra_fund_cipher_text));
					}
				}


			} else {                                            //非美股

				mHolder.market_value.setText(isFundVisible ? NumberUtils.formatAsset2(mDict.getMarketValue()) : context.getString(R.string.tra_fund_cipher_text));


				mHolder.now_price.setText(isFundVisible ? NumberUtils.formatAsset4(mDict.getLastPrice()) : context.getString(R.string.tra_fund_cipher_text));

				if (JFUtils.idDouble(mDict.getIncomeRatio())) {
					if (isFundVisible) {
						double incomeRatio = JFUtils.parseDouble(mDict.getIncomeRatio());
						TradeDataUtil.setSigDoubleValueString2(context, mHolder.profit_loass_prc, incomeRatio, true);
					} else {
						mHolder.profit_loass_prc.setText(context.getString(R.string.tra_fund_cipher_text));
					}
				} else {
					mHolder.profit_loass_prc.setText(isFundVisible ? mDict.getIncomeRatio() : context.getString(R.string.tra_fund_cipher_text));
					mHolder.profit_loass_prc.setTextColor(Color.parseColor("#999999"));
				}

				if (isFundVisible) {
					double incomeBalance = JFUtils.parseDouble(mDict.getIncomeBalance());
					TradeDataUtil.setSigDoubleValueString(context, mHolder.profit_loss, incomeBalance, false);
				} else {
					mHolder.profit_loss.setText(context.getString(R.string.tra_fund_cipher_text));
				}
			}

            
            
            
			// Each clickable area carries the row's holding as its tag, so a click handler can
			// recover which holding was tapped.
			mHolder.name_area.setTag(mDict);
			mHolder.cost_price_area.setTag(mDict);
			mHolder.market_value_area.setTag(mDict);
			mHolder.profit_loss_area.setTag(mDict);

			// Subclass hook, reached only when the data binding above did not throw.
			bindHolder(mHolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Theme colours are re-read and applied on every bind, so notifyDataSetChanged after a
		// theme switch restyles visible rows. profit_loss and profit_loass_prc are not recoloured
		// here and keep whatever colour the branch above left.
		int tHead = themeManager.getThemeColor(context, R.attr.common_text_ff66_color, UIUtils.getTheme(themeManager));
		mHolder.cash_stk_name.setTextColor(tHead);
		mHolder.hold_amount.setTextColor(tHead);
		mHolder.market_value.setTextColor(tHead);

		int lineColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager));
		mHolder.line.setBackgroundColor(lineColor);

		mHolder.item_root_view.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable, UIUtils.getTheme(themeManager)));
		int tContent = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
		mHolder.cost_price.setTextColor(tContent);
		mHolder.now_price.setTextColor(tContent);
		mHolder.asset_id.setTextColor(tContent);
		return convertView;
	}

	/*
	* 给子类使用
	* */
	protected void bindHolder(CashAccountPositionAdapter.ViewHolder mHolder) {

	}


	public void setData(List<StockHoldingVO> dicList) {
		// This clears the list previously passed in, which the caller may still hold; if dicList
		// is the same instance it is kept as is.
		if (mList != null && mList != dicList) mList.clear();
		this.mList = dicList;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the flag; rows change on the next getView pass, such as after
	 * notifyDataSetChanged.
	 */
	public void setFundVisible(boolean isFundVisible) {
		this.isFundVisible = isFundVisible;
	}


	public void sort(Comparator<StockHoldingVO> comparator) {
		// Sorts the backing list in place, so the list object passed in is reordered as well; a
		// null list is not handled here.
		Collections.sort(mList, comparator);
		notifyDataSetChanged();
	}


	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById calls; the four area
	 * views are the click targets tagged with the row's holding.
	 */
	public final class ViewHolder {
		public AutoScaleTextView cash_stk_name;
		public AutoScaleTextView hold_amount;
		public AutoScaleTextView market_value;
		public AutoScaleTextView profit_loss;
		public AutoScaleTextView cost_price;
		public AutoScaleTextView now_price;
		public AutoScaleTextView profit_loass_prc;

		public AutoScaleTextView asset_id;

		public View line;

		public View name_area;
		public View cost_price_area;
		public View market_value_area;
		public View profit_loss_area;


		//背景
		public View item_root_view;
	}
}
