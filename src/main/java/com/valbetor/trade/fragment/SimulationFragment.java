/*
 * Shows a simulated-trading web page inside a lazily loaded fragment. initView finds the WebView
 * and configures it: it reads certificates from raw resources into a list, enables JavaScript and
 * DOM storage, exposes a JavaScript bridge, and installs a client that hands SSL errors and link
 * clicks to other helpers. loadData and onRefreshView both load the same mock trade URL from
 * ComAPIConfig, so they rely on initView having assigned simulation_webview first.
 */
package com.valbetor.trade.fragment;

import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.js.JFNewClient;
import com.valbetor.openmodule.webview.JFWebView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

public class SimulationFragment extends BaseLazyFragment {

    private static final String TAG = "SimulationFragment";

    /**
     * Raw resource ids of certificate files, parsed in this order by loadSSLCertificates.
     */
    private static final int[] CERTIFICATES = new int[] {
            R.raw.distribution
    };

    /**
     * Gets one SslCertificate for each resource that parses as X.509. A resource that fails adds
     * nothing, so the list can be shorter than CERTIFICATES.
     */
    private ArrayList<SslCertificate> certificates = new ArrayList<>();


    private JFWebView simulation_webview;

    @Override
    protected int getLayoutResource() {
        return com.valbetor.quolib.R.layout.tra_simulation_fragment;

    }

    @Override
    protected void initView(View rootView) {
        simulation_webview = rootView.findViewById(com.valbetor.quolib.R.id.simulation_webview);

        initWebview();
    }


    @Override
    protected void loadData() {
        simulation_webview.loadUrl(ComAPIConfig.getH5Url("/valbetor/mock/trade/index.html?isTradePage=1"));
    }

    public void onRefreshView() {
        simulation_webview.loadUrl(ComAPIConfig.getH5Url("/valbetor/mock/trade/index.html?isTradePage=1"));
    }

    @Override
    public void updateTheme() {
        simulation_webview.setBackgroundColor(foregroundColor);
    }

    private void initWebview() {
        // Certificates are read before the settings and client are set up.
        loadSSLCertificates();

        WebSettings webSettings = simulation_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks HTTP subresources on HTTPS pages. The setting exists only from Lollipop
            // onward, so older devices keep their default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Page scripts reach the bridge through the global name JFNewClient.
        simulation_webview.addJavascriptInterface(new JFNewClient(activity, simulation_webview, null), "JFNewClient");

        simulation_webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Nothing here calls proceed or cancel on the handler. It is passed with the error
                // to showWebViewSslErrorDialog.
                showWebViewSslErrorDialog(handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TradeHkFragment.loadOpenAccountPage(activity, view, url);

                // Returning true stops the WebView from loading the URL itself, so each link
                // navigation goes only through loadOpenAccountPage.
                return true;
            }
        });
    }

    private void loadSSLCertificates() {
        try {
            Certificate ca;
            // If getInstance fails, the outer catch skips every certificate, not just one.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            for (int certificateId : CERTIFICATES) {
                InputStream caInput = getResources().openRawResource(certificateId);
                InputStream caInputBuffered = new BufferedInputStream(caInput);
                try {
                    // On a parse failure, the catch logs the resource id and the loop moves on to
                    // the next id.
                    ca = certificateFactory.generateCertificate(caInputBuffered);
                    if (ca instanceof X509Certificate) {
                        X509Certificate sslCA = (X509Certificate) ca;
                        SslCertificate sslCertificate = new SslCertificate(sslCA);
                        certificates.add(sslCertificate);
                    } else {
                        LogUtil.w(TAG, "Wrong Certificate format: " + certificateId);
                    }

                } catch (CertificateException e) {
                    LogUtil.w(TAG, "Cannot read certificate: " + certificateId);
                } finally {
                    try {
                        // An IOException from this close skips the close of caInput below it.
                        caInputBuffered.close();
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
}
