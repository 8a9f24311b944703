/*
 * Exposes methods that page scripts can call. Script calls arrive on a WebView background thread,
 * and most of them are posted to the activity's UI thread before they reach the JsWebBridge or the
 * router. The bridge may be null, and bridge calls are then dropped.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 客制化
 */

public class JFClient {
    public final static String obj = "JFClient";
    private JsWebBridge jsWebBridge;
    private Activity mActivity;
    public JFClient(Activity mActivity, JsWebBridge jsWebBridge) {
        this.mActivity = mActivity;
        this.jsWebBridge = jsWebBridge;
    }

    /**
     * 是否能显示分享
     */
    @JavascriptInterface
    public void isShareEnable(final String shareable) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.isShareEnableBridge(shareable);
                }
            }
        });
    }

    /**
     * 跳转
     */
    @JavascriptInterface
    public void linkFriends(final String strUserCode) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty or non-numeric code is ignored; zero means no
                // user and is ignored.
                long userId;
                // A null code also makes parseLong throw NumberFormatException, so it is ignored
                // as well.
                try {
                    userId = Long.parseLong(strUserCode);
                } catch (NumberFormatException e) {
                    return;
                }
                if (userId == 0) {
                    return;
                }
                // For example, "12345" opens /find/UserInfoActivity with user_id 12345.
                ARouter.getInstance().build("/find/UserInfoActivity").withLong("user_id", userId).navigation();
            }
        });
    }

    @JavascriptInterface
    public void onReceivedShareInfo(String title, String content, String linkUrl, String iconUrl, String platform) {
        // Unlike the other methods, this one calls the bridge directly on the calling thread and
        // uses the second share-info variant, so that handler must switch threads itself before
        // touching views.
        if (jsWebBridge != null) {
            jsWebBridge.onReceivedShareInfoBridge2(title, content, linkUrl, iconUrl, platform);
        }
    }

    /**
     * 股票行情
     */
    @JavascriptInterface
    public void onStockClick(final String shareData) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
