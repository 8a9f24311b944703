package com.valbetor.openmodule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.valbetor.android.valbetor.StubSession;
import com.valbetor.http.EasyHttp;
import com.valbetor.openmodule.sense.presenter.OpenAccountPresenter;
import com.valbetor.openmodule.sense.view.IOpenAccountView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J36: a picture taken for account opening (an ID card side) is uploaded and named back by its tag. */
@RunWith(RobolectricTestRunner.class)
public class OpenAccountUploadTest {

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Before
    public void http() {
        // The manifest names no application yet, so the HTTP client gets the test's application.
        EasyHttp.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void takenPictureIsStoredAndReportedWithItsTag() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StubSession.login(app);
        AtomicReference<String> done = new AtomicReference<>();
        OpenAccountPresenter presenter = new OpenAccountPresenter(new IOpenAccountView() {
            public void showWait() {
            }

            public void dismissWait() {
            }

            public void next(String path, String tag) {
                done.set(tag + " " + path);
            }

            public void onError(String message) {
                done.set("error " + message);
            }
        });
        presenter.uploadPicture(app, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3}, 1, 2, "idFront");
        long end = System.currentTimeMillis() + 10000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(30);
        }
        assertTrue(String.valueOf(done.get()), String.valueOf(done.get()).startsWith("idFront /open/"));
        assertTrue(done.get().endsWith("/2_1.jpg"));
    }
}
