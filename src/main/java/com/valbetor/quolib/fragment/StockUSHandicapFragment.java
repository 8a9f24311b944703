/*
 * Fills the US-stock quote panel of a stock detail screen with market figures, a pre/after-hours
 * strip and, when data is present, an ADR block. initData creates the presenter and calls refresh,
 * which asks the presenter to load data for the current stockInfo. updateHandicapView handles a
 * loaded result and loadFailed a failed one. updateHandicapView writes the figures, hands the
 * pipe-separated after-hours string to setAfterHoursView and, on foreground loads only, the ADR
 * string to setAdrViewshow. stockInfo, timeZone, stkType and stkCode carry values from one load to
 * the next, and most value labels keep their old text when a new value is missing. The presenter
 * is released in onDestroyView.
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
import com.valbetor.common.utils.UIUtils;
import com.valbetor.ipo.utils.DialogManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.StockHandicapPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.dialog.PreMarketDialog;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.STKUserInfoManager;

/**
 * <p/>
 * 美股的盘口及美股的盘后相关数据
 **/

public class StockUSHandicapFragment extends BaseStockHandicapFragment implements IStockHandicapView {

    private TextView tv_pe;
    private TextView tv_proportion, each_hand;
    private TextView tv_ms;
    private TextView tv_committee;
    private TextView tv_high_his;

    private TextView tvTurnoverRate,//换手率
            tvMarketValue,//总市值
            tvCirculationValue,//流通市值
            tvAmplitude,//振幅
            amplitude_title,
            total_stock,//总股本
            total_stock_text,
            circulation_stock,//流通股本
            circulation_stock_text,
            tv_circulation_value,
            a_handicap_hsl,
            market_value,
            stock_committee,
            a_handicap_pe,
            count_proportion;
    private TextView high_52_week,
            high_52_week_title,
            low_52_week,
            low_52_week_title,
            high_his,
            low_history,
            low_history_title,
            average_price,
            average_price_title;
    private TextView after_hours_flag,
            after_hours_content,
            after_hours_time;
    private ImageView after_hours_expanded;
    /**
     * line3 is shown while the after-hours strip is hidden, and line1 and line2 while it is shown;
     * setAfterHoursView switches them as a group.
     */
    private View line1,line2,line3;
    private View after_hours_area;
    private View rootView;
    /**
     * Both are set by setAfterHoursView from the latest after-hours string and read by the
     * PreMarketDialog opened from after_hours_area; they stay null until one such string has been
     * parsed.
     */
    private String preMarketPrice;
    private String preMarketTitle;

    /**
     * ADR block views; setAdrViewshow fills them and makes them visible, and updateTheme colors
     * them from theme attributes.
     */
    private LinearLayout llAdrInfo;
    private TextView tvAdrInfoTitle;
    private TextView tvAdrPrice;
    private TextView tvAdrChangeToTitle;
    private TextView tvAdrChange;
    private View lineAdr1, lineAdr;
    private LinearLayout llAdrStkInfo;
    private TextView tvAdrStkName;
    private TextView tvAdrStkPrice;


    /**
     * Null until initData runs, so refresh and onDestroyView may only be called after initData.
     */
    private StockHandicapPresenter presenter;

    //美股使用的市场时区
    private String timeZone;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_stock_us_handicap;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Kept so updateTheme can paint the whole panel background.
        rootView = view;
        tvTurnoverRate = (TextView) view.findViewById(R.id.tvTurnoverRate);
        tvMarketValue = (TextView) view.findViewById(R.id.tvMarketValue);
        tvCirculationValue = (TextView) view.findViewById(R.id.tvCirculationValue);
        tvAmplitude = (TextView) view.findViewById(R.id.tvAmplitude);
        total_stock = (TextView) view.findViewById(R.id.total_stock);
        circulation_stock = (TextView) view.findViewById(R.id.circulation_stock);
        tv_committee = (TextView) view.findViewById(R.id.tv_committee);
        tv_pe = (TextView) view.findViewById(R.id.tv_pe);
        tv_proportion = (TextView) view.findViewById(R.id.tv_proportion);
        tv_ms = (TextView) view.findViewById(R.id.tv_ms);
        high_52_week = (TextView) view.findViewById(R.id.high_52_week);
        low_52_week = (TextView) view.findViewById(R.id.low_52_week);
        high_his = (TextView) view.findViewById(R.id.high_his);
        low_history = (TextView) view.findViewById(R.id.low_history);
        tv_high_his = (TextView) view.findViewById(R.id.tv_high_his);
        average_price = (TextView) view.findViewById(R.id.average_price);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);

        a_handicap_hsl =  view.findViewById(R.id.a_handicap_hsl);
        market_value =  view.findViewById(R.id.market_value);
        tv_circulation_value =  view.findViewById(R.id.tv_circulation_value);
        amplitude_title =  view.findViewById(R.id.amplitude_title);
        total_stock_text =  view.findViewById(R.id.total_stock_text);
        circulation_stock_text = view.findViewById(R.id.circulation_stock_text);
        stock_committee =  view.findViewById(R.id.stock_committee);
        a_handicap_pe = view.findViewById(R.id.a_handicap_pe);
        count_proportion = view.findViewById(R.id.count_proportion);
        each_hand = view.findViewById(R.id.each_hand);
        high_52_week_title = view.findViewById(R.id.high_52_week_title);
        low_52_week_title = view.findViewById(R.id.low_52_week_title);
        low_history_title = view.findViewById(R.id.low_history_title);
        average_price_title = view.findViewById(R.id.average_price_title);


        after_hours_area = view.findViewById(R.id.after_hours_area);
        after_hours_flag = (TextView) view.findViewById(R.id.after_hours_flag);
        after_hours_content = (TextView) view.findViewById(R.id.after_hours_content);
        after_hours_time = (TextView) view.findViewById(R.id.after_hours_time);
        after_hours_expanded = (ImageView) view.findViewById(R.id.after_hours_expanded);

        llAdrInfo = (LinearLayout) view.findViewById(R.id.ll_adr_info);
        tvAdrInfoTitle = (TextView) view.findViewById(R.id.tv_adr_info_title);
        tvAdrPrice = (TextView) view.findViewById(R.id.tv_adr_price);
        tvAdrChangeToTitle = (TextView) view.findViewById(R.id.tv_adr_change_to_title);
        tvAdrChange = (TextView) view.findViewById(R.id.tv_adr_change);
        lineAdr1 = view.findViewById(R.id.line_adr_1);
        lineAdr = view.findViewById(R.id.line_adr);
        llAdrStkInfo = (LinearLayout) view.findViewById(R.id.ll_adr_stk_info);
        tvAdrStkName = (TextView) view.findViewById(R.id.tv_adr_stk_name);
        tvAdrStkPrice = (TextView) view.findViewById(R.id.tv_adr_stk_price);

        ImageView ivLiveIcon = (ImageView) view.findViewById(R.id.ivLiveIcon);

        // The live icon is chosen once, when the view is created, so a change in US live
        // permission only shows after the view is rebuilt.
        if (STKUserInfoManager.isUSLive(activity)) {
            ivLiveIcon.setImageResource(R.drawable.ic_l2);
        } else {
            ivLiveIcon.setImageResource(R.drawable.ic_l1);
        }
        ivLiveIcon.setOnClickListener(this);
        // The dialog reads preMarketPrice, preMarketTitle and the content text color at click
        // time, so it reflects the latest parsed after-hours data. It is anchored to line1.
        after_hours_area.setOnClickListener(v -> {
            new PreMarketDialog(activity,stockInfo.getAssetId(),preMarketPrice,after_hours_content.getCurrentTextColor(),preMarketTitle).show(line1);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The presenter is built with the current stockInfo, and viewShow runs before the first
        // load. refresh(false) is a foreground load, so the ADR block, share counts, chart event
        // and after-hours strip all take part in it.
        presenter = new StockHandicapPresenter(activity, this,stockInfo);
        presenter.viewShow(activity);

        refresh(false);
    }


    /**
     * 加载数据失败的回调
     *
     * @param code
     * @param msg
     */
    @Override
    public void loadFailed(int code, String msg) {
        // A failure does not clear the figures already shown; only the inherited
        // notifyHandicapChange is called, with -1, the current time and "--".
        notifyHandicapChange(-1, System.currentTimeMillis(), "--");
    }

    /**
     * 市场图标点击事件
     */
    @Override
    protected void onMarketIconClicked() {
        // The popup offers two options: the US market introduction page, and the L1 or L2 page
        // chosen by the user's US live permission.
        StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getActivity());
        builder.addOption(R.string.quo_market_us_label, R.drawable.ic_market_us_big, v -> {
            QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/marketLevel/introduction_us.html"));
        });

        boolean isUSLive = STKUserInfoManager.isUSLive(activity);
        builder.addOption(isUSLive ? R.string.quo_l2_label : R.string.quo_l1_label,
                isUSLive ? R.drawable.ic_l2_big : R.drawable.ic_l1_big, v -> {
                    openMarketLevelH5(v);
                });
        // Shown anchored to stateView.
        builder.setView(stateView).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on presenter having been created in initData.
        presenter.viewHide(activity);
    }

    @Override
    public void refresh(boolean isBackGround) {
        // Uses the asset id and stkType of the current stockInfo. updateHandicapView replaces
        // stockInfo with each result, so later refreshes use the latest record.
        presenter.loadHandicapData(activity,stockInfo.getAssetId(),isBackGround,stockInfo.getStkType());
    }

    /**
     * 盘口加载数据完成的回调
     *
     * @param jfStockVo
     */
    @Override
    public void updateHandicapView(JFStockVo jfStockVo,boolean isBackGrund) {
        // stockInfo is replaced first because priceBit and setAfterHoursView read from it further
        // down.
        this.stockInfo = jfStockVo;
        // The ADR block is only updated on foreground loads. Malformed ADR data throws inside
        // setAdrViewshow and is caught here, so the remaining figures still render.
        if (!isBackGrund && !JFUtils.isEmpty(jfStockVo.getAdrDatas())){
            try {
                setAdrViewshow(jfStockVo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The time zone is carried forward: when a response has none, the last zone seen is
        // written back into the object before updateQuoteViews uses it.
        if (!TextUtils.isEmpty(jfStockVo.getTimeZone())) {
            timeZone = jfStockVo.getTimeZone();
        } else {
            jfStockVo.setTimeZone(timeZone);
        }
        updateQuoteViews(jfStockVo);
        // A lot size of -1 keeps the previous stkType. tv_ms shows stkType only when it is above
        // 0.
        if (jfStockVo.getLotSize() != -1){
            stkType = jfStockVo.getLotSize();
        }
        if (!JFUtils.isEmpty(jfStockVo.getMoneyType())){
            stkCode = jfStockVo.getMoneyType();
        }
        // priceBit is the getStkType value of the stored stockInfo, not the stkType field. It is
        // passed as the second argument of every formatUnNormalData call below.
        int priceBit =  stockInfo.getStkType();
        if (!isBackGrund){
            // The chart event is posted only on foreground loads.
            EventBusUtil.post(new StockChartEvent());
        }
        if (jfStockVo.getTurnoverRate() != -1){
            // The turnover rate arrives as a fraction and is scaled by 100 before formatting, e.g.
            // 0.5 becomes "50.0". "%" is appended unless the formatter returns "--".
            String rate = MarketUtils.formatUnNormalData(String.valueOf(jfStockVo.getTurnoverRate() * 100),priceBit);
            if ("--".equals(rate)){
                tvTurnoverRate.setText(rate);
            } else {
                tvTurnoverRate.setText(rate + "%");
            }
        }

        // On -1 the total and the float market value labels keep their previous text.
        if (jfStockVo.getMktV() != -1){
            String marketValue = NumberUtils.formatToChinese(activity,MarketUtils.formatUnNormalData(String.valueOf(jfStockVo.getMktV()),priceBit),2,true);
            tvMarketValue.setText(marketValue);
        }
        if (jfStockVo.getfMktV() != -1){
            String flMktV = NumberUtils.formatToChinese(activity,MarketUtils.formatUnNormalData(String.valueOf(jfStockVo.getfMktV()),priceBit),2,true);
            tvCirculationValue.setText(flMktV);
        }
        // Total and float share counts are only written on foreground loads; background updates
        // leave them as they are.
        if (!isBackGrund){
            total_stock.setText(MarketUtils.formatVol(activity, JFUtils.parseDouble(jfStockVo.getTotalStks())));
        }

        if (!isBackGrund){
            circulation_stock.setText(MarketUtils.formatVol(activity, JFUtils.parseDouble(jfStockVo.getFlshrStks())));
        }

        if (jfStockVo.getPe() != -1){
            String pe = MarketUtils.formatUnNormalData(String.valueOf(jfStockVo.getPe()),priceBit);
            tv_pe.setText(pe);
        }
        if(!JFUtils.isEmpty(jfStockVo.getAmplitude())){
            try {
                // The amplitude fraction is scaled by 100 and passed to formatDouble with 4 before
                // "%" is appended. A parse failure is caught and leaves the label unchanged.
                tvAmplitude.setText(NumberUtils.formatDouble( JFUtils.parseDouble(jfStockVo.getAmplitude()) * 100, 4) + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(!JFUtils.isEmpty(jfStockVo.getWeek52high()))
            high_52_week.setText(MarketUtils.formatUnNormalData(jfStockVo.getWeek52high(),priceBit));
        if(!JFUtils.isEmpty(jfStockVo.getWeek52low()))
            low_52_week.setText(MarketUtils.formatUnNormalData(jfStockVo.getWeek52low(),priceBit));
        if (!JFUtils.isEmpty(jfStockVo.getCommittee())){
            // "--" passes through unchanged. Any other value is treated as a fraction, e.g.
            // "0.125" is scaled to 12.5, formatted with 2 and true, and given "%".
            if (TextUtils.equals("--",jfStockVo.getCommittee())){
                tv_committee.setText("--");
            } else {
                double committee = JFUtils.parseDouble(jfStockVo.getCommittee());
                tv_committee.setText(NumberUtils.format(committee * 100,2,true) + "%");
            }
        }
         // This check runs after the value is written, so without HK live permission the label
         // always ends as "--", whatever the data says.
         if (!STKUserInfoManager.isHkLive(activity)){
             tv_committee.setText("--");
         }
        if (!JFUtils.isEmpty(jfStockVo.getVolrate()))
            tv_proportion.setText(MarketUtils.formatUnNormalData(jfStockVo.getVolrate(),priceBit));
        // stkType holds the lot size copied earlier in this method.
        if (stkType > 0){
            tv_ms.setText(String.valueOf(stkType));
        }

        if(!TextUtils.isEmpty(jfStockVo.getAvgprice())){
            average_price.setText(MarketUtils.formatUnNormalData(jfStockVo.getAvgprice(),priceBit));
        }

        if(!TextUtils.isEmpty(jfStockVo.getHishigh())){
            tv_high_his.setText(MarketUtils.formatUnNormalData(jfStockVo.getHishigh(),priceBit));
        }

        if(!TextUtils.isEmpty(jfStockVo.getHislow())){
            low_history.setText(MarketUtils.formatUnNormalData(jfStockVo.getHislow(),priceBit));
        }
        updatePriceColors(jfStockVo);

        // The background flag is passed on, so a background load hides the strip that the previous
        // foreground load showed.
        setAfterHoursView(jfStockVo.getAfterHours(),isBackGrund);
    }

    private void setAfterHoursView(String afterHours, boolean isBackGrund) {
        // A missing string and a background load are handled the same way: only line3 stays
        // visible and the after-hours area is hidden.
        if(JFUtils.isEmpty(afterHours) || isBackGrund){
            line3.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            after_hours_area.setVisibility(View.GONE);
        } else{
            try {
                // Field layout: [0] title, [1] price, [2] change, [3] change as a fraction, [4]
                // and [5] the arguments of the time label. With fewer fields the index access
                // throws and the catch below handles it. Views already written in this block keep
                // their new text, while visibility stays as it was.
                String[]datas = afterHours.split("\\|");
                String mTitle = datas[0];
                preMarketTitle = mTitle;
                after_hours_flag.setText(mTitle);

                String price = MarketUtils.formatUnNormalData(datas[1], stockInfo.getStkType()) + "  ";
                // Two results are built side by side: price gathers the one-line text for
                // after_hours_content, and preMarketPrice gathers three quo_pre_market_blank
                // pieces (price, change, percent) for the dialog.
                preMarketPrice = getString(R.string.quo_pre_market_blank,price);

                // Only positive values get "+". Zero and negative values are formatted without an
                // added sign.
                String change = JFUtils.parseDouble(datas[2]) > 0 ? "+" + MarketUtils.format(JFUtils.parseDouble(datas[2]), stockInfo.getStkType()) + "  " :
                        MarketUtils.format(JFUtils.parseDouble(datas[2]), stockInfo.getStkType()) + "  ";
                price += change;
                preMarketPrice = preMarketPrice + getString(R.string.quo_pre_market_blank,change);

                // The percentage arrives as a fraction, e.g. "0.0125" is scaled to 1.25, formatted
                // with 2 and true, and shown with "+" and "%".
                String pct = JFUtils.parseDouble(datas[3]) > 0 ? "+" + NumberUtils.format(JFUtils.parseDouble(datas[3]) * 100, 2, true) + "%" :
                        NumberUtils.format(JFUtils.parseDouble(datas[3]) * 100, 2, true) + "%";
                price += pct;
                preMarketPrice = preMarketPrice + getString(R.string.quo_pre_market_blank,pct);



                after_hours_content.setText(price);
                after_hours_time.setText(getString(R.string.quo_us_after_hours_time_label,datas[4],datas[5]));
                //按涨跌取得盘后行情的颜色
                int color = MarketUtils.getColor2(activity,JFUtils.parseDouble(datas[2]));
                after_hours_content.setTextColor(color);
                // The strip becomes visible only after every field has parsed, so a malformed
                // string never makes a hidden strip appear.
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.VISIBLE);
                after_hours_area.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exceptions from parsing propagate to updateHandicapView, which catches them.
     */
    private void setAdrViewshow(JFStockVo stockVo) throws Exception {
        String adrStr = stockVo.getAdrDatas();
        String[] datas = adrStr.split("\\|");
        // At least nine fields are required; a shorter string leaves the ADR block as it was.
        if (datas.length < 9){
            return;
        }

        tvAdrInfoTitle.setText(R.string.quo_adr_stk_detail_title);
        // Colors follow datas[2] for the ADR price and change, and datas[7] for the linked stock.
        // The setText calls below decide the text that is finally shown.
        MarketUtils.setChgPctColorText(activity, tvAdrPrice, JFUtils.parseDouble(datas[2]));
        MarketUtils.setChgPctColorText(activity, tvAdrChange, JFUtils.parseDouble(datas[2]));
        MarketUtils.setChgPctColorText(activity, tvAdrStkPrice, JFUtils.parseDouble(datas[7]));
        // Field layout: [0] ADR price, [1] change, [2] change percent in percent units, [3] code,
        // [4] an int passed to StockDetailActivity.start, [5] name, [6] to [8] price, change and
        // percent of the stock named by [5] and [3]. [2] is divided by 100 before formatPercent,
        // e.g. 1.5 becomes 0.015, while [8] is passed as a raw string.
        tvAdrPrice.setText(NumberUtils.format(datas[0], 3, false));
        tvAdrChange.setText(getString(R.string.quo_adr_price_change_text,
                (JFUtils.parseDouble(datas[1]) > 0 ? "+" : "") + NumberUtils.format(datas[1], 3, false),
                (JFUtils.parseDouble(datas[2]) > 0 ? "+" : "") + NumberUtils.formatPercent(JFUtils.parseDouble(datas[2]) / 100, 2, false)));
        tvAdrStkName.setText(getString(R.string.quo_adr_stk_name_show, datas[5], JFUtils.getStockCode(datas[3])));
        tvAdrStkPrice.setText(getString(R.string.quo_adr_price_change_text_2, NumberUtils.format(datas[6], 3, false), (JFUtils.parseDouble(datas[7]) > 0 ? "+" : "") + NumberUtils.format(datas[7], 3, false), (JFUtils.parseDouble(datas[8]) > 0 ? "+" : "") + NumberUtils.formatPercent(datas[8], 2, false)));
        llAdrStkInfo.setVisibility(View.VISIBLE);
        lineAdr1.setVisibility(View.VISIBLE);
        llAdrInfo.setVisibility(View.VISIBLE);
        // The height animation from 0 to 77dp replays on every foreground update that carries ADR
        // data.
        AnimationUtils.changeViewHeightAnimatorStart(llAdrInfo, 0, UIUtils.dip2px(77.0F));
        // Both listeners capture this call's datas and are set again on each update, so they
        // always use the latest ADR string. The optional tenth field falls back to "--".
        tvAdrInfoTitle.setOnClickListener(v -> {
            DialogManager.showOneMsgDialog(activity, false, getString(R.string.quo_adr_stk_detail_title),
                    getString(R.string.quo_adr_stk_detail_info, "USD", datas.length > 9 ? datas[9] : "--", "HKD"));
        });
        llAdrStkInfo.setOnClickListener(v -> {
            // Opens the detail screen of the linked stock using code [3], name [5] and the parsed
            // int from [4].
            StockDetailActivity.start(activity, datas[3], datas[5], JFUtils.parseInt(datas[4]));
        });
    }

    private void openMarketLevelH5(View v) {
        // The level 1 page is the default; US live permission switches it to the level 2 page,
        // which is opened through openWebViewWithUser.
        String levelH5 = ComAPIConfig.getH5Url("/webstatic/marketLevel/level1_us.html");
        if (STKUserInfoManager.isUSLive(activity)) {
            levelH5 = ComAPIConfig.getH5Url("/webstatic/marketLevel/level2_us.html");
        }

        openWebViewWithUser(getActivity(), levelH5);
    }

    @Override
    public void updateTheme() {
        // Colors are applied by role: subColor for titles, titleColor for values, lineColor for
        // line1 and line2, and bgColor for line3.
        super.updateTheme();
        rootView.setBackgroundColor(foregroundColor);
        a_handicap_hsl.setTextColor(subColor);
        market_value.setTextColor(subColor);
        tv_circulation_value.setTextColor(subColor);
        amplitude_title.setTextColor(subColor);
        total_stock_text.setTextColor(subColor);
        circulation_stock_text.setTextColor(subColor);
        stock_committee.setTextColor(subColor);
        a_handicap_pe.setTextColor(subColor);
        count_proportion.setTextColor(subColor);
        each_hand.setTextColor(subColor);
        high_52_week_title.setTextColor(subColor);
        low_52_week_title.setTextColor(subColor);
        // high_his is the title of the historical high, and tv_high_his holds its value.
        high_his.setTextColor(subColor);
        low_history_title.setTextColor(subColor);
        average_price_title.setTextColor(subColor);

        tvTurnoverRate.setTextColor(titleColor);
        tvMarketValue.setTextColor(titleColor);
        tvCirculationValue.setTextColor(titleColor);
        tvAmplitude.setTextColor(titleColor);
        total_stock.setTextColor(titleColor);
        circulation_stock.setTextColor(titleColor);
        tv_committee.setTextColor(titleColor);
        tv_pe.setTextColor(titleColor);
        tv_ms.setTextColor(titleColor);
        high_52_week.setTextColor(titleColor);
        low_52_week.setTextColor(titleColor);
        low_history.setTextColor(titleColor);
        average_price.setTextColor(titleColor);
        after_hours_flag.setTextColor(titleColor);
        after_hours_time.setTextColor(titleColor);
        tv_proportion.setTextColor(titleColor);
        tv_high_his.setTextColor(titleColor);

        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        line3.setBackgroundColor(bgColor);
        after_hours_expanded.setImageResource(themeManager.getThemeValueResId(activity,
                R.attr.quo_expanded_icon, QuoUtils.getTheme(themeManager)));

        // The ADR block takes its colors directly from theme attributes through themeManager, not
        // from the color fields set by the base class.
        int tvTitleColor = themeManager.getThemeColor(activity, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int diverColor = themeManager.getThemeColor(activity, R.attr.divider_line_color, UIUtils.getTheme(themeManager));
        llAdrInfo.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.common_title_area_color, UIUtils.getTheme(themeManager)));
        tvAdrInfoTitle.setTextColor(tvTitleColor);
        tvAdrPrice.setTextColor(tvTitleColor);
        tvAdrChangeToTitle.setTextColor(tvTitleColor);
        tvAdrChange.setTextColor(tvTitleColor);
        lineAdr1.setBackgroundColor(diverColor);
        lineAdr.setBackgroundColor(themeManager.getThemeColor(activity, R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        tvAdrStkName.setTextColor(tvTitleColor);
        tvAdrStkPrice.setTextColor(tvTitleColor);
    }
}
