/*
 * Builds a scrolling page of up to four analysis cards for one stock and keeps their on-screen
 * order between visits: a short-selling chart, an HKGT holding chart, a broker holding-ratio chart
 * and a top-10 trading-broker list. initView reads the saved card order and drops any card whose
 * intent flag is "0". It then inflates the remaining cards into container_view, tagging each root
 * view with its FLAT_SORT id. initData asks StockAnalysisPresenter to load data only for the cards
 * kept, and the IStockAnalysisView callbacks then fill each card or show its no-data area.
 * Touching a chart shows a floating detail panel, which a delayed Handler message hides again;
 * onDestroy writes the final card order back to shared preferences.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvero.viewbeans.CrossLine;
import com.norvero.viewbeans.Histogram;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.common.widget.JFImageTextButton;
import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.BrokerChartViewAdapter;
import com.valbetor.quolib.adapter.HKGTHoldChartViewAdapter;
import com.valbetor.quolib.adapter.ShortChartViewAdapter;
import com.valbetor.quolib.presenter.SharePresenter;
import com.valbetor.quolib.presenter.StockAnalysisPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IShareView;
import com.valbetor.quolib.view.IStockAnalysisView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.quolib.vo.StockAnalysisBrokerHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.vo.StockAnalysisHKGTHoldRatioVO;
import com.valbetor.quolib.vo.StockAnalysisShortVO;
import com.valbetor.quolib.widget.dialog.StockAnalysisDetailGuideDialog;
import com.valbetor.quolib.widget.dialog.StockAnalysisDialog;
import com.valbetor.quolib.widget.dialog.StockAnalysisShareDialog;
import com.valbetor.quolib.widget.kline.StockAnalysisChartType;
import com.valbetor.quolib.widget.kline.StockAnalysisChartView;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the analysis view and the share view. State shared across methods is chartVieSort,
 * the order of the inflated cards, and the child order of container_view, which the user can
 * change at runtime. share() and saveChartViewSort read that child order back through each card's
 * tag.
 */
public class StockAnalysisActivity extends BaseActivity implements IStockAnalysisView, IShareView {

    /**
     * Message codes for the Handler that hides each chart's floating detail panel and cross line.
     * They only need to differ from each other and from any other message sent to that handler.
     */
    private static final int FLAG_CLEAR_SHORT_VIEW = 1000;
    private static final int FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW = 1001;
    private static final int FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW = 1002;
    /**
     * Card type ids. They are put in chartVieSort, set as the tag of each card's root view, and
     * written to preferences joined by "|". Each is a single digit, which saveChartViewSort relies
     * on when it searches the saved string for each id.
     */
    public static final int FLAT_SORT_SHORT = 1;
    public static final int FLAT_SORT_HKGT_HOLD = 2;
    public static final int FLAT_SORT_BROKER_HOLD_RATIO = 3;
    public static final int FLAT_SORT_TOP_10_BROKER = 4;

    /**
     * Milliseconds a floating panel stays visible after the finger lifts, before the Handler hides
     * it.
     */
    private static final long FLOAT_VIEW_SHOW_TIME = 2500;

    /**
     * Intent extra keys written by start() and read back in initView and initData.
     */
    private static final String KEY_STOCK_NAME = "key_stock_name";
    private static final String KEY_STOCK_ASSET_ID = "key_stock_asset_id";
    private static final String KEY_STOCK_MARKET = "key_stock_market";

    private LinearLayout title_area;
    private JFNestedScrollView scroll_view;
    private ImageView btn_share_icon;
    private TextView stockNameView;
    private TextView stockPriceView;
    private TextView stockChangeView;
    private TextView stockPctView;
    private ImageView btn_left;

    private LinearLayout container_view;

    private View shortView;
    private StockAnalysisChartView shortChartView;
    private TextView short_chart_date;
    private TextView short_chart_sell_ratio;
    private TextView short_chart_sell_total;
    private TextView short_chart_total_volume;
    private TextView short_chart_open_price;
    private TextView short_chart_close_price;
    private TextView short_chart_pct;
    /**
     * Cached on the first touch of the short chart so later moves only switch the left or right
     * alignment rule instead of fetching the params again.
     */
    private RelativeLayout.LayoutParams short_chart_view_float_area_lp;
    private View short_chart_view_float_area;
    private ShortChartViewAdapter shortChartViewAdapter;
    private InterceptTouchEventLayout short_intercept_touch_event_layout;

    private View hktgHoldView;
    private TextView hkgt_hold_chart_date;
    private TextView hkgt_hold_chart_hold_ratio;
    private TextView hkgt_hold_chart_hold_total;
    private TextView hkgt_hold_chart_buy_total;
    private TextView hkgt_hold_chart_open_price;
    private TextView hkgt_hold_chart_close_price;
    private TextView hkgt_hold_chart_pct;
    private RelativeLayout.LayoutParams hkgt_hold_chart_float_area_lp;
    private View hkgt_hold_chart_float_area;
    private StockAnalysisChartView hkgtHoldChartView;
    private HKGTHoldChartViewAdapter hkgtHoldChartViewAdapter;
    private InterceptTouchEventLayout hkgt_intercept_touch_event_layout;

    private View brokerHoldRatioView;
    private TextView broker_chart_date;
    private TextView broker_hold_chart_open_price;
    private TextView broker_hold_chart_close_price;
    private TextView broker_hold_chart_pct;
    private JFImageTextButton broker_close_price;
    private JFImageTextButton broker_ratio_1;
    private JFImageTextButton broker_ratio_2;
    private JFImageTextButton broker_ratio_3;
    private JFImageTextButton broker_ratio_4;
    private JFImageTextButton broker_ratio_5;
    private BrokerChartViewAdapter brokerChartViewAdapter;
    private RelativeLayout.LayoutParams broker_hold_chart_float_area_lp;
    private LinearLayout broker_chart_view_area;
    private View broker_open_price_area;
    private View broker_close_price_area;
    private View broker_change_pct_area;
    private StockAnalysisChartView brokerChartView;
    private InterceptTouchEventLayout broker_intercept_touch_event_layout;

    private View top10TradeBrokerView;
    private TextView top10Title;
    private LinearLayout top_10_trade_broker_container;

    private View short_no_data_view;
    private TextView short_no_data_msg;

    private View hkgt_no_data_view;
    private TextView hkgt_no_data_msg;

    private View broker_hold_no_data_view;
    private TextView broker_hold_no_data_msg;

    private View broker_10_no_data_view;
    private TextView broker_10_no_data_msg;


    private String market;
    private JFBaseStkVo stockInfo;
    private StockAnalysisPresenter presenter;
    /**
     * Side of the top-10 broker list to request. It starts true, so the first load in initData
     * asks for the buy side; switchBuySell updates it from the radio group.
     */
    private boolean isBrokerBuy = true;

    /**显示图表的排列顺序*/
    private List<Integer> chartVieSort = new ArrayList<>();
    /**
     * Moves the tapped card to the top of container_view. Example: the children are [A, B, C] and
     * C's arrow is tapped (tag 2). C is removed and re-inserted at 0, giving [C, A, B], and every
     * card is then re-tagged with its new index.
     */
    private View.OnClickListener switchTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the card's current position, as set by setSwitchTopView. That is why
            // every position is rewritten after each move.
            int index = (int) v.getTag();
            int childCount = container_view.getChildCount();
            // Ignores a stale index that no longer points at a child.
            if (index > childCount - 1) return;
            View view = container_view.getChildAt(index);
            container_view.removeView(view);
            container_view.addView(view, 0);
            // Re-indexes every card so each arrow's tag matches its new position and the first
            // card's arrow becomes invisible.
            for (int i = 0; i < childCount; i++) {
                setSwitchTopView(container_view.getChildAt(i), i);
            }

            ToastUtil.showToast(StockAnalysisActivity.this, R.string.quo_move_top_label);
        }
    };


    /**
     * Preference keys for the guide dialogs; showGuide checks KEY_DETAIL_GUIDE_DATA in the
     * "sp_config" file.
     */
    public static final String KEY_ENTRY_GUIDE_DATA = "key_entry_guide_data";
    public static final String KEY_DETAIL_GUIDE_DATA = "key_detail_guide_data";
    /**
     * Saved card order, stored under this key in the "sp_data" preferences file as ids joined by
     * "|".
     */
    private static final String KEY_SORT_DATA = "key_sort_data";
    private static final String KEY_IS_SHOW_SHORT_VIEW = "key_is_show_short_view";
    private static final String KEY_IS_SHOW_HKGT_VIEW = "key_is_Show_HKGT_View";
    private static final String KEY_IS_SHOW_BROKER_HOLD_VIEW = "key_is_show_broker_hold_view";
    private static final String KEY_IS_SHOW_BROKER_10_VIEW = "key_is_show_broker_10_view";

    private SharePresenter sharePresenter;
    /**
     * Colours for close price and change percentage in the floating panels: up for "1", other for
     * "0", down for anything else.
     */
    private int upColor;
    private int downColor;
    private int otherColor;

    /**
     * Launches the page with the stock's name, asset id, market and four visibility flags. A flag
     * of exactly "0" hides its card; any other value, including null, keeps it.
     */
    public static void start(
            Activity activity, String name, String assetId, String market, String isShowShortView,
            String isShowHKGTView, String isShowBrokerHoldView, String isShowBroker10View) {
        Intent intent = new Intent(activity, StockAnalysisActivity.class);
        intent.putExtra(KEY_STOCK_NAME, name);
        intent.putExtra(KEY_STOCK_ASSET_ID, assetId);
        intent.putExtra(KEY_STOCK_MARKET, market);
        intent.putExtra(KEY_IS_SHOW_SHORT_VIEW, isShowShortView);
        intent.putExtra(KEY_IS_SHOW_HKGT_VIEW, isShowHKGTView);
        intent.putExtra(KEY_IS_SHOW_BROKER_HOLD_VIEW, isShowBrokerHoldView);
        intent.putExtra(KEY_IS_SHOW_BROKER_10_VIEW, isShowBroker10View);
        // NEW_TASK lets the intent start even when the caller's context is not in a normal task
        // stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.quo_activity_stock_analysis;
    }

    /**
     * Expects initView to have run first. Otherwise chartVieSort is still empty, so no card would
     * be loaded, and stockNameView would still be null.
     */
    @Override
    protected void initData() {
        upColor = ContextCompat.getColor(this, R.color.jf_up_color);
        downColor = ContextCompat.getColor(this, R.color.jf_down_color);
        otherColor = ContextCompat.getColor(this, R.color.jf_other_color);
        presenter = new StockAnalysisPresenter(this);

        // Share channel names handed to SharePresenter.
        List<String> shareList = new ArrayList<>(5);
        shareList.add("circle");
        shareList.add("wechat");
        shareList.add("timeline");
        shareList.add("qq");
        shareList.add("weibo");
        shareList.add("twitter");
        sharePresenter = new SharePresenter(getBaseContext(), this, shareList);

        // The asset id must be set before any load below, because every request is made for this
        // id.
        presenter.setAssetID(getIntent().getStringExtra(KEY_STOCK_ASSET_ID));
        market = getIntent().getStringExtra(KEY_STOCK_MARKET);

        stockNameView.setText(getIntent().getStringExtra(KEY_STOCK_NAME));

        // Only cards still present after the intent flags were applied in initView are loaded, so
        // a hidden card never triggers a request.
        if (chartVieSort.contains(FLAT_SORT_SHORT)) {
            presenter.loadShortData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_HKGT_HOLD)) {
            presenter.loadHKGTHoldRatioData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_BROKER_HOLD_RATIO)) {
            presenter.loadBrokerHoldRatioData(this);
        }
        if (chartVieSort.contains(FLAT_SORT_TOP_10_BROKER)) {
            // The last argument is false for this first load; the radio-group handlers pass true
            // when they reload.
            presenter.loadTop10BrokerTradeData(this, isBrokerBuy, false);
        }

        // The stock's price data comes back through updateTitleView, which fills the header.
        presenter.loadStockInfo(this);
    }

    /**
     * Finds the header views, rebuilds chartVieSort from saved preferences or the default order,
     * removes the cards hidden by the intent, inflates the rest, and applies the theme.
     */
    @Override
    protected void initView() {
        scroll_view = findViewById(R.id.scroll_view);
        container_view = findViewById(R.id.container_view);
        stockNameView = findViewById(R.id.stock_name);
        stockPriceView = findViewById(R.id.stock_price);
        stockChangeView = findViewById(R.id.stock_change);
        stockPctView = findViewById(R.id.stock_pct);
        title_area = findViewById(R.id.title_area);
        btn_left = findViewById(R.id.btn_left);
        btn_share_icon = findViewById(R.id.btn_share_icon);
        btn_share_icon.setOnClickListener(v -> share());

        findViewById(R.id.btn_left_area).setOnClickListener(v -> onLeftClick(v));
        // An empty or missing string means no order was saved yet. In that case all four cards are
        // used in the default order short, HKGT, broker ratio, top 10.
        String productJson = SharePreferencesUtils.getString(this, "sp_data", KEY_SORT_DATA);
        if (TextUtils.isEmpty(productJson)) {
            chartVieSort.add(FLAT_SORT_SHORT);
            chartVieSort.add(FLAT_SORT_HKGT_HOLD);
            chartVieSort.add(FLAT_SORT_BROKER_HOLD_RATIO);
            chartVieSort.add(FLAT_SORT_TOP_10_BROKER);
        } else {
            // String.split drops trailing empty strings, so a saved "3|1|2|4|" yields four ids,
            // not five. A non-numeric entry would make Integer.valueOf throw
            // NumberFormatException.
            String[] split = productJson.split("\\|");
            for (int i = 0; i < split.length; i++) {
                chartVieSort.add(Integer.valueOf(split[i]));
            }
        }


        // Each visibility flag is checked against the literal "0"; a missing extra returns null,
        // which does not equal "0", so the card stays.
        String isShowShortableView = getIntent().getStringExtra(KEY_IS_SHOW_SHORT_VIEW);
        if (TextUtils.equals(isShowShortableView, "0")) {
            // The Integer cast selects List.remove(Object), which removes the id value. Without
            // it, remove(int) would delete whatever element sits at that index.
            chartVieSort.remove((Integer)FLAT_SORT_SHORT);
        }

        String isShowHKGTView = getIntent().getStringExtra(KEY_IS_SHOW_HKGT_VIEW);
        if (TextUtils.equals(isShowHKGTView, "0")) {
            chartVieSort.remove((Integer)FLAT_SORT_HKGT_HOLD);
        }

        String isShowBrokersView = getIntent().getStringExtra(KEY_IS_SHOW_BROKER_HOLD_VIEW);
        if (TextUtils.equals(isShowBrokersView, "0")) {
            chartVieSort.remove((Integer)FLAT_SORT_BROKER_HOLD_RATIO);
        }

        String isShowTop10BrokerView = getIntent().getStringExtra(KEY_IS_SHOW_BROKER_10_VIEW);
        if (TextUtils.equals(isShowTop10BrokerView, "0")) {
            chartVieSort.remove((Integer)FLAT_SORT_TOP_10_BROKER);
        }

        // Runs after the filtering so the index given to each card matches its final position in
        // container_view.
        initChartView();

        // Registers a listener that unregisters itself on the first global layout pass, so its
        // body runs once.
        scroll_view.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        updateTheme();
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            scroll_view.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    };

    /**
     * Toggles one broker's line on the holding-ratio chart. Buttons 1 to 5 pass their number to
     * the presenter, matching positions 1 to 5 of the top-broker list that
     * updateBrokerHoldRatioView used to label them.
     */
    private View.OnClickListener brokerHoldRatioLineListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.broker_ratio_1) {
                // Computes the new state first, so the presenter receives the state being switched
                // to, and only then updates the button.
                boolean isSelected = !broker_ratio_1.isSelected();
                presenter.adjustBrokerHoldRatioData(1, isSelected);
                broker_ratio_1.setSelected(isSelected);
            } else if (id == R.id.broker_ratio_2) {
                boolean isSelected = !broker_ratio_2.isSelected();
                presenter.adjustBrokerHoldRatioData(2, isSelected);
                broker_ratio_2.setSelected(isSelected);
            } else if (id == R.id.broker_ratio_3) {
                boolean isSelected = !broker_ratio_3.isSelected();
                presenter.adjustBrokerHoldRatioData(3, isSelected);
                broker_ratio_3.setSelected(isSelected);
            } else if (id == R.id.broker_ratio_4) {
                boolean isSelected = !broker_ratio_4.isSelected();
                presenter.adjustBrokerHoldRatioData(4, isSelected);
                broker_ratio_4.setSelected(isSelected);
            } else if (id == R.id.broker_ratio_5) {
                boolean isSelected = !broker_ratio_5.isSelected();
                presenter.adjustBrokerHoldRatioData(5, isSelected);
                broker_ratio_5.setSelected(isSelected);
            }
        }
    };

    /**
     * IStockAnalysisView callback that draws the short chart from series already computed
     * elsewhere: ratios, dates, volume bars, axis extremes and label text. It hides the no-data
     * area and wires the adapter that supplies the axis labels and per-point data.
     */
    @Override
    public void updateShortView(List<String> sellRatioDataStr, List<String> dateDataStr, List<Histogram.HistogramBean> volumeData,
                                float maxMain, float minMain, float maxAuxiliary, float minAuxiliary, float maxVolume, float minVolume,
                                List<String> mainDataStr, List<String> auxiliaryDataStr) {
        // INVISIBLE rather than GONE keeps the no-data area's space, so the card does not change
        // height between the data and no-data states.
        short_no_data_view.setVisibility(View.INVISIBLE);
        shortChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType type = StockAnalysisChartType.SHORT_STOCK;
        // The point count is the number of sell-ratio values, so one column exists per data item.
        type.setPointNum(sellRatioDataStr.size());
        shortChartView.setChartViewType(type);
        shortChartView.setMainCoordinatesExtremum(maxMain, minMain);
        shortChartView.setShortData(sellRatioDataStr, dateDataStr, volumeData, maxVolume, minVolume);
        shortChartViewAdapter.setLeftYData(mainDataStr);
        shortChartViewAdapter.setRightYData(auxiliaryDataStr);
        // The adapter gets the same list that setShortFloatAreaLocation indexes by column, which
        // keeps the floating panel and the chart aligned.
        shortChartViewAdapter.setData(presenter.getShortData());
        shortChartView.setMainScaleDataAdapter(shortChartViewAdapter);
        shortChartView.setSubCoordinatesExtremum(maxAuxiliary, minAuxiliary);
        // Labels the sub-chart with its maximum value, formatted as a volume.
        String vol = MarketUtils.formatVol(this, maxAuxiliary);
        shortChartView.setText1(vol);
    }

    /**
     * Swaps the chart for the no-data area and shows the given message.
     */
    @Override
    public void loadShortFailed(String text) {
        shortChartView.setVisibility(View.INVISIBLE);
        short_no_data_view.setVisibility(View.VISIBLE);
        short_no_data_msg.setText(text);
    }

    /**
     * IStockAnalysisView callback for the HKGT card. It is laid out like updateShortView, but its
     * sub-chart holds signed bars, so both an upper and a lower label are set.
     */
    @Override
    public void updateHKGTHoldRatioView(List<String> volumeDataStr, List<String> dateDataStr, List<StockAnalysisHistogram.Bean> hktgDataStr, float maxMain,
                                        float minMain, float maxAuxiliary, float minAuxiliary, float maxVolume, float minVolume,
                                        List<String> mainDataStr, List<String> auxiliaryDataStr) {
        hkgt_no_data_view.setVisibility(View.INVISIBLE);
        hkgtHoldChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType type = StockAnalysisChartType.HKGT_HOLD;
        type.setPointNum(volumeDataStr.size());
        hkgtHoldChartView.setChartViewType(type);
        hkgtHoldChartView.setMainCoordinatesExtremum(maxMain, minMain);
        hkgtHoldChartView.setHKGTHoldData(volumeDataStr, dateDataStr, hktgDataStr, maxVolume, minVolume);

        hkgtHoldChartViewAdapter.setLeftYData(mainDataStr);
        hkgtHoldChartViewAdapter.setRightYData(auxiliaryDataStr);
        hkgtHoldChartViewAdapter.setData(presenter.getHkgtHoldData());
        hkgtHoldChartView.setMainScaleDataAdapter(hkgtHoldChartViewAdapter);

        hkgtHoldChartView.setSubCoordinatesExtremum(maxAuxiliary, minAuxiliary);
        // Picks the larger magnitude so the top and bottom labels are symmetric. Example: max 8
        // and min -2 give vol 8, labelled as "8" and "-8". Max 3 and min -5 give vol 5 (the
        // absolute value of min), labelled as "5" and "-5".
        float vol = Math.abs(maxAuxiliary) > Math.abs(minAuxiliary) ? maxAuxiliary : Math.abs(minAuxiliary);
        String volStr = MarketUtils.formatVol(this, vol);
        hkgtHoldChartView.setText1(volStr);
        hkgtHoldChartView.setText2("-" + volStr);
    }

    @Override
    public void loadHKGTHoldFailed(String text) {
        hkgtHoldChartView.setVisibility(View.INVISIBLE);
        hkgt_no_data_view.setVisibility(View.VISIBLE);
        hkgt_no_data_msg.setText(text);
    }

    /**
     * IStockAnalysisView callback for the broker holding-ratio chart. The series under key "0" of
     * the item map sets the point count and feeds the adapter. When isResetBroker is true only the
     * chart is redrawn and the broker buttons keep their labels and selection.
     */
    @Override
    public void updateBrokerHoldRatioView(List<List<String>> itemValues, float maxMain, float minMain, float maxAuxiliary, float minAuxiliary,
                                          List<String> mainDataStr, List<String> auxiliaryDataStr, boolean isResetBroker) {
        broker_hold_no_data_view.setVisibility(View.INVISIBLE);
        brokerChartView.setVisibility(View.VISIBLE);
        StockAnalysisChartType type = StockAnalysisChartType.BROKER_HOLD;
        // The series stored under key "0" is the one treated as the price series in
        // setBrokerLocation; every column count is taken from it.
        type.setPointNum(presenter.getBrokerHoldRatioData().getItemInfo().get("0").size());
        brokerChartView.setChartViewType(type);
        brokerChartView.setMainCoordinatesExtremum(maxMain, minMain);
        brokerChartView.setBrokerData(itemValues, maxAuxiliary, minAuxiliary, maxMain, minMain, presenter.getBrokerSelectedItem());

        brokerChartViewAdapter.setLeftYData(mainDataStr);
        brokerChartViewAdapter.setRightYData(auxiliaryDataStr);

        brokerChartViewAdapter.setData(presenter.getBrokerHoldRatioData().getItemInfo().get("0"));
        brokerChartView.setMainScaleDataAdapter(brokerChartViewAdapter);
        // A reset only redraws the lines, so the button labels and selection states set by the
        // earlier full load are left as they are.
        if (isResetBroker) return;

        // Maps the top-broker list onto the buttons by position. Index 0 goes to
        // broker_close_price, which has no click listener, and indexes 1 to 5 go to broker_ratio_1
        // to broker_ratio_5. Every mapped button starts selected and visible. Entries beyond index
        // 5 get no button.
        List<StockAnalysisBrokerVO> top = presenter.getBrokerHoldRatioData().getTopBroker();

        for (int i = 0; i < top.size(); i++) {
            StockAnalysisBrokerVO brokerVO = top.get(i);
            switch (i) {
                case 0:
                    broker_close_price.setSelected(true);
                    broker_close_price.setText(brokerVO.getBrokerName());
                    broker_close_price.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    broker_ratio_1.setSelected(true);
                    broker_ratio_1.setText(brokerVO.getBrokerName());
                    broker_ratio_1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    broker_ratio_2.setSelected(true);
                    broker_ratio_2.setText(brokerVO.getBrokerName());
                    broker_ratio_2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    broker_ratio_3.setSelected(true);
                    broker_ratio_3.setText(brokerVO.getBrokerName());
                    broker_ratio_3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    broker_ratio_4.setSelected(true);
                    broker_ratio_4.setText(brokerVO.getBrokerName());
                    broker_ratio_4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    broker_ratio_5.setSelected(true);
                    broker_ratio_5.setText(brokerVO.getBrokerName());
                    broker_ratio_5.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void loadBrokerHoldFailed(String txt) {
        brokerChartView.setVisibility(View.INVISIBLE);
        broker_hold_no_data_view.setVisibility(View.VISIBLE);
        broker_hold_no_data_msg.setText(txt);
    }

    /**
     * Rebuilds the top-10 list: one inflated row per broker, with name, signed volume, the ratio
     * change "(old%-new%)" and a bar whose width is proportional to the volume and whose colour
     * fades with rank.
     */
    @Override
    public void updateTOP10TradeBrokerView(List<StockAnalysisBrokerVO> brokers, String date, double maxVolume) {
        // GONE here, unlike the INVISIBLE used by the chart cards, so the no-data area takes no
        // space while the list is shown.
        broker_10_no_data_view.setVisibility(View.GONE);
        top10Title.setText(getString(R.string.quo_stock_analysis_top_10_broker_title, date));
        top_10_trade_broker_container.setVisibility(View.VISIBLE);
        // Clears the previous rows so that a reload after a buy/sell or date switch replaces the
        // list instead of appending to it.
        top_10_trade_broker_container.removeAllViews();
        // Bar width available after fixed side spaces: screen width minus 120 + 80 + 10 + 5 + 2 ×
        // 12 = 239 dp. Example: a screen of 1080 px at density 3 gives 1080 − 717 = 363 px.
        int maxWidth = JFUtils.getScreenWidth(this) - UIUtils.dip2px(this, 120) - UIUtils.dip2px(this, 80)
                - UIUtils.dip2px(this, 10) - UIUtils.dip2px(this, 5) - UIUtils.dip2px(this, 12) * 2;
        // Alpha step per row, spread over 80% so the last row keeps some opacity. With 10 brokers
        // the step is 0.08: row 0 gets alpha 255 and row 9 gets (1 − 0.72) × 255 ≈ 71.
        float color = 0.8f / brokers.size();
        for (int i = 0; i < brokers.size(); i++) {
            StockAnalysisBrokerVO brokerVO = brokers.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.quo_item_top_10_trade_broker, null);
            TextView brokerName = view.findViewById(R.id.broker_name);
            brokerName.setText(brokerVO.getBrokerName());
            double vol = Math.abs(brokerVO.getVolume());

            TextView totalVol = view.findViewById(R.id.total_volume);
            // A trade status of "1" gets a "+" prefix; any other status, including null, gets "-".
            // The volume is shown as an absolute value, so the sign comes only from the status.
            totalVol.setText(TextUtils.equals("1", brokerVO.getTradeStatus()) ? ("+" + NumberUtils.big(vol)) : ("-" + NumberUtils.big(vol)));

            TextView ratio = view.findViewById(R.id.ratio);
            ratio.setText("(" + brokerVO.getOldHoldRatio() + "%-" + brokerVO.getNowHoldRatio() + "%)");

            int color1 = themeManager.getThemeColor(this, R.attr.quo_common_text_ff66_color, QuoUtils.getTheme(themeManager));

            brokerName.setTextColor(color1);
            totalVol.setTextColor(color1);
            ratio.setTextColor(color1);

            View viewValue = view.findViewById(R.id.trade_value);
            viewValue.setBackgroundColor(UIUtils.changeAlpha(mainColor,(int)((1 - i * color) * 255)));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewValue.getLayoutParams();
            // Width scales against the largest volume. Example: maxWidth 363, maxVolume 2000 and
            // vol 500 give 90 px. A zero volume gives no bar, and a nonzero volume that rounds
            // below 1 px is raised to 1 px so it stays visible.
            lp.width = vol == 0 ? 0 : (int)(maxWidth / maxVolume * vol);
            if (vol != 0 && lp.width < 1) {
                lp.width = 1;
            }
            viewValue.setLayoutParams(lp);

            top_10_trade_broker_container.addView(view);
            // The margin is set after addView because a row inflated with a null root has no
            // layout params until the LinearLayout assigns its default ones during addView. The
            // first row gets no top margin.
            if (i != 0) {
                ((LinearLayout.LayoutParams)(view.getLayoutParams())).topMargin = UIUtils.dip2px(this,5);
            }
        }
    }

    /**
     * Hides the broker list and shows the no-data area with the message.
     */
    @Override
    public void loadBrokerTop10Failed(String txt) {
        top_10_trade_broker_container.setVisibility(View.GONE);
        broker_10_no_data_view.setVisibility(View.VISIBLE);
        broker_10_no_data_msg.setText(txt);
    }

    /**
     * Keeps the loaded stock for sharing and for the header. The name comes from the name already
     * shown in the header, which was set from the intent, and the market from the intent extra, so
     * the stored stock carries the caller's values for both.
     */
    @Override
    public void updateTitleView(JFBaseStkVo stkVo) {
        stockInfo = stkVo;
        stockInfo.setStkName(stockNameView.getText().toString());
        stockInfo.setStkMarket(market);
        setTitle();
    }

    /**
     * Recolours the header, page background and icons for the current theme. The card checks are
     * needed because cards hidden by the intent are never inflated and their fields stay null.
     */
    @Override
    public void updateTheme() {
        setThemeStatueBar();
        int foreground = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color,
                UIUtils.getTheme(themeManager));

        findViewById(R.id.titleView).setBackgroundColor(foreground);
        title_area.setBackgroundColor(foreground);

        if (shortView != null) {
            shortView.setBackgroundColor(foreground);
        }
        if (hktgHoldView != null) {
            hktgHoldView.setBackgroundColor(foreground);
        }
        if (brokerHoldRatioView != null) {
            brokerHoldRatioView.setBackgroundColor(foreground);
        }
        if (top10TradeBrokerView != null) {
            top10TradeBrokerView.setBackgroundColor(foreground);
        }

        int pageBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg,
                UIUtils.getTheme(themeManager));
        container_view.setBackgroundColor(pageBg);
        scroll_view.setBackgroundColor(pageBg);

        stockNameView.setTextColor(themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager)));

        btn_share_icon.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.com_ic_share, UIUtils.getTheme(themeManager)));
        btn_left.setImageDrawable(themeManager.getThemeDrawable(this, R.attr.quo_common_left_arrow, QuoUtils.getTheme(themeManager)));
    }

    /**
     * Progress dialog hooks that the presenters use around their requests; the cancel flag is not
     * used here.
     */
    @Override
    public void onDismissWaitingDialog() {
        cancelProgressDialog();
    }

    @Override
    public void onShowWaitingDialog(boolean cancel) {
        showProgressDialog();
    }

    /**
     * Opens the friend picker for a share action; the result comes back to onActivityResult with
     * REQUEST_SELECT_CONTACT.
     */
    @Override
    public void shareFriends() {
        ARouter.getInstance().build("/find/SelectFriendActivity").withAction("action.share.general")
                .navigation(this, StockAnalysisActivity.REQUEST_SELECT_CONTACT);
    }

    /**
     * Depends on updateTitleView having stored stockInfo; the asset id is passed both as the
     * shared stock and as the plain asset id extra.
     */
    @Override
    public void shareCircle() {
        ARouter.getInstance().build("/find/NewFeedActivity")
                .withString("share_stock", stockInfo.getAssetId())
                .withString("extra_stk_name", stockInfo.getStkName())
                .withString("extra_assetid", stockInfo.getAssetId())
                .withInt("extra_stk_type", stockInfo.getStkType())
                .navigation(this);
    }

    @Override
    public void shareFailed(String text) {
        ToastUtil.showToast(this, text);
    }

    public static final int REQUEST_SELECT_CONTACT = 10000;

    /**
     * Returns early when the picker was cancelled or returned no "result" name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        String name = data.getStringExtra("result");
        if(TextUtils.isEmpty(name)){
            return;
        }
    }

    /**
     * Removes pending hide messages so none runs after destruction, then saves the card order as
     * the user left it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearFloatView();
        saveChartViewSort();
    }

    private void onLeftClick(View v) {
        finish();
    }

    /**
     * Shared by the help icons of all four cards; showHelpDialog chooses the text from the clicked
     * view's id.
     */
    private View.OnClickListener helpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showHelpDialog(v);
        }
    };

    /**
     * Only the top-10 help also shows an image. A view id not listed leaves the dialog without a
     * message id.
     */
    private void showHelpDialog(View v) {
        StockAnalysisDialog dialog = new StockAnalysisDialog(this);
        int id = v.getId();
        if (id == R.id.short_help) {
            dialog.setMsgId(R.string.quo_stock_analysis_short_msg);
        } else if (id == R.id.hkgt_hold_help) {
            dialog.setMsgId(R.string.quo_stock_analysis_hkgt_msg);
        } else if (id == R.id.broker_hold_ratio_help) {
            dialog.setMsgId(R.string.quo_stock_analysis_broker_msg);
        } else if (id == R.id.top_10_broker_help) {
            dialog.setMsgId(R.string.quo_stock_analysis_top_broker_msg);
            dialog.setImageId(R.drawable.stock_analysis_top_10_broker_desc_icon);
        }
        dialog.showDialog();
    }

    /**
     * Removes pending hide messages and hides all floating panels immediately. The checks are
     * needed because a hidden card's views are never inflated. Called whenever a touch starts on
     * any chart, so only one panel is shown at a time.
     */
    private void clearFloatView() {
        handler.removeMessages(FLAG_CLEAR_SHORT_VIEW);
        handler.removeMessages(FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW);
        handler.removeMessages(FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW);
        if (short_chart_view_float_area != null) {
            short_chart_view_float_area.setVisibility(View.INVISIBLE);
        }
        if (hkgt_hold_chart_float_area != null) {
            hkgt_hold_chart_float_area.setVisibility(View.INVISIBLE);
        }
        if (broker_chart_view_area != null) {
            broker_chart_view_area.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs the delayed hide messages posted by the cross-line dismiss callbacks. Each message
     * comes only from that chart's own listener, so the chart it names exists when the message
     * runs.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FLAG_CLEAR_SHORT_VIEW:
                    short_chart_view_float_area.setVisibility(View.INVISIBLE);
                    shortChartView.setCrossShow(false, true);
                    break;
                case FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW:
                    hkgt_hold_chart_float_area.setVisibility(View.INVISIBLE);
                    hkgtHoldChartView.setCrossShow(false, true);
                    break;
                case FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW:
                    broker_chart_view_area.setVisibility(View.INVISIBLE);
                    brokerChartView.setCrossShow(false, true);
                    break;
            }
        }
    };

    /**
     * Inflates the card for a FLAT_SORT id. An unknown id, such as a stray value in the saved
     * order, returns null.
     */
    private View getChartView(int chartViewType, int index) {
        switch (chartViewType) {
            case FLAT_SORT_SHORT:
                return getShortChartView(index);
            case FLAT_SORT_HKGT_HOLD:
                return getHKGTHoldChartView(index);
            case FLAT_SORT_BROKER_HOLD_RATIO:
                return getBrokerHoldChartView(index);
            case FLAT_SORT_TOP_10_BROKER:
                return getBrokerTop10ChartView(index);
        }
        return null;
    }

    /**
     * Adds the cards in chartVieSort order, passing each position so its move-to-top arrow is
     * tagged and, at position 0, hidden.
     */
    private void initChartView() {
        for (int i = 0; i < chartVieSort.size(); i++) {
            View view = getChartView(chartVieSort.get(i), i);
            if (view != null) {
                container_view.addView(view);
            }
        }
    }

    /**
     * Writes the current child order of container_view as tags joined by "|", then appends any id
     * missing from it. Example: with only broker ratio and short visible, in that order, the saved
     * string is "3|1|" plus "2|" and "4|", giving "3|1|2|4|". Hidden cards therefore keep a place
     * after the visible ones.
     */
    private void saveChartViewSort() {
        int childCount = container_view.getChildCount();

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < childCount; i++) {
            sb.append(String.valueOf(container_view.getChildAt(i).getTag()));
            sb.append("|");
        }
        // indexOf on the string finds a single-digit id anywhere in it, which works because all
        // four ids are distinct single digits.
        if (sb.indexOf(String.valueOf(FLAT_SORT_SHORT)) == -1) {
            sb.append(String.valueOf(FLAT_SORT_SHORT));
            sb.append("|");
        }
        if (sb.indexOf(String.valueOf(FLAT_SORT_HKGT_HOLD)) == -1) {
            sb.append(String.valueOf(FLAT_SORT_HKGT_HOLD));
            sb.append("|");
        }
        if (sb.indexOf(String.valueOf(FLAT_SORT_BROKER_HOLD_RATIO)) == -1) {
            sb.append(String.valueOf(FLAT_SORT_BROKER_HOLD_RATIO));
            sb.append("|");
        }
        if (sb.indexOf(String.valueOf(FLAT_SORT_TOP_10_BROKER)) == -1) {
            sb.append(String.valueOf(FLAT_SORT_TOP_10_BROKER));
            sb.append("|");
        }

        SharePreferencesUtils.putString(this, "sp_data", KEY_SORT_DATA, sb.toString());
    }

    /**
     * Inflates and themes the top-10 card. Its buy/sell and date radio groups reload the list
     * through the presenter.
     */
    private View getBrokerTop10ChartView(int index) {
        top10TradeBrokerView = LayoutInflater.from(this).inflate(R.layout.quo_analysis_top_10_trade_broker, null);

        top10TradeBrokerView.findViewById(R.id.top_10_broker_help).setOnClickListener(helpListener);

        // A change in either radio group triggers a reload with the current buy/sell side.
        RadioGroup switch_buy_sell = top10TradeBrokerView.findViewById(R.id.switch_buy_sell);
        switch_buy_sell.setOnCheckedChangeListener((group, checkedId) -> switchBuySell(group, checkedId));

        RadioGroup switch_trade_date = top10TradeBrokerView.findViewById(R.id.switch_trade_date);
        switch_trade_date.setOnCheckedChangeListener((group, checkedId) -> switchTradeDate(group, checkedId));

        top_10_trade_broker_container = top10TradeBrokerView.findViewById(R.id.top_10_trade_broker_container);

        // The arrow index is set before the card's own tag. The arrow's tag holds the position and
        // the card's root tag holds the type id, and share() and saveChartViewSort read the root
        // tags.
        setSwitchTopView(top10TradeBrokerView, index);
        top10TradeBrokerView.setTag(FLAT_SORT_TOP_10_BROKER);

        top10Title = top10TradeBrokerView.findViewById(R.id.tvTime);

        broker_10_no_data_view = top10TradeBrokerView.findViewById(R.id.no_data_area);
        broker_10_no_data_msg = top10TradeBrokerView.findViewById(R.id.no_data_msg);
        broker_10_no_data_msg.setTextColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        ((ImageView) top10TradeBrokerView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));

        top10TradeBrokerView.findViewById(R.id.header_line).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line0).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line1).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line2).setBackgroundColor(lineColor);
        top10TradeBrokerView.findViewById(R.id.line3).setBackgroundColor(lineColor);

        // Every radio button gets the same themed background and colour state list, so the checked
        // state styles itself.
        int backRes = themeManager.getThemeValueResId(this, R.attr.quo_analysis_radio_bg, QuoUtils.getTheme(themeManager));
        ColorStateList textColor = themeManager.getThemeColorStateList(this, R.attr.quo_analysis_radio_txt_color, QuoUtils.getTheme(themeManager));

        RadioButton buy = top10TradeBrokerView.findViewById(R.id.buy);
        buy.setBackgroundResource(backRes);
        buy.setTextColor(textColor);

        RadioButton sell = top10TradeBrokerView.findViewById(R.id.sell);
        sell.setBackgroundResource(backRes);
        sell.setTextColor(textColor);

        RadioButton day = top10TradeBrokerView.findViewById(R.id.day);
        day.setBackgroundResource(backRes);
        day.setTextColor(textColor);

        RadioButton week = top10TradeBrokerView.findViewById(R.id.week);
        week.setBackgroundResource(backRes);
        week.setTextColor(textColor);

        RadioButton month = top10TradeBrokerView.findViewById(R.id.month);
        month.setBackgroundResource(backRes);
        month.setTextColor(textColor);

        RadioButton three_month = top10TradeBrokerView.findViewById(R.id.quarter);
        three_month.setBackgroundResource(backRes);
        three_month.setTextColor(textColor);

        top10TradeBrokerView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);
        ((TextView)top10TradeBrokerView.findViewById(R.id.tvTitle)).setTextColor(subColor);
        top10Title.setTextColor(subColor);
        ((TextView)top10TradeBrokerView.findViewById(R.id.tvUnit)).setTextColor(subColor);
        ((ImageView)top10TradeBrokerView.findViewById(R.id.icHelp)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager)));
        ((ImageView)top10TradeBrokerView.findViewById(R.id.icTop)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager)));
        return top10TradeBrokerView;
    }

    /**
     * Passes the checked radio id as the date interval, then reloads with the current side and
     * true as the last argument.
     */
    private void switchTradeDate(RadioGroup group, int checkedId) {
        presenter.setTop10BrokerDateInterval(checkedId);
        presenter.loadTop10BrokerTradeData(this, isBrokerBuy, true);
    }

    /**
     * Only the button with id buy selects the buy side; any other checked id selects the sell
     * side.
     */
    private void switchBuySell(RadioGroup group, int checkedId) {
        isBrokerBuy = checkedId == R.id.buy;
        presenter.loadTop10BrokerTradeData(this, isBrokerBuy, true);
    }

    /**
     * Inflates the broker holding-ratio card, finds the views that setBrokerLocation rearranges,
     * attaches the toggle listener to buttons 1 to 5 and themes the card.
     */
    private View getBrokerHoldChartView(int index) {
        brokerHoldRatioView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_broker_hold, null);
        brokerChartView = brokerHoldRatioView.findViewById(R.id.broker_hold_chart_view);

        brokerHoldRatioView.findViewById(R.id.broker_hold_ratio_help).setOnClickListener(helpListener);

        brokerHoldRatioView.findViewById(R.id.broker_ratio_1).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_2).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_3).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_4).setOnClickListener(brokerHoldRatioLineListener);
        brokerHoldRatioView.findViewById(R.id.broker_ratio_5).setOnClickListener(brokerHoldRatioLineListener);

        broker_hold_no_data_msg = brokerHoldRatioView.findViewById(R.id.no_data_msg);
        broker_hold_no_data_msg.setTextColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        broker_hold_no_data_view = brokerHoldRatioView.findViewById(R.id.no_data_area);
        broker_open_price_area = brokerHoldRatioView.findViewById(R.id.broker_open_price_area);
        broker_close_price_area = brokerHoldRatioView.findViewById(R.id.broker_close_price_area);
        broker_change_pct_area = brokerHoldRatioView.findViewById(R.id.broker_change_pct_area);
        broker_chart_view_area = brokerHoldRatioView.findViewById(R.id.broker_chart_view_area);
        broker_chart_date = brokerHoldRatioView.findViewById(R.id.broker_chart_date);
        broker_hold_chart_open_price = brokerHoldRatioView.findViewById(R.id.broker_chart_open_price);
        broker_hold_chart_close_price = brokerHoldRatioView.findViewById(R.id.broker_chart_close_price);
        broker_hold_chart_pct = brokerHoldRatioView.findViewById(R.id.broker_chart_pct);

        broker_close_price = brokerHoldRatioView.findViewById(R.id.broker_close_price);
        broker_ratio_1 = brokerHoldRatioView.findViewById(R.id.broker_ratio_1);
        broker_ratio_1.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_2 = brokerHoldRatioView.findViewById(R.id.broker_ratio_2);
        broker_ratio_2.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_3 = brokerHoldRatioView.findViewById(R.id.broker_ratio_3);
        broker_ratio_3.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_4 = brokerHoldRatioView.findViewById(R.id.broker_ratio_4);
        broker_ratio_4.setOnClickListener(brokerHoldRatioLineListener);
        broker_ratio_5 = brokerHoldRatioView.findViewById(R.id.broker_ratio_5);
        broker_ratio_5.setOnClickListener(brokerHoldRatioLineListener);



        // The cross line starts hidden, and touch is enabled so brokerHoldMoveListener receives
        // down, move and dismiss events.
        brokerChartView.setCrossShow(false, false);
        brokerChartView.setOnCrossLineMoveListener(brokerHoldMoveListener);
        brokerChartView.setToucheAble(true);
        brokerChartViewAdapter = new BrokerChartViewAdapter();
        setSwitchTopView(brokerHoldRatioView, index);
        brokerHoldRatioView.setTag(FLAT_SORT_BROKER_HOLD_RATIO);
        broker_intercept_touch_event_layout = brokerHoldRatioView.findViewById(R.id.broker_intercept_event_layout);

        ((ImageView) brokerHoldRatioView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));
        brokerHoldRatioView.findViewById(R.id.header_line).setBackgroundColor(lineColor);
        broker_chart_view_area.setBackgroundColor(bgColor);
        brokerHoldRatioView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);
        ((TextView)brokerHoldRatioView.findViewById(R.id.tvTitle)).setTextColor(subColor);
        broker_close_price.setTxtColor(subColor);
        broker_ratio_1.setTxtColor(subColor);
        broker_ratio_2.setTxtColor(subColor);
        broker_ratio_3.setTxtColor(subColor);
        broker_ratio_4.setTxtColor(subColor);
        broker_ratio_5.setTxtColor(subColor);

        brokerChartView.setMainViewBg(foregroundColor);
        brokerChartView.setSubViewBg(foregroundColor);

        broker_chart_date.setTextColor(titleColor);
        broker_hold_chart_open_price.setTextColor(titleColor);

        ((ImageView)brokerHoldRatioView.findViewById(R.id.icHelp)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager)));
        ((ImageView)brokerHoldRatioView.findViewById(R.id.icTop)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager)));
        return brokerHoldRatioView;
    }

    /**
     * Inflates the HKGT card, binds its floating-panel fields, wires touch and help, tags it with
     * FLAT_SORT_HKGT_HOLD and themes it.
     */
    private View getHKGTHoldChartView(int index) {
        hktgHoldView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_hkgt_hold, null);
        hkgtHoldChartView = hktgHoldView.findViewById(R.id.hkgt_hold_chart_view);
        hkgt_hold_chart_float_area = hktgHoldView.findViewById(R.id.hkgt_hold_chart_area);
        hkgt_hold_chart_date = hktgHoldView.findViewById(R.id.hkgt_hold_chart_date);
        hkgt_hold_chart_hold_ratio = hktgHoldView.findViewById(R.id.hkgt_hold_chart_hold_ratio);
        hkgt_hold_chart_hold_total = hktgHoldView.findViewById(R.id.hkgt_hold_chart_hold_total);
        hkgt_hold_chart_buy_total = hktgHoldView.findViewById(R.id.hkgt_hold_chart_buy_total);
        hkgt_hold_chart_open_price = hktgHoldView.findViewById(R.id.hkgt_hold_chart_open_price);
        hkgt_hold_chart_close_price = hktgHoldView.findViewById(R.id.hkgt_hold_chart_close_price);
        hkgt_hold_chart_pct = hktgHoldView.findViewById(R.id.hkgt_hold_chart_pct);
        hktgHoldView.findViewById(R.id.hkgt_hold_help).setOnClickListener(helpListener);
        hkgt_no_data_msg = hktgHoldView.findViewById(R.id.no_data_msg);
        hkgt_no_data_msg.setTextColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        hkgt_no_data_view = hktgHoldView.findViewById(R.id.no_data_area);

        // The cross line starts hidden until the first touch; hkgtHoldMoveListener drives the
        // floating panel.
        hkgtHoldChartView.setCrossShow(false, false);
        hkgtHoldChartView.setOnCrossLineMoveListener(hkgtHoldMoveListener);
        hkgtHoldChartView.setToucheAble(true);
        hkgtHoldChartViewAdapter = new HKGTHoldChartViewAdapter();
        setSwitchTopView(hktgHoldView, index);
        hktgHoldView.setTag(FLAT_SORT_HKGT_HOLD);
        hkgt_intercept_touch_event_layout = hktgHoldView.findViewById(R.id.hkgt_intercept_event_layout);

        ((ImageView) hktgHoldView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));
        hktgHoldView.findViewById(R.id.header_line).setBackgroundColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        hkgt_hold_chart_float_area.setBackgroundColor(bgColor);
        hktgHoldView.findViewById(R.id.margin_view).setBackgroundColor(bgColor);
        int labelColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color,
                UIUtils.getTheme(themeManager));
        ((TextView)hktgHoldView.findViewById(R.id.tvTitle)).setTextColor(labelColor);
        ((TextView)hktgHoldView.findViewById(R.id.tvLabel1)).setTextColor(labelColor);
        ((TextView)hktgHoldView.findViewById(R.id.tvLabel2)).setTextColor(labelColor);
        ((TextView)hktgHoldView.findViewById(R.id.tvLabel3)).setTextColor(labelColor);
        ((TextView)hktgHoldView.findViewById(R.id.tvLabel4)).setTextColor(labelColor);

        int chartBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color,
                UIUtils.getTheme(themeManager));
        hkgtHoldChartView.setMainViewBg(chartBg);
        hkgtHoldChartView.setSubViewBg(chartBg);

        int floatTextColor = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        hkgt_hold_chart_date.setTextColor(floatTextColor);
        hkgt_hold_chart_hold_ratio.setTextColor(floatTextColor);
        hkgt_hold_chart_hold_total.setTextColor(floatTextColor);
        hkgt_hold_chart_buy_total.setTextColor(floatTextColor);
        hkgt_hold_chart_open_price.setTextColor(floatTextColor);

        ((ImageView)hktgHoldView.findViewById(R.id.icHelp)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager)));
        ((ImageView)hktgHoldView.findViewById(R.id.icTop)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager)));
        return hktgHoldView;
    }

    /**
     * Inflates the short card. It is built like the HKGT card but also sets the chart type up
     * front, and its labels are coloured from the common theme attributes.
     */
    private View getShortChartView(int index) {
        shortView = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_short, null);
        shortChartView = shortView.findViewById(R.id.short_chart_view);
        short_chart_view_float_area = shortView.findViewById(R.id.short_chart_view_area);
        short_chart_date = shortView.findViewById(R.id.short_chart_date);
        short_chart_sell_ratio = shortView.findViewById(R.id.short_chart_sell_ratio);
        short_chart_sell_total = shortView.findViewById(R.id.short_chart_sell_total);
        short_chart_total_volume = shortView.findViewById(R.id.short_chart_total_volume);
        short_chart_open_price = shortView.findViewById(R.id.short_chart_open_price);
        short_chart_close_price = shortView.findViewById(R.id.short_chart_close_price);
        short_chart_pct = shortView.findViewById(R.id.short_chart_pct);
        shortView.findViewById(R.id.short_help).setOnClickListener(helpListener);
        short_no_data_msg = shortView.findViewById(R.id.no_data_msg);
        short_no_data_msg.setTextColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_no_data_text_color, UIUtils.getTheme(themeManager)));
        short_no_data_view = shortView.findViewById(R.id.no_data_area);

        // The chart type is set at inflation; updateShortView sets it again together with the
        // point count once data arrives.
        shortChartView.setChartViewType(StockAnalysisChartType.SHORT_STOCK);
        shortChartView.setCrossShow(false, false);
        shortChartView.setOnCrossLineMoveListener(shortMoveListener);
        shortChartView.setToucheAble(true);
        shortChartViewAdapter = new ShortChartViewAdapter();
        setSwitchTopView(shortView, index);
        shortView.setTag(FLAT_SORT_SHORT);
        short_intercept_touch_event_layout = shortView.findViewById(R.id.short_intercept_event_layout);

        shortView.findViewById(R.id.header_line).setBackgroundColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager)));
        ((ImageView) shortView.findViewById(R.id.no_data_image)).setImageResource(
                themeManager.getThemeValueResId(this, R.attr.com_ic_no_data, UIUtils.getTheme(themeManager)));
        short_chart_view_float_area.setBackgroundColor(bgColor);
        shortView.findViewById(R.id.margin_view).setBackgroundColor(themeManager.getThemeColor(this,
                com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager)));
        int labelColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_text_color,
                UIUtils.getTheme(themeManager));
        ((TextView)shortView.findViewById(R.id.tvTitle)).setTextColor(labelColor);
        ((TextView)shortView.findViewById(R.id.tvLabel1)).setTextColor(labelColor);
        ((TextView)shortView.findViewById(R.id.tvLabel2)).setTextColor(labelColor);
        ((TextView)shortView.findViewById(R.id.tvLabel3)).setTextColor(labelColor);
        ((TextView)shortView.findViewById(R.id.tvLabel4)).setTextColor(labelColor);

        int chartBg = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color,
                UIUtils.getTheme(themeManager));
        shortChartView.setMainViewBg(chartBg);
        shortChartView.setSubViewBg(chartBg);

        int floatTextColor = themeManager.getThemeColor(this, R.attr.quo_b_w_txt_color, QuoUtils.getTheme(themeManager));
        short_chart_date.setTextColor(floatTextColor);
        short_chart_sell_ratio.setTextColor(floatTextColor);
        short_chart_sell_total.setTextColor(floatTextColor);
        short_chart_total_volume.setTextColor(floatTextColor);
        short_chart_open_price.setTextColor(floatTextColor);

        ((ImageView)shortView.findViewById(R.id.icHelp)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_help, QuoUtils.getTheme(themeManager)));
        ((ImageView)shortView.findViewById(R.id.icTop)).setImageDrawable(themeManager.getThemeDrawable(
                this, R.attr.quo_ic_analysis_top, QuoUtils.getTheme(themeManager)));
        return shortView;
    }

    /**
     * Touch handling for the short chart. A touch stops page scrolling, hides the other charts'
     * cross lines and panels, and shows this chart's panel for the touched column. Lifting the
     * finger schedules the hide and restores scrolling.
     */
    private CrossLine.OnCrossLineMoveListener shortMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int column, int type, float x, float y) {
            // Vertical scrolling is stopped so a drag along the chart moves the cross line instead
            // of scrolling the page.
            scroll_view.setEnableScrol(false);
            if (hkgtHoldChartView != null) {
                hkgtHoldChartView.setCrossShow(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossShow(false, true);
            }
            // Clears every panel, including this one, before showing it again. This also cancels a
            // pending hide from an earlier touch.
            clearFloatView();
            setShortFloatAreaLocation(column, x);
        }

        @Override
        public void onCrossLineMove(int column, int type, float x, float y) {
            setShortFloatAreaLocation(column, x);
        }

        @Override
        public void onCrossLineDismiss() {
            // Gives touch events back to the chart's parent layout; setShortFloatAreaLocation
            // turned interception on at each update.
            short_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_SHORT_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
        }
    };

    /**
     * Same flow as shortMoveListener, applied to the HKGT chart and its own hide message.
     */
    private CrossLine.OnCrossLineMoveListener hkgtHoldMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int column, int type, float x, float y) {
            scroll_view.setEnableScrol(false);
            if (shortChartView != null) {
                shortChartView.setCrossShow(false, true);
            }
            if (brokerChartView != null) {
                brokerChartView.setCrossShow(false, true);
            }
            clearFloatView();
            setHKGTHoldFloatAreaLocation(column, x);
        }

        @Override
        public void onCrossLineMove(int column, int type, float x, float y) {
            setHKGTHoldFloatAreaLocation(column, x);
        }

        @Override
        public void onCrossLineDismiss() {
            hkgt_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_HKGT_HOLD_RATIO_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
        }
    };

    /**
     * Same flow for the broker chart. It also turns off nested scrolling on touch down.
     */
    private CrossLine.OnCrossLineMoveListener brokerHoldMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int column, int type, float x, float y) {
            scroll_view.setEnableScrol(false);
            scroll_view.setNestedScrollingEnabled(false);
            if (shortChartView != null) {
                shortChartView.setCrossShow(false, true);
            }
            if (hkgtHoldChartView != null) {
                hkgtHoldChartView.setCrossShow(false, true);
            }
            clearFloatView();
            setBrokerLocation(column, x);
        }

        @Override
        public void onCrossLineMove(int column, int type, float x, float y) {
            setBrokerLocation(column, x);
        }

        @Override
        public void onCrossLineDismiss() {
            broker_intercept_touch_event_layout.setIntercept(false);
            handler.sendEmptyMessageDelayed(FLAG_CLEAR_BROKER_HOLD_RATIO_VIEW, FLOAT_VIEW_SHOW_TIME);
            scroll_view.setEnableScrol(true);
        }
    };

    /**
     * Marks a card's move-to-top arrow with its current position. The arrow is invisible at
     * position 0 but still keeps its listener and tag.
     */
    private void setSwitchTopView(View view, int index) {
        View switchTop = view.findViewById(R.id.switch_top_area);
        switchTop.setVisibility(index == 0 ? View.INVISIBLE : View.VISIBLE);
        switchTop.setOnClickListener(switchTopListener);
        switchTop.setTag(index);
    }

    /**
     * Fills the header from stockInfo. Change and percentage get a "+" only when positive, so zero
     * shows unsigned. Example: a percentage of 0.0123 is shown as "+1.23%".
     */
    private void setTitle() {
        String price = MarketUtils.formatUnNormalData(stockInfo.getPrice(), stockInfo.getStkType());
        stockPriceView.setText(price);
        if (stockInfo.getStkChange() > 0) {
            stockChangeView.setText("+" + MarketUtils.format(stockInfo.getStkChange(), stockInfo.getStkType()));
        } else {
            stockChangeView.setText(MarketUtils.format(stockInfo.getStkChange(), stockInfo.getStkType()));
        }

        double stkChgPct = stockInfo.getStkChgPct();
        if (stkChgPct > 0) {
            stockPctView.setText("+"+NumberUtils.format(stkChgPct * 100, 2, true) + "%");
        } else {
            stockPctView.setText(NumberUtils.format(stkChgPct * 100, 2, true) + "%");
        }
        // One colour, chosen from the percentage change, is used for price, change and percentage
        // together.
        int color = MarketUtils.getColor2(this, stkChgPct);
        stockPriceView.setTextColor(color);
        stockChangeView.setTextColor(color);
        stockPctView.setTextColor(color);
    }

    /**
     * Opens the share dialog with the current card order. The chosen cards are collected in
     * on-screen order, a header view is added first, and the list goes to sharePresenter for
     * rendering.
     */
    private void share() {
        List<Integer> sortList = new ArrayList<>();
        int childCount = container_view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = container_view.getChildAt(i);
            // Each child's root tag is its FLAT_SORT id, so the dialog works with card types
            // rather than positions.
            sortList.add((Integer) childAt.getTag());
        }
        StockAnalysisShareDialog shareDialog = new StockAnalysisShareDialog(this);
        shareDialog.setOnShareListener(new StockAnalysisShareDialog.OnShareListener() {
            @Override
            public void onShareListener(List<Integer> indexList) {
                List<View> data = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    if (indexList.contains(container_view.getChildAt(i).getTag())) {
                        View child = container_view.getChildAt(i);
                        data.add(child);
                    }
                }

                // add title
                View title = LayoutInflater.from(StockAnalysisActivity.this).inflate(R.layout.quo_stock_analysis_title, null);
                title.findViewById(R.id.btn_left_area).setVisibility(View.INVISIBLE);
                title.findViewById(R.id.btn_share_icon).setVisibility(View.INVISIBLE);
                ((TextView) title.findViewById(R.id.stock_name)).setText(stockNameView.getText());

                TextView stockPrice = title.findViewById(R.id.stock_price);
                stockPrice.setText(stockPriceView.getText());
                stockPrice.setTextColor(stockPriceView.getTextColors());

                TextView stockChange = title.findViewById(R.id.stock_change);
                stockChange.setText(stockChangeView.getText());
                stockChange.setTextColor(stockChangeView.getTextColors());

                TextView stockPctView = title.findViewById(R.id.stock_pct);
                stockPctView.setText(StockAnalysisActivity.this.stockPctView.getText());
                stockPctView.setTextColor(StockAnalysisActivity.this.stockPctView.getTextColors());

                // The header copy is never attached to a window, so it is measured at the
                // container's width and exactly 48 dp high, then laid out by hand; without this it
                // would have zero size when drawn.
                title.measure(View.MeasureSpec.makeMeasureSpec(
                        container_view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(UIUtils.dip2px(StockAnalysisActivity.this, 48), View.MeasureSpec.EXACTLY));
                title.layout(0, 0, title.getMeasuredWidth(), title.getMeasuredHeight());
                // The header goes first so it heads the shared image, above the chosen cards.
                data.add(0, title);

                // Hands the views to sharePresenter, which produces the share through the
                // IShareView callbacks.
                sharePresenter.fetchUserQrcode(StockAnalysisActivity.this, data);
            }
        });
        shareDialog.showDialog(sortList);
    }

    /**
     * Shows the short chart's floating panel for one column. The panel is aligned to the side
     * opposite the finger and filled from the item at that column.
     */
    private void setShortFloatAreaLocation(int column, float x) {
        // Interception is turned on before the data check, so the parent layout holds the touch
        // even while no data has arrived.
        short_intercept_touch_event_layout.setIntercept(true);
        if (presenter.getShortData() == null) return;
        if (short_chart_view_float_area.getVisibility() != View.VISIBLE) {
            short_chart_view_float_area.setVisibility(View.VISIBLE);
        }
        if (short_chart_view_float_area_lp == null) {
            short_chart_view_float_area_lp = (RelativeLayout.LayoutParams) short_chart_view_float_area.getLayoutParams();
        }
        int measuredWidth = shortChartView.getWidth();
        short_chart_view_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        short_chart_view_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Places the panel on the side away from the finger. Example: a chart 1000 px wide touched
        // at x 700 puts the panel on the left; a touch at x 300 puts it on the right.
        if (x > measuredWidth / 2) {
            short_chart_view_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            short_chart_view_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        short_chart_view_float_area.setLayoutParams(short_chart_view_float_area_lp);
        // The column is used directly as an index into the list given to the adapter in
        // updateShortView.
        StockAnalysisShortVO shortVO = presenter.getShortData().get(column);
        short_chart_date.setText(DateTimeUtils.dateToString(shortVO.getDate(), "yyyy/MM/dd E"));
        short_chart_sell_ratio.setText(shortVO.getSellRatio() + "%");
        short_chart_sell_total.setText(MarketUtils.formatVol(this, shortVO.getSellTotal()));
        short_chart_total_volume.setText(MarketUtils.formatVol(this, shortVO.getVolume()));
        short_chart_open_price.setText(String.valueOf(shortVO.getOpenPrice()));
        short_chart_close_price.setText(String.valueOf(shortVO.getClosePrice()));
        short_chart_pct.setText(shortVO.getChangePct() + "%");

        // A close-up flag of "1" means up and "0" means the other colour; anything else, including
        // null, falls to the down colour.
        if (TextUtils.equals(shortVO.getIsCloseUp(), "1")) {
            short_chart_close_price.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsCloseUp(), "0")) {
            short_chart_close_price.setTextColor(otherColor);
        } else {
            short_chart_close_price.setTextColor(downColor);
        }

        if (TextUtils.equals(shortVO.getIsUp(), "1")) {
            short_chart_pct.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsUp(), "0")) {
            short_chart_pct.setTextColor(otherColor);
        } else {
            short_chart_pct.setTextColor(downColor);
        }
    }

    /**
     * HKGT version of the short panel update; the one added step is the signed net buy amount.
     */
    private void setHKGTHoldFloatAreaLocation(int column, float x) {
        hkgt_intercept_touch_event_layout.setIntercept(true);
        if (presenter.getHkgtHoldData() == null) return;
        if (hkgt_hold_chart_float_area.getVisibility() != View.VISIBLE) {
            hkgt_hold_chart_float_area.setVisibility(View.VISIBLE);
        }
        if (hkgt_hold_chart_float_area_lp == null) {
            hkgt_hold_chart_float_area_lp = (RelativeLayout.LayoutParams) hkgt_hold_chart_float_area.getLayoutParams();
        }
        int width = hkgtHoldChartView.getWidth();
        hkgt_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hkgt_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > width / 2) {
            hkgt_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            hkgt_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        hkgt_hold_chart_float_area.setLayoutParams(hkgt_hold_chart_float_area_lp);

        StockAnalysisHKGTHoldRatioVO shortVO = presenter.getHkgtHoldData().get(column);
        hkgt_hold_chart_date.setText(DateTimeUtils.dateToString(shortVO.getDate(), "yyyy/MM/dd E"));
        hkgt_hold_chart_hold_ratio.setText(shortVO.getHoldRatio() + "%");
        hkgt_hold_chart_hold_total.setText(MarketUtils.formatVol(this, shortVO.getHoldTotal()));
        // Formats the absolute value and then adds the sign. Example: -1200 shows as "-" plus the
        // formatted 1200, while 0 shows with no sign.
        String buyTotal = MarketUtils.formatVol(this, Math.abs(shortVO.getBuyTotal()));
        if (shortVO.getBuyTotal() < 0) {
            buyTotal = "-" + buyTotal;
        } else if (shortVO.getBuyTotal() > 0) {
            buyTotal = "+" + buyTotal;
        }
        hkgt_hold_chart_buy_total.setText(buyTotal);
        hkgt_hold_chart_open_price.setText(String.valueOf(shortVO.getOpenPrice()));
        hkgt_hold_chart_close_price.setText(String.valueOf(shortVO.getClosePrice()));
        hkgt_hold_chart_pct.setText(shortVO.getChangePct() + "%");

        if (TextUtils.equals(shortVO.getIsCloseUp(), "1")) {
            hkgt_hold_chart_close_price.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsCloseUp(), "0")) {
            hkgt_hold_chart_close_price.setTextColor(otherColor);
        } else {
            hkgt_hold_chart_close_price.setTextColor(downColor);
        }

        if (TextUtils.equals(shortVO.getIsUp(), "1")) {
            hkgt_hold_chart_pct.setTextColor(upColor);
        } else if (TextUtils.equals(shortVO.getIsUp(), "0")) {
            hkgt_hold_chart_pct.setTextColor(otherColor);
        } else {
            hkgt_hold_chart_pct.setTextColor(downColor);
        }
    }

    /**
     * Rebuilds the broker panel on each move. Its rows are removed and re-added in order: date,
     * one row per selected broker in that broker's line colour, and then the open, close and
     * change rows. The price fields come from the series whose broker id is "0".
     */
    private void setBrokerLocation(int column, float x) {
        broker_intercept_touch_event_layout.setIntercept(true);
        if (presenter.getBrokerHoldRatioData() == null) return;
        // Clears the previous move's rows so broker rows do not pile up; the static date and price
        // views are re-added below.
        broker_chart_view_area.removeAllViews();
        if (broker_chart_view_area.getVisibility() != View.VISIBLE) {
            broker_chart_view_area.setVisibility(View.VISIBLE);
        }
        if (broker_hold_chart_float_area_lp == null) {
            broker_hold_chart_float_area_lp = (RelativeLayout.LayoutParams) broker_chart_view_area.getLayoutParams();
        }
        int width = brokerChartView.getWidth();
        broker_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        broker_hold_chart_float_area_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (x > width / 2) {
            broker_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            broker_hold_chart_float_area_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        broker_chart_view_area.setLayoutParams(broker_hold_chart_float_area_lp);

        // The date row is added first so it stays at the top of the panel.
        broker_chart_view_area.addView(broker_chart_date);

        StockAnalysisBrokerHoldRatioVO ratioVO = presenter.getBrokerHoldRatioData();
        List<StockAnalysisBrokerVO> top = ratioVO.getTopBroker();
        // With no top brokers only the date row is added.
        if (top == null || top.size() < 1) {
            // 没有数据
            return;
        }
        Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo = ratioVO.getItemInfo();
        for (int i = 0; i < top.size(); i++) {
            StockAnalysisBrokerVO brokerVO = top.get(i);
            // Each broker's series is looked up by broker id in the item map; the column must be
            // within that series.
            List<StockAnalysisBrokerHoldRatioItemInfo> itemInfos = itemInfo.get(brokerVO.getBrokerId());
            // A column past the end of a broker's series returns at once, leaving the panel with
            // the rows added so far.
            if (column > itemInfos.size() - 1) {
                return;
            }
            StockAnalysisBrokerHoldRatioItemInfo itemInfo1 = itemInfos.get(column);
            // Id "0" marks the price series, which fills the date and the price fields rather than
            // adding a broker row.
            if (TextUtils.equals(brokerVO.getBrokerId(), "0")) {
                // 该数据是K线数据
                broker_chart_date.setText(DateTimeUtils.dateToString(itemInfo1.getDate(), "yyyy/MM/dd E"));
                broker_hold_chart_open_price.setText(String.valueOf(itemInfo1.getOpenPrice()));
                broker_hold_chart_close_price.setText(String.valueOf(itemInfo1.getClosePrice()));
                broker_hold_chart_pct.setText(itemInfo1.getChangePct() + "%");

                if (TextUtils.equals(itemInfo1.getIsCloseUp(), "1")) {
                    broker_hold_chart_close_price.setTextColor(upColor);
                } else if (TextUtils.equals(itemInfo1.getIsCloseUp(), "0")) {
                    broker_hold_chart_close_price.setTextColor(otherColor);
                } else {
                    broker_hold_chart_close_price.setTextColor(downColor);
                }

                if (TextUtils.equals(itemInfo1.getIsUp(), "1")) {
                    broker_hold_chart_pct.setTextColor(upColor);
                } else if (TextUtils.equals(itemInfo1.getIsUp(), "0")) {
                    broker_hold_chart_pct.setTextColor(otherColor);
                } else {
                    broker_hold_chart_pct.setTextColor(downColor);
                }
            } else {
                // Only brokers currently selected get a row, so lines switched off on the chart
                // also disappear from the panel.
                if (presenter.isContainsBroker(brokerVO.getBrokerId())) {
                    View brokerItem = LayoutInflater.from(this).inflate(R.layout.quo_stock_analysis_broker_item, null);
                    TextView brokerName = brokerItem.findViewById(R.id.name);
                    brokerName.setText(itemInfo1.getBrokerName());
                    brokerName.setTextColor(brokerVO.getLineColor());
                    TextView brokerValue = brokerItem.findViewById(R.id.value);
                    brokerValue.setText(itemInfo1.getHoldRatio() + "%");
                    brokerValue.setTextColor(brokerVO.getLineColor());
                    broker_chart_view_area.addView(brokerItem);
                }
            }
        }
        // The price rows go last, below the broker rows.
        broker_chart_view_area.addView(broker_open_price_area);
        broker_chart_view_area.addView(broker_close_price_area);
        broker_chart_view_area.addView(broker_change_pct_area);
    }

    /**
     * Skips the guide once the detail-guide preference is "1". With fewer than two cards it passes
     * -1; otherwise it passes the measured height of the top card.
     */
    private void showGuide() {
        if (TextUtils.equals(SharePreferencesUtils.getString(this, "sp_config", KEY_DETAIL_GUIDE_DATA), "1")) return;
        StockAnalysisDetailGuideDialog guideDialog = new StockAnalysisDetailGuideDialog(this);
        if (chartVieSort.size() < 2) {
            guideDialog.showDialog(-1);
        } else {
            guideDialog.showDialog(container_view.getChildAt(0).getMeasuredHeight());
        }
    }
}
