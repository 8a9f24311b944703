package com.valbetor.common.widget.customkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomBaseKeyboardTest {

    @Test
    public void keysTypeDeleteAndFinishInTheAttachedField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int layout = activity.getResources().getIdentifier("password_kbd_numeric", "xml", "android");
        CustomBaseKeyboard keyboard = new CustomBaseKeyboard(activity, layout);
        EditText field = new EditText(activity);
        keyboard.setCurEditText(field);

        keyboard.onKey('1', null);
        keyboard.onKey('2', null);
        keyboard.onKey('3', null);
        assertEquals("123", field.getText().toString());

        field.setSelection(1);
        keyboard.onKey(Keyboard.KEYCODE_DELETE, null);
        assertEquals("23", field.getText().toString());

        field.setSelection(0, 2);
        keyboard.onKey('9', null);
        assertEquals("9", field.getText().toString());

        field.requestFocus();
        keyboard.onKey(Keyboard.KEYCODE_DONE, null);
        assertFalse(field.isFocused());
    }
}
