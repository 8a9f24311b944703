/*
 * Shows the quote panel for one stock: turnover rate, market value, pe, pb, amplitude, committee,
 * volume ratio and the hkszsh strip. initView looks up the views and hides the strip and its
 * market icon. initData creates a StockHandicapPresenter with this fragment as its view and
 * requests data; results arrive in updateHandicapView, which replaces stockInfo, fills the fields
 * and calls setHKAView last. The isEdge flag marks partial updates that leave some fields and
 * flags as they were. onDestroyView tells the presenter the view is gone.
 */
package com.valbetor.quolib.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;

public class StockAHandicapFragment extends BaseStockHandicapFragment implements IStockHandicapView {

    private TextView hk_a_handicap_value;
    private TextView yi_jia_label;
    private View bottom_margin_view;

    private TextView tvTurnoverRate;
    private TextView tvMarketValue;
    private TextView tvAmplitude;
    private TextView tvCommittee;
    private TextView tv_pe;
    private TextView tvProportion;
    private TextView tv_ms;
    private TextView tvStkProfit;
    private TextView tv_circulation_value;
    private TextView net_asset;
    private TextView tv_pb;
    private TextView average_price;

    private TextView a_handicap_hsl;


    private View root_view;

    private TextView market_value;
    private TextView amplitude_lab;
    private TextView committee_lab;
    private TextView pe_lab;
    private TextView proportion_lab;

    private TextView a_hand_lab;
    private TextView profit_value_lab;
    private TextView circulation_value_lab;
    private TextView net_asset_lab;

    private TextView shijinnv_lab;
    private TextView average_price_lab;

    /**
     * Created in initData, and both refresh and onDestroyView use it, so neither may run before
     * initData.
     */
    private StockHandicapPresenter presenter;
    /**
     * Set only by non-edge updates. It decides whether the popup offers the cost-holds option and
     * whether setHKAView shows the market icon.
     */
    private boolean isAhStock;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_stock_a_handicap;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new StockHandicapPresenter(activity, this, stockInfo);
        presenter.viewShow(activity);
        // This is a non-edge load, so the first update also records isAhStock, posts the chart
        // event and fills in the lot size.
        refresh(false);
    }
    private View market_hk_a_icon;
    private View hk_sk_sz_handicap_view;
    @Override
    protected void initView(View view) {
        super.initView(view);

        tvTurnoverRate = view.findViewById(R.id.tvTurnoverRate);
        tvMarketValue = view.findViewById(R.id.tvMarketValue);
        tvAmplitude = view.findViewById(R.id.tvAmplitude);
        tvCommittee = view.findViewById(R.id.tvCommittee);
        tv_pe = view.findViewById(R.id.tv_pe);
        tvProportion = view.findViewById(R.id.tvProportion);
        tv_ms = view.findViewById(R.id.tv_ms);
        tvStkProfit = view.findViewById(R.id.tvStkProfit);
        tv_circulation_value = view.findViewById(R.id.tv_circulation_value);

        net_asset = view.findViewById(R.id.net_asset);
        tv_pb = view.findViewById(R.id.tv_pb);
        average_price = view.findViewById(R.id.average_price);
        a_handicap_hsl = view.findViewById(R.id.a_handicap_hsl);

        market_value = view.findViewById(R.id.market_value);
        amplitude_lab = view.findViewById(R.id.amplitude_lab);
        committee_lab = view.findViewById(R.id.committee_lab);
        pe_lab = view.findViewById(R.id.pe_lab);
        proportion_lab = view.findViewById(R.id.proportion_lab);

        a_hand_lab = view.findViewById(R.id.a_hand_lab);
        profit_value_lab = view.findViewById(R.id.profit_value_lab);
        circulation_value_lab = view.findViewById(R.id.circulation_value_lab);
        net_asset_lab = view.findViewById(R.id.net_asset_lab);

        shijinnv_lab = view.findViewById(R.id.shijinnv_lab);
        average_price_lab = view.findViewById(R.id.average_price_lab);

        TextView hk_a_handicap_title = view.findViewById(R.id.hk_a_handicap_title);
        hk_a_handicap_title.setText(R.string.quo_hk_sh_sz_h_label);

        hk_sk_sz_handicap_view = view.findViewById(R.id.hk_sk_sz_handicap_view);
        hk_sk_sz_handicap_view.setOnClickListener(view1 -> onHkSzshClicked(view1));
        // Stays hidden until setHKAView finds a non-empty hkszsh value.
        hk_sk_sz_handicap_view.setVisibility(View.GONE);

        yi_jia_label = view.findViewById(R.id.yi_jia_label);
        hk_a_handicap_value = view.findViewById(R.id.hk_a_handicap_value);

        view.findViewById(R.id.ivLiveIcon).setOnClickListener(this);

        market_hk_a_icon = view.findViewById(R.id.market_hk_a_icon);
        // setHKAView shows this icon when isAhStock is true, and nothing in this class hides it
        // again.
        market_hk_a_icon.setVisibility(View.GONE);
        market_hk_a_icon.setOnClickListener(view1 -> onMarketLevelClicked(view1));

        root_view = view.findViewById(R.id.root_view);
        bottom_margin_view = view.findViewById(R.id.bottom_margin_view);
    }

    private void onMarketLevelClicked(View view) {
        onMarketIconClicked();
    }

    private void onHkSzshClicked(View view) {
        // Passes the whole pipe-separated hkszsh string to the base class.
        openStockDetailFromString(stockInfo.getHkszsh());
    }

    @Override
    public void loadFailed(int code, String msg) {
        // The code and msg received are not shown; notifyHandicapChange gets -1, the current time
        // and "--" instead.
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    @Override
    protected void onMarketIconClicked() {
        StockPopupDialog.Builder optionsHelper = new StockPopupDialog.Builder(getActivity());
        optionsHelper.addOption(R.string.quo_market_a_label,
                R.drawable.ic_market_a_big, view -> {
                    QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/marketLevel/introduction_cn.html"));
                });

        if (isAhStock) {
            int tittle = R.string.quo_hgt_label;
            int iconId = R.drawable.ic_market_hk_a_big;
            // The icon stays the same; only the title changes, to quo_sgt_label, for stocks that
            // MarketUtils does not report as SH.
            if (!MarketUtils.isStockSH(stockInfo.getStkType())) {
                tittle = R.string.quo_sgt_label;
            }
            optionsHelper.addOption(tittle, iconId, view -> openCostHoldsPage(view));
        }

        optionsHelper.addOption(R.string.quo_l1_label,
                R.drawable.ic_l1_big, view -> {
                    QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/marketLevel/level1_cn.html"));
                });

        optionsHelper.setView(stateView).show();
    }

    private void openCostHoldsPage(View view) {
        String url = ComAPIConfig.getH5Url("/webstatic/costHolds/costSearch.html") + "?stockCode=" + stockInfo.getAssetId();
        QuoUtils.openWebView(url);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean isEdge) {
        // Uses the asset id and type of the current stockInfo. Each update replaces stockInfo, so
        // later refreshes use the latest values.
        presenter.loadHandicapData(activity, stockInfo.getAssetId(), isEdge, stockInfo.getStkType());
    }

    @Override
    public void updateHandicapView(JFStockVo stockVo, boolean isEdge) {
        // Replaced first because stkType below and setHKAView both read this new object.
        this.stockInfo = stockVo;
        updateQuoteViews(stockVo);
        if (!isEdge) {
            // Edge updates keep the previous isAhStock, and further down they also skip the chart
            // event and the lot size.
            isAhStock = stockVo.isAHStock();
        }
        if (!TextUtils.isEmpty(stockVo.getMoneyType())) {
            // An empty money type leaves stkCode at its previous value.
            stkCode = stockVo.getMoneyType();
        }
        int stkType = stockInfo.getStkType();
        if (!isEdge)
            EventBusUtil.post(new StockChartEvent());
        // -1 marks a missing turnover rate, mktV or pe, and the view then keeps its old text. The
        // rate is a fraction: 0.5 becomes "50.0" before formatting. '%' is added unless the
        // formatter returned "--".
        if (stockVo.getTurnoverRate() != -1) {
            String value = MarketUtils.formatUnNormalData(String.valueOf(stockVo.getTurnoverRate()*100), stkType);
            if ("--".equals(value)) {
                tvTurnoverRate.setText(value);
            } else {
                tvTurnoverRate.setText(value + "%");
            }
        }
        if (stockVo.getMktV() != -1) {
            String value = MarketUtils.formatUnNormalData(String.valueOf(stockVo.getMktV()), stkType);
            String formatToChinese = NumberUtils.formatToChinese(activity, value, 2, true);
            tvMarketValue.setText(formatToChinese);
        }
        if (stockVo.getPe() != -1) {
            String value = MarketUtils.formatUnNormalData(String.valueOf(stockVo.getPe()), stkType);
            tv_pe.setText(value);
        }
        // The fraction is multiplied by 100 before formatting. A parse error is caught and
        // printed, and the previous amplitude stays on screen.
        if (!JFUtils.isEmpty(stockVo.getAmplitude())) {
            try {
                double v = JFUtils.parseDouble(stockVo.getAmplitude()) * 100;
                tvAmplitude.setText(NumberUtils.formatDouble(v, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(stockVo.getAvgprice())) {
            average_price.setText(MarketUtils.formatUnNormalData(stockVo.getAvgprice(), stkType));
        }
        // On -1 the circulation value keeps its previous text. P/B, EPS and BPS have no
        // missing-value check and are always rewritten.
        if (stockVo.getfMktV() != -1) {
            String v = MarketUtils.formatUnNormalData(String.valueOf(stockVo.getfMktV()), stkType);
            v = NumberUtils.formatToChinese(activity, v, 2, true);
            tv_circulation_value.setText(v);
        }
        String pb = MarketUtils.formatUnNormalData(String.valueOf(stockVo.getPb()), stkType);
        tv_pb.setText(pb);

        if (!isEdge)
            tv_ms.setText(String.valueOf(stockVo.getLotSize()));
        String s = MarketUtils.formatUnNormalData(stockVo.getEpsp(), stkType);
        String formatToChinese = NumberUtils.formatToChinese(activity, s, 2, true);
        tvStkProfit.setText(formatToChinese);
        s = MarketUtils.formatUnNormalData(stockVo.getBps(), stkType);
        formatToChinese = NumberUtils.formatToChinese(activity, s, 2, true);
        net_asset.setText(formatToChinese);
        // An empty value leaves the old text and a literal "--" is shown as it is. Any other value
        // is treated as a fraction, multiplied by 100 and given '%'.
        if (!JFUtils.isEmpty(stockVo.getCommittee())) {
            if(TextUtils.equals("--", stockVo.getCommittee())){
                tvCommittee.setText("--");
            } else {
                double committee;
                committee = JFUtils.parseDouble(stockVo.getCommittee()) * 100;
                tvCommittee.setText(NumberUtils.format(committee, 2, true) + "%");
            }
        }

        if (!JFUtils.isEmpty(stockVo.getVolrate())) {
            tvProportion.setText(MarketUtils.formatUnNormalData(stockVo.getVolrate(), stkType));
        }
        // Colors are applied after all the texts. setHKAView runs last because it reads the
        // isAhStock and stockInfo just updated.
        updatePriceColors(stockVo);
        setHKAView(isEdge);
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        // Labels take subColor and values take titleColor. hk_a_handicap_value is reset to
        // titleColor here, but setHKAView recolors it by the sign of the change on the next
        // update.
        a_handicap_hsl.setTextColor(subColor);
        market_value.setTextColor(subColor);
        amplitude_lab.setTextColor(subColor);
        committee_lab.setTextColor(subColor);
        pe_lab.setTextColor(subColor);
        proportion_lab.setTextColor(subColor);
        profit_value_lab.setTextColor(subColor);
        circulation_value_lab.setTextColor(subColor);
        net_asset_lab.setTextColor(subColor);
        shijinnv_lab.setTextColor(subColor);
        average_price_lab.setTextColor(subColor);
        a_hand_lab.setTextColor(subColor);

        tvTurnoverRate.setTextColor(titleColor);
        tvMarketValue.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        tvCommittee.setTextColor(titleColor);
        tv_pe.setTextColor(titleColor);
        tvProportion.setTextColor(titleColor);
        tv_ms.setTextColor(titleColor);
        tvStkProfit.setTextColor(titleColor);
        tv_circulation_value.setTextColor(titleColor);
        net_asset.setTextColor(titleColor);
        tv_pb.setTextColor(titleColor);
        average_price.setTextColor(titleColor);
        hk_a_handicap_value.setTextColor(titleColor);

        root_view.setBackgroundColor(foregroundColor);
        bottom_margin_view.setBackgroundColor(bgColor);
    }


    /**
     * isKeepShow is the caller's isEdge. When hkszsh is empty, an edge update keeps the strip's
     * current visibility and any other update hides it.
     */
    private void setHKAView(boolean isKeepShow) {
        if (isAhStock){
            market_hk_a_icon.setVisibility(View.VISIBLE);
        }
        String hkszsh = stockInfo.getHkszsh();
        if (JFUtils.isEmpty(hkszsh)) {
            if (!isKeepShow)
                hk_sk_sz_handicap_view.setVisibility(View.GONE);
            return;
        }
        if (hk_sk_sz_handicap_view.getVisibility() != View.VISIBLE) {
            hk_sk_sz_handicap_view.setVisibility(View.VISIBLE);
        }

        try {
            // Field 0 is not read; fields 1 to 4 are the name, the change, the change ratio and
            // the yi_jia_label value. For "x|N|0.5|0.01|-0.02", the line shows N, then 0.5 with a
            // '+', then 0.01×100 = 1 with '+' and '%'. yi_jia_label then gets -0.02×100 = -2 with
            // '%'.
            String[] split = hkszsh.split("\\|");
            String typeName = MarketUtils.formatUnNormalData(split[1], stockInfo.getStkType());
            typeName += "  ";
            double value = JFUtils.parseDouble(split[2]);
            String valueStr = "";
            // Only strictly positive values get an added '+'; zero and negative values are
            // formatted without one.
            if (value > 0) {
                valueStr = "+" + MarketUtils.format(value, stockInfo.getStkType()) + "  ";
            } else {
                valueStr = MarketUtils.format(value, stockInfo.getStkType()) + "  ";
            }
            double valueRatio = JFUtils.parseDouble(split[3]);
            valueStr = typeName + valueStr;
            if (valueRatio > 0) {
                valueStr += "+" + NumberUtils.format(valueRatio * 100, 2, true) + "%";
            } else {
                valueStr += NumberUtils.format(valueRatio * 100, 2, true) + "%";
            }
            // The color follows the sign of the change value, not of the ratio.
            int valueDrawColor = MarketUtils.getColor2(activity, value);
            hk_a_handicap_value.setTextColor(valueDrawColor);
            hk_a_handicap_value.setText(valueStr);
            double yiJiaValue = JFUtils.parseDouble(split[4]);
            if (yiJiaValue > 0) {
                yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia, "+" + NumberUtils.format(yiJiaValue * 100, 2, true) + "%"));
            } else if (yiJiaValue < 0) {
                yi_jia_label.setText(getString(R.string.quo_hk_sh_sz_handicap_yijia, NumberUtils.format(yiJiaValue * 100, 2, true) + "%"));
            } else {
                // A zero in field 4 shows a bare "0" without the quo_hk_sh_sz_handicap_yijia
                // wording.
                yi_jia_label.setText("0");
            }
        } catch (Exception e) {
            hk_sk_sz_handicap_view.setVisibility(View.GONE);
        }
    }
}
