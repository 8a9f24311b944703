/*
 * Shows quote display settings with three switches. The broker and buy/sell switches are local:
 * initView reads them from the "sp_data" preferences and each toggle writes straight back. The
 * intelligent-sort switch is server-side user option 16. initData fetches it through
 * TradeNoticePresenter.getUserSwitch, and changes go through setSwitch, which sends "Y" or "N"
 * with setUserSwitch. Its listener, tradeListener, is attached only once the fetch answers, so no
 * change can be sent before the server state is known.
 */
package com.valbetor.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.ITradeNoticeView;
import com.valbetor.usercenter.presenter.TradeNoticePresenter;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.usercenter.vo.ValueVo;

public class QuoSettingsActivity extends BaseTitleActivity implements ITradeNoticeView {

    private SettingsItem intelligent_sort_title;
    private SettingsItem uc_broker_set;
    private SettingsItem uc_buy_sell_set;
    private SettingsItem uc_index_look;
    private View root_view;
    private TextView tvLabel1;
    private TextView tvLabel2;

    private TradeNoticePresenter tradeNoticePresenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_quo_settings;
    }

    @Override
    protected void initData() {
        tradeNoticePresenter = new TradeNoticePresenter(this);
        // The first character of the returned value decides the switch: "Y" checks it and anything
        // else clears it, so "YN" gives on and "N" gives off. Exceptions thrown in the try block,
        // such as from a null or empty value, are caught and printed.
        tradeNoticePresenter.getUserSwitch(this, 16L, new HttpResponseListener<ValueVo>() {
            @Override
            public void onSuccess(ValueVo s) {
                cancelProgressDialog();
                String resultStr = s.getValue();
                try {
                    intelligent_sort_title.setCheckBox(TextUtils.equals("Y", String.valueOf(resultStr.charAt(0))));
                    intelligent_sort_title.setListener(tradeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                // On a failed fetch the switch keeps its layout state but still becomes editable.
                intelligent_sort_title.setListener(tradeListener);
            }
        });
    }


    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_quo_set_title);
        root_view = findViewById(R.id.root_view);
        tvLabel1 = findViewById(R.id.tvLabel1);
        tvLabel2 = findViewById(R.id.tvLabel2);

        uc_index_look = findViewById(R.id.uc_index_look);
        uc_index_look.setImageGoVisible(false);
        uc_broker_set = findViewById(R.id.uc_broker_set);
        uc_broker_set.setImageGoVisible(false);
        // Both local switches default to on when nothing is stored under their key.
        boolean brokerSetOn = SharePreferencesUtils.getBoolean(this, "sp_data",
                "key_broker_set", true);
        uc_broker_set.setCheckBox(brokerSetOn);
        uc_broker_set.setListener(enable -> saveBrokerSetSwitch(enable));
        uc_buy_sell_set = findViewById(R.id.uc_buy_sell_set);
        uc_buy_sell_set.setImageGoVisible(false);
        boolean buySellSetOn = SharePreferencesUtils.getBoolean(this, "sp_data",
                "key_buy_sell_set", true);
        uc_buy_sell_set.setCheckBox(buySellSetOn);
        uc_buy_sell_set.setListener(enable -> saveBuySellSetSwitch(enable));
        intelligent_sort_title = findViewById(R.id.intelligent_sort_title);
        intelligent_sort_title.setImageGoVisible(false);

    }

    /**
     * Shared by initData and setSwitch. Field initialisation runs at construction, before initView
     * or initData, so tradeListener is set whenever it is attached.
     */
    private SettingsItem.OnSettingListener tradeListener = enable -> onIntelligentSortChanged(enable);

    private void saveBrokerSetSwitch(boolean enable) {
        SharePreferencesUtils.putBoolean(this,
                "sp_data", "key_broker_set", enable);
    }

    private void saveBuySellSetSwitch(boolean enable) {
        SharePreferencesUtils.putBoolean(this, "sp_data", "key_buy_sell_set", enable);
    }

    private void onIntelligentSortChanged(boolean enable) {
        setSwitch(enable, 16, intelligent_sort_title);
    }

    /**
     * Detaches the item's listener and shows a progress dialog while the request runs, so toggles
     * made meanwhile send nothing. Success and error both dismiss the dialog, toast the outcome
     * and reattach tradeListener.
     */
    private void setSwitch(boolean enable, int option, SettingsItem item) {
        String value = enable ? "Y" : "N";
        item.setListener(null);
        showProgressDialog();
        tradeNoticePresenter.setUserSwitch(this, option, value, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                cancelProgressDialog();
                ToastUtil.showToast(QuoSettingsActivity.this, R.string.uc_setting_success);
                item.setListener(tradeListener);
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastUtil.showToast(QuoSettingsActivity.this, e.getMessage());
                item.setListener(tradeListener);
            }
        });
    }


    /**
     * Applies the base theme's colours. This needs the views bound in initView.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        tvLabel1.setTextColor(subColor);
        tvLabel2.setTextColor(subColor);
        uc_index_look.updateTheme();
        uc_broker_set.updateTheme();
        uc_buy_sell_set.updateTheme();
        intelligent_sort_title.updateTheme();
    }

    @Override
    public void tradeNoticeHandle(TradeNoticeVo tradeNoticeVo) {

    }

    @Override
    public void switchStatusHandle() {

    }

    /**
     * These loading hooks from the view interface map onto the base class's progress dialog.
     */
    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }
}
