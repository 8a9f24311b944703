/*
 * Shows the quote panel of a warrant. initData creates a WarrantHandicapPresenter and asks it for
 * data through refresh. The presenter answers through loadFailed, through updateHandicapView for a
 * full snapshot, or through updatePushView for pushed quotes. A full snapshot fills every warrant
 * field, while a push only refreshes the shared quote views, copies price fields into stockInfo
 * and updates the underlying-stock row. The views bound in initView are read by both callbacks and
 * by updateTheme, which recolours labels and values from the theme colours.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.WarrantHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

/**
 * 权证报价页
 */
public class WarrantHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView {
    /**
     * Created in initData and used by refresh and onDestroyView, so neither may be called before
     * initData has run.
     */
    private WarrantHandicapPresenter presenter;
    /**
     * Value views filled from WarrantBbcHandicapVO; the matching title and label views below only
     * receive theme colours.
     */
    private TextView yxgg, hbj, dhd, yj, xsj, ms, dqr, hgbl, zhjy, jiehuo_amount, gg_ratio, hgj, ysbf, dcz;
    private TextView yxgg_label, hbj_title, dhd_title, yj_title, xsj_title, ms_title, dqr_title;
    private TextView hgbl_title, zhjy_title, jiehuo_amount_title, gg_ratio_title, ysbf_title, dcz_title, hgj_title;
    private View root_view, bottom_divider;
    /**
     * Row for the underlying stock; it is shown with a height animation the first time a response
     * carries a master stock.
     */
    private LinearLayout llMasterStkInfo;
    private TextView tvMasterStkName;
    private TextView tvMasterStkPrice;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_warrant_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter gets this fragment as its view and the stockInfo available after
        // super.initData().
        presenter = new WarrantHandicapPresenter(activity, this, stockInfo);
        // Paired with viewHide in onDestroyView.
        presenter.viewShow(activity);
        // The first load is not forced; forceRefresh is passed straight to the presenter.
        refresh(false);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        yxgg = rootView.findViewById(R.id.yxgg);
        hbj = rootView.findViewById(R.id.hbj);
        dhd = rootView.findViewById(R.id.dhd);
        yj = rootView.findViewById(R.id.yj);
        ms = rootView.findViewById(R.id.ms);
        dqr = rootView.findViewById(R.id.dqr);
        xsj = rootView.findViewById(R.id.xsj);
        hgbl = rootView.findViewById(R.id.hgbl);
        zhjy = rootView.findViewById(R.id.zhjy);
        jiehuo_amount = rootView.findViewById(R.id.jiehuo_amount);
        gg_ratio = rootView.findViewById(R.id.gg_ratio);
        hgj = rootView.findViewById(R.id.hgj);
        ysbf = rootView.findViewById(R.id.ysbf);
        dcz = rootView.findViewById(R.id.dcz);
        yxgg_label = rootView.findViewById(R.id.yxgg_label);
        hbj_title = rootView.findViewById(R.id.hbj_title);
        dhd_title = rootView.findViewById(R.id.dhd_title);
        yj_title = rootView.findViewById(R.id.yj_title);
        xsj_title = rootView.findViewById(R.id.xsj_title);
        ms_title = rootView.findViewById(R.id.ms_title);
        dqr_title = rootView.findViewById(R.id.dqr_title);
        hgbl_title = rootView.findViewById(R.id.hgbl_title);
        zhjy_title = rootView.findViewById(R.id.zhjy_title);
        jiehuo_amount_title = rootView.findViewById(R.id.jiehuo_amount_title);
        gg_ratio_title = rootView.findViewById(R.id.gg_ratio_title);
        hgj_title = rootView.findViewById(R.id.hgj_title);
        ysbf_title = rootView.findViewById(R.id.ysbf_title);
        dcz_title = rootView.findViewById(R.id.dcz_title);
        llMasterStkInfo = rootView.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = rootView.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = rootView.findViewById(R.id.tv_master_stk_price);
        ImageView ivLiveIcon = rootView.findViewById(R.id.ivLiveIcon);
        // The icon is chosen only here, from the user's data level at view creation;
        // onMarketIconClicked checks the level again when it is tapped.
        if (STKUserInfoManager.isHkLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        // 行情层级点击事件
        ivLiveIcon.setOnClickListener(this);

        root_view = rootView.findViewById(R.id.root_view);
        bottom_divider = rootView.findViewById(R.id.bottom_divider);
    }

    @Override
    public void loadFailed(int code, String msg) {
        // On failure the base class is told the handicap changed, with -1, the current time and a
        // "--" placeholder; the presenter's code and message are not used.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    protected void onMarketIconClicked() {
        // Popup with two options, the HK market help page and the data-level page, shown with
        // stateView as its view.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big,
                v -> QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-339.html")));
        boolean isHkLive = STKUserInfoManager.isHkLive(activity);
        // Label and icon come from isHkLive at click time, so they match the page
        // openMarketLevelPage opens.
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label, isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big,
                v -> {
                    openMarketLevelPage(v);
                });
        builder.setView(stateView).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the view session that viewShow started in initData.
        presenter.viewHide(activity);
    }
    @Override
    public void refresh(boolean forceRefresh) {
        // Loads by the stock's asset id and type.
        presenter.loadHandicapData(activity, stockInfo.getAssetId(), forceRefresh, stockInfo.getStkType());
    }

    @Override
    public void updateHandicapView(WarrantBbcHandicapVO data) {
        // A StockChartEvent is posted on every full snapshot, before any view is updated.
        EventBusUtil.post(new StockChartEvent());
        updateQuoteViews(data);
        if(data.getLotSize() != -1){
            stkType = data.getLotSize();
        }
        if (!TextUtils.isEmpty(data.getMoneyType())) {
            stkCode = data.getMoneyType();
        }

        // The comparison treats "--" as the no-value result of format; only real numbers get a
        // percent sign, so 12.34 becomes "12.34%" while "--" stays bare.
        String hbj_str = NumberUtils.format(data.getHbj(), 2, true);
        if(!TextUtils.equals("--", hbj_str)) {
            hbj.setText(hbj_str + "%");
        } else {
            hbj.setText(hbj_str);
        }

        xsj.setText(NumberUtils.format(data.getXsj(), 2, true));

        // Same percent rule as hbj above.
        String yj_str = NumberUtils.format(data.getYjl(), 2, true);
        if(!TextUtils.equals("--", yj_str)) {
            yj.setText(yj_str + "%");
        }else {
            yj.setText(yj_str);
        }
        dhd.setText(NumberUtils.format(data.getDhd(), 2, true));
        zhjy.setText(JFUtils.formatStr(data.getLtd()));
        // Shows the raw lot size, including -1 when the response has none.
        ms.setText(String.valueOf(data.getLotSize()));
        // When dqr is empty the date view is left unchanged, so an earlier value stays on screen.
        if(!JFUtils.isEmpty(data.getDqr())){
            dqr.setText(DateTimeUtils.dateToString(data.getDqr(),"yyyy/MM/dd"));
        }
        yxgg.setText( JFUtils.formatStr(data.getYxgg()));
        hgbl.setText(NumberUtils.format(data.getHgbl(), 2, true));
        gg_ratio.setText(NumberUtils.format(data.getGgbl(), 2, true));
        // hgj uses three decimals; the other numeric fields use two.
        hgj.setText(NumberUtils.format(data.getHgj(), 3, true));
        // circulate_vol arrives as a string; it is parsed, then formatted with Chinese magnitude
        // units to two decimals.
        double value = JFUtils.parseDouble(data.getCirculate_vol());
        jiehuo_amount.setText(NumberUtils.formatToChinese(activity, value, 2, true));
        ysbf.setText(NumberUtils.format(data.getYsbf(), 2, true));
        dcz.setText( data.getDcz());
        // The master-stock row and price colours are updated last, after all fields are set.
        setMasterStkInfo(data);
        updatePriceColors(data);
    }

    @Override
    public void updatePushView(WarrantBbcHandicapVO data) {
        // A push refreshes only the quote views; the warrant fields keep the values of the last
        // full snapshot.
        updateQuoteViews(data);
        // Copies the pushed values into stockInfo so it reflects the latest push, including its
        // timestamp.
        stockInfo.setPrice(data.getPrice());
        stockInfo.setHightPrice(data.getHightPrice());
        stockInfo.setLowPrice(data.getLowPrice());
        stockInfo.setTotalAmount(data.getTotalAmount());
        stockInfo.setTotalVolume(data.getTotalVolume());
        stockInfo.setStkChange(data.getStkChange());
        stockInfo.setStkChgPct(data.getStkChgPct());
        stockInfo.setTs(data.getTs());
        setMasterStkInfo(data);
        updatePriceColors(data);
    }

    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(WarrantBbcHandicapVO result) {
        // A response without an underlying stock leaves the row untouched.
        if (result.getMasterStock() == null) {
            return;
        }
        // The 0 to 37dp height animation runs only on the transition from GONE, so later updates
        // do not animate again.
        if (llMasterStkInfo.getVisibility() == View.GONE) {
            llMasterStkInfo.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37.0F));
        }
        tvMasterStkName.setText(result.getMasterStock().getName());
        // Price, change and change percent are joined by two spaces each; for example "10.5",
        // "0.2" and "1.94" give "10.5  0.2  1.94".
        String price = result.getMasterStock().getPrice()+"  "+result.getMasterStock().getChange()+"  "+result.getMasterStock().getChangePct();
        tvMasterStkPrice.setText(price);
        // The colour follows the sign of the parsed change; updateTheme resets it to the title
        // colour until the next update.
        tvMasterStkPrice.setTextColor(MarketUtils.getColor2(activity,JFUtils.parseDouble(result.getMasterStock().getChange())));
        // The listener captures this response, so a click opens the master stock from the most
        // recent update.
        llMasterStkInfo.setOnClickListener(v -> openMasterStock(result,v));
    }

    private void openMasterStock(WarrantBbcHandicapVO result, View v) {
        StockDetailActivity.start(activity, result.getMasterStock().getAssetId(), result.getMasterStock().getName(), result.getMasterStock().getType());
    }

    private void openMarketLevelPage(View v) {
        //行情层级说明
        String url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1.html");
        // Uses the level-1 page by default and switches to the level-2 page for HK live users.
        if (STKUserInfoManager.isHkLive(activity)) {     //level2
            url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level2.html");
        }
        openWebViewWithUser(getActivity(), url);
    }

    @Override
    public void updateTheme() {
        // The base theme update runs first, before the colours below are read.
        super.updateTheme();
        yxgg_label.setTextColor(subColor);
        hbj_title.setTextColor(subColor);
        dhd_title.setTextColor(subColor);
        yj_title.setTextColor(subColor);
        xsj_title.setTextColor(subColor);
        ms_title.setTextColor(subColor);
        dqr_title.setTextColor(subColor);
        hgbl_title.setTextColor(subColor);
        zhjy_title.setTextColor(subColor);
        jiehuo_amount_title.setTextColor(subColor);
        gg_ratio_title.setTextColor(subColor);
        ysbf_title.setTextColor(subColor);
        dcz_title.setTextColor(subColor);
        hgj_title.setTextColor(subColor);

        yxgg.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        dhd.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        hgbl.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        jiehuo_amount.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        ysbf.setTextColor(titleColor);
        dcz.setTextColor(titleColor);
        hgj.setTextColor(titleColor);
        xsj.setTextColor(titleColor);
        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);
        ThemeManager tm = themeManager;
        int theme = UIUtils.getTheme(tm);
        // This local variable shadows the inherited titleColor from here on and is read from the
        // text_color_title attribute for the master-stock row.
        int titleColor = tm.getThemeColor(activity, R.attr.text_color_title, theme);
        tvMasterStkName.setTextColor(titleColor);
        // Replaces the change-based price colour set in setMasterStkInfo until the next data
        // update.
        tvMasterStkPrice.setTextColor(titleColor);
    }

}
