package com.valbetor.language.converter;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Simplified/Traditional Chinese conversion through the platform ICU transliterators
 * (Hans-Hant, Hant-Hans). Before Android 10 they are not public, and text is returned unchanged.
 */
public class ZHConverter {

    public static final int TRADITIONAL = 0;
    public static final int SIMPLIFIED = 1;

    private static Transliterator toTraditional;
    private static Transliterator toSimplified;

    /** text in the given script (TRADITIONAL or SIMPLIFIED); null stays null. */
    public static String convert(String text, int converterType) {
        if (text == null || text.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        Transliterator t = converterType == TRADITIONAL ? traditional() : simplified();
        synchronized (t) {
            return t.transliterate(text);
        }
    }

    private static synchronized Transliterator traditional() {
        if (toTraditional == null) {
            toTraditional = Transliterator.getInstance("Hans-Hant");
        }
        return toTraditional;
    }

    private static synchronized Transliterator simplified() {
        if (toSimplified == null) {
            toSimplified = Transliterator.getInstance("Hant-Hans");
        }
        return toSimplified;
    }
}
