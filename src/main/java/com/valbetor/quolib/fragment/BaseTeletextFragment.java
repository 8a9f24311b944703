/*
 * Renders order-book rows for a teletext-style layout, each row holding a buy and a sell price
 * with a bracketed queue value, on top of BaseBsFragment's fields and hooks. addBsRows inflates
 * one row per level and tags it with a view holder. updateBsRows reads the rows by index, writes
 * their texts, and on a pushed update whose price changed paints that side in the push color and
 * posts a delayed message. MyHandler, created in initData, receives the message 600 ms later and
 * restores the row's normal theme background. initData therefore has to run before the first
 * pushed update.
 */
package com.valbetor.quolib.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

public abstract class BaseTeletextFragment extends BaseBsFragment {

    /**
     * Row 0 gets the "1" background colors and resources and deeper rows get the plain ones, so
     * the top level stands apart. The layout is kept in bsLayout so MyHandler can find rows by
     * index.
     */
    @Override
    protected void addBsRows(LinearLayout bsLayout, int count) {
        this.bsLayout = bsLayout;
        int color = themeManager.getThemeColor(activity, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        for (int i = 0; i < count; i++) {
            View view = LayoutInflater.from(activity).inflate(R.layout.quo_item_bs_teletext, null);
            ViewHolderBsHK viewHolderBsHK = new ViewHolderBsHK();

            viewHolderBsHK.tvBuy = view.findViewById(R.id.tv_buy);//买价
            viewHolderBsHK.tvBuyQueue = view.findViewById(R.id.tv_buy_queue);//买队列
            viewHolderBsHK.tvSell = view.findViewById(R.id.tv_sell);//卖价
            viewHolderBsHK.tvSellQueue = view.findViewById(R.id.tv_sell_queue);//卖队列

            viewHolderBsHK.tvBuy.setTextColor(color);
            viewHolderBsHK.tvBuyQueue.setTextColor(color);
            viewHolderBsHK.tvSell.setTextColor(color);
            viewHolderBsHK.tvSellQueue.setTextColor(color);

            viewHolderBsHK.buyLayout = view.findViewById(R.id.buy_layout);
            viewHolderBsHK.sellLayout = view.findViewById(R.id.sell_layout);
            if (i == 0) {
                viewHolderBsHK.buyLayout.setBackgroundColor(this.buyBgColor1);
                viewHolderBsHK.tvBuy.setBackgroundResource(buyVolBg1Res);
                viewHolderBsHK.sellLayout.setBackgroundColor(sellBgColor1);
                viewHolderBsHK.tvSell.setBackgroundResource(sellVolBg1Res);
            } else {
                viewHolderBsHK.buyLayout.setBackgroundColor(buyBgColor);
                viewHolderBsHK.tvBuy.setBackgroundResource(buyVolBgRes);
                viewHolderBsHK.sellLayout.setBackgroundColor(sellBgColor);
                viewHolderBsHK.tvSell.setBackgroundResource(sellVolBgRes);
            }
            view.setTag(viewHolderBsHK);
            bsLayout.addView(view);
        }
    }

    /**
     * The distinct top-level background is restored only when layoutMode is 1 or 3; in any other
     * mode row 0 reverts to the deeper-row look. The layout background here comes from a theme
     * attribute rather than the colors addBsRows used.
     */
    private void updateBuyBg(int i, ViewHolderBsHK viewHolderBsHK) {
        if (i == 0 && (1 == layoutMode || 3 == layoutMode)) {
            int drawable = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg1, QuoUtils.getTheme(themeManager));
            viewHolderBsHK.buyLayout.setBackgroundResource(drawable);
            viewHolderBsHK.tvBuy.setBackgroundResource(buyVolBg1Res);
        } else {
            int drawable = themeManager.getThemeValueResId(activity, R.attr.quo_item_buy_vol_bg, QuoUtils.getTheme(themeManager));
            viewHolderBsHK.buyLayout.setBackgroundResource(drawable);
            viewHolderBsHK.tvBuy.setBackgroundResource(buyVolBgRes);
        }
    }

    /**
     * The sell-side counterpart of updateBuyBg, with the same rule on row 0 and layoutMode.
     */
    private void updateSellBg(int i, ViewHolderBsHK viewHolderBsHK) {
        if (i == 0 && (1 == layoutMode || 3 == layoutMode)) {
            int drawable = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg1, QuoUtils.getTheme(themeManager));
            viewHolderBsHK.sellLayout.setBackgroundResource(drawable);
            viewHolderBsHK.tvSell.setBackgroundResource(sellVolBg1Res);
        } else {
            int drawable = themeManager.getThemeValueResId(activity, R.attr.quo_item_sell_vol_bg, QuoUtils.getTheme(themeManager));
            viewHolderBsHK.sellLayout.setBackgroundResource(drawable);
            viewHolderBsHK.tvSell.setBackgroundResource(sellVolBgRes);
        }
    }

    /**
     * The message's what picks the side (0 buy, 1 sell) and arg1 the row index. The no-argument
     * Handler constructor binds to the looper of the thread that creates it in initData.
     */
    class MyHandler extends Handler {
        public MyHandler() {}

        @Override
        public void handleMessage(Message msg) {
            // Exceptions are printed and swallowed, so a row index that no longer resolves after
            // the delay does not crash the handler.
            try {
                int i = msg.arg1;
                ViewHolderBsHK viewHolderBsHK = (ViewHolderBsHK) bsLayout.getChildAt(i)
                        .getTag();
                switch (msg.what) {
                    case 0://买
                        updateBuyBg(i, viewHolderBsHK);
                        break;
                    case 1://卖
                        updateSellBg(i, viewHolderBsHK);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler myHandler;

    /**
     * Every list must hold at least length entries, and bsLayout at least length rows from
     * addBsRows. The old price texts are read before being overwritten, so a flash fires only when
     * the formatted price changed. For example, 10.50 replaced by 10.52 flashes, while 10.50 again
     * does not. Non-push refreshes never flash.
     */
    @Override
    protected void updateBsRows(LinearLayout bsLayout, List<String> buyVolList, List<String> buyList, List<String> sellVolList, List<String> sellList,
            List<String> buyQueueList, List<String> sellQueueList, int length, boolean isPush, double lastPrice) {
        for (int i = 0; i < length; i++) {
            View view = bsLayout.getChildAt(i);
            ViewHolderBsHK viewHolderBsHK = (ViewHolderBsHK) view.getTag();

            String buyPirce;
            String sellPrice;
            buyPirce = NumberUtils.formatTur(buyList.get(i));
            sellPrice = NumberUtils.formatTur(sellList.get(i));
            //买
            String existBuyPirce = viewHolderBsHK.tvBuy.getText().toString();
            //卖
            String existSellPirce = viewHolderBsHK.tvSell.getText().toString();

            viewHolderBsHK.tvBuy.setText(buyPirce);
            viewHolderBsHK.tvSell.setText(sellPrice);

            // Queue values are shown wrapped in parentheses, for example 5 becomes "(5)".
            viewHolderBsHK.tvBuyQueue.setText("(" + buyQueueList.get(i) + ")");
            viewHolderBsHK.tvSellQueue.setText("(" + sellQueueList.get(i) + ")");

            if (isPush) {
                if (!existBuyPirce.equals(buyPirce)) {
                    viewHolderBsHK.buyLayout.setBackgroundColor(buyPushColor);
                    viewHolderBsHK.tvBuy.setBackgroundColor(buyPushColor);
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = i;
                    myHandler.sendMessageDelayed(message, 600);
                }
                if (!existSellPirce.equals(sellPrice)) {
                    viewHolderBsHK.sellLayout.setBackgroundColor(sellPushColor);
                    viewHolderBsHK.tvSell.setBackgroundColor(sellPushColor);
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = i;
                    myHandler.sendMessageDelayed(message, 600);
                }


            }
        }
    }

    /**
     * Stored as each row's tag so updates and delayed restores reach the row's views without
     * repeated findViewById calls.
     */
    private class ViewHolderBsHK {

        private TextView tvBuy = null;
        private TextView tvBuyQueue = null;
        private TextView tvSell = null;
        private TextView tvSellQueue = null;


        private LinearLayout buyLayout = null;
        private LinearLayout sellLayout = null;
    }


    /**
     * The handler is created here; updateBsRows and MyHandler depend on it for the delayed
     * background restore.
     */
    @Override
    protected void initData() {
        stockInfo = (JFStockVo) this.getArguments().getSerializable("extra_stock_info");
        myHandler = new MyHandler();
    }

}
