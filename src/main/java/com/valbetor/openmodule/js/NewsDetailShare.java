/*
 * Lets a page script trigger one of three share actions. Each script call is posted to the
 * activity's UI thread and then calls shareByWeChat, shareByQQ or shareByFriend on the bridge.
 * Nothing happens when the bridge is null.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * 资讯详情分享
 */

public class NewsDetailShare {
    public final static String obj = "NewsDetailShare";
    private JsWebBridge jsWebBridge;
    private Activity mActivity;

    public NewsDetailShare(Activity mActivity, JsWebBridge jsWebBridge) {
        this.mActivity = mActivity;
        this.jsWebBridge = jsWebBridge;
    }

    /**
     * 微信好友
     */
    @JavascriptInterface
    public void getWechatURL() {
        // Posting to the UI thread is needed because script calls come in on a WebView background
        // thread, and the bridge handlers may touch views.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.shareByWeChat();
                }
            }
        });
    }

    /**
     * QQ
     */
    @JavascriptInterface
    public void getQQURL() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.shareByQQ();
                }
            }
        });
    }

    /**
     * 微信朋友圈
     */
    @JavascriptInterface
    public void getWcFriendURL() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsWebBridge != null) {
                    jsWebBridge.shareByFriend();
                }
            }
        });
    }
}
