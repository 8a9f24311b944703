package com.valbetor.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowRadioGroupTest {

    @Test
    public void buttonsThatDoNotFitWrapToANewRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowRadioGroup group = new FlowRadioGroup(activity);
        for (int i = 0; i < 3; i++) {
            RadioButton b = new RadioButton(activity);
            group.addView(b, new RadioGroup.LayoutParams(40, 20));
        }
        group.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        group.layout(0, 0, 100, group.getMeasuredHeight());

        assertEquals(40, group.getMeasuredHeight());
        assertEquals(40, group.getChildAt(1).getLeft());
        assertEquals(0, group.getChildAt(2).getLeft());
        assertEquals(20, group.getChildAt(2).getTop());
    }
}
