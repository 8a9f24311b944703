package com.valbetor.android.valbetor.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.igexin.sdk.PushManager;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.getui.GetuiIntentService;
import com.valbetor.android.valbetor.getui.GetuiPushService;
import com.valbetor.common.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;

/** J4: a push through the Getui stand-in reaches JFApplication, which subscribes in the app's main process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class JFApplicationTest {

    @Test
    public void subscribesInMainProcess() {
        assertTrue(EventBus.getDefault().isRegistered(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void sessionPushShowsMessageOnCurrentScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AppCompatActivity.class).setup();
        PushManager.getInstance().initialize(app, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        PushManager.getInstance().deliverMessage(app, "task", "msg",
                "{\"method\":289,\"msg\":\"Signed in on another device\"}".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApplication.errorDialog.isShowing());
    }

    @Test
    public void passwordInvalidPushShowsItsMessageOnTheMainScreen() throws Exception {
        StubSession.forgetSingletons();
        StubSession.servers();
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        BaseApplication.errorDialog = null;
        Robolectric.buildActivity(WLBMainActivity.class).setup();
        PushManager.getInstance().registerPushIntentService(app, GetuiIntentService.class);
        PushManager.getInstance().deliverMessage(app, "task", "msg",
                "{\"method\":295,\"msg\":\"Trade password changed\"}".getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApplication.errorDialog.isShowing());
        assertNotNull(StubSession.textIn(BaseApplication.errorDialog.getWindow().getDecorView(), "Trade password changed"));
    }
}
