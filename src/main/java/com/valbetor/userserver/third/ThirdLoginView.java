/*
 * Lays out a row of social-login buttons and logs a user in against the user API with a
 * third-party id and token. A Handler turns message codes into a login request or a toast.
 * requestLogin posts the request and, on success, either sends a new third-party user to phone
 * binding or calls processUserLogin to save the session, profile and account, then asks the
 * presenter for user info. The presenter's fetchUserInfoSuccess callback leads to the navigation
 * that finishes login. setActivityInterface must be called first, so that loading dialogs,
 * finishing and the activity-stack pop have an activity and class to act on.
 */
package com.valbetor.userserver.third;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.dblib.entity.AccountVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.constant.UserConstant;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.UserEvent;
import com.valbetor.userserver.BuildConfig;
import com.valbetor.userserver.R;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.activity.UserInfoActivity;
import com.valbetor.userserver.db.AccountDaoManager;
import com.valbetor.userserver.iview.IUserView;
import com.valbetor.userserver.presenter.UserPresenter;
import com.valbetor.userserver.vo.login.JFUserLoginRstVo;
import com.valbetor.userserver.vo.login.UserLoginVo;
import com.valbetor.userserver.vo.register.RegisterVo;
import com.valbetor.userserver.vo.register.VerifyPhoneVo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the IUserView of its own UserPresenter, so the presenter's callbacks arrive in the
 * methods below.
 */
public class ThirdLoginView extends LinearLayout implements View
        .OnClickListener, IUserView {
    /**
     * Request code under which the phone-binding screen is started for a result, so the host
     * activity sees its outcome in onActivityResult under this value.
     */
    public static final int REQUEST_CODE_BIND_PHONE = 10000;
    private Context context;
    private View weChat;
    private View qq;
    private View weiBo;
    /**
     * Activity class left on the stack when login succeeds; it stays null until
     * setActivityInterface is called.
     */
    private Class loginClass;
    private UserPresenter presenter;
    /**
     * Host used to show and hide the progress dialog and to finish; every use is null-checked, so
     * the view still works without it.
     */
    private BaseActivity activity;
    /**
     * JSON string read by the handler for message codes 0 to 2; when it is null or empty those
     * codes send no request.
     */
    private String weChatData;
    /**
     * Result of the last successful login call, exposed through getJfUserLoginRstVo so the host
     * can still read it after the phone-binding screen returns.
     */
    private JFUserLoginRstVo jfUserLoginRstVo;

    public ThirdLoginView(Context context) {
        super(context);
        initView(context, null);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ThirdLoginView(Context context, @Nullable AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * All three constructors end here, and the presenter is created with this view as its callback
     * before any click can arrive. The layout is inflated without a parent and then added with
     * explicit match_parent width and wrap_content height, because inflating with a null root
     * drops the root's own layout params.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        presenter = new UserPresenter(this);

        View view = LayoutInflater.from(context).inflate(R.layout
                .user_login_third, null);

        weChat = view.findViewById(R.id.login_wechat);
        qq = view.findViewById(R.id.login_qq);
        weiBo = view.findViewById(R.id.login_sinaweibo);

        weChat.setOnClickListener(this);
        qq.setOnClickListener(this);
        weiBo.setOnClickListener(this);

        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids other than the three buttons are ignored.
        int id = v.getId();
        if (id == R.id.login_wechat) {
            clickWeChat();
        } else if (id == R.id.login_qq) {
            clickQQ();
        } else if (id == R.id.login_sinaweibo) {
            clickWeiBo();
        }
    }

    private void clickWeChat() {

    }

    private void clickQQ() {

    }

    private void clickWeiBo() {

    }


    private void login(String account) {
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that created
     * the view. Codes 0, 1 and 2 log in as WeChat (openid key), QQ and Weibo (userID key), each
     * also sending the token; codes 10 and 11 show the failure and cancel toasts; other codes are
     * ignored. Malformed JSON is printed and swallowed, so no request goes out.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    try {
                        if (!TextUtils.isEmpty(weChatData)) {
                            JSONObject jsonObject = new JSONObject(weChatData);
                            // optString returns an empty string for a missing key instead of
                            // throwing, so a request is still sent with an empty id or token.
                            String openid = jsonObject.optString("openid");
                            String token = jsonObject.optString("token");
                            requestLogin(UserConstant.CERT_TYPE_WEIXIN,
                                    openid, token, JFUtils.getDeviceInfo
                                            (context));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        if (!TextUtils.isEmpty(weChatData)) {
                            JSONObject jsonObject = new JSONObject(weChatData);
                            String openid = jsonObject.optString("userID");
                            String token = jsonObject.optString("token");
                            requestLogin(UserConstant.CERT_TYPE_QQ, openid,
                                    token, JFUtils.getDeviceInfo
                                            (context));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (!TextUtils.isEmpty(weChatData)) {
                            JSONObject jsonObject = new JSONObject(weChatData);
                            String openid = jsonObject.optString("userID");
                            String token = jsonObject.optString("token");
                            requestLogin(UserConstant.CERT_TYPE_WEIBO, openid,
                                    token, JFUtils.getDeviceInfo
                                            (context));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 10:
                    ToastUtil.showToast(context, R.string
                            .user_third_login_fail);
                    break;
                case 11:
                    ToastUtil.showToast(context, R.string
                            .user_third_login_cancel);
                    break;
            }
        }
    };

    /**
     * Turns a login result into locally stored state. When the returned user id differs from the
     * stored one, all saved user info is cleared first, so one account's data doesn't mix with
     * another's. Nothing is saved unless the session id is non-empty, although the clearing may
     * already have happened.
     */
    public void processUserLogin(JFUserLoginRstVo result) {
        JFUserInfoVo userInfoVo = new JFUserInfoVo();
        if (result.getUserId() != STKUserInfoManager.getUserInfo(context).getUserId()) {
            STKUserInfoManager.clearAllUserInfo(context);
        }

        if (!TextUtils.isEmpty(result.getSessionId())) {
            STKUserInfoManager.setSessionId(context,
                    result.getSessionId());
            userInfoVo.setUserId(result.getUserId());
            JFUserInfoVo info = result.getUserInfo();
            if (info != null) {
                // Nickname, icon and signature are copied only when non-empty, otherwise the fresh
                // object's values stay. The remaining fields are copied as they are, including
                // nulls.
                if (!TextUtils.isEmpty(info.getNickname())) {
                    userInfoVo.setNickname(info.getNickname());
                }

                if (!TextUtils.isEmpty(info.getUserIcon())) {
                    userInfoVo.setUserIcon(info.getUserIcon());
                }

                if (!TextUtils.isEmpty(info.getSignature())) {
                    userInfoVo.setSignature(info.getSignature());
                }
                userInfoVo.setGender(info.getGender());
                userInfoVo.setBigUserIcon(info.getBigUserIcon());
                userInfoVo.setPhoneNum(info.getPhoneNum());

                userInfoVo.setvType(info.getvType());
                userInfoVo.setuType(info.getuType());

                userInfoVo.setImId(info.getImId());
                userInfoVo.setImPwd(info.getImPwd());

                userInfoVo.setUserCode(info.getUserCode());
                userInfoVo.setTrdAccount(info.getTrdAccount());
                userInfoVo.setInvUserId(info.getInvUserId());
                // Taken from the result rather than from info, but only set when info is non-null.
                userInfoVo.setEf07000001VO(result.getEf07000001VO());

                userInfoVo.setUserSourceChannelId(info.getUserSourceChannelId());
            }
            // Stores the profile in the user-info manager, then records the trade account and
            // phone with the current time in the account database.
            STKUserInfoManager.saveMyInfo(context, userInfoVo);
            saveToDb(userInfoVo);
        }
    }

    /**
     * Sends certType, certCode, token and deviceInfo, plus an appid entry for QQ only, wrapped by
     * ReqParamUtils.getReqParam. Loading is shown before the post. It is cancelled on an error, on
     * a non-zero code and before phone binding, but not on the normal success branch here.
     */
    public void requestLogin(int certType, String code, String token,
                             JSONObject deviceInfo) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "certType", certType);
        ReqParamUtils.putValue(params, "certCode", code);
        ReqParamUtils.putValue(params, "token", token);
        ReqParamUtils.putValue(params, "deviceInfo", deviceInfo);
        if (UserConstant.CERT_TYPE_QQ == certType) {
            ReqParamUtils.putValue(params, "appid", "");
        }
        JSONObject reqParam = ReqParamUtils.getReqParam(params);
        showLoading();
        HttpServer.getInstance().post(APIConfig.getUserApiUrl
                ("/user_api/user_login"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                UserLoginVo userLoginVo = GsonManager.getInstance().fromJson(result, UserLoginVo.class);
                // Code 0 is success; any other code shows the generic third-party login failure
                // toast.
                if (userLoginVo.getCode() == 0) {
                    jfUserLoginRstVo = userLoginVo.getResult();
                    if (jfUserLoginRstVo != null) {
                        // A new third-party user is started for a result on the phone-binding
                        // route, with a title, no_back false, is_from_login true and the new
                        // session id; the session is not stored locally on this path. The cast
                        // requires the view's context to be an Activity.
                        if (jfUserLoginRstVo.getUserInfo() != null
                                && jfUserLoginRstVo.getUserInfo().isNewForThParty()) { // 第三方新用户登录，提示绑定手机号码
                            cancelLoading();
                            ARouter.getInstance().build(
                                    "/userCenter/ChangePhoneActivity").withString(
                                    "title", context.getString(R.string.user_bind_phone_num)).withBoolean(
                                    "no_back", false).withBoolean("is_from_login", true).withString("session_id", jfUserLoginRstVo.getSessionId()).navigation((Activity) context, REQUEST_CODE_BIND_PHONE);

                        } else {
                            // The session is saved before fetchUserInfo, which is called with
                            // fixed arguments; its success callback goes on to finish login.
                            // fetchClientBcan is also requested, with null.
                            processUserLogin(jfUserLoginRstVo);
                            presenter.fetchUserInfo(context,
                                    412351430655L, 101);
                            presenter.fetchClientBcan(context, null);
                        }
                    }
                } else {
                    cancelLoading();
                    ToastUtil.showToast(context, R.string
                            .user_third_login_fail);
                }
            }

            @Override
            public void onErrorCode(ApiException apiException) {
                cancelLoading();
                ToastUtil.showToast(context, apiException.getDisplayMessage());
            }
        });
    }

    /**
     * Should be called before any login. Without it, dialogs and finish are skipped and the stack
     * pop receives a null class.
     */
    public void setActivityInterface(BaseActivity activity, Class loginClass) {
        this.activity = activity;
        this.loginClass = loginClass;
    }

    @Override
    public void verifyPhoneFinish(VerifyPhoneVo result, String phoneNumber) {

    }

    @Override
    public void loginSuccess(JFUserLoginRstVo result) {

    }

    /**
     * Reached after presenter.fetchUserInfo succeeds, and it is the step that completes the login
     * flow.
     */
    @Override
    public void fetchUserInfoSuccess(JFUserInfoVo userInfoVo) {
        loginSuccess();
    }

    @Override
    public void registerSuccess(RegisterVo result) {

    }

    @Override
    public void getCaptchaSuccess(String result) {

    }

    @Override
    public void verifyCaptchaSuccess() {

    }

    @Override
    public void getBackPwdSuccess() {

    }

    @Override
    public void putLoginErr(int code, String errMsg) {

    }

    @Override
    public void showLoading() {
        if (activity != null) {
            activity.showProgressDialog();
        }
    }

    @Override
    public void cancelLoading() {
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    /**
     * Pops every activity except loginClass. A standalone build (isUserLib false) then opens
     * UserInfoActivity. As a library, it posts a UserEvent with code 1 and "success" on EventBus
     * when no module_router is pending; otherwise it navigates there with is_clear_group true and
     * clears module_router so the route is used once. The host activity is finished in all cases.
     */
    private void loginSuccess() {
        ActivityManagerUtil.getInstance().popAllExceptionOne(loginClass);
        if (!BuildConfig.isUserLib) {
            UserInfoActivity.start(context);
        }else {
            if (TextUtils.isEmpty(UserMainActivity.module_router)) {
                UserEvent event = new UserEvent();
                event.setCode(1);
                event.setMsg("success");
                EventBus.getDefault().post(event);
            }else {
                ARouter.getInstance().build(UserMainActivity.module_router).withBoolean("is_clear_group", true).navigation();
                UserMainActivity.module_router = "";
            }
        }
        finish();
    }

    private void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public JFUserLoginRstVo getJfUserLoginRstVo() {
        return jfUserLoginRstVo;
    }

    /**
     * Null input writes nothing.
     */
    private void saveToDb(JFUserInfoVo userInfoVo) {
        if (userInfoVo != null) {
            AccountVO accountVO = new AccountVO(userInfoVo.getTrdAccount(),
                    userInfoVo.getPhoneNum(),System.currentTimeMillis());
            AccountDaoManager.addAccount(context,accountVO);
        }
    }
}
