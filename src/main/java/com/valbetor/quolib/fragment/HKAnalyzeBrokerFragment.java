/*
 * Shows a broker ranking for a stock over a chosen period. A radio group sets the period to 0, 1,
 * 5, 20 or 60. loadData reads the stock from the fragment arguments and asks an HKAnalyzePresenter
 * for broker data for that period, and the presenter answers through the IHKAnalyze callbacks.
 * updateHKBrokerView fills the list and shows it, loadFailed shows the empty tip instead, and
 * updateBroDate writes the update time. The period field is shared by the radio listener and
 * loadData, so each reload uses the last checked period. The callbacks use views and the adapter
 * set up in initView.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvero.viewbeans.CandleLine;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterBroker;
import com.valbetor.quolib.presenter.HKAnalyzePresenter;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IHKAnalyze;
import com.valbetor.quolib.vo.BroItem;
import com.valbetor.quolib.vo.HKTCFVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.ValuationVo;

import java.util.List;

/**
 * 类描述：港股经纪商排名接口（经纪商排名）
 */
public class HKAnalyzeBrokerFragment extends BaseFragment implements IHKAnalyze{
    //====================== 控件 ========================
    @BindView(R2.id.tv_broker_title)
    TextView tvBrokerTitle;         // 经纪商排名
    @BindView(R2.id.rb_broker_now)
    RadioButton rbBrokerNow;        // 当前
    @BindView(R2.id.rb_broker_one)
    RadioButton rbBrokerOne;        // 周期 1
    @BindView(R2.id.rb_broker_5)
    RadioButton rbBroker5;          // 周期 5
    @BindView(R2.id.rb_broker_20)
    RadioButton rbBroker20;         // 周期 20
    @BindView(R2.id.rb_broker_60)
    RadioButton rbBroker60;         // 周期 60
    @BindView(R2.id.rb_broker)
    RadioGroup rbBroker;            // 周期选择
    @BindView(R2.id.tv_update_time)
    TextView tvUpdateTime;          // 更新时间
    @BindView(R2.id.tv_buy_tag)
    TextView tvBuyTag;              // 买入
    @BindView(R2.id.tv_sell_tag)
    TextView tvSellTag;             // 卖出
    @BindView(R2.id.rec_broker_data)
    RecyclerView recBrokerData;     // 买入、卖出列表数据
    @BindView(R2.id.view_switcher)
    ViewSwitcher viewSwitcher;      // 显示图表和占位图
    @BindView(R2.id.empty)
    EmptyTipsView emptyTipsView;    // 没数据时占位图
    @BindView(R2.id.tv_broker_more)
    TextView brokerMore;            // 更多
    @BindView(R2.id.tv_broker_info)
    TextView brokerInfo;            //信息

    //====================== 对象 ========================
    private HKAnalyzePresenter presenter;
    /**
     * Re-read from the arguments on each loadData call; it stays null until a stock has been found
     * there, which openBrokerF10 checks.
     */
    protected JFStockVo stockInfo;
    /**
     * Created once in initView and kept for the fragment's life; each successful load replaces its
     * items.
     */
    private AdapterBroker adapterBroker;

    //====================== 参数 ========================
    private int period = 0;

    //====================== 接口回调 ========================
    @Override
    protected int getLayoutResource() { return R.layout.fragment_hk_analyze; }

    /**
     * Nothing is requested during setup; requests start only from refresh or a period change.
     */
    @Override
    protected void initData() { }

    @Override
    protected void initView(View v) {
        // Binding must come first, since every following line uses the bound views.
        ButterKnife.bind(this, v);
        recBrokerData.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the list does not take nested scroll gestures for itself.
        recBrokerData.setNestedScrollingEnabled(false);
        adapterBroker = new AdapterBroker(this);
        recBrokerData.setAdapter(adapterBroker);
        // Each change of the checked button maps to a period and reloads at once.
        rbBroker.setOnCheckedChangeListener((group, checkedId) -> onPeriodChanged(group, checkedId));
        tvBrokerTitle.setOnClickListener(v1 -> showBrokerHelp(v1));
        brokerMore.setOnClickListener(v1 -> openBrokerF10(v1));
    }

    @Override
    public void loadFailed(int code, String errorInfo) {
        // Child 1 of the switcher is the empty tip and child 0 the list; updateHKBrokerView
        // switches back on the next success.
        viewSwitcher.setDisplayedChild(1);
    }

    @Override
    public void refresh(boolean isRefresh) {
        // The request goes out before the base refresh handling runs; its result arrives later
        // through the callbacks.
        loadData();
        super.refresh(isRefresh);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        tvUpdateTime.setTextColor(textColor);
        brokerInfo.setTextColor(textColor);
        brokerMore.setTextColor(textColor);
        tvBrokerTitle.setTextColor(textColor2);
        tvSellTag.setTextColor(subColor);
        tvBuyTag.setTextColor(subColor);
        // Both branches style the same five buttons with a theme's colour state list; the first
        // and last buttons get left and right end backgrounds and the middle three a plain one.
        if(UIUtils.getTheme(themeManager) == R.style.Com_Black_Theme){
            rbBrokerNow.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbBrokerOne.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbBroker5.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbBroker20.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbBroker60.setTextColor(getResources().getColorStateList(R.color.info_tab_selecteor_b));
            rbBrokerNow.setBackgroundResource(R.drawable.cash_radio_selecte_l_b);
            rbBroker60.setBackgroundResource(R.drawable.cash_radio_selecte_r_b);
            rbBrokerOne.setBackgroundResource(R.drawable.cash_radio_selecte_b);
            rbBroker5.setBackgroundResource(R.drawable.cash_radio_selecte_b);
            rbBroker20.setBackgroundResource(R.drawable.cash_radio_selecte_b);
        }else{
            rbBrokerNow.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbBrokerOne.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbBroker5.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbBroker20.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbBroker60.setTextColor(getResources().getColorStateList(R.color.cash_flow_selecteor_w));
            rbBrokerNow.setBackgroundResource(R.drawable.cash_radio_selecte_l_w);
            rbBroker60.setBackgroundResource(R.drawable.cash_radio_selecte_r_w);
            rbBrokerOne.setBackgroundResource(R.drawable.cash_radio_selecte_w);
            rbBroker5.setBackgroundResource(R.drawable.cash_radio_selecte_w);
            rbBroker20.setBackgroundResource(R.drawable.cash_radio_selecte_w);
        }
    }

    @Override
    public void updateBroDate(String date){
        // When JFUtils.isEmpty reports the date as empty, "--" is put into the formatted
        // update-time text instead.
        tvUpdateTime.setText(getString(R.string.stk_buy_sell_broker_update_time, JFUtils.isEmpty(date) ? "--" : date));
    }

    @Override
    public void updateHKBrokerView(List<BroItem> items) {
        // Showing the list page first undoes an earlier loadFailed, then the adapter replaces its
        // items with the new list.
        viewSwitcher.setDisplayedChild(0);
        adapterBroker.setNewData(items);
    }

    /**
     * This and the next two callbacks serve other analysis views and do nothing here.
     */
    @Override
    public void updateHKCFView(List<HKTCFVo> list) { }

    @Override
    public void updateValuation(ValuationVo data) { }

    @Override
    public void updateOverSellData(KLineTimeEntity overSellVo, List<CandleLine.CandleLineBean> assetList) { }

    //====================== 私有函数 ========================
    private void onPeriodChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked id to a period; for example rb_broker_20 sets period to 20. An id
        // outside the five leaves period unchanged, but the reload below still runs.
        if (checkedId == R.id.rb_broker_now) {
            period = 0;
        } else if (checkedId == R.id.rb_broker_one) {
            period = 1;
        } else if (checkedId == R.id.rb_broker_5) {
            period = 5;
        } else if (checkedId == R.id.rb_broker_20) {
            period = 20;
        } else if (checkedId == R.id.rb_broker_60) {
            period = 60;
        }
        loadData();
    }

    private void showBrokerHelp(View v) {
        // A one-button help dialog with left-aligned message text.
        new CommonDialog.Builder(activity).setTitle(R.string.quo_asset_help_title)
                .setMessage(R.string.stk_f10_analyze_broker_info)
                .setMsgLeft(true)
                .setShowCancel(false)
                .setRightButton(R.string.com_i_know_not_i)
                .show();
    }

    private void openBrokerF10(View v) {
        // stockInfo is set only by loadData, so a click before the first successful load does
        // nothing.
        if (stockInfo == null) {
            return;
        }
        // Opens the broker-stake page for the asset id of the stock from the last load.
        QuoUtils.openF10Page("/webstatic/f10/index.html#/brokers-stake", stockInfo.getAssetId());
    }

    private void loadData() {
        // Without arguments, or without a stock under "extra_stock_info", nothing is requested and
        // the views keep their state.
        if (getArguments() == null) {
            return;
        }

        stockInfo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
        if (stockInfo == null) {
            return;
        }
        // The presenter is created on the first load that finds a stock and is reused after that.
        if(presenter == null){
            presenter = new HKAnalyzePresenter(this);
        }

        // The request carries the period last chosen in the radio group, 0 until a button is
        // changed.
        presenter.loadBrokerData(activity, stockInfo.getAssetId(), period);
    }
}
