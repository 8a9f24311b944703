/*
 * Shows short-selling data for one stock as a chart, with a floating detail panel that follows the
 * chart's cross line. loadData reads the stock and the full-data flag from the fragment arguments,
 * lazily creates the scale adapter and presenter, and asks the presenter to load. The presenter
 * reports back through updateOverSellData, which fills the chart and its scales, or through
 * loadFailed. The cross-line and chart-click listeners read per-index values back from the same
 * presenter. So loadData must succeed before any callback or touch can use presenter, stockInfo or
 * mKScaleAdapter.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.CrossLine;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.AnimationUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.HKAnalyzeOverSellActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.KScaleOverSellAdapter;
import com.valbetor.quolib.presenter.HKAnalyzePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.SubChartType;
import com.valbetor.quolib.view.IHKAnalyze;
import com.valbetor.quolib.vo.BroItem;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.ValuationVo;
import com.valbetor.quolib.widget.FloatingChartView;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;

import java.util.List;
import java.util.Map;

/**
 * 卖空数据
 */
public class HKAnalyzeOverSellFragment extends BaseFragment implements IHKAnalyze {

    @BindView(R2.id.chart_view)
    SimpleQuotationChartView mSqc;
    @BindView(R2.id.float_chart)
    FloatingChartView floatChart;
    @BindView(R2.id.float_container)
    RelativeLayout floatContainer;
    @BindView(R2.id.tv_sell_ratio)
    TextView tvSellRatio;
    @BindView(R2.id.tv_oversell_title)
    TextView tvOverSell;
    @BindView(R2.id.tv_close_price)
    TextView tvClosePrice;
    @BindView(R2.id.tv_sell_volume)
    TextView tvSellVolume;
    @BindView(R2.id.empty_view)
    EmptyTipsView emptyTipsView;
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @BindView(R2.id.title_text)
    LinearLayout titleText;
    @BindView(R2.id.left_text)
    TextView leftText;
    @BindView(R2.id.right_text)
    TextView rightText;

    /**
     * Layout params of floatChart, cached on the first cross-line move and reused so the alignment
     * rules can be swapped on each move.
     */
    private RelativeLayout.LayoutParams floatChart_lp;

    private KScaleOverSellAdapter mKScaleAdapter;
    private HKAnalyzePresenter presenter;
    protected JFStockVo stockInfo;
    /**
     * When true the request asks for Integer.MAX_VALUE records instead of 60; it is read from the
     * "isFullData" argument.
     */
    private boolean isFullData;  // 是否加载全部数据

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_analyze_oversell;
    }

    @Override
    protected void initData() {
        // Loads right away only when hosted full-screen in HKAnalyzeOverSellActivity. In other
        // hosts, data arrives through refresh().
        if (getActivity() instanceof HKAnalyzeOverSellActivity) {
            loadData();
        }
    }

    @Override
    protected void initView(View view) {
        // Must run before the chart setup below, because every bound field is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        // 全屏去掉title
        if (getActivity() instanceof HKAnalyzeOverSellActivity) {
            AnimationUtils.invisibleAnimator(titleText);
        }

        // Six latitude lines on the main chart match the 6 passed to getTimeSharingScale in
        // updateOverSellData, so the scale labels line up with the grid.
        mSqc.setMainLatitudeNum(6);
        mSqc.setSubLatitudeNum(2);
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        mSqc.setGlobalChartType(ChartType.OVERSELL);
        mSqc.setSubChartType(SubChartType.OVERSELL);


        tvOverSell.setOnClickListener(v -> showHelpDialog(v));
    }

    /**
     * crossLineShow fills the floating panel with the item at the touched index. onChartClick
     * opens the full-screen screen, but only from StockDetailActivity, so tapping inside that
     * screen does nothing.
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {
        @Override
        public void crossLineShow(int i) {
            floatChart.setVisibility(View.VISIBLE);
            floatChart.setOverSell(activity, presenter.getOverSellByIndex(i), JFUtils.isHKMKT(stockInfo.getAssetId()));
        }

        @Override
        public void onChartClick() {
            if(getActivity() instanceof StockDetailActivity){
                HKAnalyzeOverSellActivity.start(activity, stockInfo);
            }
        }
    };

    /**
     * 宽度定义浮动菜单的默认左右位置
     *
     * @param x 交叉点x
     */
    private void setFloatChartLayout(float x) {
        if (floatChart_lp == null) {
            floatChart_lp = (RelativeLayout.LayoutParams) floatChart.getLayoutParams();
        }
        // Both side rules are removed first, because RelativeLayout would otherwise keep a rule
        // left over from the previous move.
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The panel goes to the side away from the touch. With a container width of 1000, an x of
        // 700 is past 500, so the panel aligns left; an x of 300 sends it right. getWidth()/2 is
        // integer division, so a width of 999 uses 499.
        if (x > floatContainer.getWidth() / 2) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }

    @Override
    public void loadFailed(int tag, String msg) {
        // Switches to the second child on failure only if the first is showing, so repeated
        // failures leave the switcher alone.
        if(viewSwitcher.getDisplayedChild() == 0){
            viewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public void updateBroDate(String date) {

    }

    @Override
    public void updateValuation(ValuationVo valuationVo) {
    }

    @Override
    public void refresh(boolean isFull) {
        // Reloads from the arguments every time, recreating neither the adapter nor the presenter
        // once they exist.
        loadData();
        super.refresh(isFull);
    }

    @Override
    public void updateOverSellData(KLineTimeEntity timeEntity, List<CandleLine.CandleLineBean> data) {
        // Returns to the chart child only when real data arrives; a null entity leaves the failure
        // view up.
        if(timeEntity != null && viewSwitcher.getDisplayedChild() ==1){
            viewSwitcher.setDisplayedChild(0);
        }
        // The currency label is HKD for Hong Kong market assets and USD otherwise, taken from the
        // asset id.
        rightText.setText(getString(R.string.stk_f10_finance_report_text_45,
                JFUtils.isHKMKT(stockInfo.getAssetId()) ? "HKD" : "USD"));

        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(2);
        // A null entity carries no chart data, so the chart is left as it is.
        if (timeEntity == null) {
            return;
        }
        mSqc.setOverSellData(data, timeEntity.getAvList(),timeEntity.getPriceList(),timeEntity.getTurnoverList(),timeEntity.getMaxPrice(),timeEntity.getMinPrice());

        // The presenter builds six price labels and six sell-ratio labels, keyed "leftscale" and
        // "rightscale". Both lists are fed to the scale adapter.
        Map<String, List<String>> scaleList = presenter.getTimeSharingScale(6, timeEntity.getMaxPrice(), timeEntity.getMinPrice(),timeEntity.getMaxSellRatio(),timeEntity.getMinSellRatio());
        List<String> leftScaleList = scaleList.get("leftscale");
        List<String> rightScaleList = scaleList.get("rightscale");
        if(UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme){
            mSqc.setCoordinateLineColor(lineColor);
        }else{
            mSqc.setCoordinateLineColor(lineColor);
        }
        mKScaleAdapter.setLeft(leftScaleList);
        mKScaleAdapter.setTimeMills(timeEntity.getTimeMills());
        mKScaleAdapter.setRight(rightScaleList);
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);
        // The main axis limits are the first and last entries of the right scale, so that list
        // must hold at least one entry.
        mSqc.setMainCoordinatesExtremum(rightScaleList.get(0), rightScaleList.get(rightScaleList.size() - 1));
        mSqc.setSubCoordinatesExtremum(timeEntity.getMaxTurnover(), timeEntity.getMinTurnover());
    }


    @Override
    public void updateHKCFView(List<HKTCFVo> list) {

    }

    @Override
    public void updateHKBrokerView(List<BroItem> list) {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        // Only the chart is null-checked; the text views below are assumed to be already bound
        // when the theme changes.
        if (mSqc != null) {
            int mainViewBg = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.new_dialog_bg, UIUtils.getTheme(themeManager));
            mSqc.setMainViewBg(mainViewBg);
            mSqc.setSubViewBg(mainViewBg);
        }
        tvOverSell.setTextColor(textColor2);
        tvSellRatio.setTextColor(subColor);
        tvClosePrice.setTextColor(subColor);
        tvSellVolume.setTextColor(subColor);
        leftText.setTextColor(subColor);
        rightText.setTextColor(subColor);
        emptyTipsView.updateTheme(themeManager);
    }

    private void loadData() {
        // Without arguments or a stock there is nothing to request, and presenter stays null.
        if (getArguments() == null) {
            return;
        }
        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        isFullData = getArguments().getBoolean("isFullData", false);
        if (null == stockInfo) {
            return;
        }
        // Created once, using the stock type of the first stock loaded; later loads reuse it.
        if (mKScaleAdapter == null) {
            mKScaleAdapter = new KScaleOverSellAdapter(stockInfo.getStkType());
        }
        if (presenter == null) {
            presenter = new HKAnalyzePresenter(this);
        }
        presenter.loadOverSellData(activity, stockInfo.getAssetId(), isFullData ? Integer.MAX_VALUE : 60);
    }

    /**
     * Moves the floating panel with the cross line. It shows the item at the absolute index minor
     * + indexOffset: for example, minor 10 with an offset of 50 shows item 60.
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineMove(int minor, int indexOffset, float x, float y) {
            floatChart.setOverSell(activity,presenter.getOverSellByIndex(minor + indexOffset),JFUtils.isHKMKT(stockInfo.getAssetId()));
            setFloatChartLayout(x);
        }

        @Override
        public void onCrossLineDown(int minor, int indexOffset, float x, float y) {
            // x y  为  开始按住点
        }


        @Override
        public void onCrossLineDismiss() {
            // Hides the panel and clears its values so the next show does not flash stale numbers.
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
        }

    };

    /**
     * Opens a single-button dialog explaining the short-selling data; it is opened from the
     * title's click listener.
     */
    private void showHelpDialog(View anchor) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);

        builder.setTitle(R.string.quo_asset_help_title)
                .setMessage(R.string.stk_f10_analyze_sell_info)
                .setMsgLeft(true)
                .setShowCancel(false)
                .setRightButton(R.string.com_i_know_not_i)
                .show();
    }

}
