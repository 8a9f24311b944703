/*
 * Application object that wraps the base context with the chosen language and forces the app's
 * font scale on every resource lookup. In the main process it subscribes itself to EventBus, so
 * main-thread push events drive session-expiry dialogs, app reopening, stock table refresh and a
 * share dialog. A connectivity receiver, registered and unregistered from outside, posts
 * NetWorkChangeEvent and asks SocketManager to check the socket on reconnection, except on the
 * first broadcast after each registration. reOpenApp is the common exit for expiry paths: it
 * either refetches user info and returns to the main page, or hands off to STKUserInfoManager.
 */
package com.valbetor.android.valbetor.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.event.NetWorkChangeEvent;
import com.valbetor.common.utils.APPFontSizeUtils;
import com.valbetor.common.utils.ActivityManagerUtil;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.widget.dialog.CommDialogManager;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.event.PushMsgEventHttp;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.application.SocketManager;
import com.valbetor.quolib.application.StockTableManager;
import com.valbetor.usercenter.presenter.SMPresenter;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.MyUserInfo;
import com.valbetor.userlib.event.PushMsgEvent;
import com.valbetor.userlib.event.PwdIncalidationMsgEvent;
import com.valbetor.userserver.UserMainActivity;
import com.valbetor.userserver.activity.LoginActivity;
import com.valbetor.userserver.model.UserModeImpl;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 应用管理类
 **/
public class JFApplication extends BaseApplication {


    // 收到 295 推送的次数，达到 3 次时重开应用并清零
    private static int invalidCount = 0;

    /**
     * 获取Application.
     */
    public static JFApplication getApplication() {
        // Casts the instance held in BaseApplication.mApplication, so it is only valid once that
        // field has been set.
        return (JFApplication) BaseApplication.mApplication;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language wrapper is applied to the context before it becomes the base, so every
        // resource lookup through this application sees the chosen locale.
        super.attachBaseContext(MultiLanguageUtils.getInstance(newBase).attachBaseContext(newBase));
        MultiDex.install(this);
    }

    // 按应用设置的字体大小调整 fontScale
    @Override
    public Resources getResources() {
        // Runs on every call but rewrites the configuration only when the scale differs. For
        // example, with the system at 1.0 and an app setting of 1.15, the first call updates it
        // and later calls skip the update.
        Resources resources = super.getResources();
        float appFontSize = APPFontSizeUtils.getAPPFontSize(this);
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != appFontSize) {
            configuration.fontScale = appFontSize;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen language after a system configuration change.
        MultiLanguageUtils.getInstance(BaseApplication.mApplication).setConfiguration();
    }

    /**
     * 仅在主进程中注册 EventBus
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // 获取当前进程名
        String currentProcessName = getProcessName(BaseApplication.mApplication, android.os.Process.myPid());
        // 主进程
        boolean isMainProcess = TextUtils.equals(currentProcessName, "com.wlbank.sec.app");
        //event注册
        if (isMainProcess) {
            EventBusUtil.register(this);
        }
    }

    private boolean isL2Warn = false;
    private String l2WarnMsg;

    public boolean isL2Warn() {
        return isL2Warn;
    }

    public String getL2WarnMsg() {
        return l2WarnMsg;
    }

    public void setL2Warn(boolean l2Warn) {
        isL2Warn = l2Warn;
    }

    public void setL2WarnMsg(String l2WarnMsg) {
        this.l2WarnMsg = l2WarnMsg;
    }

    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action delivered to this receiver is ignored.
            if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                // The "available" event is posted on every available broadcast, including the
                // first one after registration.
                if (info != null && info.isAvailable()) {
                    //通知网络已经恢复
                    EventBusUtil.post(new NetWorkChangeEvent(true));
                    // 注册后收到的第一次广播
                    if (mFirstNetworkReceive) {
                        mFirstNetworkReceive = false;
                        return;
                    } else {
                        // 网络可用，检查socket连接
                        LogUtil.d("Dana", "网络可用，检查socket状态");
                        SocketManager.getInstance(context).checkSocket();
                    }
                } else {
                    //网络断开
                    EventBusUtil.post(new NetWorkChangeEvent(false));
                }
            }
        }
    };

    /**
     * Reset to true in unregisterNetworkReceiver, so each new registration skips its own first
     * broadcast.
     */
    private boolean mFirstNetworkReceive = true;


    /**
     * 判断当前进程名
     */
    private static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null; the caller treats a null name as "not the main
        // process".
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    // 回到主页面，关闭其余页面
    private void startMainPage() {
        // Clears every activity except the main one before starting it. FLAG_ACTIVITY_NEW_TASK is
        // required because the start comes from a non-activity context.
        ActivityManagerUtil.getInstance().popAllExceptionOne(WLBMainActivity.class);
        Intent intent = new Intent(getBaseContext(), WLBMainActivity.class);
        intent.putExtra("page", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    // 从后台切回到前台需要做的
    @Override
    public void resumeFromBackground() {

        // A socket check on each return to the foreground, regardless of login state.
        SocketManager.getInstance(getApplicationContext()).checkSocket();
        String sessionId = STKUserInfoManager.getSessionId(getApplicationContext());
        JFUtils.isEmpty(sessionId);
    }

    //退出主页面逻辑
    @Override
    public void exitMainActivity() {

    }

    // 重新打开应用
    @Override
    public void reOpenApp(int errType) {
        // For errType -9999 the user info is refetched first. Every outcome (error, empty body or
        // parsed body) ends on the main page, and the info is saved only when the response code is
        // 0.
        if (errType == -9999) {
            // 重新请求下MyUserInfo
            UserModeImpl mUserMode = new UserModeImpl();
            mUserMode.fetchUserInfo(getBaseContext(), 412351430655L,
                    new HttpResponseListener<String>() {
                        @Override
                        public void onErrorCode(ApiException apiException) {
                            startMainPage();
                        }

                        @Override
                        public void onSuccess(String str) {
                            try {
                                if (TextUtils.isEmpty(str)) {
                                    startMainPage();
                                    return;
                                }
                                MyUserInfo info = GsonManager.getInstance().fromJson(str, MyUserInfo.class);
                                if (info.getCode() == 0) {
                                    STKUserInfoManager.saveMyInfo(getBaseContext(), info.getResult());
                                }
                                startMainPage();
                            } catch (Exception e) {
                            }
                        }
                    });
        } else {
            // Every other errType, including the 1006 used by the push handlers below, is handed
            // to STKUserInfoManager.
            STKUserInfoManager.reOpenApp(getApplication());
        }
    }


    //登入主页面逻辑
    @Override
    public void login() {

    }

    @Override
    public void logOut() {

    }

    /**
     * 注册网络监听
     */
    public void registerNetworkReceiver() {
        try {
            LogUtil.d("Dana", "注册网络监听");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Wrapped in try so a failed registration does not propagate to the caller.
            registerReceiver(mNetworkReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    /**
     * 取消网络监听
     */
    public void unregisterNetworkReceiver() {
        try {
            // 取消网络监听
            LogUtil.d("Dana", "取消网络监听");
            // Reset before unregistering so the next registration again ignores its initial sticky
            // broadcast.
            mFirstNetworkReceive = true;
            unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEventEvent(PushMsgEventHttp http) {
        // For method 289 nothing happens when the foreground screen is LoginActivity or
        // UserMainActivity. Otherwise an empty message reopens the app directly, and a non-empty
        // one goes through the session dialog.
        switch (http.method) {
            case 289: {
                Activity activity = ActivityManagerUtil.getInstance().currentActivity();
                if (activity == null) {
                    return;
                }
                if (!(activity instanceof LoginActivity) && !(activity instanceof UserMainActivity)) {
                    if (TextUtils.isEmpty(http.msg)) {
                        reOpenApp(1006);
                    } else {
                        showSessionInvalidDialog(http.msg, 1006);
                    }
                }
                break;
            }
            case 295: {
                // Incremented before the null-activity check, so pushes that arrive with no
                // current activity still count toward the limit.
                invalidCount++;
                Activity activity = ActivityManagerUtil.getInstance().currentActivity();
                if (activity == null) {
                    return;
                }
                // Pushes one and two show a dialog. The third reopens the app and resets the
                // counter, so the cycle starts again at one.
                if (invalidCount >= 3) {
                    reOpenApp(1006);
                    invalidCount = 0;
                    return;
                }
                // 先关闭正在显示的弹窗
                Dialog dialog = BaseApplication.errorDialog;
                if (dialog != null && dialog.isShowing()) {
                    try {
                        BaseApplication.errorDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                BaseApplication.errorDialog = new ErrorDialog.Builder(activity).setMessage(http.msg)
                        .setListener((dialogInterface, which) -> {
                            // Only the positive button posts PwdIncalidationMsgEvent(0, 0); other
                            // dismissals post nothing.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                PwdIncalidationMsgEvent event = new PwdIncalidationMsgEvent(0, 0);
                                EventBus.getDefault().post(event);
                            }
                        }).show();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsgEventEvent(PushMsgEvent event) {
        // A second subscriber, selected by the PushMsgEvent parameter type. Its case 289 has no
        // current-activity check, unlike the PushMsgEventHttp version.
        switch (event.method) {
            case 281:
                StockTableManager.getInstance(getApplication()).updateStockList();
                break;
            case 293:
                showIpoWinnerShareDialog(event);
                break;
            case 291:
                // Falls back to the open_account_success string when the push carries no text.
                String msg = TextUtils.isEmpty(event.msg)
                        ? getString(R.string.open_account_success) : event.msg;
                showSessionInvalidDialog(msg, 1006);
                break;
            case 288:
                // The presenter is created with a null argument here; fetchSMData receives the
                // application context directly.
                new SMPresenter(null).fetchSMData(getApplication(), 0L);
                break;
            case 289:
                if (TextUtils.isEmpty(event.msg)) {
                    reOpenApp(1006);
                } else {
                    showSessionInvalidDialog(event.msg, 1006);
                }
                break;
        }
    }

    /**
     * 解析新股中签推送消息（以 | 分隔），弹出分享弹窗
     */
    private void showIpoWinnerShareDialog(PushMsgEvent event) {
        // The cast assumes the foreground activity is a BaseActivity. split takes a regex, hence
        // the escaped "|".
        BaseActivity activity = (BaseActivity) ActivityManagerUtil.getInstance().currentActivity();
        String[] fields = event.msg.split("\\|");
        if (fields == null || fields.length < 0) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // Positions 0 to 4 map to fixed keys, and extra fields are ignored. For "A|B|100|500|X"
        // the result is assetId "A.HK", stkName "B", quantityAllotted "100", quantityApply "500"
        // and shares "X". A shorter message leaves the later keys absent.
        for (int i = 0; i < fields.length; i++) {
            switch (i) {
                case 0:
                    ReqParamUtils.putValue(jsonObject, "assetId", fields[i]+".HK");
                    break;
                case 1:
                    ReqParamUtils.putValue(jsonObject, "stkName", fields[i]);
                    break;
                case 2:
                    ReqParamUtils.putValue(jsonObject, "quantityAllotted", fields[i]);
                    break;
                case 3:
                    ReqParamUtils.putValue(jsonObject, "quantityApply", fields[i]);
                    break;
                case 4:
                    ReqParamUtils.putValue(jsonObject, "shares", fields[i]);
                    break;
            }
        }

        // The assembled JSON is passed to CommDialogManager together with the foreground activity
        // that hosts the share dialog.
        CommDialogManager.shareIpoWinner(activity, jsonObject);
    }
}
