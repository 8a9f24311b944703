package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The open module's preset WebView under the name the trade screens use in their layouts.
 */
public class JFWebView extends com.valbetor.openmodule.webview.JFWebView {

    public JFWebView(Context context) {
        super(context);
    }

    public JFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
