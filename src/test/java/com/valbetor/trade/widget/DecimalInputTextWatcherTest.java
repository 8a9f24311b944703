package com.valbetor.trade.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecimalInputTextWatcherTest {

    private String typed(int decimals, String text) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.addTextChangedListener(new DecimalInputTextWatcher(DecimalInputTextWatcher.Type.decimal, decimals));
        et.setText(text);
        return et.getText().toString();
    }

    @Test
    public void hkPriceKeepsThreeDecimals() {
        assertEquals("12.345", typed(3, "12.3456"));
        assertEquals("12.3", typed(3, "12.3"));
    }

    @Test
    public void leadingPointAndZeroAreMended() {
        assertEquals("0.", typed(4, "."));
        assertEquals("5", typed(4, "05"));
        assertEquals("1.5", typed(4, "1.5."));
    }
}
