/*
 * Shows the information screen for one Hong Kong stock, with tabs that selectTab handles by index:
 * 0 capital flows plus embedded analysis fragments, 1 news, 2 notices, 3 a basic company table and
 * 4 financial charts and ratios. initView binds views and builds the adapters, and initData adds
 * the child fragments and creates the presenters. Either initData (when tab 0 opens first) or
 * loadData creates the presenters. selectTab then asks a presenter for data, and the presenter
 * calls back one of the update methods. Each update method first checks the current tab, so a late
 * response for a tab the user has left is dropped. Paging state lives in pageNowReport for notices
 * and in the news adapter's last item for news.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.FinancialXAxisAdapter;
import com.valbetor.quolib.adapter.StkNewsAdapter;
import com.valbetor.quolib.adapter.StkNoticesAdapter;
import com.valbetor.quolib.presenter.F10Presenter;
import com.valbetor.quolib.presenter.InformationPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IF10View;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.F10AssetsDebtVO;
import com.valbetor.quolib.vo.F10CashFlowVO;
import com.valbetor.quolib.vo.F10FinancialRatioHKVO;
import com.valbetor.quolib.vo.F10FinancialRatioUSVO;
import com.valbetor.quolib.vo.F10ProfitVO;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.quolib.widget.f10.StkBaseTableView;
import com.valbetor.quolib.widget.mp_chart.F10BarDataSet;
import com.valbetor.quolib.widget.mp_chart.F10ValueFormatter;
import com.valbetor.quolib.widget.mp_chart.HKNoDataXAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IF10View so F10Presenter and InformationPresenter can push results back into it.
 * tabLayout, presenter, stockVo, loadingText, listView, the charts and the colours are inherited
 * fields, not declared here.
 */
public class HkInformationFragment extends BaseInformationFragment implements IF10View {
    /**
     * Created together with presenter in initData or loadData. While it is null, selectTab's tab 4
     * branch does nothing.
     */
    private F10Presenter f10Presenter;

    private StkBaseTableView baseTableView;
    /**
     * Divider views; this class only recolours them in updateTheme.
     */
    private View f10_line1, f10_line2, f10_line3, f10_line4, f10_line5, f10_line6, f10_line7;

    private TextView profit_label;
    private View space_view_1;
    private TextView profit_before_label;


    private TextView assets_debt_title;
    private TextView assets_debt_label;
    private View f10_line9;
    private View f10_line10;
    private View f10_line11;
    private View f10_line12;
    private View space_view_2;
    private View space_view_3;
    private TextView cash_flow_title;
    private TextView cash_flow_label;
    private TextView finance_ratio_label;
    private ImageView ratioMore;
    /**
     * Value cells filled by updateRatioHKView and recoloured in updateTheme.
     */
    private TextView yearEnd, eps, dps, nav, cashFlowPerShare, dividendPayout, returnOnTotalAssets, operatingProfitMargin, netProfitMargin, inventoryTurnover;
    /**
     * Each of these is shown in place of its chart when that chart's list is null or empty, and
     * hidden again when data arrives.
     */
    private EmptyTipsView profitChartEmpty, assetsChartEmpty, cashChartEmpty;

    /**
     * Child fragments are each created at most once. hkscFragment and capitalFlows stay null
     * unless fetchIsHSG reports true, so every use of them checks for null.
     */
    private HKAnalyzeBrokerFragment analyzeFragment;
    private HKAnalyzeOverSellFragment analyzeOverSellFragment;
    private HKAnalyzeHKSCFragment hkscFragment;
    private HKAnalyzeValuationfragment valuationFragment;
    private HKAnalyzeTurnoverCapitalFlows capitalFlows;

    private StkNewsAdapter newsAdapter;
    private StkNoticesAdapter noticesAdapter;
    private View ratio_hk_area;

    private View f10_line8, f10_line13;
    /**
     * Label cells for the ratio table; only their colour is set here.
     */
    private TextView tv_dps, tv_eps, tv_cash_flow_per_share, tv_dividend_payout, tv_inventory_turnover, tv_return_on_total_assets, tv_netProfit_margin, tv_operating_profit_margin, tv_year_end, tv_nav;

    /**
     * Notice page number, starting at 1. refresh resets it to 1 on tab 2 and loadMore raises it on
     * tab 2. At 1 the response replaces the notice list; above 1 it is appended. For example, two
     * loadMore calls give 3, so loadNoticeList is asked for page 3 and updateNoticesView adds to
     * the list.
     */
    private int pageNowReport = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_hk_info;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The fragment's arguments must be set before this runs. The extra_check_index argument
        // chooses the opening tab and defaults to 0.
        initTabs(Arrays.asList(getResources().getStringArray(R.array.quo_stk_tabs)));
        int index = getArguments().getInt("extra_check_index", 0);
        tabLayout.setCurrentTab(index);

        // Both adapters exist from here on, before any response arrives, so the update methods can
        // read and fill them without null checks.
        newsAdapter = new StkNewsAdapter(activity, R.layout.quo_item_stk_news);
        newsAdapter.setOnItemClickListener((adapter, view1, position) -> HkInformationFragment.this.onNewsItemClick(adapter, view1, position));
        noticesAdapter = new StkNoticesAdapter(activity, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener((adapter, view1, position) -> HkInformationFragment.this.onNoticeItemClick(adapter, view1, position));

        baseTableView = view.findViewById(R.id.basic_table_view);
        initF10Views();

        f10_line1 = view.findViewById(R.id.f10_line1);
        f10_line2 = view.findViewById(R.id.f10_line2);
        f10_line3 = view.findViewById(R.id.f10_line3);
        f10_line4 = view.findViewById(R.id.f10_line4);
        f10_line5 = view.findViewById(R.id.f10_line5);
        f10_line6 = view.findViewById(R.id.f10_line6);
        f10_line7 = view.findViewById(R.id.f10_line7);

        f10_line8 = view.findViewById(R.id.f10_line8);
        f10_line9 = view.findViewById(R.id.f10_line9);
        f10_line10 = view.findViewById(R.id.f10_line10);
        f10_line11 = view.findViewById(R.id.f10_line11);
        f10_line12 = view.findViewById(R.id.f10_line12);
        f10_line13 = view.findViewById(R.id.f10_line13);


        space_view_1 = view.findViewById(R.id.space_view_1);
        space_view_2 = view.findViewById(R.id.space_view_2);
        space_view_3 = view.findViewById(R.id.space_view_3);

        profit_label = view.findViewById(R.id.profit_label);
        profit_before_label = view.findViewById(R.id.profit_before_label);


        assets_debt_title = view.findViewById(R.id.assets_debt_title);
        assets_debt_label = view.findViewById(R.id.assets_debt_label);

        cash_flow_title = view.findViewById(R.id.cash_flow_title);
        cash_flow_label = view.findViewById(R.id.cash_flow_label);

        finance_ratio_label = view.findViewById(R.id.finance_ratio_label);
        ratioMore = view.findViewById(R.id.ratioMore);

        yearEnd = view.findViewById(R.id.yearEnd);
        eps = view.findViewById(R.id.eps);
        dps = view.findViewById(R.id.dps);
        nav = view.findViewById(R.id.nav);
        cashFlowPerShare = view.findViewById(R.id.cashFlowPerShare);
        dividendPayout = view.findViewById(R.id.dividendPayout);
        returnOnTotalAssets = view.findViewById(R.id.returnOnTotalAssets);
        operatingProfitMargin = view.findViewById(R.id.operatingProfitMargin);
        netProfitMargin = view.findViewById(R.id.netProfitMargin);
        inventoryTurnover = view.findViewById(R.id.inventoryTurnover);

        tv_dps = view.findViewById(R.id.tv_dps);
        tv_eps = view.findViewById(R.id.tv_eps);
        tv_nav = view.findViewById(R.id.tv_nav);
        tv_cash_flow_per_share = view.findViewById(R.id.tv_cash_flow_per_share);
        tv_dividend_payout = view.findViewById(R.id.tv_dividend_payout);
        tv_inventory_turnover = view.findViewById(R.id.tv_inventory_turnover);
        tv_netProfit_margin = view.findViewById(R.id.tv_netProfit_margin);
        tv_operating_profit_margin = view.findViewById(R.id.tv_operating_profit_margin);
        tv_return_on_total_assets = view.findViewById(R.id.tv_return_on_total_assets);
        tv_year_end = view.findViewById(R.id.tv_year_end);

        ratio_hk_area = view.findViewById(R.id.ratio_hk_area);

        profitChartEmpty = view.findViewById(R.id.profitChartEmpty);
        assetsChartEmpty = view.findViewById(R.id.assetsChartEmpty);
        cashChartEmpty = view.findViewById(R.id.cashChartEmpty);
    }

    @Override
    protected void initData() {
        super.initData();
        initAnalyzeBroker();
        initAnalyzeOverSell();
        initAnalyzeValuation();
        // When the screen opens on tab 0, the presenters are built and data loaded at once.
        // Otherwise this waits for loadData, whose null check keeps the presenters from being
        // built twice.
        if (tabLayout.getCurrentTab() == 0) {
            presenter = new InformationPresenter(this);
            f10Presenter = new F10Presenter(this, stockVo);
            refresh(false);
        }
        // presenter is still null here unless tab 0 was current, so the HKSC and capital-flow
        // fragments are only ever added when the screen opened on tab 0.
        if (presenter != null) {
            presenter.fetchIsHSG(activity, stockVo.getAssetId(), new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    // Nothing is added once the activity is finishing, since the child fragments
                    // would have no screen to attach to.
                    if(activity.isFinishing()){
                        return;
                    }
                    try {
                        JSONObject jsonResult = new JSONObject(response);
                        // Needs code 0 and a boolean result of true. optInt treats a missing code
                        // as 0, while a missing or non-boolean result makes getBoolean throw; the
                        // catch below handles that, and neither fragment is added.
                        if (jsonResult.optInt("code") == 0 && jsonResult.getBoolean("result")) {
                            initAnalyzeHKSC();
                            // The init method returns early if the fragment already exists, so
                            // this refresh reaches whichever instance is present.
                            hkscFragment.refresh(true);

                            initcapitalFlows();
                            capitalFlows.refresh(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onErrorCode(ApiException error) {
                }
            });
        }
    }

    /**
     * Like the other init methods below, it returns if the fragment exists; otherwise it passes
     * stockVo under extra_stock_info and adds the fragment to its container.
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved,
     * where a plain commit would throw.
     */
    private void initAnalyzeBroker() {
        if (analyzeFragment != null) {
            return;
        }
        analyzeFragment = new HKAnalyzeBrokerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        analyzeFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .add(R.id.hk_analyze_broker, analyzeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Only reached from the fetchIsHSG success path.
     */
    private void initAnalyzeHKSC() {
        if (hkscFragment != null) {
            return;
        }
        hkscFragment = new HKAnalyzeHKSCFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        hkscFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .add(R.id.hk_analyze_hksc, hkscFragment)
                .commitAllowingStateLoss();
    }

    private void initAnalyzeOverSell() {
        if (analyzeOverSellFragment != null) {
            return;
        }
        analyzeOverSellFragment = new HKAnalyzeOverSellFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        // Only the oversell fragment gets this flag; it is set to false here.
        bundle.putBoolean("isFullData", false);
        analyzeOverSellFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .add(R.id.hk_analyze_oversell, analyzeOverSellFragment)
                .commitAllowingStateLoss();
    }

    private void initAnalyzeValuation() {
        if (valuationFragment != null) {
            return;
        }
        valuationFragment = new HKAnalyzeValuationfragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        valuationFragment.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .add(R.id.hk_analyze_valuation, valuationFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Hosts the fragment that setTCFDatas forwards to. Only reached from the fetchIsHSG success
     * path.
     */
    private void initcapitalFlows() {
        if (capitalFlows != null) {
            return;
        }
        capitalFlows = new HKAnalyzeTurnoverCapitalFlows();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_stock_info", stockVo);
        capitalFlows.setArguments(bundle);
        getChildFragmentManager().beginTransaction()
                .add(R.id.hk_analyze_hktcf, capitalFlows)
                .commitAllowingStateLoss();
    }


    @Override
    protected void loadData() {
        if (presenter == null) {
            presenter = new InformationPresenter(this);
            f10Presenter = new F10Presenter(this, stockVo);
            refresh(false);
        }
    }

    /**
     * The news (1) and notices (2) tabs open the full-detail activity with modes 1 and 2. Any
     * other index does nothing.
     */
    @Override
    protected void loadTab(int index) {
        if (index == 1) {
            StockMoreInfoActivity.start(activity, stockVo, 1);
        } else if (index == 2) {
            StockMoreInfoActivity.start(activity, stockVo, 2);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        if (tabLayout.getCurrentTab() == 2) {
            pageNowReport++;
        }
        selectTab(tabLayout.getCurrentTab(), false);
    }

    @Override
    public void loadFailed(int errorCode, String message) {
        if (tabLayout.getCurrentTab() == 0) {
            loadingText.setVisibility(View.GONE);
            cashView.setVisibility(View.VISIBLE);
            if (errorCode == -2) {
                showNoLineChartData();
            } else {
                showPlaceholderPieChart();
                resetCapitalCharts();
            }
        } else {
            loadingText.setEnabled(true);
            loadingText.setText(R.string.quo_load_error);
        }
    }

    @Override
    public void refresh(boolean isShowProgress) {
        if (tabLayout == null) {
            return;
        }
        if (tabLayout.getCurrentTab() == 1) {
            newsAdapter.clear();
        }
        if (tabLayout.getCurrentTab() == 2) {
            pageNowReport = 1;
        }
        super.refresh(isShowProgress);
    }

    private void onNewsItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNewsVO newsVO = (StkNewsVO) newsAdapter.getItem(position);
        // Builds the detail page URL from the item's news id and share=1. position must be a valid
        // index into the news adapter's data.
        QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + newsVO.getNewsId() + "&share=1");
    }

    private void onNoticeItemClick(BaseQuickAdapter adapter, View view, int position) {
        StkNoticeVO stkNoticeVO = (StkNoticeVO) noticesAdapter.getItem(position);
        // Opens the notice's URL as a PDF, titled with the notices label.
        PDFUtil.openFilePDF(activity, stkNoticeVO.getUrl(), getString(R.string.quo_notices_label));
    }

    @Override
    protected void selectTab(int index, boolean isShowProgress) {
        if (isShowProgress) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            f10RootView.setVisibility(View.GONE);
            cashView.setVisibility(View.GONE);
            baseTableView.setVisibility(View.GONE);
        }
        if (index == 1) {
            if (null == presenter) {
                return;
            }
            List<StkNewsVO> newsList = newsAdapter.getData();
            // Continue after the last loaded news item, or load the first page
            if (newsAdapter.getData().size() > 0) {
                // The id of the last loaded item is passed to the overload that continues the
                // list.
                presenter.loadNewsList(activity, stockVo.getAssetId(), newsAdapter.getItem(newsAdapter.getData().size() - 1).getNewsId());
            } else {
                presenter.loadNewsList(activity, stockVo.getAssetId());
            }
        } else if (index == 2) {
            if (null == presenter) {
                return;
            }
            // Page 1 goes through the overload without a page argument; later pages pass the
            // counter.
            if (pageNowReport == 1) {
                presenter.loadNoticeList(activity, stockVo.getAssetId());
            } else {
                presenter.loadNoticeList(activity, stockVo.getAssetId(), pageNowReport);
            }
        } else if (index == 0) {
            if (null == presenter) {
                return;
            }
            // Tab 0 sends three requests: the asset summary, then the capital trend twice. One
            // request uses the today radio's state and the other its negation, so data for both
            // choices is requested.
            presenter.loadStockAsset(activity, stockVo.getAssetId());
            presenter.loadCapitalTrendData(activity, stockVo.getAssetId(), todayRadioButton.isChecked());
            presenter.loadCapitalTrendData(activity, stockVo.getAssetId(), !todayRadioButton.isChecked());
            // Child fragments are refreshed without a progress view. The ones not yet added are
            // skipped.
            if (analyzeFragment != null) {
                analyzeFragment.refresh(false);
            }
            if (analyzeOverSellFragment != null) {
                analyzeOverSellFragment.refresh(false);
            }
            if (hkscFragment != null) {
                hkscFragment.refresh(false);
            }
            if (valuationFragment != null) {
                valuationFragment.refresh(false);
            }

        } else if (index == 3) {
            if (null == presenter) {
                return;
            }
            // The table is rebuilt from the response in updateBasicSide.
            presenter.loadingBasicSide(activity, stockVo.getAssetId());
        } else if (index == 4) {
            if (null == f10Presenter) {
                return;
            }
            f10Presenter.loadF10Data(stockVo.getAssetId());
        }
    }

    @Override
    public void updateNewsView(List<StkNewsVO> list) {
        if (tabLayout.getCurrentTab() != 1) {
            return;
        }
        boolean empty = list == null || list.size() == 0;
        if (!empty || newsAdapter.getData().size() >= 1) {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(newsAdapter);
            if (newsAdapter.getData().size() < 1) {
                newsAdapter.setNewData(list);
            } else if (!empty) {
                newsAdapter.addData(list);
            }
            noticesAdapter.removeAllFooterView();
            if (newsAdapter.getFooterLayoutCount() == 0) {
                newsAdapter.addFooterView(moreFooter);
            }
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_news_label)));
            loadingText.setEnabled(true);
        }
    }

    @Override
    public void updateNoticesView(List<StkNoticeVO> list) {
        if (tabLayout.getCurrentTab() != 2) {
            return;
        }
        boolean empty = list == null || list.size() == 0;
        if (list != null && (!empty || pageNowReport != 1)) {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(noticesAdapter);
            if (pageNowReport == 1) {
                noticesAdapter.setNewData(list);
            } else {
                noticesAdapter.addData(list);
            }
            newsAdapter.removeAllFooterView();
            if (noticesAdapter.getFooterLayoutCount() == 0) {
                noticesAdapter.addFooterView(moreFooter);
            }
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_notices_label)));
            loadingText.setEnabled(true);
        }
    }

    @Override
    public void updateCapitalTrendViews(List<CapitalFlowsVo> models, float maxIn, float minIn) {
        if (tabLayout.getCurrentTab() != 0) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        setLineChartData(models, maxIn, minIn,
                12, todayRadioButton.isChecked() ? 330 : 60, new HKNoDataXAxisValueFormatter());
    }

    /**
     * Forwards turnover capital-flow data to the child fragment. The data is dropped if that
     * fragment was never added.
     */
    public void setTCFDatas(List<HKTCFVo> tcfs) {
        if (capitalFlows != null) {
            capitalFlows.setTCFDatas(tcfs);
        }
    }

    @Override
    public void updateStkAssetView(StockAssetVO vo) {
        if (tabLayout.getCurrentTab() != 0) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateCapitalSummary(vo);
    }

    /**
     * Guarded on tab 0, so this line-chart update draws only while the capital tab is
     * current.
     */
    @Override
    public void updateCapitalTrendView(List<Entry> list, float maxIn, float minIn) {
        if (tabLayout.getCurrentTab() != 0) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateLineChart(list, maxIn, minIn, 12, 330, new HKNoDataXAxisValueFormatter());
    }

    @Override
    public void updateBasicSide(BasicSideVO vo) {
        if (tabLayout.getCurrentTab() != 3) {
            return;
        }
        loadingText.setVisibility(View.GONE);
        baseTableView.setVisibility(View.VISIBLE);
        int width = UIUtils.measureTextViewWidth(activity, getString(R.string.quo_five_words_width), 14);
        baseTableView.clear();
        View corpView = baseTableView.addBasicSideForm(activity,
                2, getString(R.string.quo_corp_data), "", vo.getCorp(), width);
        if (corpView != null) {
            // Makes the company form focusable, including in touch mode.
            corpView.setFocusable(true);
            corpView.setFocusableInTouchMode(true);
            baseTableView.addSpaceView();
        }

        View dividendView = baseTableView.addDividendView(vo.getDividendList());
        if (dividendView != null) {
            dividendView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        baseTableView.addSpaceView();
        baseTableView.addStockRebuyView(activity, vo.getShareRepurchaseList(), vo.getShareRepurchaseH5Url());

        baseTableView.addSpaceView();
        baseTableView.addStockChangeView(activity, vo.getShareholdingChangeList(), vo.getShareholdingChangeH5Url());
    }

    @Override
    public void updateProfitView(List<F10ProfitVO> list) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }

        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        boolean isEmpty = list == null || list.size() == 0;
        if (isEmpty) {
            profitChartEmpty.setVisibility(View.VISIBLE);
            profitChart.setVisibility(View.INVISIBLE);
            return;
        }
        profitChartEmpty.setVisibility(View.GONE);
        profitChart.setVisibility(View.VISIBLE);
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        List<String> xAxisValues = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float values = JFUtils.parseFloat(list.get(i).getProfitBeforeTaxation()) / 1000f;
            barEntries.add(new BarEntry(
                    i, values));

            xAxisValues.add(list.get(i).getYearEnd());
        }

        // Labels are looked up by bar index, so xAxisValues must stay in the same order as
        // barEntries.
        profitChart.getXAxis().setValueFormatter(new FinancialXAxisAdapter(xAxisValues));

        F10BarDataSet barDataSet = new F10BarDataSet(barEntries, "");
        styleUpDataSet(barDataSet);
        barDataSet.setColors(new int[]{ContextCompat.getColor(activity, R.color.jf_up_color),
                ContextCompat.getColor(activity, R.color.jf_down_color)});
        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new F10ValueFormatter());
        barData.setBarWidth(0.5f);

        profitChart.setData(barData);
        profitChart.invalidate();
    }

    @Override
    public void updateRatioUSView(F10FinancialRatioUSVO f10FinanceRatioUS) {

    }

    @Override
    public void updateRatioHKView(F10FinancialRatioHKVO finance) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }

        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        ratio_hk_area.setVisibility(View.VISIBLE);

        yearEnd.setText(DateTimeUtils.formatterDate(finance.getYearEnd()));
        eps.setText(finance.getEps());
        dps.setText(finance.getDps());
        nav.setText(finance.getNav());
        cashFlowPerShare.setText(finance.getCashFlowPerShare());
        dividendPayout.setText(finance.getDividendPayout());
        returnOnTotalAssets.setText(finance.getReturnOnTotalAssets());
        operatingProfitMargin.setText(finance.getOperatingProfitMargin());
        netProfitMargin.setText(finance.getNetProfitMargin());
        inventoryTurnover.setText(finance.getInventoryTurnover());
    }

    @Override
    public void updateAssetsDebtView(List<F10AssetsDebtVO> list) {
        if (this.tabLayout.getCurrentTab() != 4) {
            return;
        }

        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        boolean isEmpty = list == null || list.size() == 0;
        if (isEmpty) {
            assetsChartEmpty.setVisibility(View.VISIBLE);
            assetsChart.setVisibility(View.INVISIBLE);
            return;
        }
        assetsChartEmpty.setVisibility(View.GONE);
        assetsChart.setVisibility(View.VISIBLE);
        // One group per year: total assets and total liabilities side by side
        ArrayList<BarEntry> barEntries1 = new ArrayList<>();
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();
        List<String> xAxisValues = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            float values1 = JFUtils.parseFloat(list.get(i).getTotalAssets()) / 1000f;
            float values2 = JFUtils.parseFloat(list.get(i).getTotalLiabilities()) / 1000f;
            barEntries1.add(new BarEntry(
                    i, values1));
            barEntries2.add(new BarEntry(
                    i, values2));
            xAxisValues.add(list.get(i).getYearEnd());
        }

        assetsChart.getXAxis().setValueFormatter(new FinancialXAxisAdapter(xAxisValues));

        BarDataSet barDataSet1 = new BarDataSet(barEntries1, "");
        styleUpDataSet(barDataSet1);
        barDataSet1.setColor(ContextCompat.getColor(activity, R.color.jf_up_color));
        barDataSet1.setValueFormatter(new F10ValueFormatter());

        BarDataSet barDataSet2 = new BarDataSet(barEntries2, "");
        styleUpDataSet(barDataSet2);
        barDataSet2.setColor(ContextCompat.getColor(activity, R.color.jf_down_color));
        // Only the liabilities series sets its value text colour here.
        barDataSet2.setValueTextColor(ContextCompat.getColor(activity, R.color.jf_down_color));
        barDataSet2.setValueFormatter(new F10ValueFormatter());
        BarData barData = new BarData(barDataSet1, barDataSet2);
        float barSpace = 0.04f;
        float groupSpace = 0.20f;
        // Group width is 2 × (0.36 + 0.04) + 0.20 = 1.0, so each year takes exactly one x unit.
        // Five years give an axis from 0 to 5, with labels centred in each unit.
        barData.setBarWidth(0.36f);

        assetsChart.getXAxis().setCenterAxisLabels(true);
        assetsChart.getXAxis().setAxisMinimum(0);
        assetsChart.setData(barData);
        // The x axis spans one group width per year
        assetsChart.getXAxis().setAxisMaximum(0 + barData.getGroupWidth(groupSpace, barSpace) * (xAxisValues.size()));
        // groupBars moves the entries into their groups starting at x = 0. It needs the data
        // already set on the chart, so it must follow setData.
        assetsChart.groupBars(0, groupSpace, barSpace);
        assetsChart.invalidate();
    }

    @Override
    public void updateCashFlowView(List<F10CashFlowVO> list) {
        if (tabLayout.getCurrentTab() != 4) {
            return;
        }

        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        boolean isEmpty = list == null || list.size() == 0;
        if (isEmpty) {
            cashChartEmpty.setVisibility(View.VISIBLE);
            cashChart.setVisibility(View.INVISIBLE);
            return;
        }
        cashChartEmpty.setVisibility(View.GONE);
        cashChart.setVisibility(View.VISIBLE);
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        List<String> xAxisValues = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            float value = JFUtils.parseFloat(list.get(i).getIdce()) / 1000f;
            barEntries.add(new BarEntry(
                    i, value));
            xAxisValues.add(list.get(i).getYearEnd());
        }

        cashChart.getXAxis().setValueFormatter(new FinancialXAxisAdapter(xAxisValues));

        F10BarDataSet barDataSet = new F10BarDataSet(barEntries, "");
        styleUpDataSet(barDataSet);
        barDataSet.setColors(new int[]{ContextCompat.getColor(activity, R.color.jf_up_color),
                ContextCompat.getColor(activity, R.color.jf_down_color)});
        BarData barData = new BarData(barDataSet);
        barData.setValueFormatter(new F10ValueFormatter());
        barData.setBarWidth(0.5f);

        cashChart.setData(barData);
        cashChart.invalidate();
    }


    @Override
    public void updateTheme() {
        super.updateTheme();

        f10_line1.setBackgroundColor(lineColor);
        f10_line2.setBackgroundColor(lineColor);
        f10_line3.setBackgroundColor(lineColor);
        f10_line4.setBackgroundColor(lineColor);
        f10_line5.setBackgroundColor(lineColor);
        f10_line6.setBackgroundColor(lineColor);
        f10_line7.setBackgroundColor(lineColor);

        f10_line8.setBackgroundColor(lineColor);
        f10_line9.setBackgroundColor(lineColor);
        f10_line10.setBackgroundColor(lineColor);
        f10_line11.setBackgroundColor(lineColor);
        f10_line12.setBackgroundColor(lineColor);
        f10_line13.setBackgroundColor(lineColor);

        int resId = themeManager.getThemeValueResId(activity, R.attr.quo_ic_stk_details_arrow, QuoUtils.getTheme(themeManager));
        profitMoreIcon.setImageResource(resId);
        assetsMore.setImageResource(resId);
        cashMore.setImageResource(resId);
        ratioMore.setImageResource(resId);

        profit_label.setTextColor(titleColor);
        profit_before_label.setTextColor(titleColor);

        assets_debt_title.setTextColor(titleColor);
        assets_debt_label.setTextColor(titleColor);

        cash_flow_title.setTextColor(titleColor);
        cash_flow_label.setTextColor(titleColor);

        finance_ratio_label.setTextColor(titleColor);

        yearEnd.setTextColor(titleColor);
        eps.setTextColor(titleColor);
        dps.setTextColor(titleColor);
        nav.setTextColor(titleColor);
        cashFlowPerShare.setTextColor(titleColor);
        dividendPayout.setTextColor(titleColor);
        returnOnTotalAssets.setTextColor(titleColor);
        operatingProfitMargin.setTextColor(titleColor);
        netProfitMargin.setTextColor(titleColor);
        inventoryTurnover.setTextColor(titleColor);

        tv_year_end.setTextColor(titleColor);
        tv_dps.setTextColor(titleColor);
        tv_eps.setTextColor(titleColor);
        tv_nav.setTextColor(titleColor);
        tv_cash_flow_per_share.setTextColor(titleColor);
        tv_dividend_payout.setTextColor(titleColor);
        tv_inventory_turnover.setTextColor(titleColor);
        tv_netProfit_margin.setTextColor(titleColor);
        tv_operating_profit_margin.setTextColor(titleColor);
        tv_return_on_total_assets.setTextColor(titleColor);

        // The empty views take the theme manager and restyle themselves.
        profitChartEmpty.updateTheme(themeManager);
        assetsChartEmpty.updateTheme(themeManager);
        cashChartEmpty.updateTheme(themeManager);
    }

}
