package com.valbetor.trade.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a number field to at most {@code decimals} digits after the point: extra digits, a second point
 * and leading zeros are dropped, and a lone "." becomes "0.".
 */
public class DecimalInputTextWatcher implements TextWatcher {

    public enum Type {
        decimal
    }

    private final Type type;
    private final int decimals;

    public DecimalInputTextWatcher(Type type, int decimals) {
        this.type = type;
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (text.isEmpty() || type != Type.decimal) {
            return;
        }
        if (text.equals(".")) {
            s.insert(0, "0");
            return;
        }
        if (text.length() > 1 && text.charAt(0) == '0' && text.charAt(1) != '.') {
            s.delete(0, 1);
            return;
        }
        int point = text.indexOf('.');
        if (point < 0) {
            return;
        }
        int second = text.indexOf('.', point + 1);
        if (second >= 0) {
            s.delete(second, second + 1);
            return;
        }
        int max = point + 1 + decimals;
        if (decimals <= 0) {
            s.delete(point, text.length());
        } else if (text.length() > max) {
            s.delete(max, text.length());
        }
    }
}
