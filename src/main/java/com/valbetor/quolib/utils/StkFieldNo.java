package com.valbetor.quolib.utils;

import java.util.List;

/**
 * Quote field numbers as the quote API takes them in "fields".
 */
public class StkFieldNo {

    /**
     * Joins the field numbers with "|" in the given order, e.g. [36, 105] gives "36|105"; the
     * reply columns follow the same order.
     */
    public static String getFiels(List<Integer> fields) {
        StringBuilder builder = new StringBuilder();
        for (Integer field : fields) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(field);
        }
        return builder.toString();
    }
}
