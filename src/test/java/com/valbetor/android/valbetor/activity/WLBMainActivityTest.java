package com.valbetor.android.valbetor.activity;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.newsmodule.fragment.NewsFragment;
import com.valbetor.quolib.fragment.QuoFragment;
import com.valbetor.trade.fragment.TradeFragment;
import com.valbetor.usercenter.fragment.UserCenterFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
}
