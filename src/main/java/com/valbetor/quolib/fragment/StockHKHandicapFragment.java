/*
 * Fills a stock detail panel with quote statistics such as turnover rate, market values, share
 * counts, P/E, 52-week and all-time highs and lows, plus an optional ADR strip and a linked
 * A-share row. initView binds the views, and initData then creates the StockHKHandicapPresenter,
 * registers it with viewShow and requests the first load. Stock data comes back through
 * updateHandicapView, either as a full load (isPush false) or a push (isPush true). Only full
 * loads touch the ADR strip, the AH flag, share counts and the chart event. The market icon opens
 * a popup of help, level and risk options, and onDestroyView calls viewHide to pair with viewShow.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHKHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

/**
 * Acts as both handicap view interfaces for the presenter, which receives this instance twice in
 * initData.
 */
public class StockHKHandicapFragment extends BaseStockHandicapFragment implements IStockHandicapView, IStockHKHandicapView {
    private TextView tvTurnoverRate, tvMarketValue, tv_circulation_value, tvAmplitude, total_stock, circulation_stock, tv_committee;
    private TextView tv_pe, tv_ms, high_52_week, low_52_week, high_his, low_history, average_price;
    private TextView tv_proportion, change_rate, market_value, circulation_value_text, amplitude_text;
    private TextView total_stock_text, circulation_stock_text, stock_committee, pe_ratio, count_proportion, each_hand, high_52_week_title,
            low_52_week_title, hight_his_label, low_history_title, average_price_title, tvAdrInfoTitle,
            tvAdrPrice, tvAdrChange, tvAdrStkName, tvAdrStkPrice;
    private TextView tvAdrChangeToTitle;
    private ImageView high_risk_icon;
    private View market_hk_a_icon, line0, hk_a_line, lineAdr, lineAdr1, bottom_margin_view, hk_sk_sz_handicap_view;
    private TextView hk_a_handicap_title, hk_a_handicap_value, yi_jia_label;
    private StockHKHandicapPresenter presenter;
    private View rootView;
    /**
     * Caches the risk text from the last showRiskDialog call, so later risk clicks reuse it
     * instead of asking the presenter again.
     */
    private String riskText = "";
    /**
     * Set only from full loads, and decides whether the market popup offers the A-share option and
     * whether market_hk_a_icon is made visible.
     */
    private boolean isAhStock;
    private LinearLayout llAdrInfo, llAdrStkInfo;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_stock_hk_handicap;
    }


    @Override
    protected void initView(View root) {
        super.initView(root);
        rootView = root;
        tvTurnoverRate = root.findViewById(R.id.tvTurnoverRate);
        tvMarketValue = root.findViewById(R.id.tvMarketValue);
        tv_circulation_value = root.findViewById(R.id.tv_circulation_value);
        tvAmplitude = root.findViewById(R.id.tvAmplitude);
        total_stock = root.findViewById(R.id.total_stock);
        circulation_stock = root.findViewById(R.id.circulation_stock);
        tv_committee = root.findViewById(R.id.tv_committee);
        tv_pe = root.findViewById(R.id.tv_pe);
        tv_proportion = root.findViewById(R.id.tv_proportion);
        tv_ms = root.findViewById(R.id.tv_ms);
        high_52_week = root.findViewById(R.id.high_52_week);
        low_52_week = root.findViewById(R.id.low_52_week);
        high_his = root.findViewById(R.id.high_his);
        low_history = root.findViewById(R.id.low_history);
        average_price = root.findViewById(R.id.average_price);

        change_rate = root.findViewById(R.id.change_rate);
        market_value = root.findViewById(R.id.market_value);
        circulation_value_text = root.findViewById(R.id.circulation_value_text);
        amplitude_text = root.findViewById(R.id.amplitude_text);

        total_stock_text = root.findViewById(R.id.total_stock_text);
        circulation_stock_text = root.findViewById(R.id.circulation_stock_text);
        stock_committee = root.findViewById(R.id.stock_committee);
        pe_ratio = root.findViewById(R.id.pe_ratio);
        count_proportion = root.findViewById(R.id.count_proportion);
        each_hand = root.findViewById(R.id.each_hand);

        high_52_week_title = root.findViewById(R.id.high_52_week_title);
        low_52_week_title = root.findViewById(R.id.low_52_week_title);
        hight_his_label = root.findViewById(R.id.hight_his_label);
        low_history_title = root.findViewById(R.id.low_history_title);
        average_price_title = root.findViewById(R.id.average_price_title);

        high_risk_icon = root.findViewById(R.id.high_risk_icon);
        // The high-risk icon and the A-share icon both open the same market popup as
        // onMarketIconClicked.
        high_risk_icon.setOnClickListener((v) -> onHighRiskIconClick(v));
        market_hk_a_icon = root.findViewById(R.id.market_hk_a_icon);
        market_hk_a_icon.setVisibility(View.GONE);
        market_hk_a_icon.setOnClickListener((v) -> onMarketHkAIconClick(v));
        hk_sk_sz_handicap_view = root.findViewById(R.id.hk_sk_sz_handicap_view);
        hk_sk_sz_handicap_view.setOnClickListener(this);
        hk_sk_sz_handicap_view.setVisibility(View.GONE);
        hk_a_line = root.findViewById(R.id.hk_a_line);
        hk_a_line.setVisibility(View.GONE);
        hk_a_handicap_value = root.findViewById(R.id.hk_a_handicap_value);
        yi_jia_label = root.findViewById(R.id.yi_jia_label);
        ImageView ivLiveIcon = root.findViewById(R.id.ivLiveIcon);
        // The level icon is chosen once here from the user's live-quote status, so it does not
        // follow a later status change until the view is rebuilt.
        if (STKUserInfoManager.isHkLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);

        llAdrInfo = root.findViewById(R.id.ll_adr_info);
        tvAdrInfoTitle = root.findViewById(R.id.tv_adr_info_title);
        tvAdrPrice = root.findViewById(R.id.tv_adr_price);
        tvAdrChangeToTitle = root.findViewById(R.id.tv_adr_change_to_title);
        tvAdrChange = root.findViewById(R.id.tv_adr_change);
        lineAdr1 = root.findViewById(R.id.line_adr_1);
        lineAdr = root.findViewById(R.id.line_adr);

        llAdrStkInfo = root.findViewById(R.id.ll_adr_stk_info);
        tvAdrStkName = root.findViewById(R.id.tv_adr_stk_name);
        tvAdrStkPrice = root.findViewById(R.id.tv_adr_stk_price);


        hk_a_handicap_title = root.findViewById(R.id.hk_a_handicap_title);
        hk_a_handicap_title.setText(R.string.quo_hk_sh_sz_a_label);
        hk_sk_sz_handicap_view = root.findViewById(R.id.hk_sk_sz_handicap_view);
        // This lambda is the listener left in place, so a tap on the linked A-share row opens the
        // detail page for the hkszsh string.
        hk_sk_sz_handicap_view.setOnClickListener((v) -> onHkSzShClick(v));
        hk_sk_sz_handicap_view.setVisibility(View.GONE);
        yi_jia_label = root.findViewById(R.id.yi_jia_label);
        hk_a_handicap_value = root.findViewById(R.id.hk_a_handicap_value);
        line0 = root.findViewById(R.id.line0);
        bottom_margin_view = root.findViewById(R.id.bottom_margin_view);
    }


    @Override
    protected void initData() {
        super.initData();

        // The presenter must exist before refresh runs, because refresh calls it directly; calling
        // refresh before initData would fail on a null presenter.
        presenter = new StockHKHandicapPresenter(activity, this, this, stockInfo);
        presenter.viewShow(activity);
        // The first load passes false, so the presenter is not asked to update the stock info it
        // already holds.
        refresh(false);
    }


    @Override
    public void refresh(boolean needUpdateStockInfo) {
        // Asset id and stock type are read from the current stockInfo, which updateHandicapView
        // replaces on every update.
        presenter.loadHandicapData(activity, stockInfo.getAssetId(), needUpdateStockInfo, stockInfo.getStkType());
    }

    @Override
    public void showRiskDialog(String riskText) {
        // Stored before the dialog is built, so onRiskTextClick can show it again without another
        // request.
        this.riskText = riskText;
        CenterPopDialog dialog = new CenterPopDialog(activity, getString(R.string.quo_high_risk_pop_title),
                riskText, 1,
                getString(R.string.quo_know_label), "", false, false) {

            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {

            }
        };
        dialog.show();
    }

    @Override
    public void loadFailed(int ercode, String errMsg) {
        // On a load error the inherited change notifier gets -1, the current time and "--" as
        // placeholders.
        this.notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    public void loadRiskFailed(int errcode, String msg) {
        ToastUtil.showToast(activity, msg);
    }

    @Override
    protected void onMarketIconClicked() {
        // Two options are always present, market help and quote level; the A-share and risk
        // options depend on isAhStock and the riskStks flag.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big,
                (v)->QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/helpCenter1/help.html#detail-339.html")));
        // isAhStock comes from the last full load, so this option is missing until the first
        // non-push update arrives.
        if (isAhStock) {
            builder.addOption(R.string.quo_hk_a_label, R.drawable.ic_market_hk_a_big, (v) -> openCostHoldsWebView(v));
        }
        boolean isHKLive = STKUserInfoManager.isHkLive(activity);
        builder.addOption(isHKLive ? R.string.quo_l2_label : R.string.quo_l1_label,
                isHKLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big,
                (v) -> showMarketLevelPage(isHKLive, v));
        // Only the exact string "1" adds the risk option; null or any other value leaves it out.
        if ("1".equals(stockInfo.getRiskStks())) {
            builder.addOption(R.string.quo_high_risk_pop_title, R.drawable.ic_high_risk_big, (v) -> onRiskTextClick(v));
        }
        // The popup is built and shown anchored on the inherited stateView.
        builder.setView(stateView).show();

    }

    private void showMarketLevelPage(boolean isHKLive, View view) {
        String l1Url = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1.html");
        // Live users get the level-2 page and everyone else the level-1 page, and both open with
        // user context through openWebViewWithUser.
        String url = isHKLive ? ComAPIConfig.getH5Url("/webstatic/marketLevel/level2.html") : l1Url;
        openWebViewWithUser(getActivity(), url);
    }

    private void onRiskTextClick(View v) {
        // The first click with no cached text asks the presenter; a failure there is shown as a
        // toast by loadRiskFailed.
        if (!TextUtils.isEmpty(riskText)) {
            showRiskDialog(riskText);
        } else {
            presenter.loadRiskText(activity);
        }
    }

    private void onHighRiskIconClick(View v) {
        onMarketIconClicked();
    }

    private void onMarketHkAIconClick(View v) {
        onMarketIconClicked();
    }

    private void onHkSzShClick(View v) {
       // Passes the whole hkszsh string through, so the detail page depends on how
       // openStockDetailFromString parses it.
       openStockDetailFromString(stockInfo.getHkszsh());
    }


    @Override
    public void updateHandicapView(JFStockVo stock, boolean isPush) {
        // Replaces stockInfo, so later calls such as refresh and setHKAView work on this newest
        // object.
        this.stockInfo = stock;
        updateQuoteViews(stock);
        // ADR parsing can throw on malformed fields; the catch keeps the rest of this update
        // running.
        if (!isPush && !JFUtils.isEmpty(stock.getAdrDatas())) {
            try {
                setAdrViewshow(stock);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!isPush) {
            // Pushes never change the AH flag, so it keeps the value from the most recent full
            // load.
            isAhStock = stock.isAHStock();
        }

        // A lot size of -1 leaves the inherited stkType unchanged; otherwise stkType receives the
        // lot size, which tv_ms later shows when positive.
        if(stock.getLotSize() != -1){
            stkType = stock.getLotSize();
        }

        // An empty money type keeps the previous stkCode.
        if (!JFUtils.isEmpty(stock.getMoneyType())) {
            stkCode = stock.getMoneyType();
        }

        int stockType = stockInfo.getStkType();
        // Posts a chart event on every full load; the status and half-day flag are set only when
        // the status is 11 or 12, so in other states the event carries neither.
        if (!isPush) {
            StockChartEvent stockChartEvent = new StockChartEvent();
            if (isAnPanState(stock.getStatus())) {
                stockChartEvent.setStockStatue(stock.getStatus());
                stockChartEvent.setIsHalfDay(stock.isHalfDay());
            }
            EventBusUtil.post(stockChartEvent);
        }

        // A value of -1 leaves the previous text in place. For example, 0.0123 becomes 1.23 before
        // formatting, and "%" is added unless the formatter returned "--".
        if (stock.getTurnoverRate() != -1) {
            String value = MarketUtils.formatUnNormalData(String.valueOf(stock.getTurnoverRate() * 100), stockType);
            if("--".equals(value)){
                tvTurnoverRate.setText(value);
            }else {
                tvTurnoverRate.setText(value + "%");
            }
        }

        // Market value is formatted first for unusual data, then turned into a two-decimal
        // Chinese-unit string; -1 skips the update.
        if (stock.getMktV() != -1) {
            String mktValue = MarketUtils.formatUnNormalData(String.valueOf(stock.getMktV()), stockType);
            String value = NumberUtils.formatToChinese(activity, mktValue, 2, true);
            tvMarketValue.setText(value);
        }
        // The circulation value follows the same -1 check as the market value above.
        if (stock.getfMktV() != -1) {
            String fmktValue = MarketUtils.formatUnNormalData(String.valueOf(stock.getfMktV()), stockType);
            String fvalue = NumberUtils.formatToChinese(activity, fmktValue, 2, true);
            tv_circulation_value.setText(fvalue);
        }


        // Share counts change only on full loads, since pushes skip them; unparsable strings go
        // through JFUtils.parseDouble before formatting.
        if (!isPush)
            total_stock.setText(MarketUtils.formatVol(activity, JFUtils.parseDouble(stock.getTotalStks())));

        if (!isPush)
            circulation_stock.setText(MarketUtils.formatVol(activity, JFUtils.parseDouble(stock.getFlshrStks())));


        if (stock.getPe() != -1) {
            String value = MarketUtils.formatUnNormalData(String.valueOf(stock.getPe()), stockType);
            tv_pe.setText(value);
        }
        if (!JFUtils.isEmpty(stock.getAmplitude())) {
            try {
                tvAmplitude.setText(NumberUtils.formatDouble(JFUtils.parseDouble(stock.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the status is 11 or 12, the day's high and low fill the 52-week and historical
        // fields in place of the stored extremes; otherwise empty stored values leave the fields
        // unchanged.
        if (isAnPanState(stock.getStatus())) {
            high_52_week.setText(MarketUtils.formatUnNormalData(stock.getHightPrice(), stockType));
        } else if (!JFUtils.isEmpty(stock.getWeek52high())) {
            high_52_week.setText(MarketUtils.formatUnNormalData(stock.getWeek52high(), stockType));
        }

        if (isAnPanState(stock.getStatus())) {
            low_52_week.setText(MarketUtils.formatUnNormalData(stock.getLowPrice(), stockType));
        } else if (!JFUtils.isEmpty(stock.getWeek52low())) {
            low_52_week.setText(MarketUtils.formatUnNormalData(stock.getWeek52low(), stockType));
        }

        // A literal "--" is shown as is; any other value is a fraction scaled by 100, so 0.256
        // shows as 25.60% if two decimals are kept.
        if (!JFUtils.isEmpty(stock.getCommittee())) {
            if (TextUtils.equals("--", stock.getCommittee())) {
                tv_committee.setText("--");
            } else {
                double committee = JFUtils.parseDouble(stock.getCommittee());
                tv_committee.setText(NumberUtils.format(committee * 100, 2, true) + "%");
            }
        }
        // Runs after the committee value is set, so users without live quotes always see "--"
        // whatever the data holds; reordering these blocks would change that.
        if (!STKUserInfoManager.isHkLive(activity)) {
            tv_committee.setText("--");
        }

        if (!JFUtils.isEmpty(stock.getVolrate())) {
            tv_proportion.setText(MarketUtils.formatUnNormalData(stock.getVolrate(), stockType));
        }

        // Zero or negative stkType leaves tv_ms unchanged.
        if (stkType > 0) {
            tv_ms.setText(String.valueOf(stkType));
        }
        if (!TextUtils.isEmpty(stock.getAvgprice())) {
            average_price.setText(MarketUtils.formatUnNormalData(stock.getAvgprice(), stockType));
        }

        if (isAnPanState(stock.getStatus())) {
            high_his.setText(MarketUtils.formatUnNormalData(stock.getHightPrice(), stockType));
        } else if (!TextUtils.isEmpty(stock.getHishigh())) {
            high_his.setText(MarketUtils.formatUnNormalData(stock.getHishigh(), stockType));
        }

        if (isAnPanState(stock.getStatus())) {
            low_history.setText(MarketUtils.formatUnNormalData(stock.getLowPrice(), stockType));
        } else if (!TextUtils.isEmpty(stock.getHislow())) {
            low_history.setText(MarketUtils.formatUnNormalData(stock.getHislow(), stockType));
        }

        // Runs last so the linked-row text and price colors use the stockInfo assigned at the top
        // of this method.
        setHKAView();
        updatePriceColors(stockInfo);

    }

    private boolean isAnPanState(int status) {
        // Status codes 11 and 12 switch the chart event and the high/low fields to their alternate
        // sources.
        return status == 11 || status == 12;
    }

    private void setAdrViewshow(JFStockVo stock) throws Exception {
        // adrDatas is a '|'-separated record
        String[] split = stock.getAdrDatas().split("\\|");
        // At least nine fields are required; a shorter record leaves the ADR strip hidden and its
        // listeners unset.
        if (split.length < 9) return;
        tvAdrInfoTitle.setText(R.string.quo_adr_stk_detail_title);
        // Both ADR texts are colored by the sign of field 2, the percent change.
        MarketUtils.setChgPctColorText(activity, tvAdrPrice, JFUtils.parseDouble(split[2]));


        MarketUtils.setChgPctColorText(activity, tvAdrChange, JFUtils.parseDouble(split[2]));

        tvAdrPrice.setText(NumberUtils.format(split[0], 3, false));
        // Field 1 is the change and field 2 is the percent in percent units, divided by 100 before
        // formatPercent; each gets "+" only when it is strictly positive, so zero shows with no
        // sign.
        tvAdrChange.setText(getString(R.string.quo_adr_price_change_text,
                ((JFUtils.parseDouble(split[1]) > 0) ? "+" : "") + NumberUtils.format(split[1], 3, false),
                (!(JFUtils.parseDouble(split[2]) > 0) ? "" : "+") + NumberUtils.formatPercent(JFUtils.parseDouble(split[2]) / 100, 2, false)
                ));
        llAdrInfo.setVisibility(View.VISIBLE);
        // The strip grows in height from 0 to 47dp on every full load that carries ADR data.
        AnimationUtils.changeViewHeightAnimatorStart(llAdrInfo, 0, UIUtils.dip2px(47.0F));
        // The title opens a detail dialog that needs a tenth field, while a tap on the strip opens
        // the ADR stock page from fields 3, 4 and 5.
        tvAdrInfoTitle.setOnClickListener((v) -> showAdrDetailDialog(split, v));
        llAdrInfo.setOnClickListener((v) -> openAdrStockDetail(split, v));

    }

    private void setHKAView() {
        // Nothing in this class hides the icon again after it is shown, so it stays visible even
        // if a later full load clears the AH flag.
        if (isAhStock) {
            market_hk_a_icon.setVisibility(View.VISIBLE);
        }
           String hkszsh = stockInfo.getHkszsh();
        if (JFUtils.isEmpty(hkszsh)) {
            hk_sk_sz_handicap_view.setVisibility(View.GONE);
            hk_a_line.setVisibility(View.GONE);
            return;
        } else {
            // The height animation runs only when the row goes from hidden to visible, so repeated
            // pushes do not replay it.
            if (hk_sk_sz_handicap_view.getVisibility() != View.VISIBLE) {
                hk_sk_sz_handicap_view.setVisibility(View.VISIBLE);
                AnimationUtils.changeViewHeightAnimatorStart(hk_sk_sz_handicap_view, 0, UIUtils.dip2px(activity, 45.0F));
                hk_a_line.setVisibility(View.VISIBLE);
            }
            try {
                // Fields 1 to 4 are read, so a string with fewer than five pipe-separated parts
                // throws and lands in the catch, which hides the row.
                String[] split = hkszsh.split("\\|");
                String result = MarketUtils.formatUnNormalData(split[1], stockInfo.getStkType()) + "  ";

                double changePrice = JFUtils.parseDouble(split[2]);
                // A positive change gets an explicit "+", while negative values keep the sign the
                // formatter gives them.
                if (changePrice > 0) {

                    result += "+" +MarketUtils.format(changePrice,stockInfo.getStkType())+ "  ";
                } else {
                    result += MarketUtils.format(changePrice,stockInfo.getStkType())  + "  ";
                }

                // Field 3 is a fraction; 0.019 becomes 1.9 and shows as "+1.90%" if two decimals
                // are kept.
                double percentNum = JFUtils.parseDouble(split[3]);
                if (percentNum > 0) {
                    result += "+" + NumberUtils.format(percentNum * 100, 2, true) + "%";
                } else {
                    result += NumberUtils.format(percentNum * 100, 2, true) + "%";
                }
                // The row color follows the sign of the price change, not the percent.
                int color = MarketUtils.getColor2(activity, changePrice);
                hk_a_handicap_value.setTextColor(color);
                hk_a_handicap_value.setText(result);

                // Field 4 is a fraction scaled by 100 and signed the same way, shown through a
                // format string.
                double yiJiaPs = JFUtils.parseDouble(split[4]);
                if (yiJiaPs > 0) {
                    yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia,
                            "+" + NumberUtils.format(yiJiaPs * 100, 2, true) + "%"));
                } else if (yiJiaPs < 0) {
                    yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia,
                            NumberUtils.format(yiJiaPs * 100, 2, true) + "%"));
                } else {
                    // An exactly zero value bypasses the format string and shows a bare "0".
                    yi_jia_label.setText("0");
                }
            } catch (Exception e) {
                // Any parse or index failure hides the row and its divider without reporting an
                // error.
                hk_sk_sz_handicap_view.setVisibility(View.GONE);
                hk_a_line.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showStockAnalysisGuide() {
        //nothing
    }

    private void showAdrDetailDialog(String[] split, View v) {
        // Field 9 exists only when the record has more than nine parts; otherwise the title tap
        // does nothing.
        if (split.length <= 9) return;
        DialogManager.showOneMsgDialog(activity, false,
                getString(R.string.quo_adr_stk_detail_title),
                getString(R.string.quo_adr_stk_detail_info, "USD", split[9], "HKD"));
    }

    private void openAdrStockDetail(String[] split, View v) {
        // Field 4 is parsed as an int, while fields 3 and 5 go to the detail page as strings.
        StockDetailActivity.start(activity, split[3], split[5], JFUtils.parseInt(split[4]));
    }

    private void openCostHoldsWebView(View v) {
        // The current asset id is appended as the stockCode query parameter.
        String url = ComAPIConfig.getH5Url("/webstatic/costHolds/costSearch.html") + "?stockCode=" + stockInfo.getAssetId();
        QuoUtils.openWebView(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the presenter to match the viewShow call made in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Label views take the inherited subColor and value views take titleColor, both set by the
        // base updateTheme called above.
        change_rate.setTextColor(subColor);
        market_value.setTextColor(subColor);
        circulation_value_text.setTextColor(subColor);
        amplitude_text.setTextColor(subColor);
        total_stock_text.setTextColor(subColor);
        circulation_stock_text.setTextColor(subColor);
        stock_committee.setTextColor(subColor);
        pe_ratio.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        each_hand.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
        hight_his_label.setTextColor(subColor);
        low_history_title.setTextColor(subColor);
        average_price_title.setTextColor(subColor);

        // This block also resets the linked-row value to titleColor, overwriting the up/down color
        // until the next setHKAView call applies it again.
        tvTurnoverRate.setTextColor(titleColor);
        tvMarketValue.setTextColor(titleColor);
        tv_circulation_value.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        total_stock.setTextColor(titleColor);
        circulation_stock.setTextColor(titleColor);
        tv_committee.setTextColor(titleColor);
        tv_pe.setTextColor(titleColor);
        tv_ms.setTextColor(titleColor);
        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);
        high_his.setTextColor(titleColor);
        low_history.setTextColor(titleColor);
        average_price.setTextColor(titleColor);
        yi_jia_label.setTextColor(titleColor);
        hk_a_handicap_value.setTextColor(titleColor);
        hk_a_handicap_title.setTextColor(titleColor);
        tv_proportion.setTextColor(titleColor);


        rootView.setBackgroundColor(foregroundColor);
        line0.setBackgroundColor(lineColor);
        hk_a_line.setBackgroundColor(lineColor);
        bottom_margin_view.setBackgroundColor(bgColor);


        // The ADR views read their colors straight from theme attributes instead of the inherited
        // color fields.
        int colorTextTitle = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int colorDivider = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        llAdrInfo.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        tvAdrInfoTitle.setTextColor(colorTextTitle);
        tvAdrPrice.setTextColor(colorTextTitle);
        tvAdrChangeToTitle.setTextColor(colorTextTitle);
        tvAdrChange.setTextColor(colorTextTitle);
        lineAdr1.setBackgroundColor(colorDivider);
        lineAdr.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        tvAdrStkName.setTextColor(colorTextTitle);
        tvAdrStkPrice.setTextColor(colorTextTitle);
    }
}
