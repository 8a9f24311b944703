/*
 * Shows the stocks picked by a strategy passed in the launching Intent as a paged, pull-to-refresh
 * list, and lets the user check rows either to add them to a watchlist group or to start a
 * simulated trade with them. The presenter loads pages of COUNT rows, and getStrategyStockSuccess
 * either replaces stkVoList or appends to it, depending on page, before handing it to the adapter.
 * The mode lives in currentType. The two bottom buttons and the title bar's right text button move
 * between detail mode and the two selection modes. Each row's check state is the select flag on
 * its StkVo. The adapter reports changes through onCheckChange, so setRightTextState can enable
 * the right button only when a row is checked.
 */
package com.valbetor.strategy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.strategy.adapter.StrategyDetailAdapter;
import com.valbetor.strategy.iview.IStrategyStockView;
import com.valbetor.strategy.presenter.StrategyDetailPresenter;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.strategy.vo.StrategyVo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/strategy/StrategyDetailActivity")
public class StrategyDetailActivity extends BaseTitleActivity implements View.OnClickListener,
        IStrategyStockView, OnRefreshLoadMoreListener, StrategyDetailAdapter.ItemCheckInterface {
    /**
     * Intent extra key under which start puts the serialized StrategyVo.Strategy that initView
     * reads back.
     */
    public static final String STRATEGY_DATA = "strategy_data";
    /**
     * Screen modes kept in currentType; a fresh instance starts at TYPE_DETAIL because an int
     * field defaults to 0.
     */
    public static final int TYPE_DETAIL = 0;
    public static final int TYPE_SIMULATION = 1;
    public static final int TYPE_OPTIONAL = 2;
    /**
     * Rows asked for per request; a reply shorter than this is treated as the last page.
     */
    public static final int COUNT = 20;
    private StrategyDetailPresenter presenter;
    private StrategyVo.Strategy strategy;
    private RecyclerView stkList;
    /**
     * One-based page number: reset to 1 by onRefresh, incremented by onLoadMore before its request
     * is sent.
     */
    private int page = 1;

    /**
     * Null until the first page arrives, so every helper that walks it checks for null or empty
     * first.
     */
    private List<StrategyStkVo.StkVo> stkVoList;
    private JFRefreshLayout refreshLayout;
    private View root_view;
    private StrategyDetailAdapter strategyDetailAdapter;
    private View left_btn, right_btn;
    private TextView left_text, right_text;
    private ImageView left_img, right_img;
    private int currentType;
    private boolean isSelectAll;
    /**
     * Kept as a field because the checked rows must survive until the asynchronous
     * getSimuAccountSuccess callback opens the trade screen with them.
     */
    ArrayList<StrategyStkVo.StkVo> selectedStks = new ArrayList();
    /**
     * Reused and cleared on each add-to-watchlist attempt.
     */
    ArrayList<String> selectedAssetIds = new ArrayList();


    /**
     * Gathers the asset ids of all checked rows in list order. With no rows loaded it returns
     * silently. With rows but none checked it shows a toast and stops, so the group picker only
     * ever opens with at least one id.
     */
    private void addOptionalClick() {
        if (stkVoList == null || stkVoList.size() < 1) {
            return;
        }
        selectedAssetIds.clear();
        for (StrategyStkVo.StkVo vo : stkVoList) {
            if (vo.isSelect()) {
                selectedAssetIds.add(vo.getAssetId());
            }
        }
        if (selectedAssetIds.size() < 1) {
            ToastUtil.showToast(this, getString(R.string.strategy_select_stk_first));
            return;
        }
        addOrDelStk(selectedAssetIds);
    }

    /**
     * Opens the watchlist group picker over root_view, labelled with the strategy name. The
     * listener passed last routes a create-group click into group creation for the same ids.
     */
    private void addOrDelStk(List<String> asset_ids) {
        OptionalGroupView optionalGroupView = new OptionalGroupView(this);
        optionalGroupView.addStkToGroup(root_view,asset_ids, strategy.getSelectPolicyName(),"", view -> {
            onCreateGroupClick(optionalGroupView,asset_ids,view);
        });
    }

    /**
     * Called once a new group exists: the new group is appended to the groups already checked in
     * the picker, and the ids are then added to every group in that combined list.
     */
    private void addStkToGroup(OptionalGroupView view, OptionalGroupItem item,
                               List<String> asset_ids) {
        List<OptionalGroupItem> list = view.getCheckedGroups();
        list.add(item);
        view.addStkToGroup(asset_ids, list);
    }

    /**
     * On success the freshly created group joins the checked groups and the stocks are added. On
     * failure only the server message is shown as a toast.
     */
    private void createGroup(OptionalGroupView view, List<String> assetIds) {
        view.createGroup(root_view, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(view,item, assetIds);
            }

            @Override
            public void onFailed(int status, String msg) {

                ToastUtil.showToast(StrategyDetailActivity.this,msg);
            }
        });
    }

    /**
     * Forwards the picker's create-group click to createGroup with the ids captured when the
     * picker was opened.
     */
    private void onCreateGroupClick(OptionalGroupView view,   List  assetIds ,View v) {
        createGroup(view,assetIds);
    }


    /**
     * Launches this screen with the strategy to display. The strategy must be Serializable because
     * it travels as an Intent extra.
     */
    public static void start(Context context, StrategyVo.Strategy strategy) {
        Intent intent = new Intent(context, StrategyDetailActivity.class);
        intent.putExtra(STRATEGY_DATA, strategy);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        presenter = new StrategyDetailPresenter(this);

        root_view = findViewById(R.id.root_view);
        left_btn = findViewById(R.id.left_btn);
        right_btn = findViewById(R.id.right_btn);
        left_text = findViewById(R.id.left_text);
        right_text = findViewById(R.id.right_text);
        left_img = findViewById(R.id.left_img);
        right_img = findViewById(R.id.right_img);
        stkList = findViewById(R.id.stk_list);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Stops load-more from firing when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        left_btn.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        stkList.setLayoutManager(new LinearLayoutManager(this));
        strategyDetailAdapter = new StrategyDetailAdapter(this);
        strategyDetailAdapter.setItemCheckInterface(this);
        stkList.setAdapter(strategyDetailAdapter);

        if (getIntent() != null) {
            // The strategy name becomes the title. initData and the refresh and load-more handlers
            // skip fetching while strategy is null.
            strategy = (StrategyVo.Strategy) getIntent().getSerializableExtra(STRATEGY_DATA);
            titleBarView.setTitleTxt(strategy.getSelectPolicyName());
        }
    }

    /**
     * The title bar's right text is only set to cancel in the two selection modes, and is blanked
     * here. Tapping it therefore returns to detail mode, restoring the detail icons and labels.
     */
    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        currentType = TYPE_DETAIL;
        titleBarView.setRightButtonText("");
        left_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_simulation_ic, QuoUtils.getTheme(themeManager)));
        right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_add_ic, QuoUtils.getTheme(themeManager)));
        left_text.setText(R.string.strategy_simulation);
        right_text.setText(R.string.strategy_add_optional);
        // Once stkVoList is loaded, every selection is cleared so that going
        // back to detail mode does not keep old checks.
        setAllSelected(false);
        strategyDetailAdapter.setViewType(currentType);
        // Back in detail mode this re-enables the right button and restores its normal text
        // colour.
        setRightTextState();
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.strategy_detail_activity;
    }

    @Override
    protected void initData() {
        if (strategy != null) {
            // Requests the first page using the strategy's id and condition data.
            presenter.fetchStrategyStock(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), COUNT, page);
        }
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
     * A null reply marks the end of the data without touching the list. Otherwise page 1 replaces
     * stkVoList and later pages append to it. For example, with COUNT 20, page 3 returning 7 rows
     * appends them and also switches on no-more-data.
     */
    @Override
    public void getStrategyStockSuccess(List<StrategyStkVo.StkVo> list) {
        if (list == null) {
            refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
            refreshLayout.setNoMoreData(true);
        } else {
            if (page > 1) {
                stkVoList.addAll(list);
            } else {
                stkVoList = list;
            }
            // A short page means the server has no more rows: asking for 20 and getting 13 stops
            // further load-more.
            if (list.size() < COUNT) {
                refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
                refreshLayout.setNoMoreData(true);
            }
            strategyDetailAdapter.setData(stkVoList);
        }
        // Both finish calls run because this single callback answers both refresh and load-more
        // requests.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more asks for the next page; its rows are appended in getStrategyStockSuccess
        // because page is now above 1.
        page++;
        if (strategy != null) {
            presenter.fetchStrategyStock(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), COUNT, page);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data flag that a previous short page may have set, so load-more works
        // again after the reload.
        refreshLayout.setNoMoreData(false);
        page = 1;
        if (strategy != null) {
            presenter.fetchStrategyStock(this, strategy.getSelectPolicyId(), strategy.getSelectPolicyData(), COUNT, page);
        }
    }

    @Override
    public void onClick(View v) {
        // Left button: in detail mode it enters simulation mode; in either selection mode it
        // toggles select-all. Right button: in detail mode it enters watchlist mode; otherwise it
        // acts on the checked rows for the current mode.
        int id = v.getId();
        if (id == R.id.left_btn) {
            //模拟交易、全选、取消全选
            if (currentType == TYPE_DETAIL) {
                currentType = TYPE_SIMULATION;
                titleBarView.setRightButtonText(R.string.strategy_cancel);
                left_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_circle_ic, QuoUtils.getTheme(themeManager)));
                right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_trade_ic, QuoUtils.getTheme(themeManager)));
                left_text.setText(R.string.strategy_select_all);
                right_text.setText(R.string.strategy_simulation_trade);
            } else {
                // isSelectAll flips on each press, and the icon and label flip with it, so the
                // next press does the opposite.
                if (isSelectAll) {
                    isSelectAll = false;
                    left_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_circle_ic, QuoUtils.getTheme(themeManager)));
                    left_text.setText(R.string.strategy_select_all);
                    setAllSelected(false);
                } else {
                    isSelectAll = true;
                    left_img.setImageResource(R.drawable.com_check_box_checked);
                    left_text.setText(R.string.strategy_unselect_all);
                    setAllSelected(true);
                }
            }
            // Runs for both branches so the right button reflects the new mode or the new check
            // state.
            setRightTextState();
            strategyDetailAdapter.setViewType(currentType);

        } else if (id == R.id.right_btn) {
            //加入自选、发起模拟交易
            if (currentType == TYPE_DETAIL) {
                //加入自选
                currentType = TYPE_OPTIONAL;
                titleBarView.setRightButtonText(R.string.strategy_cancel);
                left_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_circle_ic, QuoUtils.getTheme(themeManager)));
                right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_add_ic, QuoUtils.getTheme(themeManager)));
                left_text.setText(R.string.strategy_select_all);
                right_text.setText(R.string.strategy_add);
                setRightTextState();
                strategyDetailAdapter.setViewType(currentType);

            } else if (currentType == TYPE_OPTIONAL) {
                addOptionalClick();
            } else if (currentType == TYPE_SIMULATION) {
                simulationClick();
            }
        }
    }

    /**
     * Copies every checked StkVo into selectedStks in list order and requests a simulated account.
     * Returns silently with no rows, and shows a toast when none is checked.
     */
    private void simulationClick() {
        if (stkVoList == null || stkVoList.size() < 1) {
            return;
        }
        selectedStks.clear();
        for (StrategyStkVo.StkVo vo : stkVoList) {
            if (vo.isSelect()) {
                selectedStks.add(vo);
            }
        }
        if (selectedStks.size() < 1) {
            ToastUtil.showToast(this, getString(R.string.strategy_select_stk_first));
            return;
        }
        // Only the market of the first checked stock picks the account. For example, if the first
        // checked row's asset id maps to market A, the account for market A is requested, whatever
        // the markets of the other rows.
        presenter.fetchSimuAccount(this, MarketUtils.getMarket(selectedStks.get(0).getAssetId()));
    }

    /**
     * A null account ends the flow quietly. Otherwise the trade screen receives the same
     * selectedStks list built in simulationClick.
     */
    @Override
    public void getSimuAccountSuccess(SimuAccountVo.Account account) {
        if (account != null) {
            SimulationActivity.start(this, selectedStks, account);
        }
    }

    /**
     * Adapter callback when a row's check changes; only the right button state depends on it.
     */
    @Override
    public void onCheckChange() {
        setRightTextState();
    }

    /**
     * In either selection mode the right button is enabled, in titleColor and with that mode's
     * icon, only if some row is checked. Otherwise it is disabled, grey and shows the disabled
     * icon. In detail mode it is always enabled.
     */
    private void setRightTextState() {
        //右侧按钮状态
        if (currentType == TYPE_OPTIONAL || currentType == TYPE_SIMULATION) {
            if (haveSelectStock()) {
                right_btn.setEnabled(true);
                right_text.setTextColor(titleColor);
                if(currentType == TYPE_OPTIONAL) {
                    right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_add_ic, QuoUtils.getTheme(themeManager)));
                }
                else {
                    right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_trade_ic, QuoUtils.getTheme(themeManager)));
                }
            } else {
                right_btn.setEnabled(false);
                right_text.setTextColor(ContextCompat.getColor(this, R.color.common_gray99_color));
                if(currentType == TYPE_OPTIONAL) {
                    right_img.setImageResource(R.drawable.simu_add_unenable_ic);
                }
                else {
                    right_img.setImageResource(R.drawable.simu_trade_unenable_ic);
                }
            }
        } else {
            right_btn.setEnabled(true);
            right_text.setTextColor(titleColor);
        }
    }

    /**
     * Sets the select flag on every loaded row and does nothing before the first page. It does not
     * notify the adapter itself.
     */
    private void setAllSelected(boolean select) {
        if (stkVoList == null) {
            return;
        }
        for (StrategyStkVo.StkVo vo : stkVoList) {
            vo.setSelect(select);
        }
    }

    /**
     * Stops at the first checked row; false when nothing is loaded.
     */
    private boolean haveSelectStock() {
        if (stkVoList != null && stkVoList.size() > 0) {
            for (StrategyStkVo.StkVo vo : stkVoList) {
                if (vo.isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reapplies theme colours to the buttons, the list header and the background, and sets the
     * detail-mode icons on both buttons.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        left_text.setTextColor(titleColor);
        right_text.setTextColor(titleColor);
        left_btn.setBackgroundColor(foregroundColor);
        right_btn.setBackgroundColor(foregroundColor);
        findViewById(R.id.stk_list_header).setBackgroundColor(foregroundColor);
        ((TextView) findViewById(R.id.code_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.price_title)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.percent_title)).setTextColor(titleColor);
        findViewById(R.id.root_view).setBackgroundColor(bgColor);
        left_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_simulation_ic, QuoUtils.getTheme(themeManager)));
        right_img.setImageResource(themeManager.getThemeValueResId(this, R.attr.strategy_add_ic, QuoUtils.getTheme(themeManager)));
    }
}
