/*
 * Shows a sector detail screen: a header with a title, a signed historical percentage change,
 * three index tiles and a child chart fragment, above one list that switches between news and a
 * sortable stock table. JFFinTechDtlPresenter does the loading and reports back through the
 * IJFFinTechDtlView callbacks (updateBaseView, updateNewsView, updateStkView, loadFailed).
 * currentRgBtn records which tab is active, and each list callback drops results meant for the
 * other tab. A swipe refresh reloads the header, the active tab and the chart. The host can route
 * touches to the chart while its cross line is shown.
 */
package com.valbetor.quolib.fragment;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.SyncScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockMoreInfoActivity;
import com.valbetor.quolib.adapter.JFFinTechStkAdapter;
import com.valbetor.quolib.adapter.NewsAdapter;
import com.valbetor.quolib.presenter.JFFinTechDtlPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IJFFinTechDtlView;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechIndexVo;
import com.valbetor.quolib.vo.JFNewsVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.FinTechSwipeRefreshLayout;
import com.valbetor.quolib.widget.MarketIndexItem;
import com.valbetor.quolib.widget.StkTextView;

import java.util.List;

/**
 * 金融科技板块
 */
public class JFFinTechDtlFragment extends BaseFragment implements IJFFinTechDtlView {

    /**
     * Values held in currentRgBtn; updateNewsView and updateStkView compare against them to
     * discard results for the tab that is not on screen.
     */
    private static final int NEWS_TAB = 0;
    private static final int STOCK_TAB = 1;
    /**
     * Argument keys written by newInstance and read with getArguments() in initData and initView,
     * so the fragment is expected to be created through newInstance.
     */
    private static final String KEY_INDUSTRYID = "key_industryId";
    private static final String KEY_MARKET = "key_market";

    private JFFinTechDtlPresenter presenter;
    private FinTechSwipeRefreshLayout refreshLayout;
    private NestedScrollView nsllView;
    private ScrollListView listView;
    private EmptyTipsView empty_view;
    private TextView fin_tech_pct;
    private TextView fin_tech_title;
    private TextView fin_tech_des1;
    private TextView fin_tech_des2;
    private TextView tvDayLabel;
    private View rb_news_stk;
    private View line11;
    private View line12;
    private View line6;
    private View line7;
    private View line0;
    private TextView stk_name;
    private View stkHeadView;
    private SyncScrollView list_scroll_view;

    private MarketIndexItem jf_fin_tech_index;
    private MarketIndexItem xlf_index;
    private MarketIndexItem qqq_index;

    /**
     * Encodes column and direction as 0..7: 0/1 change, 2/3 value, 4/5 PE, 6/7 price, with even
     * meaning descending and odd ascending. It starts at 0, which matches the defaults sortField 1
     * and sortDir "D".
     */
    private int mCurrentSortMode;


    private NewsAdapter newsAdapter;
    private JFFinTechStkAdapter stkAdapter;

    private JFFinTechChartFragment chartFragment;

    private RadioButton rb_news;
    private RadioButton rg_stock;

    private View llMore;

    private int position;
    private int scrolledY;
    /**
     * sortDir and sortField hold the last requested order, so refreshData and onStockChecked
     * reload the stock list in the order the user chose.
     */
    private String sortDir = "D";
    private int sortField = 1;

    private StkTextView txt_price;
    private StkTextView txt_change;
    private StkTextView txt_value;
    private StkTextView txt_pe;

    private View fin_tech_content;
    private View fin_tech_totay_up_down;
    private View llHeaderView;

    /**
     * Starts on the news tab; the radio listeners change it before calling the matching update
     * method.
     */
    private int currentRgBtn = NEWS_TAB;

    /**
     * stkAdapter calls this with a row's horizontal scroll view; it is added to the header's
     * SyncScrollView and notifyScrollSync is called so the rows can follow the header.
     */
    private final JFFinTechStkAdapter.OnSyncListViewListener syncListViewListener = new JFFinTechStkAdapter.OnSyncListViewListener() {
        @Override
        public void onSyncScroll(HorizontalScrollView scrollView) {
            list_scroll_view.addView(scrollView);
            list_scroll_view.addView(list_scroll_view);
            list_scroll_view.notifyScrollSync();
        }
    };

    /**
     * 创建金融科技详情页
     */
    public static JFFinTechDtlFragment newInstance(String industryId, String market) {
        // The ids are stored in the arguments Bundle rather than in fields, so the fragment
        // framework restores them if it recreates the fragment.
        JFFinTechDtlFragment fragment = new JFFinTechDtlFragment();
        Bundle args = new Bundle();
        args.putString(KEY_INDUSTRYID, industryId);
        args.putString(KEY_MARKET, market);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_jf_fintech_dtl;
    }

    @Override
    protected void initData() {
        // setMarket must be called before the first load so that both requests use the market from
        // the arguments.
        currentRgBtn = NEWS_TAB;
        presenter = new JFFinTechDtlPresenter(this);
        presenter.setMarket(getArguments().getString(KEY_MARKET));
        presenter.loadBaseInfo(activity);
        presenter.loadNews(activity);
    }

    /**
     * 初始化view
     */
    @Override
    protected void initView(View view) {
        fin_tech_pct = view.findViewById(R.id.fin_tech_pct);
        fin_tech_title = view.findViewById(R.id.fin_tech_title);
        fin_tech_des1 = view.findViewById(R.id.fin_tech_des1);
        fin_tech_des2 = view.findViewById(R.id.fin_tech_des2);
        nsllView = view.findViewById(R.id.nsllView);
        tvDayLabel = view.findViewById(R.id.tvDayLabel);
        rb_news_stk = view.findViewById(R.id.rb_news_stk);
        line11 = view.findViewById(R.id.line11);
        line12 = view.findViewById(R.id.line12);
        line6 = view.findViewById(R.id.line6);
        line7 = view.findViewById(R.id.line7);
        line0 = view.findViewById(R.id.line0);
        stk_name = view.findViewById(R.id.stk_name);
        fin_tech_content = view.findViewById(R.id.fin_tech_content);
        fin_tech_totay_up_down = view.findViewById(R.id.fin_tech_totay_up_down);
        jf_fin_tech_index = view.findViewById(R.id.jf_fin_tech_index);
        // The first tile switches to the stock tab, while the second and third open the detail
        // screen for indexs positions 1 and 2.
        jf_fin_tech_index.setOnClickListener(this::onJfIndexClick);
        xlf_index = view.findViewById(R.id.xlf_index);
        xlf_index.setOnClickListener(this::onXlfIndexClick);
        qqq_index = view.findViewById(R.id.qqq_index);
        qqq_index.setOnClickListener(this::onQqqIndexClick);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::refreshData);

        // The chart child gets the same industry id and market; commitAllowingStateLoss lets the
        // add go through even after the state has been saved.
        chartFragment = JFFinTechChartFragment.newInstance(getArguments().getString(KEY_INDUSTRYID),
                getArguments().getString(KEY_MARKET));

        getChildFragmentManager().beginTransaction().add(R.id.chartFragment, chartFragment).commitAllowingStateLoss();
        rb_news = view.findViewById(R.id.rb_news);
        rb_news.setOnCheckedChangeListener(this::onNewsChecked);
        rg_stock = view.findViewById(R.id.rg_stock);
        rg_stock.setOnCheckedChangeListener(this::onStockChecked);
        stkAdapter = new JFFinTechStkAdapter(activity);
        // The adapter reports each row's horizontal scroll view through syncListViewListener.
        stkAdapter.setListViewListener(syncListViewListener);
        newsAdapter = new NewsAdapter(activity);

        // Must run before setStkListTitle, because initListView is what assigns stkHeadView.
        initListView(view);
        refreshLayout.setStkListTitle(stkHeadView);
        // Touches reported by the refresh layout are forwarded to the header scroller, so dragging
        // the list also scrolls the header columns.
        refreshLayout.setListener(event -> {
            forwardListTouchEvent(event);
        });

        llMore = view.findViewById(R.id.llMore);
        // The footer stays hidden until a non-empty news list arrives in updateNewsView.
        llMore.setVisibility(View.GONE);
        TextView tvMoreLabel = view.findViewById(R.id.tvMoreLabel);
        tvMoreLabel.setOnClickListener(this::onMoreInfoClick);
        tvMoreLabel.setText(R.string.quo_xlistview_footer_hint_normal);
        llHeaderView = view.findViewById(R.id.llHeaderView);
        empty_view = view.findViewById(R.id.empty_view);
    }

    //jf_fintech_index
    private void onJfIndexClick(View v) {
        // setChecked notifies only on a real change, so onStockChecked (and its load) runs only if
        // the stock tab was not already selected; the page is scrolled to the bottom in either
        // case.
        rg_stock.setChecked(true);
        nsllView.fullScroll(NestedScrollView.FOCUS_DOWN);
    }

    // xlf_index
    private void onXlfIndexClick(View v) {
        // Position 1 is the same entry that updateBaseView shows in xlf_index.
        openStkDtl(1);
    }

    // qqq_index
    private void onQqqIndexClick(View v) {
        openStkDtl(2);
    }

    private void initListView(View view) {
        txt_price = view.findViewById(R.id.txt_price);
        txt_price.setOnClickListener(listener);

        txt_change = view.findViewById(R.id.txt_change);
        // Status 1 is the descending marker that switchSortStatus sets for mode 0, the initial
        // sort.
        txt_change.setStatus(1);
        txt_change.setOnClickListener(listener);

        txt_value = view.findViewById(R.id.txt_value);
        txt_value.setOnClickListener(listener);

        txt_pe = view.findViewById(R.id.txt_pe);
        txt_pe.setOnClickListener(listener);

        stkHeadView = view.findViewById(R.id.rl_sync_stk_list_head);
        // Hidden until updateStkView receives stock rows.
        stkHeadView.setVisibility(View.GONE);
        list_scroll_view = stkHeadView.findViewById(R.id.scroll_view);

        listView = view.findViewById(R.id.listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Records the first visible row and its top offset only once scrolling stops;
                // getChildAt(0) is null when the list has no rows.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    position = listView.getFirstVisiblePosition();
                    View v = listView.getChildAt(0);
                    if (v != null)
                        scrolledY = v.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        listView.setOnItemClickListener((parent, v, position, id) -> {
            onListItemClick(parent, v, position, id);
        });
    }

    /**
     * One listener is shared by the four sort headers; onSortHeaderClick tells them apart by view
     * id.
     */
    private final View.OnClickListener listener = this::onSortHeaderClick;

    /**
     * A tap on the column already sorted descending flips it to ascending, and any other state
     * selects that column descending. Example: from mode 0, tapping price gives 6, again gives 7,
     * again 6; tapping change from 7 gives 0.
     */
    private void onSortHeaderClick(View view) {
        int id = view.getId();
        if (id == R.id.txt_price) {
            if (mCurrentSortMode == 6) {
                mCurrentSortMode = 7;
            } else {
                mCurrentSortMode = 6;
            }
        } else if (id == R.id.txt_change) {
            if (mCurrentSortMode == 0) {
                mCurrentSortMode = 1;
            } else {
                mCurrentSortMode = 0;
            }
        } else if (id == R.id.txt_value) {
            if (mCurrentSortMode == 2) {
                mCurrentSortMode = 3;
            } else {
                mCurrentSortMode = 2;
            }
        } else if (id == R.id.txt_pe) {
            if (mCurrentSortMode == 4) {
                mCurrentSortMode = 5;
            } else {
                mCurrentSortMode = 4;
            }
        }

        switchSortStatus();
    }

    /**
     * Shows a progress dialog (closed in updateStkView or loadFailed), resets all four headers to
     * status 2, then marks the chosen one 1 for descending or 0 for ascending and requests the
     * list. Example: mode 3 sets field 2, "A", txt_value status 0.
     */
    private void switchSortStatus() {
        activity.showProgressDialog();
        txt_price.setStatus(2);
        txt_change.setStatus(2);
        txt_value.setStatus(2);
        txt_pe.setStatus(2);

        switch (mCurrentSortMode) {
            case 0:
                sortDir = "D";
                sortField = 1;
                txt_change.setStatus(1);
                presenter.loadStkData(activity, 1, "D");
                break;

            case 1:
                sortDir = "A";
                sortField = 1;
                txt_change.setStatus(0);
                presenter.loadStkData(activity, 1, "A");
                break;
            case 2:
                sortDir = "D";
                sortField = 2;
                txt_value.setStatus(1);
                presenter.loadStkData(activity, 2, "D");
                break;
            case 3:
                sortDir = "A";
                sortField = 2;
                txt_value.setStatus(0);
                presenter.loadStkData(activity, 2, "A");
                break;
            case 4:
                sortDir = "D";
                sortField = 3;
                txt_pe.setStatus(1);
                presenter.loadStkData(activity, 3, "D");
                break;
            case 5:
                sortDir = "A";
                sortField = 3;
                txt_pe.setStatus(0);
                presenter.loadStkData(activity, 3, "A");
                break;
            case 6:
                sortDir = "D";
                sortField = 0;
                txt_price.setStatus(1);
                presenter.loadStkData(activity, 0, "D");
                break;
            case 7:
                sortDir = "A";
                sortField = 0;
                txt_price.setStatus(0);
                presenter.loadStkData(activity, 0, "A");
                break;
        }
    }

    private void onMoreInfoClick(View view) {
        // Builds a JFStockVo with only the name set and opens the more-info screen with type 3.
        JFStockVo stockVo = new JFStockVo();
        stockVo.setStkName(getString(R.string.quo_jf_fin_tech));
        StockMoreInfoActivity.start(activity, stockVo, 3);
    }

    private void onListItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Taps are ignored while the refresh layout reports item clicks as disabled.
        if (refreshLayout.isDisableItemClick()) {
            return;
        }
        // The item cast depends on the tab, which relies on the list's adapter matching
        // currentRgBtn, as updateNewsView and updateStkView arrange.
        if (currentRgBtn == NEWS_TAB) {
            long newsId = ((JFNewsVo) newsAdapter.getItem(position)).getNewsId();
            // Opens the H5 news detail page, passing the news id as newid together with share=1.
            QuoUtils.openWebView(ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=" + newsId + "&share=1");
        } else {
            JFStockVo stockVo = (JFStockVo) stkAdapter.getItem(position);
            StockDetailActivity.start(activity, stockVo.getAssetId(), stockVo.getStkName(), stockVo.getStkType());
        }
    }

    /**
     * The header is always reloaded, the list only for the checked tab (stocks in the last sort
     * order), and the chart through refresh(true).
     */
    private void refreshData() {
        presenter.loadBaseInfo(activity);
        if (rb_news.isChecked()) {
            presenter.loadNews(activity);
        }
        if (rg_stock.isChecked()) {
            presenter.loadStkData(activity, sortField, sortDir);
        }
        chartFragment.refresh(true);
    }

    private void onNewsChecked(CompoundButton buttonView, boolean isChecked) {
        // Checking one radio button clears the other, so the unchecked event is skipped. The tab
        // is set before updateNewsView so its guard passes; cached news is shown at once and then
        // reloaded.
        if (!isChecked) {
            return;
        }
        currentRgBtn = NEWS_TAB;
        updateNewsView(presenter.getNewsData());
        presenter.loadNews(activity);
    }

    private void onStockChecked(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        // Same pattern as onNewsChecked: cached stock rows are shown at once, then reloaded with
        // the saved sortField and sortDir.
        currentRgBtn = STOCK_TAB;
        updateStkView(presenter.getStockData());
        presenter.loadStkData(activity, sortField, sortDir);
    }

    @Override
    public void updateBaseView(JFFinTechIndexVo indexVo) {
        // Ends the refresh spinner. The hisChg string is parsed to a double, formatted with a
        // sign, and coloured by MarketUtils according to that value.
        refreshLayout.setRefreshing(false);
        fin_tech_title.setText(indexVo.getTitle());
        double pct = JFUtils.parseDouble(indexVo.getHisChg());
        String hisChgPct = MarketUtils.getSigDoubleValueString(pct,true);
        MarketUtils.setPriceColorText(fin_tech_pct, pct, hisChgPct);
        fin_tech_des1.setText(indexVo.getHisChgDes());
        fin_tech_des2.setText(indexVo.getSubTitle());

        // indexs entries 0, 1 and 2 fill the three tiles in order, the same positions the tile
        // click handlers use.
        List<JFBaseStkVo> indexs = indexVo.getIndexs();
        JFBaseStkVo first = JFUtils.getItem(indexs, 0);
        jf_fin_tech_index.setData(first, true);
        JFBaseStkVo second = JFUtils.getItem(indexs, 1);
        xlf_index.setData(second, true);
        JFBaseStkVo third = JFUtils.getItem(indexs, 2);
        qqq_index.setData(third, true);

        chartFragment.setIndexiesData(indexVo.getIndexs());
    }

    @Override
    public void updateNewsView(List<JFNewsVo> datas) {
        // Results that arrive after the user has switched to the stock tab are dropped.
        if (currentRgBtn != NEWS_TAB) {
            return ;
        }
        stkHeadView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        // A null or empty list shows the empty view and hides both the list and the footer.
        if (datas == null || datas.size() == 0) {
            llMore.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
            newsAdapter.setData(datas);
            listView.setAdapter(newsAdapter);
            listView.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateStkView(List<JFStockVo> datas) {
        // Results that arrive while the news tab is active are dropped.
        if (currentRgBtn != STOCK_TAB) {
            return ;
        }
        // Closes the progress dialog opened by switchSortStatus.
        activity.cancelProgressDialog();
        refreshLayout.setRefreshing(false);
        if (datas == null || datas.size() == 0) {
            empty_view.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            listView.setAdapter(stkAdapter);
            stkAdapter.setData(datas);
            stkHeadView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        // The news footer is hidden on the stock tab whether or not rows arrived.
        llMore.setVisibility(View.GONE);
    }

    private void openStkDtl(int index) {
        // Does nothing until the presenter holds index data, or when getItem gives null for the
        // requested position.
        JFFinTechIndexVo indexVo = presenter.getIndexVo();
        if (indexVo == null) {
            return;
        }
        JFBaseStkVo stkVo = JFUtils.getItem(indexVo.getIndexs(), index);
        if (stkVo == null) {
            return;
        }
        StockDetailActivity.start(activity, stkVo.getAssetId(), stkVo.getStkName(), stkVo.getStkType());
    }

    @Override
    public void loadFailed(int retCode, String retMsg) {
        activity.cancelProgressDialog();
        refreshLayout.setRefreshing(false);
        listView.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
        empty_view.setContent(retMsg);
    }

    @Override
    public void updateTheme() {
        // bgColor, titleColor, lineColor, foregroundColor, subColor and themeManager are inherited
        // theme values from BaseFragment.
        nsllView.setBackgroundColor(bgColor);
        fin_tech_title.setTextColor(titleColor);
        fin_tech_des1.setTextColor(titleColor);
        fin_tech_des2.setTextColor(titleColor);
        tvDayLabel.setTextColor(titleColor);
        line11.setBackgroundColor(lineColor);
        line12.setBackgroundColor(lineColor);
        line6.setBackgroundColor(lineColor);
        line7.setBackgroundColor(lineColor);
        line0.setBackgroundColor(lineColor);
        fin_tech_content.setBackgroundColor(foregroundColor);
        fin_tech_totay_up_down.setBackgroundColor(foregroundColor);

        rb_news_stk.setBackgroundColor(foregroundColor);
        stkHeadView.setBackgroundColor(foregroundColor);
        ColorStateList colorStateList = themeManager.getThemeColorStateList(activity, R.attr.quo_btn_radio_color, QuoUtils.getTheme(themeManager));
        rg_stock.setTextColor(colorStateList);
        rb_news.setTextColor(colorStateList);
        stk_name.setTextColor(subColor);

        Drawable divider = themeManager.getThemeDrawable(activity, com.valbetor.common.R.attr.com_divider_drawable, UIUtils.getTheme(themeManager));
        listView.setDivider(divider);
        empty_view.updateTheme(themeManager);
        empty_view.setBackgroundColor(foregroundColor);
    }

    /**
     * 十字线显示时将touch事件交给图表处理
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false when no cross line is shown, so the caller handles the event itself.
        if (chartFragment != null && chartFragment.isCrossLineShown()) {
            return chartFragment.dispatchTouchEvent(ev);
        }
        return false;
    }

    /**
     * 图表区域手势操作是否结束
     */
    public boolean isLineChartGestureEnd() {
        // chartFragment is assigned in initView, so these accessors are meant to be called only
        // after it has run.
        return chartFragment.isLineChartGestureEnd();
    }

    /**
     * 获取图表区域根view
     */
    public View getChartView() {
        return chartFragment.getRootView();
    }

    public View getHeardView() {
        return llHeaderView;
    }

    public boolean isCrossLineShown() {
        return chartFragment.isCrossLineShown();
    }

    private void forwardListTouchEvent(MotionEvent ev) {
        // Header touch forwarding is skipped before initListView has assigned list_scroll_view,
        // and for null events.
        if (list_scroll_view == null || ev == null) return;
        list_scroll_view.onTouchEvent(ev);
    }
}
