package com.valbetor.trade.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.quolib.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The simulated-trading page: its web view loads no plain-http content into the https page, and keeps only the H5 host's pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class SimulationFragmentTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
        StubSession.login(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageKeepsItsHostAndHandsOutsideLinksOn() {
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        SimulationFragment page = new SimulationFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getView().findViewById(R.id.simulation_webview);
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());

        String own = ComAPIConfig.getH5Url("/valbetor/mock/trade/index.html?isTradePage=1&tab=2");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        shadowOf(main).clearNextStartedActivities();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.example/offer.html");
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://outside.example/offer.html", out.getDataString());
    }
}
