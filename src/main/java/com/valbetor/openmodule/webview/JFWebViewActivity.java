package com.valbetor.openmodule.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.ContentUtil;
import com.valbetor.common.utils.ImageUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.share.ShareUtils;
import com.valbetor.common.widget.JFFrameLayout;
import com.valbetor.common.widget.LineProgress;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.common.widget.dialog.SelectDialog;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.camera.CameraFragment;
import com.valbetor.openmodule.camera.CameraFragment2;
import com.valbetor.openmodule.camera.ImageUtility;
import com.valbetor.openmodule.camera.JFCameraActivity;
import com.valbetor.openmodule.camera.JFCameraActivity2;
import com.valbetor.openmodule.camera.PhotoInfoData;
import com.valbetor.openmodule.js.JFClient;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.js.JsWebBridge;
import com.valbetor.openmodule.js.NewsDetailShare;
import com.valbetor.openmodule.js.RecommendShareJSInterface;
import com.valbetor.openmodule.utils.UrlUtil;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.event.DualVerify;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.OnCompressListener;

/**
 * web页面
 */
@Route(path = "/oa/JFWebViewActivity")
@RuntimePermissions
public class JFWebViewActivity extends BaseActivity implements View.OnClickListener, JsWebBridge {
    private static final String TAG = "JFWebViewActivity";
    @Autowired(name = "webUrl")
    public String webUrl;
    @Autowired(name = "title")
    public String webTitle;
    @Autowired(name = "isFullScreen")
    public boolean isFullScreen;
    @Autowired(name = "isNeedHeader")
    public boolean isNeedHeader = true;
    @Autowired(name = "isCloseBtn")
    public boolean isCloseBtn = true;
    @Autowired(name = "backHeader")
    public boolean backHeader = true;
    @Autowired(name = "hideShare")
    public boolean hideShare = false;
    @Autowired(name = "isGoback")
    public boolean isGoback = true;//是否允许点击界面的返回键
    @Autowired(name = "notBackground")
    public boolean notBackground = false;

    //上传图片到h5
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private Intent mSourceIntent;

    private JFFrameLayout container;
    protected JFWebView webView;
    private LineProgress progressBar;

    private TextView title;
    private ImageView imgShare;

    private View title_area;
    private View btn_back_area;
    private View close_area;

    protected boolean isHelp;
    private static final int REQUEST_CODE_PICK_IMAGE = 20000;
    private static final int REQUEST_CODE_IMAGE_PHOTO = 20001;
    private static final int REQUEST_CODE_H5_IMAGE = 20002;

    public static final String KEY_REMIND_TYPE = "key_is_full_screen";
    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final String KEY_NOT_BACKGROUND = "key_not_background";
    public static final String KEY_IS_NEED_HEADER = "key_is_need_header";
    public static final String KEY_IS_GO_MAIN_PAGE = "key_is_go_main_page";
    public static final String KEY_IS_FULL_SCREEN = "key_is_full_screen";
    public static final String KEY_IS_GOBACK = "key_is_goback";
    public static final String KEY_IS_HELP = "key_is_help";

    //新闻详情分享图参数
    private String mShareUrl;
    private String mShareTitle;
    private String mShareContent;
    private String mShareImage;
    private List<String> mShareChannels;
    private boolean isShareImage;

    //身份证、银行卡正面、活体权限跟拍照权限的区分
    private static final int REQUEST_CODE_SENSE_SCAN_ID_CARD = 30001;//身份证扫描码
    private static final int REQUEST_CODE_SENSE_SCAN_BANK_CARD = 3002;//银行卡扫描码
    private static final int REQUEST_CODE_SENSE_SCAN_LIVE = 30003;//人脸扫描码
    private static final int FLAG_PERMISSION_CAMERA_SENSE_ID_CARD = 1;//身份证权限标识
    private static final int FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD = 2;//银行卡权限标识
    private static final int FLAG_PERMISSION_CAMERA_SENSE_LIVE = 3;//活体权限标识
    private static final int FLAG_PERMISSION_CAMERA_TAKE_PHOTOS = 4;//拍照权限标识
    private static final int FLAG_PERMISSION_CAMERA_CUSTOMER = 5;//自定义拍照权限标识
    private static final int FLAG_PERMISSION_CAMERA_SYSTEM = 6;//系统拍照权限
    private int flag_permission = -1;
    private static final int REQUEST_CAMERA = 10000;//自定义相机请求码
    public static final int IMAGE_WIDTH = 600;//图片宽
    public static final int IMAAGE_HEIGHT = 800;//图片高
    private static String startFlag;//首页进入标识

    private String mRemindType;
    private boolean isGoMainPage = false;
    private boolean isFromSplashPage = false;
    private JFNewClient jfNewClient;

    @Override
    protected int getLayoutID() {
        return R.layout.oa_webview_activity;
    }

    @Override
    protected void initData() {
        loadSSLCertificates();
    }

    //url过滤ipo
    private void isIpoPages(String url) {
        String[] urlParts = url.split("#");
        if (urlParts.length > 1 && urlParts[1].contains("ipo/cal/can_apply") || urlParts.length > 1 && urlParts[1].contains("ipo/cal")) {
            //中签查询和日历
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
            finish();
        } else if (urlParts.length > 1 && urlParts[1].contains("ipo/detail")) {
            String query = url.substring(url.indexOf("?") + 1, url.indexOf("#"));
            String[] pairs = query.split("&");
            String assetId = "";
            String stkname = "";
            Map<String, String> params = new TreeMap<>();
            for (String pair : pairs) {
                params.put(pair.split("=")[0], pair.split("=")[1]);
            }
            for (Map.Entry<String, String> s : params.entrySet()) {
                if (TextUtils.equals(s.getKey(), "stkName")) {
                    stkname = s.getValue();
                } else if (TextUtils.equals(s.getKey(), "assetId")) {
                    assetId = s.getValue();
                }
            }

            ARouter.getInstance().build("/ipo/IpoInfoActivity")
                    .withString("PAGE", "stkdetail")
                    .withBoolean("isStkDetail", true)
                    .withString("stkCode", assetId)
                    .withString("stkName", stkname)
                    .navigation();
            finish();
        }
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        registerEventBus();
        title_area = findViewById(R.id.title_area);
        progressBar = (LineProgress) findViewById(R.id.webview_progress);
        btn_back_area = findViewById(R.id.btn_back_area);
        btn_back_area.setOnClickListener(this);


        close_area = findViewById(R.id.close_area);
        close_area.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);

        imgShare = (ImageView) findViewById(R.id.share_area);
        imgShare.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra("is_intent", false)) {
            isGoback = intent.getBooleanExtra(KEY_IS_GOBACK, true);
            isGoMainPage = intent.getBooleanExtra(KEY_IS_GO_MAIN_PAGE, false);
            notBackground = intent.getBooleanExtra(KEY_NOT_BACKGROUND, false);
            webUrl = intent.getStringExtra("web_url");
            webTitle = intent.getStringExtra("KEY_TITLE");
            hideShare = intent.getBooleanExtra("KEY_SHARE", false);
            isNeedHeader = intent.getBooleanExtra(KEY_IS_NEED_HEADER, true);
            isCloseBtn = intent.getBooleanExtra("KEY_IS_CLOSE_BTN", true);
            backHeader = intent.getBooleanExtra("KEY_IS_BACK_HEADER", true);
        }
        initWebView();
        addJavascriptInterface();
        if (TextUtils.isEmpty(webUrl)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            finish();
            return;
        }
        title_area.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);
        close_area.setVisibility(isCloseBtn ? View.VISIBLE : View.GONE);
        btn_back_area.setVisibility(backHeader ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(webTitle)) {
            title.setText(webTitle);
        }
        imgShare.setVisibility(View.GONE);
        if (isFullScreen) {
            btn_back_area.setVisibility(View.INVISIBLE);
            close_area.setVisibility(View.INVISIBLE);
        }

        isIpoPages(webUrl);
        webView.loadUrl(webUrl);
    }

    protected void initWebView() {
        webView = new JFWebView(this);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        container = (JFFrameLayout) findViewById(R.id.webview_container);
        container.addView(webView);

        // 开启JavaScript支持
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");        //设置定位的数据库路径
        settings.setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //Activity和Webview根据加载程度决定进度条的进度大小
                progressBar.setProg(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title_str) {
                super.onReceivedTitle(view, title_str);

                if (!TextUtils.isEmpty(webTitle)) {
                    title.setText(webTitle);
                } else {
                    title.setText(title_str);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                takePhoto();
                return true;
            }
        });

        setWebViewClient();

        webView.setDownloadListener(new WebViewDownLoadListener());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private ArrayList<SslCertificate> certificates = new ArrayList<SslCertificate>();
    private static final int[] CERTIFICATES = {R.raw.distribution};

    private void loadSSLCertificates() {
        InputStream stream = null;
        InputStream caInput = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            for (int certres : CERTIFICATES) {
                caInput = getResources().openRawResource(certres);
                stream = new BufferedInputStream(caInput);
                try {
                    Certificate ce = cf.generateCertificate(stream);
                    if (ce instanceof X509Certificate) {
                        SslCertificate cert = new SslCertificate((X509Certificate) ce);
                        certificates.add(cert);
                    } else {
                        LogUtil.w(TAG, "Wrong Certificate format: " + certres);
                    }
                } catch (CertificateException ex) {
                    LogUtil.w(TAG, "Cannot read certificate: " + certres);
                } finally {
                    try {
                        stream.close();
                        caInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (CertificateException e) {
            e.printStackTrace();
        }

    }

    protected void setWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                // 出现异常则判断为找不到网页
                webView.loadUrl("file:///android_asset/errorPage.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                showWebViewSslErrorDialog(handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (url.contains("wx.tenpay")) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", "https://pay.example");
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                return false;
            }
        });
    }

    protected void showWebViewSslErrorDialog(final SslErrorHandler handler, SslError error) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setLeftButton(R.string.btn_cancel).setRightButton(R.string.btn_ok)
                .setMessage(R.string.com_ssl_error_title)
                .setListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            handler.proceed();
                        } else {
                            handler.cancel();
                        }
                    }
                }).
                show();
    }

    protected void addJavascriptInterface() {
        jfNewClient = new JFNewClient(this, webView, this);
        webView.addJavascriptInterface(jfNewClient, "JFNewClient");
        webView.addJavascriptInterface(new RecommendShareJSInterface(this), "RecommendShareJSInterface");
        webView.addJavascriptInterface(new JFClient(this, this), "JFClient");
        webView.addJavascriptInterface(new NewsDetailShare(this, this), "NewsDetailShare");
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        setThemeStatueBar();
        title.setTextColor(titleColor);
        findViewById(R.id.web_header).setBackgroundColor(foregroundColor);
        title_area.setBackgroundColor(foregroundColor);

        ((ImageView) findViewById(R.id.back_icon))
                .setImageResource(
                        themeManager.getThemeValueResId(this, R.attr.common_left_arrow,
                                UIUtils.getTheme(themeManager)));
        ((ImageView) findViewById(R.id.close_icon))
                .setImageResource(
                        themeManager.getThemeValueResId(this, R.attr.com_ic_close,
                                UIUtils.getTheme(themeManager)));

        Drawable bg_progress = themeManager.getThemeDrawable(getBaseContext(),
                com.valbetor.common.R.attr.com_progress_bar,
                UIUtils.getTheme(themeManager));
        progressBar.setProgressDrawable(bg_progress);

    }

    @Override
    public void onBackPressed() {
        String url = webView.getUrl();
        if (!TextUtils.isEmpty(url) && url.contains("qiyukf")) {
            if (isGoMainPage) ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        } else if (isGoback) {
            goBack();
        } else {
            if (isGoMainPage) ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jfNewClient != null && !TextUtils.isEmpty(jfNewClient.getActionType()))
            jfNewClient.uploadScoreAction(jfNewClient.getActionType());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JFWebViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back_area) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url) && url.contains("qiyukf")) {
                if (isGoMainPage)
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                finish();
            } else if (isGoback) {
                progressBar.currentPoint = 0;
                goBack();
            } else {
                if (isGoMainPage)
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                finish();
            }
        } else if (id == R.id.close_area) {
            if (isGoMainPage) ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        } else if (id == R.id.share_area) {
            share();
        }
    }

    protected void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (isGoMainPage) ARouter.getInstance().build("/app/MainActivity").navigation();
            finish();
        }
    }

    @Override
    public void closeWebViewBridge(String data) {
        if (isFromSplashPage) {
            ARouter.getInstance().build("/app/MainActivity").navigation();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        progressBar.cancelAnim();
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            container.removeView(webView);
            webView.destroy();
            webView = null;
        }
        isFullScreen = false;
        CameraFragment.imageData = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isFullScreen && keyCode == KeyEvent.KEYCODE_BACK) {
            progressBar.currentPoint = 0;
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAddressBookPeopleList(String data) {
        getAddressBook();
    }

    public void getAddressBook() {
        // The device's contacts (name and phone number) for the page; without access, the error reply.
        try (Cursor c = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            JSONArray bookData = new JSONArray();
            while (c != null && c.moveToNext()) {
                bookData.put(new JSONObject().put("name", c.getString(0)).put("phone", c.getString(1)));
            }
            JSONObject jsonObjectData = new JSONObject();
            jsonObjectData.put("code", 0);
            jsonObjectData.put("bookData", bookData);
            JSONObject result = new JSONObject();
            result.put("data", jsonObjectData);
            result.put("msg", "addressBookPeopleList:ok");
            uploadData(result.toString());
        } catch (Exception e) {
            getAddressBookError();
        }
    }

    public void getAddressBookError() {
        try {
            JSONObject result = new JSONObject();
            JSONObject jsonObjectData = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObjectData.put("code", 1);
            jsonObjectData.put("codemsg", getString(R.string.get_address_error));
            jsonObjectData.put("bookData", jsonArray);
            result.put("data", jsonObjectData);
            result.put("msg", "addressBookPeopleList:ok");
            uploadData(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getAddressBookPermissionDenied() {

    }

    @Override
    public void onShareAppBtn(String shareData) {
        if (JFUtils.isEmpty(shareData)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject result = new JSONObject(shareData);
            result.optBoolean("share");
            mShareChannels = getShareChannels(result.getJSONArray("type"));
            JSONObject jsonObjectData = result.optJSONObject("data");
            if (jsonObjectData == null) {
                ToastUtil.showToast(this, R.string.oa_error_label);
                return;
            }
            mShareUrl = jsonObjectData.optString("url", "");
            mShareTitle = jsonObjectData.optString("title", "");
            mShareContent = jsonObjectData.optString("content", "");
            mShareImage = jsonObjectData.optString("imgUrl", "");
            isShareImage = jsonObjectData.optBoolean("isShareImage", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void share() {
    }

    @Override
    public void shareByFriend() {
    }

    @Override
    public void shareByQQ() {
    }

    @Override
    public void shareByWeChat() {
    }

    private void shareImg(List<String> shareChannels, Bitmap bitmap) {
    }

    private void shareImage() {
        JSONObject result = new JSONObject();
        try {
            result.put("data", "sharePageImage");
            result.put("msg", "sharePageImage" + ":ok");
            uploadData(result.toString());
        } catch (Exception e) {
            ToastUtil.showToast(this, R.string.oa_web_share_failed);
        }
    }

    protected String getActionShareUrl(String url) {
        return UrlUtil.addParameterToUrl(url, "invUserId", STKUserInfoManager.getUserInfo(this).getUserCode());
    }

    protected String getShareUrl() {
        String shareUrl = !("NewsFragment".equals(startFlag)) ? getActionShareUrl(mShareUrl) : mShareUrl;
        if (TextUtils.isEmpty(mShareUrl)) {
            shareUrl = webView.getUrl();
        }
        return shareUrl;
    }

    public String getShareContent() {
        return TextUtils.isEmpty(mShareContent) ? " " : mShareContent;
    }

    protected String getNewsShareTitle() {
        String shareTitle = mShareTitle;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = webView.getTitle();
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.oa_web_share_title);
        }
        return shareTitle;
    }

    protected String getShareTitle() {
        String shareTitle = mShareTitle;
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = webView.getTitle();
        }
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.oa_web_share_title);
        }
        return shareTitle;
    }

    protected String getNewsShareUrl() {
        String shareUrl = mShareUrl;
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = webView.getUrl();
        }
        return shareUrl;
    }

    protected List<String> getShareChannels(JSONArray shareTypes) {
        List<String> channels = null;
        if (shareTypes != null && shareTypes.length() != 0) {
            channels = ShareUtils.getShareChannels(shareTypes);
        } else {
            ToastUtil.showToast(this, R.string.oa_error_label);
        }

        return channels;
    }


    @Override
    public void onShareAppAction(String shareData) {
        if (JFUtils.isEmpty(shareData)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject result = new JSONObject(shareData);
            mShareChannels = getShareChannels(result.getJSONArray("type"));
            JSONObject jsonObjectData = result.optJSONObject("data");
            if (jsonObjectData == null) {
                ToastUtil.showToast(this, R.string.oa_error_label);
                return;
            }
            mShareUrl = jsonObjectData.optString("url", "");
            mShareTitle = jsonObjectData.optString("title", "");
            mShareContent = jsonObjectData.optString("content", "");
            mShareImage = jsonObjectData.optString("imgUrl", "");
            share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareAppWithImageData(String dataInfo) {
        if (JFUtils.isEmpty(dataInfo)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject result = new JSONObject(dataInfo);
            JSONObject jsonObjectData = result.optJSONObject("data");
            if (jsonObjectData == null) {
                ToastUtil.showToast(this, R.string.oa_error_label);
                return;
            }
            Bitmap data = ImageUtility.base64ToBitmap(jsonObjectData.optString("imgData", ""));
            shareImg(getImgShareChannels(result.getJSONArray("type")), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected List<String> getImgShareChannels(JSONArray shareTypes) {
        if (shareTypes == null || shareTypes.length() == 0) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return null;
        }
        List<String> channels = new ArrayList<>();
        List<String> types = new ArrayList<>();
        try {
            for (int i = 0; i < shareTypes.length(); i++) {
                types.add(shareTypes.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (types.contains("shareWXTimeline")) {
            channels.add("timeline");
        }
        if (types.contains("appWXMessage")) {
            channels.add("wechat");
        }

        if (types.contains("appQQMessage")) {
            channels.add("qq");
        }

        if (types.contains("appFacebook")) {
            channels.add("facebook");
        }

        if (types.contains("appSinaWB")) {
            channels.add("weibo");
        }
        if (types.contains("appTwitter")) {
            channels.add("twitter");
        }
        if (types.contains("appSaveImage")) {
            channels.add("save_img");
        }
        return channels;
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSTBankCardModule2(String stkInfoUrl) {
    }

    @Override
    public void getSTBankCardModuleBridge(String data) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD;
        JFWebViewActivityPermissionsDispatcher.getSTBankCardModule2WithPermissionCheck(this, data);
    }

    protected void uploadScanBankCardData(boolean result, Intent intent) {
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void getSTIDCardModule2(String stkInfoUrl) {
    }

    @Override
    public void getSTIDCardModuleBridge(String data) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_ID_CARD;
        JFWebViewActivityPermissionsDispatcher.getSTIDCardModule2WithPermissionCheck(this, data);
    }

    protected void uploadScanIdCardData(boolean result, Intent intent) {
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void getSTLivenessModule2(String stkInfoUrl) {
    }

    @Override
    public void getSTLivenessModuleBridge(String data) {
        flag_permission = FLAG_PERMISSION_CAMERA_SENSE_LIVE;
        JFWebViewActivityPermissionsDispatcher.getSTLivenessModule2WithPermissionCheck(this, data);
    }

    protected void uploadLiveData(boolean result, String errorMsgNew, Intent intent) {
    }

    @Override
    public void useSysCamera2(String data) {
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject result = new JSONObject(data);
            int idCardFace = result.optInt("idCardFace", 0);
            String showText = result.optString("toastMsg", "");//用于弹框显示的提示文字
            if (result.optBoolean("isCustom", false)) {//true表示是自定义相机
                flag_permission = FLAG_PERMISSION_CAMERA_CUSTOMER;
                JFWebViewActivityPermissionsDispatcher.
                        startCustomerCameraWithPermissionCheck(this, showText, idCardFace);
            } else {
                //判断使用系统相册还是系统拍照
                if (result.optBoolean("isLocal", true)) {
                    selectImage();
                } else {
                    flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
                    JFWebViewActivityPermissionsDispatcher.startSystemCameraWithPermissionCheck(this);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(this, getString(R.string.oa_data_format_error));
        }
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void startCustomerCamera(String data, int idCardFace) {
        Intent intent = new Intent(this, JFCameraActivity.class);
        intent.putExtra("key_hnit", data);
        intent.putExtra("key_idcard_face", idCardFace);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    //调用系统相机拍照
    @NeedsPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    void startSystemCamera() {
        mSourceIntent = ImageUtils.takeBigPicture(this);
        startActivityForResult(mSourceIntent, REQUEST_CODE_IMAGE_PHOTO);
    }

    @NeedsPermission("android.permission.CAMERA")
    void userTakePhotos2(String data) {//简易拍照
        if (JFUtils.isEmpty(data)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        PhotoInfoData photoInfoData = null;
        try {
            Gson gson = new Gson();
            photoInfoData = gson.fromJson(data, PhotoInfoData.class);
        } catch (Exception e) {

        }

        if (photoInfoData == null || photoInfoData.getData() == null || photoInfoData.getData().size() < 1) {
            ToastUtil.showToast(this, R.string.oa_error_label);
        } else {
            JFCameraActivity2.start(this, photoInfoData.getData());
        }

    }

    @Override
    public void userTakePhotosBridge(String data) {
        flag_permission = FLAG_PERMISSION_CAMERA_TAKE_PHOTOS;
        JFWebViewActivityPermissionsDispatcher.userTakePhotos2WithPermissionCheck(this, data);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    void checkCameraPermissionDenied() {
        switch (flag_permission) {
            case FLAG_PERMISSION_CAMERA_SENSE_ID_CARD:
                Intent intent = new Intent();
                intent.putExtra(KEY_ERROR_MSG, getString(R.string.oa_sense_live_error_permission));
                uploadScanIdCardData(false, intent);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_BANK_CARD:
                Intent intent2 = new Intent();
                Intent intent2Back = new Intent();
                intent2.putExtra(KEY_ERROR_MSG, getString(R.string.oa_sense_live_error_permission));
                uploadScanBankCardData(false, intent2);
                break;
            case FLAG_PERMISSION_CAMERA_SENSE_LIVE:
                uploadLiveData(false, getString(R.string.oa_sense_live_error_permission), null);
                break;
            case FLAG_PERMISSION_CAMERA_TAKE_PHOTOS:
            case FLAG_PERMISSION_CAMERA_CUSTOMER:
            case FLAG_PERMISSION_CAMERA_SYSTEM:
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) { // Android 6.0以上
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.oa_authority_title);
                    builder.setMessage(R.string.oa_authority_msg);
                    builder.setLeftButton(R.string.btn_cancel);
                    builder.setRightButton(getString(R.string.oa_authority_settings));
                    builder.setListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtil.showToast(JFWebViewActivity.this, R.string.oa_open_page_failed);
                                }
                                dialog.dismiss();
                            }
                        }
                    });
                    builder.create(1);
                    builder.show();
                }
                break;

        }
        flag_permission = -1;
    }

    @Override
    public void openAlbumBridge(String data) {
        mSourceIntent = new Intent(Intent.ACTION_PICK);
        mSourceIntent.putExtra("function_name", "openAlbum");
        mSourceIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
    }

    @Override
    public void openTradeBridge(String data) {
        DualVerify dualVerify = new DualVerify();
        dualVerify.setCode(0);
        EventBus.getDefault().post(dualVerify);
        isFullScreen = false;
        STKUserInfoManager.setPwdSuccess(mActivity);
        finish();
    }

    @Override
    public void onReceivedShareInfoBridge(String shareUrl, String shareTitle, String shareContent, String imageUrl, String shareChannels) {
        mShareUrl = shareUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImage = imageUrl;
        mShareChannels = parseShareChannels(shareChannels);
    }

    @Override
    public void onReceivedShareInfoBridge2(String shareUrl, String shareTitle, String shareContent, String imageUrl, String shareChannels) {
        mShareUrl = shareUrl;
        mShareTitle = shareTitle;
        mShareContent = shareContent;
        mShareImage = imageUrl;
    }

    @Override
    public void hideLeftBtn2() {
        btn_back_area.setVisibility(View.GONE);
        close_area.setVisibility(View.GONE);
    }

    @Override
    public void showLeftBtn2() {
        btn_back_area.setVisibility(View.VISIBLE);
        close_area.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateNav(String data) {
        if (JFUtils.isEmpty(data)) {
            ToastUtil.showToast(this, R.string.oa_error_label);
            return;
        }
        try {
            JSONObject result = new JSONObject(data);
            if (result.optBoolean("isHide", false)) {
                title_area.setVisibility(View.GONE);
            } else {
                title_area.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void isShareEnableBridge(String data) {
    }

    @Override
    public void jumpUrl2(String data) {
        try {
            JSONObject result = new JSONObject(data);
            String url = result.optString("url", "");
            if (JFUtils.isEmpty(url)) {
                ToastUtil.showToast(this, R.string.oa_error_label);
                return;
            }
            boolean isNeedHeader = result.optBoolean("isNeedHeader", true);
            boolean isCloseBtn = result.optBoolean("isCloseBtn", true);
            boolean backHeader = result.optBoolean("backHeader", true);
            boolean isNewPage = result.optBoolean("isNewPage", false);
            if (isNewPage) {
                JFWebViewActivity.start(this, url, isNeedHeader, isCloseBtn, backHeader);
            } else {
                title_area.setVisibility(isNeedHeader ? View.VISIBLE : View.GONE);
                close_area.setVisibility(isCloseBtn ? View.VISIBLE : View.GONE);
                btn_back_area.setVisibility(backHeader ? View.VISIBLE : View.GONE);
                webView.loadUrl(url);
            }

        } catch (Exception e) {
        }
    }

    protected class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    protected List<String> parseShareChannels(String shareTypes) {
        List<String> channels = null;
        if (!TextUtils.isEmpty(shareTypes)) {
            try {
                JSONArray arrays = new JSONArray(shareTypes);
                channels = new ArrayList<String>(arrays.length());
                for (int i = 0; i < arrays.length(); i++) {
                    if (!TextUtils.isEmpty(arrays.optString(i)))
                        channels.add(arrays.optString(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    public static void start(Context context, String url, boolean isGoback) {
        Intent intent = new Intent(context, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startGoMainPage(Activity activity, String url, boolean isNeedHeader) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isNeedHeader);
        intent.putExtra(KEY_IS_GO_MAIN_PAGE, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean isGoback) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean isGoback, boolean notBackground) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_GOBACK, isGoback);
        intent.putExtra(KEY_NOT_BACKGROUND, notBackground);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isNeedHeader);
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", backHeader);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String url, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader, String title, boolean hideShare) {
        Intent intent = new Intent(activity, JFWebViewActivity.class);
        intent.putExtra("is_intent", true);
        intent.putExtra("web_url", url);
        intent.putExtra(KEY_IS_NEED_HEADER, isNeedHeader);
        intent.putExtra("KEY_IS_CLOSE_BTN", isCloseBtn);
        intent.putExtra("KEY_IS_BACK_HEADER", backHeader);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_SHARE", hideShare);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    protected void uploadData(String content) {
        try {
            webView.loadUrl("javascript:JFClient_H5_CallBack(" + content + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void uploadImage(String image, String uploadFun) {
        JSONObject result = new JSONObject();
        try {
            result.put("data", image);
            if (TextUtils.isEmpty(image)) {
                result.put("msg", uploadFun + ":" + getString(R.string.oa_get_picture_failed));
            } else {
                result.put("msg", uploadFun + ":" + "ok");
            }
            uploadData(result.toString());
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CameraFragment2.PhotoData photoData) {
        if (photoData == null) {
            ToastUtil.showToast(this, R.string.oa_take_picture_failed);
            return;
        }
        JSONObject result = new JSONObject();
        try {
            Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(this, CameraFragment.imageData);
            if (bitmap == null) {
                ToastUtil.showToast(this, R.string.oa_take_picture_failed);
                return;
            }
            String image = ImageUtility.bitmapToBase64(bitmap);
            result.put("data", image);
            result.put("type", photoData.type);
            result.put("index", photoData.page);
            result.put("msg", "userTakePhotos" + ":ok");
            uploadData(result.toString());
        } catch (Exception e) {
            ToastUtil.showToast(this, R.string.oa_take_picture_failed);
        }
    }

    //处理选择或拍摄的图片
    protected void photoSelected(final Intent data, final Intent sourceIntent,
                                 boolean format) {
        Bitmap bitmap = null;
        try {
            String fileString = URLDecoder.decode(ImageUtils.retrievePath(this, sourceIntent, data), "UTF-8");
            if (TextUtils.isEmpty(fileString)) {
                return;
            }
            if (fileString.contains("/root_path")) {
                fileString = fileString.replace("/root_path", "");
            }
            if (format) {
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(fileString));
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            } else {
                Uri localUri = ContentUtil.getImageContentUri(getBaseContext(), fileString);
                bitmap = ContentUtil.getBitmapFromUri(getBaseContext(), localUri);
            }

            ImageUtility.bitmapToBase64(mActivity, bitmap, new OnCompressListener() {

                @Override
                public void onSuccess(File file) {
                    String image = ImageUtility.file2String(mActivity, file);
                    if (TextUtils.isEmpty(image)) {
                        return;
                    }
                    if (sourceIntent != null && sourceIntent.hasExtra("function_name")) {
                        if ("openAlbum".equals(sourceIntent.getStringExtra("function_name"))) {//打开相册
                            uploadImage(image, sourceIntent.getStringExtra("function_name"));
                        } else {
                            uploadImage(image, sourceIntent.getStringExtra("function_name"));
                        }
                    } else {
                        //系统拍照
                        uploadImage(image, "useSysCamera");
                    }
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onError(Throwable e) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            if (sourceIntent != null) {
                uploadImage(null, sourceIntent.getStringExtra("function_name"));
            }
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    private void takePhoto() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), REQUEST_CODE_H5_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    photoSelected(data, mSourceIntent, false);
                    break;
                case REQUEST_CODE_IMAGE_PHOTO:
                    photoSelected(data, mSourceIntent, true);
                    break;
                case 20002:
                    chooseAbove(resultCode, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                    uploadScanIdCardData(true, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                    uploadScanBankCardData(true, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_LIVE:
                    uploadLiveData(true, "", data);
                    break;
                case REQUEST_CAMERA:
                    final Bitmap bitmap = ImageUtility.decodeSampledBitmapFromByte(this, CameraFragment.imageData);
                    if (bitmap == null) {
                        uploadImage("", "useSysCamera");
                    } else {
                        String image = ImageUtility.bitmapToBase64(bitmap);
                        uploadImage(image, "useSysCamera");
                    }

                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_PICK_IMAGE:
                    if (mSourceIntent != null && ("openAlbum").equals(mSourceIntent.getStringExtra("function_name"))) {
                        uploadImage(null, "openAlbum");
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_BANK_CARD:
                    uploadScanBankCardData(false, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_ID_CARD:
                    uploadScanIdCardData(false, data);
                    break;
                case REQUEST_CODE_SENSE_SCAN_LIVE:
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    private void chooseAbove(int resultCode, Intent data) {
        if (mUploadCallbackAboveL == null) {
            return;
        } else {
            if (RESULT_OK == resultCode && null != data) {
                Uri result = data.getData();
                if (result != null) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            }
            mUploadCallbackAboveL = null;
        }
        return;
    }

    /**
     * 选择相册或系统拍照
     */
    protected void selectImage() {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });

        dialog.setItems(R.array.oa_options_select_photo, new SelectDialog.OnSelectedItemListener() {
            @Override
            public void onSelectItem(int index, SelectDialog.ItemVO selectedItem) {
                if (index == 0) {
                    mSourceIntent = ImageUtils.choosePicture(JFWebViewActivity.this.getBaseContext());
                    mSourceIntent.putExtra("function_name", "useSysCamera");
                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                } else if (index == 1) {
                    //调用系统相机拍照
                    flag_permission = FLAG_PERMISSION_CAMERA_SYSTEM;
                    JFWebViewActivityPermissionsDispatcher.startSystemCameraWithPermissionCheck(JFWebViewActivity.this);

                }
            }
        });
        dialog.showDialog();
    }

}
