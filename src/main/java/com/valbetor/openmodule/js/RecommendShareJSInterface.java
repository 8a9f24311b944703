/*
 * Receives share requests from a page script and replays them on the activity's UI thread into
 * recommendFriendsShareURL. That method has an empty body here, and a subclass can override it to
 * handle the share.
 */
package com.valbetor.openmodule.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * Use: 推荐分享
 */

public class RecommendShareJSInterface {

    private Activity mActivity;

    public RecommendShareJSInterface(Activity activity) {
        mActivity = activity;
    }

    public final static String obj = "RecommendShareJSInterface";

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(final String url, final String methond, final String title, final String textDes) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recommendFriendsShareURL(url, methond, title, textDes);
            }
        });
    }


    protected void recommendFriendsShareURL(String url, String methond, String title, String textDes) {

    }

}
