/*
 * Lets the user build or edit a stock-screening strategy from three grids of conditions (market
 * range, quote KPIs and finance KPIs), shows how many stocks match, saves it, and opens the
 * matching list. initData reads the policy id, name and result count from the Intent, then asks
 * the presenter for the conditions. fetchPolicySuccess stores policyVo and feeds each grid its
 * slice of the parent policy. queryNumSuccess keeps resultNum and the result label in step. Both
 * saving and opening the result list use policyVo's selected conditions and do nothing until
 * policyVo has loaded.
 */
package com.valbetor.strategy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.quolib.R;
import com.valbetor.strategy.adapter.StrategyNewAdaptor;
import com.valbetor.strategy.dialog.StrategyNameChangeDialog;
import com.valbetor.strategy.iview.IStrategyNewView;
import com.valbetor.strategy.presenter.StrategyNewPresenter;
import com.valbetor.strategy.vo.PolicyVo;
import com.valbetor.strategy.vo.StrategyVo;

@Route(path = "/strategy/StrategyNewActivity")
public class StrategyNewActivity extends BaseTitleActivity implements IStrategyNewView {
    /**
     * Intent extra keys written by start and read back in initData.
     */
    public static final String TITLE_TXT = "title_text";
    private RecyclerView market_list, quotkpi_list, financekpi_list;
    private StrategyNewAdaptor marketAdapter, quotKpiAdapter, financeKpiAdapter;
    private PolicyVo policyVo;
    public StrategyNewPresenter presenter;
    private TextView resultText;
    private View root_view;
    /**
     * Starts as the Intent's count and is replaced by every setResultText call. The latest value
     * goes into both the save request and the strategy opened from the result text.
     */
    private int resultNum;
    public static final String SELECT_POLICY_ID = "select_policy_id";
    public static final String SELECT_POLICY_NAME = "select_policy_name";
    public static final String SELECT_RESULT_NUM = "select_result_num";
    /**
     * Zero when the Intent carries no id, which the save button treats as a new, unsaved strategy;
     * a positive id saves over the existing one.
     */
    private long selectPolicyId;
    private String selectPolicyName;

    public static void start(Context context, String title, long policyId,String policyName,int resultNum) {
        Intent intent = new Intent(context, StrategyNewActivity.class);
        intent.putExtra(TITLE_TXT, title);
        intent.putExtra(SELECT_POLICY_ID, policyId);
        intent.putExtra(SELECT_POLICY_NAME, policyName);
        intent.putExtra(SELECT_RESULT_NUM, resultNum);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        presenter = new StrategyNewPresenter(this);
        market_list = findViewById(R.id.market_list);
        quotkpi_list = findViewById(R.id.quotkpi_list);
        financekpi_list = findViewById(R.id.financekpi_list);
        resultText = findViewById(R.id.result_text);
        root_view= findViewById(R.id.root_view);

        // Each condition group is shown as a three-column grid with its own adapter.
        market_list.setLayoutManager(new GridLayoutManager(this, 3));
        marketAdapter = new StrategyNewAdaptor(this);
        market_list.setAdapter(marketAdapter);

        quotkpi_list.setLayoutManager(new GridLayoutManager(this, 3));
        quotKpiAdapter = new StrategyNewAdaptor(this);
        quotkpi_list.setAdapter(quotKpiAdapter);

        financekpi_list.setLayoutManager(new GridLayoutManager(this, 3));
        financeKpiAdapter = new StrategyNewAdaptor(this);
        financekpi_list.setAdapter(financeKpiAdapter);

        // Tapping the result count opens the matching stocks. It does nothing until the conditions
        // have loaded.
        resultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyVo != null) {
                    // Strategy is a non-static inner class of StrategyVo, so it needs an enclosing
                    // StrategyVo instance to be created.
                    StrategyVo.Strategy strategy = new StrategyVo().new Strategy();
                    strategy.setSelectPolicyCount(resultNum);
                    strategy.setSelectPolicyId(selectPolicyId);
                    // An unnamed strategy is shown under the default new-strategy label.
                    if(TextUtils.isEmpty(selectPolicyName)) {
                        strategy.setSelectPolicyName(getString(R.string.strategy_new));
                    }
                    else {
                        strategy.setSelectPolicyName(selectPolicyName);
                    }
                    strategy.setSelectPolicyData(policyVo.getSelectedSelectPolicy());
                    StrategyDetailActivity.start(StrategyNewActivity.this, strategy);
                }
            }
        });
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        // Saving waits until the conditions have loaded.
        if (policyVo == null) {
            return;
        }
        // An existing strategy is saved under its own id and name. A new one first asks for a name
        // in a dialog and is then saved with id 0.
        if(selectPolicyId > 0) {
            presenter.fetchSaveStrategy(this, selectPolicyId, selectPolicyName, policyVo.getSelectedSelectPolicy(), resultNum);
        }
        else {
            Dialog dialog = new StrategyNameChangeDialog(this,"") {
                @Override
                public void left() {
                    dismiss();
                }

                @Override
                public void right(EditText editText) {
                    dismiss();
                    // The typed name is sent as entered, together with the current selected
                    // conditions and result count.
                    presenter.fetchSaveStrategy(StrategyNewActivity.this, 0, editText.getEditableText().toString(), policyVo.getSelectedSelectPolicy(), resultNum);
                }
            };
            // Not cancelable, so only the dialog's own left or right button closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.strategy_new_activity;
    }

    @Override
    protected void initData() {
        String title = "";
        if (getIntent() != null) {
            // Falls back to the default new-strategy title when the extra is empty.
            title =JFUtils.isEmpty(getIntent().getStringExtra(TITLE_TXT))?getString(R.string.strategy_new):getIntent().getStringExtra(TITLE_TXT);
            titleBarView.setTitleTxt(title);
            // Missing extras fall back to 0, and to null for the name, so a bare launch behaves as
            // a new strategy.
            selectPolicyId = getIntent().getLongExtra(SELECT_POLICY_ID,0);
            selectPolicyName= getIntent().getStringExtra(SELECT_POLICY_NAME);
            resultNum = getIntent().getIntExtra(SELECT_RESULT_NUM,0);
        } else {
            titleBarView.setTitleTxt(R.string.strategy_new);
        }
        titleBarView.setRightButtonText(R.string.strategy_save);
        // Shows the passed-in count straight away, before any conditions load.
        setResultText(resultNum);
        // Requests the condition set for this id, with 0 for a new strategy.
        presenter.fetchStrategyCondition(this, selectPolicyId);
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

    /**
     * A null reply leaves the grids as they were. Otherwise the three adapters each get their part
     * of the parent policy.
     */
    @Override
    public void fetchPolicySuccess(PolicyVo policyVo) {
        if (policyVo == null) {
            return;
        }
        this.policyVo = policyVo;
        marketAdapter.setData(this.policyVo.getParentSelectPolicy().getRange());
        quotKpiAdapter.setData(this.policyVo.getParentSelectPolicy().getQuotKpi());
        financeKpiAdapter.setData(this.policyVo.getParentSelectPolicy().getFinanceKpi());
    }

    /**
     * Replacing policyVo here does not refill the three grids; only fetchPolicySuccess does that.
     */
    public void setPolicyVo(PolicyVo vo) {
        this.policyVo = vo;
    }

    public PolicyVo getPolicyVo() {
        return policyVo;
    }

    @Override
    public void queryNumSuccess(int numData) {
        setResultText(numData);
    }

    /**
     * Updates the stored count and the label together. A count of 37, for example, is formatted
     * into the strategy_result string and is also what a later save sends.
     */
    private void setResultText(int numData) {
        resultNum = numData;
        resultText.setText(getString(R.string.strategy_result, numData));
    }

    /**
     * Reapplies theme colours to the background, the result bar and the three grid titles.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        resultText.setBackgroundColor(foregroundColor);
        ((TextView)findViewById(R.id.market_title)).setTextColor(titleColor);
        ((TextView)findViewById(R.id.quotkpi_title)).setTextColor(titleColor);
        ((TextView)findViewById(R.id.financekpi_title)).setTextColor(titleColor);
    }
}
