/*
 * Shows short-selling data for a stock on a quotation chart, with a holding-cost panel above it.
 * loadData reads the stock and an isFullData flag from the arguments. It asks an
 * HKAnalyzePresenter for 60 points, or Integer.MAX_VALUE of them when isFullData is set, and makes
 * a turnover request only in the short form. updateOverSellData fills the cost panel, passes the
 * data lists and extremes to the chart and builds its scales through the presenter, while
 * updateHKCFView hands turnover to the parent fragment. Crossline and click listeners show a
 * floating panel for the touched point, placed on the side away from the line.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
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
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.activity.HKAnalyzeHKSCActivity;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.KScaleHKSCAdapter;
import com.valbetor.quolib.presenter.HKAnalyzePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.MarketUtils;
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
 * 类描述：沽空数据接口
 */
public class HKAnalyzeHKSCFragment extends BaseFragment implements IHKAnalyze{
    //====================== 控件 ========================
    @BindView(4482)
    SimpleQuotationChartView mSqc;      // k线图
    @BindView(R2.id.floatChart)
    FloatingChartView floatChart;       // 长按显示的浮框
    @BindView(R2.id.titleText)
    LinearLayout titleText;             // 标题栏
    @BindView(R2.id.floatContainer)
    RelativeLayout floatContainer;      // 浮框的容器
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;          // 显示图表和占位图
    @BindView(4708)
    EmptyTipsView emptyTipsView;        // 没数据时占位图

    @BindView(R2.id.ll_cost_bg)
    LinearLayout llCostBg;              // 成本背景
    @BindView(R2.id.tv_holding_cost_title)
    TextView tvHoldingCostTitle;        // 持仓成本
    @BindView(R2.id.tv_holding_cost_ratio_title)
    TextView tvHoldingCostRatioTitle;   // 平均盈亏
    @BindView(R2.id.tv_holding_cost_ratio)
    TextView tvHoldingCostRatio;        // 平均盈亏比例
    @BindView(R2.id.tv_holding_cost)
    TextView tvHoldingCost;             // 持仓成本
    @BindView(R2.id.tv_over_sell)
    TextView tvOverSell;                // 沽空
    @BindView(R2.id.tv_sell_ratio)
    TextView tvSellRatio;               // 昨日沽空比
    @BindView(R2.id.tv_close_price)
    TextView tvClosePrice;              // 收盘股价
    @BindView(R2.id.tv_sell_volume)
    TextView tvSellVolume;              // 昨日沽空数量

    // ====================== 参数 ========================
    protected JFStockVo stockInfo;

    //====================== 对象 ========================
    private RelativeLayout.LayoutParams floatChart_lp;
    /**
     * Created on the first load; both chart listeners read points from it, so they depend on a
     * load having run.
     */
    private HKAnalyzePresenter presenter;
    private KScaleHKSCAdapter mKScaleAdapter;   // 自定义刻度

    /**
     * Re-read on each load; when true, the whole series is requested and turnover is neither
     * requested nor forwarded to the parent.
     */
    private boolean isFullData;

    // ====================== 接口回调 ========================
    @Override
    protected int getLayoutResource() { return R.layout.fragment_analyze_hkhc; }

    @Override
    protected void initData() {
        // Only the dedicated short-selling activity loads during setup; when embedded elsewhere,
        // the first load comes from refresh.
        if(getActivity() instanceof HKAnalyzeHKSCActivity){
            loadData();
        }
    }

    @Override
    protected void initView(View v) {
        ButterKnife.bind(this, v);

        if(getActivity() instanceof HKAnalyzeHKSCActivity){
            //从沽空页面进入时隐藏标题并加高图表
            AnimationUtils.invisibleAnimator(titleText);
            // The cast requires the container to sit in a LinearLayout; its height becomes 180dp
            // converted to pixels.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) floatContainer.getLayoutParams();
            params.height = UIUtils.dip2px(180);
            floatContainer.setLayoutParams(params);
        }

        // Six grid rows on the main chart and two on the sub chart; updateOverSellData also passes
        // 6 as the scale count to getTimeSharingScale.
        mSqc.setMainLatitudeNum(6);
        mSqc.setSubLatitudeNum(2);
        // Touch and move-zoom are turned on, and crossline moves and clicks go to the two
        // listeners at the end of the class.
        mSqc.setToucheAble(true);
        mSqc.setMoveZoomAble(true);
        mSqc.setOnCrossLineMoveListener(onCrossLineMoveListener);
        mSqc.setChartViewClickListener(chartViewActionListener);
        mSqc.setFromDetail(true);
        mSqc.setGlobalChartType(ChartType.HKHC);
        mSqc.setSubChartType(SubChartType.HKHC);
        tvOverSell.setOnClickListener(v1 -> showHkhcHelp(v1));
    }

    @Override
    public void loadFailed(int code, String errorInfo) {
        // Hides the floating-panel container and shows the empty tip (child 1), switching only if
        // the chart page is showing.
        floatContainer.setVisibility(View.GONE);
        if(viewSwitcher.getDisplayedChild()==0){
            viewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public void refresh(boolean isRefresh) {
        loadData();
        super.refresh(isRefresh);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Both chart areas take the theme's foreground colour here; updateOverSellData later sets
        // them to the dialog background colour.
        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        if (mSqc != null) {
            mSqc.setMainViewBg(bgColor);
            mSqc.setSubViewBg(bgColor);
        }

        if(UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme){
            llCostBg.setBackgroundColor(Color.parseColor("#1e1633"));
        }else{
            llCostBg.setBackgroundColor(Color.parseColor("#f6f6fb"));
        }
        tvHoldingCostRatioTitle.setTextColor(subColor);
        tvHoldingCostTitle.setTextColor(subColor);
        tvHoldingCost.setTextColor(activity.getColor(R.color.jf_up_color));
        tvOverSell.setTextColor(textColor2);
        tvSellRatio.setTextColor(subColor);
        tvClosePrice.setTextColor(subColor);
        tvSellVolume.setTextColor(subColor);
        emptyTipsView.updateTheme(themeManager);
    }

    @Override
    public void updateHKCFView(List<HKTCFVo> list) {
        // Turnover goes to the parent only in the short form, and the cast requires the parent to
        // be a HkInformationFragment.
        if(!isFullData && getParentFragment()!=null){
            ((HkInformationFragment)getParentFragment()).setTCFDatas(list);
        }
    }

    @Override
    public void updateHKBrokerView(List<BroItem> list) { }

    @Override
    public void updateBroDate(String limitStartTime) { }

    @Override
    public void updateValuation(ValuationVo data) { }

    @Override
    public void updateOverSellData(KLineTimeEntity overSellVo, List<CandleLine.CandleLineBean> assetList) {

        // A non-null result brings back the chart page and floating container after an earlier
        // loadFailed; a null result changes nothing.
        if(overSellVo!=null){
            floatContainer.setVisibility(View.VISIBLE);
            if(viewSwitcher.getDisplayedChild()==1){
                viewSwitcher.setDisplayedChild(0);
            }

        }
        if (overSellVo == null) {
            return;
        }

        // The average cost is formatted by the type of the stock stored by loadData.
        tvHoldingCost.setText(MarketUtils.format(overSellVo.getAvgCost(), stockInfo.getStkType()));
        double profitRatio = JFUtils.parseDouble(overSellVo.getProfitRatio());
        // Only a positive ratio gets a leading "+"; zero and negative values get none, and
        // MarketUtils.getColor2 picks the text colour from the same ratio.
        tvHoldingCostRatio.setText((profitRatio > 0 ? "+" : "")+ NumberUtils.formatPercent(profitRatio,2,true,false));
        tvHoldingCostRatio.setTextColor(MarketUtils.getColor2(activity, profitRatio));


        // No line breaks and four vertical grid lines for this chart.
        mSqc.setLineBreakList(null);
        mSqc.setLongitudeNum(4);

        // Candle bars, the two line lists, the MACD beans and the price extremes are handed over
        // in a single call.
        mSqc.setHKHCData(assetList,
                overSellVo.getAvList(),
                overSellVo.getPriceList(),
                overSellVo.getMacdBeans(),
                overSellVo.getMaxPrice(),
                overSellVo.getMinPrice()
        );

        // The presenter builds six-step scales from the price extremes and the sell-ratio extremes
        // and returns them under "leftscale" and "rightscale".
        Map<String, List<String>> map = presenter.getTimeSharingScale(6,
                overSellVo.getMaxPrice(),
                overSellVo.getMinPrice(),
                overSellVo.getMaxSellRatio(),
                overSellVo.getMinSellRatio()
        );

        List<String> left = map.get("leftscale");
        List<String> right = map.get("rightscale");

        //主图网格分割线
        if(UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme){
            mSqc.setCoordinateLineColor(lineColor);
        }else{
            mSqc.setCoordinateLineColor(lineColor);
        }

        int bgColor = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.new_dialog_bg, UIUtils.getTheme(themeManager));
        mSqc.setMainViewBg(bgColor);
        mSqc.setSubViewBg(bgColor);

        // Scales and times go into the adapter before it is attached. The main chart's range then
        // comes from the first and last right-scale labels, so the right list must not be empty.
        mKScaleAdapter.setLeft(left);
        mKScaleAdapter.setTimeMills(overSellVo.getTimeMills());
        mKScaleAdapter.setRight(right);
        mSqc.setMainScaleDataAdapter(mKScaleAdapter);

        //主图坐标最大最小值
        mSqc.setMainCoordinatesExtremum(right.get(0), right.get(right.size()-1));

        //副图坐标最大最小值
        mSqc.setSubCoordinatesExtremum(overSellVo.getMaxTurnover(), overSellVo.getMinTurnover());
    }

    // ====================== 私有函数 ========================

    private void showHkhcHelp(View v) {
        new CommonDialog.Builder(activity).setTitle(R.string.quo_asset_help_title)
                .setMessage(R.string.stk_f10_analyze_hkhc_info)
                .setMsgLeft(true)
                .setShowCancel(false)
                .setRightButton(R.string.com_i_know_not_i)
                .show();
    }

    private void loadData() {
        if (getArguments() == null) {
            return;
        }
        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        // isFullData is false when the argument is absent.
        isFullData = getArguments().getBoolean("isFullData",false);
        if (stockInfo == null) {
            return;
        }
        // Adapter and presenter are created on the first load that finds a stock and are reused
        // after that.
        if(mKScaleAdapter==null){
            mKScaleAdapter = new KScaleHKSCAdapter(stockInfo.getStkType());
        }

        if(presenter == null){
            presenter = new HKAnalyzePresenter(this);
        }
        // The full view asks for the largest int as the point count; the embedded view asks for
        // 60.
        presenter.loadHKSCData(activity, stockInfo.getAssetId(), isFullData?Integer.MAX_VALUE:60);
        if (!isFullData){
            presenter.loadTurnoverIn(activity, stockInfo.getAssetId());
        }
    }

    /**
     * 十字光标移动侦听
     */
    private CrossLine.OnCrossLineMoveListener onCrossLineMoveListener = new CrossLine.OnCrossLineMoveListener() {
        @Override
        public void onCrossLineDown(int position, int globalPosition, float crossLineX, float crossLineY) {
        }

        @Override
        public void onCrossLineMove(int position, int globalPosition, float crossLineX, float crossLineY) {
            // The chart reports a position inside the visible window plus the window's global
            // offset, and their sum indexes the presenter's data; position 3 in a window starting
            // at 40 reads point 43.
            floatChart.setHCShow(activity, presenter.getHcData(position+globalPosition));
            setFloatChartLayout(crossLineX);
        }

        @Override
        public void onCrossLineDismiss() {
            // The panel is hidden and its values cleared, so old values do not show on the next
            // press.
            floatChart.setVisibility(View.GONE);
            floatChart.resetValues();
        }
    };

    /**
     * Places the panel on the half opposite the crossline. In a 1000px container, x = 620 is over
     * 500 and aligns it left, while x = 300 aligns it right.
     */
    private void setFloatChartLayout(float crossLineX) {
        // The params object is cached on the first call and changed in place after that.
        if (floatChart_lp == null) {
            floatChart_lp = (RelativeLayout.LayoutParams) (floatChart.getLayoutParams());
        }
        // Both side rules are removed first, or the panel could carry the old side along with the
        // new one.
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatChart_lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (crossLineX > (floatContainer.getWidth() / 2)) {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            floatChart_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        floatChart.setLayoutParams(floatChart_lp);
    }

    /**
     * K线图监听器
     */
    private SimpleQuotationChartView.ChartViewActionListener chartViewActionListener = new SimpleQuotationChartView.ChartViewActionListener() {

        @Override
        public void onChartClick() {
            // A click opens the full short-selling activity only from the stock detail screen;
            // inside other activities it does nothing.
            if(getActivity() instanceof StockDetailActivity){
                HKAnalyzeHKSCActivity.start(activity, stockInfo);
            }
        }

        @Override
        public void crossLineShow(int tabPosition) {
            floatChart.setVisibility(View.VISIBLE);
            // The tab position is used directly as the data index here, with no global offset
            // added.
            floatChart.setHCShow(activity, presenter.getHcData(tabPosition));
        }
    };

}
