package com.valbetor.common.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoSplitTextViewTest {

    @Test
    public void breaksInsideWordsAtTheWidthAndKeepsOwnLineBreaks() {
        Paint paint = new Paint();
        float w = paint.measureText("a");
        assertEquals("abc\nde\nfg", AutoSplitTextView.splitText("abcde\nfg", paint, w * 3));
    }
}
