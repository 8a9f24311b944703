package com.valbetor.android.valbetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.valbetor.android.valbetor.BuildConfig;
import com.valbetor.android.valbetor.R;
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

/** J3: a first start opens the guide's three pages; its last page marks the guide seen and goes on (no session: user entry; a session: main screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class GuideActivityTest {

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastPageGoesOn() {
        GuideActivity guide = guideAtLastPage();
        guide.findViewById(R.id.guide_start).performClick();
        assertFalse(guide.getSharedPreferences("sp_config", Context.MODE_PRIVATE)
                .getBoolean("GUIDE_" + BuildConfig.GUIDE_VERSION, true));
        // The route to the user entry starts it from the application, as the splash's does.
        assertEquals(UserMainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInUserGoesFromTheGuideToMainScreen() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        GuideActivity guide = guideAtLastPage();
        guide.findViewById(R.id.guide_start).performClick();
        assertEquals(WLBMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static GuideActivity guideAtLastPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        GuideActivity guide = StubSession.next(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return guide;
    }
}
