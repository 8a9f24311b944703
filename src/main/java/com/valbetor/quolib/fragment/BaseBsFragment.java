/*
 * Builds and refreshes an order-book ladder of numbered buy and sell rows inside a LinearLayout,
 * plus a buy/sell ratio bar with percentage labels. addBsRows relies on initView having loaded the
 * theme colors and background resources it applies. updateBsRows relies on initData having created
 * the handler. addBsRows inflates the rows and tags each with a ViewHolderBs. updateBsRows finds
 * those holders by child index, writes formatted prices and volumes, and on push updates flashes
 * changed volume cells. It then posts delayed messages that MyHandler turns into background
 * restores through setBuyVolBg and setSellVolBg.
 */
package com.valbetor.quolib.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.BigDecimalUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.RatioView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.math.BigDecimal;
import java.util.List;

public abstract class BaseBsFragment extends BaseFragment{

	/**
	 * Read only by setBuyVolBg and setSellVolBg: 2 restores the highlighted background on every
	 * row, 1 or 3 on row 0 only, and any other value, including the default 0, restores the plain
	 * background everywhere.
	 */
	protected int layoutMode ;

    /**
     * Set by addBsRows; MyHandler looks rows up here by index, so a message handled before
     * addBsRows runs throws inside its try block.
     */
    protected LinearLayout bsLayout;

    /**
     * Used as Message.what so the handler knows which side of the row to restore.
     */
    public static final int FLAG_BUY = 0;

    public static final int FLAG_SELL = 1;

	/**
	 * Read from the "extra_stock_info" argument; updateBsRows uses its stock type to show or hide
	 * the queue columns.
	 */
	protected JFStockVo stockInfo;

	private RatioView radioView;
	private TextView  tvBuyRatio,tvSellRatio;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * running initData.
	 */
	private Handler myHandler;
	/**
	 * Temporary highlight colors painted on a volume cell whose price or volume just changed in a
	 * push update.
	 */
	protected int buyPushColor;
	protected int sellPushColor;

	protected int buyBgColor;

	protected int sellBgColor;

	/**
	 * The fields ending in 1 style row 0 in addBsRows, and the others style every later row.
	 */
	protected int buyBgColor1;

	protected int sellBgColor1;

	protected int buyVolBgRes;

	protected int sellVolBgRes;

	protected int buyVolBg1Res;

	protected int sellVolBg1Res;


	@Override
	protected void initData() {
		stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
		myHandler = new MyHandler();
	}

	/**
	 * 添加买卖盘行布局
	 */
	protected void addBsRows(LinearLayout layout,int nums) {
		// Text color comes from the shared theme and is applied to volumes and queues, while
		// prices are colored later per value in updateBsRows.
		int txtColor;
		this.bsLayout = layout;
		txtColor = themeManager.getThemeColor(activity, R.attr.com_b_w_txt_color,
				UIUtils.getTheme(themeManager));
		ViewHolderBs viewHolder;
		TextView buyTag;
		TextView buyPrice;
		TextView buyVol;
		TextView sellTag;
		TextView sellPrice;
		TextView sellVol;
		TextView buyQueue;
		TextView sellQueue;

		LinearLayout buyLayout;
		LinearLayout sellLayout;

		LinearLayout buyVolLayout;
		LinearLayout sellVolLayout;
		for (int i = 0; i < nums; i++) {
			// Inflated with a null parent, so the item root's XML layout parameters are not
			// applied and addView uses defaults.
			View view = LayoutInflater.from(activity).inflate(R.layout.quo_item_bs, null);
			viewHolder = new ViewHolderBs();

			buyTag = (TextView) view.findViewById(R.id.buy_tag);
			buyPrice = (TextView) view.findViewById(R.id.buy_price);
			buyVol = (TextView) view.findViewById(R.id.buy_vol);
			buyVol.setTextColor(txtColor);
			sellTag = (TextView) view.findViewById(R.id.sell_tag);
			sellPrice = (TextView) view.findViewById(R.id.sell_price);
			sellVol = (TextView) view.findViewById(R.id.sell_vol);
			sellVol.setTextColor(txtColor);
			buyQueue = (TextView) view.findViewById(R.id.buy_queue);
			buyQueue.setTextColor(txtColor);
			sellQueue = (TextView) view.findViewById(R.id.sell_queue);
			sellQueue.setTextColor(txtColor);
			buyLayout = (LinearLayout) view.findViewById(R.id.buy_layout);
			sellLayout = (LinearLayout) view.findViewById(R.id.sell_layout);
			buyVolLayout = (LinearLayout) view.findViewById(R.id.buy_vol_layout);
			sellVolLayout = (LinearLayout) view.findViewById(R.id.sell_vol_layout);
			viewHolder.buyTag = buyTag;
			viewHolder.buyPrice = buyPrice;
			viewHolder.buyVol = buyVol;
			viewHolder.sellTag = sellTag;
			viewHolder.sellPrice = sellPrice;
			viewHolder.sellVol = sellVol;

			viewHolder.buyQueue = buyQueue;
			viewHolder.sellQueue = sellQueue;

			viewHolder.buyLayout = buyLayout;
			viewHolder.sellLayout = sellLayout;

			viewHolder.buyVolLayout = buyVolLayout;
			viewHolder.sellVolLayout = sellVolLayout;

			// Only the first row gets the 1 variants; with nums = 5, row 0 is highlighted and rows
			// 1 to 4 use the normal colors.
			if (i == 0) {
				buyLayout.setBackgroundColor(buyBgColor1);
				buyPrice.setBackgroundResource(buyVolBg1Res);
				buyVolLayout.setBackgroundResource(buyVolBg1Res);
				sellLayout.setBackgroundColor(sellBgColor1);
				sellVolLayout.setBackgroundResource(sellVolBg1Res);
				sellPrice.setBackgroundResource(sellVolBg1Res);
			} else {
				buyLayout.setBackgroundColor(buyBgColor);
				buyPrice.setBackgroundResource(buyVolBgRes);
				buyVolLayout.setBackgroundResource(buyVolBgRes);
				sellLayout.setBackgroundColor(sellBgColor);
				sellVolLayout.setBackgroundResource(sellVolBgRes);
				sellPrice.setBackgroundResource(sellVolBgRes);
			}

			// The holder stored as the tag lets updateBsRows and MyHandler reach the row's views
			// without searching again.
			view.setTag(viewHolder);

			layout.addView(view);

		}
	}

	/**
	 * 显示买卖盘数据
	 */
	protected void updateBsRows(LinearLayout layout,List<String> buy1,List<String> bv1,
								List<String> sell1,List<String> sv1,List<String> buyN,List<String> sellN,
								int nums, boolean isPush, double basePrice) {
		// Precondition: layout already holds at least nums rows from addBsRows, and every list has
		// at least nums entries, otherwise getChildAt returns null or get throws.
		for (int i = 0; i < nums; i++) {
			View convertView = layout.getChildAt(i);
			ViewHolderBs viewHolder = (ViewHolderBs) convertView.getTag();
			// The displayed texts are captured before being overwritten so a push update can tell
			// which cells changed.
			String oldBuyPrice =  viewHolder.buyPrice.getText().toString();
			String oldBuyVol = viewHolder.buyVol.getText().toString();
			String oldSellPrice = viewHolder.sellPrice.getText().toString();
			String oldSellVol = viewHolder.sellVol.getText().toString();

			String sellPrice = sell1.get(i);
			String sellVol = sv1.get(i);

			String buyPrice = buy1.get(i);
			String buyVol = bv1.get(i);

			// Prices are cut to three decimals before comparison, so a change finer than that
			// precision does not count as a change.
			buyPrice = NumberUtils.format(buyPrice, 3, false);
			buyVol = NumberUtils.formatTur(buyVol);

			sellPrice = NumberUtils.format(sellPrice, 3, false);
			sellVol = NumberUtils.formatTur(sellVol);
			// getColor2 receives the price minus basePrice; for example 10.050 against a base of
			// 10.0 passes 0.05.
			int color = MarketUtils.getColor2(activity,
					JFUtils.parseDouble(buyPrice) - basePrice);
			viewHolder.buyPrice.setText(buyPrice);
			viewHolder.buyPrice.setTextColor(color);
			viewHolder.buyVol.setText(buyVol);

			color = MarketUtils.getColor2(activity,
					JFUtils.parseDouble(sellPrice) - basePrice);
			viewHolder.sellPrice.setText(sellPrice);
			viewHolder.sellPrice.setTextColor(color);
			viewHolder.sellVol.setText(sellVol);

			// Each changed side is painted with its push color now and gets its own message
			// restoring it 600 ms later; several quick pushes queue several restores.
			if (isPush) {

				if (!oldBuyPrice.equals(buyPrice) || !oldBuyVol.equals(buyVol)) {
					viewHolder.buyVolLayout.setBackgroundColor(buyPushColor);

					Message msg = new Message();
					msg.what = FLAG_BUY;
					// arg1 carries the row index that MyHandler uses to find the row in bsLayout.
					msg.arg1 = i;
					myHandler.sendMessageDelayed(msg, 600);
				}

				if (!oldSellPrice.equals(sellPrice)
						|| !oldSellVol.equals(sellVol)) {

					viewHolder.sellVolLayout.setBackgroundColor(sellPushColor);

					Message msg = new Message();
					msg.what = FLAG_SELL;
					msg.arg1 = i;
					myHandler.sendMessageDelayed(msg, 600);


				}
			}
			// Queue columns are filled and shown only for Hong Kong stock types; buyN and sellN
			// are not read otherwise.
			if (MarketUtils.isStockHk(stockInfo.getStkType())) {
				viewHolder.buyQueue.setText(buyN.get(i));
				viewHolder.sellQueue.setText(sellN.get(i));
				viewHolder.buyQueue.setVisibility(View.VISIBLE);
				viewHolder.sellQueue.setVisibility(View.VISIBLE);
			} else {

				viewHolder.buyQueue.setVisibility(View.GONE);
				viewHolder.sellQueue.setVisibility(View.GONE);
			}
			// Levels are labelled from 1, so row index 0 shows "1".
			viewHolder.buyTag.setText(String.valueOf(i + 1));
			viewHolder.sellTag.setText(String.valueOf(i + 1));

		}

	}

	/**
	 * Holds the views of one inflated row, stored as that row's tag.
	 */
	private class ViewHolderBs {

		private TextView buyTag = null;

		private TextView buyPrice = null;

		private TextView buyVol = null;

		private TextView sellTag = null;

		private TextView sellPrice = null;

		private TextView sellVol = null;

		private TextView buyQueue = null;

		private TextView sellQueue = null;

		private LinearLayout buyLayout = null;

		private LinearLayout sellLayout = null;

		private LinearLayout buyVolLayout = null;

		private LinearLayout sellVolLayout = null;

	}

	/**
	 * 设置买的背景图片
	 */
	protected void setBuyVolBg(int pos, ViewHolderBs viewHolder) {

		// The resource is looked up from the theme on every call instead of reusing the cached
		// fields. With layoutMode 1, position 0 gets the bg1 resource and position 2 gets the
		// plain one. Only buyVolLayout is reset, not buyPrice.
		int resid;
		if (2 == layoutMode) {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_buy_vol_bg1, QuoUtils.getTheme(themeManager));
			viewHolder.buyVolLayout.setBackgroundResource(resid);
		} else if (pos == 0 && (1 == layoutMode || 3 == layoutMode)
				) {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_buy_vol_bg1, QuoUtils.getTheme(themeManager));
			viewHolder.buyVolLayout.setBackgroundResource(resid);
		} else {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_buy_vol_bg, QuoUtils.getTheme(themeManager));
			viewHolder.buyVolLayout.setBackgroundResource(resid);
		}

	}

	/**
	 * 设置卖的背景图片
	 */
	protected void setSellVolBg(int pos, ViewHolderBs viewHolder) {

		// Mirrors setBuyVolBg for the sell volume cell, with the same layoutMode and position
		// rules.
		int resid;
		if (2 == layoutMode) {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_sell_vol_bg1, QuoUtils.getTheme(themeManager));
			viewHolder.sellVolLayout.setBackgroundResource(resid);
		} else if (pos == 0 && (1 == layoutMode || 3 == layoutMode)
				) {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_sell_vol_bg1, QuoUtils.getTheme(themeManager));
			viewHolder.sellVolLayout.setBackgroundResource(resid);
		} else {
			resid = themeManager.getThemeValueResId(activity,
					R.attr.quo_item_sell_vol_bg, QuoUtils.getTheme(themeManager));
			viewHolder.sellVolLayout.setBackgroundResource(resid);
		}

	}

    /**
     * Being an inner class, each instance holds a reference to the enclosing fragment while
     * messages are queued.
     */
    class MyHandler extends Handler{

        public MyHandler(){
        };

        @Override
        public void handleMessage(Message msg) {
            // Any exception is caught and printed, so a message pointing at a row that no longer
            // exists is dropped.
            try {
                int position = msg.arg1;
                // getChildAt returns null for an index outside the current children, and the
                // following getTag call then throws into the catch.
                View childView = bsLayout.getChildAt(position);
                ViewHolderBs viewHolder = (ViewHolderBs) childView.getTag();
                switch (msg.what) {
                    case FLAG_BUY:
                        setBuyVolBg(position, viewHolder);
                        break;
                    case FLAG_SELL:
                        setSellVolBg(position, viewHolder);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

	@Override
	protected void initView(View rootView) {
		// Besides finding the ratio views, this loads every theme color and background resource
		// that addBsRows applies, so it has to run first.
		radioView = (RatioView) rootView.findViewById(R.id.radioView);
		tvBuyRatio = (TextView) rootView.findViewById(R.id.tvBuyRatio);
		tvSellRatio = (TextView) rootView.findViewById(R.id.tvSellRatio);

		buyVolBg1Res = themeManager.getThemeValueResId(activity,
				R.attr.quo_item_buy_vol_bg1, QuoUtils.getTheme(themeManager));
		sellVolBg1Res = themeManager.getThemeValueResId(activity,
				R.attr.quo_item_sell_vol_bg1, QuoUtils.getTheme(themeManager));

		buyVolBgRes = themeManager.getThemeValueResId(activity,
				R.attr.quo_item_buy_vol_bg, QuoUtils.getTheme(themeManager));

		sellVolBgRes = themeManager.getThemeValueResId(activity,
				R.attr.quo_item_sell_vol_bg, QuoUtils.getTheme(themeManager));

		buyPushColor = themeManager.getThemeColor(activity,
				R.attr.quo_push_buy_color, QuoUtils.getTheme(themeManager));

		sellPushColor = themeManager.getThemeColor(activity,
				R.attr.quo_push_sell_color, QuoUtils.getTheme(themeManager));

		buyBgColor1 = themeManager.getThemeColor(activity,
				R.attr.quo_item_buy_bg1, QuoUtils.getTheme(themeManager));

		sellBgColor1 = themeManager.getThemeColor(activity,
				R.attr.quo_item_sell_bg1, QuoUtils.getTheme(themeManager));

		buyBgColor = themeManager.getThemeColor(activity,
				R.attr.quo_item_buy_bg, QuoUtils.getTheme(themeManager));

		sellBgColor = themeManager.getThemeColor(activity,
				R.attr.quo_item_sell_bg, QuoUtils.getTheme(themeManager));
	}

	protected void updateRatioView(String buyVol, String sellVol) {
		// The check matches the exact string "0" only; when both sides are zero the bar is drawn
		// as equal halves and both labels read 0.00%.
		if (TextUtils.equals("0",buyVol) && TextUtils.equals("0",sellVol)) {
			radioView.updateRatioView2(1,1);
			tvBuyRatio.setText("0.00%");
			tvSellRatio.setText("0.00%");
			return;
		}
		// For buy "300" and sell "100", sum is 400, buyP is 0.75000 and sellP is 0.25000, giving
		// 75.00% and 25.00%.
		BigDecimal sum = BigDecimalUtils.add(String.valueOf(buyVol), String.valueOf(sellVol));

		// Each share is divided to five decimal places, so the percentages keep three decimals
		// before being formatted to two.
		BigDecimal buyP = BigDecimalUtils.div(buyVol, String.valueOf(sum.doubleValue()),5);
		BigDecimal sellP = BigDecimalUtils.div(sellVol, String.valueOf(sum.doubleValue()),5);

		radioView.updateRatioView2(buyP.doubleValue()*100,sellP.doubleValue()*100);
		tvBuyRatio.setText(NumberUtils.format(buyP.doubleValue()*100,2,true)+"%");
		tvSellRatio.setText(NumberUtils.format(sellP.doubleValue()*100,2,true)+"%");
	}

}
