/*
 * A WebView whose constructors all apply the same settings, plus shared constants for the app's
 * link protocol, action names and link patterns.
 */
package com.valbetor.openmodule.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class JFWebView extends WebView {

    ////默认界面
    public static int PAGE_OPEN_TYPE_DEFAULT = 0;
    ////手动打开
    public static int PAGE_OPEN_TYPE_MANUALLY = 1;

    public static final String JF_CLIENT = "JFClient";
    public static final String ACTION = "action=";
    /**
     * The three capture groups take the stockname, assetid and type values; the leading .* lets
     * any scheme or prefix precede the host.
     */
    public static final String STOCK_LINK_PATTERN = ".*localstock\\.sunline\\.com/\\?stockname=(.*)&assetid=(.*)&type=(.*)";
    /**
     * Two capture groups take the ptfname and ptfid values.
     */
    public static final String PTF_LINK_PATTERN = ".*localptf\\.sunline\\.com/\\?ptfname=(.*)&ptfid=(.*)";
    public static final String PROTOCOL = "valbetor://";
    public static final String URL = "url=";
    public static final String ACTION_OPEN = "open";
    public static final String ACTION_CLOSE = "close";
    public static final String ACTION_INVITE = "invite";
    public static final String ACTION_CONTACT = "contact";
    public static final String OPEN_ADVTC = "openadvtc";
    public static final String DEBUG_TAG = "BannerWebView";

    public JFWebView(Context context) {
        super(context);
        init();
    }

    public JFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor after the super call; the API 21 guard matches where
     * setMixedContentMode first exists. Text zoom 100 keeps page text from following the system
     * font scale.
     */
    private void init() {
        if (Build.VERSION.SDK_INT >= 21) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            getSettings().setTextZoom(100);
        }
        // Appends a fixed client token to the default user agent so loaded pages can recognise
        // requests from this view.
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " minigod-wls_Android-1.0.7");
    }
}
