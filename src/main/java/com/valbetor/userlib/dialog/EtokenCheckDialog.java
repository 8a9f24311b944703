package com.valbetor.userlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.R;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

/**
 * E-Token 动态码验证框：输入动态码，服务器校验通过后回调 onConfirm，取消回调 onCancel
 */
public class EtokenCheckDialog extends Dialog {

    public interface IEtokenVerifySuccess {
        void onCancel();

        void onConfirm();
    }

    private IEtokenVerifySuccess listener;
    private final EditText codeEdit;

    public EtokenCheckDialog(Context context) {
        super(context);
        int pad = UIUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.user_etoken_check_title);
        root.addView(title);
        codeEdit = new EditText(context);
        codeEdit.setId(R.id.et_code);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        root.addView(codeEdit);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(R.id.btn_cancel);
        cancel.setText(R.string.tra_cancel);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        Button ok = new Button(context);
        ok.setId(R.id.btn_ok);
        ok.setText(R.string.tra_ok);
        ok.setOnClickListener(v -> verify());
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
    }

    public void setListener(IEtokenVerifySuccess listener) {
        this.listener = listener;
    }

    private void verify() {
        final Context context = getContext();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(context, R.string.user_etoken_check_title);
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", STKUserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "authCode", code);
        ReqParamUtils.putValue(params, "deviceCode", CommonUtils.getUUID(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_E_TOKEN_VERIFICATION),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        dismiss();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        ToastUtil.showToast(context, e.getDisplayMessage());
                    }
                });
    }
}
