/*
 * Changes the user's password from three fields: old, new and repeated. Each field rejects input
 * chunks that start with a CJK character and caps length at 12. The confirm button runs
 * isOkSubmit, which stops at the first failed rule with a toast. Only if every rule passes does
 * updatePassword run: it encrypts both passwords, posts them with the session id to
 * /user_api/update_pwd, and on code 0 toasts success and closes the screen. updateTheme recolors
 * the views bound in initView.
 */
package com.valbetor.usercenter.activity.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SolfInputUtil;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.ValidatorUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userserver.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordSettingActivity extends BaseTitleActivity {

    private EditText etNewPwd2;
    private EditText mOldPasswordEditView;
    private EditText mNewPasswordEditView;

    private TextView mConfirmBtnView;
    private TextView label1, label2, label3;
    private View root_view, llOldArea, llNewArea, llRepeatArea;

    /**
     * Written by isOkSubmit for validation only; updatePassword reads the edit texts again instead
     * of these.
     */
    private String oldPwd;
    private String newPwd;
    private String newPwd2;

    @Override
    protected int getChildLayoutId() {
        // Layout and ids come from the usercenter R, while several toast strings use the
        // userserver R imported above.
        return com.valbetor.usercenter.R.layout.uc_password_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // Opens the soft keyboard on the old-password field.
        SolfInputUtil.showSolfInput(mOldPasswordEditView, this);
    }

    @Override
    protected void initView() {
        titleBarView.setTitleTxt(getString(com.valbetor.usercenter.R.string.uc_chang_pwd_title));
        mOldPasswordEditView = (EditText) findViewById(com.valbetor.usercenter.R.id.password_setting_oldpassword);
        mNewPasswordEditView = (EditText) findViewById(com.valbetor.usercenter.R.id.newpassword);
        etNewPwd2 = (EditText) findViewById(com.valbetor.usercenter.R.id.newpassword2);
        // 以中日韩字符开头的输入被丢弃
        mOldPasswordEditView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the first character of each inserted chunk is tested. For example, pasting
                // "中ab" drops all three characters, while "ab中" is kept whole.
                if (source.length() > 0 && StringUtils.isCjkCharacter(source.charAt(0))) {
                    // An empty string discards the inserted text, and null keeps it unchanged.
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(12)});
        // Same filter pair as the old-password field.
        mNewPasswordEditView.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0 && StringUtils.isCjkCharacter(source.charAt(0))) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(12)});
        // Same filter pair again for the repeat field.
        etNewPwd2.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0 && StringUtils.isCjkCharacter(source.charAt(0))) {
                    return "";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(12)});

        mConfirmBtnView = (TextView) findViewById(com.valbetor.usercenter.R.id.password_setting_btn_confirm);
        mConfirmBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updatePassword runs only after every local rule passes.
                if (isOkSubmit()) {
                    updatePassword();
                }
            }
        });

        root_view = findViewById(com.valbetor.usercenter.R.id.root_view);
        llOldArea = findViewById(com.valbetor.usercenter.R.id.llOldArea);
        llNewArea = findViewById(com.valbetor.usercenter.R.id.llNewArea);
        llRepeatArea = findViewById(com.valbetor.usercenter.R.id.llRepeatArea);
        label1 = (TextView) findViewById(com.valbetor.usercenter.R.id.label1);
        label2 = (TextView) findViewById(com.valbetor.usercenter.R.id.label2);
        label3 = (TextView) findViewById(com.valbetor.usercenter.R.id.label3);
    }


    private boolean isOkSubmit() {
        oldPwd = mOldPasswordEditView.getEditableText().toString();
        newPwd = mNewPasswordEditView.getEditableText().toString();
        newPwd2 = etNewPwd2.getEditableText().toString();
        // Rules run in this order: old password empty, either new entry empty, either shorter than
        // 6, either failing isNumberAndLetter, then mismatch. For example, "abc12" stops at the
        // length rule.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.showToast(this, R.string.user_input_old_pwd_hint);
            return false;
        }
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwd2)) {
            ToastUtil.showToast(this, R.string.user_input_new_pwd_hint);
            return false;
        }
        if (newPwd.length() < 6 || newPwd2.length() < 6) {
            ToastUtil.showToast(this, R.string.user_login_input_confirm1);
            return false;
        }
        if (!ValidatorUtils.isNumberAndLetter(newPwd) || !ValidatorUtils.isNumberAndLetter(newPwd2)) {
            ToastUtil.showToast(this, R.string.user_login_input_confirm2);
            return false;
        }
        if (!newPwd.equals(newPwd2)) {
            ToastUtil.showToast(this, com.valbetor.usercenter.R.string.uc_new_pwd_inconsistent);
            return false;
        }
        return true;
    }

    public void updatePassword() {
        // Reads the fields again; when called from the confirm button they hold the same text
        // isOkSubmit just checked.
        String newPassword = mNewPasswordEditView.getEditableText().toString();
        String oldPassword = mOldPasswordEditView.getEditableText().toString();
        // Each password is encrypted separately, and each result map gives its ciphertext under
        // "encryptStr" and its key under "key", so old and new are sent with their own keys.
        HashMap<String, String> resMap = JFSecurityUtils.getInstance(this).encrypt(newPassword, true);
        HashMap<String, String> oldResMap = JFSecurityUtils.getInstance(this).encrypt(oldPassword, true);
        String ciphertext = resMap.get("encryptStr");
        String oldciphertext = oldResMap.get("encryptStr");
        String newKey = resMap.get("key");
        String oldKey = oldResMap.get("key");
        JSONObject pMap = new JSONObject();
        try {
            pMap.put("sessionId", STKUserInfoManager.getSessionId(this));
            pMap.put("newPwd", ciphertext);
            pMap.put("oldPwd", oldciphertext);
            pMap.put("newKey", newKey);
            pMap.put("oldKey", oldKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject param = ReqParamUtils.getReqParam(pMap);
        // Progress is shown before the post, and each of the two callbacks dismisses it.
        showProgressDialog();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/update_pwd"), param, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                cancelProgressDialog();
                ResultDesc resultDesc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                // Code 0 toasts success and finishes the activity. Any other code toasts the
                // server message and keeps the screen open for another try.
                if (resultDesc.getCode() == 0) {
                    ToastUtil.showToast(PasswordSettingActivity.this, getString(com.valbetor.usercenter.R.string.uc_change_password_success));
                    finish();
                } else {
                    ToastUtil.showToast(PasswordSettingActivity.this, resultDesc.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                // Transport or API failures toast the exception message and leave the entered
                // fields unchanged.
                ToastUtil.showToast(PasswordSettingActivity.this, e.getMessage());
            }
        });

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Same color scheme as the trade-password screen: bgColor for the page, foregroundColor
        // for the rows, titleColor for text and subColor for hints.
        root_view.setBackgroundColor(bgColor);
        llOldArea.setBackgroundColor(foregroundColor);
        llNewArea.setBackgroundColor(foregroundColor);
        llRepeatArea.setBackgroundColor(foregroundColor);
        label1.setTextColor(titleColor);
        label2.setTextColor(titleColor);
        label3.setTextColor(titleColor);
        mOldPasswordEditView.setTextColor(titleColor);
        mOldPasswordEditView.setHintTextColor(subColor);
        mNewPasswordEditView.setTextColor(titleColor);
        mNewPasswordEditView.setHintTextColor(subColor);
        etNewPwd2.setTextColor(titleColor);
        etNewPwd2.setHintTextColor(subColor);
    }
}
