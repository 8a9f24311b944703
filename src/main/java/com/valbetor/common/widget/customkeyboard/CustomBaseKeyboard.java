package com.valbetor.common.widget.customkeyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.widget.EditText;

/**
 * Keyboard from an xml key layout that types into the EditText it is attached to, and tells
 * CustomKeyboardView how to draw keys through its CustomKeyStyle. Set it as the
 * KeyboardView's OnKeyboardActionListener.
 */
public class CustomBaseKeyboard extends Keyboard implements KeyboardView.OnKeyboardActionListener {

    /** Per-key look; a null answer keeps the KeyboardView's own value. */
    public interface CustomKeyStyle {
        Drawable getKeyBackground(Key key, EditText etCur);

        Float getKeyTextSize(Key key, EditText etCur);

        Integer getKeyTextColor(Key key, EditText etCur);

        CharSequence getKeyLabel(Key key, EditText etCur);
    }

    private EditText curEditText;
    private CustomKeyStyle customKeyStyle;

    public CustomBaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public EditText getCurEditText() {
        return curEditText;
    }

    public void setCurEditText(EditText curEditText) {
        this.curEditText = curEditText;
    }

    public CustomKeyStyle getCustomKeyStyle() {
        return customKeyStyle;
    }

    public void setCustomKeyStyle(CustomKeyStyle customKeyStyle) {
        this.customKeyStyle = customKeyStyle;
    }

    /**
     * Delete removes the selection or the char before the cursor, done clears focus, shift flips
     * the case, and any other code is typed at the cursor over the selection.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (curEditText == null) {
            return;
        }
        Editable editable = curEditText.getText();
        int start = Math.max(0, curEditText.getSelectionStart());
        int end = Math.max(0, curEditText.getSelectionEnd());
        if (start > end) {
            int t = start;
            start = end;
            end = t;
        }
        if (primaryCode == KEYCODE_DELETE) {
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == KEYCODE_DONE) {
            curEditText.clearFocus();
        } else if (primaryCode == KEYCODE_SHIFT) {
            setShifted(!isShifted());
        } else if (primaryCode > 0) {
            String text = String.valueOf((char) primaryCode);
            editable.replace(start, end, isShifted() ? text.toUpperCase() : text);
        }
    }

    @Override
    public void onText(CharSequence text) {
        if (curEditText != null && text != null) {
            int start = Math.max(0, curEditText.getSelectionStart());
            int end = Math.max(0, curEditText.getSelectionEnd());
            curEditText.getText().replace(Math.min(start, end), Math.max(start, end), text);
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
