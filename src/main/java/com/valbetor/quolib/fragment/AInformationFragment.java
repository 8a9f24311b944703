/*
 * Shows a stock's information in three tabs (news at 0, notices at 1, capital flow at 2), all
 * sharing the base class's list view, loading text and cash view. initView builds the tabs,
 * selects the one passed in the arguments and hides the tab strip. initData or loadData then
 * create the presenter once and call refresh. selectTab asks the presenter for the current tab's
 * data, and the presenter answers through the update methods and loadFailed, each of which drops
 * results once another tab is current. News pages by the last loaded news id, notices by
 * pageNowReport.
 */
package com.valbetor.quolib.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.data.Entry;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.StkNewsAdapter;
import com.valbetor.quolib.adapter.StkNoticesAdapter;
import com.valbetor.quolib.presenter.InformationPresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.CapitalFlowsVo;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;
import com.valbetor.quolib.widget.mp_chart.ATimeXAxisValueFormatter;

import java.util.Arrays;
import java.util.List;

/**
 * A股资讯界面
 */
public class AInformationFragment extends BaseInformationFragment {

    /**
     * Notice page number; 1 makes updateNoticesView replace the list instead of appending. It is
     * reset to 1 by refresh and raised only by loadMore on the notices tab.
     */
    private int pageNowReport = 1;
    private StkNewsAdapter newsAdapter;
    private StkNoticesAdapter noticesAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_a_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the news tab loads here. Once the presenter is set, loadData skips its own load, so
        // the first fetch happens only once.
        if (tabLayout.getCurrentTab() == 0) {
            presenter = new InformationPresenter(this);
            refresh(false);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        initTabs(Arrays.asList(getResources().getStringArray(R.array.quo_stk_a_tabs)));
        Bundle bundle = getArguments();
        // The caller picks the tab to show, 0 (news) by default. The tab strip is then hidden, so
        // the user cannot switch tabs in this screen.
        int checkedIndex = bundle.getInt("extra_check_index", 0);
        tabLayout.setCurrentTab(checkedIndex);
        tabLayout.setVisibility(View.GONE);
        newsAdapter = new StkNewsAdapter(activity, R.layout.quo_item_stk_news);
        newsAdapter.setOnItemClickListener((adapter, view1, position) -> openNewsDetail(adapter, view1, position));

        noticesAdapter = new StkNoticesAdapter(activity, R.layout.quo_item_stk_notices);
        noticesAdapter.setOnItemClickListener((adapter, view1, position) -> openNoticePdf(adapter, view1, position));
    }

    private void openNewsDetail(BaseQuickAdapter adapter, View view, int position) {
        StkNewsVO newsVO = newsAdapter.getItem(position);
        // For news id 123 this yields the H5 detail page plus "?newid=123&share=1".
        String newsUrl = ComAPIConfig.getH5Url("/webstatic/information/detail.html")
                + "?newid="
                + newsVO.getNewsId() + "&share=1";
        QuoUtils.openWebView(newsUrl);
    }

    private void openNoticePdf(BaseQuickAdapter adapter, View view, int position) {
        StkNoticeVO noticeVO = (StkNoticeVO) noticesAdapter.getItem(position);
        PDFUtil.openFilePDF(activity, noticeVO.getUrl(), getString(R.string.quo_notices_label));
    }

    @Override
    protected void loadData() {
        // Creates the presenter and loads only on the first call, unless initData already did so
        // for the news tab.
        if (presenter == null) {
            presenter = new InformationPresenter(this);
            refresh(false);
        }
    }

    @Override
    public void loadFailed(int code, String msg) {
        // 资金流向的网络错误定制
        if (tabLayout.getCurrentTab() == 2) {
            loadingText.setVisibility(View.GONE);
            cashView.setVisibility(View.VISIBLE);
            // A -2 code shows the empty line chart. Any other code shows a placeholder pie chart
            // and resets the capital charts.
            if (code == -2) {
                showNoLineChartData();
            } else {
                showPlaceholderPieChart();
                resetCapitalCharts();
            }
        } else {
            // The other tabs show the load error in the same enabled state that the no-data case
            // uses.
            loadingText.setEnabled(true);
            loadingText.setText(R.string.quo_load_error);
        }
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Only notices use a page counter; news pages from its last loaded id in selectTab.
        if (tabLayout.getCurrentTab() == 1) {
            pageNowReport++;
        }
        selectTab(tabLayout.getCurrentTab(), false);
    }

    @Override
    public void refresh(boolean animated) {
        // Returns early while the tab layout is not available yet.
        if (tabLayout == null) {
            return;
        }

        if (tabLayout.getCurrentTab() == 0) {
            // Emptying the news list makes selectTab request the first page with no id, and makes
            // updateNewsView use setNewData.
            newsAdapter.clear();
        }

        if (tabLayout.getCurrentTab() == 1) {
            pageNowReport = 1;
        }

        super.refresh(animated);
    }

    @Override
    public void updateBasicSide(BasicSideVO basicSideVO) {
        // noop
    }

    @Override
    public void updateCapitalTrendViews(List<CapitalFlowsVo> list, float maxIn, float minIn) {
        // noop
    }

    @Override
    public void updateCapitalTrendView(List<Entry> entryList, float maxIn, float minIn) {
        if (tabLayout.getCurrentTab() != 2) {
            return;
        }

        cashView.setVisibility(View.VISIBLE);
        // Draws the capital-flow line chart with the A-share time axis labels.
        updateLineChart(entryList, maxIn, minIn, 3, 240, new ATimeXAxisValueFormatter());
    }

    @Override
    public void updateNewsView(List<StkNewsVO> newsVOS) {
        if (tabLayout.getCurrentTab() != 0) {
            return;
        }
        
        // Shows the empty state only when nothing came back and nothing is listed yet. For
        // example, an empty later page keeps the 20 items already shown.
        if ((newsVOS == null || newsVOS.size() == 0) && newsAdapter.getData().size() < 1) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_news_label)));
            loadingText.setEnabled(true);
        } else {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(newsAdapter);
            if (newsAdapter.getData().size() < 1) {
                newsAdapter.setNewData(newsVOS);
            } else if (newsVOS != null) {
                newsAdapter.addData(newsVOS);
            }
            // moreFooter is one view shared by both adapters, so it is taken off the notices
            // adapter before being attached here. The count check stops it being added twice.
            noticesAdapter.removeAllFooterView();
            if (newsAdapter.getFooterLayoutCount() == 0) {
                newsAdapter.addFooterView(moreFooter);
            }
        }
    }

    @Override
    public void updateNoticesView(List<StkNoticeVO> noticeVos) {
        if (tabLayout.getCurrentTab() != 1) {
            return;
        }

        // A null result always gives the empty state. An empty list does so only on page 1; on
        // later pages an empty list is appended as nothing, and the shown notices stay.
        if (noticeVos == null || (noticeVos.size() == 0 && pageNowReport == 1)) {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(getString(R.string.quo_stk_no_data, getString(R.string.quo_notices_label)));
            loadingText.setEnabled(true);
        } else {
            listView.setFocusable(false);
            loadingText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(noticesAdapter);
            if (pageNowReport == 1) {
                noticesAdapter.setNewData(noticeVos);
            } else {
                noticesAdapter.addData(noticeVos);
            }
            newsAdapter.removeAllFooterView();
            if (noticesAdapter.getFooterLayoutCount() == 0) {
                noticesAdapter.addFooterView(moreFooter);
            }
        }
    }

    @Override
    public void updateStkAssetView(StockAssetVO stockAssetVO) {
        if (tabLayout.getCurrentTab() != 2) {
            return;
        }

        loadingText.setVisibility(View.GONE);
        cashView.setVisibility(View.VISIBLE);
        updateCapitalSummary(stockAssetVO);
    }

    @Override
    protected void selectTab(int position, boolean animated) {
        // An animated switch hides the old content behind a disabled "loading" text until results
        // arrive.
        if (animated) {
            loadingText.setText(R.string.loading);
            loadingText.setEnabled(false);
            loadingText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            cashView.setVisibility(View.GONE);
        }

        if (position == 0) {
            if (newsAdapter.getData().size() > 0) {
                // Passes the news id of the last listed item, so the presenter fetches the items
                // after it.
                presenter.loadNewsList(activity, stockVo.getAssetId(), newsAdapter.getItem(newsAdapter.getData().size() - 1).getNewsId());
            } else {
                presenter.loadNewsList(activity, stockVo.getAssetId());
            }
        } else if (position == 1) {
            // Page 1 uses the overload without a page number.
            if (pageNowReport == 1) {
                presenter.loadNoticeList(activity, stockVo.getAssetId());
            } else {
                presenter.loadNoticeList(activity, stockVo.getAssetId(), pageNowReport);
            }
        } else if (position == 2) {
            // Sends two separate requests, whose results arrive through updateStkAssetView and
            // updateCapitalTrendView.
            presenter.loadStockAssetA(activity, stockVo.getAssetId());
            presenter.loadCapitalTrendData(activity, stockVo.getAssetId());
        }
    }

    @Override
    protected void loadTab(int position) {
        // Opens the full list screen with 1 for news and 2 for notices; the capital tab opens
        // nothing.
        if (position == 0) {
            StockMoreInfoActivity.start(activity, stockVo, 1);
        } else if (position == 1) {
            StockMoreInfoActivity.start(activity, stockVo, 2);
        }
    }
}
