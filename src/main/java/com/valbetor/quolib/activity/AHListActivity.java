package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AHStkAdapter;
import com.valbetor.quolib.presenter.AHListPresenter;
import com.valbetor.quolib.view.IAHListView;
import com.valbetor.quolib.vo.AHStockVo;

import java.util.List;

/**
 * A+H share pairs of one market (SH or SZ), sorted by premium; pull to refresh, page on by the
 * last row's H-share id, tap the premium header to flip the order.
 */
public class AHListActivity extends BaseTitleActivity implements IAHListView, OnRefreshLoadMoreListener {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_MARKET = "KEY_MARKET";

    private AHListPresenter presenter;
    private AHStkAdapter adapter;
    private JFRefreshLayout refreshLayout;
    private EmptyTipsView emptyView;
    private SortView sortView;
    private String market;
    /** "D" descending, "A" ascending. */
    private String sortDir = "D";
    private boolean isPullDown = true;

    public static void start(Activity a, String title, String market) {
        Intent intent = new Intent(a, AHListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MARKET, market);
        a.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.quo_activity_ah_list;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getIntent().getStringExtra(KEY_TITLE));
        market = getIntent().getStringExtra(KEY_MARKET);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(v -> onRefresh(refreshLayout));
        sortView = findViewById(R.id.sort_view);
        sortView.setSortName(R.string.quo_ah_premium);
        sortView.updateSortIcon(SortView.SORT_DESC);
        sortView.setOnClickListener(v -> changeSort());
        ListView listView = findViewById(R.id.list_view);
        adapter = new AHStkAdapter(this);
        adapter.setOnAHItemClickListener((assetId, stkName, stockType) ->
                StockDetailActivity.start(this, assetId, stkName, stockType));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        presenter = new AHListPresenter(this);
        presenter.loadAHData(this, market, "", sortDir);
    }

    private void changeSort() {
        sortDir = "D".equals(sortDir) ? "A" : "D";
        sortView.updateSortIcon("D".equals(sortDir) ? SortView.SORT_DESC : SortView.SORT_ASC);
        onRefresh(refreshLayout);
    }

    @Override
    public void updateAHView(List<AHStockVo> stocks) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        emptyView.setVisibility(View.GONE);
        if (isPullDown) {
            adapter.setData(stocks);
        } else {
            adapter.addData(stocks);
        }
    }

    @Override
    public void loadFailed(int cmdId, String erroMsg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (isPullDown && adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        isPullDown = true;
        presenter.loadAHData(this, market, "", sortDir);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        isPullDown = false;
        if (adapter.getCount() == 0) {
            refreshLayout.finishLoadMore();
            return;
        }
        AHStockVo last = (AHStockVo) adapter.getItem(adapter.getCount() - 1);
        presenter.loadAHData(this, market, last.getAssetId_h(), sortDir);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        emptyView.updateTheme(themeManager);
        adapter.updateTheme();
    }
}
