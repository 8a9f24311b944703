package com.valbetor.android.valbetor.activity;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dialog.NewStockBuyDialog;
import com.valbetor.newsmodule.fragment.NewsFragment;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.fragment.QuoFragment;
import com.valbetor.trade.fragment.TradeFragment;
import com.valbetor.usercenter.fragment.UserCenterFragment;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** J2: the main screen's four tabs; J4: the push client id is uploaded once the push client starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class WLBMainActivityTest {

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Test
    public void eachTabShowsItsPage() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        int[] menus = {R.id.menu_market, R.id.menu_news, R.id.menu_trade, R.id.menu_user};
        Class<?>[] pages = {QuoFragment.class, NewsFragment.class, TradeFragment.class, UserCenterFragment.class};
        for (int i = 0; i < menus.length; i++) {
            main.findViewById(menus[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            assertEquals(pages[i], shown.getClass());
        }
    }

    @Test
    public void pushClientIdIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(WLBMainActivity.class).setup();
        SharedPreferences device = app.getSharedPreferences("sp_device_data", Context.MODE_PRIVATE);
        waitFor(() -> device.getString("getui_client_id", null) != null);
        assertEquals(PushManager.getInstance().getClientid(app), device.getString("getui_client_id", null));
    }

    @Test
    public void marketOpensOnceTheQuoteAgreementIsSignedOnItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // User 800007 has not signed the quote agreement.
        StubSession.login(app, "800007", "Pass1234");
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        main.findViewById(R.id.menu_market).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toPage = shadowOf(app).getNextStartedActivity();
        assertEquals(JFWebViewActivity.class.getName(), toPage.getComponent().getClassName());
        assertTrue(toPage.getStringExtra("webUrl").endsWith(APIConfig.URL_GET_USER_QUOTATION));
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class, toPage).setup().get();
        WebView web = StubSession.find(page.getWindow().getDecorView(), WebView.class);
        String html;
        try (InputStream in = new URL(toPage.getStringExtra("webUrl")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("/user_api/sign_quotes_agreement"));

        // What the page's "agree" does (Robolectric's WebView runs no script): asks the app for its
        // user, signs the agreement for that session, tells the app to refetch its user.
        Object bridge = shadowOf(web).getJavascriptInterface("JFNewClient");
        bridge.getClass().getMethod("getUserInfo", String.class).invoke(bridge, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        String callback = shadowOf(web).getLastLoadedUrl();
        JSONObject user = new JSONObject(new JSONObject(callback.substring(callback.indexOf('(') + 1,
                callback.lastIndexOf(')'))).getString("data"));
        assertEquals("N", user.getString("isOpenQuotesAccount"));
        StubSession.post("http://127.0.0.1:16000/user_api/sign_quotes_agreement", new JSONObject(), false);
        bridge.getClass().getMethod("fetchUserInfo", String.class).invoke(bridge, "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The refetched user (the stand-in's answer) replaces the saved one.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }

        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start-up permission requests
        }
        main.findViewById(R.id.menu_market).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        boolean market = false;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            market |= f instanceof QuoFragment && f.isVisible();
        }
        assertTrue(market);
    }

    /** The user ticks "don't remind" on the new-stock popup and closes it; the server's new-stock switch is then off. */
    @Test
    public void newStockPopupTickedDontRemindTurnsItsSwitchOff() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(WLBMainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof NewStockBuyDialog);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.new_stock_check).performClick();
        popup.findViewById(R.id.new_stock_left).performClick();
        JSONObject flag = new JSONObject().put("flag", 64);
        String value = "Y";
        // The close sends the switch in the background, with nothing shown for it.
        for (int i = 0; i < 20 && !value.equals("N"); i++) {
            Thread.sleep(50);
            value = StubSession.post(APIConfig.getUserApiUrl("/user_api/get_user_switch"), flag, false)
                    .getJSONObject("result").getString("value");
        }
        assertEquals("N", value);
        StubSession.post(APIConfig.getUserApiUrl("/user_api/set_user_switch"), flag.put("value", "Y"), false);
    }
}
