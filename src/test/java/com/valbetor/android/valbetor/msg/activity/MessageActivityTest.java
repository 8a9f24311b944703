package com.valbetor.android.valbetor.msg.activity;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J3: the message centre lists the kinds of message and opens one kind's messages from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JFApplication.class)
public class MessageActivityTest {

    @Before
    public void freshState() throws Exception {
        StubSession.forgetSingletons();
    }

    @BeforeClass
    public static void servers() {
        StubSession.servers();
    }

    @Test
    public void opensPriceRemindersFromTheList() throws Exception {
        StubSession.login(RuntimeEnvironment.getApplication());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView kinds = centre.findViewById(R.id.msg_list);
        assertEquals(5, kinds.getAdapter().getCount());
        shadowOf(kinds).performItemClick(0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(6, next.getIntExtra(MessageActivity.EXTRA_TYPE, -1));

        MessageActivity reminders = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        ListView list = reminders.findViewById(R.id.msg_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
    }
}
