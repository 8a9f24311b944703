/*
 * Manages the e-token settings screen: it shows the bound device, opens the bind or unbind form,
 * and switches the e-token on or off. Turning the switch on needs a bound device and a cached
 * "yes" long-time-device flag, then a confirm dialog. Either direction then asks for the trade
 * password; presenter.tradePwdLogin reports back through tradePwdLoginSuccess, which calls
 * eTokenOnOrOff, and that saves the new enabled state into the cached user on success. Cancels and
 * failures put the switch back. onStart re-reads the cached user, so returning from
 * ETokenBindAndUnbindActivity updates the device label.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.VerifyTradePasswordDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IETokenView;
import com.valbetor.usercenter.presenter.ETokenPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

@Route(path = "/userCenter/JfETokenActivity")
public class JfETokenActivity extends BaseTitleActivity implements View.OnClickListener, IETokenView{
    private View root_view;
    private View llTitle;
    private TextView txtDeviceName;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;
    private View line;
    private View ll_e_token_item;
    private TextView txt_bind_e_token;
    private ImageView e_token_item_arrow;

    /**
     * Refreshed from the cached user's isBindType in onStart; the switch and row handlers treat
     * only "off" as unbound, while the label treats only "on" as bound.
     */
    private String isBindDevice = "off";//是否绑定过设备
    private ETokenPresenter presenter;
    private SettingsItem startItem;

    private int resCode;
    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_jf_etoken_activity;
    }

    public static void start(Context context){
        Intent intent = new Intent(context, JfETokenActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_jf_e_token);
        root_view = findViewById(R.id.root_view);
        line=findViewById(R.id.line);
        tvLabel1 = findViewById(R.id.tvLabel1);
        tvLabel2 = findViewById(R.id.tvLabel2);
        tvLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvLabel3 = findViewById(R.id.tvLabel3);
        llTitle = findViewById(R.id.llTitle);
        ll_e_token_item = findViewById(R.id.ll_e_token_item);
        ll_e_token_item.setOnClickListener(this);
        txt_bind_e_token = findViewById(R.id.txt_bind_e_token);
        txt_bind_e_token.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        txt_bind_e_token.setOnClickListener(this);
        e_token_item_arrow = findViewById(R.id.e_token_item_arrow);
        e_token_item_arrow.setOnClickListener(this);
        startItem = (SettingsItem) findViewById(R.id.start_jf_e_token);
        startItem.setImageGoVisible(false);
        startItem.setAnimate(false);
        // The listener runs after the user flips the switch, so every rejected path must set the
        // checkbox back itself.
        startItem.setListener(new SettingsItem.OnSettingListener() {
            @Override
            public void onCheckChange(boolean checked) {
                if(checked){
                    // A user with no bound device cannot enable the e-token, so the switch is
                    // forced back off.
                    if("off".equals(isBindDevice)){//如果没有绑定过设备
                        startItem.setCheckBox(false);
                        ToastUtil.showToast(JfETokenActivity.this, R.string.uc_e_token_unbind_hint);
                        return;
                    }else{
                        // Only a cached isLongTimeDevice of "yes" reaches the confirm dialog; any
                        // other value turns the switch back off with a toast.
                        if("yes".equals(STKUserInfoManager.getUserInfo(JfETokenActivity.this).getIsLongTimeDevice())){
                            showEtokenStartDlg();
                        }else{
                            ToastUtil.showToast(JfETokenActivity.this, R.string.uc_e_token_can_not_start_hint);
                            startItem.setCheckBox(false);
                        }
                    }
                }else{
                    // Turning off skips the confirm dialog and goes straight to the trade-password
                    // check.
                    showTradePwdCheckedDlg(false);
                }
            }
        });
        // This is the same view as txt_bind_e_token, so the device label and the bind link share
        // one TextView.
        txtDeviceName = findViewById(R.id.txt_bind_e_token);


        // Boolean.valueOf is true only for "true" in any letter case; null or any other value
        // leaves the switch in its layout state.
        boolean isOpen = Boolean.valueOf(STKUserInfoManager.getUserInfo(this).getIsEnabledType());
        if(isOpen){
            startItem.setCheckBox(true);
        }
    }

    @Override
    protected void initData() {
        if(presenter == null) {
            presenter = new ETokenPresenter(this);
        }
    }

    private void showEtokenStartDlg() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.uc_start_e_token_dlg_title);
        builder.setMessage(R.string.uc_start_e_toke_dlg_content);
        builder.setLeftButton(R.string.btn_cancel);
        builder.setRightButton(R.string.uc_start);
        builder.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the confirm button goes on to the password dialog, and cancel turns the
                // switch back off.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showTradePwdCheckedDlg(true);
                    dialog.dismiss();
                }
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    startItem.setCheckBox(false);
                }
            }
        });
        builder.create(2);
        builder.show();
    }

    private void showTradePwdCheckedDlg(final boolean isEnabled) {
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.setTradeUnlockTime(-1);
        VerifyTradePasswordDialog dialog = new VerifyTradePasswordDialog(this) {
            @Override
            protected void onForgetPassword() {
                ARouter.getInstance()
                        .build("/oa/JFWebViewActivity")
                        .withString("webUrl", APIConfig.getUnLockUrl(
                                STKUserInfoManager.getSessionId(JfETokenActivity.this),
                                STKUserInfoManager.getUserInfo(JfETokenActivity.this).getTrdAccount(),
                                7, 3, "#/passwordReset/"))
                        .withBoolean("isNeedHeader", true)
                        .withBoolean("isCloseBtn",true)
                        .withBoolean("backHeader", true)
                        .navigation();
            }

            @Override
            protected void onPasswordEntered(String password) {
                // Only a six-character password is sent on; anything else gets a toast and no
                // request.
                if (TextUtils.isEmpty(password) || password.length() != 6) {
                    ToastUtil.showToast(JfETokenActivity.this, R.string.uc_dialog_trade_pwd_invalid);
                } else {
                    //触发交易密码校验，并记录状态
                    presenter.tradePwdLogin(JfETokenActivity.this, password, isEnabled);
                }
            }

            @Override
            protected void onCancelled() {
                // Cancelling puts the switch back to the cached enabled state, undoing the user's
                // flip.
                startItem.setCheckBox(Boolean.valueOf(STKUserInfoManager.getUserInfo(JfETokenActivity.this).getIsEnabledType()));
            }
        };
        dialog.setCancelable(true);
        dialog.setInputTitle(R.string.uc_dialog_trade_pwd_title);
        dialog.setHint(R.string.uc_dialog_trade_pwd_hint);
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so a bind or unbind done in
        // ETokenBindAndUnbindActivity shows here at once.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(this);
        isBindDevice = userInfo.getIsBindType();
        if("on".equals(isBindDevice)){//如果绑定过设备
            txtDeviceName.setText(getString(R.string.uc_bind_device_name,userInfo.getBindDeviceModel()));
        }else{
            txtDeviceName.setText(R.string.uc_bang_tel_num);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The row, its label and its arrow all lead to the same action.
        if (id == R.id.e_token_item_arrow || id == R.id.txt_bind_e_token || id == R.id.ll_e_token_item) {
            // While the e-token is switched on, a toast blocks any bind or unbind.
            if (startItem.isItemChecked()) {
                ToastUtil.showToast(this, getString(R.string.uc_e_token_open_bind));
                return;
            }
            //如果是没绑定过，就跳转去绑定账号，绑定过设备且未开启
            if("off".equals(isBindDevice)) {
                // A user without a bound trade account gets a dialog offering to open one instead
                // of the bind form.
                if(STKUserInfoManager.isBindTrade(this)){
                    ETokenBindAndUnbindActivity.startActivity(this, "on");
                }else{
                    showUnbindTradeDlg();
                }
            }else{
                ETokenBindAndUnbindActivity.startActivity(this, "off");
            }
        }
    }

    private void showUnbindTradeDlg() {
        final CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.uc_dlg_no_trade_account_hint);
        builder.setMessage(R.string.uc_dlg_e_token_hint);
        builder.setLeftButton(R.string.btn_cancel);
        builder.setRightButton(R.string.uc_open_account_immediately);
        builder.setListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    ARouter.getInstance()
                            .build("/oa/JFWebViewActivity")
                            .withString("webUrl",
                                    APIConfig.getOpenAccountUrl(false))
                            .withBoolean("isNeedHeader",true)
                            .withBoolean("isCloseBtn",true)
                            .withBoolean("backHeader", true)
                            .navigation();
                    dialog.dismiss();
                }
            }
        });
        builder.create(2);
        builder.show();
    }

    @Override
    public void getCaptchaSuccess(String eventId) {

    }

    @Override
    public void bindOrUnbindSuccess() {

    }

    /**
     * Runs only after the trade password is accepted. On success, the switch and the cached user's
     * isEnabledType are both set to the new state, so later reads in initView and onCancelled see
     * it; on error, the switch goes back to the opposite of the requested state.
     */
    private void eTokenOnOrOff(Context context, final boolean isEnabled){
        showProgressDialog();
        presenter.eTokenOnOrOff(context, isEnabled, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    cancelProgressDialog();
                    startItem.setCheckBox(isEnabled);
                    JFUserInfoVo userInfo = STKUserInfoManager.getUserInfo(JfETokenActivity.this);
                    userInfo.setIsEnabledType(String.valueOf(isEnabled));
                    STKUserInfoManager.saveMyInfo(JfETokenActivity.this, userInfo);
                } catch (Exception e) {

                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                startItem.setCheckBox(!isEnabled);
                ToastUtil.showToast(JfETokenActivity.this, e.getMessage());
            }
        });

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
     * The flag passed to tradePwdLogin comes back here, so the server request uses the direction
     * the user chose.
     */
    @Override
    public void tradePwdLoginSuccess(boolean isEnabled) {
        eTokenOnOrOff(this, isEnabled);
    }

    @Override
    public void onLockErrer(boolean isEnabled) {
        // A failed password check puts the switch back to its state before the flip.
        startItem.setCheckBox(!isEnabled);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        root_view.setBackgroundColor(bgColor);
        llTitle.setBackgroundColor(foregroundColor);
        txtDeviceName.setTextColor(subColor);
        tvLabel1.setTextColor(titleColor);
        tvLabel2.setTextColor(titleColor);
        tvLabel3.setTextColor(subColor);
        line.setBackgroundColor(lineColor);
        e_token_item_arrow.setImageResource(rightArrowRes);
        ll_e_token_item.setBackgroundColor(foregroundColor);
        txt_bind_e_token.setTextColor(subColor);
        // The settings item is asked to restyle itself, since its inner views are not reachable
        // from this screen.
        startItem.updateTheme();
    }
}
