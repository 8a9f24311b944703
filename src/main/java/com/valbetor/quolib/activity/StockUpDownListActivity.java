/*
 * List screen for one ranking of stocks, chosen by the int under KEY_TYPE: values 1 to 13 select a
 * title, and 1 is the default. The activity acts as the view for StockUpDownListPresenter. It
 * calls loadData with the type, a cursor asset id (empty for a full reload), the sort code and
 * currentPage, and the presenter answers through updateView or loadFailed. isPullDown records
 * whether a request replaces the list (first load, refresh, sort change) or appends to it (load
 * more), and both callbacks branch on it. Tapping a row opens a trade screen for A-share stocks
 * and the detail screen for all others.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.StockUpDownAdapter;
import com.valbetor.quolib.presenter.StockUpDownListPresenter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IStockUpDownListView;
import com.valbetor.quolib.vo.JFHotStkVo;
import com.valbetor.quolib.vo.StockTradeVo;

import java.util.List;

public class StockUpDownListActivity extends BaseTitleActivity implements AdapterView
        .OnItemClickListener, IStockUpDownListView,
        OnRefreshLoadMoreListener {

    /**
     * The string value is "KEY_TITLE"; the start methods and initView all use this constant, so
     * the value only has to agree among them.
     */
    public static final String KEY_TYPE = "KEY_TITLE";

    private StockUpDownAdapter mAdapter;
    private ListView listView ;
    private EmptyTipsView emptyTipsView;
    private JFRefreshLayout refreshView;

    /**
     * Starts at 1 and is replaced from the intent in initView; the adapter and every loadData call
     * use it.
     */
    private int dataType = 1;
    /**
     * Sort code sent to the presenter. It starts as "D", paired with column index 4, and
     * changeOrderIndex keeps the two in step.
     */
    private String sortType = "D";


    private StockUpDownListPresenter presenter;
    private boolean isPullDown = true;
    /**
     * Page number sent with each request. It is reset to 1 on refresh or sort change and
     * incremented only after a non-empty page arrives, so a failed or empty load asks for the same
     * page again.
     */
    private int currentPage = 1;

    private TextView title_labell;
    private TextView title_label3;
    private SortView sortView;
    private View llTitle;
    private View root_view;
    private View stock_updown_line;

    public static void start(Activity a, int type) {
        Intent intent = new Intent(a, StockUpDownListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        a.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_stock_up_down_list;
    }

    @Override
    protected void onTitleBarRightImageBtnClicked() {
        StockSearchActivity.start(this, true);
    }

    @Override
    protected void initData() {

        // The first load replaces the list and asks for page 1 with no cursor.
        presenter = new StockUpDownListPresenter(this, this);
        isPullDown = true;
        setCanLoad();
        presenter.loadData(dataType, "", sortType, currentPage);
    }

    @Override
    protected void initView() {
        // Falls back to type 1 when there is no intent or no extra.
        dataType = getIntent() != null ? getIntent().getIntExtra(KEY_TYPE, 1) : 1;
        setTitle();
        titleBarView.setRightBtnIcon(themeManager.getThemeDrawable(this, R.attr.quo_benben_search_icon, QuoUtils.getTheme(themeManager)));
        refreshView = (JFRefreshLayout) findViewById(R.id.refreshLayout);
        refreshView.setOnRefreshLoadMoreListener(this);
        setCanLoad();
        emptyTipsView = (EmptyTipsView) findViewById(R.id.empty_view);
        // Tapping the empty view retries the load through reloadData.
        emptyTipsView.setOnClickListener(view -> reloadData(view));
        emptyTipsView.updateTheme(themeManager);

        listView = (ListView) findViewById(R.id.stock_more_info_list_view);
        // The adapter is built with dataType, so the type must be read from the intent before this
        // line.
        mAdapter = new StockUpDownAdapter(this, dataType);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        sortView = (SortView) findViewById(R.id.title_label2);
        sortView.setSortName(getString(R.string.quo_turbo_rise_fall));
        sortView.setSortIcon(themeManager.getThemeValueResId(this, com.valbetor.common.R.attr.com_ic_sort_down,
                UIUtils.getTheme(themeManager)));
        sortView.setOnClickListener(view -> onSortClick(view));
        title_labell  = (TextView) findViewById(R.id.title_labell);
        title_label3  = (TextView) findViewById(R.id.title_label3);
        root_view  = findViewById(R.id.root_view);
        llTitle  = findViewById(R.id.llTitle);
        stock_updown_line  = findViewById(R.id.stock_updown_line);
    }

    private void setTitle() {
            // A type outside 1 to 13 leaves the title unchanged.
            switch (dataType) {
            case 1:
                titleBarView.setTitleTxt(R.string.quo_stk_up_list_title);
                break;
            case 2:
                titleBarView.setTitleTxt(R.string.quo_stk_down_list_title);
                break;

            case 3:
                titleBarView.setTitleTxt(R.string.quo_stk_hk_sh_list_title);
                break;
            case 4:
                titleBarView.setTitleTxt(R.string.quo_stk_hk_sz_list_title);
                break;
            case 5:
                titleBarView.setTitleTxt(R.string.quo_stk_sh_hk_list_title);
                break;
            case 6:
                titleBarView.setTitleTxt(R.string.quo_stk_sz_hk_list_title);
                break;
            case 7:
                titleBarView.setTitleTxt(R.string.quo_stk_hk_main_list_title);
                break;
            case 8:
                titleBarView.setTitleTxt(R.string.quo_stk_hk_gem_list_title);
                break;
            case 9:
                titleBarView.setTitleTxt(R.string.quo_high_risk_title);
                break;
            case 10:
                titleBarView.setTitleTxt(R.string.quo_lh_stk_title);
                break;
            case 11:
                titleBarView.setTitleTxt(R.string.quo_etf_stk_title);
                break;
            case 12:
                titleBarView.setTitleTxt(R.string.quo_turbo_stk_title);
                break;
            case 13:
                titleBarView.setTitleTxt(R.string.quo_bull_bear_stk_title);
                break;
        }
    }


    /**
     * Same as start(Activity, int), plus a KEY_LOAD boolean extra.
     */
    public static void start(Activity a, int type, boolean load) {
        Intent intent = new Intent(a, StockUpDownListActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_LOAD, load);
        a.startActivity(intent);
    }

    public static final String KEY_LOAD = "KEY_LOAD";

    private boolean canLoadMore = true;

    /**
     * Retry path: hides the empty view and requests currentPage again with no cursor. isPullDown
     * is left as it was, so the result is replaced or appended according to the last request's
     * mode.
     */
    private void reloadData(View view) {
        emptyTipsView.setVisibility(View.GONE);
        setCanLoad();
        presenter.loadData(dataType, "", sortType, currentPage);
    }

    private void onSortClick(View view) {
        changeOrderIndex();
    }

    /**
     * Column whose sort state is shown; starts at 4 to match sortType "D".
     */
    private int mCurrentOrderColIndex = 4;

    // 切换排序列与排序方向，并从第一页重新加载
    private void changeOrderIndex() {

        // Toggles between the two pairs: column 4 with "D" becomes column 3 with "A", and column 3
        // becomes column 4 with "D". Any other value falls to column 3 with "D".
        switch (mCurrentOrderColIndex) {
            case 3:
                mCurrentOrderColIndex = 4;
                sortType = "D";
                break;

            case 4:
                mCurrentOrderColIndex = 3;
                sortType = "A";
                break;
            default:
                mCurrentOrderColIndex = 3;
                sortType = "D";
                break;
        }

        // After the order changes, the list reloads from page 1 in replace mode, so rows sorted
        // the old way are overwritten rather than appended to.
        sortView.updateSortIcon(mCurrentOrderColIndex);
        currentPage = 1;
        isPullDown = true;
        setCanLoad();
        presenter.loadData(dataType, "", sortType, currentPage);
    }

    /**
     * Sets load-more from canLoadMore before each full reload, undoing the disable that updateView
     * applies when a load-more returns nothing.
     */
    private void setCanLoad() {
        if (canLoadMore) {
            refreshView.setEnableLoadMore(true);
        } else {
            refreshView.setEnableLoadMore(false);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        JFHotStkVo data = (JFHotStkVo) mAdapter.getItem(i);

        // A null row is ignored.
        if (data == null) {
            return;
        }

        // For A-share rows, a StockTradeVo is built from the row, with its code derived from the
        // asset id, and opened as a trade screen. Every other market opens the stock detail page.
        if (MarketUtils.isMarketA(data.getStkType())) { // 深沪股票
            StockTradeVo trade = new StockTradeVo();
            trade.setAssetId(data.getAssetId());
            trade.setType(data.getStkType());
            trade.setStockName(data.getStkName());
            trade.setCode( MarketUtils.getCode(data.getAssetId()));
            QuoUtils.openATrade(this, trade, true, 0);
        } else {
            StockDetailActivity.start(this, data.getAssetId(), data.getStkName(), data
                    .getStkType());
        }
    }

    @Override
    public void loadFailed(int errorcode, String msg) {
        // Both indicators are stopped whatever the mode. The empty view appears only for a
        // replacing load, so a failed load-more keeps the current rows on screen.
        refreshView.finishRefresh();
        refreshView.finishLoadMore();

        if (!isPullDown) {
            return;
        }

        emptyTipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        isPullDown = false;
        // Load more uses the last row's asset id as the cursor, together with currentPage. If the
        // adapter returns null for that row, the spinner stops and no request is sent.
        JFHotStkVo data = (JFHotStkVo) mAdapter.getItem(mAdapter.getCount() - 1);
        if (data == null) {
            refreshView.finishLoadMore();
            return;
        }
        presenter.loadData(dataType, data.getAssetId(), sortType, currentPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Refresh turns load-more back on and reloads from page 1 with no cursor.
        isPullDown = true;
        setCanLoad();
        currentPage = 1;
        presenter.loadData(dataType, "", sortType, currentPage);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Requires root_view, the header labels, sortView and the divider to be bound by initView.
        int textColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_foreground_color, UIUtils.getTheme(themeManager));
        int bgColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_page_bg, UIUtils.getTheme(themeManager));
        root_view.setBackgroundColor(bgColor);
        int lineColor =  themeManager.getThemeColor(this, com.valbetor.common.R.attr.com_divider_color, UIUtils.getTheme(themeManager));
        stock_updown_line.setBackgroundColor(lineColor);
        int titleTextColor = themeManager.getThemeColor(this, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        title_labell.setTextColor(titleTextColor);
        title_label3.setTextColor(titleTextColor);
        sortView.setTextColor(titleTextColor);
        int titleBg = themeManager.getThemeColor(this,R.attr.street_check_title_bg, QuoUtils.getTheme(themeManager));
        llTitle.setBackgroundColor(titleBg);
        sortView.updateTheme();

    }

    @Override
    public void updateView(List<JFHotStkVo> datas) {
        refreshView.finishRefresh();
        refreshView.finishLoadMore();

        // An empty result on load-more disables further loading and shows the no-more toast. On a
        // replacing load it shows the empty view, and the adapter keeps its old rows.
        if (datas == null || datas.size() < 1) {
            if (!isPullDown) {
                refreshView.setEnableLoadMore(false);
                ToastUtil.showToast(this, R.string.quo_no_more_label);
            } else {
                emptyTipsView.setVisibility(View.VISIBLE);
            }
            return;
        }

        emptyTipsView.setVisibility(View.GONE);
        // A non-empty page replaces or appends rows, then advances currentPage; e.g. after page 1
        // arrives, currentPage becomes 2 and the next load-more asks for page 2.
        if (isPullDown) {
            mAdapter.setData(datas);
        } else {
            mAdapter.add(datas);
        }
        currentPage++;
        mAdapter.notifyDataSetChanged();


    }
}
