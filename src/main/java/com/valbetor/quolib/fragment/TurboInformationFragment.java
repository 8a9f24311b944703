/*
 * Shows a turbo's capital information through an InformationPresenter: an asset summary and a
 * capital trend line chart. selectTab requests both. updateStkAssetView and updateCapitalTrendView
 * each hide the loading text and show the cash view as their result arrives, and loadFailed does
 * the same before showing a failure state. Callbacks for basic side, notices, news and the
 * capital-flow list are ignored.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.R;
import com.valbetor.quolib.presenter.InformationPresenter;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.quolib.widget.mp_chart.HKNoDataXAxisValueFormatter;

import java.util.List;

public class TurboInformationFragment extends BaseInformationFragment {
    @Override
    protected void initData() {
        super.initData();
        // Once initData has set presenter, loadData finds it non-null and does nothing; loadData
        // only creates it and refreshes while presenter is still null.
        presenter = new InformationPresenter(this);
        refresh(false);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_turbo_info;
    }

    @Override
    protected void loadData() {
        if (presenter == null) {
            presenter = new InformationPresenter(this);
            refresh(false);
        }
    }

    @Override
    protected void initView(View root_view) {
        super.initView(root_view);
    }

    @Override
    protected void loadTab(int tabIndex) {

    }

    @Override
    protected void selectTab(int tabIndex, boolean isFirstTime) {
        // Only the first selection shows the loading text and hides the cash view; later
        // selections reload both while the current content stays visible.
        if (isFirstTime) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            cashView.setVisibility(View.GONE);
        }
        presenter.loadStockAsset(activity, stockVo.getAssetId());
        presenter.loadCapitalTrendData(activity, stockVo.getAssetId());
    }

    @Override
    public void updateBasicSide(BasicSideVO basicSideVO) {

    }

    @Override
    public void updateStkAssetView(StockAssetVO stockAssetVO) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateCapitalSummary(stockAssetVO);
    }

    @Override
    public void updateCapitalTrendViews(List<CapitalFlowsVo> capitalFlowsVOs, float maxIn, float minIn) {

    }

    @Override
    public void updateCapitalTrendView(List<Entry> entries, float maxIn, float minIn) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateLineChart(entries, maxIn, minIn, 12, 330, new HKNoDataXAxisValueFormatter());
    }

    @Override
    public void updateNoticesView(List<StkNoticeVO> noticeVOs) {

    }

    @Override
    public void updateNewsView(List<StkNewsVO> newsVOList) {

    }

    @Override
    public void loadFailed(int flag, String msg) {
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        // A flag of -2 only swaps in the no-data line chart; any other failure shows the
        // placeholder pie chart and resets the capital charts.
        if (flag == -2) {
            showNoLineChartData();
        } else {
            showPlaceholderPieChart();
            resetCapitalCharts();
        }
    }
}
