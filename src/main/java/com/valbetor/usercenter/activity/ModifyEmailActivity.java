/*
 * Lets the user enter a new email and save it with the title bar's save button. A non-empty entry
 * is sent with the session id to the set_email endpoint. When the server answers code 0, the
 * locally stored user info gets the new email, RESULT_OK is set for the caller and the screen
 * closes; otherwise the server's message is shown as a toast.
 */
package com.valbetor.usercenter.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyEmailActivity extends BaseTitleActivity {

    private EditText etEmail;


    private String email;
    private View root_view;
    private View line1;
    private TextView tvHintLabel;

    @Override
    protected int getChildLayoutId() {
        return R.layout.uc_modify_email;
    }

    @Override
    protected void initView() {
        titleBarView.setRightButtonText(R.string.uc_save);
        titleBarView.setTitleTxt(R.string.uc_modify_email);
        line1 = findViewById(R.id.line1);
        tvHintLabel = findViewById(R.id.tvHintLabel);
        root_view = findViewById(R.id.root_view);
        etEmail = findViewById(R.id.email);
    }

    @Override
    protected void onTitleBarRightTxtBtnClicked() {
        // Blank input is ignored without a message and no request is sent.
        email = etEmail.getEditableText().toString();
        if (TextUtils.isEmpty(email)) {
            return;
        }

        saveEmail(email);
    }

    /**
     * 修改邮箱
     */
    private void saveEmail(final String email) {
        showProgressDialog();
        // A JSONException from put is only printed, so the request still goes out with whatever
        // fields were set.
        JSONObject param = new JSONObject();
        try {
            param.put("sessionId", STKUserInfoManager.getSessionId(this));
            param.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ReqParamUtils wraps the plain fields into the request body that is posted.
        JSONObject reqParam = ReqParamUtils.getReqParam(param);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/set_email"), reqParam,
                new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // The progress dialog shown before the call is dismissed first in both the success
                // and the error callback.
                cancelProgressDialog();
                ResultDesc resultDesc = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                // Code 0 means success; the cached user info is updated too, so later reads of it
                // carry the new email without another fetch.
                if (resultDesc.getCode() == 0) {
                    setResult(RESULT_OK);
                    JFUserInfoVo myInfo = STKUserInfoManager.getUserInfo(ModifyEmailActivity.this);
                    myInfo.setEmail(email);
                    STKUserInfoManager.saveMyInfo(ModifyEmailActivity.this, myInfo);

                    finish();
                } else {
                    ToastUtil.showToast(ModifyEmailActivity.this, resultDesc.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException exception) {
                cancelProgressDialog();
                ToastUtil.showToast(ModifyEmailActivity.this, exception.getMessage());
            }
        });
    }

    @Override
    public void updateTheme() {
        // Recolours the input, hint label, divider and background from the current theme colours.
        super.updateTheme();
        etEmail.setHintTextColor(subColor);
        etEmail.setTextColor(titleColor);
        etEmail.setBackgroundColor(foregroundColor);
        tvHintLabel.setTextColor(subColor);
        line1.setBackgroundColor(lineColor);
        root_view.setBackgroundColor(bgColor);

    }
}
