/*
 * Bridges an H5 page in a WebView to native features. Each @JavascriptInterface method is called
 * from page script and usually posts its work to the activity's UI thread. The work is then either
 * handled here or forwarded to JsWebBridge when that bridge is present. Results go back to the
 * page through uploadData, which calls the page's JFClient_H5_CallBack with a JSON object whose
 * "msg" names the action followed by ":ok". Network steps (account data, the document to sign,
 * verify status, file uploads) run through HttpServer or EasyHttp callbacks and report through
 * caUploadData, which first returns to the UI thread. Trade-unlock state and credentials are read
 * from, and cleared in, STKUserInfoManager, which the rest of the app shares.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.minigod.android.utils.JFSecurityUtils;
import com.minigod.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.FileUtils;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ImageUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.PDFUtil;
import com.valbetor.common.utils.PackageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.utils.share.ShareInfo;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.event.EmptyEvent;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.body.UIProgressResponseCallBack;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.request.PostRequest;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.ca.vo.CASignPdfVo;
import com.valbetor.openmodule.ca.vo.CAUserInfoVo;
import com.valbetor.openmodule.config.APIConfig;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.dialog.EtokenCheckDialog;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;
import com.valbetor.userlib.util.ComTradeUtil;
import com.valbetor.userlib.util.FeatureLoginDBHelper;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5交互处理类
 */
public class JFNewClient {
    public static final String obj = "JFNewClient";

    /**
     * Target of every callback to the page; uploadData calls loadUrl on it directly, so whoever
     * reaches uploadData must already be on the UI thread.
     */
    private WebView webView;

    /**
     * Supplies the UI thread, string resources, the navigation context and the owner of every
     * dialog and toast shown by the handlers.
     */
    private BaseActivity mActivity;

    /**
     * Optional delegate; every forwarding handler checks it for null and does nothing at all when
     * it is absent, so the page gets no reply in that case.
     */
    private JsWebBridge jsWebBridge;
    /**
     * Created on the first trade unlock that needs a password prompt, then reused by later unlock
     * requests from the page.
     */
    private TradUnLockPresenter tradUnLockPresenter;

    /**
     * Set on the first failed upload and cleared nowhere in this class, so over this client's
     * lifetime at most one retry upload is made in total.
     */
    private boolean reUpload;

    private String filepathCA;

    /**
     * index chooses which entry of info upLoadInfo reports, and initThirdTimes counts how many of
     * those reports went straight to the page before the failure is escalated to
     * updateVerifyStatus.
     */
    private int index = 4;
    private String[] info = null;
    private int initThirdTimes = 0;

    /**
     * Loads the error texts once from the oa_ca_error string array; upLoadInfo reads entry 4, so
     * the array must hold at least five strings.
     */
    public JFNewClient(BaseActivity activity, WebView mWebView, JsWebBridge jsWebBridge) {
        this.mActivity = activity;
        this.webView = mWebView;
        this.jsWebBridge = jsWebBridge;
        info = activity.getResources().getStringArray(R.array.oa_ca_error);
    }

    /**
     * Puts the trade password, encrypted and URL-encoded, and its key into jsonObject. A non-empty
     * in-memory password is encrypted first. When it is empty, or encryption yields no
     * "encryptStr", the value stored in shared preferences under key_trade_pwd is used instead.
     * Any exception is printed and swallowed, leaving only the fields already put, so callers
     * cannot assume both keys are present.
     */
    private void addPassWord(JSONObject jsonObject) {
        try {
            String password = STKUserInfoManager.getTradePwd();
            Map<String, String> encryptData = new HashMap<>();
            if (!TextUtils.isEmpty(password)) {
                encryptData = JFSecurityUtils.getInstance(mActivity).encrypt(password, true);
            }
            // With no in-memory password the map stays empty, so both this lookup and the later
            // "key" lookup return null rather than a value.
            String encryptStr = encryptData.get("encryptStr");
            if (TextUtils.isEmpty(encryptStr)) {
                encryptStr = SharePreferencesUtils.getString(mActivity, "sp_data", "key_trade_pwd", "");
            }

            jsonObject.put("password", URLEncoder.encode(encryptStr, "UTF-8"));
            // Runs after "password" is already set, so a failure here still leaves the password
            // field in the object.
            jsonObject.put("key", URLEncoder.encode(encryptData.get("key"), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int openFailedCount = 0;
    private int getErrorCount() {
        return openFailedCount;
    }
    private void saveErrorCount() {
        openFailedCount = 1;
    }

    /**
     * 当前的操作类型
     */
    private String actionType;

    /**
     * 客户端需要打开指定页面的时候赋值
     */
    public String getActionType() {
        // Starts as null, is reset to "" by every openPage call and holds the page name only for
        // the branches that record it, so the host can tell which native page the last jumpPage
        // opened.
        return actionType;
    }

    @JavascriptInterface
    public void initSZCA(String param) {
    }

    public void doApplyCert(boolean reApply) {
    }

    /**
     * Fetches account data for the current session. On success it stores the result in
     * caUserInfoVo before calling initCASDK, so that step can read it. A transport error and a
     * null body both report code -1 for "initSZCA" with the same user-info error text, so the page
     * sees a single failure shape.
     */
    private void fetchUserInfoCA() {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mActivity));
        JSONObject postParams = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_account_data"), postParams, new HttpResponseListener<CAUserInfoVo>() {

            @Override
            public void onErrorCode(ApiException e) {
                caUploadData(-1, "initSZCA", mActivity.getString(R.string.oa_get_user_info_error));
            }

            @Override
            public void onSuccess(CAUserInfoVo caUserInfoVo) {
                if (caUserInfoVo == null) {
                    caUploadData(-1, "initSZCA", mActivity.getString(R.string.oa_get_user_info_error));
                } else {
                    // Must be assigned before initCASDK runs; the qualified this reaches the outer
                    // field from inside the anonymous listener.
                    JFNewClient.this.caUserInfoVo = caUserInfoVo;
                    initCASDK();
                }
            }
        });
    }

    private void initCASDK() {
    }

    /**
     * Requests the document to sign for the given certificate DN and serial number, then passes
     * its file id and hash to signPdfCA. Errors reach the page as -1 for "signingCADoc" carrying
     * the exception message. A null response returns with no callback, so the page is not told in
     * that case.
     */
    private void getPdfForSign(String certDn, String certSn) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mActivity));
        ReqParamUtils.putValue(jsonObject, "certDn", certDn);
        ReqParamUtils.putValue(jsonObject, "certSn", certSn);
        JSONObject postParams = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/get_pdf_for_sign"), postParams, new HttpResponseListener<CASignPdfVo>() {

            @Override
            public void onErrorCode(ApiException e) {
                caUploadData(-1, "signingCADoc", e.getMessage());
            }

            @Override
            public void onSuccess(CASignPdfVo signPdfVo) {
                if (signPdfVo == null) {
                    return;
                }
                signPdfCA(signPdfVo.getFileId(), signPdfVo.getFileHash());
            }
        });
    }

    /**
     * Script calls arrive on the WebView's bridge thread rather than the UI thread, so this posts
     * to the UI thread before openPDF2 shows toasts or starts activities.
     */
    @JavascriptInterface
    public void openPDF(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openPDF2(param);
            }
        });
    }



    @JavascriptInterface
    public void saveImg(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveImg2(param);
            }
        });
    }

    /**
     * Expects {"imgData": base64} and saves it under the current epoch milliseconds plus ".jpg",
     * so two saves in the same millisecond get the same name. "saveImg:ok" is sent only after
     * saveBase64Image returns normally. Any exception, including malformed JSON, shows the
     * save-failed toast and sends nothing back to the page.
     */
    private void saveImg2(String param) {
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.oa_picture_data_empty));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            String imgData = jsonObject.optString("imgData", "");
            // The name comes from the clock alone; the page cannot choose it.
            String imgName = System.currentTimeMillis() + ".jpg";

            ImageUtils.saveBase64Image(mActivity, imgData, imgName);

            //回调方法
            JSONObject response = new JSONObject();
            response.put("msg", "saveImg:ok");
            uploadData(response.toString());
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, mActivity.getString(R.string.oa_picture_save_fail));
        }
    }

    @JavascriptInterface
    public void userMakePhone(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                userMakePhone2(param);
            }
        });
    }

    /**
     * Reads "phone" and opens the dialer with that number prefilled through ACTION_DIAL, which
     * leaves placing the call to the user and needs no call permission. An empty param shows the
     * oa_file_non_exit toast and an empty number shows its own toast. Parse or launch exceptions
     * are dropped without any message or callback.
     */
    private void userMakePhone2(String param) {
        if (JFUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            String phoneNumber = jsonObject.optString("phone");
            if (JFUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(mActivity, mActivity.getString(R.string.oa_empty_phonenumb));
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            mActivity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void shareApp(String param) {
    }

    @JavascriptInterface
    public void shareAppNewAction(String param) {
    }

    /**
     * 同是用作分享应用
     */
    @JavascriptInterface
    public void shareAppAction(final String param) {
        // The raw JSON string passes through untouched; parsing and the share itself are left
        // entirely to JsWebBridge.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.onShareAppAction(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void shareAppWithImageData(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.onShareAppWithImageData(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void addressBookPeopleList(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.onAddressBookPeopleList(param);
                }
            }
        });
    }

    /**
     * 统一获取分享渠道
     */
    @JavascriptInterface
    public void shareAppBtn(final String param) {
        // Like the other forwarders, the param string is handed over as is, and nothing is sent
        // back to the page from here.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.onShareAppBtn(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void fetchUserInfo(final String param) {
        // Ignores param and posts an EmptyEvent whose code and method are both 306 on the event
        // bus. What happens next depends on whichever subscriber listens for that value, and
        // nothing is returned to the page here.
        mActivity.runOnUiThread(() -> {
            EmptyEvent emptyEvent = new EmptyEvent();
            emptyEvent.code = 306;
            emptyEvent.method  = 306;
            EventBusUtil.post(emptyEvent);
        });
    }

    @JavascriptInterface
    public void jumpPage(final String param) {
        // After the post to the UI thread, jumpPageFromJs, jumpPage2 and openPage parse the JSON
        // in turn and navigate.
        mActivity.runOnUiThread(() -> {
            jumpPageFromJs(param);
        });
    }

    @JavascriptInterface
    public void jumpUrl(final String param) {
        // openUrlPage either starts a new WebView activity or hands the JSON to JsWebBridge,
        // depending on the page's isNewPage flag.
        mActivity.runOnUiThread(() -> openUrlPage(param));
    }

    @JavascriptInterface
    public void hideLeftBtn(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.hideLeftBtn2();
                }
            }
        });
    }

    @JavascriptInterface
    public void showLeftBtn(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.showLeftBtn2();
                }
            }
        });
    }

    @JavascriptInterface
    public void updateNav(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.updateNav(param);
                }
            }
        });
    }

    /**
     * Unlike the other handlers this one forwards without posting to the UI thread, so the bridge
     * method runs on whatever thread the WebView uses for script calls. The five values arrive as
     * separate string arguments rather than one JSON string.
     */
    @JavascriptInterface
    public void onReceivedShareInfo(final String channels, final String shareUrl, final String title, final String desc, final String imgUrl) {
        if (jsWebBridge != null) {
            jsWebBridge.onReceivedShareInfoBridge(channels, shareUrl, title, desc, imgUrl);
        }
    }

    @JavascriptInterface
    public void openAlbum(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.openAlbumBridge(param);
                }
            }
        });
    }

    /**
     * Reads "url" and starts an ACTION_VIEW intent so the system chooses the handler; a missing
     * url parses as an empty Uri. Any failure, including no activity able to handle the intent, is
     * only printed.
     */
    @JavascriptInterface
    public void openInBrowser(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(param)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(jsonObject.optString("url", "")));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void openTrade(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.openTradeBridge(param);
                }
            }
        });
    }

    /**
     * All four fields default to "" when absent, so the share activity always receives every
     * extra, possibly empty; only a wholly empty param is rejected up front.
     */
    @JavascriptInterface
    public void giftStockShare(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (JFUtils.isEmpty(param)) {
                    ToastUtil.showToast(mActivity, R.string.oa_error_label);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(param);
                    String stkName = jsonObject.optString("stkName", "");
                    String stkQuantity = jsonObject.optString("stkQuantity", "");
                    String mktValue = jsonObject.optString("mktValue", "");
                    String shareUrl = jsonObject.optString("shareUrl", "");
                    ARouter.getInstance().build("/tra/GiftStkShareActivity")
                            .withString("shareUrl", shareUrl)
                            .withString("stkName", stkName)
                            .withString("stkQuantity", stkQuantity)
                            .withString("mktValue", mktValue)
                            .navigation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void useSysCamera(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.useSysCamera2(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void getSTIDCardModule(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.getSTIDCardModuleBridge(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void getSTBankCardModule(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.getSTBankCardModuleBridge(param);
                }
            }
        });
    }


    /**
     * Deletes the saved login record for the current user code and resets the login type, the
     * unlock time and the in-memory password and token, so the next trade action must unlock
     * again. Nothing is reported back to the page.
     */
    @JavascriptInterface
    public void resetTradePwd(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FeatureLoginDBHelper.deleLoginInfo(mActivity, STKUserInfoManager.getUserInfo(mActivity).getUserCode());
                STKUserInfoManager.setCurrentLoginType(0);
                STKUserInfoManager.setTradeUnlockTime(-1l);
                STKUserInfoManager.setTradePwd("");
                STKUserInfoManager.setTradeToken("");
            }
        });
    }

    @JavascriptInterface
    public void getSTLivenessModule(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.getSTLivenessModuleBridge(param);
                }
            }
        });
    }

    /**
     * param is ignored; the unlock outcome reaches the page through upLoadPassWord or
     * upLoadPassWordError.
     */
    @JavascriptInterface
    public void tradeUnlock(String param) {

        mActivity.runOnUiThread(() -> {
            unlockTradeWithPwd();
        });

    }


    /**
     * If the trade-unlock window has lapsed, asks for the trade password and then for a token or
     * dual verification. The credentials go to the page only when both steps pass. If the second
     * step fails, the error is reported and the unlock time, password and token are cleared. If
     * the window is still open, the credentials are sent at once without any prompt.
     */
    private void unlockTradeWithPwd() {
        if (!ComTradeUtil.isUnlockTradeTime(mActivity)) {
            if (tradUnLockPresenter == null) {
                tradUnLockPresenter = new TradUnLockPresenter(mActivity);
            }
            tradUnLockPresenter.tradePwdLogin(mActivity, new OnTradePwdListener() {
                @Override
                public void onSuccess() {
                    tradUnLockPresenter.EtokenOrDualVerification(mActivity, new IdualVerificationSuccess() {
                        @Override
                        public void onSuccess() {
                            upLoadPassWord();
                        }

                        @Override
                        public void onFail() {
                            upLoadPassWordError();
                            STKUserInfoManager.setTradeUnlockTime(-1l);
                            STKUserInfoManager.setTradePwd("");
                            STKUserInfoManager.setTradeToken("");

                        }
                    });
                    // Called right after the second verification is started, not inside its
                    // callbacks, so it does not wait for that step to finish.
                    tradUnLockPresenter.checkoutTrdLock("EM0512000000");
                }

                @Override
                public void onLockErrer(int second) {
                    // The lock-error path runs the same check with a different code; the seconds
                    // argument is not used here.
                    tradUnLockPresenter.checkoutTrdLock("152011");
                }
            });


        } else {
            // The unlock window is still valid, so every prompt is skipped.
            upLoadPassWord();
        }
    }

    @JavascriptInterface
    public void closeWebView(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.closeWebViewBridge(param);
                }
            }
        });
    }

    @JavascriptInterface
    public void getAddressList(String param) {
        mActivity.runOnUiThread(() -> {
            requestAddressList();
        });
    }

    private void requestAddressList() {
        getAddressList2();
    }

    private void getAddressList2() {
    }

    @JavascriptInterface
    public void getMobileInfo(String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMobileInfo2();
            }
        });
    }

    /**
     * Sends device details as a nested "data" object: the model and numeric SDK level from Build,
     * a UUID from CommonUtils, the app's display name, a fixed appVersion string, and empty
     * strings for the fields it does not fill. A JSONException is swallowed, and in that case the
     * page gets no callback.
     */
    private void getMobileInfo2() {
        JSONObject response = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("model", Build.MODEL);
            data.put("version", Build.VERSION.SDK_INT);
            data.put("system", "Android");
            data.put("screenResolution", "");
            data.put("screenSize", "");
            data.put("uid", CommonUtils.getUUID(mActivity));
            data.put("appVersion", "1.0.7");
            data.put("carrier", "");
            data.put("displayName", PackageUtils.getAppName(mActivity));
            response.put("data", data);
            response.put("msg", "getMobileInfo:ok");
            uploadData(response.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Picks an e-token result for the page from four string flags on the stored user info, each
     * compared exactly. Example: bind "on", enabled "true", long-time device "yes" and over7Day
     * "false" sends state 2 at once. The same flags with over7Day "true" show the check dialog,
     * which then sends 0 or 2. A user who is not bound or not enabled gets 1.
     */
    @JavascriptInterface
    public void checkTokenState(String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(mActivity);
                if ("on".equals(userInfoVo.getIsBindType())) {
                    if ("true".equals(userInfoVo.getIsEnabledType())) {
                        if ("yes".equals(userInfoVo.getIsLongTimeDevice())) {
                            if ("true".equals(userInfoVo.getIsOver7Day())) {
                                //弹框
                                showEtokenDlg();
                            } else {
                                returnEtokenState(2);
                            }
                        } else {
                            //弹框
                            returnEtokenState(0);
                            // The page already received state 0 just above, so this dialog only
                            // offers a route to the token screen, and its choice is never
                            // reported.
                            CommonDialog.Builder builder = new CommonDialog.Builder(mActivity);
                            builder.setTitle(R.string.oa_bind_device_wrong);
                            builder.setMessage(R.string.oa_bind_device_wrong_hint);
                            builder.setLeftButton(R.string.btn_cancel);
                            builder.setRightButton(R.string.oa_go_unbind);
                            builder.setListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ARouter.getInstance().build("/userCenter/JfETokenActivity").navigation();
                                        dialog.dismiss();
                                    }
                                }
                            });
                            builder.create(2);
                            builder.show();
                        }
                    } else {
                        //回调H5未绑定
                        returnEtokenState(1);
                    }

                } else {
                    //回调H5未绑定
                    returnEtokenState(1);
                }
            }
        });
    }

    /**
     * Wraps the state as {"state":n,"msg":"checkTokenState:ok"}; if a put fails, the partly filled
     * object is still sent.
     */
    private void returnEtokenState(int state) {
        JSONObject response = new JSONObject();
        try {
            response.put("state", state);//0：取消 ; 1:未绑定; 2:验证成功
            response.put("msg", "checkTokenState:ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        uploadData(response.toString());
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so only its cancel or confirm ends
     * it, reporting 0 or 2 to the page.
     */
    private void showEtokenDlg() {
        EtokenCheckDialog etokenCheckDialog = new EtokenCheckDialog(mActivity);
        etokenCheckDialog.setCanceledOnTouchOutside(false);
        etokenCheckDialog.setListener(new EtokenCheckDialog.IEtokenVerifySuccess() {
            @Override
            public void onCancel() {
                returnEtokenState(0);
            }

            @Override
            public void onConfirm() {
                returnEtokenState(2);

            }
        });
        etokenCheckDialog.show();
        // Width is changed after show() so the new attributes apply to the window already on
        // screen; 310 dp is converted to pixels for the current density.
        WindowManager.LayoutParams layoutParams = etokenCheckDialog.getWindow().getAttributes();
        layoutParams.width = UIUtils.dip2px(mActivity, 310);
        etokenCheckDialog.getWindow().setAttributes(layoutParams);
    }

    @JavascriptInterface
    public void setSwitchEnabled(String param) {

    }

    @JavascriptInterface
    public void setRefreshEnabled(String param) {

    }


    private Bitmap mShareBitmap;
    public final int DOWNLOAD_SHARE = 101;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs this client.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    /**
     * Loads the share image into mShareBitmap on a background executor, then posts DOWNLOAD_SHARE
     * so any follow-up runs on the handler's thread instead of the worker.
     */
    private void loadShareImage(final String shareImageUrl) {
        ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
            @Override
            public void run() {
                mShareBitmap = GlideUtil.loadImageBitmap(mActivity, shareImageUrl);
                handler.sendEmptyMessage(DOWNLOAD_SHARE);
            }
        });
    }

    @JavascriptInterface
    public void getUserInfo(String param) {
        mActivity.runOnUiThread(() -> {
            requestUserInfo();
        });
    }

    private void requestUserInfo() {
        getUserInfo2();
    }

    /**
     * Builds the user data as a hand-written JSON string in which every value is quoted, so
     * lineType and skin also arrive as strings. hkLive and usLive are added only when Ef07000001VO
     * exists. skin always comes last with no trailing comma, which keeps the object well formed
     * either way. The text is stored under "data" as a string, e.g.
     * {"data":"{\"sessionId\":\"…\"}","msg":"getUserInfo:ok"}, so the page must parse it a second
     * time.
     */
    private void getUserInfo2() {
        JFUserInfoVo userInfoVo = STKUserInfoManager.getUserInfo(mActivity);
        // Defaults to 0 when the color preference was never saved.
        int lineType = SharePreferencesUtils.getInt(mActivity, "sp_data", "stock_color_setting", 0);
        StringBuilder infoJson = new StringBuilder();
        infoJson.append("{");
        infoJson.append("\"").append("sessionId").append("\"").append(":").append("\"").append(STKUserInfoManager.getSessionId(mActivity)).append("\"").append(",");
        infoJson.append("\"").append("UserId").append("\"").append(":").append("\"").append(userInfoVo.getUserId()).append("\"").append(",");
        infoJson.append("\"").append("isOpenQuotesAccount").append("\"").append(":").append("\"").append(userInfoVo.getIsOpenQuotesAccount()).append("\"").append(",");
        infoJson.append("\"").append("UserCode").append("\"").append(":").append("\"").append(userInfoVo.getUserCode()).append("\"").append(",");
        infoJson.append("\"").append("nickName").append("\"").append(":").append("\"").append(userInfoVo.getNickname()).append("\"").append(",");
        infoJson.append("\"").append("avatorUrlString").append("\"").append(":").append("\"").append(userInfoVo.getUserIcon()).append("\"").append(",");
        infoJson.append("\"").append("phoneNumber").append("\"").append(":").append("\"").append(userInfoVo.getPhoneNum()).append("\"").append(",");
        infoJson.append("\"").append("equipmentNum").append("\"").append(":").append("\"").append(CommonUtils.getUUID(mActivity)).append("\"").append(",");
        infoJson.append("\"").append("equipmentName").append("\"").append(":").append("\"").append(Build.BRAND).append("\"").append(",");
        infoJson.append("\"").append("upOrDownColor").append("\"").append(":").append("\"").append(lineType).append("\"").append(",");
        infoJson.append("\"").append("language").append("\"").append(":").append("\"").append(MultiLanguageUtils.getInstance(mActivity).getLanguage()).append("\"").append(",");

        if (userInfoVo.getEf07000001VO() != null) {
            infoJson.append("\"").append("hkLive").append("\"").append(":").append("\"").append(userInfoVo.getEf07000001VO().getHkLive()).append("\"").append(",");
            infoJson.append("\"").append("usLive").append("\"").append(":").append("\"").append(userInfoVo.getEf07000001VO().getUsLive()).append("\"").append(",");
        }
        infoJson.append("\"").append("skin").append("\"").append(":").append("\"");
        // Only THEME_BLACK gives "black"; every other theme reports "white".
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            infoJson.append("black");
        } else {
            infoJson.append("white");
        }
        infoJson.append("\"");

        infoJson.append("}");
        JSONObject response = new JSONObject();
        try {
            response.put("data", infoJson.toString());
            if (TextUtils.isEmpty(infoJson.toString())) {
                response.put("msg", mActivity.getString(R.string.oa_get_wrong_user_msg));
            } else {
                response.put("msg", "getUserInfo:ok");
            }

            uploadData(response.toString());
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, R.string.oa_get_wrong_user_msg2);
        }
    }

    /**
     * Requires a non-empty "url"; the title defaults to "PDF". Malformed JSON shows the
     * file-format toast rather than the missing-file one.
     */
    private void openPDF2(String param) {
        if (TextUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.optString("url", "");
            String title = jsonObject.optString("title", "PDF");
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                return;
            }
            PDFUtil.openFilePDF(mActivity, url, title);
        } catch (Exception e) {
            ToastUtil.showToast(mActivity, R.string.oa_file_format_label);
        }
    }

    /**
     * jumpUrlPage
     */
    private void openUrlPage(String param) {
        // isNeedHeader, isCloseBtn and backHeader all default to true. Example:
        // {"url":"…","isNewPage":true} starts JFWebViewActivity with all three flags true. Without
        // isNewPage, the whole raw JSON, not just the url, goes to JsWebBridge.jumpUrl2, and with
        // no bridge nothing happens. Parse errors are dropped without feedback.
        if (JFUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            String url = jsonObject.optString("url", "");
            if (JFUtils.isEmpty(url)) {
                ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                return;
            }

            boolean isNeedHeader = jsonObject.optBoolean("isNeedHeader", true);
            boolean isCloseBtn = jsonObject.optBoolean("isCloseBtn", true);
            boolean backHeader = jsonObject.optBoolean("backHeader", true);

            // 是否打开新页面
            boolean isOpenNewWebView = jsonObject.optBoolean("isNewPage", false);
            if (isOpenNewWebView) {
                JFWebViewActivity.start(mActivity, url, isNeedHeader, isCloseBtn, backHeader);
            } else {
                if (jsWebBridge != null) {
                    jsWebBridge.jumpUrl2(param);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * jumpPage
     */
    private void jumpPage2(String param) {
        // Parse failures, and any exception thrown inside openPage such as a missing data object,
        // are printed here and end the jump without feedback to the page.
        if (JFUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(param);
            openPage(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jumpPageFromJs(String param) {
        jumpPage2(param);
    }

    /**
     * Needs a "type" and a "data" object holding url, title, content and imgUrl. "appQQMessage"
     * shares at once using the image URL. Every other type first fetches the image on a background
     * thread as a 60 dp square bitmap and then calls share, which therefore runs on that worker
     * thread.
     */
    private void shareApp2(String param) {
        if (JFUtils.isEmpty(param)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            // 分享的目标平台类型
            final String type = jsonObject.optString("type", "");
            if (JFUtils.isEmpty(type)) {
                ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                return;
            }
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData == null) {
                ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                return;
            }

            final String url = jsonData.optString("url", "");
            final String title = jsonData.optString("title", "");
            final String desc = jsonData.optString("content", "");

            final String imgUrl = jsonData.optString("imgUrl", "");

            if (TextUtils.equals("appQQMessage", type)) {
                ShareUtils.shareUrlToQQ(mActivity, url, title, desc, imgUrl);
            } else {//微信
                // Pixel size used both for the fetch and for the rescale, so the thumbnail ends up
                // square.
                final int size = UIUtils.dip2px(mActivity, 60);

                ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = GlideUtil.getBitmap(mActivity, imgUrl, size, size);
                        bitmap = ImageUtils.zoomImage(bitmap, size, size);

                        share(type, url, title, desc, bitmap);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acts only on "appWXMessage" and "shareWXTimeline"; any other type ends here without sharing.
     */
    private void share(String type, String url, String title, String desc, Bitmap bitmap) {
        if (TextUtils.equals("appWXMessage", type)) {
            ShareUtils.shareUrlToWeChat(mActivity, url, title, desc, bitmap);
        } else if (TextUtils.equals("shareWXTimeline", type)) {
            ShareUtils.shareUrlToWeChatTimeline(mActivity, url, title, desc, bitmap);
        }
    }

    private ShareInfo mShareInfo;
    private List<String> mShareChannels;

    /**
     * 上传文件或图片
     */
    public void uploadFile(final String filePaht, final String fileType) {

        // Uploads the file as multipart with version, sessionId, file name and module; progress
        // updates are ignored. On success the local file is deleted. On the first error one retry
        // is made with module "pdf", whatever fileType was first given, guarded by reUpload.
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
            }
        };

        File file = new File(filePaht);
        PostRequest request = EasyHttp.post(APIConfig.getUserApiUrl("/user_api/upload_openaccount_pdf"))
                .params("version", "1.0")
                .params("sessionId", STKUserInfoManager.getSessionId(mActivity))
                .params("fileName", file.getName())
                .params("module", fileType)
                .params("fileData", file, file.getName(), progressResponseCallBack);

        request.execute(new CallBack<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDo(Object o) {

            }

            @Override
            public void onError(ApiException e) {
                if (!reUpload) {
                    reUpload = true;
                    uploadFile(filePaht, "pdf");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // The local copy is removed only after a successful upload, so a file whose upload
                // failed stays on disk.
                FileUtils.deleteFile(filePaht);
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Reports actionType under msg "jumpPage:ok", so the page treats it as a jumpPage result. It
     * must be called on the UI thread because uploadData touches the WebView directly.
     */
    public void uploadScoreAction(String scoreActionType) {
        JSONObject response = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("actionType", scoreActionType);
            response.put("data", data);
            response.put("msg", "jumpPage:ok");
            uploadData(response.toString());
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void userTakePhotos(final String param) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.userTakePhotosBridge(param);
                }
            }
        });
    }

    /**
     * 打开指定页面
     */
    private void openPage(JSONObject param) {
        // Reset first so that a name matching no branch, or a branch that does not record itself,
        // leaves actionType empty rather than holding the previous page.
        actionType = "";
        String pageName = param.optString("name", "");
        if (JFUtils.isEmpty(pageName)) {
            ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
            return;
        }
        // Names are compared against JSJP.Name values in this order, and the first match wins.
        if (TextUtils.equals(pageName, JSJP.Name.BING_PHONE.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/userCenter/ChangePhoneActivity")
                    .withString("title", mActivity.getString(R.string.oa_bind_phone_num)).withBoolean("no_back", false)
                    .navigation(mActivity, 0);
        } else if (TextUtils.equals(pageName, JSJP.Name.PROFILE_PAGE.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/userCenter/PersonalInfoActivity")
                    .navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.INFORMATION.getName())) {
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("page", 1).navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.STOCK_CIRCLE.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/find/FeedActivity")
                    .withLong("user_id", STKUserInfoManager.getUserId(mActivity))
                    .withLong("ptf_id", -1)
                    .withString("view_type", "G")
                    .withString("title", mActivity.getString(R.string.oa_stock_circle))
                    .navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.ADD_BUDDY.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/find/AddFriendsActivity").navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.WE_MEDIA_SQUARE.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/find/AdviserActivity")
                    .withInt("tab", 1).navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.FEEDBACK.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/userCenter/UserFeedbackActivity")
                    .navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.TRADE.getName())) {
            ARouter.getInstance().build("/app/MainActivity")
                    .withInt("page", 2).navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.TRADE_PAGE.getName())) {
            // TRADE_PAGE needs a "data" object; without one, optBoolean throws here and the catch
            // in jumpPage2 ends the jump.
            JSONObject dataObj = param.optJSONObject("data");
            boolean isBuy = dataObj.optBoolean("isBuy");
            ARouter.getInstance().build("/tra/TradeActivity")
                    .withString("stockCode", dataObj.optString("stockCode"))
                    .withString("stockName", dataObj.optString("stockName"))
                    .withInt("stockType", dataObj.optInt("stockType"))
                    .withBoolean("isBuy", isBuy)
                    .withBoolean("isRoute", true).navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.CHANGE_TRAD_PWD.getName())) {
            actionType = pageName;
            ARouter.getInstance().build("/userCenter/ModifyTradePwdActivity").navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.APPLY_NOTES.getName())) {
            // Apply notes open only after tradeUnlock reports success; an unbound user is sent to
            // the account-opening page instead.
            tradeUnlock(mActivity, () -> {
                ARouter.getInstance().build("/ipo/IpoInfoActivity")
                        .withString("PAGE", "applyNotes")
                        .navigation();
            });
        } else if (TextUtils.equals(pageName, JSJP.Name.MASTER_FORM.getName())) {
            ARouter.getInstance().build("/quo/QuoInfoActivity")
                    .withString("PAGE", "LineModelFragment").navigation();
        } else if (TextUtils.equals(pageName, JSJP.Name.LOGIN.getName())) {
            // Restarts the app through BaseApplication with 1006; nothing further happens here.
            BaseApplication.getAppContext().reOpenApp(1006);
        } else {
            // Every remaining name needs a "data" object; without one the missing-file toast is
            // shown.
            JSONObject dataObj = param.optJSONObject("data");
            if (dataObj == null) {
                ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                return;
            }

            if (TextUtils.equals(pageName, JSJP.Name.USER_HOME.getName())) {
                // friendId defaults to "-1" and goes through JFUtils.parseLong before being passed
                // on as user_id.
                String friendId = dataObj.optString("friendId", "-1");
                long userId = JFUtils.parseLong(friendId);
                ARouter.getInstance().build("/find/UserInfoActivity")
                        .withLong("user_id", userId).navigation();
                return;
            }

            //跳转到详盘页
            if (TextUtils.equals(pageName, JSJP.Name.MARKET.getName())) {
                String assetId = dataObj.optString("stockCode", "");
                if (JFUtils.isEmpty(assetId)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }

                String stockName = dataObj.optString("stockName", "");
                if (JFUtils.isEmpty(stockName)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }

                // stockType defaults to -1 when absent, while both the stock code and the name are
                // required.
                int stockType = dataObj.optInt("stockType", -1);
                ARouter.getInstance().build("/quo/StockDetailActivity")
                        .withString("stk_name", stockName)
                        .withString("asset_id", assetId)
                        .withInt("stk_type", stockType)
                        .withInt("from", 0)
                        .navigation();
            } else if (TextUtils.equals(pageName, JSJP.Name.IPO_STK_DETAIL.getName())) {
                String stkCode = dataObj.optString("stockCode", "");
                if (JFUtils.isEmpty(stkCode)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }

                String stkName = dataObj.optString("stockName", "");
                if (JFUtils.isEmpty(stkName)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }
                ARouter.getInstance().build("/ipo/IpoInfoActivity")
                        .withString("PAGE", "stkdetail")
                        .withBoolean("isStkDetail", true)
                        .withString("stkCode", stkCode)
                        .withString("stkName", stkName)
                        .navigation();
            } else if (TextUtils.equals(pageName, JSJP.Name.TO_APPLY.getName())) {
                String stkCode = dataObj.optString("stockCode", "");
                if (JFUtils.isEmpty(stkCode)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }

                String stkName = dataObj.optString("stockName", "");
                if (JFUtils.isEmpty(stkName)) {
                    ToastUtil.showToast(mActivity, R.string.oa_file_non_exit);
                    return;
                }
                // Same checks as the IPO detail branch, but the apply page opens only after trade
                // unlock succeeds.
                tradeUnlock(mActivity, () -> {
                    ARouter.getInstance().build("/ipo/IpoInfoActivity")
                            .withString("PAGE", "apply_valid")
                            .withBoolean("isStkApply", true)
                            .withString("stkCode", stkCode)
                            .withString("stkName", stkName)
                            .navigation();
                });
            } else if (TextUtils.equals(pageName, JSJP.Name.MASTER_FORM.getName())) {
                ARouter.getInstance().build("/quo/QuoInfoActivity")
                        .withString("PAGE", "LineModelFragment").navigation();
            }
        }
    }

    /**
     * Always posts to the UI thread, even when already on it, so the check runs only after the
     * current task finishes.
     */
    private void tradeUnlock(Context context, OnUserTradePwdListener onUserTradePwdListener) {
        mActivity.runOnUiThread(() -> {
            checkTradeUnlockState(context, onUserTradePwdListener);
        });
    }

    /**
     * If no trade account is bound, opens the account-opening page in JFWebViewActivity and never
     * calls the listener. If the unlock window is still valid, calls onSuccess at once. Otherwise
     * STKUserInfoManager.tradeUnlock prompts the user and takes over the listener. context must be
     * an Activity because of the cast.
     */
    private void checkTradeUnlockState(Context context, OnUserTradePwdListener onUserTradePwdListener) {
        if (!STKUserInfoManager.isBindTrade(context)) {
            String url = com.valbetor.userlib.data.APIConfig.getOpenAccountUrl(false);
            JFWebViewActivity.start((Activity) context, url);
        } else {
            if (ComTradeUtil.isUnlockTradeTime(mActivity)) {
                onUserTradePwdListener.onSuccess();
            } else {
                STKUserInfoManager.tradeUnlock(context, onUserTradePwdListener);
            }
        }
    }

    private CAUserInfoVo caUserInfoVo;

    public void signPdfCA(String fileId, String fileHash) {

    }

    @JavascriptInterface
    public void signingCADoc(String param) {

    }

    // 存储oa认证结果
    private void updateVerifyStatus(String retCode, String descInfo, final boolean isSuccess, final String action) {
        // Posts retCode and descInfo for the session, then reports to the page under action. A
        // server code 0 together with isSuccess true gives 0 and the sign-success text. A
        // transport error, a non-zero code, or isSuccess false all give -1 with descInfo.
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mActivity));
        ReqParamUtils.putValue(jsonObject, "retCode", retCode);
        ReqParamUtils.putValue(jsonObject, "descInfo", descInfo);

        JSONObject postParams = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/update_verify_status"), postParams,

                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        caUploadData(-1, action, descInfo);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                        if (resultDesc.getCode() == 0) {
                            if (isSuccess == true) {
                                caUploadData(0, action, mActivity.getString(R.string.oa_ca_sign_success));
                            } else {
                                caUploadData(-1, action, descInfo);
                            }
                        } else {
                            caUploadData(-1, action, descInfo);
                        }
                    }
                });
    }

    /**
     * Stores a successful CA verification for the session. A transport error, a non-zero code or
     * an unparseable body each lead to the next try. Only code 0 reports success for
     * "signingCADoc", and after two failures the page gets no callback.
     */
    public void saveCaVerifyStatus(final int retryCount) {
        // Stops the recursion: started at 0, this allows at most two requests, since tries 0 and 1
        // go out and try 2 returns here.
        if (retryCount > 1) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "retCode", "0");
        ReqParamUtils.putValue(jsonObject, "descInfo", mActivity.getString(R.string.com_success_label));
        ReqParamUtils.putValue(jsonObject, "sessionId", STKUserInfoManager.getSessionId(mActivity));
        JSONObject postParams = ReqParamUtils.getReqParam(jsonObject);

        HttpServer.getInstance().post(APIConfig.getUserApiUrl("/user_api/save_ca_verify_status"), postParams, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                saveCaVerifyStatus(retryCount + 1);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 0) {
                        caUploadData(0, "signingCADoc", mActivity.getString(R.string.oa_verify_apply_success_label));
                    } else {
                        saveCaVerifyStatus(retryCount + 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveCaVerifyStatus(retryCount + 1);
                }

            }
        });
    }

    /**
     * The first three calls send info[index] to the page as -1 for "initSZCA" and increase the
     * counter. From the fourth call on, the failure is recorded through updateVerifyStatus with
     * "-9999" and isSuccess false, which also ends in a -1 callback.
     */
    private void upLoadInfo() {
        if (initThirdTimes >= 3) {
            updateVerifyStatus("-9999", info[index], false, "initSZCA");
        } else {
            initThirdTimes++;
            caUploadData(-1, "initSZCA", info[index]);
        }

    }

    /**
     * Sends only a localized warning under "msg", with no "data" object and no action":ok" tag for
     * the page to match on.
     */
    private void upLoadPassWordError() {
        try {
            JSONObject obj = new JSONObject();
            String warn = mActivity.getString(R.string.oa_wrong_trade_unlock);
            obj.put("msg", warn);
            uploadData(obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"data":{"password","key","token"},"msg":"tradeUnlock:ok"}; password and key come from
     * addPassWord, and key may be missing if that step failed.
     */
    private void upLoadPassWord() {
        try {
            JSONObject object = new JSONObject();
            JSONObject dataJson = new JSONObject();
            addPassWord(dataJson);
            dataJson.put("token", STKUserInfoManager.getTradeToken());
            object.put("data", dataJson);
            object.put("msg", "tradeUnlock:ok");
            uploadData(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts json as a literal argument inside a javascript: URL, so it must be the text of a
     * valid JSON object. Like every WebView call, loadUrl must run on the UI thread.
     */
    private void uploadData(final String json) {
        try {
            String url = "javascript:JFClient_H5_CallBack(" + json + ")";
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from HTTP callbacks, so it moves to the UI thread before touching the WebView. "msg"
     * always reads action plus ":ok", and the outcome is carried in "code": caUploadData(-1,
     * "initSZCA", "x") sends {"code":-1,"msg":"initSZCA:ok","stateMsg":"x"}.
     */
    private void caUploadData(final int state, final String action, final String desc) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", state);
                    jsonObject.put("msg", action + ":ok");
                    jsonObject.put("stateMsg", desc);

                    uploadData(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
