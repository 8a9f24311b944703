/*
 * Fills a floating detail panel shown over a chart with the values of one data point. init
 * inflates a fixed layout, looks up the label and value TextViews and applies theme colors. Each
 * set method then writes one kind of data into the same views: positional JSONArray rows, a string
 * map, a TimeSharingItem or an OverSellVo. Neutral values use commonColor. Rising or falling
 * values use MarketUtils colors chosen from a sign or from a comparison with the previous close.
 * Rows hidden or shown by one method keep that visibility for later calls, so the order in which
 * methods are used on the same instance matters.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.OverSellVo;
import com.valbetor.quolib.vo.TimeSharingItem;

import java.util.Map;

import org.json.JSONArray;

public class FloatingChartView extends FrameLayout {

    /**
     * Value views hold numbers, the *_title views hold their labels; both are looked up once in
     * init and reused by every set method.
     */
    private Context mContext;
    private TextView time_value,price_value,change_range,change_value,deal_value,average_value,oversell_btm,oversell_btm2,time_title, price_title,change_range_title,change_value_title,deal_title,average_title,oversell_btm_title,oversell_btm_title2;
    /**
     * Extra rows of the panel; the methods here only ever hide them, so once a method sets one to
     * GONE it stays hidden for the rest of this view's life.
     */
    private RelativeLayout line3,line4,line5,line6;

    /**
     * Theme text color for values that carry no rise/fall meaning, resolved once in init.
     */
    private int commonColor;
    private ThemeManager themeManager;
    /**
     * Bottom rows for the oversell fields; they are only switched to VISIBLE here, never hidden.
     */
    private RelativeLayout rl_btm_layout, rl_btm_layout2;

    public FloatingChartView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors funnel here, so every instance has its views bound and colored before any
     * set method is called.
     */
    private void init(Context context) {
        mContext = context;
        themeManager = ThemeManager.getInstance();
        commonColor = themeManager.getThemeColor(mContext, R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager));


        // Inflating with this as root attaches the layout to the FrameLayout, so view is this same
        // layout and findViewById searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.quo_floating_chart_view, this);
        time_value = view.findViewById(R.id.time_value);
        price_value = view.findViewById(R.id.price_value);
        change_range = view.findViewById(R.id.change_range);
        change_value = view.findViewById(R.id.change_value);
        deal_value = view.findViewById(R.id.deal_value);
        average_value = view.findViewById(R.id.average_value);
        oversell_btm = view.findViewById(R.id.oversell_btm);
        oversell_btm2 = view.findViewById(R.id.oversell_btm_2);

        line3 = view.findViewById(R.id.line3);
        line4 = view.findViewById(R.id.line4);
        line5 = view.findViewById(R.id.line5);
        line6 = view.findViewById(R.id.line6);

        time_title = view.findViewById(R.id.time_title);
        price_title = view.findViewById(R.id.price_title);
        change_range_title = view.findViewById(R.id.change_range_title);
        change_value_title = view.findViewById(R.id.change_value_title);
        deal_title = view.findViewById(R.id.deal_title);
        average_title = view.findViewById(R.id.average_title);
        oversell_btm_title = view.findViewById(R.id.oversell_btm_title);
        oversell_btm_title2 = view.findViewById(R.id.oversell_btm_title_2);


        rl_btm_layout = view.findViewById(R.id.rl_btm_layout);
        rl_btm_layout2 = view.findViewById(R.id.rl_btm_layout_2);


        // Label color is applied once here; the set methods change only title text, not title
        // color.
        int col = themeManager.getThemeColor(mContext,R.attr.com_text_color,
                UIUtils.getTheme(themeManager));

        time_title.setTextColor(col);
        price_title.setTextColor(col);
        change_range_title.setTextColor(col);
        change_value_title.setTextColor(col);
        deal_title.setTextColor(col);
        average_title.setTextColor(col);
        oversell_btm_title.setTextColor(col);



        col = themeManager.getThemeColor(mContext,R.attr.com_page_bg,
                UIUtils.getTheme(themeManager));

        // Background is set from the theme so the floating panel covers the chart lines behind it.
        view.setBackgroundColor(col);
    }

    public void resetValues() {
        // Clears only the six main values with the "--" placeholder; titles, bottom oversell
        // values and row visibility are left as they are.
        time_value.setText("--");
        price_value.setText("--");
        change_range.setText("--");
        change_value.setText("--");
        deal_value.setText("--");
        average_value.setText("--");
    }

    /**
     * Plain-text labels for the six main rows; setDayData and setMinutData set no titles, so
     * labels for those modes come from here or the resource overload.
     */
    public void setTitles(final String time_value, final String price_value,  final String change_range_value,  final String change_value_value,  final String deal_value_value, final String average_value_value) {
        time_title.setText(time_value);
        price_title.setText(price_value);
        change_range_title.setText(change_range_value);
        change_value_title.setText(change_value_value);
        deal_title.setText(deal_value_value);
        average_title.setText(average_value_value);
    }

    /**
     * Resource-id variant of the labels; each int is passed to TextView.setText, so it must be a
     * valid string resource id.
     */
    public void setTitles(final int time_value, final int price_value,  final int change_range_value,  final int change_value_value,  final int deal_value_value, final int average_value_value) {
        time_title.setText(time_value);
        price_title.setText(price_value);
        change_range_title.setText(change_range_value);
        change_value_title.setText(change_value_value);
        deal_title.setText(deal_value_value);
        average_title.setText(average_value_value);
    }

    /**
     * Expects values as [date "yyyy-MM-dd", net inflow, change, change percent];
     * JSONArray.optDouble yields NaN for a missing or non-numeric slot.
     */
    public void setCapitalFlow(Context context, JSONArray values) {
        if (values == null) return;

        // time
        time_value.setText(DateTimeUtils.formatDate(values.optString(0), "yyyy-MM-dd")
                + DateTimeUtils.getWeek(context, values.optString(0), "yyyy-MM-dd"));
        time_value.setTextColor(commonColor);

        // 净流入+
        double inline = values.optDouble(1);
        price_value.setText(NumberUtils.formatToChinese(context, inline));
        price_value.setTextColor(MarketUtils.getColor2(context, inline));
        price_title.setText(R.string.quo_hgt_in_amount);

        // 涨跌
        double chge = values.optDouble(2);
        double pctChg = values.optDouble(3);

        change_range.setText(NumberUtils.format(chge, 3, true));
        // The change amount is colored by the percent at index 3, not by its own sign, so both
        // change fields share one color.
        change_range.setTextColor(MarketUtils.getColor2(context, pctChg));
        change_range_title.setText(R.string.quo_close_label);

        // 涨跌幅
        change_value.setText(NumberUtils.formatPercent(pctChg, 3, true, false));
        change_value.setTextColor(MarketUtils.getColor2(context, pctChg));
        change_value_title.setText(R.string.quo_turbo_rise_fall);

        // Capital flow uses only four rows, so the last two are hidden.
        line6.setVisibility(GONE);
        line5.setVisibility(GONE);
    }

    /**
     * Expects eight slots: date, hold ratio, hold count, count change, second change, open, close
     * and change percent, at indexes 0 to 7.
     */
    public void setHCShow(Context context, JSONArray values) {
        if (values == null) return;

        // time
        time_value.setText(DateTimeUtils.formatDate(values.optString(0), "yyyy-MM-dd")
                + DateTimeUtils.getWeek(context, values.optString(0), "yyyy-MM-dd"));
        time_value.setTextColor(commonColor);

        // 持股比例
        double holdNum = values.optDouble(1);
        price_value.setText(NumberUtils.formatPercent(String.valueOf(holdNum), 2, true, false));
        price_value.setTextColor(commonColor);
        price_title.setText(R.string.quo_hold_ratio_label);

        // 持股数
        double holdper = values.optDouble(2);
        change_range.setText(NumberUtils.formatAsset3(holdper));
        change_range.setTextColor(commonColor);
        change_range_title.setText(R.string.stk_f10_analyze_hold_number);

        // 环比变化股数
        double holdperlastdif = values.optDouble(3);
        // A "+" is prefixed only for positive values; zero gets no sign and negatives keep
        // whatever sign the formatter writes, e.g. 1500 gives "+" followed by the formatted 1500.
        change_value.setText((holdperlastdif>0?"+":"")+NumberUtils.formatAsset3(holdperlastdif));
        change_value.setTextColor(MarketUtils.getColor2(mContext, holdperlastdif));
        change_value_title.setText(R.string.stk_f10_finance_report_text_16);

        // 环比增长股数
        double hddif = values.optDouble(4);
        deal_value.setText((hddif>0 ? "+": "")+NumberUtils.formatToChinese(context, hddif));
        deal_value.setTextColor(MarketUtils.getColor2(mContext, hddif));
        deal_title.setText(R.string.stk_f10_finance_report_text_17);

        // 开盘
        double open = values.optDouble(5);
        average_value.setText(NumberUtils.format(open, 3, true));
        average_value.setTextColor(commonColor);
        average_title.setText(R.string.quo_open_label);

        // 收盘
        double close = values.optDouble(6);
        oversell_btm.setText(NumberUtils.format(close, 3, true));
        oversell_btm.setTextColor(commonColor);
        oversell_btm_title.setText(R.string.quo_close_label);

        // 涨跌幅
        double pct = values.optDouble(7);
        oversell_btm2.setText(NumberUtils.formatPercent(String.valueOf(pct), 2, true, false));
        oversell_btm2.setTextColor(commonColor);
        oversell_btm_title2.setText(R.string.quo_turbo_rise_fall);

        // Open, close and percent are first set to commonColor and then all three are recolored by
        // the sign of the percent at index 7.
        int col = MarketUtils.getColor2(mContext, pct);

        oversell_btm.setTextColor(col);
        average_value.setTextColor(col);
        oversell_btm2.setTextColor(col);

        // This mode needs both bottom rows, so they are shown if an earlier call or the layout
        // left them hidden.
        if (rl_btm_layout.getVisibility() == GONE) rl_btm_layout.setVisibility(VISIBLE);
        if (rl_btm_layout2.getVisibility() == GONE) rl_btm_layout2.setVisibility(VISIBLE);

    }

    /**
     * Uses only slots 0 and 1; isPE picks the PE label, otherwise the PB label, and the rate is
     * formatted with formatAsset2.
     */
    public void setValuationShow(Context context, JSONArray values, boolean isPE) {
        if (values == null) return;

        // time
        time_value.setText(DateTimeUtils.formatDate(values.optString(0), "yyyy-MM-dd")
                + DateTimeUtils.getWeek(context, values.optString(0), "yyyy-MM-dd"));
        time_value.setTextColor(commonColor);

        // pe | pb
        double rate = values.optDouble(1);
        price_value.setText(NumberUtils.formatAsset2(rate));
        price_value.setTextColor(commonColor);

        if (isPE) {
            price_title.setText(R.string.quo_stk_pe);
        } else {
            price_title.setText(R.string.quo_pb_label);
        }

        // Only the time and rate rows remain visible afterwards, and no later call here restores
        // rows 3 to 6.
        line6.setVisibility(GONE);
        line5.setVisibility(GONE);
        line4.setVisibility(GONE);
        line3.setVisibility(GONE);

    }

    /**
     * Reads the quote from string keys; the "yesterday" value is the baseline each price row is
     * compared with by MarketUtils.getQuoColor.
     */
    public void setDayData(Map<String, String> val,String time) {
        time_value.setText(time);
        time_value.setTextColor(commonColor);
        double lastClose=JFUtils.parseDouble(val.get("yesterday"));
        double close=JFUtils.parseDouble(val.get("open"));
        price_value.setText(NumberUtils.format(close, 3, true));
        price_value.setTextColor(MarketUtils.getQuoColor(mContext, close,lastClose));

        double open= JFUtils.parseDouble(val.get("hight"));
        change_range.setText(NumberUtils.format(open, 3, true));
        change_range.setTextColor(MarketUtils.getQuoColor(mContext, open,lastClose));

        double high=JFUtils.parseDouble(val.get("low"));
        change_value.setText(NumberUtils.format(high, 3, true));
        change_value.setTextColor(MarketUtils.getQuoColor(mContext, high,lastClose));

        // These two values are passed as raw strings to NumberUtils.format, unlike the rows above,
        // which are parsed with JFUtils.parseDouble first.
        deal_value.setText(NumberUtils.format(val.get("close"), 3, true));

        average_value.setText(NumberUtils.format(val.get("changepercent"), 2, true)+"%");

        // Both of these rows take their color from the sign of the "change" entry rather than from
        // a price comparison.
        double change=JFUtils.parseDouble(val.get("change"));
        int col=MarketUtils.getColor2(mContext,change);
        deal_value.setTextColor(col);
        average_value.setTextColor(col);
    }

    /**
     * close is the reference price for the change; e.g. now price 10.5 and close 10 give rate 0.05
     * and change 0.5.
     */
    public void setMinutData(TimeSharingItem timeSharingItem,double close) {
        time_value.setText(DateTimeUtils.dateToString(timeSharingItem.getTimeMills(),"MM/dd HH:mm"));
        time_value.setTextColor(commonColor);

        price_value.setText(NumberUtils.format(timeSharingItem.getNowPrice(),3,true));
        double chgRate=(JFUtils.parseDouble(timeSharingItem.getNowPrice())-close)/close;
        // A close of 0 makes the division Infinity or NaN, which is shown as a 0 rate instead.
        if(Double.isNaN(chgRate) || Double.isInfinite(chgRate)){
            chgRate=0;
        }
        change_range.setText(NumberUtils.formatPercentWithSign(chgRate));

        double chg = JFUtils.parseFloat(timeSharingItem.getNowPrice())-close;
        change_value.setText(NumberUtils.formatWithSign(chg));

        deal_value.setText(MarketUtils.formatVol(mContext,JFUtils.parseDouble(timeSharingItem.getTurnover())));
        deal_value.setTextColor(commonColor);

        average_value.setText(NumberUtils.format(timeSharingItem.getAveragePrice(),3,true));
        average_value.setTextColor(commonColor);

        // Price, rate and change are colored by the sign of the absolute change, so all three
        // always agree.
        int col=MarketUtils.getColor2(mContext,chg);
        price_value.setTextColor(col);
        change_range.setTextColor(col);
        change_value.setTextColor(col);
    }

    /**
     * isTrade selects between two field sets of OverSellVo: trade-day fields with "yyyyMMdd"
     * dates, or report fields with "yyyy-MM-dd" dates, some of them strings parsed by
     * JFUtils.parseDouble.
     */
    public void setOverSell(Context context, OverSellVo v, boolean isTrade) {
        if (v == null) return;

        if(isTrade){
            //日期
            time_value.setText(DateTimeUtils.formatDate(v.getTradeDate(), "yyyyMMdd")
                    + DateTimeUtils.getWeek(context, v.getTradeDate(), "yyyyMMdd"));
            time_value.setTextColor(commonColor);

            // 裸卖占比
            double shortSellingRatio = v.getShortSellingRatio();
            price_value.setText(NumberUtils.formatPercent(String.valueOf(shortSellingRatio), 2, true, false));
            price_value.setTextColor(commonColor);
            price_title.setText(R.string.quo_sell_ratio_label);

            // 裸卖股数
            double shares = v.getShortSellingAmount();
            change_range.setText(NumberUtils.formatToChinese(context, shares)+"股");
            change_range.setTextColor(commonColor);
            change_range_title.setText(R.string.stk_oversell_ratio_amount);

            // 当日成交
            double deal_shares = v.getTradeNumber();
            change_value.setText(NumberUtils.formatToChinese(context, deal_shares)+"股");
            change_value.setTextColor(commonColor);
            change_value_title.setText(R.string.quo_trade_stock_label);

            // 开盘
            double open = v.getOpen();
            deal_value.setText(NumberUtils.format(open, 3, true));
            deal_value.setTextColor(commonColor);
            deal_title.setText(R.string.quo_open_label);

            // 收盘
            double close = v.getClosePrice();
            average_value.setText(NumberUtils.format(close, 3, true));
            average_value.setTextColor(commonColor);
            average_title.setText(R.string.quo_close_label);

            // 涨跌幅
            double chg = v.getChangePct();
            oversell_btm.setText(NumberUtils.formatPercent(String.valueOf(chg), 2, true, false));
            oversell_btm.setTextColor(commonColor);
            oversell_btm_title.setText(R.string.quo_turbo_rise_fall);

            // Open, close and percent rows are recolored by the sign of the day's change,
            // replacing the commonColor set just above.
            int col = MarketUtils.getColor2(mContext, chg);

            deal_value.setTextColor(col);
            average_value.setTextColor(col);
            oversell_btm.setTextColor(col);
        }
        else{
            time_value.setText(DateTimeUtils.formatDate(v.getReportDate(), "yyyy-MM-dd")
                    + DateTimeUtils.getWeek(context, v.getReportDate(), "yyyy-MM-dd"));
            time_value.setTextColor(commonColor);

            // 沽空比例
            double sellRatio = v.getSellRatio();
            price_value.setText(NumberUtils.formatPercent(String.valueOf(sellRatio), 2, true, false));
            price_value.setTextColor(commonColor);
            price_title.setText(R.string.quo_sell_ratio_label);

            // 裸卖股数
            double rawSellNum = JFUtils.parseDouble(v.getSellAmount());
            change_range.setText(NumberUtils.formatToChinese(context, rawSellNum)+"股");
            change_range.setTextColor(commonColor);
            change_range_title.setText(R.string.stk_oversell_ratio_amount);

            // 当日成交
            double deal_shares = v.getTradeNumber();
            change_value.setText(NumberUtils.formatToChinese(context, deal_shares)+"股");
            change_value.setTextColor(commonColor);
            change_value_title.setText(R.string.quo_trade_stock_label);

            // 交易量
            double amount = v.getAmount();
            deal_value.setText(NumberUtils.formatToChinese(context, amount)+"股");
            deal_value.setTextColor(commonColor);
            deal_title.setText(R.string.quo_turbo_volume);

            // 收盘
            double close = JFUtils.parseDouble(v.getClose());
            average_value.setText(NumberUtils.format(close, 3, true));
            average_value.setTextColor(commonColor);
            average_title.setText(R.string.quo_close_label);

            // 涨跌幅
            double changeRate = JFUtils.parseDouble(v.getChangeRate());
            oversell_btm.setText(NumberUtils.formatPercent(String.valueOf(changeRate), 2, true, true));
            oversell_btm.setTextColor(commonColor);
            oversell_btm_title.setText(R.string.quo_turbo_rise_fall);

            // Same recoloring rule as the trade branch, using the parsed change rate.
            int col = MarketUtils.getColor2(mContext, changeRate);

            deal_value.setTextColor(col);
            average_value.setTextColor(col);
            oversell_btm.setTextColor(col);
        }

        // Only the first bottom row is shown here; the second keeps its current visibility, for
        // example visible if setHCShow ran earlier on this instance.
        if (rl_btm_layout.getVisibility() == GONE) rl_btm_layout.setVisibility(VISIBLE);
    }

}
