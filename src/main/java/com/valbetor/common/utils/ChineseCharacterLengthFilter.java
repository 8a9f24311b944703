package com.valbetor.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input to maxLength units as counted by StringUtils.length: a CJK character is 2 units,
 * any other char 1. Input that would pass the limit is cut at the last char that still fits.
 */
public class ChineseCharacterLengthFilter implements InputFilter {

    private final int maxLength;

    public ChineseCharacterLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = StringUtils.length(dest.subSequence(0, dstart)) + StringUtils.length(dest.subSequence(dend, dest.length()));
        int room = maxLength - kept;
        if (room <= 0) {
            return "";
        }
        CharSequence input = source.subSequence(start, end);
        if (StringUtils.length(input) <= room) {
            return null;
        }
        int used = 0;
        int i = 0;
        for (; i < input.length(); i++) {
            int w = StringUtils.length(input.subSequence(i, i + 1));
            if (used + w > room) {
                break;
            }
            used += w;
        }
        return input.subSequence(0, i);
    }
}
