package com.valbetor.strategy.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.router.RouteConfig;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.StrategyAdapter;
import com.valbetor.strategy.iview.IStrategyListView;
import com.valbetor.strategy.presenter.StrategyListPresenter;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.List;

/** The user's saved strategies: rename, delete or modify each, or start a new one. */
@Route(path = RouteConfig.STRATEGY_STOCK_SELECTOR_ROUTE)
public class StockSelectorActivity extends BaseTitleActivity implements IStrategyListView, StrategyAdapter.StrategyInterface {
    private StrategyListPresenter presenter;
    private StrategyAdapter adapter;

    @Override
    protected void initView() {
        presenter = new StrategyListPresenter(this);
        RecyclerView list = findViewById(R.id.strategy_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StrategyAdapter(this, null);
        adapter.setStrategyInterface(this);
        list.setAdapter(adapter);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.strategy_stock_selector_activity;
    }

    @Override
    protected void initData() {
        titleBarView.setTitleTxt(R.string.strategy_stock_selector);
        titleBarView.setRightButtonText(R.string.strategy_new);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so strategies saved on the new/modify page show up.
        presenter.fetchStrategyList(this);
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        StrategyNewActivity.start(this, getString(R.string.strategy_new), 0, null, 0);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }

    @Override
    public void fetchStrategyListSuccess(List<StrategyVo.Strategy> strategyList) {
        adapter.setData(strategyList);
    }

    @Override
    public void fetchRenameStrategySuccess() {
        presenter.fetchStrategyList(this);
    }

    @Override
    public void fetchDeleteStrategySuccess() {
        presenter.fetchStrategyList(this);
    }

    @Override
    public void renameStrategy(long id, String name) {
        presenter.fetchRenameStrategy(this, id, name);
    }

    @Override
    public void deleteStrategy(long id) {
        presenter.fetchDeleteStrategy(this, id);
    }

    @Override
    public void modifyStrategy(long id, String name, int count) {
        StrategyNewActivity.start(this, name, id, name, count);
    }
}
