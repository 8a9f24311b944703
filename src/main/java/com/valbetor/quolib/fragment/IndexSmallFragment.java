/*
 * Shows a compact card for one market index: its name, price, change, percentage change, total
 * amount, up/even/down counts and an intraday chart. newFragment puts the stock in the arguments.
 * initData reads it back, picks the chart type from the market, creates the two presenters and
 * starts the first loads, so it needs chart_view already assigned by initView. The presenters
 * report back through updateOneDayView, updateHandicapView and loadFailed. refresh reloads both
 * only when a stored flag is set, viewHidden and viewShow pass visibility to both presenters, and
 * a setting event redraws the last quote kept in oldData.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.adapter.OneDayScaleAdapter;
import com.valbetor.quolib.presenter.IndexHandicapPresenter;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.utils.ChartType;
import com.valbetor.quolib.utils.EMarketType;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IIndexHandicapView;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.quolib.widget.kline.SimpleQuotationChartView;
import com.valbetor.usercenter.event.SettingEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexSmallFragment extends BaseFragment implements IKLineView, IIndexHandicapView {

    private View root_view;
    private JFStockVo stockVo;

    private TextView tvName;

    private TextView tvPrice;

    private TextView tvChange;

    private TextView tvChangePCT;

    /**
     * 成交量标签
     */
    private TextView total_amount_label;

    /**
     * 成交量
     */
    private TextView tvTotalAmount;

    /**
     * 上涨数量标签
     */
    private TextView up_num_label;

    /**
     * 上涨数量
     */
    private TextView tvUpNum;

    /**
     * 平盘数量标签
     */
    private TextView even_num_label;

    /**
     * 平盘数量
     */
    private TextView tvEvenNum;

    /**
     * 下跌数量标签
     */
    private TextView down_num_label;

    /**
     * 下跌数量
     */
    private TextView tvDownNum;

    /**
     * 分时图
     */
    private SimpleQuotationChartView chart_view;

    private View llContainer;

    /**
     * 加载中的 TextView
     */
    private TextView tvLoading;

    private KLinePresenter kLinepresenter;
    private IndexHandicapPresenter handicapPresenter;
    private OneDayScaleAdapter mOneDayScaleAdapter;

    /**
     * Last quote passed to updateHandicapView, kept so onSettingEvent can redraw it; it stays null
     * until the first quote arrives, and the event is ignored until then.
     */
    private JFStockVo oldData ;

    /**
     * Retry handler for the loading label. Disabling the label while loading blocks repeated taps
     * until loadFailed enables it again; it restarts both loads, the chart with loadMin false.
     */
    private void refreshData(View v) {
        tvLoading.setEnabled(false);
        tvLoading.setText(R.string.loading);
        handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
        kLinepresenter.fetchOneDayQuotation(activity, false);
    }

    /**
     * Bound to a click anywhere on root_view; opens the detail screen for the same asset id, name
     * and type.
     */
    private void openStockDetail(View v) {
        StockDetailActivity.start(activity, stockVo.getAssetId(), stockVo.getStkName(), stockVo.getStkType());
    }

    /**
     * Stores the stock as a Serializable under "key_stk_extra", the key initData reads. A fragment
     * built without this method has no such argument, and initData would then fail when it calls
     * getArguments().getSerializable.
     */
    public static IndexSmallFragment newFragment(JFStockVo jfStockVo) {
        IndexSmallFragment fragment = new IndexSmallFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_stk_extra", jfStockVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_index_small;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        stockVo = (JFStockVo) arguments.getSerializable("key_stk_extra");

        mOneDayScaleAdapter = new OneDayScaleAdapter(stockVo.getStkType());
        // Compares the stkMarket string with the enum's toString; any market other than HK or US
        // falls back to the plain ONE_DAY chart type.
        if (EMarketType.HK.toString().equals(stockVo.getStkMarket())) {
            chart_view.setGlobalChartType(ChartType.HK_ONE_DAY);
        } else if (EMarketType.US.toString().equals(stockVo.getStkMarket())) {
            chart_view.setGlobalChartType(ChartType.US_ONE_DAY);
        } else {
            chart_view.setGlobalChartType(ChartType.ONE_DAY);
        }

        // Both presenters get this fragment as their view, so their results come back through the
        // IKLineView and IIndexHandicapView callbacks below; the one-day fetch starts with loadMin
        // false.
        kLinepresenter = new KLinePresenter(activity, this, stockVo);
        kLinepresenter.fetchOneDayQuotation(activity, false);

        handicapPresenter = new IndexHandicapPresenter(activity, this, stockVo);
        handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
    }

    @Override
    protected void initView(View v) {
        // Flag read by BaseFragment; onSettingEvent below only receives SettingEvent when the
        // fragment is registered with the event bus.
        isNeedEventBus = true;
        chart_view = (SimpleQuotationChartView) v.findViewById(R.id.chart_view);
        // Five main latitudes, the same count passed to getTimeSharingScale2 in updateOneDayView.
        // Touch and zoom are switched off, so taps reach root_view and open the detail screen.
        chart_view.setMainLatitudeNum(5);
        chart_view.setSubLatitudeNum(2);
        chart_view.setToucheAble(false);
        chart_view.setMoveZoomAble(false);
        tvName = (TextView) v.findViewById(R.id.tvName);
        tvPrice = (TextView) v.findViewById(R.id.tvPrice);
        tvChange = (TextView) v.findViewById(R.id.tvChange);
        tvChangePCT = (TextView) v.findViewById(R.id.tvChangePCT);
        total_amount_label = (TextView) v.findViewById(R.id.total_amount_label);
        tvTotalAmount = (TextView) v.findViewById(R.id.tvTotalAmount);
        up_num_label = (TextView) v.findViewById(R.id.up_num_label);
        tvUpNum = (TextView) v.findViewById(R.id.tvUpNum);
        even_num_label = (TextView) v.findViewById(R.id.even_num_label);
        tvEvenNum = (TextView) v.findViewById(R.id.tvEvenNum);
        down_num_label = (TextView) v.findViewById(R.id.down_num_label);
        tvDownNum = (TextView) v.findViewById(R.id.tvDownNum);
        llContainer = v.findViewById(R.id.llContainer);
        tvLoading = (TextView) v.findViewById(R.id.tvLoading);
        tvLoading.setOnClickListener(view -> refreshData(view));
        root_view = v.findViewById(R.id.root_view);
        root_view.setOnClickListener(view -> openStockDetail(view));
    }

    @Override
    public void loadClosePrice(String closePrice) {

    }

    @Override
    public void updateOneDayView(KLineTimeEntity dayEntity) {
        // A successful load hides the loading or error label and shows the data container, undoing
        // what loadFailed set.
        tvLoading.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
        chart_view.setLineBreakList(null);

        // Longitude count is chosen from stkType rather than from stkMarket as in initData: 12 for
        // HK, 14 for US, 5 otherwise.
        if (MarketUtils.isMarketHK(stockVo.getStkType())) {
            chart_view.setLongitudeNum(12);
        } else if (MarketUtils.isMarketUs(stockVo.getStkType())) {
            chart_view.setLongitudeNum(14);
        } else {
            chart_view.setLongitudeNum(5);
        }

        chart_view.setPriceData(dayEntity.getPriceList(), dayEntity.getAvList(), dayEntity.getTurnoverList());

        //处理一日行情的刻度
        Map<String, List<String>> priceAndPercentage = kLinepresenter.getTimeSharingScale2(5, dayEntity.getMaxPrice(), dayEntity.getMinPrice(), dayEntity.getYesterdayClose());
        //设置左刻度值
        List<String> leftScale = priceAndPercentage.get("leftscale");
        //设置右刻度值
        List<String> rightscale = priceAndPercentage.get("rightscale");

        // The left labels also give the chart its vertical bounds: the first entry is the top and
        // the last is the bottom. The presenter must therefore return a non-empty "leftscale"
        // list, because an empty one throws on get(0).
        mOneDayScaleAdapter.setLeft(leftScale);
        mOneDayScaleAdapter.setRight(rightscale);
        chart_view.setMainScaleDataAdapter(mOneDayScaleAdapter);

        // 上下坐标（最大最小坐标）
        chart_view.setMainCoordinatesExtremum(leftScale.get(0), leftScale.get(leftScale.size() - 1));
        // 成交量
        chart_view.setSubCoordinatesExtremum(dayEntity.getMaxTurnover(), "0");
    }

    @Override
    public void refresh(boolean loadMin) {
        // A refresh that arrives while the fragment is not attached does nothing.
        if (isAdded()) {

            // Reloading is gated by the boolean "key_index_look" in the "sp_data" preferences,
            // which defaults to false; while it is unset, refresh never fetches.
            if (!SharePreferencesUtils.getBoolean(activity,
                    "sp_data",
                    "key_index_look", false)) {
                return;
            }

            kLinepresenter.fetchOneDayQuotation(activity, loadMin);
            handicapPresenter.loadHandicapData(activity, stockVo.getAssetId());
        }
    }

    @Override
    public void onSuccess(int optType) {

    }

    @Override
    public void onFailed(int errorCode, String msg) {

    }

    @Override
    public void updateHandicapView(JFStockVo stockVo) {
        // Cached before any formatting so a later setting event can replay the same quote.
        oldData = stockVo ;
        // An empty name leaves the previous label text in place instead of blanking it.
        if (!JFUtils.isEmpty(stockVo.getStkName())) {
            tvName.setText(stockVo.getStkName());
        }

        tvPrice.setText(MarketUtils.format(stockVo.getPrice(), stockVo.getStkType()));

        String newChange = "";
        double change = stockVo.getStkChange();
        // Only a positive change gets an explicit "+"; zero and negative values use the formatter
        // output as is. For example, 1.5 becomes "+" followed by the formatted 1.5.
        if (change > 0) {
            newChange = "+" + MarketUtils.format(change, stockVo.getStkType());
        } else {
            newChange = MarketUtils.format(change, stockVo.getStkType());
        }
        tvChange.setText(newChange);

        double gapPct;
        String newGapPct = "";
        gapPct = stockVo.getStkChgPct();
        // The ratio is multiplied by 100 and formatted with two decimals requested. For example,
        // 0.0123 becomes "+1.23%" and -0.005 becomes "-0.50%".
        if (gapPct > 0) {
            newGapPct = "+" + NumberUtils.format(gapPct * 100, 2, true) + "%";
        } else {
            newGapPct = NumberUtils.format(gapPct * 100, 2, true) + "%";
        }
        tvChangePCT.setText(newGapPct);

        String amountTotal = NumberUtils.formatToChinese(activity, stockVo.getTotalAmount(), 2, true);
        tvTotalAmount.setText(amountTotal);

        tvUpNum.setText(stockVo.getUpNum());
        tvEvenNum.setText(stockVo.getEvenNum());
        tvDownNum.setText(stockVo.getDownNum());

        // One colour, derived from the sign of the change by getColor2, is applied to the price,
        // change and percentage labels; the name and counts keep their theme colours.
        int mColor = 0;
        double gap = stockVo.getStkChange();
        mColor = MarketUtils.getColor2(activity, gap);
        tvChange.setTextColor(mColor);
        tvPrice.setTextColor(mColor);
        tvChangePCT.setTextColor(mColor);
    }

    @Override
    public void updateTheme() {
        // Runs the base class first; foregroundColor, titleColor and subColor used below are
        // inherited fields.
        super.updateTheme();
        chart_view.setMainViewBg(foregroundColor);
        chart_view.setSubViewBg(foregroundColor);

        root_view.setBackgroundColor(foregroundColor);
        tvName.setTextColor(titleColor);
        tvTotalAmount.setTextColor(titleColor);
        tvUpNum.setTextColor(titleColor);
        tvEvenNum.setTextColor(titleColor);
        tvDownNum.setTextColor(titleColor);

        total_amount_label.setTextColor(subColor);
        up_num_label.setTextColor(subColor);
        even_num_label.setTextColor(subColor);
        down_num_label.setTextColor(subColor);

        tvLoading.setTextColor(titleColor);

    }

    @Override
    public void updateTradeListView(List<TradeListItem> bidList, boolean isEven) {

    }

    @Override
    public void updateKlineModel(KlineModelRsp mModelInfo) {

    }

    @Override
    public void updateKDayView(KLineDataEntity dayEntity) {

    }

    @Override
    public void updateKWeekView(KLineDataEntity weekEntity) {

    }

    @Override
    public void updateKMonthView(KLineDataEntity monthEntity) {

    }

    @Override
    public void updateKSeasonView(KLineDataEntity seasonEntity) {

    }

    @Override
    public void updateKYearView(KLineDataEntity yearEntity) {

    }

    @Override
    public void updateMinLineView(KLineDataEntity fiveMinEntity) {

    }

    @Override
    public void updateFiveDayView(KLineTimeEntity fiveDayEntity) {

    }

    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candle, Histogram.HistogramBean histogram, long updateTime) {

    }

    @Override
    public void updateSupport(SupportPosVo mSupportPosVo) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Code 1000 re-runs updateHandicapView on the cached quote, so formatting and colours are
        // reapplied without a new request.
        if (event.code == 1000) {
            if (oldData != null) updateHandicapView(oldData);
        }
    }

    /**
     * 停止刷新数据
     */
    public void viewHidden() {

        // Both presenters are told the view is hidden; the isAdded guard skips this when the
        // fragment is detached.
        if (isAdded()) {
            kLinepresenter.viewHide(activity);
            handicapPresenter.viewHide(activity);
        }
    }

    public void viewShow() {
        if (isAdded()) {
            kLinepresenter.viewShow(activity);
            handicapPresenter.viewShow(activity);
        }
    }

    /**
     * Error state: the label is enabled again, which makes tap-to-retry in refreshData possible,
     * and the data container is hidden.
     */
    @Override
    public void loadFailed(int errorCode, String msg) {
        tvLoading.setEnabled(true);
        tvLoading.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.quo_load_error);
        llContainer.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both presenters through viewHidden after the view is torn down; the isAdded check
        // there decides whether the stop runs.
        viewHidden();
    }
}
