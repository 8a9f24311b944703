/*
 * Shows an account-cancellation notice that the user must tick as read before confirming. initData
 * asks the global config endpoint for the notice text, falls back to a bundled string, and creates
 * the SettingsPresenter used after confirmation. Confirming calls
 * STKUserInfoManager.cancelAccount. On success, after three seconds, the presenter logs out, and
 * its logoutSuccess callback runs processUserLogout. That method wipes stored credentials and
 * session state and restarts the app at its launch activity. The response handlers write to
 * tvContent, so initView must have run by the time the reply arrives.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.accountmanager.util.AccountManageDBHelper;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.dblib.entity.AccountManageEntity;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.iview.ISettingView;
import com.valbetor.usercenter.presenter.SettingsPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CancelAccountActivity extends BaseTitleActivity implements ISettingView {

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnConfirm;
    private CheckBox ckRead;
    private SettingsPresenter presenter;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_activity_cancel_account;
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog();
        JSONObject params = new JSONObject();
        try {
            // The request asks for config key "6" with type 1 for the current session, and the
            // body is wrapped by ReqParamUtils before posting.
            params.put("keys", "6");
            params.put("type", 1);
            params.put("sessionId", STKUserInfoManager.getSessionId(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject resultParams = ReqParamUtils.getReqParam(params);
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/common_api/load_global_sys_config"), resultParams, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                // On an error code the bundled notice is shown and the progress dialog from
                // initData is closed.
                tvContent.setText(R.string.uc_cancel_text_content);
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(String s) {
                cancelProgressDialog();
                // A reply shaped like {"result":{"vals":["text"]}} shows "text". A missing result,
                // a missing or empty vals array, or an empty first value falls back to the bundled
                // notice. A JSONException is only printed and leaves the text unchanged.
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject result = object.optJSONObject("result");
                    JSONArray vals = result != null ? result.optJSONArray("vals") : null;
                    if (vals != null && vals.length() > 0) {
                        String str = vals.optString(0);
                        if (!TextUtils.isEmpty(str)) {
                            tvContent.setText(str);
                        } else {
                            tvContent.setText(R.string.uc_cancel_text_content);
                        }
                    } else {
                        tvContent.setText(R.string.uc_cancel_text_content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The presenter is created here and is later used by handleCancelResult, so confirming
        // depends on initData having run.
        presenter = new SettingsPresenter(this);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(R.string.uc_cancel_accout_title);
        tvTitle = (TextView) findViewById(R.id.tv_title_text);
        tvContent = (TextView) findViewById(R.id.tv_content_text);
        btnConfirm = (Button) findViewById(R.id.btn_cancel_account);
        ckRead = (CheckBox) findViewById(R.id.check_box);
        // Ticking the box enables the confirm button and unticking disables it again.
        ckRead.setOnCheckedChangeListener((buttonView, isChecked) -> onReadCheckChanged(buttonView, isChecked));
        btnConfirm.setOnClickListener(v -> requestCancelAccount(v));
    }


    @Override
    public void fetchCheckUpdateSuccess(boolean isNeedUpdate, boolean forceUpdate) {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        contentView.setBackgroundColor(foregroundColor);

        tvTitle.setTextColor(textColor);
        tvContent.setTextColor(textColor);
        ckRead.setTextColor(subColor);
        // The black app theme gets the dark button selector; any other theme gets the light one.
        if (UIUtils.getTheme() == com.valbetor.common.R.style.Com_Black_Theme) {
            btnConfirm.setBackgroundResource(R.drawable.user_login_btn_selector_b);
        } else {
            btnConfirm.setBackgroundResource(R.drawable.user_login_btn_selector_w);
        }
    }

    @Override
    public void logoutSuccess() {
        // Called by the presenter's view callbacks once the logout request succeeds.
        processUserLogout();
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
     * 清除账号管理中保存的密码
     */
    private void clearAcountManagePwd() {
        JFUserInfoVo jfUserInfoVo = STKUserInfoManager.getUserInfo(this);
        // A stored entry is rewritten when the user code is empty or already in the account store.
        // Code, avatar, nickname and the current time are kept, but secret and key are blanked,
        // and insertOrReplace overwrites the old record.
        if (JFUtils.isEmpty(jfUserInfoVo.getUserCode()) || AccountManageDBHelper.contains(this, jfUserInfoVo.getUserCode())) {
            AccountManageEntity accountManageEntity = new AccountManageEntity();
            accountManageEntity.setUserCode(jfUserInfoVo.getUserCode());
            accountManageEntity.setHeadUrl(jfUserInfoVo.getUserIcon());
            accountManageEntity.setNickName(jfUserInfoVo.getNickname());
            accountManageEntity.setSecret("");
            accountManageEntity.setSKey("");
            accountManageEntity.setTime(System.currentTimeMillis());
            AccountManageDBHelper.insertOrReplace(this, accountManageEntity);
        }
    }

    private void onReadCheckChanged(CompoundButton buttonView, boolean isChecked) {
        btnConfirm.setEnabled(isChecked);
    }

    /**
     * Runs after the delay. The success toast and the presenter's logout request start together
     * here.
     */
    private void handleCancelResult(boolean result) {
        if (result) {
            ToastUtil.showToast(mActivity,R.string.uc_cancel_accout_success);
            presenter.fetchLogout(mActivity);
        } else {
            cancelProgressDialog();
        }
    }

    /**
     * After a successful cancel, the toast is shown and logout starts three seconds later. A false
     * result only closes the progress dialog.
     */
    private void handleCancelResultDelayed(boolean result) {
        UIUtils.postDelayed(()->handleCancelResult(result),3000);
    }

    private void requestCancelAccount(View v) {
        // The progress dialog stays up through the request and the three-second delay. Only a
        // failed result closes it in handleCancelResult.
        showProgressDialog();
        STKUserInfoManager.getInstance().cancelAccount(mActivity, result -> handleCancelResultDelayed(result));
    }

    private void processUserLogout() {
        // The saved password is cleared and the login cache deleted while the user info is still
        // present, since both look up the user code before clearAllUserInfo wipes it.
        clearAcountManagePwd();
        //清空登录缓存信息
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        // Empties the "asset_account" value in the "sp_data" preferences.
        SharePreferencesUtils.putString(this, "sp_data", "asset_account", "");
        STKUserInfoManager.clearAllUserInfo(this);
        // The unlock time is reset to -1 and the login type to 0.
        STKUserInfoManager.setTradeUnlockTime(-1);
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.clearSessionId(this);
        STKUserInfoManager.setCurrentLoginType(0);
        STKUserInfoManager.setTradeToken("");
        FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
        //退出所有页面，清空所有缓存数据
        ActivityManagerUtil.getInstance().popAllExceptionOne(SettingsActivity.class);
        ((BaseApplication) getApplicationContext()).logOut();
        // The launch intent uses CLEAR_TOP and NEW_TASK so the app restarts at its entry screen.
        // The stack is then popped down to that screen's class, and the SettingsActivity kept by
        // the earlier pop is cleared too.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ActivityManagerUtil.getInstance().popAllExceptionOne(intent.getComponent().getClassName());
    }
}
