package com.valbetor.userserver.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.bean.PhoneCodeVo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.data.UserParm;
import com.valbetor.userserver.iview.IUserLoginJFCompanyView;
import com.valbetor.userserver.model.UserModeImpl;
import com.valbetor.userserver.utils.UserMUtils;
import com.valbetor.userserver.vo.login.UserLoginVo;

import java.lang.ref.WeakReference;

/**
 * 公司账户登录：登录成功后保存会话和用户信息，再拉取完整用户信息后进入主页
 */
public class UserLoginJFCompanyPresenter {

    /** Code of a login that needs an SMS code from this device. */
    private static final int CODE_NEED_VERIFICATION = 2020;

    private final WeakReference<IUserLoginJFCompanyView> mReference;
    private final UserModeImpl userModel = new UserModeImpl();

    public UserLoginJFCompanyPresenter(IUserLoginJFCompanyView view) {
        mReference = new WeakReference<>(view);
    }

    public void sendVerificationCode(Context context, String account) {
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(APIConfig.API_FETCH_CAPTCHA),
                UserParm.fetchCaptchaParam(context, "", 0, account), new HttpResponseListener<PhoneCodeVo>() {
                    @Override
                    public void onSuccess(PhoneCodeVo data) {
                        IUserLoginJFCompanyView view = mReference.get();
                        if (view != null) {
                            view.dismissLoadDialog();
                            view.startCountDown();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        IUserLoginJFCompanyView view = mReference.get();
                        if (view != null) {
                            view.dismissLoadDialog();
                            view.setRequestCodeEnable(true);
                            view.showToastMsg(e.getDisplayMessage());
                        }
                    }
                });
    }

    public void login(int certType, String account, String pwd, String additionalCode, final Context context) {
        IUserLoginJFCompanyView view = mReference.get();
        if (view != null) {
            view.showLoadDialog();
        }
        Activity activity = view instanceof Activity ? (Activity) view : null;
        userModel.fetchLogin(activity, true, "", certType, account, pwd, additionalCode, JFUtils.getDeviceInfo(context), null,
                new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String body) {
                        UserLoginVo vo = GsonManager.getInstance().fromJson(body, UserLoginVo.class);
                        IUserLoginJFCompanyView v = mReference.get();
                        if (vo != null && vo.getCode() == 0 && vo.getResult() != null
                                && !TextUtils.isEmpty(vo.getResult().getSessionId())) {
                            UserMUtils.saveLogin(context, vo.getResult());
                            fetchUserInfo(context);
                            return;
                        }
                        if (v != null) {
                            v.dismissLoadDialog();
                            v.setVerificationCodeAreaVisibility(vo != null && vo.getCode() == CODE_NEED_VERIFICATION);
                            v.showToastMsg(vo == null ? "" : vo.getMessage());
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        IUserLoginJFCompanyView v = mReference.get();
                        if (v != null) {
                            v.dismissLoadDialog();
                            v.showToastMsg(e.getDisplayMessage());
                        }
                    }
                });
    }

    private void fetchUserInfo(final Context context) {
        userModel.fetchUserInfo(context, UserMUtils.USER_INFO_FLAG, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String body) {
                MyUserInfo info = GsonManager.getInstance().fromJson(body, MyUserInfo.class);
                if (info != null && info.getCode() == 0 && info.getResult() != null) {
                    info.getResult().setUserId(STKUserInfoManager.getUserId(context));
                    STKUserInfoManager.saveMyInfo(context, info.getResult());
                }
                IUserLoginJFCompanyView v = mReference.get();
                if (v != null) {
                    v.dismissLoadDialog();
                    v.openMainPage();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                IUserLoginJFCompanyView v = mReference.get();
                if (v != null) {
                    v.dismissLoadDialog();
                    v.openMainPage();
                }
            }
        });
    }
}
