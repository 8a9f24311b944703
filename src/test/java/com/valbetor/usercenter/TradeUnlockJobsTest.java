package com.valbetor.usercenter;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.post;
import static com.valbetor.android.valbetor.StubSession.showing;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.widget.SettingsItem;
import com.valbetor.common.widget.TitleBarView;
import com.valbetor.common.widget.ToggleButton;
import com.valbetor.device.AndroidKeyStoreProvider;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.stubserver.StubServers;
import com.valbetor.usercenter.activity.setting.ModifyTradePwdActivity;
import com.valbetor.usercenter.activity.setting.SecuritySettingsActivity;
import com.valbetor.usercenter.activity.setting.SettingsActivity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.dialog.EtokenCheckDialog;
import com.valbetor.userlib.dialog.FingerPrintDialog;
import com.valbetor.userlib.http.TradeAPIConfig;
import com.valbetor.userlib.util.ComTradeUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** J8: unlocking trade in the security settings: fingerprint binding (trade password, then the sensor), the e-token's code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class TradeUnlockJobsTest {

    private Application app;
    private ShadowFingerprintManager sensor;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void setUp() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        STKUserInfoManager.setTradePwd("");
        STKUserInfoManager.setTradeUnlockTime(-1);
        BaseActivity.appToBackgroundTimeMillis = -1;
        // The device: a fingerprint sensor with one finger enrolled, and its key store.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AndroidKeyStoreProvider.install();
    }

    /** The next screen started (the start-up permission requests passed over), once there is one. */
    private Intent nextScreen() throws InterruptedException {
        Intent[] next = {null};
        waitFor(() -> {
            Intent i = next[0] != null ? next[0] : shadowOf(app).getNextStartedActivity();
            while (i != null && i.getComponent() == null) {
                i = shadowOf(app).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        return next[0];
    }

    /** Taps a view and opens the screen it starts. */
    private <T extends android.app.Activity> T open(android.view.View v, Class<T> type) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities();
        v.performClick();
        Intent i = nextScreen();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }


    /** The me tab of the main screen, its settings button, then the security settings. */
    private SecuritySettingsActivity security() throws InterruptedException {
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        main.findViewById(R.id.menu_user).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SettingsActivity settings = open(find(main.getWindow().getDecorView(), TitleBarView.class).getBtnRightIcon(),
                SettingsActivity.class);
        return open(settings.findViewById(R.id.security_settings), SecuritySettingsActivity.class);
    }

    @Test
    public void fingerprintIsBoundAfterTheTradePasswordAndItsTokenUnlocksTrading() throws Exception {
        SecuritySettingsActivity security = security();
        SettingsItem fingerprint = security.findViewById(R.id.finger_print);
        assertFalse(fingerprint.isItemChecked());

        find(fingerprint, ToggleButton.class).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("123456");
        // The server's token waits for the finger on the sensor's prompt.
        waitFor(() -> showing(FingerPrintDialog.class) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        sensor.authenticationSucceeds();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fingerprint.isItemChecked());
        assertEquals(1, ComTradeUtil.tradeLoginType(app));

        JSONObject unlock = new JSONObject().put("tradeAccount", STKUserInfoManager.getUserInfo(app).getTrdAccount())
                .put("tradeToken", STKUserInfoManager.getTradeToken());
        assertTrue(post(TradeAPIConfig.getTradeApiUrl("/auth_api/login"), unlock, true)
                .getJSONObject("result").getBoolean("success"));
    }

    @Test
    public void anETokenBoundLongAgoAsksItsCodeAfterTheTradePassword() throws Exception {
        // User 800005: e-token bound 30 days ago and turned on.
        StubSession.login(app, "800005", "Pass1234");
        SecuritySettingsActivity security = security();
        shadowOf(app).clearNextStartedActivities();
        security.findViewById(R.id.reset_trade_password).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("123456");
        waitFor(() -> showing(EtokenCheckDialog.class) != null);
        Dialog token = showing(EtokenCheckDialog.class);
        EditText code = token.findViewById(R.id.et_code);
        String shown = StubServers.eTokenCode("800005");
        ShadowToast.reset();
        code.setText(shown.equals("000000") ? "111111" : "000000");
        token.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > 0);        // a wrong code is refused
        assertTrue(token.isShowing());

        code.setText(shown);
        token.findViewById(R.id.btn_ok).performClick();
        assertEquals(ModifyTradePwdActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void twoStepUserPassesTheSmsCheckPageBeforeTrading() throws Exception {
        // User 800009 has two-step verification on.
        StubSession.login(app, "800009", "Pass1234");
        SecuritySettingsActivity security = security();
        shadowOf(app).clearNextStartedActivities();
        security.findViewById(R.id.reset_trade_password).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("123456");
        Intent toPage = nextScreen();
        assertEquals(JFWebViewActivity.class.getName(), toPage.getComponent().getClassName());
        String html;
        try (InputStream in = new URL(toPage.getStringExtra("webUrl")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("/user_api/verify_two_step_code"));
        JFWebViewActivity page = Robolectric.buildActivity(JFWebViewActivity.class, toPage).setup().get();
        Object bridge = shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("JFNewClient");

        // What the page's links do (Robolectric's WebView runs no script): send the code to the
        // user's phone, check the code typed, then open trading.
        String phone = STKUserInfoManager.getUserInfo(app).getPhoneNum();
        String event = post(APIConfig.getUserApiUrl("/user_api/fetch_captcha"), new JSONObject().put("nameType", 0).put("name", phone), false)
                .getJSONObject("result").getString("eventId");
        JSONObject check = new JSONObject().put("eventId", event).put("captcha", StubServers.smsCode(phone));
        assertEquals(0, post(APIConfig.getUserApiUrl("/user_api/verify_two_step_code"), check, false).getInt("code"));
        bridge.getClass().getMethod("openTrade", String.class).invoke(bridge, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(ModifyTradePwdActivity.class.getName(), nextScreen().getComponent().getClassName());
    }
}
