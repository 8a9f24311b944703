package com.valbetor.userlib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.bean.DelayQuotationVo;
import com.valbetor.userlib.bean.FundAccountInfo;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.VipInfo;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.event.TradeUnlockEvent;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;
import com.valbetor.userlib.util.WebUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 登录用户信息管理：会话和用户信息存于 sp_data（session_id、my_user_info），交易解锁状态只留在内存里，
 * 行情权限按用户信息中的 ef07000001VO 及其到期日判断。
 */
public class STKUserInfoManager {

    private static final String SP_DATA = "sp_data";
    private static final String KEY_SESSION = "session_id";
    private static final String KEY_USER_INFO = "my_user_info";
    private static final String KEY_ACCOUNT_STATUS = "user_account_status";
    /** Account status value meaning the account is cancelled or being cancelled. */
    private static final int ACCOUNT_CANCELLED = 1;
    private static final String EDATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final STKUserInfoManager INSTANCE = new STKUserInfoManager();

    private static JFUserInfoVo userInfo;
    /** The stored text userInfo was read from; a different text means another user was saved. */
    private static String userInfoRaw;
    private static String tradePwd = "";
    private static long tradeUnlockTime = -1;
    private static String tradeToken = "";
    private static int currentLoginType;
    private static FundAccountInfo fundAccount = new FundAccountInfo();
    private static List<FundAccountInfo> fundAccountList;
    private static String bcanCode = "";
    private static int bcanStatus;
    private static JFOpenUserInfoVo openUserInfoVo;
    private static VipInfo vipInfo;
    private static boolean showStrategyOrder;
    private static boolean isShowDericeNotice = true;

    public interface CancelAccountCallBack {
        void onResult(boolean result);
    }

    public static STKUserInfoManager getInstance() {
        return INSTANCE;
    }

    // ---------------- session ----------------

    public static String getSessionId(Context context) {
        return SharePreferencesUtils.getString(context, SP_DATA, KEY_SESSION, "");
    }

    public static void setSessionId(Context context, String sessionId) {
        SharePreferencesUtils.putString(context, SP_DATA, KEY_SESSION, sessionId == null ? "" : sessionId);
    }

    public static void clearSessionId(Context context) {
        setSessionId(context, "");
    }

    public static boolean hasSessionId(Context context) {
        return !TextUtils.isEmpty(getSessionId(context));
    }

    /** A guest (no session) has no account to act on. */
    public static boolean isGuestNotHandle(Context context) {
        return !hasSessionId(context);
    }

    // ---------------- user ----------------

    /** The stored user, or an empty one (userId -1) when nobody is logged in; never null. */
    public static synchronized JFUserInfoVo getUserInfo(Context context) {
        String raw = SharePreferencesUtils.getString(context, SP_DATA, KEY_USER_INFO, "");
        if (userInfo == null || !raw.equals(userInfoRaw)) {
            Object stored = SharePreferencesUtils.readObject(context, SP_DATA, KEY_USER_INFO);
            userInfo = stored instanceof JFUserInfoVo ? (JFUserInfoVo) stored : new JFUserInfoVo();
            userInfoRaw = raw;
        }
        return userInfo;
    }

    public static synchronized void saveMyInfo(Context context, JFUserInfoVo info) {
        if (info == null) {
            return;
        }
        SharePreferencesUtils.saveObject(context, SP_DATA, KEY_USER_INFO, info);
        userInfo = info;
        userInfoRaw = SharePreferencesUtils.getString(context, SP_DATA, KEY_USER_INFO, "");
    }

    public static synchronized void clearAllUserInfo(Context context) {
        SharePreferencesUtils.putString(context, SP_DATA, KEY_USER_INFO, "");
        userInfo = new JFUserInfoVo();
        userInfoRaw = "";
        SharePreferencesUtils.putInt(context, SP_DATA, KEY_ACCOUNT_STATUS, 0);
        fundAccount = new FundAccountInfo();
        fundAccountList = null;
        bcanCode = "";
        bcanStatus = 0;
        openUserInfoVo = null;
        vipInfo = null;
    }

    public static long getUserId(Context context) {
        return getUserInfo(context).getUserId();
    }

    /** A logged-in user with a trade account. */
    public static boolean isBindTrade(Context context) {
        return hasSessionId(context) && !TextUtils.isEmpty(getUserInfo(context).getTrdAccount());
    }

    // ---------------- quote rights ----------------

    private static DelayQuotationVo quotation(Context context) {
        if (!hasSessionId(context)) {
            return null;
        }
        return getUserInfo(context).getEf07000001VO();
    }

    /** A right holds until its end date; a right without an end date does not lapse. */
    static boolean notExpired(String edate) {
        if (TextUtils.isEmpty(edate)) {
            return true;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(EDATE_FORMAT, Locale.US);
            return format.parse(edate).getTime() >= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** HK real-time (level 2) quotes. */
    public static boolean isHkLive(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo != null && vo.getHkLive() && notExpired(vo.getHkEdate());
    }

    public static boolean isHkOne(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo != null && vo.isHkLevelOne() && notExpired(vo.getHkEdate());
    }

    public static boolean isHkTwo(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo != null && vo.isHkLevelTwo() && notExpired(vo.getHkEdate());
    }

    /** HK basic market price (BMP) quotes. */
    public static boolean isHkBPMLive(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo != null && vo.isBmpLive();
    }

    public static boolean isUSLive(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo != null && vo.getUsLive() && notExpired(vo.getUsEdate());
    }

    public static String getHkEdate(Context context) {
        DelayQuotationVo vo = quotation(context);
        return vo == null || vo.getHkEdate() == null ? "" : vo.getHkEdate();
    }

    /**
     * Whether the user has signed the quote agreement; without it the agreement page is opened and
     * false is returned.
     */
    public boolean hasQuotion(Context context) {
        if (hasSessionId(context) && getUserInfo(context).isHasQuotion()) {
            return true;
        }
        WebUtil.openWebView(APIConfig.getWebApiUrl(APIConfig.URL_GET_USER_QUOTATION));
        return false;
    }

    /** US regular trading hours (09:30-16:00 New York time, Monday to Friday). */
    public static boolean isIsUsaTime() {
        Calendar ny = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        int day = ny.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SATURDAY || day == Calendar.SUNDAY) {
            return false;
        }
        int minutes = ny.get(Calendar.HOUR_OF_DAY) * 60 + ny.get(Calendar.MINUTE);
        return minutes >= 9 * 60 + 30 && minutes < 16 * 60;
    }

    // ---------------- trade unlock ----------------

    public static String getTradePwd() {
        return tradePwd;
    }

    public static void setTradePwd(String pwd) {
        tradePwd = pwd == null ? "" : pwd;
    }

    /** The trade password kept in preferences by the last trade login (encrypted). */
    public static String getTradePwdSp() {
        return SharePreferencesUtils.getString(BaseApplication.getAppContext(), SP_DATA, "key_trade_pwd", "");
    }

    public static long getTradeUnlockTime() {
        return tradeUnlockTime;
    }

    public static void setTradeUnlockTime(long time) {
        tradeUnlockTime = time;
    }

    public static String getTradeToken() {
        return tradeToken;
    }

    public static void setTradeToken(String token) {
        tradeToken = token == null ? "" : token;
    }

    /** 0 trade password, 1 fingerprint. */
    public static int getCurrentLoginType() {
        return currentLoginType;
    }

    public static void setCurrentLoginType(int type) {
        currentLoginType = type;
    }

    /** Trading is unlocked from now and the trade screens are told so. */
    public static void setPwdSuccess(Context context) {
        setTradeUnlockTime(System.currentTimeMillis());
        EventBus.getDefault().post(new TradeUnlockEvent(TradeUnlockEvent.CODE_UNLOCKED));
    }

    /** Asks the trade password, then the E-Token or two-step check; the listener hears only success. */
    public static void tradeUnlock(Context context, final OnUserTradePwdListener listener) {
        if (!(context instanceof BaseActivity)) {
            return;
        }
        final BaseActivity activity = (BaseActivity) context;
        final TradUnLockPresenter presenter = new TradUnLockPresenter(activity);
        presenter.tradePwdLogin(activity, new OnTradePwdListener() {
            @Override
            public void onSuccess() {
                presenter.EtokenOrDualVerification(activity, new IdualVerificationSuccess() {
                    @Override
                    public void onSuccess() {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }

                    @Override
                    public void onFail() {
                        setTradeUnlockTime(-1L);
                    }
                });
            }

            @Override
            public void onLockErrer(int second) {
            }
        });
    }

    // ---------------- fund accounts, bcan ----------------

    public static FundAccountInfo getFundAccount() {
        return fundAccount;
    }

    public static void setFundAccount(FundAccountInfo account) {
        fundAccount = account == null ? new FundAccountInfo() : account;
    }

    public static List<FundAccountInfo> getFundAccountList() {
        return fundAccountList;
    }

    public static void setFundAccountList(List<FundAccountInfo> list) {
        fundAccountList = list;
    }

    public static String getBcanCode() {
        return bcanCode;
    }

    public static void setBcanCode(String code) {
        bcanCode = code == null ? "" : code;
    }

    public static int getBcanStatus() {
        return bcanStatus;
    }

    public static void setBcanStatus(int status) {
        bcanStatus = status;
    }

    // ---------------- flags ----------------

    public static boolean isShowStrategyOrder() {
        return showStrategyOrder;
    }

    public static void setShowStrategyOrder(boolean show) {
        showStrategyOrder = show;
    }

    /** The derivatives notice shows once per run. */
    public static boolean isIsShowDericeNotice() {
        return isShowDericeNotice;
    }

    public static void setIsShowDericeNotice(boolean show) {
        isShowDericeNotice = show;
    }

    public static boolean vipOpen(Context context) {
        return hasSessionId(context) && vipInfo != null && vipInfo.isOpen();
    }

    public static boolean isVip() {
        return vipInfo != null && vipInfo.isVip();
    }

    // ---------------- open account info ----------------

    public static JFOpenUserInfoVo getOpenUserInfoVo() {
        return openUserInfoVo;
    }

    /** Loads the user's account-opening details once a session exists. */
    public static void fetchOpenUserInfo(Context context) {
        if (!hasSessionId(context)) {
            return;
        }
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/fetch_open_user_info"),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        JFOpenUserInfoVo vo = GsonManager.getInstance().fromJson(data, JFOpenUserInfoVo.class);
                        if (vo != null && vo.getCode() == 0 && vo.getResult() != null) {
                            openUserInfoVo = vo.getResult();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    // ---------------- account status ----------------

    /** Fetches whether the bound account is cancelled and keeps the answer. */
    public void getUserAccountStatus(final Context context) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl(ComAPIConfig.TRADE_GET_ACCOUNT_STATUS),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            JSONObject result = json.optJSONObject("result");
                            if (json.optInt("code", -1) == 0 && result != null) {
                                SharePreferencesUtils.putInt(context, SP_DATA, KEY_ACCOUNT_STATUS, result.optInt("status"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                    }
                });
    }

    public boolean isAccountIsCancel(Context context) {
        return isAccountIsCancel(context, null);
    }

    /** True when the account is cancelled; the user is told so in a dialog that calls the listener. */
    public boolean isAccountIsCancel(Context context, DialogInterface.OnClickListener listener) {
        if (SharePreferencesUtils.getInt(context, SP_DATA, KEY_ACCOUNT_STATUS, 0) != ACCOUNT_CANCELLED) {
            return false;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new CommonDialog.Builder(context)
                    .setCancelable(false)
                    .setMessage(R.string.user_account_cancelled)
                    .setShowCancel(false)
                    .setRightButton(R.string.tra_ok)
                    .setListener(listener != null ? listener : (dialog, which) -> dialog.dismiss())
                    .show();
        }
        return true;
    }

    /** Asks the server to cancel the account; the callback gets whether it was accepted. */
    public void cancelAccount(final Context context, final CancelAccountCallBack callBack) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", getSessionId(context));
        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/cancel_account"),
                ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
                    @Override
                    public void onSuccess(String data) {
                        boolean ok = false;
                        try {
                            ok = new JSONObject(data).optInt("code", -1) == 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ok) {
                            SharePreferencesUtils.putInt(context, SP_DATA, KEY_ACCOUNT_STATUS, ACCOUNT_CANCELLED);
                        }
                        callBack.onResult(ok);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        callBack.onResult(false);
                    }
                });
    }

    // ---------------- restart ----------------

    /** Ends the session and starts the app again from its launch screen. */
    public static void reOpenApp(Context context) {
        setTradePwd("");
        setTradeUnlockTime(-1L);
        setTradeToken("");
        setCurrentLoginType(0);
        clearSessionId(context);
        clearAllUserInfo(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        ActivityManagerUtil.getInstance().finishAllActivity();
    }
}
