/*
 * Fills a quote-detail panel for one stock from WarrantBbcHandicapVO objects supplied by a
 * CBBCHandicapPresenter. initData creates the presenter, registers it with viewShow and starts a
 * first non-manual load, and onDestroyView unregisters it with viewHide. A full load reaches
 * updateHandicapView, which posts a chart event, writes every detail field and stores lot size and
 * money type in inherited fields. A push reaches updatePushView, which refreshes only the quote
 * area and copies the live price figures into the shared stockInfo. Both paths then update the
 * master stock row and the price colors, and updateTheme recolors every label and value.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.CBBCHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IWarrantHandicapView;
import com.valbetor.quolib.vo.WarrantBbcHandicapVO;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

public class CBBCHandicapFragment extends BaseStockHandicapFragment implements IWarrantHandicapView {

    private TextView hbj;
    private TextView dhd;
    private TextView yj;
    private TextView xsj;
    private TextView ms;
    private TextView dqr;
    private TextView hgbl;
    private TextView zhjy;
    private TextView price_in_out;
    private TextView hsj;
    private TextView hgj;
    private TextView jhsj;
    private TextView jiehuo_amount;
    private TextView gg_ratio;
    private TextView yxgg;

    private CBBCHandicapPresenter presenter;

    private TextView yxgg_label;
    private TextView hbj_title;
    private TextView dhd_title;
    private TextView yj_title;
    private TextView xsj_title;
    private TextView ms_title;
    private TextView dqr_title;
    private TextView hgbl_title;
    private TextView zhjy_title;
    private TextView price_in_out_title;
    private TextView hsj_title;
    private TextView hgj_title;
    private TextView jhsj_title;
    private TextView jiehuo_amount_title;
    private TextView gg_ratio_title;
    private View bottom_divider;

    private LinearLayout llMasterStkInfo;
    private TextView tvMasterStkName;
    private TextView tvMasterStkPrice;

    private View root_view;


    /**
     * The master stock comes from the vo captured when the click listener was set.
     * setMasterStkInfo replaces that listener on each update, so a click always opens the newest
     * vo.
     */
    private void openMasterStock(WarrantBbcHandicapVO vo, View view) {
        StockDetailActivity.start(activity, vo.getMasterStock().getAssetId(), vo.getMasterStock().getName(), vo.getMasterStock().getType());
    }


    /**
     * Opens the level-2 page when STKUserInfoManager.isHkLive reports true and the level-1 page
     * otherwise, using the inherited openWebViewWithUser.
     */
    private void openMarketLevelPage(View v) {
        String url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1.html");

        if (STKUserInfoManager.isHkLive(activity)) {
            url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level2.html");
        }
        openWebViewWithUser(getActivity(), url);
    }


    /**
     * Does nothing when the vo carries no master stock, so a row that is already shown keeps its
     * last values. The expand animation from 0 to 37 dp runs only on the first switch from GONE to
     * VISIBLE. The price line joins price, change and change percent with two spaces each, so
     * "1.20", "0.05" and "4.35%" give "1.20  0.05  4.35%". Its color comes from
     * MarketUtils.getColor2 applied to the parsed change.
     */
    @SuppressLint("SetTextI18n")
    private void setMasterStkInfo(WarrantBbcHandicapVO vo) {
        if (vo.getMasterStock() == null) {
            return;
        }

        if (llMasterStkInfo.getVisibility() == View.GONE) {
            llMasterStkInfo.setVisibility(View.VISIBLE);
            AnimationUtils.changeViewHeightAnimatorStart(llMasterStkInfo, 0, UIUtils.dip2px(37));
        }

        tvMasterStkName.setText(vo.getMasterStock().getName());
        tvMasterStkPrice.setText(vo.getMasterStock().getPrice() + "  " + vo.getMasterStock().getChange() + "  " + vo.getMasterStock().getChangePct());
        int color = MarketUtils.getColor2(activity, JFUtils.parseDouble(vo.getMasterStock().getChange()));
        tvMasterStkPrice.setTextColor(color);

        llMasterStkInfo.setOnClickListener(v -> openMasterStock(vo, v));
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_cbbc_handicap;
    }


    @Override
    protected void initData() {
        super.initData();
        presenter = new CBBCHandicapPresenter(activity, this, stockInfo);
        presenter.viewShow(activity);
        // Needs the presenter built just above; refresh(false) marks this first load as not
        // manual.
        refresh(false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        yxgg = view.findViewById(R.id.yxgg);
        hbj = view.findViewById(R.id.hbj);
        dhd = view.findViewById(R.id.dhd);
        yj = view.findViewById(R.id.yj);
        ms = view.findViewById(R.id.ms);
        dqr = view.findViewById(R.id.dqr);
        xsj = view.findViewById(R.id.xsj);
        hgbl = view.findViewById(R.id.hgbl);
        zhjy = view.findViewById(R.id.zhjy);
        price_in_out = view.findViewById(R.id.price_in_out);
        hsj = view.findViewById(R.id.hsj);
        jhsj = view.findViewById(R.id.jhsj);
        jiehuo_amount = view.findViewById(R.id.jiehuo_amount);
        gg_ratio = view.findViewById(R.id.gg_ratio);
        hgj = view.findViewById(R.id.hgj);

        yxgg_label = view.findViewById(R.id.yxgg_label);
        hbj_title = view.findViewById(R.id.hbj_title);
        dhd_title = view.findViewById(R.id.dhd_title);
        yj_title = view.findViewById(R.id.yj_title);
        xsj_title = view.findViewById(R.id.xsj_title);
        ms_title = view.findViewById(R.id.ms_title);
        dqr_title = view.findViewById(R.id.dqr_title);
        hgbl_title = view.findViewById(R.id.hgbl_title);
        zhjy_title = view.findViewById(R.id.zhjy_title);
        price_in_out_title = view.findViewById(R.id.price_in_out_title);
        hsj_title = view.findViewById(R.id.hsj_title);
        jhsj_title = view.findViewById(R.id.jhsj_title);
        jiehuo_amount_title = view.findViewById(R.id.jiehuo_amount_title);
        gg_ratio_title = view.findViewById(R.id.gg_ratio_title);
        hgj_title = view.findViewById(R.id.hgj_title);

        llMasterStkInfo = view.findViewById(R.id.ll_master_stk_info);
        tvMasterStkName = view.findViewById(R.id.tv_master_stk_name);
        tvMasterStkPrice = view.findViewById(R.id.tv_master_stk_price);

        // The icon reflects the user's live status at the moment the view is created, not later
        // changes.
        ImageView ivLiveIcon = view.findViewById(R.id.ivLiveIcon);
        if (STKUserInfoManager.isHkLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }

        // The fragment itself is the click listener, so it must implement View.OnClickListener.
        ivLiveIcon.setOnClickListener(this);

        root_view = view.findViewById(R.id.root_view);
        bottom_divider = view.findViewById(R.id.bottom_divider);

    }

    @Override
    public void loadFailed(int retCode, String msg) {
        // retCode and msg are ignored and every failure is reported the same way. The report is
        // stamped with the current time and uses "--", the same placeholder this class checks for
        // in formatted values.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    protected void onMarketIconClicked() {
        // The popup is shown against stateView. The second option's label and icon follow the same
        // isHkLive check that openMarketLevelPage repeats when the option is tapped.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, v -> QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-339.html")));
        boolean isHkLive = STKUserInfoManager.isHkLive(activity);
        builder.addOption(isHkLive ? R.string.quo_l2_label : R.string.quo_l1_label, isHkLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, this::openMarketLevelPage);
        builder.setView(stateView).show();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the viewShow call from initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean isManual) {
        // Always loads by the current stockInfo asset id and type, and passes isManual through
        // unchanged.
        presenter.loadHandicapData(activity, stockInfo.getAssetId(), isManual, stockInfo.getStkType());

    }

    @Override
    public void updateHandicapView(WarrantBbcHandicapVO vo) {
        // The chart event is posted before any field changes, and only on full loads;
        // updatePushView does not post it.
        EventBusUtil.post(new StockChartEvent());
        updateQuoteViews(vo);


        // -1 marks an absent lot size, so the inherited stkType keeps its previous value.
        // Likewise, an empty money type leaves stkCode unchanged.
        if (vo.getLotSize() != -1) {
            stkType = vo.getLotSize();
        }
        if (!TextUtils.isEmpty(vo.getMoneyType())) {
            stkCode = vo.getMoneyType();
        }

        // "%" is appended only when formatting produced a number, so "3.10" shows as "3.10%" while
        // the "--" placeholder stays bare. yj and jhsj below follow the same rule.
        String hbjStr = NumberUtils.format(vo.getHbj(), 2, true);
        if (TextUtils.equals("--", hbjStr)) {
            hbj.setText(hbjStr);
        } else {
            hbj.setText(hbjStr + "%");
        }


        xsj.setText(NumberUtils.format(vo.getXsj(), 2, true));

        String ylStr = NumberUtils.format(vo.getYjl(), 2, true);
        if (TextUtils.equals("--", ylStr)) {
            yj.setText(ylStr);
        } else {
            yj.setText(ylStr + "%");
        }

        dhd.setText(NumberUtils.format(vo.getDhd(), 2, true));
        zhjy.setText(JFUtils.formatStr(vo.getLtd()));
        ms.setText(String.valueOf(vo.getLotSize()));
        // With no date the field keeps its previous text; otherwise the date is shown as
        // year/month/day.
        if (!JFUtils.isEmpty(vo.getDqr())) {
            dqr.setText(DateTimeUtils.dateToString(vo.getDqr(), "yyyy/MM/dd"));
        }
        yxgg.setText(JFUtils.formatStr(vo.getYxgg()));
        hgbl.setText(NumberUtils.format(vo.getHgbl(), 2, true));
        if (JFUtils.isEmpty(vo.getPriceInOut())) {
            JFUtils.isEmpty("--");
        } else {
            // The raw string is shown as received, with only "%" added and no rounding.
            price_in_out.setText(vo.getPriceInOut() + "%");
        }
        gg_ratio.setText(NumberUtils.format(vo.getGgbl(), 2, true));
        //回收价
        hsj.setText(NumberUtils.format(vo.getHsj(), 3, true));
        // Like hsj, uses 3 decimals where the other numeric fields use 2.
        hgj.setText(NumberUtils.format(vo.getHgj(), 3, true));

        String jhsjStr = NumberUtils.format(vo.getJhsj(), 2, true);
        if (TextUtils.equals("--", jhsjStr)) {
            jhsj.setText(jhsjStr);
        } else {
            jhsj.setText(jhsjStr + "%");
        }

        // The circulating volume string is parsed to a double first, then passed to
        // formatToChinese with 2 decimals.
        jiehuo_amount.setText(NumberUtils.formatToChinese(activity, JFUtils.parseDouble(vo.getCirculate_vol()),2,true));


        setMasterStkInfo(vo);
        updatePriceColors(vo);
    }

    @Override
    public void updatePushView(WarrantBbcHandicapVO vo) {


        updateQuoteViews(vo);

        // Copies the live figures into stockInfo, which the fragment shares with its base class,
        // so later reads of stockInfo see the pushed values. A push does not touch the detail
        // fields written in updateHandicapView.
        stockInfo.setPrice(vo.getPrice());
        stockInfo.setHightPrice(vo.getHightPrice());
        stockInfo.setLowPrice(vo.getLowPrice());
        stockInfo.setTotalAmount(vo.getTotalAmount());
        stockInfo.setTotalVolume(vo.getTotalVolume());
        stockInfo.setStkChange(vo.getStkChange());
        stockInfo.setStkChgPct(vo.getStkChgPct());
        stockInfo.setTs(vo.getTs());
        setMasterStkInfo(vo);
        updatePriceColors(vo);

    }

    @Override
    public void updateTheme() {
        super.updateTheme();


        // Labels take the inherited subColor and values take titleColor. For a new row to follow
        // theme changes, both its field and its title must be listed here.
        yxgg_label.setTextColor(subColor);
        hbj_title.setTextColor(subColor);
        dhd_title.setTextColor(subColor);
        yj_title.setTextColor(subColor);
        xsj_title.setTextColor(subColor);
        ms_title.setTextColor(subColor);
        dqr_title.setTextColor(subColor);
        hgbl_title.setTextColor(subColor);
        zhjy_title.setTextColor(subColor);
        price_in_out_title.setTextColor(subColor);
        hsj_title.setTextColor(subColor);
        jhsj_title.setTextColor(subColor);
        jiehuo_amount_title.setTextColor(subColor);
        gg_ratio_title.setTextColor(subColor);
        hgj_title.setTextColor(subColor);


        yxgg.setTextColor(titleColor);
        hbj.setTextColor(titleColor);
        dhd.setTextColor(titleColor);
        yj.setTextColor(titleColor);
        ms.setTextColor(titleColor);
        dqr.setTextColor(titleColor);
        hgbl.setTextColor(titleColor);
        zhjy.setTextColor(titleColor);
        price_in_out.setTextColor(titleColor);
        hsj.setTextColor(titleColor);
        jhsj.setTextColor(titleColor);
        jiehuo_amount.setTextColor(titleColor);
        gg_ratio.setTextColor(titleColor);
        xsj.setTextColor(titleColor);
        hgj.setTextColor(titleColor);

        root_view.setBackgroundColor(foregroundColor);
        bottom_divider.setBackgroundColor(bgColor);

        // tvMasterStkPrice is reset to the title color here, so its change-based color from
        // setMasterStkInfo returns only on the next data update.
        int boldTitleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));

        tvMasterStkName.setTextColor(boldTitleColor);
        tvMasterStkPrice.setTextColor(boldTitleColor);

    }
}
