/*
 * Runs the launch screen: it connects the socket server and, when a session id exists, refreshes
 * the user's optional groups in OptionalGroupManager and in the local database. initView shows the
 * version and the timer, then routes at once. It goes to the guide while the guide flag is true,
 * to the user module when there is no session, or to a short countdown ending in WLBMainActivity.
 * Tapping the timer area skips the countdown, and the ad view opens a web page only once an ad URL
 * has been loaded. isStop, set in onStop, makes late group results be ignored.
 */
package com.valbetor.android.valbetor.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.BuildConfig;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.utils.APPAPIConfig;
import com.valbetor.android.valbetor.vo.APPResultVO;
import com.valbetor.common.base.BaseActivity2;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.application.SocketManager;
import com.valbetor.quolib.db.OptionalGroupDBHelper;
import com.valbetor.quolib.manager.OptionalGroupManager;
import com.valbetor.quolib.vo.OptionalGroupVO;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity2 {

    private TextView version;

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

        isRunBackgroundSync = false;
        SocketManager.getInstance(this).connectSocketServer();

        // Without a session there is nothing to fetch, so only the socket is started.
        if (JFUtils.isEmpty(STKUserInfoManager.getSessionId(this))) {
            return;
        }
        OptionalGroupManager.getInstance().fetchGroupAll(this, new OptionalGroupManager.CallBack() {
            @Override
            public void onSuccess(String result) {
                // Results that arrive after onStop are dropped.
                if (isStop) {
                    return;
                }
                try {
                    OptionalGroupVO optionalGroup = GsonManager.getInstance().fromJson(result, OptionalGroupVO.class);
                    // A non-zero code or an empty group list leaves the stored groups unchanged.
                    if (optionalGroup.getCode() != 0) {
                        //自选分组查不到
                        return;
                    }

                    if (optionalGroup.getResult().groups == null || optionalGroup.getResult().groups.isEmpty()) {
                        return;
                    }
                    OptionalGroupManager.getInstance().updateGroup(optionalGroup.getResult().groups);
                    // The manager is updated at once, and the database write is handed to
                    // ExecutorHandler's main-thread executor.
                    ExecutorHandler.getInstance().forMainThreadTasks().execute(() -> saveOptionalGroups(optionalGroup));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            private void saveOptionalGroups(OptionalGroupVO optionalGroup) {
                OptionalGroupDBHelper.saveOptionalGroup(SplashActivity.this,optionalGroup.getResult().groups);
            }
        });

    }

    @Override
    protected void initView() {
        version = (TextView) findViewById(R.id.version);
        version.setText("V "+BuildConfig.VERSION_NAME);
        adView = (ImageView) findViewById(R.id.ad_view);
        view_switcher = (ViewSwitcher) findViewById(R.id.view_switcher);

        adView.setOnClickListener(view -> onAdClick(view));
        timerView = (TextView) findViewById(R.id.timer);
        // Starts at 2 to match the first tick of the 2100 ms countdown.
        timerView.setText(getString(R.string.splash_timer_label,String.valueOf(2)));
        View findViewById = findViewById(R.id.timer_area);
        findViewById.setOnClickListener(view -> onTimerAreaClick(view));

        // Routing runs last, after the timer label and the click listeners exist, because the
        // countdown path updates timerView.
        showNextActivity();

    }


    private ImageView adView;
    private ViewSwitcher view_switcher;
    private TextView timerView;
    private String adUrl;
    private boolean isNeedHeader = true;
    private CountDownTimer timer;

    /**
     * 是否已经停止加载数据
     */
    private boolean isStop;

    /**
     * The flag defaults to true, so the guide shows until false is stored under GUIDE_ plus the
     * version. Raising GUIDE_VERSION uses a new key, so the guide shows again.
     */
    private boolean isShowGuidePage() {
        return SharePreferencesUtils.getBoolean(this, "sp_config", "GUIDE_" + BuildConfig.GUIDE_VERSION, true);
    }

    private void showNextActivity() {
        if (isShowGuidePage()) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        if (JFUtils.isEmpty(STKUserInfoManager.getSessionId(this))) {
            ARouter.getInstance().build("/user/UserMainActivity").withString("login_register_success_router","/app/MainActivity").navigation();
            finish();
        }else {
            //判断版本是否为同一版本
            if (!TextUtils.equals(SharePreferencesUtils.getString(this, "sp_data", "last_version"), BuildConfig.VERSION_NAME)) {
                // last_version is written only after a successful upload. The upload therefore
                // repeats on each launch with a session until the server returns code 0 for this
                // version.
                uploadDeviceInfo();
            }
            startTimer();
        }
    }

    /**
     * Back does nothing here, so the splash is left only through the routing paths.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * 上报设备信息
     */
    private void uploadDeviceInfo() {
        JSONObject param = new JSONObject();
        ReqParamUtils.putValue(param, "deviceInfo", JFUtils.getDeviceInfo(this));
        ReqParamUtils.putValue(param, "sessionId", STKUserInfoManager.getSessionId(SplashActivity.this));
        JSONObject reqParam = ReqParamUtils.getReqParam(param);
        HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/upload_device_info"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    APPResultVO appResultVO = GsonManager.getInstance().fromJson(result, APPResultVO.class);
                    if (appResultVO.getCode() == 0) {
                        //设置当前版本
                        SharePreferencesUtils.putString(SplashActivity.this, "sp_data", "last_version", BuildConfig.VERSION_NAME);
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

    private void startTimer() {
        // With 2100 ms and 1000 ms steps, integer division shows 2 on the first tick (2100/1000)
        // and 1 on the next (about 1100/1000). onFinish comes after about 2.1 s and opens the main
        // page.
        timer = new CountDownTimer(2100, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timerView.setText(getString(R.string.splash_timer_label, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                openMainPage();
            }
        }.start();
    }

    /**
     * Takes the same path as the end of the countdown.
     */
    private void onTimerAreaClick(View view) {
        openMainPage();
    }

    private void onAdClick(View view) {
        // Until processAdData stores a URL, a tap does nothing and the countdown keeps running.
        if (!TextUtils.isEmpty(adUrl)) {
            cancelTimer();
            JFWebViewActivity.startGoMainPage(this, adUrl, isNeedHeader);
            finish();
        }
    }

    private void openMainPage() {
        // Cancelling first stops a pending onFinish from starting the main activity a second time
        // after a skip.
        cancelTimer();
        startActivity(new Intent(this, WLBMainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for the ad at a single position code sent in posCodes. A failed request is ignored, and
     * the switcher stays on its first child.
     */
    private void loadAdData() {
        JSONObject obj = new JSONObject();
        JSONArray posCodes = new JSONArray();
        posCodes.put(1006);
        ReqParamUtils.putValue(obj, "sessionId", STKUserInfoManager.getSessionId(this));
        ReqParamUtils.putValue(obj, "posCodes", posCodes);

        JSONObject reqParam = ReqParamUtils.getReqParam(obj);
        HttpServer.getInstance().post(APPAPIConfig.getCommonAPI("/common_api/find_ad_link"), reqParam, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    processAdData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
            }
        });
    }

    private void processAdData(String result) throws JSONException {
        // The code is checked on the typed result. The raw JSON is then parsed again to read
        // result.posCodes, and only its first entry is used.
        APPResultVO resultVO = GsonManager.getInstance().fromJson(result, APPResultVO.class);
        if (resultVO.getCode() != 0) {
            return;
        }
        JSONObject rootObj = new JSONObject(result);
        JSONObject resultObj = rootObj.optJSONObject("result");
        // A missing result object makes this line throw, and loadAdData's catch absorbs it.
        JSONArray posCodes = resultObj.optJSONArray("posCodes");
        if (posCodes == null || posCodes.length() < 1) {
            return;
        }
        JSONObject data = posCodes.optJSONObject(0);
        if (data == null) {
            return;
        }
        // Child 1 of the switcher is shown before the image loads. isNeedHeader falls back to true
        // when the field is absent.
        view_switcher.setDisplayedChild(1);
        isNeedHeader = data.optBoolean("isNeedHeader", true);

        String imgineUrl = data.optString("img");
        adUrl = data.optString("url");
        GlideUtil.loadImageWithCache(this, adView, imgineUrl, R.drawable.bg_shape_white, R.drawable.bg_shape_white, R.drawable.bg_shape_white);
    }

    private void initAdData() {
        // Clearing the URL first means a tap before the new response arrives does nothing.
        adUrl = null;
        loadAdData();
    }

    /**
     * Setting the field to null makes a second call a no-op.
     */
    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read by the group fetch callback set up in initData.
        isStop = true;
    }
}
