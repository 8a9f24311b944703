/*
 * Shows the live trade list for one stock inside StockTeleTextActivity, fed by a KLinePresenter.
 * initData reads the stock from the arguments, creates the presenter, requests trades only when
 * isTradeListEnable passes, and wires the RecyclerView to its adapter. Rows come back through
 * updateTradeListView; most other IKLineView callbacks are empty here. The first StockChartEvent
 * with status 11 or 12 triggers one refetch, and refresh() refetches whenever the market check
 * passes. Touching the list switches off the activity's pull-to-refresh until the finger lifts.
 */
package com.valbetor.quolib.fragment;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockTeleTextActivity;
import com.valbetor.quolib.adapter.TradeListTeleTextAdapter;
import com.valbetor.quolib.event.StockChartEvent;
import com.valbetor.quolib.presenter.KLinePresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.view.IKLineView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;
import com.valbetor.userlib.STKUserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleTextTradeListFragment extends BaseFragment implements IKLineView, IObtainFunctionID {
    private JFStockVo stockVo;
    private RecyclerView trade_list;
    private TradeListTeleTextAdapter tradeListAdapter;
    private View root_view;
    private KLinePresenter kLinePresenter;
    /**
     * Set by the first StockChartEvent carrying status 11 or 12; every later such event is ignored
     * for the life of this fragment.
     */
    private boolean isInitAnPan;


    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_tradelist;
    }

    @Override
    protected void initData() {
        // A missing "extra_stock_info" argument leaves stockVo null, and isTradeListEnable then
        // dereferences it.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        kLinePresenter = new KLinePresenter(activity, this, stockVo);
        // Markets that fail the check get no viewShow and no initial fetch; the list is still set
        // up below and stays empty.
        if (isTradeListEnable()) {
            kLinePresenter.viewShow(activity);
            kLinePresenter.fetchTradeListData(activity);
        }
        tradeListAdapter = new TradeListTeleTextAdapter(activity,
                R.layout.quo_trade_list_item_teletext, stockVo.getStkType());
        // Relies on initView having already set trade_list.
        trade_list.setLayoutManager(new LinearLayoutManager(activity));
        trade_list.setAdapter(tradeListAdapter);
        trade_list.setOnTouchListener(
                (v, event) -> onTradeListTouch(v, event)
        );
    }

    @Override
    protected void initView(View root_view) {
        this.root_view = root_view;
        trade_list = (RecyclerView) root_view.findViewById(R.id.trade_list);
    }

    /**
     * Returning false lets the RecyclerView handle every event, so scrolling still works.
     * Pull-to-refresh is off from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, so dragging the
     * list does not start a refresh. The cast throws if the host is not a StockTeleTextActivity.
     */
    private boolean onTradeListTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((StockTeleTextActivity) activity).setRefreshEnabled(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((StockTeleTextActivity) activity).setRefreshEnabled(true);
                break;
            default:
                break;
        }
        return false;

    }

    /**
     * HK stock, CBBC and HK derivative types pass at status 11 or 12 without further checks, and
     * otherwise only when isHkLive is true. US types need isUSLive, A-share types always pass, and
     * any other type fails. For example, an HK stock at status 3 with isHkLive false gives false.
     */
    private boolean isTradeListEnable(){
        // 港股实时行情正常，美股真实行情正常， A股真实行情正常
        if(MarketUtils.isStockHk(stockVo.getStkType())||MarketUtils.isCBBCHK(stockVo.getStkType())||MarketUtils.isHkDerivative(stockVo.getStkType())){
            return (11 != stockVo.getStatus() && 12 != stockVo.getStatus()) ? STKUserInfoManager.isHkLive(activity) : true;
        }else if(MarketUtils.isStockUs(stockVo.getStkType())){
            return STKUserInfoManager.isUSLive(activity);
        }else if(MarketUtils.isStockA(stockVo.getStkType())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Skips a null or empty list and a not-yet-created adapter, since initData requests data
     * before it builds the adapter. Otherwise it adds the rows with flag true and scrolls back to
     * the top.
     */
    private void addTradeList(List<TradeListItem> list) {
        if (tradeListAdapter == null || list == null || list.size() < 1) {
            return;
        }
        tradeListAdapter.addListVOs(list, true);
        trade_list.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockChartEvent(StockChartEvent event) {
        // Only statuses 11 and 12 act, and only once. The adapter is redrawn before the new
        // half-day flag and status are copied into stockVo. The list is then fetched again without
        // consulting isTradeListEnable.
        if (event.getStockStatue() == 11 || event.getStockStatue() == 12) {
            if (isInitAnPan) {
                return;
            }
            isInitAnPan = true;
            if (tradeListAdapter != null) {
                tradeListAdapter.notifyDataSetChanged();
            }
            stockVo.setHalfDay(event.getIsHalfDay());
            stockVo.setStatus(event.getStockStatue());
            kLinePresenter.fetchTradeListData(activity);
        }
    }

    @Override
    public void refresh(boolean immediate) {
        super.refresh(immediate);
        // Gated by the same market check as the initial fetch, so a disabled market never polls.
        if(isTradeListEnable()){
            kLinePresenter.fetchTradeListData(activity);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // foregroundColor comes from BaseFragment and is applied to the layout root stored in
        // initView.
        root_view.setBackgroundColor(foregroundColor);
    }

    @Override
    public void updateSupport(SupportPosVo supportPosVo) {

    }

    @Override
    public void updateKDayView(KLineDataEntity kDataEntity) {

    }

    @Override
    public void updateKWeekView(KLineDataEntity kDataEntity) {

    }

    @Override
    public void updateKMonthView(KLineDataEntity kDataEntity) {

    }

    @Override
    public void updateKSeasonView(KLineDataEntity kDataEntity) {

    }

    @Override
    public void updateKYearView(KLineDataEntity kDataEntity) {

    }

    @Override
    public void updateMinLineView(KLineDataEntity result) {

    }

    @Override
    public void updateFiveDayView(KLineTimeEntity result) {

    }

    @Override
    public void updateOneDayView(KLineTimeEntity result) {

    }

    @Override
    public void loadClosePrice(String closePrice) {

    }

    @Override
    public void onSuccess(int flag) {

    }

    @Override
    public void onFailed(int flag, String msg) {

    }

    @Override
    public void updateTradeListView(List<TradeListItem> datas, boolean isTop) {
        // The isTop path goes through addTradeList's null and empty checks; the other path appends
        // with flag false directly and also scrolls to the top.
        if (isTop) {
            addTradeList(datas);
        } else {
            tradeListAdapter.addListVOs(datas, false);
            trade_list.smoothScrollToPosition(0);
        }
    }

    @Override
    public void updateKlineModel(KlineModelRsp klineModel) {

    }

    @Override
    public void updateMinLinePushView(CandleLine.CandleLineBean candleLineBean, Histogram.HistogramBean histogramBean, long time) {

    }

    @Override
    public List<Integer> obtainFunctionID() {
        // Builds a new single-element list holding function id 97 on every call.
        List<Integer> list = new ArrayList<>();
        list.add(97);
        return list;
    }
}
