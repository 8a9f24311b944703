/*
 * Shows the current fund account's asset breakdown: three per-currency rows of available, frozen
 * and held amounts, plus account-wide totals. initView creates the presenter and looks up every
 * TextView, and initData then labels the account and calls fetData, which makes two presenter
 * requests. Results come back through the IAccountDetailView callbacks updateAssetView and
 * updateTotalAssetView, which hand off to the private renderers. Both renderers read the per-user
 * fund-visibility preference on each call, so amounts are masked when that switch is off. Tapping
 * the account label opens a popup whose only option is the current fund account, and choosing it
 * fetches again.
 */
package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.PopupDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.quolib.R;
import com.valbetor.trade.iview.IAccountDetailView;
import com.valbetor.trade.presenter.TradeAccountDetailPresenter;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.FundAccountInfo;

import java.util.List;

/**
 * 资产明细 - 持仓
 */
@Route(path = "/tra/TradeAccountDetailActivity")
public class TradeAccountDetailActivity extends BaseTitleActivity implements View.OnClickListener, IAccountDetailView {

    public static final String KEY_CURRENT_ACCOUNT_INFO = "key_current_account_info";
    public static final int REQUEST_CODE_NO_VALIDATE = 9000;

    /**
     * Each currency row has three fields (available, frozen, held), filled by updateAssetDetail
     * according to the entry's moneyType.
     */
    private TextView tvHkAvailableMoney,tvHkFreezeMoney,tvHkHoldMoney;
    private TextView tvDollarAvailableMoney,tvDollarFreezeMoney,tvDollarHoldMoney;
    private TextView tvRmbAvailableMoney,tvRmbFreezeMoney,tvRmbHoldMoney;
    private TextView tvAssetAccount;
    /**
     * Account-wide totals. The _us fields are filled only from moneyType "1" entries, and their
     * unsuffixed partners only from moneyType "2" entries; the rest come from updateToAssetView.
     */
    private TextView total_market_value,tvTotalNetAsset,total_enable_balance,total_frozen_balance,total_frozen_balance_us;
    private TextView total_current_balance,total_current_balance_us;

    private TradeAccountDetailPresenter presenter;
    /**
     * Read only in onActivityResult, where it decides between resetting the background timestamp
     * and finishing.
     */
    private boolean isValidate;

    /**
     * Adds the option at options[index] to the popup, with its width given as 172dp converted to
     * pixels. index and options are final so the click listener can capture them.
     */
    private void addOption(PopupDialog.Builder builder, final int index, final String[] options) {
        builder.addOption(options[index], -1,
                UIUtils.dip2px(TradeAccountDetailActivity.this, 172f),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing an option shows that account on the label and then reloads both
                        // data sets.
                        tvAssetAccount.setText(options[index]);
                        fetData();
                    }
                });
    }

    /**
     * Asks the presenter for the per-currency detail list and the account totals. The second call
     * passes the string "2". This needs initView to have created the presenter first.
     */
    private void fetData(){
        presenter.fetchEF01110003(this);
        presenter.fetchEF01110004(this, String.valueOf(2));
    }

    /**
     * Reads a boolean stored under the current user's code, so each user keeps a separate setting.
     * The value is true when nothing has been stored yet.
     */
    private boolean isFundVisible() {
        return SharePreferencesUtils.getBoolean(this, STKUserInfoManager.getUserInfo(this).getUserCode(),
                "security_settings_fund_switch_visible", true);
    }

    private void updateAssetDetail(List<EF01110003VO> assetDetailVOList){

        // A null or empty list leaves every field showing its previous text.
        if(assetDetailVOList == null || assetDetailVOList.size()<1){
            return;
        }
        try{
            // The preference is read once per update, so every row in this pass uses the same
            // visibility.
            boolean isVisible = isFundVisible();
            for (int i = 0; i < assetDetailVOList.size(); i++){
                EF01110003VO assetDetailVO = assetDetailVOList.get(i);
                TextView tvAvailableMoney = null,tvFreezeMoney = null,tvHoldMoney = null;
                // Entries whose moneyType is not "2", "1" or "0" leave all three TextViews null
                // and are skipped by the check below. Calling equals on moneyType means a null
                // value throws, and the catch block then ends the loop.
                if(assetDetailVO.moneyType.equals("2")){
                    tvAvailableMoney = tvHkAvailableMoney;
                    tvFreezeMoney = tvHkFreezeMoney;
                    tvHoldMoney =tvHkHoldMoney;

                    // The "2" entry also fills the unsuffixed current-balance and frozen totals.
                    // When hidden they show the cipher string resource, not the "****" used in the
                    // rows.
                    String strTotal = isVisible?NumberUtils.formatAsset(assetDetailVO.fetchBalance):getString(R.string.tra_fund_cipher_text);
                    total_current_balance.setText(strTotal);

                    String strFrezzen = isVisible?NumberUtils.formatAsset(assetDetailVO.frozenBalance):getString(R.string.tra_fund_cipher_text);
                    total_frozen_balance.setText(strFrezzen);
                }else if(assetDetailVO.moneyType.equals("1")){
                    tvAvailableMoney = tvDollarAvailableMoney;
                    tvFreezeMoney = tvDollarFreezeMoney;
                    tvHoldMoney =tvDollarHoldMoney;

                    String strTotal = isVisible?NumberUtils.formatAsset(assetDetailVO.fetchBalance):getString(R.string.tra_fund_cipher_text);
                    total_current_balance_us.setText(strTotal);

                    String strFrezzen = isVisible?NumberUtils.formatAsset(assetDetailVO.frozenBalance):getString(R.string.tra_fund_cipher_text);
                    total_frozen_balance_us.setText(strFrezzen);
                }else if(assetDetailVO.moneyType.equals("0")){
                    tvAvailableMoney = tvRmbAvailableMoney;
                    tvFreezeMoney = tvRmbFreezeMoney;
                    tvHoldMoney = tvRmbHoldMoney;
                }

                // All three row fields are assigned together, so checking only tvAvailableMoney is
                // enough to know the other two are set too.
                if(tvAvailableMoney!=null){//可用资金(现金)  冻结(总冻结金额)  持仓
                    if (isVisible){
                        tvAvailableMoney.setText(NumberUtils.formatAsset(assetDetailVO.asset));
                        tvFreezeMoney.setText(NumberUtils.formatAsset(assetDetailVO.frozenBalance));
                        tvHoldMoney.setText(NumberUtils.formatAsset(assetDetailVO.marketValue));
                    }else {
                        tvAvailableMoney.setText("****");
                        tvFreezeMoney.setText("****");
                        tvHoldMoney.setText("****");
                    }
                    // The 10-character limit is measured on the raw string, not the formatted one,
                    // and it applies even when the value is masked. For example, "123456789.01"
                    // has 12 characters, so that field switches to 12sp. No branch sets a larger
                    // size again, so a field stays at 12sp on later updates.
                    if(assetDetailVO.asset.length()>10){
                        tvAvailableMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    if(assetDetailVO.frozenBalance.length()>10){
                        tvFreezeMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                    if(assetDetailVO.marketValue.length()>10){
                        tvHoldMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    }
                }

            }
        }catch (Exception e){
            // Any exception is printed and stops the loop, so rows after the failing entry keep
            // their old text.
            e.printStackTrace();
        }

    }

    /**
     * 资产汇总
     * @param totalAssetVO
     */
    private void updateToAssetView(EF01110004VO totalAssetVO){
        // Fills net asset, market value and enable balance from a single totals object.
        // totalAssetVO is dereferenced with no null check.
        boolean isVisible = isFundVisible();
        String strTotal = isVisible?NumberUtils.formatAsset(totalAssetVO.asset):getString(R.string.tra_fund_cipher_text);
        tvTotalNetAsset.setText(strTotal);

        String strValue = isVisible?NumberUtils.formatAsset(totalAssetVO.marketValue):getString(R.string.tra_fund_cipher_text);
        total_market_value.setText(strValue);

        String strBalance = isVisible?NumberUtils.formatAsset(totalAssetVO.enableBalance):getString(R.string.tra_fund_cipher_text);
        total_enable_balance.setText(strBalance);
    }

    @Override
    protected int getChildLayoutId() {
        // Both this activity and its views are built from this layout. Every id looked up in
        // initView and updateTheme must exist in it.
        return R.layout.tra_activity_transaction;
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }

    @Override
    protected void initData() {
        // With no launching intent the activity closes before it labels the account or fetches
        // anything.
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        // The label is built from the globally stored fund account, and then the first fetch runs.
        tvAssetAccount.setText(TradeUtil.getAssetAccountTxt(getBaseContext(), STKUserInfoManager.getFundAccount()));
        fetData();
    }

    @Override
    protected void initView() {
        // The presenter is created before any fetch, because fetData uses it directly.
        presenter = new TradeAccountDetailPresenter(this);
        titleBarView.setTitleTxt(R.string.tra_deal_account);

        tvHkAvailableMoney = (TextView) findViewById(R.id.hk_available_money);
        tvHkFreezeMoney = (TextView) findViewById(R.id.hk_freeze_money);
        tvHkHoldMoney = (TextView) findViewById(R.id.hk_hold_money);

        tvDollarAvailableMoney = (TextView) findViewById(R.id.dollar_available_money);
        tvDollarFreezeMoney = (TextView) findViewById(R.id.dollar_freeze_money);
        tvDollarHoldMoney = (TextView) findViewById(R.id.dollar_hold_money);

        tvRmbAvailableMoney = (TextView) findViewById(R.id.rmb_available_money);
        tvRmbFreezeMoney = (TextView) findViewById(R.id.rmb_freeze_money);
        tvRmbHoldMoney = (TextView) findViewById(R.id.rmb_hold_money);

        tvTotalNetAsset = (TextView) findViewById(R.id.total_net_asset);

        total_market_value = (TextView) findViewById(R.id.total_market_alue);
        total_enable_balance= (TextView) findViewById(R.id.total_enable_balance);
        total_frozen_balance= (TextView) findViewById(R.id.total_frozen_balance);
        total_frozen_balance_us= (TextView) findViewById(R.id.total_frozen_balance_us);

        total_current_balance= (TextView) findViewById(R.id.total_current_balance);
        total_current_balance_us= (TextView) findViewById(R.id.total_current_balance_us);

        tvAssetAccount = (TextView) findViewById(R.id.asset_account);
        // Only this label is registered as a click target, and onClick responds only to its id.
        tvAssetAccount.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than 1000, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000){

            if (isValidate) {
                // When isValidate is true the shared BaseActivity.appToBackgroundTimeMillis is
                // reset to -1 and the screen stays open; otherwise the activity closes.
                BaseActivity.appToBackgroundTimeMillis = -1L;
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.asset_account) {
            PopupDialog.Builder builder = new PopupDialog.Builder(this);
            builder.setView(tvAssetAccount);
            // The popup has exactly one option, the current fund account, so i is 0 when it is
            // passed to addOption.
            int i = 0;
            final FundAccountInfo fundAccount = STKUserInfoManager.getFundAccount();
            final String[] options = { fundAccount.getFundAccount()};
            addOption(builder, i++, options);
            builder.setTrianglePosition(1).show2();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        registAppToBackgroundBR();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistAppToBackgroundBR();
    }

    public void onEventMainThread(EmptyEvent emptyEvent) {
        // Only events whose method is 16 trigger a reload; all other EmptyEvents are ignored.
        if (emptyEvent.method == 16) {
            fetData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void updateAssetView(List<EF01110003VO> assetDetailVOList) {
        updateAssetDetail(assetDetailVOList);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Background, foreground, line, title and sub colors come from the base class. The base
        // update runs first so those values are current before they are applied to every panel,
        // divider and label.
        findViewById(R.id.root_transaction).setBackgroundColor(bgColor);
        findViewById(R.id.header_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.hk_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.us_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.cn_layout).setBackgroundColor(foregroundColor);

        findViewById(R.id.header_line1).setBackgroundColor(lineColor);
        findViewById(R.id.header_line11).setBackgroundColor(lineColor);
        findViewById(R.id.header_line12).setBackgroundColor(lineColor);
        findViewById(R.id.header_line2).setBackgroundColor(lineColor);
        findViewById(R.id.header_line3).setBackgroundColor(lineColor);
        findViewById(R.id.hk_line1).setBackgroundColor(lineColor);
        findViewById(R.id.us_line1).setBackgroundColor(lineColor);
        findViewById(R.id.cn_line1).setBackgroundColor(lineColor);

        tvHkAvailableMoney.setTextColor(titleColor);
        tvHkFreezeMoney.setTextColor(titleColor);
        tvHkHoldMoney.setTextColor(titleColor);

        tvDollarAvailableMoney.setTextColor(titleColor);
        tvDollarFreezeMoney.setTextColor(titleColor);
        tvDollarHoldMoney.setTextColor(titleColor);

        tvRmbAvailableMoney.setTextColor(titleColor);
        tvRmbFreezeMoney.setTextColor(titleColor);
        tvRmbHoldMoney.setTextColor(titleColor);

        total_market_value.setTextColor(titleColor);
        tvTotalNetAsset.setTextColor(titleColor);

        total_enable_balance.setTextColor(titleColor);
        total_frozen_balance.setTextColor(titleColor);
        total_frozen_balance_us.setTextColor(titleColor);

        total_current_balance.setTextColor(titleColor);
        total_current_balance_us.setTextColor(titleColor);

        TextView hint_hk_currency = (TextView) findViewById(R.id.hint_hk_currency);
        hint_hk_currency.setTextColor(titleColor);

        TextView hint_dollar_currency = (TextView) findViewById(R.id.hint_dollar_currency);
        hint_dollar_currency.setTextColor(titleColor);

        TextView hint_rmb_currency = (TextView) findViewById(R.id.hint_rmb_currency);
        hint_rmb_currency.setTextColor(titleColor);

        TextView total_frozen_balance_unit = (TextView) findViewById(R.id.total_frozen_balance_unit); //港股合计冻结金额单位
        total_frozen_balance_unit.setTextColor(titleColor);

        TextView total_frozen_balance_us_unit = (TextView) findViewById(R.id.total_frozen_balance_us_unit);// 美股合计冻结金额单位
        total_frozen_balance_us_unit.setTextColor(titleColor);

        TextView total_market_value_unit = (TextView) findViewById(R.id.total_market_alue_unit);
        total_market_value_unit.setTextColor(titleColor);

        TextView total_current_balance_unit = (TextView) findViewById(R.id.total_current_balance_unit);
        total_current_balance_unit.setTextColor(titleColor);

        TextView total_current_balance_us_unit = (TextView) findViewById(R.id.total_current_balance_us_unit);
        total_current_balance_us_unit.setTextColor(titleColor);

        TextView total_enable_balance_unit = (TextView) findViewById(R.id.total_enable_balance_unit);// 总可用金额单位
        total_enable_balance_unit.setTextColor(titleColor);

        ((TextView) findViewById(R.id.account_change_title)).setTextColor(titleColor);

        ((TextView) findViewById(R.id.title_label1)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label2)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label3)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label5)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label6)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label7)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label9)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label10)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label11)).setTextColor(subColor);

        // The title bar is re-themed last, after all the content views.
        titleBarView.updateTheme();
    }

    @Override
    public void updateTotalAssetView(EF01110004VO totalAssetVO) {
        updateToAssetView(totalAssetVO);
    }
}
