package com.valbetor.android.valbetor.msg.activity;

import static com.valbetor.android.valbetor.StubSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.StubSession;
import com.valbetor.android.valbetor.activity.WLBMainActivity;
import com.valbetor.android.valbetor.application.JFApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** J3: the main screen's message button opens the message centre with each kind's unread count; a kind lists its messages, which are read from then on. */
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

    /** The red point of the centre's row at that position as the user sees it: its number, or "" when hidden. */
    private static String unread(MessageActivity centre, int position) {
        StubSession.laidOut(centre);
        TextView point = ((ListView) centre.findViewById(R.id.msg_list)).getChildAt(position).findViewById(R.id.redView);
        return point.getVisibility() == View.VISIBLE ? point.getText().toString() : "";
    }

    @Test
    public void mainScreenOpensTheCentreWithUnreadCountsAndAKindsMessages() throws Exception {
        // User 800006: messages no other test reads.
        StubSession.login(RuntimeEnvironment.getApplication(), "800006", "Pass1234");
        WLBMainActivity main = Robolectric.buildActivity(WLBMainActivity.class).setup().get();
        ViewGroup messageButton = (ViewGroup) ((ViewGroup) main.findViewById(R.id.title_bar)).getChildAt(0);
        // The title bar's dot: some message is unread.
        waitFor(() -> messageButton.getChildAt(1).getVisibility() == View.VISIBLE);
        messageButton.performClick();
        Intent toCentre = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), toCentre.getComponent().getClassName());
        ActivityController<MessageActivity> opened = Robolectric.buildActivity(MessageActivity.class, toCentre).setup();
        MessageActivity centre = opened.get();
        // Rows: price reminders (6), stock pushes (7), IPOs (8), grey market (11), trades (9).
        waitFor(() -> "2".equals(unread(centre, 0)));
        assertEquals("", unread(centre, 1));
        assertEquals("1", unread(centre, 4));

        shadowOf((ListView) centre.findViewById(R.id.msg_list)).performItemClick(0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(6, next.getIntExtra(MessageActivity.EXTRA_TYPE, -1));
        MessageActivity reminders = Robolectric.buildActivity(MessageActivity.class, next).setup().get();
        ListView list = reminders.findViewById(R.id.msg_list);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Back in the centre the price reminders are read.
        opened.pause();
        reminders.finish();
        opened.resume();
        waitFor(() -> "".equals(unread(centre, 0)));
        assertEquals("1", unread(centre, 4));
    }
}
