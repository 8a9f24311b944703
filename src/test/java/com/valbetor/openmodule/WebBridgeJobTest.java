package com.valbetor.openmodule;

import static com.valbetor.android.valbetor.StubSession.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.openmodule.webview.JFWebViewActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J35: a news page of the stand-in web server in JFWebViewActivity; what its script hands the JS
 * bridge (Robolectric's WebView runs no script, so the call the link makes is made here as the
 * script makes it).
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshApp() throws Exception {
        // JFApplication (the manifest's) sets up the HTTP client and routes for each test; singletons
        // of an earlier test's application, ARouter's among them, are pointed away from it.
        StubSession.forgetSingletons();
    }

    @Test
    public void stockLinkOfANewsPageOpensTheStock() throws Exception {
        String url = ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=2001&share=1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFWebViewActivity.class).putExtra("webUrl", url);
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class, intent).setup().get();
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher stock = Pattern.compile("var stock = (\\{.*?\\});").matcher(html);
        assertTrue(stock.find());
        assertTrue(html.contains("JFNewClient.jumpPage(JSON.stringify({name: \"market\", data: stock}))"));
        Object bridge = shadowOf(web).getJavascriptInterface("JFNewClient");
        Method jumpPage = bridge.getClass().getMethod("jumpPage", String.class);
        jumpPage.invoke(bridge, new JSONObject().put("name", "market").put("data", new JSONObject(stock.group(1))).toString());
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the stock page", opened);
        assertEquals("00700.HK", opened.getStringExtra("asset_id"));
        assertEquals("腾讯控股", opened.getStringExtra("stk_name"));
    }
}
