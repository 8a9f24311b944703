package com.valbetor.strategy.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.SimulationAdaptor;
import com.valbetor.strategy.iview.ISimulationView;
import com.valbetor.strategy.presenter.SimulationPresenter;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.SimuStkQuotVo;
import com.valbetor.strategy.vo.SimuTradeVo;
import com.valbetor.strategy.vo.StrategyStkVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Simulated buy of the stocks checked on a strategy's detail page: their quotes, an editable
 * price and quantity each, and the simulated account they are bought with.
 */
public class SimulationActivity extends BaseTitleActivity implements ISimulationView {

    public static final String KEY_STOCKS = "simu_stocks";
    public static final String KEY_ACCOUNT = "simu_account";

    private SimulationPresenter presenter;
    private final ArrayList<SimuStkQuotVo.StkQuot> quotes = new ArrayList<>();
    private SimulationAdaptor adaptor;

    public static void start(Context context, ArrayList<StrategyStkVo.StkVo> stocks, SimuAccountVo.Account account) {
        Intent intent = new Intent(context, SimulationActivity.class);
        intent.putExtra(KEY_STOCKS, stocks);
        intent.putExtra(KEY_ACCOUNT, account);
        context.startActivity(intent);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.strategy_simulation_activity;
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.strategy_simulation_trade);
        presenter = new SimulationPresenter(this);
        RecyclerView list = findViewById(R.id.simu_stk_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adaptor = new SimulationAdaptor(this, quotes);
        list.setAdapter(adaptor);
        SimuAccountVo.Account account = (SimuAccountVo.Account) getIntent().getSerializableExtra(KEY_ACCOUNT);
        if (account != null) {
            ((TextView) findViewById(R.id.simu_account)).setText(account.getAccountId() + "  " + account.getEnableBalance());
        }
        findViewById(R.id.simu_buy).setOnClickListener(v -> {
            List<SimuTradeVo> trades = new ArrayList<>();
            for (SimuStkQuotVo.StkQuot q : quotes) {
                trades.add(new SimuTradeVo(q.getAssetId(), q.getPrice(), q.getLotSize()));
            }
            presenter.fetchSimuBuy(this, trades);
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        ArrayList<StrategyStkVo.StkVo> stocks = (ArrayList<StrategyStkVo.StkVo>) getIntent().getSerializableExtra(KEY_STOCKS);
        if (stocks == null || stocks.isEmpty()) {
            return;
        }
        List<String> assetIds = new ArrayList<>();
        for (StrategyStkVo.StkVo s : stocks) {
            assetIds.add(s.getAssetId());
        }
        presenter.fetchSimuStkQuo(this, assetIds);
    }

    @Override
    public void getStkQuotSuccess(ArrayList<SimuStkQuotVo.StkQuot> stkQuotList) {
        quotes.clear();
        quotes.addAll(stkQuotList);
        adaptor.notifyDataSetChanged();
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
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
