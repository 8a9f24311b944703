/*
 * Drives the settings screen's server calls: an app update check, a password-state check before
 * opening the password screen, and logout. Each method wraps its parameters with
 * ReqParamUtils.getReqParam and calls the inherited showLoading before posting. Both callbacks
 * call hideLoading, then report through the inherited mViewRef or a toast. Response codes 1006 and
 * -9999 get special handling in the password check, and 1006 also counts as a successful logout.
 */
package com.valbetor.usercenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.activity.setting.PasswordSettingActivity;
import com.valbetor.usercenter.configure.APIConfig;
import com.valbetor.usercenter.iview.ISettingView;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.UpdateInfo;
import com.valbetor.userlib.bean.UpdateInfoVo;
import com.valbetor.userlib.update.UpdateAppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面的presenter
 */
public class SettingsPresenter extends BasePresenter<ISettingView> {

    public SettingsPresenter(ISettingView mView) {
        super(mView);
    }

    /**
     * 检查版本以及升级
     */
    public void fetchCheckAppUpdate(final Activity activity, final boolean showUpdateDialog) {
        // showUpdateDialog separates a user-started check from a silent one: errors are toasted
        // and update dialogs shown only when it is true, while the view is told the result either
        // way.
        JSONObject paramsJson = new JSONObject();
        ReqParamUtils.putValue(paramsJson, "sessionId", STKUserInfoManager.getSessionId(activity));
        // osType and deviceType are sent as fixed values; appVersion is read from the installed
        // package.
        ReqParamUtils.putValue(paramsJson, "osType", 0);
        ReqParamUtils.putValue(paramsJson, "appVersion", CommonUtils.getVersionName(activity, "1.0.7"));
        ReqParamUtils.putValue(paramsJson, "deviceType", 1);
        ReqParamUtils.putValue(paramsJson, "channel", CommonUtils.getUUID(activity));  //渠道号
        ReqParamUtils.putValue(paramsJson, "deviceCode", CommonUtils.getUUID(activity));  //设备唯一标识
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);

        // Loading starts only after the request body is built, and both callbacks hide it before
        // any other step.
        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/common_api/app_update_check"), jsonObject,
                new HttpResponseListener<UpdateInfoVo>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        hideLoading();
                        if (showUpdateDialog) {
                            ToastUtil.showToast(activity, e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(UpdateInfoVo vo) {
                        hideLoading();
                        // With no updateInfo in the response, the view is not notified and no
                        // dialog is shown; only the loading indicator is hidden.
                        if (vo != null && vo.getUpdateInfo() != null) {
                            if (mViewRef != null && mViewRef.get()!=null) {
                                // The second argument is true for any checkCode other than 0; e.g.
                                // 2 gives true and 0 gives false.
                                mViewRef.get().fetchCheckUpdateSuccess(showUpdateDialog, vo.getUpdateInfo().getCheckCode() != 0);
                            }

                            if (showUpdateDialog) {
                                UpdateInfo updateInfo = vo.getUpdateInfo();
                                // Codes 1, 2 and 3 all open the same update dialog with the full
                                // UpdateInfo, while 0 and any other value go through default to
                                // case 0 and show nothing.
                                switch (updateInfo.getCheckCode()) {
                                    default:
                                    case 0:
                                        break;
                                    case 1:
                                        UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                        break;
                                    case 2:
                                        UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                        break;
                                    case 3:
                                        UpdateAppUtils.getInstance().showUpdateAppDialog(activity, updateInfo);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 检查密码
     */
    public void fetchCheckPwdData(final Context context) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);

        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/check_pwd"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                // Errors from the HTTP layer are always toasted here, unlike in the silent update
                // check.
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    hideLoading();
                    // The string body is parsed into ResultDesc, and a parse failure is caught
                    // with no navigation or toast.
                    ResultDesc resultDesc = GsonManager.getInstance().fromJson(s, ResultDesc.class);
                    // 0 opens PasswordSettingActivity, 1006 or -9999 restart the app through
                    // STKUserInfoManager.reOpenApp, and any other code toasts the server message.
                    if (resultDesc.getCode() == 0) {
                        context.startActivity(new Intent(context, PasswordSettingActivity.class));
                    } else if (resultDesc.getCode() == 1006 || resultDesc.getCode() == -9999) {
                        STKUserInfoManager.reOpenApp(context);
                    } else {
                        ToastUtil.showToast(context, resultDesc.getMessage());
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * 退出登录
     */
    public void fetchLogout(final Context context) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("sessionId", STKUserInfoManager.getSessionId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = ReqParamUtils.getReqParam(paramsJson);

        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/user_logout"), jsonObject, new HttpResponseListener<String>() {

            @Override
            public void onErrorCode(ApiException e) {
                hideLoading();
                ToastUtil.showToast(context, e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    hideLoading();
                    ResultDesc resultDesc = GsonManager.getInstance().fromJson(s, ResultDesc.class);
                    // 1006 is handled like 0, so logout still reports success to the view for that
                    // code, while other codes show the server message.
                    if (resultDesc.getCode() == 0 || resultDesc.getCode() == 1006) {
                        if (mViewRef != null && mViewRef.get() != null) {
                            mViewRef.get().logoutSuccess();
                        }
                    } else {
                        ToastUtil.showToast(context, resultDesc.getMessage());
                    }
                } catch (Exception ex) {

                }
            }
        });
    }
}
