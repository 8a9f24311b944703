/*
 * Builds and refreshes a ten-level-style order book of buy and sell rows for a stock, in either a
 * horizontal or vertical arrangement. initData reads the stock and creates the handler, and
 * initView caches theme colours and resources. initBsView then inflates the rows, and updateBsView
 * fills them on each quote. When push is supported, a changed row flashes a push colour, and a
 * delayed handler message restores its theme background. A tapped price goes to the optional
 * CallBack, and updateRatioView draws the buy/sell volume split.
 */
package com.valbetor.trade.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 交易 买卖盘基类。
 * 1.区分竖屏和横屏界面的买卖盘。
 * 2.买卖盘更新的方法。
 */
public abstract class BaseTraBsFragment extends BaseFragment {

	public static final int FLAG_BUY = 0;
	public static final int FLAG_SELL = 1;

	/**
	 * Read from the arguments in initData. updateBsView needs it to decide whether queue columns
	 * are shown.
	 */
	protected JFStockVo stockVo;
	protected int type;

	protected RatioView radioView;
	private TextView tvBuyRatio;
	private TextView tvSellRatio;

	private LinearLayout bsBuy;
	private LinearLayout bsSell;

	public static int VERTICAL = 0;// 买卖盘竖屏
	public static int HORIZONTAL = 1;// 买卖盘横屏
	/**
	 * Must be set before initBsView, because that method decides which sell row gets the level-one
	 * highlight. After a switch, changeUpdateBsView re-applies the backgrounds.
	 */
	public int currentOrientation = HORIZONTAL;// 默认横屏
	/**
	 * Runs the delayed background restores queued by updateBsView.
	 */
	private MyHandler myHandler;

	/** 买卖盘最多显示10档 */
	protected int currentBsCount = 10;
	/**
	 * Scratch buffers reused by updateBsView for the horizontal sell side. They are cleared at the
	 * start of every update. currentBsCount, above, must equal the row count in use, because
	 * updateSellBsBg uses it to find the horizontal level-one sell row.
	 */
	List<String> pricesListSub = new ArrayList<>();
	List<String> tursListSub = new ArrayList<>();
	List<String> queueListSub = new ArrayList<>();

	/**
	 * Theme resources and colours resolved once in initView. initBsView and changeUpdateBsView
	 * read them, so initView must run first.
	 */
	private int buyVolBg1, sellVolBg1, buyVolBg, sellVolBg, pushBuyColor, pushSellColor;
	private int buyItemBg1, sellItemBg1, buyItemBg, sellItemBg;
	/**
	 * Optional; when it is null, price taps do nothing.
	 */
	private CallBack callBack;

	@Override
	protected void initData() {
		Bundle arguments = getArguments();
		// The fragment's arguments must carry the stock under the key extra_stock_info.
		stockVo = (JFStockVo) arguments.getSerializable("extra_stock_info");

		// Built with the no-argument Handler constructor, so it binds to the looper of the thread
		// running initData. Delayed restores therefore run on that thread.
		myHandler = new MyHandler();
	}

	@Override protected void initView(View view) {
		radioView = (RatioView) view.findViewById(R.id.radioView);
		tvBuyRatio = (TextView) view.findViewById(R.id.tvBuyRatio);
		tvSellRatio = (TextView) view.findViewById(R.id.tvSellRatio);

		// The vol-bg values are drawable resource ids, applied with setBackgroundResource. The bg
		// values are colours, applied with setBackgroundColor.
		buyVolBg1 = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg1,
				QuoUtils.getTheme(themeManager));
		sellVolBg1 = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg1,
				QuoUtils.getTheme(themeManager));//买一卖一背景色

		buyVolBg = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg,
				QuoUtils.getTheme(themeManager));
		sellVolBg = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg,
				QuoUtils.getTheme(themeManager));//其余档位的背景色

		pushBuyColor = themeManager.getThemeColor(activity, R.attr.quo_push_buy_color,
				QuoUtils.getTheme(themeManager));
		pushSellColor = themeManager.getThemeColor(activity, R.attr.quo_push_sell_color,
				QuoUtils.getTheme(themeManager));//推送买卖盘有变化时，对应背景色刷新

		buyItemBg1 = themeManager.getThemeColor(activity, R.attr.quo_item_buy_bg1, QuoUtils.getTheme(themeManager));
		sellItemBg1 = themeManager.getThemeColor(activity, R.attr.quo_item_sell_bg1, QuoUtils.getTheme(themeManager));//买一卖一背景色

		buyItemBg = themeManager.getThemeColor(activity, R.attr.quo_item_buy_bg, QuoUtils.getTheme(themeManager));
		sellItemBg = themeManager.getThemeColor(activity, R.attr.quo_item_sell_bg, QuoUtils.getTheme(themeManager));//其余档位的背景色

	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Receives the displayed text of a tapped buy or sell price.
	 */
	public interface CallBack {
		void onPriceClick(String price);
	}

	/******************************* 买卖盘部分 *******************************/
	public class ViewHolderBsBuy {
		/**
		 * One holder per inflated row, stored as the row view's tag. updateBsView, MyHandler and
		 * changeUpdateBsView retrieve it with getTag.
		 */
		private TextView buyTag = null;
		private TextView buyPrice = null;
		private TextView buyVol = null;
		private TextView buyQueue = null;

		private LinearLayout buyLayout = null;
		private LinearLayout buyVolLayout = null;// 可以整个改变背景
	}

	/**
	 * Sell-side counterpart of ViewHolderBsBuy, with the same tag-based lookup.
	 */
	public class ViewHolderBsSell {
		private TextView sellTag = null;
		private TextView sellPrice = null;
		private TextView sellVol = null;
		private TextView sellQueue = null;

		private LinearLayout sellLayout = null;
		private LinearLayout sellVolLayout = null;// 可以整个改变背景
	}

	/** 初始化买卖盘。（买盘价格，买盘成交量，卖盘成交量，卖盘价格） */
	protected void initBsView(LinearLayout buyLayout, LinearLayout sellLayout, int bsCount) {

		// Kept so that MyHandler can find rows by index when a delayed restore fires.
		bsBuy = buyLayout;
		bsSell = sellLayout;
		int normalColor = themeManager.getThemeColor(activity, R.attr.com_b_w_txt_color,
				UIUtils.getTheme(themeManager));
		// Adds rows in order, so row i is child i of each layout. Every later lookup by index
		// relies on this.
		for (int i = 0; i < bsCount; i++) {
			// 买盘view添加
			LayoutInflater buyInflater = LayoutInflater.from(activity);
			View viewBuy = buyInflater.inflate(R.layout.quo_item_bs_buy, null);
			final ViewHolderBsBuy viewHolderBsBuy = new ViewHolderBsBuy();
			viewHolderBsBuy.buyTag = (TextView) viewBuy.findViewById(R.id.buy_tag);
			viewHolderBsBuy.buyPrice = (TextView) viewBuy.findViewById(R.id.buy_price);
			// The lambda captures the holder, so the text is read at tap time and reflects the
			// latest update.
			viewHolderBsBuy.buyPrice.setOnClickListener(v -> onBuyPriceClick(viewHolderBsBuy, v));
			viewHolderBsBuy.buyVol = (TextView) viewBuy.findViewById(R.id.buy_vol);
			viewHolderBsBuy.buyVol.setTextColor(normalColor);
			viewHolderBsBuy.buyQueue = (TextView) viewBuy.findViewById(R.id.buy_queue);
			viewHolderBsBuy.buyQueue.setTextColor(normalColor);
			viewHolderBsBuy.buyLayout = (LinearLayout) viewBuy.findViewById(R.id.buy_layout);
			viewHolderBsBuy.buyVolLayout = (LinearLayout) viewBuy.findViewById(R.id.buy_vol_layout);

			// Each row is tagged with its holder; lookups in the other methods cast the tag back
			// to the holder type.
			viewBuy.setTag(viewHolderBsBuy);
			buyLayout.addView(viewBuy);// 添加买盘到买盘layout中。
			// 卖盘view添加
			LayoutInflater sellInflater = LayoutInflater.from(activity);
			View viewSell = sellInflater.inflate(R.layout.quo_item_bs_sell, null);
			final ViewHolderBsSell viewHolderBsSell = new ViewHolderBsSell();
			viewHolderBsSell.sellTag = (TextView) viewSell.findViewById(R.id.sell_tag);
			viewHolderBsSell.sellPrice = (TextView) viewSell.findViewById(R.id.sell_price);
			viewHolderBsSell.sellPrice.setOnClickListener(v -> onSellPriceClick(viewHolderBsSell, v));
			viewHolderBsSell.sellVol = (TextView) viewSell.findViewById(R.id.sell_vol);
			viewHolderBsSell.sellVol.setTextColor(normalColor);
			viewHolderBsSell.sellQueue = (TextView) viewSell.findViewById(R.id.sell_queue);
			viewHolderBsSell.sellQueue.setTextColor(normalColor);
			viewHolderBsSell.sellLayout = (LinearLayout) viewSell.findViewById(R.id.sell_layout);
			viewHolderBsSell.sellVolLayout = (LinearLayout) viewSell.findViewById(R.id.sell_vol_layout);

			viewSell.setTag(viewHolderBsSell);
			sellLayout.addView(viewSell);// 添加卖盘到卖盘layout中。

			// The sell row holding the best price gets the level-one highlight: the last row
			// horizontally, row 0 vertically.
			if (currentOrientation == HORIZONTAL ? i == bsCount - 1 : i == 0) {
				viewHolderBsSell.sellLayout.setBackgroundColor(sellItemBg1);
				viewHolderBsSell.sellVolLayout.setBackgroundResource(sellVolBg1);
				viewHolderBsSell.sellPrice.setBackgroundResource(sellVolBg1);
			} else {
				viewHolderBsSell.sellLayout.setBackgroundColor(sellItemBg);
				viewHolderBsSell.sellVolLayout.setBackgroundResource(sellVolBg);
				viewHolderBsSell.sellPrice.setBackgroundResource(sellVolBg);
			}

			viewHolderBsBuy.buyLayout.setBackgroundColor(buyItemBg);
			viewHolderBsBuy.buyPrice.setBackgroundResource(buyVolBg);
			viewHolderBsBuy.buyVolLayout.setBackgroundResource(buyVolBg);

			// The first buy row gets the highlight in both orientations.
			if (i == 0) {
				viewHolderBsBuy.buyLayout.setBackgroundColor(buyItemBg1);
				viewHolderBsBuy.buyPrice.setBackgroundResource(buyVolBg1);
				viewHolderBsBuy.buyVolLayout.setBackgroundResource(buyVolBg1);
			}
		}
	}

	/** 买卖盘价格点击事件 */
	private void onBuyPriceClick(ViewHolderBsBuy viewHolderBsBuy, View v) {
		// Passes the formatted text currently shown, not the raw quote value. Any exception is
		// printed and swallowed.
		try {
			if (callBack != null) {
				String price = viewHolderBsBuy.buyPrice.getText().toString();
				callBack.onPriceClick(price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the buy handler, but reads the sell price text.
	 */
	private void onSellPriceClick(ViewHolderBsSell viewHolderBsSell, View v) {
		try {
			if (callBack != null) {
				String price = viewHolderBsSell.sellPrice.getText().toString();
				callBack.onPriceClick(price);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新买卖盘-价格、量、队列。
	 */
	protected void updateBsView(LinearLayout buyLayout, LinearLayout sellLayout,
								List<String> buyPricesList,
								List<String> buyVolsList,
								List<String> sellPricesList,
								List<String> sellVolsList,
								List<String> buyQueueList,
								List<String> sellQueueList, int bsCount,
								boolean isSupportPush,
								double precloseData) {
		// Clearing first stops values from the previous update leaking into this one.
		pricesListSub.clear();
		tursListSub.clear();
		queueListSub.clear();
		// isV is true in the HORIZONTAL layout, where the best sell price goes in the last row.
		boolean isV = currentOrientation == HORIZONTAL;
		if (isV) {
			pricesListSub.addAll(sellPricesList);
			tursListSub.addAll(sellVolsList);
			if (sellQueueList != null) {
				queueListSub.addAll(sellQueueList);
			}
			// Both sell lists need at least bsCount entries, or subList throws. Example: with
			// bsCount 3 and sell prices [10.01, 10.02, 10.03, 10.04], truncating gives [10.01,
			// 10.02, 10.03], and reversing gives [10.03, 10.02, 10.01]. Row 2 then shows 10.01.
			pricesListSub.subList(bsCount, pricesListSub.size()).clear();
			tursListSub.subList(bsCount, tursListSub.size()).clear();
			Collections.reverse(pricesListSub);
			Collections.reverse(tursListSub);
			// A null or empty sell queue list skips this step, leaving queueListSub empty.
			if (!queueListSub.isEmpty()) {
				queueListSub.subList(bsCount, queueListSub.size()).clear();
				Collections.reverse(queueListSub);
			}
		}
		// Each buy list and the unreversed sell lists need bsCount entries. Both layouts need
		// bsCount children.
		for (int i = 0; i < bsCount; i++) {
			View buyItem = buyLayout.getChildAt(i);
			View sellItem = sellLayout.getChildAt(i);
			ViewHolderBsBuy holderBuy = (ViewHolderBsBuy) buyItem.getTag();
			ViewHolderBsSell holderSell = (ViewHolderBsSell) sellItem.getTag();

			// The old text is captured before setText, so the push check compares what was
			// displayed with the new formatted text. Only a change visible on screen triggers a
			// flash.
			String oldBuyPrice0 = holderBuy.buyPrice.getText().toString();
			String oldBuyTur0 = holderBuy.buyVol.getText().toString();
			String mBuyPrice = buyPricesList.get(i);
			String mBuyTur = buyVolsList.get(i);
			mBuyPrice = NumberUtils.format(mBuyPrice, 3, false);
			mBuyTur = NumberUtils.formatTur(mBuyTur);
			holderBuy.buyPrice.setText(mBuyPrice);
			holderBuy.buyVol.setText(mBuyTur);

			String oldSellPrice0 = holderSell.sellPrice.getText().toString();
			String oldSellTur0 = holderSell.sellVol.getText().toString();
			// Horizontal rows read the reversed buffers; vertical rows read the caller's lists
			// directly.
			String mSellPrice = isV ? pricesListSub.get(i) : sellPricesList.get(i);
			String mSellTur = isV ? tursListSub.get(i) : sellVolsList.get(i);
			mSellPrice = NumberUtils.format(mSellPrice, 3, false);
			mSellTur = NumberUtils.formatTur(mSellTur);
			holderSell.sellPrice.setText(mSellPrice);
			holderSell.sellVol.setText(mSellTur);
			// 买卖盘推送时背景色变化
			if (isSupportPush) {
				// Sets the flash colour on the vol box at once. The message carries the side in
				// what (0 buy, 1 sell) and the row in arg1.
				if (!oldBuyPrice0.equals(mBuyPrice) || !oldBuyTur0.equals(mBuyTur)) {
					holderBuy.buyVolLayout.setBackgroundColor(pushBuyColor);
					Message msgBuy = new Message();
					msgBuy.what = 0;
					msgBuy.arg1 = i;
					// After 600 ms, MyHandler restores the theme background for that row. A row
					// changed again within that time queues a second restore.
					myHandler.sendMessageDelayed(msgBuy, 600);
				}
				if (!oldSellPrice0.equals(mSellPrice) || !oldSellTur0.equals(mSellTur)) {
					holderSell.sellVolLayout.setBackgroundColor(pushSellColor);
					Message msgSell = new Message();
					msgSell.what = 1;
					msgSell.arg1 = i;
					myHandler.sendMessageDelayed(msgSell, 600);
				}
			}

			// 买卖盘队列更新
			if (MarketUtils.isMarketHK(stockVo.getStkType())) { // 港股，则显示队列
				// For a Hong Kong market stock, the buy queue list needs bsCount entries. In
				// horizontal mode, the sell queue list must have been non-empty so that
				// queueListSub has them.
				holderBuy.buyQueue.setText(buyQueueList.get(i));
				holderSell.sellQueue.setText(isV ? queueListSub.get(i) : sellQueueList.get(i));
				holderBuy.buyQueue.setVisibility(View.VISIBLE);
				holderSell.sellQueue.setVisibility(View.VISIBLE);
			} else {
				holderBuy.buyQueue.setVisibility(View.GONE);
				holderSell.sellQueue.setVisibility(View.GONE);
			}
			// 买卖盘档位的方向的改变
			if (isV) {// 横屏买卖盘
				// Example: with bsCount 10, row 0 is tagged "10" and row 9 is tagged "1". The
				// level-one sell sits next to the buy side.
				holderSell.sellTag.setText(String.valueOf(bsCount - i));
			} else {
				holderSell.sellTag.setText(String.valueOf(i + 1));
			}
			// Buy tags count from 1 in both layouts. Each displayed price is then coloured by
			// getColor2 from the price minus precloseData; for example, 10.05 against 10.00 passes
			// 0.05.
			holderBuy.buyTag.setText(String.valueOf(i + 1));
			// 买卖盘价格颜色更新
			holderBuy.buyPrice.setTextColor(
					MarketUtils.getColor2(activity, JFUtils.parseDouble(mBuyPrice) - precloseData));
			holderSell.sellPrice.setTextColor(
					MarketUtils.getColor2(activity, JFUtils.parseDouble(mSellPrice) - precloseData));
		}
	}

	/**
	 * Restores a flashed row. The side comes from what and the row index from arg1.
	 */
	class MyHandler extends Handler {
		@Override public void handleMessage(Message msg) {
			try {
				int index = msg.arg1;
				switch (msg.what) {
				case 0:// 买盘
					// Finds the row through bsBuy and bsSell as kept by initBsView. An exception,
					// for example from a missing row, is printed and ignored.
					ViewHolderBsBuy viewHolderBsBuy = (ViewHolderBsBuy) bsBuy.getChildAt(index).getTag();
					updateBuyBsBg(index, viewHolderBsBuy);
					break;
				case 1:// 卖盘
					ViewHolderBsSell viewHolderBsSell = (ViewHolderBsSell) bsSell.getChildAt(index).getTag();
					updateSellBsBg(index, viewHolderBsSell);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 恢复买盘box背景 */
	private void updateBuyBsBg(int index, ViewHolderBsBuy itemView) {
		// Resolves the theme again at restore time instead of reading the cached fields. Only row
		// 0 gets the level-one resource.
		if (index == 0) {
			int themeValue = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg1,
					QuoUtils.getTheme(themeManager));
			itemView.buyVolLayout.setBackgroundResource(themeValue);
		} else {
			int theme = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg,
					QuoUtils.getTheme(themeManager));
			itemView.buyVolLayout.setBackgroundResource(theme);
		}
	}

	/** 恢复卖盘box背景 (横屏时卖一在最后一档) */
	private void updateSellBsBg(int index, ViewHolderBsSell itemView) {
		// The level-one sell row is currentBsCount - 1 in horizontal mode and 0 in vertical mode.
		if (currentOrientation == HORIZONTAL) {
			// Example: with currentBsCount 10 in horizontal mode, a restore for index 9 gets the
			// level-one resource, and indexes 0 to 8 get the normal one.
			if (currentBsCount - 1 == index) {
				int themeValue = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg1,
						QuoUtils.getTheme(themeManager));
				itemView.sellVolLayout.setBackgroundResource(themeValue);
			} else {
				int theme = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg,
						QuoUtils.getTheme(themeManager));
				itemView.sellVolLayout.setBackgroundResource(theme);
			}
		} else {
			if (index == 0) {
				int themeValue = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg1,
						QuoUtils.getTheme(themeManager));
				itemView.sellVolLayout.setBackgroundResource(themeValue);
			} else {
				int theme = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg,
						QuoUtils.getTheme(themeManager));
				itemView.sellVolLayout.setBackgroundResource(theme);
			}
		}
	}

	/** 切换界面时改变买卖盘的背景色 */
	protected void changeUpdateBsView(LinearLayout buyLayout, LinearLayout sellLayout, int bsCount) {
		// Always walks ten rows, so both layouts need at least ten children. bsCount only picks
		// the highlighted sell row in horizontal mode.
		final int count = 10;
		for (int i = 0; i < count; i++) {
			ViewHolderBsBuy holderBuy = (ViewHolderBsBuy) buyLayout.getChildAt(i).getTag();
			// Every row is first reset to the normal theme, so a highlight left from the other
			// orientation is cleared.
			holderBuy.buyLayout.setBackgroundColor(buyItemBg);
			holderBuy.buyPrice.setBackgroundResource(buyVolBg);
			holderBuy.buyVolLayout.setBackgroundResource(buyVolBg);
			ViewHolderBsSell holderSell = (ViewHolderBsSell) sellLayout.getChildAt(i).getTag();
			holderSell.sellLayout.setBackgroundColor(sellItemBg);
			holderSell.sellPrice.setBackgroundResource(sellVolBg);
			holderSell.sellVolLayout.setBackgroundResource(sellVolBg);

			if (currentOrientation == HORIZONTAL) {// 横排买卖盘，买一卖一需要突出
				if (i == bsCount - 1) {
					holderSell.sellLayout.setBackgroundColor(sellItemBg1);
					holderSell.sellPrice.setBackgroundResource(sellVolBg1);
					holderSell.sellVolLayout.setBackgroundResource(sellVolBg1);
				}
				if (i == 0) {
					holderBuy.buyLayout.setBackgroundColor(buyItemBg1);
					holderBuy.buyPrice.setBackgroundResource(buyVolBg1);
					holderBuy.buyVolLayout.setBackgroundResource(buyVolBg1);
				}
			} else {
				// In vertical mode, row 0 holds both the best buy and the best sell.
				if (i == 0) {
					holderBuy.buyLayout.setBackgroundColor(buyItemBg1);
					holderBuy.buyPrice.setBackgroundResource(buyVolBg1);
					holderBuy.buyVolLayout.setBackgroundResource(buyVolBg1);
					holderSell.sellLayout.setBackgroundColor(sellItemBg1);
					holderSell.sellPrice.setBackgroundResource(sellVolBg1);
					holderSell.sellVolLayout.setBackgroundResource(sellVolBg1);
				}
			}
		}
	}

	/**
	 * Draws the buy/sell volume split as a ratio bar and two percentage labels.
	 */
	protected void updateRatioView(String buyVol, String sellVol) {
		// Only when both strings are exactly "0" does it draw an even bar with 0.00% labels,
		// avoiding a zero sum.
		if (TextUtils.equals("0", buyVol) && TextUtils.equals("0", sellVol)) {

			radioView.updateRatioView2(1, 1);
			tvBuyRatio.setText("0.00%");
			tvSellRatio.setText("0.00%");
		} else {
			// Example: buy 300 and sell 100 give a sum of 400. The ratios are 0.75000 and 0.25000,
			// to five decimals, so the labels read 75.00% and 25.00%.
			BigDecimal sum = BigDecimalUtils.add(String.valueOf(buyVol), String.valueOf(sellVol));
			BigDecimal buyRatio = BigDecimalUtils.div(buyVol, String.valueOf(sum.doubleValue()), 5);
			BigDecimal sellRatio = BigDecimalUtils.div(sellVol, String.valueOf(sum.doubleValue()), 5);
			// Scaled by 100, so the bar and the labels take the same percentage values.
			radioView.updateRatioView2(buyRatio.doubleValue() * 100, sellRatio.doubleValue() * 100);
			tvBuyRatio.setText(NumberUtils.format(buyRatio.doubleValue() * 100, 2, true) + "%");
			tvSellRatio.setText(NumberUtils.format(sellRatio.doubleValue() * 100, 2, true) + "%");
		}
	}
}
