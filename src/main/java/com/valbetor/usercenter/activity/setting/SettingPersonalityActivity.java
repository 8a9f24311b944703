/*
 * Builds the personal settings screen: theme, font size, language, red-up or blue-up colours, the
 * always-light, asset and today-profit flags, and four server-side switches. Local choices are
 * written to the "sp_data" preferences, and some also post an EventBus event, send a local
 * broadcast, or restart the app. The four remote switches share one path: their state is loaded
 * together in initData, and each change goes through setSwitch with its bit value. The row's
 * listener is removed while that request runs and put back afterwards. Turning trade push off
 * first asks TradeNoticePresenter whether a statement must be accepted, and the answers arrive
 * through the ITradeNoticeView callbacks.
 */
package com.valbetor.usercenter.activity.setting;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.event.AssetOpenEvent;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.APPFontSizeUtils;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.PackageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.QuoSettingsActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.dialog.QuoUpDownConfigDialog;
import com.valbetor.usercenter.dialog.SelectFontDialog;
import com.valbetor.usercenter.dialog.SelectLanguageDialog;
import com.valbetor.usercenter.dialog.SelectThemeDialog;
import com.valbetor.usercenter.event.SettingEvent;
import com.valbetor.usercenter.iview.ITradeNoticeView;
import com.valbetor.usercenter.presenter.TradeNoticePresenter;
import com.valbetor.usercenter.vo.TradeNoticeVo;
import com.valbetor.usercenter.vo.ValueVo;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONObject;

public class SettingPersonalityActivity extends BaseTitleActivity implements ITradeNoticeView {
    private SettingsItem switch_theme;
    private SettingsItem switch_font;
    private SettingsItem always_light;
    private SettingsItem quo_setting;
    private SettingsItem up_down;

    private SettingsItem market_push;
    private SettingsItem trade_push;
    private SettingsItem switch_language;
    private SettingsItem new_stk_pop;
    private SettingsItem today_profit;
    private SettingsItem assetSetting;
    private SettingsItem trade_setting;
    private TradeNoticePresenter tradeNoticePresenter;
    private View root_view;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;

    /**
     * Shared by the theme, font and language rows; onSettingItemClick picks the action by view id.
     */
    View.OnClickListener clickListener = v -> onSettingItemClick(v);

    private SettingsItem.OnSettingListener tradeListener = isCheck -> onTradeNoticeChanged(isCheck);
    /**
     * Each remote switch has its own listener instance, and setSwitch reattaches exactly that
     * instance after a request. These fields must therefore not be reassigned while a request can
     * be pending.
     */
    private SettingsItem.OnSettingListener marketListener = new SettingsItem.OnSettingListener() {
        @Override
        public void onCheckChange(boolean isCheck) {
            setSwitch(isCheck, 4, market_push);
        }
    };
    private SettingsItem.OnSettingListener newStkListener = isCheck -> onNewStkPopChanged(isCheck);
    private SettingsItem.OnSettingListener lightListener = isCheck -> onAlwaysLightChanged(isCheck);
    private SettingsItem.OnSettingListener todayProfitListener = isCheck -> onTodayProfitChanged(isCheck);
    private SettingsItem.OnSettingListener tradeAddStkListener = isCheck -> onTradeSettingChanged(isCheck);
    private SettingsItem.OnSettingListener assetListener = isCheck -> onAssetSettingChanged(isCheck);



    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_personality;
    }

    @Override
    protected void initData() {
        // A progress dialog covers the switch fetch, and both callbacks cancel it.
        showProgressDialog();
        // Reads all user switches at once as a string of "Y"/"N" flags, one per bit of 228 from the
        // lowest: index 0 market push (4), 1 trade push (32), 2 new-stock popup (64), 3 trade
        // add-on (128). A value shorter than 4 characters or a null value is caught below, and
        // those switches are then left without listeners.
        tradeNoticePresenter.getUserSwitch(this, 228L, new HttpResponseListener<ValueVo>() {
            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(ValueVo result) {
                cancelProgressDialog();
                String value = result.getValue();
                // For each row setCheckBox runs before setListener, so applying the loaded state
                // does not reach a listener and is not sent back to the server.
                try {
                    new_stk_pop.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(2))));
                    new_stk_pop.setListener(newStkListener);
                    trade_setting.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(3))));
                    trade_setting.setListener(tradeAddStkListener);
                    market_push.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(0))));
                    market_push.setListener(marketListener);
                    trade_push.setCheckBox(TextUtils.equals("Y", String.valueOf(value.charAt(1))));
                    trade_push.setListener(tradeListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // These rows read local state only and are filled without waiting for the switch request.
        setAlwaysLight();
        initTheme();
        setLanguageView();
    }

    @Override
    protected void initView() {
        // The presenter is created here because initData uses it, so initView has to run before
        // initData.
        tradeNoticePresenter = new TradeNoticePresenter(this);
        titleBarView.setTitleTxt(R.string.uc_setting_personality);
        switch_theme = (SettingsItem) findViewById(R.id.switch_theme);
        switch_theme.setOnClickListener(clickListener);
        switch_font = (SettingsItem) findViewById(R.id.switch_font);
        switch_font.setOnClickListener(clickListener);
        always_light = (SettingsItem) findViewById(R.id.always_light);
        always_light.setImageGoVisible(false);
        tvLabel1 = (TextView) findViewById(R.id.tvLabel1);
        tvLabel2 = (TextView) findViewById(R.id.tvLabel2);
        tvLabel3 = (TextView) findViewById(R.id.tvLabel3);
        root_view = findViewById(R.id.root_view);
        quo_setting = findViewById(R.id.quo_setting);
        quo_setting.setOnClickListener(v -> openQuoSettings(v));
        market_push = (SettingsItem) findViewById(R.id.market_push);
        market_push.setImageGoVisible(false);
        trade_push = (SettingsItem) findViewById(R.id.trade_push);
        trade_push.setImageGoVisible(false);
        new_stk_pop = (SettingsItem) findViewById(R.id.new_stk_pop);
        new_stk_pop.setImageGoVisible(false);
        today_profit = (SettingsItem) findViewById(R.id.today_profit);
        today_profit.setImageGoVisible(false);
        assetSetting = (SettingsItem) findViewById(R.id.assetSetting);
        assetSetting.setImageGoVisible(false);
        // Off by default when the preference was never written; assetListener writes each change
        // back under the same key.
        assetSetting.setCheckBox(SharePreferencesUtils.getBoolean(this, "sp_data", "setting_optional_asset", false));
        assetSetting.setListener(assetListener);
        trade_setting = (SettingsItem) findViewById(R.id.trade_setting);
        trade_setting.setImageGoVisible(false);
        switch_language = (SettingsItem) findViewById(R.id.switch_language);
        switch_language.setOnClickListener(clickListener);
        up_down = (SettingsItem) findViewById(R.id.up_down);
        up_down.setOnClickListener(v -> onUpDownClick(v));
        // The stored colour scheme defaults to 0, which setUpDownView shows as red-up; any other
        // value is shown as blue-up.
        int upDownValue = SharePreferencesUtils.getInt(SettingPersonalityActivity.this, "sp_data", "stock_color_setting", 0);
        setUpDownView(upDownValue);
        setTextFontDesc(APPFontSizeUtils.getAPPFontType(this));
    }

    private void onUpDownClick(View v) {
        showUpDownDialog();
    }


    private void onSettingItemClick(View v){
        int id = v.getId();
        if (id == R.id.switch_theme) {
            switchTheme();
        } else if (id == R.id.switch_font) {
            switchFont();
        } else if (id == R.id.switch_language) {
            switchLanguage();
        }
    }

    private void onTradeNoticeChanged(boolean isChecked){
        setTradeNotice(isChecked);
    }

    private void onNewStkPopChanged(boolean isChecked){
        setNewStkPop(isChecked);
    }

    private void onAlwaysLightChanged(boolean isChecked){
        setAlwayLight(isChecked);
    }

    private void onTodayProfitChanged(boolean isChecked){
        setTodayProfit(isChecked);
    }

    private void onTradeSettingChanged(boolean isChecked){
        setSwitch(isChecked, 128, trade_setting);
    }

    private void onAssetSettingChanged(boolean isChecked){
        SharePreferencesUtils.putBoolean(getApplicationContext(), "sp_data", "setting_optional_asset", isChecked);
    }

    /**
     * Called with the type picked in QuoUpDownConfigDialog. Saves it under stock_color_setting and
     * posts SettingEvent(1000) so other screens can redraw; the same event is posted for either
     * type.
     */
    private void onUpDownChanged(int type){
        setUpDownView(type);
        SharePreferencesUtils.putInt(SettingPersonalityActivity.this, "sp_data", "stock_color_setting", type);
        if(type == 0)
            EventBusUtil.post(new SettingEvent(1000));
        else
            EventBusUtil.post(new SettingEvent(1000));
    }

    /**
     * 0 is normal, 1 is big and 2 is small; any other value leaves the previous description in
     * place.
     */
    private void setTextFontDesc(int font) {
        if (font == 1) {
            switch_font.setDesc(getString(R.string.uc_font_big));
        } else if (font == 0) {
            switch_font.setDesc(getString(R.string.uc_font_normal));
        } else if (font == 2) {
            switch_font.setDesc(getString(R.string.uc_font_small));
        }
    }

    private void setLanguageView() {
        int languageType = MultiLanguageUtils.getInstance(getBaseContext()).getLanguageType();
        // Type 2 shows simplified Chinese; every other type, including the 3 set by
        // changeTraditional, shows traditional.
        if (2 == languageType) {
            switch_language.setDesc(getString(R.string.uc_simplified_chinese));
        } else {
            switch_language.setDesc(getString(R.string.uc_traditional_chinese));
        }
    }

    private void showUpDownDialog() {
        final QuoUpDownConfigDialog dialog = new QuoUpDownConfigDialog(this, R.style.SheetDialogStyle);
        dialog.setCallBack(type -> {
            onUpDownChanged(type);
        });

        dialog.show();
    }

    private void setUpDownView(int type) {
        if (type == 0) {
            up_down.setDesc(getString(R.string.uc_red_up_title));
        } else {
            up_down.setDesc(getString(R.string.uc_blue_up_title));
        }
    }

    private void setAlwaysLight() {
        // The always-light flag defaults to false; setAlwayLight below is its only writer here.
        boolean isLight = SharePreferencesUtils.getBoolean(this, "sp_data", "setting_always_light", false);
        always_light.setCheckBox(isLight);
        always_light.setListener(lightListener);
    }

    private void setAlwayLight(boolean isLight) {
        SharePreferencesUtils.putBoolean(this, "sp_data", "setting_always_light", isLight);
    }

    private void initTheme() {
        if (themeManager.getTheme() == ThemeManager.THEME_WHITE) {
            switch_theme.setDesc(getString(R.string.uc_switch_them_white_label));
        } else {
            switch_theme.setDesc(getString(R.string.uc_switch_them_black_label));
        }
    }
    private void openQuoSettings(View v) {
        startActivity(new Intent(this, QuoSettingsActivity.class));
    }

    private void switchFont() {
        new SelectFontDialog(this) {
            @Override
            public void changeFont(int font) {
                // The size is saved before PackageUtils.reStartAPP so the relaunched app reads the
                // new value.
                APPFontSizeUtils.saveAPPFontSize(SettingPersonalityActivity.this, font);
                setTextFontDesc(font);
                dismiss();
                PackageUtils.reStartAPP(SettingPersonalityActivity.this);
            }
        }.show();
    }

    private void switchLanguage() {
        new SelectLanguageDialog(this, R.style.SheetDialogStyle) {
            @Override
            public void changeSimplified() {
                // Codes 2 and 3 match setLanguageView and updateLanguage, which treat 2 as
                // simplified and anything else as traditional.
                changedLanguage(2);
                dismiss();
            }

            @Override
            public void changeTraditional() {
                changedLanguage(3);
                dismiss();
            }
        }.show();
    }

    private void changedLanguage(int languageType) {
        // Picking the language already in use returns early, so no server call and no restart
        // happen.
        if (languageType == MultiLanguageUtils.getInstance(getBaseContext()).getLanguageType()) {
            return;
        }
        // Steps run in order. The server is told first without waiting for a reply, then the local
        // setting is stored and applied. Every activity is finished last, and the package's launch
        // intent starts the app again in a new task.
        updateLanguage(languageType);
        MultiLanguageUtils.getInstance(getBaseContext()).updateLanguage(languageType);
        MultiLanguageUtils.getInstance(getBaseContext()).setApplicationLanguage();
        ActivityManagerUtil.getInstance().finishAllActivity();

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends the session id, user code, platform and a language tag, where 2 maps to zh-Hans and
     * anything else to zh-Hant. Both callbacks are empty, so the outcome of the save is ignored
     * and the local change goes ahead regardless.
     */
    private void updateLanguage(int languageType) {
        final JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(this));
        ReqParamUtils.putValue(jsonObject, "userId", STKUserInfoManager.getUserInfo(this).getUserCode());
        ReqParamUtils.putValue(jsonObject, "src", "Android");
        if (languageType == 2) {
            ReqParamUtils.putValue(jsonObject, "lang", "zh-Hans");
        } else {
            ReqParamUtils.putValue(jsonObject, "lang", "zh-Hant");
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(jsonObject);
        String url = APIConfig.getUserApiUrl("/user_api/saveOrUpdateUserInternationalConfig");
        HttpServer.getInstance().post(url, reqParam, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
            }

            @Override
            public void onSuccess(String result) {
            }
        });
    }

    private void changedTheme(int nextTheme) {
        // Updates the in-memory theme flag and persists it. Then it sends a local broadcast
        // carrying the new theme under key_theme for receivers registered on that action.
        themeManager.setThemeFlag(nextTheme);
        themeManager.saveTheme(this.getApplicationContext(), nextTheme);
        // 发送主题改变的广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        Intent intent = new Intent();
        // 设置Action
        intent.setAction("com.tim.theme.action_THEME_CHANGED");
        intent.putExtra("key_theme", nextTheme);
        // 最后发送广播
        localBroadcastManager.sendBroadcast(intent);
    }

    private void switchTheme() {
        new SelectThemeDialog(this, R.style.SheetDialogStyle) {
            @Override
            public void changeBlackTheme() {
                // Black passes 2 and white passes 1 to changedTheme. A change only happens when
                // the pick differs from the current theme, after which initTheme refreshes the row
                // text.
                if (themeManager.getTheme() != ThemeManager.THEME_BLACK) {
                    changedTheme(2);
                    initTheme();
                }
                dismiss();
            }

            @Override
            public void changeWhiteTheme() {
                if (themeManager.getTheme() != ThemeManager.THEME_WHITE) {
                    changedTheme(1);
                    initTheme();
                }
                dismiss();
            }
        }.show();
    }

    /**
     * 4,行情消息推送
     * 32,交易信息推送
     * 64,新股消息弹窗
     * 128,交易加码
     *
     * @param isChecked
     * @param type
     * @param item
     */
    private void setSwitch(final boolean isChecked, final int type, final SettingsItem item) {
        // The listener is detached while the request is in flight so further toggles of this row
        // cannot start overlapping requests. For example, turning new-stock popup on sends type 64
        // with "Y", and either reply reattaches newStkListener.
        final String value = isChecked ? "Y" : "N";
        item.setListener(null);
        this.showProgressDialog();
        tradeNoticePresenter.setUserSwitch(this, type, value, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                cancelProgressDialog();
                ToastUtil.showToast(SettingPersonalityActivity.this, R.string.uc_setting_success);
                if (type == 4) {
                    item.setListener(marketListener);
                } else if (type == 64) {
                    item.setListener(newStkListener);
                } else if (type == 32) {
                    item.setListener(tradeListener);
                } else if (type == 128) {
                    item.setListener(tradeAddStkListener);
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastUtil.showToast(SettingPersonalityActivity.this, e.getMessage());
                // On error, the final else gives type 32 and any unlisted type tradeListener.
                if (type == 4) {
                    item.setListener(marketListener);
                } else if (type == 64) {
                    item.setListener(newStkListener);
                } else if (type == 128) {
                    item.setListener(tradeAddStkListener);
                } else {
                    item.setListener(tradeListener);
                }
            }

        });
    }

    private void setTradeNotice(final boolean isChecked) {
        // Turning trade push off does not call setSwitch directly: the presenter is asked for the
        // notice status with "2", and tradeNoticeHandle decides what happens next. Turning it on
        // sends type 32 with "Y" at once.
        if (!isChecked) {
            tradeNoticePresenter.requestTradeNoticeStatus(this, "2");
        } else {
            setSwitch(isChecked, 32, trade_push);
        }
    }

    private void setNewStkPop(boolean isChecked) {
        setSwitch(isChecked, 64, new_stk_pop);
    }

    private void setTodayProfit(boolean isChecked) {
        // Saves the flag and posts AssetOpenEvent(1000) so asset views can react.
        // setTodayProfitView reads this flag with a default of true.
        SharePreferencesUtils.putBoolean(this, "sp_data", "setting_today_profit", isChecked);
        EventBusUtil.post(new AssetOpenEvent(1000));
    }

    private void setTodayProfitView(PageConfigVO vo) {
        try {
            // The row is shown only when the first config item has isDisplay set. A null or empty
            // config leaves the row as it is, and any exception while reading the config is
            // swallowed.
            if (vo != null && vo.getData().size() != 0) {
                if (((PageConfigVO.PageConfigItem) vo.getData().get(0)).isDisplay) {
                    today_profit.setVisibility(View.VISIBLE);
                    boolean isShow = SharePreferencesUtils.getBoolean(this, "sp_data", "setting_today_profit", true);
                    today_profit.setCheckBox(isShow);
                    today_profit.setListener(todayProfitListener);
                } else {
                    today_profit.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tradeNoticeHandle(TradeNoticeVo result) {
        if (result == null) {
            return;
        }
        // When the server answers code 0 with a true status, the statement dialog must be accepted
        // first. Otherwise the switch is turned off straight away through setSwitch with type 32
        // and "N".
        if (result.getCode() == 0 && result.getResult().isStatus()) {//需要弹窗
            popUnReceiveMailDialog(result.getResult().getStatement());
        } else {
            setSwitch(false, 32, trade_push);
        }
    }

    @Override
    public void switchStatusHandle() {
        // Only the checkbox is cleared here; no request is sent from this callback.
        trade_push.setCheckBox(false);
    }

    private void popUnReceiveMailDialog(final TradeNoticeVo.Statement object) {
        if (object == null) {
            return;
        }
        // The dialog is skipped when the activity is finishing or destroyed, so no window is shown
        // on an activity that is going away.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        final Dialog dialog = new JFPopDialog(this, object.getTitle(), object.getContent(), 1, getResources().getString(R.string.uc_trade_notice_read_agree), "", false, false) {
            @Override
            public void left() {
                if (tradeNoticePresenter != null) {
                    // Accepting the statement asks the presenter to modify the trade notice status
                    // with "2" and 2. The dialog is not cancelable and right() does nothing, so
                    // this button is the way to close it.
                    tradeNoticePresenter.modifyTradeNoticeStatus(SettingPersonalityActivity.this, "2", 2);
                }
                dismiss();
            }

            @Override
            public void right() {
            }
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void updateTheme() {
        // After the base class refreshes its colours, bgColor and subColor are applied to the root
        // and the section labels, and every SettingsItem row refreshes itself. All of these views
        // must already be bound by initView.
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        tvLabel1.setTextColor(subColor);
        tvLabel2.setTextColor(subColor);
        tvLabel3.setTextColor(subColor);
        market_push.updateTheme();
        trade_push.updateTheme();
        always_light.updateTheme();
        switch_theme.updateTheme();
        quo_setting.updateTheme();
        up_down.updateTheme();
        new_stk_pop.updateTheme();
        today_profit.updateTheme();
        assetSetting.updateTheme();
        switch_font.updateTheme();
        trade_setting.updateTheme();
        switch_language.updateTheme();
    }

    @Override
    public void showLoading() {
        // Presenter loading callbacks reuse the same progress dialog as the direct switch
        // requests.
        showProgressDialog();
    }

    @Override
    public void dismissLoading() {
        cancelProgressDialog();
    }
}
