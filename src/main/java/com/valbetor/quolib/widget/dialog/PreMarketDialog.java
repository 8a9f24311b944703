/*
 * Shows a popup with an intraday price chart for a pre-market or after-hours session, chosen by
 * comparing the title with a string resource. show fills in the title texts, displays the loading
 * page of the ViewSwitcher, anchors the popup, asks PreMarketPresenter to load the asset, and dims
 * the activity window. The presenter reports back through IPreMarketView: updateCharView switches
 * to the chart and sets its data and scales, while showFailedView puts the message on the loading
 * page. As the user drags the chart's cross line, onCrossLineMove fills a floating detail panel
 * from the presenter's item at that position. Dismissing restores the window's alpha.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.PaintDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.PreMarketAdapter;
import com.valbetor.quolib.presenter.PreMarketPresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IPreMarketView;
import com.valbetor.quolib.vo.TimeSharingItem;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

import java.util.List;
import java.util.Map;

/**
 * 港美盘前盘后分时图
 */
public class PreMarketDialog extends PopupWindow implements IPreMarketView, CrossLine.OnCrossLineMoveListener {
    /**
     * Used for inflation, strings, theme colors and the window whose alpha is dimmed while the
     * popup shows.
     */
    private Activity activity;

    private ViewSwitcher switcher_view;
    private TextView loadingView, hint_view, titleView, timeView, priceView, pctView, macdView, changeView, averageView, titlePriceView;
    private TextView tvTimeLabel,tvPriceLabel,tvChangeLabel,tvChangePCTLabel,tvVolLabel,tvAverageLabel;

    private View title_time_sharing_area;
    /**
     * Cached on the first cross-line move and reused, so repositioning the detail panel changes
     * its existing layout params.
     */
    private RelativeLayout.LayoutParams title_time_sharing_area_lp;

    private String title, assetId, title_price;

    private SimpleQuotationChartView chartView;
    private PreMarketPresenter presenter;
    private PreMarketAdapter adapter = null;

    private ThemeManager themeManager;

    /**
     * title both fills the header text and selects the before or after chart mode in init.
     * title_price_color is applied at once, while the price text itself waits for show.
     */
    public PreMarketDialog(Activity activity, String assetId, String title_price, int title_price_color, String title) {
        this.activity = activity;
        this.assetId = assetId;
        this.title_price = title_price;
        this.title = title;
        init(title_price_color);
    }

    private void resetBackgroundAlpha() {
        setBackgroundAlpha(1f);
    }

    private void init(int title_price_color) {
        themeManager = ThemeManager.getInstance();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(activity).inflate(R.layout.quo_pre_market_dialog, null);
        switcher_view = (ViewSwitcher) v.findViewById(R.id.switcher_view);
        loadingView = (TextView) v.findViewById(R.id.loading_view);
        hint_view = (TextView) v.findViewById(R.id.hint_view);

        titleView = (TextView) v.findViewById(R.id.title);
        titlePriceView = (TextView) v.findViewById(R.id.title_price);
        titlePriceView.setTextColor(title_price_color);

        chartView = (SimpleQuotationChartView) v.findViewById(R.id.chart_view);
        chartView.setMainLatitudeNum(5);
        chartView.setSubLatitudeNum(2);
        chartView.setToucheAble(true);
        chartView.setOnCrossLineMoveListener(this);

        title_time_sharing_area = v.findViewById(R.id.title_time_sharing_area);
        timeView = (TextView) v.findViewById(R.id.time);
        priceView = (TextView) v.findViewById(R.id.price);
        pctView = (TextView) v.findViewById(R.id.pct);
        macdView = (TextView) v.findViewById(R.id.macd);
        changeView = (TextView) v.findViewById(R.id.change);
        averageView = (TextView) v.findViewById(R.id.average);

        tvTimeLabel = (TextView) v.findViewById(R.id.tvTimeLabel);
        tvPriceLabel = (TextView) v.findViewById(R.id.tvPriceLabel);
        tvChangeLabel = (TextView) v.findViewById(R.id.tvChangeLabel);
        tvChangePCTLabel = (TextView) v.findViewById(R.id.tvChangePCTLabel);
        tvVolLabel = (TextView) v.findViewById(R.id.tvVolLabel);
        tvAverageLabel = (TextView) v.findViewById(R.id.tvAverageLabel);

        setFocusable(true);
        setOutsideTouchable(true);
        setContentView(v);

        // A PaintDrawable background lets the focusable, outside-touchable popup close on taps
        // outside it.
        setBackgroundDrawable(new PaintDrawable());
        // Only an exact match with the pre-market label gives the before mode with 6 longitude
        // lines. Any other title gets the after mode with 5.
        boolean isMarketBefore = TextUtils.equals(title, activity.getString(R.string.quo_us_before_label));
        if (isMarketBefore) {
            chartView.setGlobalChartType(ChartType.PRE_MARKET_BEFORE);
            chartView.setLongitudeNum(6);
        } else {
            chartView.setGlobalChartType(ChartType.PRE_MARKET_AFTER);
            chartView.setLongitudeNum(5);
        }
        // The same 120 is passed to MarketUtils.format for the panel's price fields in
        // onCrossLineMove.
        adapter = new PreMarketAdapter(120);
        adapter.setMarketBefore(isMarketBefore);
        presenter = new PreMarketPresenter(this);
        // show dims the window to 0.5, and this resets it to 1 on any dismissal, which also clears
        // the dim flag.
        setOnDismissListener(() -> resetBackgroundAlpha());
        updateTheme(v);
    }

    /**
     * 设置背景透明
     */
    private void setBackgroundAlpha(float alpha) {
        // An alpha of exactly 1 clears FLAG_DIM_BEHIND and any other value adds it. Example: show
        // passes 0.5 and the flag is added, then dismissal passes 1 and it is cleared.
        // setAttributes is required for the changed alpha and flags to take effect on the window.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;                                                    //0.0-1.0
        if (alpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Theme colors are read once, from init, so a theme change while the popup exists is not
     * picked up. Values use the black/white text color, labels and the hint use the secondary text
     * color, and the chart panes use the foreground color.
     */
    private void updateTheme(View view) {
        int b_w = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_b_w_txt_color,
                UIUtils.getTheme(themeManager));
        titleView.setTextColor(b_w);
        timeView.setTextColor(b_w);
        changeView.setTextColor(b_w);
        averageView.setTextColor(b_w);
        macdView.setTextColor(b_w);

        int textColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_text_color,
                UIUtils.getTheme(themeManager));
        hint_view.setTextColor(textColor);
        tvTimeLabel.setTextColor(textColor);
        tvPriceLabel.setTextColor(textColor);
        tvChangeLabel.setTextColor(textColor);
        tvChangePCTLabel.setTextColor(textColor);
        tvVolLabel.setTextColor(textColor);
        tvAverageLabel.setTextColor(textColor);
        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_page_bg,
                UIUtils.getTheme(themeManager));
        view.setBackgroundColor(bgColor);
        title_time_sharing_area.setBackgroundColor(bgColor);
        int foreBgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        chartView.setMainViewBg(foreBgColor);
        chartView.setSubViewBg(foreBgColor);
    }



    /**
     * Child 0 is the loading and hint page, so each show starts there until the presenter calls
     * updateCharView. The popup is shown before loading starts, and the window is dimmed last.
     */
    public void show(View anchor) {
        titleView.setText(activity.getString(R.string.quo_pre_market_title, title));
        titlePriceView.setText(title_price);
        hint_view.setText(activity.getString(R.string.quo_pre_market_hnit, title));
        switcher_view.setDisplayedChild(0);
        showAsDropDown(anchor);
        presenter.load(activity, assetId);
        setBackgroundAlpha(0.5f);
    }

    @Override
    public void showFailedView(String message) {
        // The message replaces the loading text and the loading page stays visible.
        loadingView.setText(message);
        switcher_view.setDisplayedChild(0);
    }

    @Override
    public void updateCharView(List<String> closePrices, List<String> avgPrices, List<Histogram.HistogramBean> vols, String startTime, String endTime, String maxPrice, String minPrice) {
        // Child 1 holds the chart. Switching first makes the chart visible as its data arrives.
        switcher_view.setDisplayedChild(1);
        chartView.setLineBreakList(null);
        chartView.setPriceData(closePrices, avgPrices, vols);
        // The presenter returns a map with "leftscale" and "rightscale" lists for 5 rows. The
        // adapter supplies them as the main chart's axis labels.
        Map<String, List<String>> timeSharingScale2 = presenter.getTimeSharingScale2(5, startTime, endTime, minPrice);
        List<String> left = timeSharingScale2.get("leftscale");
        List<String> right = timeSharingScale2.get("rightscale");
        adapter.setLeft(left);
        adapter.setRight(right);

        chartView.setMainScaleDataAdapter(adapter);

        // The first left label is taken as the top and the last as the bottom, so left must hold
        // at least one entry. Example: labels "10.5" to "9.5" give extremes "10.5" and "9.5". The
        // sub chart always runs from 0 up to maxPrice.
        float high = JFUtils.parseFloat(left.get(0));
        float low = JFUtils.parseFloat(left.get(left.size() - 1));
        chartView.setMainCoordinatesExtremum(high + "", low + "");
        chartView.setSubCoordinatesExtremum(maxPrice, "0");
    }

    @Override
    public void onCrossLineMove(int position, int isCurrentIndex, float cx, float cy) {

        // The detail panel is shown on the first move and hidden again by onCrossLineDismiss.
        if (title_time_sharing_area.getVisibility() != View.VISIBLE) {
            title_time_sharing_area.setVisibility(View.VISIBLE);
        }

        if (title_time_sharing_area_lp == null) {
            title_time_sharing_area_lp = (RelativeLayout.LayoutParams) title_time_sharing_area.getLayoutParams();
        }

        int width = chartView.getWidth();
        // Both alignment rules are removed before adding one, so the previous side never remains
        // set next to the new one.
        title_time_sharing_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        title_time_sharing_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The panel goes to the half opposite the touch, so it does not cover the cross line.
        // Example: with width 1000, cx 700 is past the midpoint 500, so the panel aligns left.
        // width / 2 is integer division.
        if (cx > width / 2) {
            title_time_sharing_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            title_time_sharing_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        title_time_sharing_area.setLayoutParams(title_time_sharing_area_lp);

        // With no item at this position, the panel is moved but keeps its previous texts.
        TimeSharingItem item = presenter.getTimeSharingByIndex(position);
        if (item == null)
            return;

        double yesterdayClose = JFUtils.parseFloat(presenter.getYesterdayClose());

        timeView.setText(DateTimeUtils.dateToString(item.getTimeMills(), "MM/dd HH:mm"));
        priceView.setText(MarketUtils.format(item.getNowPrice(), 120));
        // Change is measured against yesterday's close. Example: close 10 and price 10.5 give pct
        // 0.05 and change +0.5. A close of 0 makes pct infinite or NaN, and NaN falls to the
        // default color below.
        double pct = (JFUtils.parseFloat(item.getNowPrice()) - yesterdayClose) / yesterdayClose;
        pctView.setText(NumberUtils.formatPercentWithSign(pct));
        changeView.setText(NumberUtils.formatWithSign(JFUtils.parseFloat(item.getNowPrice()) - yesterdayClose));

        // macdView shows the item's turnover, formatted as a volume.
        macdView.setText(MarketUtils.formatVol(activity, JFUtils.parseDouble(item.getTurnover())));
        averageView.setText(MarketUtils.format(item.getAveragePrice(), 120));
        int upColor = ContextCompat.getColor(activity, R.color.jf_up_color);
        int downColor = ContextCompat.getColor(activity, R.color.jf_down_color);
        int defTextCol = ThemeManager.getInstance().getThemeColor(activity,
                R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        // The sign of pct alone decides the color of price, percentage and change. Zero keeps the
        // theme's default text color.
        if (pct > 0) {
            priceView.setTextColor(upColor);
            pctView.setTextColor(upColor);
            changeView.setTextColor(upColor);
        } else if (pct < 0) {
            priceView.setTextColor(downColor);
            pctView.setTextColor(downColor);
            changeView.setTextColor(downColor);
        } else {
            priceView.setTextColor(defTextCol);
            pctView.setTextColor(defTextCol);
            changeView.setTextColor(defTextCol);
        }
    }

    @Override
    public void onCrossLineDismiss() {
        // INVISIBLE hides the panel but keeps its layout space.
        title_time_sharing_area.setVisibility(View.INVISIBLE);
    }

    /**
     * No action on touch down; the panel updates from the move callback.
     */
    @Override
    public void onCrossLineDown(int position, int isCurrentIndex, float cx, float cy) {

    }
}
