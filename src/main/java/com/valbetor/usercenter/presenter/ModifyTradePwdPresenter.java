/*
 * Runs the trading-password change: first a device check, then the encrypted change request.
 * fetchCheckUsualDevice asks the user API about this device. Code 0 lets the view start the change
 * through modifyTeadePwd, code 2012 passes the server message to showTelDailog, and other codes go
 * to onError. fetchModifyTradePwd encrypts both passwords and posts them to the trade API. On
 * success it resets the stored trade state, then shows a dialog whose positive button closes the
 * activity. View access and the loading indicator come from BasePresenter through mViewRef,
 * showLoading and hideLoading.
 */
package com.valbetor.usercenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.http.HttpTradeResponseListener;
import com.valbetor.usercenter.iview.IModifyTradePwdView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyTradePwdPresenter extends BasePresenter<IModifyTradePwdView> {

    public ModifyTradePwdPresenter(IModifyTradePwdView mvpView) {
        super(mvpView);
    }

    public void fetchCheckUsualDevice(Context context) {
        JSONObject json = new JSONObject();
        // A failing put is only logged, and the request still goes out with whatever fields were
        // set before it.
        try {
            json.put("sessionId", STKUserInfoManager.getSessionId(context));
            json.put("account", STKUserInfoManager.getUserInfo(context).getTrdAccount());
            json.put("certType", 7);
            json.put("selectType", 2);
            // The device is identified by CommonUtils.getUUID, the same value that
            // fetchModifyTradePwd sends as opStation.
            json.put("deviceCode", CommonUtils.getUUID(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject mJson = ReqParamUtils.getReqParam(json);
        showLoading();

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/notFamiliaEquipment"),
                mJson, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        // The indicator is hidden before the view check, so it clears even when
                        // the view is gone.
                        hideLoading();
                        if (mViewRef != null && mViewRef.get() != null) {
                            mViewRef.get().onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            hideLoading();
                            // Parse failures are swallowed by the empty catch below, after
                            // hideLoading has already run.
                            ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                            if (resultDesc.getCode() == 0) {
                                if (mViewRef != null && mViewRef.get() != null) {
                                    mViewRef.get().modifyTeadePwd("");
                                }

                            } else if (resultDesc.getCode() == 2012) {
                                if (mViewRef != null && mViewRef.get() != null) {
                                    mViewRef.get().showTelDailog(resultDesc.getMessage());
                                }

                            } else {
                                if (mViewRef != null && mViewRef.get() != null) {
                                    mViewRef.get().onError(resultDesc.getMessage());
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public void fetchModifyTradePwd(Activity activity, String oldPwd, String newPwd) {
        // Each password is encrypted separately and each map supplies its own encryptStr; only the
        // key from the new password's map is sent, as the key field.
        HashMap<String,String> passData = JFSecurityUtils.getInstance(activity).encrypt(oldPwd, true);
        HashMap<String,String> newPassData = JFSecurityUtils.getInstance(activity).encrypt(newPwd, true);
        String password = passData.get("encryptStr");
        String newPassword = newPassData.get("encryptStr");
        String key = newPassData.get("key");
        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", STKUserInfoManager.getSessionId(activity));
        ReqParamUtils.putValue(json, "clientId", STKUserInfoManager.getUserInfo(activity).getTrdAccount());
        ReqParamUtils.putValue(json, "opStation", CommonUtils.getUUID(activity));
        ReqParamUtils.putValue(json, "functionId", "EF01100201");
        ReqParamUtils.putValue(json, "fundAccount", STKUserInfoManager.getFundAccount().getFundAccount());
        ReqParamUtils.putValue(json, "password", password);
        ReqParamUtils.putValue(json, "newPassword", newPassword);
        ReqParamUtils.putValue(json, "key", key);
        JSONObject param = ReqParamUtils.getReqTradeParam(json, "YOUR_TRADE_PARAM_KEY");
        showLoading();
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"), param, new HttpTradeResponseListener<String>() {

            @Override
            public void onSuccessCode(JSONObject json) {
                // After the server accepts the change, local trade state is reset: the login type
                // goes back to 0, the new password is stored, the trade token is emptied and the
                // unlock time is set to now.
                STKUserInfoManager.setCurrentLoginType(0);
                STKUserInfoManager.setTradePwd(newPwd);
                STKUserInfoManager.setTradeToken("");
                STKUserInfoManager.setTradeUnlockTime(System.currentTimeMillis());
                // As part of the same reset, saved feature-login info for the current user code is
                // deleted.
                FeatureLoginDBHelper.deleLoginInfo(activity, STKUserInfoManager.getUserInfo(activity).getUserCode());
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setMessage(com.valbetor.usercenter.R.string.uc_modify_trade_success);
                // Only the positive button finishes the activity.
                builder.setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        activity.finish();
                    }
                });
                builder.show();
            }

            @Override
            public void onErrorId(String id, String message) {
                // Errors that come with an id are shown in an ErrorDialog carrying the server
                // message.
                new ErrorDialog.Builder(activity).setMessage(message)
                        .show();
            }

            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(activity, e.getMessage());
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // The raw body is passed, together with the activity, to the listener's
                // two-argument onSuccess.
                onSuccess(activity, result);
            }
        });
    }
}
