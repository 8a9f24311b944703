package com.valbetor.android.adf.utils.configeration;

import java.util.HashMap;

/**
 * HashMap with typed readers. Values are expected to be Strings.
 */
public class ConfigerMap<K, V> extends HashMap<K, V> {

    public V get(String key) {
        return super.get(key);
    }

    /**
     * Returns 0 when the value is not a number. A missing key gives a null String, and parseFloat
     * throws NullPointerException for it, which is also caught, so it also returns 0.
     */
    public float getFloat(String key) {
        float ret = 0;
        try {
            ret = Float.parseFloat((String) get(key));
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Returns 0 on unparsable text, such as "1.5". A missing key makes parseInt throw
     * NumberFormatException, so it also returns 0.
     */
    public int getInt(String key) {
        int ret = 0;
        try {
            ret 	= Integer.parseInt((String) get(key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public long getLong(String key) {
        long ret = 0;
        try {
            ret 	= Long.parseLong((String) get(key));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return ret;
    }


    /**
     * Missing or null values read as an empty string, never null.
     */
    public String getString(String key) {
        V value = get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
