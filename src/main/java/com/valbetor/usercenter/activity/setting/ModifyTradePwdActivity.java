/*
 * Lets the user change an 8-character trade password, or get help when it is forgotten. initView
 * binds the views and wires two buttons. Confirm checks the three fields and hands the old and new
 * passwords to ModifyTradePwdPresenter. The forgot link asks the presenter to check the usual
 * device. Results come back through the IModifyTradePwdView callbacks, which show or hide
 * progress, open a reset web page, pop a service-call dialog or toast an error. updateTheme
 * recolors views bound in initView, so it depends on initView having run first.
 */
package com.valbetor.usercenter.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.SolfInputUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.IModifyTradePwdView;
import com.valbetor.usercenter.presenter.ModifyTradePwdPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.util.GlobalUtil;

/**
 * Registered with ARouter under this path, so other modules open it by route string rather than by
 * class.
 */
@Route(path = "/userCenter/ModifyTradePwdActivity")
public class ModifyTradePwdActivity extends BaseTitleActivity implements IModifyTradePwdView {
    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText newPwdEt2;
    private TextView password_forget, service_number, label1, label2, label3, tvLabel4, tvLabel5;
    private View root_view, llOldArea, llNewArea, llConfirmArea;

    /**
     * Set by isOkSubmit on each confirm tap, and modifyPwd sends oldPwd and newPwd from here, so
     * isOkSubmit must run before modifyPwd.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwd2;

    private ModifyTradePwdPresenter presenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_update_trade_password_activity;
    }

    @Override
    protected void initView() {
        // Created first because the confirm flow and the forgot-password listener below both call
        // into it.
        presenter = new ModifyTradePwdPresenter(this);
        titleBarView.setTitleTxt(R.string.uc_trade_password_title);
        //旧密码
        oldPwdEt = (EditText) findViewById(R.id.password_setting_oldpassword);
        //新密码
        newPwdEt = (EditText) findViewById(R.id.newpassword);
        newPwdEt2 = (EditText) findViewById(R.id.newpassword2);
        //忘记密码
        password_forget = (TextView) findViewById(R.id.password_forget);
        service_number = (TextView) findViewById(R.id.service_number);
        // The visible service number comes from GlobalUtil, while the dialog's call button dials
        // GlobalUtil.getServiceTel instead.
        service_number.setText(GlobalUtil.getServiceNumberCN(this));
        findViewById(R.id.password_setting_btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the fields of the same name, and the fields are refreshed
                // only inside isOkSubmit.
                String newPwd = newPwdEt.getEditableText().toString();
                String newPwd2 = newPwdEt2.getEditableText().toString();
                // Both new entries must be exactly 8 characters: 7 or 9 characters shows the hint
                // toast and sends nothing. The old password is not checked at this step.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2) || newPwd.length() != 8 || newPwd2.length() != 8) {
                    ToastUtil.showToast(ModifyTradePwdActivity.this, R.string.uc_modify_trade_hit);
                    return;
                }
                // 判断新密码和确认密码是否一致
                if (isOkSubmit()) {
                    if (!newPwd.equals(newPwd2)) {
                        ToastUtil.showToast(ModifyTradePwdActivity.this, R.string.uc_new_pwd_inconsistent);
                        return;
                    }
                    modifyPwd();
                } else {
                    ToastUtil.showToast(ModifyTradePwdActivity.this, R.string.uc_has_empty_input);
                }


            }
        });

        password_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No field is checked before this request, and the activity is passed as the
                // context.
                presenter.fetchCheckUsualDevice(ModifyTradePwdActivity.this);
            }
        });

        root_view = findViewById(R.id.root_view);
        llOldArea = findViewById(R.id.llOldArea);
        llNewArea = findViewById(R.id.llNewArea);
        llConfirmArea = findViewById(R.id.llConfirmArea);
        label1 = (TextView) findViewById(R.id.label1);
        label2 = (TextView) findViewById(R.id.label2);
        label3 = (TextView) findViewById(R.id.label3);
        tvLabel4 = (TextView) findViewById(R.id.tvLabel4);
        tvLabel5 = (TextView) findViewById(R.id.tvLabel5);
    }

    @Override
    protected void initData() {
        super.initData();
        // Opens the soft keyboard on the old-password field after the base class data setup.
        SolfInputUtil.showSolfInput(oldPwdEt, this);
    }

    /**
     * 判断是否填入完整数据
     */

    private boolean isOkSubmit() {
        oldPwd = oldPwdEt.getEditableText().toString();
        newPwd = newPwdEt.getEditableText().toString();
        newPwd2 = newPwdEt2.getEditableText().toString();
        if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwd2)) {
            return (true);
        } else {
            return (false);
        }
    }

    private void modifyPwd() {
        presenter.fetchModifyTradePwd(ModifyTradePwdActivity.this, oldPwd, newPwd);
    }

    private void openWebView( String url) {
        // Opens the shared in-app web page with a header, a close button and a back header
        // enabled.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    private void popDailog(String title, String content) {
        new JFPopDialog(this, title, content, 2, getString(R.string.uc_dialog_cancel), getString(R.string.uc_dialog_call), false) {
            @Override
            public void left() {
                dismiss();
            }

            @Override
            public void right() {
                // Without CALL_PHONE granted, this tap only requests it with request code 1 and
                // places no call. Once it is granted, a tap dials the service number directly with
                // ACTION_CALL.
                if (ContextCompat.checkSelfPermission(ModifyTradePwdActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ModifyTradePwdActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse(GlobalUtil.getServiceTel(ModifyTradePwdActivity.this)));
                    ModifyTradePwdActivity.this.startActivity(intent);
                }
            }
        }.show();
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
    public void modifyTeadePwd(String hardAuthToken) {
        // Builds the reset page URL from the stored session id and the stored user's trade
        // account, with the reset route as its last argument.
        openWebView(APIConfig.getUnLockUrl(STKUserInfoManager.getSessionId(this), STKUserInfoManager.getUserInfo(this).getTrdAccount(), 7, 3, "#/passwordReset/"));
    }

    @Override
    public void showTelDailog(String tel) {
        // The tel text is shown as the dialog body under a fixed notes title.
        popDailog(getString(R.string.uc_dialog_notes), tel);
    }

    @Override
    public void onError(String err) {
        ToastUtil.showToast(ModifyTradePwdActivity.this, err);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Page background uses bgColor, the input rows use foregroundColor, text uses titleColor
        // with subColor hints and secondary labels, and the forgot link uses mainColor.
        root_view.setBackgroundColor(bgColor);
        llOldArea.setBackgroundColor(foregroundColor);
        llNewArea.setBackgroundColor(foregroundColor);
        llConfirmArea.setBackgroundColor(foregroundColor);
        oldPwdEt.setTextColor(titleColor);
        oldPwdEt.setHintTextColor(subColor);
        newPwdEt.setTextColor(titleColor);
        newPwdEt.setHintTextColor(subColor);
        newPwdEt2.setTextColor(titleColor);
        newPwdEt2.setHintTextColor(subColor);
        label1.setTextColor(titleColor);
        label2.setTextColor(titleColor);
        label3.setTextColor(titleColor);
        tvLabel4.setTextColor(subColor);
        tvLabel5.setTextColor(subColor);
        password_forget.setTextColor(mainColor);
    }
}
