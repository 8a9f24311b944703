/*
 * Shows a stock's buy and sell order-book levels for the trade screen and lets the user pick 1, 5
 * or 10 levels through a popup on the switch text. initView builds the views and lays them out,
 * and initData then makes a BsPresenter chosen by market, loads data and starts it showing. The
 * presenter returns quotes through updateBuySellView, which fills the rows, feeds the ratio bar
 * and posts the best buy and sell prices on EventBus. The level count in currentBsCount is shared
 * by switchBsPlate, inValidateView and updateBuySellView. Turning the device rebuilds the layout
 * through inValidateView: a stacked form in HORIZONTAL, a side-by-side form otherwise.
 */
package com.valbetor.trade.fragment;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.BsPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBSView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.trade.event.TradePriceEvent;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 交易买卖盘
 */
public class TraBsHKFragment extends BaseTraBsFragment implements IBSView, IObtainFunctionID {

    /**
     * Number of rows on each side that the one-level branch of switchBsPlate walks through, so
     * both row layouts must hold at least this many children.
     */
    private static final int MAX_BS_NUM = 10;
    private View rootView;
    private LinearLayout sell_layout,buy_layout;
    private LinearLayout buy_sell_layout,buy_sell_title;
    private TextView buy_label,sell_label;
    private TextView plate_switch;

    private LinearLayout root_view;
    /**
     * Headings built in code for the buy and sell lists, used only in the HORIZONTAL layout.
     */
    private TextView hBuyListLabel, hSellListLabel;
    private JFNestedScrollView buyScrollView,sellScrollView;
    /**
     * Filler added to the end of sell_layout when only one level shows in HORIZONTAL; it is made
     * once and moved in and out.
     */
    private Space sellspace;
    private BsPresenter presenter;
    private View bs_radio;


    private void onPlateSwitchClick(View view){showSwitchPlateDialog(view);}

    /**
     * Left-pads the text with zeros to four characters; "12" becomes "0012", and text of four or
     * more characters is returned as is.
     */
    private String getBrokerId(String s) {
        StringBuffer ss = new StringBuffer();
        if (s.length() < 4){
            for (int i = 0 ; i < 4 - s.length() ; i++){
                ss.append("0");
            }
            ss.append(s);
        } else {
            ss.append(s);
        }
        return ss.toString();
    }

    private void onSwitchTo1Click(View view){switchBsPlate(1);}

    /**
     * Both headings share one LayoutParams of full width and 30dp height; their text starts at the
     * five-level string until switchBsPlate sets it.
     */
    private void initListLabel() {
        hBuyListLabel = new TextView(activity.getBaseContext());
        hBuyListLabel.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, UIUtils.dip2px(activity, 30));
        hBuyListLabel.setLayoutParams(params);
        hBuyListLabel.setPadding(UIUtils.dip2px(activity, 6), hBuyListLabel.getPaddingTop(), hBuyListLabel.getPaddingRight(), hBuyListLabel.getPaddingBottom());
        hBuyListLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity, R.dimen.quo_asset_size));
        hBuyListLabel.setTextColor(titleColor);

        hSellListLabel = new TextView(activity.getBaseContext());
        hSellListLabel.setGravity(Gravity.CENTER_VERTICAL);
        hSellListLabel.setLayoutParams(params);
        hSellListLabel.setPadding(UIUtils.dip2px(activity, 6), hSellListLabel.getPaddingTop(), hSellListLabel.getPaddingRight(), hSellListLabel.getPaddingBottom());
        hSellListLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.getDimens(activity, R.dimen.quo_asset_size));
        hSellListLabel.setTextColor(titleColor);

        hSellListLabel.setText(R.string.tra_sell_label_5);
        hBuyListLabel.setText(R.string.tra_buy_label_5);
    }

    private void onSwitchTo5Click(View view){switchBsPlate(5);}

    private void onSwitchTo10Click(View view){switchBsPlate(10);}

    /**
     * Picks the level count and presenter type by market. HK gives type 1 with the switch shown;
     * US, SZ and SH give type 2 with one level and the switch hidden. For any other market nothing
     * changes, and presenter keeps whatever value it had.
     */
    private void reloadBs()
    {
        if(MarketUtils.isMarketHK(stockVo.getStkType()))
        {
            if(STKUserInfoManager.isHkTwo(activity))
            {//五档

                switchBsPlate(5);
            }
            else if(STKUserInfoManager.isHkOne(activity))
            {
                plate_switch.setText(String.valueOf(1));
                switchBsPlate(1);
                plate_switch.setEnabled(false);
                currentBsCount = 1;
            }
            else
            {
                switchBsPlate(5);
            }
            type = 1;
            plate_switch.setVisibility(View.VISIBLE);

            // The first call makes the presenter; later calls, such as from reloadView, reuse it
            // with the new stock and type.
            if(presenter == null)
            {
                presenter = new BsPresenter(activity, this, stockVo, type);
            }
            else
            {
                presenter.reloadData(stockVo, type);
            }
        }
        else if(MarketUtils.isMarketUs(stockVo.getStkType())||MarketUtils.isMarketSZ(stockVo.getStkType())
                ||MarketUtils.isMarketSH(stockVo.getStkType()))
        {
            switchBsPlate(1);

            currentBsCount = 1;
            type = 2;
            plate_switch.setVisibility(View.GONE);


            if(presenter == null)
            {
                presenter = new BsPresenter(activity, this, stockVo, type);
            }
            else
            {
                presenter.reloadData(stockVo, type);
            }
        }
    }

    /**
     * Each of the three popup options calls switchBsPlate with its own count.
     */
    private void showSwitchPlateDialog(View view) {
        new PopupDialog.Builder(activity)
                .setView(view)
                .addOption("1", LinearLayout.LayoutParams.MATCH_PARENT,UIUtils.dip2px(activity,50), v -> onSwitchTo1Click(v))
                .addOption("5", LinearLayout.LayoutParams.MATCH_PARENT,UIUtils.dip2px(activity,50), v -> onSwitchTo5Click(v))
                .addOption("10", LinearLayout.LayoutParams.MATCH_PARENT,UIUtils.dip2px(activity,50), v -> onSwitchTo10Click(v))
                .setTrianglePosition(1)
                .show2();
    }

    /**
     * Changes the headings, then shows or hides rows for the new count, and only then stores it,
     * since the else branch needs the old count in this.currentBsCount.
     */
    private void switchBsPlate(int currentBsCount) {

        if (currentBsCount == 10) {
            buy_label.setText(R.string.tra_buy_label_10);
            sell_label.setText(R.string.tra_sell_label_10);
            hSellListLabel.setText(R.string.tra_sell_label_10);
            hBuyListLabel.setText(R.string.tra_buy_label_10);

        } else if (currentBsCount == 5) {
            buy_label.setText(R.string.tra_buy_label_5);
            sell_label.setText(R.string.tra_sell_label_5);
            hSellListLabel.setText(R.string.tra_sell_label_5);
            hBuyListLabel.setText(R.string.tra_buy_label_5);
        } else {
            buy_label.setText(R.string.tra_buy_label_1);
            sell_label.setText(R.string.tra_sell_label_1);
            hSellListLabel.setText(R.string.tra_sell_label_1);
            hBuyListLabel.setText(R.string.tra_buy_label_1);
        }

        plate_switch.setText(String.valueOf(currentBsCount));

        // For one level, only row 0 stays visible on each side, and the loop hides all the rest
        // whatever the old count was.
        if (currentBsCount == 1) {
            if (currentOrientation == HORIZONTAL) {
                for (int i = 0; i < MAX_BS_NUM; i++) {
                    if (i == 0) {
                        buy_layout.getChildAt(i).setVisibility(View.VISIBLE);
                        sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else if (i == 4) {
                        buy_layout.getChildAt(i).setVisibility(View.GONE);
                        sell_layout.getChildAt(i).setVisibility(View.GONE);
                    } else if (i < 4) {
                        buy_layout.getChildAt(i).setVisibility(View.GONE);
                        sell_layout.getChildAt(i).setVisibility(View.GONE);
                    } else {
                        // Rows 5 to 9 are hidden on both sides.
                        buy_layout.getChildAt(i).setVisibility(View.GONE);
                        sell_layout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else {
                for (int i = 0; i < MAX_BS_NUM; i++) {
                    if (i == 0) {
                        buy_layout.getChildAt(i).setVisibility(View.VISIBLE);
                        sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        buy_layout.getChildAt(i).setVisibility(View.GONE);
                        sell_layout.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // 如果目前的盘口少，那么直接显示
            if (this.currentBsCount < currentBsCount) {
                for (int i = this.currentBsCount; i < currentBsCount; i++) {
                    buy_layout.getChildAt(i).setVisibility(View.VISIBLE);
                    sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = currentBsCount; i < this.currentBsCount; i++) {
                    buy_layout.getChildAt(i).setVisibility(View.GONE);
                    sell_layout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        this.currentBsCount = currentBsCount;
        // Redraws with the new count, since the presenter holds the last data received.
        if(presenter != null){
            presenter.updateView();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.tra_fragment_bs_hk;
    }

    /**
     * Empties root_view and rebuilds it for the given orientation. When isLive is true the count
     * is forced to 5, otherwise the current count is kept.
     */
    public void inValidateView(int orientation,boolean isLive) {
        root_view.removeAllViews();
        currentOrientation = orientation;
        if (orientation == HORIZONTAL){
            switchBsPlate(isLive == false ?  currentBsCount: 5);
            // The scroll views are removed from buy_sell_layout before they go into root_view,
            // since a view may have only one parent.
            buy_sell_layout.removeAllViews();
            // In HORIZONTAL the ratio bar puts the sell color on the left, and updateBuySellView
            // sends the sell volume first to match.
            radioView.setLeftColor(ContextCompat.getColor(activity,R.color.com_ratio_sell_color));
            radioView.setRightColor(ContextCompat.getColor(activity,R.color.com_ratio_buy_color));
            radioView.setMiddleDraw(ContextCompat.getDrawable(activity,R.drawable.bg_buy_sell_tra2),18);

            // The filler is removed first so it is never added twice, which would throw because it
            // would already have a parent.
            sell_layout.removeView(sellspace);
            if (currentBsCount == 1){
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1,0);
                param.weight = 1;
                sell_layout.addView(sellspace,param );
            } else {
                sell_layout.removeView(sellspace);
            }
            sell_layout.setBackgroundColor(ContextCompat.getColor(activity,R.color.com_ratio_buy_color));

            root_view.addView(hSellListLabel);
            root_view.addView(sellScrollView);
            root_view.addView(bs_radio);
            root_view.addView(hBuyListLabel);
            root_view.addView(buyScrollView);
            // Posted so the scroll runs after layout, bringing the end of the sell list into view.
            sellScrollView.post(new Runnable() {
                @Override
                public void run() {
                    sellScrollView.fullScroll( ScrollView.FOCUS_DOWN);
                }
            });

        } else {

            switchBsPlate(isLive == false ?  currentBsCount: 5);

            root_view.addView(buy_sell_title);

            root_view.addView(bs_radio);

            radioView.setLeftColor(ContextCompat.getColor(activity,R.color.com_ratio_buy_color));
            radioView.setRightColor(ContextCompat.getColor(activity,R.color.com_ratio_sell_color));
            radioView.setMiddleDraw(ContextCompat.getDrawable(activity,R.drawable.bg_buy_sell),18);

            buy_sell_layout.removeAllViews();
            buy_sell_layout.addView(buyScrollView);
            buy_sell_layout.addView(sellScrollView);
            root_view.addView(buy_sell_layout);
        }

        if(presenter != null){
            presenter.updateView();
        }
        // Applies the current count to the rows after the layout change.
        changeUpdateBsView(buy_layout,sell_layout,currentBsCount);
    }

    @Override
    protected void initData() {
        super.initData();
        // reloadBs must run first, as it is what makes the presenter used on the next two lines.
        this.reloadBs();
        presenter.loadBuySellData(activity);
        presenter.viewShow(activity);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        this.rootView = view;
        root_view = view.findViewById(R.id.root_view);

        buy_sell_title = view.findViewById(R.id.buy_sell_title);
        bs_radio =  view.findViewById(R.id.bs_radio);
        buy_label = view.findViewById(R.id.buy_label);
        sell_label = view.findViewById(R.id.sell_label);


        plate_switch = view.findViewById(R.id.plate_switch);
        plate_switch.setOnClickListener(v -> onPlateSwitchClick(v));

        // Space and headings need activity, so initView must run with the fragment attached;
        // initListLabel must come before inValidateView, which sets the headings' text.
        sellspace = new Space(activity.getBaseContext());
        buy_sell_layout = view.findViewById(R.id.buy_sell_layout);
        buy_layout = view.findViewById(R.id.buy_layout);
        sell_layout = view.findViewById(R.id.sell_layout);

        buyScrollView = view.findViewById(R.id.buyScrollView);
        sellScrollView = view.findViewById(R.id.sellScrollView);
        buyScrollView.setNestedScrollingEnabled(false);
        sellScrollView.setNestedScrollingEnabled(false);

        initListLabel();
        // Builds ten rows on each side once; switchBsPlate later only changes their visibility.
        initBsView(buy_layout,sell_layout,10);

        if(STKUserInfoManager.isHkLive(activity))
        {
            inValidateView(currentOrientation,true);
        }
        else
        {
            inValidateView(currentOrientation,false);
        }

        inValidateView(currentOrientation,true);

    }

    @Override
    public void loadFailed(int errorCode, String msg) {

    }

    @Override
    public List<Integer> obtainFunctionID() {
        // Returns one function id taken from the presenter, so presenter must already exist.
        List<Integer> funIdList = new ArrayList<>();
        funIdList.add(presenter.getFunIds());
        return funIdList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with presenter.viewShow in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean shouldRefreshData) {
        // Reloads the data whatever the flag says.
        presenter.loadBuySellData(activity);
    }

    /**
     * Cancels the old stock's broker request before changing stockVo, then reloadBs reuses or
     * makes the presenter for the new stock.
     */
    public void reloadView(JFStockVo stockVo) {
        if(presenter != null)
        {
            presenter.cancelBroker(activity);
        }
        this.stockVo = stockVo;
        reloadBs();
    }

    @Override
    public void updateBuySellView(List<String> bp, List<String> bv, List<String> sp, List<String> sv, List<String> bb, List<String> sb, boolean isRealtime, double clsPx) {
        try {
            // Posts the first buy and sell prices only when both lists have entries, so an empty
            // side sends nothing.
            if(bp.size() > 0 && sp.size() > 0){
                TradePriceEvent event = new TradePriceEvent(bp.get(0),sp.get(0));
                EventBus.getDefault().post(event);
            }
            updateBsView(buy_layout,sell_layout ,bp,bv,sp,sv,bb,sb,currentBsCount,isRealtime,clsPx);

            // The ratio bar is fed from the first volumes; the order flips with orientation to
            // match the colors set in inValidateView.
            if(bv.size() > 0 && sv.size() > 0){
                if (currentOrientation == HORIZONTAL){
                    updateRatioView(sv.get(0),bv.get(0));
                } else {
                    updateRatioView(bv.get(0),sv.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        buy_label.setTextColor(titleColor);
        sell_label.setTextColor(titleColor);
        root_view.setBackgroundColor(foregroundColor);
        hBuyListLabel.setTextColor(titleColor);
        hSellListLabel.setTextColor(titleColor);

        int resIdBG = themeManager.getThemeValueResId(activity, R.attr.quo_shape_stk_switch_txt_bg, QuoUtils.getTheme(themeManager));
        plate_switch.setBackgroundResource(resIdBG);
        int color = themeManager.getThemeColor(activity,R.attr.quo_bs_stk_switch_txt_color, QuoUtils.getTheme(themeManager));
        plate_switch.setTextColor(color);
    }
}
