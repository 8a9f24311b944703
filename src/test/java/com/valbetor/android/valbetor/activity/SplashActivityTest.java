package com.valbetor.android.valbetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.userserver.UserMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J1: the start leads to the user entry screen without a session, to the main screen with one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class SplashActivityTest {

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.guideSeen();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Test
    public void withoutSessionOpensUserEntryByRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(UserMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withSessionCountsDownToMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(WLBMainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
