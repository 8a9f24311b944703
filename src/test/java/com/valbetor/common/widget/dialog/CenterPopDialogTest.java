package com.valbetor.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valbetor.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CenterPopDialogTest {

    private final StringBuilder calls = new StringBuilder();

    private CenterPopDialog show(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CenterPopDialog dialog = new CenterPopDialog(activity, "t", "c", type, "L", "R", true) {
            @Override
            public void left() {
                calls.append("left;");
            }

            @Override
            public void right() {
                calls.append("right;");
                dismiss();
            }
        };
        dialog.show();
        return dialog;
    }

    @Test
    public void oneButtonReportsLeftAndStaysOpen() {
        CenterPopDialog dialog = show(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_2).getVisibility());
        dialog.findViewById(R.id.dialog_only).performClick();
        assertEquals("left;", calls.toString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void twoButtonsReportTheirSideAndCloseOnlyDismisses() {
        CenterPopDialog dialog = show(2);
        dialog.findViewById(R.id.dialog_left).performClick();
        dialog.findViewById(R.id.dialog_close).performClick();
        assertEquals("left;", calls.toString());
        assertFalse(dialog.isShowing());

        dialog = show(2);
        dialog.findViewById(R.id.dialog_right).performClick();
        assertEquals("left;right;", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void inputDialogWithoutALengthLimitTakesInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InputDialogTwo dialog = new InputDialogTwo(activity) {
            @Override
            protected void onCancelInput() {
            }

            @Override
            protected void onInputConfirmed(String text) {
            }
        };
        dialog.show();
        assertTrue(dialog.findViewById(R.id.dialog_input_edit_msg).isEnabled());
    }
}
