/*
 * Opens the in-app web page by routing to /oa/JFWebViewActivity with the URL, and with the header,
 * close-button and back-header flags all set to true.
 */
package com.valbetor.userlib.util;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebUtil {

    /**
     * 打开webview
     */
    public static void openWebView(String webUrl) {
        ARouter.getInstance()
                .build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

}
