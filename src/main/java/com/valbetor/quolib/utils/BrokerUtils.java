package com.valbetor.quolib.utils;

import android.text.TextUtils;

/**
 * Broker queue helpers.
 */
public class BrokerUtils {

    /**
     * The broker id of a queue seat number as the broker table holds it: digits only, without
     * leading zeros, e.g. "0123" gives "123". Null or empty gives "".
     */
    public static String getBrokerId(String managerId) {
        if (TextUtils.isEmpty(managerId)) {
            return "";
        }
        String digits = managerId.replaceAll("[^0-9]", "");
        String id = digits.replaceFirst("^0+", "");
        return id.isEmpty() && !digits.isEmpty() ? "0" : id;
    }
}
