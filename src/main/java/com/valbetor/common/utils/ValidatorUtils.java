package com.valbetor.common.utils;

import java.util.regex.Pattern;

/**
 * Password format checks.
 */
public class ValidatorUtils {

    /** Letters and digits only, with at least one of each (new passwords). */
    private static final Pattern NUMBER_AND_LETTER = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$");
    /** Letters and/or digits only (a login password as typed). */
    private static final Pattern NUMBER_OR_LETTER = Pattern.compile("^[0-9A-Za-z]+$");

    public static boolean isNumberAndLetter(String s) {
        return s != null && NUMBER_AND_LETTER.matcher(s).matches();
    }

    public static boolean isNumberOrLetter(String s) {
        return s != null && NUMBER_OR_LETTER.matcher(s).matches();
    }
}
