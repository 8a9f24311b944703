package com.valbetor.openmodule;

import static com.valbetor.android.valbetor.StubSession.find;
import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.WebView;
import android.widget.EditText;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.widget.dialog.JFPopDialog;
import com.valbetor.common.widget.dialog.VerifyTradePasswordDialog;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.trade.activity.GiftStkShareActivity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.util.ComTradeUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J35: a page of the stand-in web server in JFWebViewActivity calls the JS bridge (made here as its
 * script makes the calls: Robolectric's WebView runs no script): trade unlock, gift-stock share,
 * the phone's contacts and the return to trading.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeCallsJobTest {

    /** The phone's contacts: two people with a number each. */
    public static class Contacts extends StubSession.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"陈大文", "+852 9123 4567"});
            c.addRow(new Object[]{"Amy Lee", "13800138001"});
            return c;
        }
    }

    private Application app;
    private JFWebViewActivity page;
    private WebView web;

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void openPage() throws Exception {
        StubSession.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        STKUserInfoManager.setTradeUnlockTime(-1L);
        String url = ComAPIConfig.getH5Url("/webstatic/information/detail.html") + "?newid=2001&share=1";
        page = Robolectric.buildActivity(JFWebViewActivity.class, new Intent(app, JFWebViewActivity.class)
                .putExtra("webUrl", url)).setup().get();
        web = find(page.getWindow().getDecorView(), WebView.class);
    }

    /** What the page's script hands JFNewClient.method. */
    private void script(String method, String param) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JFNewClient");
        bridge.getClass().getMethod(method, String.class).invoke(bridge, param);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the app last handed the page's JFClient_H5_CallBack, or null. */
    private JSONObject handedBack() throws Exception {
        String js = shadowOf(web).getLastLoadedUrl();
        String head = "javascript:JFClient_H5_CallBack(";
        return js.startsWith(head) ? new JSONObject(js.substring(head.length(), js.length() - 1)) : null;
    }

    private VerifyTradePasswordDialog tradeUnlockWith(String tradePwd) throws Exception {
        script("tradeUnlock", "{}");
        VerifyTradePasswordDialog dialog = (VerifyTradePasswordDialog) ShadowDialog.getLatestDialog();
        find(dialog.mInputView, EditText.class).setText(tradePwd);
        return dialog;
    }

    @Test
    public void pageUnlocksTradingSharesReadsContactsAndReturnsToTrading() throws Exception {
        tradeUnlockWith("123456");
        waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("tradeUnlock:ok"));
        assertFalse(handedBack().getJSONObject("data").getString("password").isEmpty());
        assertTrue(ComTradeUtil.isUnlockTradeTime(app));

        script("giftStockShare", "{\"stkName\":\"腾讯控股\",\"stkQuantity\":\"200\",\"mktValue\":\"76000.00\",\"shareUrl\":\"https://example.com/gift\"}");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftStkShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("腾讯控股", share.getStringExtra("stkName"));
        assertEquals("200", share.getStringExtra("stkQuantity"));

        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        script("addressBookPeopleList", "{}");
        JSONObject contacts = handedBack();
        assertEquals("addressBookPeopleList:ok", contacts.getString("msg"));
        JSONArray book = contacts.getJSONObject("data").getJSONArray("bookData");
        assertEquals(2, book.length());
        assertEquals("陈大文", book.getJSONObject(0).getString("name"));
        assertEquals("+852 9123 4567", book.getJSONObject(0).getString("phone"));

        // The two-step page's openTrade: trading unlocked and back to the trade screen.
        STKUserInfoManager.setTradeUnlockTime(-1L);
        script("openTrade", "{}");
        assertTrue(ComTradeUtil.isUnlockTradeTime(app));
        assertTrue(page.isFinishing());
    }

    @Test
    public void wrongTradePasswordFromThePageIsRefused() throws Exception {
        tradeUnlockWith("654321");
        // The server's refusal (the loading dialog comes before it).
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof JFPopDialog);
        assertFalse(ComTradeUtil.isUnlockTradeTime(app));
        JSONObject back = handedBack();
        assertTrue(back == null || !back.toString().contains("tradeUnlock:ok"));
    }
}
