/*
 * Shows one US stock's information panel in a single tab: news (0), notices (1), capital flow (2),
 * company basics (3) or financial statements (4). The tab strip is hidden, and the tab comes from
 * the fragment argument. Data loads through two presenters that are created on first use.
 * selectTab starts a request, and the presenters answer through the IF10View callbacks. Every
 * callback first checks the current tab and ignores data meant for another tab. Paging state,
 * namely the adapters' contents and pageNowReport, is reset by refresh and advanced by loadMore,
 * and selectTab reads it to choose the next request.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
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
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.quolib.widget.f10.StkBaseTableView;
import com.valbetor.quolib.widget.mp_chart.F10BarDataSet;
import com.valbetor.quolib.widget.mp_chart.F10ValueFormatter;
import com.valbetor.quolib.widget.mp_chart.USTimeXAxisValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UsInformationFragment extends BaseInformationFragment  implements IF10View {
    /**
     * Holds the company data and dividend table for tab 3; updateBasicSide clears it and rebuilds
     * it on each response.
     */
    private StkBaseTableView baseTableView;

    /**
     * Placeholders shown in place of the profit, assets and cash bar charts when the matching list
     * is null or empty.
     */
    private EmptyTipsView profitChartEmpty;
    private EmptyTipsView assetsChartEmpty;
    private EmptyTipsView cashChartEmpty;

    /**
     * Both list adapters share one listView and one moreFooter from the base class; the update
     * methods swap which adapter is attached.
     */
    private StkNoticesAdapter noticesAdapter;
    private StkNewsAdapter newsAdapter;
    private F10Presenter f10Presenter;
    /**
     * 1-based page of the notice list. refresh sets it back to 1 on tab 1, loadMore raises it by
     * one there, and selectTab and updateNoticesView both branch on whether it is still 1.
     */
    private int pageNowReport = 1;
    private TextView tv_current_ratio;
    private TextView tv_quick_ratio;
    private TextView tv_gross_margin;
    private TextView operating_profit_margin;
    private TextView netProfit_margin_label;
    private TextView tv_preTax_roe;
    private TextView tv_afterTax_roe;
    /**
     * Container for the US financial ratio values that updateRatioUSView makes visible once ratio
     * data arrives.
     */
    private View ratio_us_area ;
    /**
     * Divider views tinted with lineColor in updateTheme.
     */
    private View  f10_line0,f10_line14,f10_line15,f10_line16,f10_line17,f10_line18,f10_line19;
    /**
     * Spacer views painted with the theme background colour in updateTheme.
     */
    private View space_view_1  ,space_view_2  ,space_view_3  ;

    private TextView profit_label ;
    private TextView profit_before_label ;

    private TextView assets_debt_title ;
    private TextView assets_debt_label ;
    private TextView cash_flow_title ;
    private TextView cash_flow_label ;
    private TextView finance_ratio_label ;
    /**
     * Arrow icon beside the ratio section; updateTheme swaps its image to match the theme like the
     * other "more" icons.
     */
    private ImageView ratioMore;
    /**
     * Value views filled by updateRatioUSView, as distinct from the tv_ label views above, which
     * hold fixed captions.
     */
    private TextView currentRatio;
    private TextView quickRatio;
    private TextView grossMargin;
    private TextView operatingProfit;
    private TextView netProfitMarginUS;
    private TextView preTaxROE;
    private TextView afterTaxROE;
    @Override
    protected int getLayoutResource() {
        // Layout holding the list, capital, F10 and basic table areas that the base class and
        // initView look up.
        return R.layout.quo_fragment_us_info;
    }

    @Override
    protected void initData() {
        // The presenters are created here only when the fragment opens on the news tab; other tabs
        // get them from loadData, which checks presenter for null so the setup is not repeated.
        super.initData();
        if (tabLayout.getCurrentTab() ==  0) {
        presenter = new InformationPresenter(this);
            f10Presenter =new F10Presenter(this,stockVo);
        refresh(false);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        initTabs(Arrays.asList(getResources().getStringArray(R.array.quo_stk_us_tabs)));
        // Chooses which content the fragment shows, defaulting to news (0); the tab strip is then
        // hidden so the user cannot switch.
        int tabIndex = getArguments().getInt("extra_check_index", 0);
        tabLayout.setCurrentTab(tabIndex);
        tabLayout.setVisibility(View.GONE);
        newsAdapter = new StkNewsAdapter(activity, R.layout.quo_item_stk_news);
        // Each row click opens that news item in a web page; notice rows open their PDF instead.
        newsAdapter.setOnItemClickListener((adapter, view, position) -> openNewsDetail(adapter,view,position));
        noticesAdapter = new StkNoticesAdapter(activity, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener((adapter, view, position) -> openNoticePdf(adapter,view,position));

        baseTableView = rootView.findViewById(R.id.basic_table_view);
        // Binds the shared F10 chart views before this class's own views; updateTheme and the
        // update callbacks rely on all of them being non-null.
        initF10Views();
        ratio_us_area = rootView.findViewById(R.id.ratio_us_area);
        f10_line0 = rootView.findViewById(R.id.f10_line0);
        f10_line14 = rootView.findViewById(R.id.f10_line14);
        f10_line15 = rootView.findViewById(R.id.f10_line15);
        f10_line16 = rootView.findViewById(R.id.f10_line16);
        f10_line17 = rootView.findViewById(R.id.f10_line17);
        f10_line18 = rootView.findViewById(R.id.f10_line18);
        f10_line19 = rootView.findViewById(R.id.f10_line19);


        space_view_1 = rootView.findViewById(R.id.space_view_1);
        space_view_2 = rootView.findViewById(R.id.space_view_2);
        space_view_3 = rootView.findViewById(R.id.space_view_3);


       // Section labels recoloured with subColor in updateTheme.
       profit_label = rootView.findViewById(R.id.profit_label);
        profit_before_label = rootView.findViewById(R.id.profit_before_label);


       assets_debt_title = rootView.findViewById(R.id.assets_debt_title);
       assets_debt_label = rootView.findViewById(R.id.assets_debt_label);
        cash_flow_title = rootView.findViewById(R.id.cash_flow_title);
        cash_flow_label = rootView.findViewById(R.id.cash_flow_label);
        finance_ratio_label = rootView.findViewById(R.id.finance_ratio_label);
        ratioMore = rootView.findViewById(R.id.ratioMore);
         currentRatio = rootView.findViewById(R.id.currentRatio);
         quickRatio = rootView.findViewById(R.id.quickRatio);
         grossMargin = rootView.findViewById(R.id.grossMargin);
         operatingProfit = rootView.findViewById(R.id.operatingProfit);
         netProfitMarginUS = rootView.findViewById(R.id.netProfitMarginUS);
         preTaxROE = rootView.findViewById(R.id.preTaxROE);
         afterTaxROE = rootView.findViewById(R.id.afterTaxROE);


        // Caption views for the ratio rows, coloured with titleColor in updateTheme.
        tv_current_ratio = rootView.findViewById(R.id.tv_current_ratio);
        tv_quick_ratio = rootView.findViewById(R.id.tv_quick_ratio);
        tv_gross_margin = rootView.findViewById(R.id.tv_gross_margin);
        operating_profit_margin = rootView.findViewById(R.id.operating_profit_margin);
        netProfit_margin_label = rootView.findViewById(R.id.netProfit_margin_label);
        tv_preTax_roe = rootView.findViewById(R.id.tv_preTax_roe);
        tv_afterTax_roe = rootView.findViewById(R.id.tv_afterTax_roe);
       // One empty-state view per financial chart, each paired with its chart in the update
       // methods.
       profitChartEmpty = rootView.findViewById(R.id.profitChartEmpty);
       assetsChartEmpty = rootView.findViewById(R.id.assetsChartEmpty);
       cashChartEmpty = rootView.findViewById(R.id.cashChartEmpty);
    }
    @Override
    protected void loadData() {
        // The null check lets this run only once, creating both presenters and loading the current
        // tab on the first visit when initData did not.
        if (null == presenter) {
            presenter = new InformationPresenter(this);
            f10Presenter =new F10Presenter(this,stockVo);
            refresh(false);
        }
    }
    /**
     * 跳转新闻详情
     * @param adapter adapter
     * @param view view
     * @param position position
     */
    private void openNewsDetail(BaseQuickAdapter adapter, View view, int position) {
        // Builds the detail URL from the H5 base, the item's news id and share=1, then opens it in
        // the in-app web view.
        StkNewsVO news = newsAdapter.getItem(position);
        String newUrl =ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + news.getNewsId() + "&share=1";
        QuoUtils.openWebView(newUrl);
    }

    /**
     * 显示公告PDF详情
     * @param adapter adapter
     * @param view view
     * @param position position
     */
    private void openNoticePdf(BaseQuickAdapter adapter, View view, int position) {
        StkNoticeVO notice = noticesAdapter.getItem(position);
        // Opens the notice's PDF url with the notices label as the title.
        PDFUtil.openFilePDF(activity, notice.getUrl(), getString(R.string.quo_notices_label));
    }

    @Override
    public void loadFailed(int errorCode, String errorMessage) {
        // On the capital tab a failure still reveals the capital area. An errorCode of -2 shows
        // the empty line chart state, and any other code shows a placeholder pie and resets the
        // capital charts.
        if (tabLayout.getCurrentTab() ==  2){
            loadingText.setVisibility(View.GONE);
            cashView.setVisibility(View.VISIBLE);
            if (errorCode == -2) {
            showNoLineChartData();
        } else {
            showPlaceholderPieChart();
            resetCapitalCharts();
        }}else{
            // Other tabs show the error text in loadingText and re-enable it, since selectTab
            // disables it while a load is in progress.
            loadingText.setEnabled(true);
            loadingText.setText(R.string.quo_load_error);
        }
    }

    /**
     * 更新新闻
     * @param newsVOS newsVOS
     */
    @Override
    public void updateNewsView(List<StkNewsVO> newsVOS) {
        // Drops the response if the user is no longer on the news tab.
        if (tabLayout.getCurrentTab() !=  0){
            return;
        }
        // An empty result is shown as "no news" only when nothing was loaded before. If earlier
        // pages exist, the list stays as it is and the footer logic below still runs.
        if (newsVOS == null || newsVOS.size() == 0) {
            if (newsAdapter.getData().size() < 1) {
                loadingText.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_news_label)));
                loadingText.setEnabled(true);
                return;
            }
        }
        listView.setFocusable(false);
        loadingText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(newsAdapter);
        // The first page replaces the adapter data and later pages are appended. refresh clears
        // the adapter, so a refresh always lands in the replace branch.
        if (newsAdapter.getData().size() < 1) {
            newsAdapter.setNewData(newsVOS);
        } else if (newsVOS != null) {
            newsAdapter.addData(newsVOS);
        }
        // moreFooter is one view shared by both adapters, and a view can have only one parent, so
        // it is detached from the notices adapter before the news adapter may add it.
        noticesAdapter.removeAllFooterView();
        if (newsAdapter.getFooterLayoutCount() == 0) {
            newsAdapter.addFooterView(moreFooter);
        }
    }

    /**
     * 更新公告
     * @param noticeVOS noticeVOS
     */
    @Override
    public void updateNoticesView(List<StkNoticeVO> noticeVOS) {
        if (tabLayout.getCurrentTab() !=  1){
            return;
        }
        // A null list always counts as "no notices". An empty list counts only on page 1; on later
        // pages it falls through and appends nothing.
        if (noticeVOS == null || (noticeVOS.size() == 0 && pageNowReport == 1)) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_notices_label)));
            loadingText.setEnabled(true);
            return;
        }
        listView.setFocusable(false);
        loadingText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.setAdapter(noticesAdapter);
        // Page 1 replaces the list and each later page from loadMore is appended.
        if (pageNowReport == 1) {
            noticesAdapter.setNewData(noticeVOS);
        } else {
            noticesAdapter.addData(noticeVOS);
        }
        // Detaches the shared footer from the news adapter before the notices adapter may take it,
        // as in updateNewsView.
        newsAdapter.removeAllFooterView();
        if (noticesAdapter.getFooterLayoutCount() == 0) {
            noticesAdapter.addFooterView(moreFooter);
        }
    }

    @Override
    public void updateStkAssetView(StockAssetVO stockAsset) {
        if (tabLayout.getCurrentTab() !=  2){
            return;
        }
        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        // Only the summary part of the capital tab is filled here; the trend chart arrives
        // separately through updateCapitalTrendView.
        updateCapitalSummary(stockAsset);
    }

    @Override
    public void updateCapitalTrendView(List<Entry> newEntries, float maxIn, float minIn) {
        if (tabLayout.getCurrentTab() !=  2){
            return;
        }
        cashView.setVisibility(View.VISIBLE);
        // Passes the entries and their max and min to the shared line chart with fixed arguments
        // 14 and 390 and an x-axis formatter for US trading time.
        updateLineChart(newEntries, maxIn, minIn, 14,390,new USTimeXAxisValueFormatter());
    }

    @Override
    public void updateCapitalTrendViews(List<CapitalFlowsVo> minList, float maxIn, float minIn) {
    }

    @Override
    public void updateBasicSide(BasicSideVO basicSideVO) {
        if (tabLayout.getCurrentTab() !=  3){
            return;
        }
        loadingText.setVisibility(View.GONE);
        baseTableView.setVisibility(View.VISIBLE);
        // The width of a five-character sample string at 14 text size becomes the minimum label
        // width, so the table's labels line up.
        int minWidth = UIUtils.measureTextViewWidth(activity, getString(R.string.quo_five_words_width), 14);
        // Clears the table first so that repeated responses do not stack duplicate sections.
        baseTableView.clear();
        // Builds the company section with 2 passed as its layout argument; the returned view can
        // be null, hence the check before setting listeners.
        View corpView = baseTableView.addBasicSideForm(activity, 2, getString(R.string.quo_corp_data), "", basicSideVO.getCorp(), minWidth);
        if (corpView!=null) {
            corpView.setFocusable(true);
            corpView.setFocusableInTouchMode(true);
            corpView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   String url= ComAPIConfig.getH5Url("/webstatic/f10/#/report/")+stockVo.getAssetId();
                }
            });
        }
        //增加一个空白间距
        baseTableView.addSpaceView();
        // Adds the dividend list under a spacer; the returned title view may be null when the
        // table adds no dividend section.
        View dividendTitle = baseTableView.addDividendView(basicSideVO.getDividendList());
        if (dividendTitle!=null){
            dividendTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }
            );
        }
    }

    @Override
    public void updateProfitView(List<F10ProfitVO> profitVOS) {
        // Profit, assets, cash flow and ratio responses all belong to tab 4 and each reveals
        // f10RootView on its own, so they can arrive in any order.
        if (tabLayout.getCurrentTab() !=  4){
            return;
        }
        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        // A null or empty list hides the chart with INVISIBLE rather than GONE, so it keeps its
        // space while the empty view is shown.
        if (profitVOS == null || profitVOS.size()==0){
            profitChartEmpty.setVisibility(View.VISIBLE);
            profitChart.setVisibility(View.INVISIBLE);
        }else {
            profitChartEmpty.setVisibility(View.GONE);
            profitChart.setVisibility(View.VISIBLE);
            //更新利润
            ArrayList<BarEntry> entries = new ArrayList<>();
            List<String>    values = new ArrayList<>();
            // Each value is divided by 1000 before plotting. For example, a net income string of
            // "2500000" becomes a bar of height 2500.
            float transformCash = 1000;
            // Bar i takes the x position i and its label is the item's getYearEnd1, so the axis
            // labels follow the list order from the presenter.
            for (int i = 0; i < profitVOS.size(); i++) {
                float v = JFUtils.parseFloat(profitVOS.get(i).getNetIncome()) / transformCash;
                entries.add(new BarEntry(i, v));
                values.add(profitVOS.get(i).getYearEnd1());
            }
            XAxis xAxis = profitChart.getXAxis();
            xAxis.setValueFormatter(new FinancialXAxisAdapter(values));
            F10BarDataSet dataSet = new F10BarDataSet(entries, "");
            styleUpDataSet(dataSet);
            // Gives the data set two colours, the up colour and the down colour.
            dataSet.setColors(new int[]{ContextCompat.getColor(activity, R.color.jf_up_color),ContextCompat.getColor(activity, R.color.jf_down_color)});
            BarData barData = new BarData(dataSet);
            barData.setValueFormatter(new F10ValueFormatter());
            // A bar width of 0.5 fills half of each x-axis unit.
            barData.setBarWidth(0.5F);
            profitChart.setData(barData);
            profitChart.invalidate();
        }


    }

    @Override
    public void updateAssetsDebtView(List<F10AssetsDebtVO> assetsDebtVOS) {
        if (tabLayout.getCurrentTab() !=  4){
            return;
        }
        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        // Same empty-state rule as the profit chart.
        if (assetsDebtVOS == null || assetsDebtVOS.size()==0){
            assetsChartEmpty.setVisibility(View.VISIBLE);
            assetsChart.setVisibility(View.INVISIBLE);
        }else {
            assetsChartEmpty.setVisibility(View.GONE);
            assetsChart.setVisibility(View.VISIBLE);

            //更新资产负债
            ArrayList<BarEntry> entries1 = new ArrayList<>();  //totalAssets
            ArrayList<BarEntry> entries2 = new ArrayList<>();  //totalLiabilities
            List<String> values = new ArrayList<>();
            float transformCash = 1000;
            // Total assets and total liabilities go into two parallel series, both scaled down by
            // 1000, so each index holds one year's pair.
            for (int i = 0; i < assetsDebtVOS.size(); i++) {
                float v1 = JFUtils.parseFloat(assetsDebtVOS.get(i).getTotalAssets()) / transformCash;
                float v2 = JFUtils.parseFloat(assetsDebtVOS.get(i).getTotalLiabilities()) / transformCash;
                entries1.add(new BarEntry(i, v1));
                entries2.add(new BarEntry(i, v2));
                values.add(assetsDebtVOS.get(i).getYearEnd1());
            }
            XAxis xAxis = assetsChart.getXAxis();
            xAxis.setValueFormatter(new FinancialXAxisAdapter(values));

            //资产
            BarDataSet   dataSet1 = new BarDataSet(entries1, "");
            styleUpDataSet(dataSet1);
            dataSet1.setColor(ContextCompat.getColor(activity, R.color.jf_up_color));
            dataSet1.setValueFormatter(new F10ValueFormatter());

            //负债
            BarDataSet   dataSet2 = new BarDataSet(entries2, "");
            styleUpDataSet(dataSet2);
            dataSet2.setColor(ContextCompat.getColor(activity, R.color.jf_down_color));
            // Liability values are also drawn in the down colour, so their labels match their
            // bars.
            dataSet2.setValueTextColor(ContextCompat.getColor(activity, R.color.jf_down_color));
            dataSet2.setValueFormatter(new F10ValueFormatter());
            //分组
            float groupSpace = 0.2f;
            float gap = 0.04f;
            float barSpace = 0f;
            BarData barData=new BarData(dataSet1,dataSet2);
            // With two data sets each group is 2 × (0.36 + 0.04) + 0.2 = 1.0 wide, so every year
            // takes exactly one x unit and the centred labels fall in the middle of each pair.
            barData.setBarWidth(0.36f);
            xAxis.setCenterAxisLabels(true);
            xAxis.setAxisMinimum(barSpace);
            assetsChart.setData(barData);
            // The axis maximum is 0 + 1.0 × the number of years. For example, 5 years gives an
            // axis from 0 to 5.
            assetsChart.getXAxis().setAxisMaximum(barSpace + barData.getGroupWidth(groupSpace, gap) * assetsDebtVOS.size());

            // Grouping must follow setData, because it moves the bars of the data already set on
            // the chart; the groups start at x 0.
            assetsChart.groupBars(0f, groupSpace, gap);
            assetsChart.invalidate();
        }


    }

    @Override
    public void updateCashFlowView(List<F10CashFlowVO> cashFlowVOS) {
        if (tabLayout.getCurrentTab() !=  4){
            return;
        }
        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        // Same empty-state rule as the other charts; the plotted value is the net operating cash
        // flow divided by 1000.
        if (cashFlowVOS == null || cashFlowVOS.size()==0){
            cashChartEmpty.setVisibility(View.VISIBLE);
            cashChart.setVisibility(View.INVISIBLE);
        }else {
            cashChartEmpty.setVisibility(View.GONE);
            cashChart.setVisibility(View.VISIBLE);
            //更新现金流
            ArrayList<BarEntry> entries = new ArrayList<>();
            List<String> values = new ArrayList<>();
            float transformCash = 1000;
            for (int i = 0; i < cashFlowVOS.size(); i++) {
                float v = JFUtils.parseFloat(cashFlowVOS.get(i).getNetCashFlowOperating()) / transformCash;
                entries.add(new BarEntry(i, v));
                values.add(cashFlowVOS.get(i).getYearEnd1());
            }

            XAxis xAxis = cashChart.getXAxis();
            xAxis.setValueFormatter(new FinancialXAxisAdapter(values));
            F10BarDataSet dataSet = new F10BarDataSet(entries, "");
            styleUpDataSet(dataSet);
            // Uses the same two-colour setup as the profit chart.
            dataSet.setColors(new int[]{ContextCompat.getColor(activity, R.color.jf_up_color),ContextCompat.getColor(activity, R.color.jf_down_color)});
            BarData barData = new BarData(dataSet);
            barData.setValueFormatter(new F10ValueFormatter());
            barData.setBarWidth(0.5F);
            cashChart.setData(barData);
            cashChart.invalidate();
        }
    }

    @Override
    public void updateRatioUSView(F10FinancialRatioUSVO usVO) {
        if (tabLayout.getCurrentTab() !=  4){
            return;
        }
        loadingText.setVisibility(View.GONE);
        f10RootView.setVisibility(View.VISIBLE);
        // Reveals the ratio block and fills each value view with the response's string field as it
        // is.
        ratio_us_area.setVisibility(View.VISIBLE);
        currentRatio.setText(usVO.getCurrentRatio());
        quickRatio.setText(usVO.getQuickRatio());
        grossMargin.setText(usVO.getGrossMargin());
        operatingProfit.setText(usVO.getOperatingProfitMargin());
        netProfitMarginUS.setText(usVO.getNetProfitMargin());
        preTaxROE.setText(usVO.getPreTaxROE());
        afterTaxROE.setText(usVO.getAfterTaxROE());

    }

    @Override
    public void updateRatioHKView(F10FinancialRatioHKVO hkVO) {
    }

    @Override
    public void refresh(boolean isPullup) {
        // refresh can run before initView has bound the tab layout, and in that case it does
        // nothing.
        if (tabLayout == null) {
            return;
        }
        if (tabLayout.getCurrentTab() ==  0){
            // The news tab reloads from scratch, so selectTab finds an empty adapter and asks for
            // the first page.
            newsAdapter.clear();
        }
        if (tabLayout.getCurrentTab() ==  1){
            // The notices tab returns to page 1, so the next update replaces the list instead of
            // appending to it.
            pageNowReport = 1;
        }
        super.refresh(isPullup);
    }


    @Override
    public void loadMore() {
        // The base loadMore runs first. Notices then move to the next page, and the current tab
        // reloads without the loading overlay so the current list stays visible.
        super.loadMore();
        if (tabLayout.getCurrentTab() ==  1){
            pageNowReport =pageNowReport +1;
        }
        selectTab(tabLayout.getCurrentTab(), false);
    }


    @Override
    protected void selectTab(int position, boolean loading) {
        // With loading set, every content area is hidden and the loading text is shown and
        // disabled until a callback replaces it.
        if (loading) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            cashView.setVisibility(View.GONE);
            f10RootView.setVisibility(View.GONE);
            baseTableView.setVisibility(View.GONE);
        }
        if (position == 0) {
            // News pages by cursor. If items are already loaded, the id of the last one is sent so
            // the presenter continues after it; otherwise the first page is asked for.
            if (newsAdapter.getData().size() > 0) {
                StkNewsVO newsVO = (StkNewsVO) newsAdapter.getItem(newsAdapter.getData().size() - 1);
                presenter.loadNewsList(activity, stockVo.getAssetId(), newsVO.getNewsId());
            } else {
                presenter.loadNewsList(activity, stockVo.getAssetId());
            }
        } else if (position == 1) {
            // Notices page by number. Page 1 uses the call without a page argument, and later
            // pages pass pageNowReport.
            if (pageNowReport == 1){
                presenter.loadNoticeList(activity, stockVo.getAssetId());
            }else{
                presenter.loadNoticeList(activity, stockVo.getAssetId(),pageNowReport);
            }

        } else if (position == 2) {
            // The capital tab sends two requests, one for the summary and one for the trend line,
            // and each is answered by its own callback.
            presenter.loadStockAsset(activity, stockVo.getAssetId());
            presenter.loadCapitalTrendData(activity, stockVo.getAssetId());
        }else if (position == 3) {
            presenter.loadingBasicSide(activity, stockVo.getAssetId());
        }else if (position == 4) {
            // All F10 sections are loaded through f10Presenter, whose callbacks fill the profit,
            // assets, cash flow and ratio views.
            f10Presenter.loadF10Data(stockVo.getAssetId());
        }
    }

    @Override
    protected void loadTab(int position) {
        // The "more" action opens StockMoreInfoActivity with 1 for news and 2 for notices; other
        // tabs open nothing.
        if (position == 0) {
            StockMoreInfoActivity.start(activity, stockVo, 1);
        } else if (position == 1) {
            StockMoreInfoActivity.start(activity, stockVo, 2);
        }
    }

    @Override
    public void updateTheme() {
        // The base class sets bgColor, subColor, titleColor and lineColor, which are read below,
        // so it must run first.
        super.updateTheme();
        space_view_1.setBackgroundColor(bgColor);
        space_view_2.setBackgroundColor(bgColor);
        space_view_3.setBackgroundColor(bgColor);
        profit_label.setTextColor(subColor);
        profit_before_label.setTextColor(subColor);
        assets_debt_title.setTextColor(subColor);
        assets_debt_label.setTextColor(subColor);
        cash_flow_title.setTextColor(subColor);
        cash_flow_label.setTextColor(subColor);
        finance_ratio_label.setTextColor(subColor);
        tv_current_ratio.setTextColor(titleColor);
        tv_quick_ratio.setTextColor(titleColor);
        tv_gross_margin.setTextColor(titleColor);
        operating_profit_margin.setTextColor(titleColor);
        netProfit_margin_label.setTextColor(titleColor);
        tv_preTax_roe.setTextColor(titleColor);
        tv_afterTax_roe.setTextColor(titleColor);

        currentRatio.setTextColor(titleColor);
        quickRatio.setTextColor(titleColor);
        grossMargin.setTextColor(titleColor);
        operatingProfit.setTextColor(titleColor);
        netProfitMarginUS.setTextColor(titleColor);
        preTaxROE.setTextColor(titleColor);
        afterTaxROE.setTextColor(titleColor);



        f10_line0.setBackgroundColor(lineColor);
        f10_line15.setBackgroundColor(lineColor);
        f10_line14.setBackgroundColor(lineColor);
        f10_line16.setBackgroundColor(lineColor);
        f10_line17.setBackgroundColor(lineColor);
        f10_line18.setBackgroundColor(lineColor);
        f10_line19.setBackgroundColor(lineColor);



        // Looks up the arrow drawable for the current theme once and applies it to all four "more"
        // icons.
        int themeNumber = QuoUtils.getTheme(themeManager);
        int ic_more = themeManager.getThemeValueResId(activity, R.attr.quo_ic_stk_details_arrow, themeNumber);
        profitMoreIcon.setImageResource(ic_more);
        assetsMore.setImageResource(ic_more);
        cashMore.setImageResource(ic_more);
        ratioMore.setImageResource(ic_more);
        // Each empty-state view gets the theme applied so it matches the charts around it.
        profitChartEmpty.updateTheme(themeManager);
        assetsChartEmpty.updateTheme(themeManager);
        cashChartEmpty.updateTheme(themeManager);
    }
}
