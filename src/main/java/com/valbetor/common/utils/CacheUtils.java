/*
 * Holds arbitrary objects under string keys in one HashMap shared by the whole process, reached
 * through the lazily created singleton from getInstance. Typed getters cast whatever is stored to
 * the requested wrapper type and turn a type mismatch into a logged null. The default-value
 * overloads build on those getters. Every accessor is synchronized on the single instance, so
 * nested calls such as getInt(key, default) to getInt(key) to get(key) re-enter the same lock.
 */
package com.valbetor.common.utils;

import android.util.Log;

import java.util.HashMap;

/**
 * Process-wide in-memory key/value store; entries live until overwritten and are never removed.
 */
public class CacheUtils {

    public static final String    TAG       = "Cache";
    private static volatile CacheUtils ourInstance;
    /**
     * Static, and assigned only inside getInstance before the instance is created, so the map
     * already exists when any instance method runs.
     */
    private static      HashMap<String, Object> mCacheMap;

    private CacheUtils() {
    }

    /**
     * 内存cache单例，线程安全
     *
     * @return
     */
    public static CacheUtils getInstance() {
        // Double-checked lazy init. The field is volatile and the map is created before the
        // instance is published, inside the same locked block.
        if (ourInstance == null) {
            synchronized (CacheUtils.class) {
                if (ourInstance == null) {
                    mCacheMap = new HashMap<String, Object>();
                    ourInstance = new CacheUtils();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value, so callers
     * cannot tell the two apart.
     */
    public synchronized Object get(String key) {
        return mCacheMap.get(key);
    }

    public synchronized Boolean getBoolean(String key) {
        Boolean boolValue = null;
        try {
            // A stored value of another type raises ClassCastException, which is logged, and null
            // is returned; a missing key also gives null.
            boolValue = (Boolean) get(key);
        } catch (Exception e) {
            // Only the exception message is logged; the entry stays in the map unchanged.
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return boolValue;
    }

    public synchronized Character getChar(String key) {
        Character ch = null;
        try {
            ch = (Character) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return ch;
    }

    public synchronized Double getDouble(String key) {
        Double doubleValue = null;
        try {
            doubleValue = (Double) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return doubleValue;
    }

    public synchronized Float getFloat(String key) {
        Float floatValue = null;
        try {
            floatValue = (Float) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return floatValue;
    }

    public synchronized Integer getInt(String key) {
        Integer integerValue = null;
        try {
            // The cast does no numeric conversion: after putDouble("k", 1.0), getInt("k") throws
            // ClassCastException inside the try, logs it and returns null.
            integerValue = (Integer) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return integerValue;
    }

    public synchronized String getString(String key) {
        String stringValue = null;
        try {
            // Other values are not converted with toString; an Integer stored under the key yields
            // null here.
            stringValue = (String) get(key);
        } catch (Exception e) {
            Log.e(TAG, "cache出错,错误信息:" + e.getMessage());
        }
        return stringValue;
    }

    /**
     * A null value is accepted; it reads back the same as a missing key.
     */
    public synchronized void put(String key, Object value) {
        mCacheMap.put(key, value);
    }

    /**
     * Returns the value the key held before, or null when the key was absent or held null.
     */
    public synchronized Object remove(String key) {
        return mCacheMap.remove(key);
    }

    /**
     * The typed putters only fix the static type of the argument. They share the map with put, so
     * a later put of any type under the same key replaces the entry.
     */
    public synchronized void putBoolean(String key, Boolean boolValue) {
        put(key, boolValue);
    }

    public synchronized void putChar(String key, Character charValue) {
        put(key, charValue);
    }

    public synchronized void putDouble(String key, Double doubleValue) {
        put(key, doubleValue);
    }

    public synchronized void putFloat(String key, Float floatValue) {
        put(key, floatValue);
    }

    public synchronized void putInt(String key, Integer intValue) {
        put(key, intValue);
    }

    public synchronized void putString(String key, String value) {
        put(key, value);
    }

    public synchronized Boolean getBoolean(String key, Boolean defaultValue) {
        // A missing key, a stored null or a failed cast (logged by getBoolean(key)) gives defaultValue.
        Boolean boolValue = getBoolean(key);
        return boolValue != null ? boolValue : defaultValue;
    }

    public synchronized Character getChar(String key, Character defaultValue) {
        Character ch = getChar(key);
        return ch != null ? ch : defaultValue;
    }

    public synchronized Double getDouble(String key, Double defaultValue) {
        Double doubleValue = getDouble(key);
        return doubleValue != null ? doubleValue : defaultValue;
    }

    public synchronized Float getFloat(String key, Float defaultValue) {
        Float floatValue = getFloat(key);
        return floatValue != null ? floatValue : defaultValue;
    }

    /**
     * Example: with "n" holding the String "5", getInt("n", 0) gets null from the failed cast and
     * returns 0.
     */
    public synchronized Integer getInt(String key, Integer defaultValue) {
        Integer integerValue = getInt(key);
        return integerValue != null ? integerValue : defaultValue;
    }

    public synchronized String getString(String key, String defaultValue) {
        String stringValue = getString(key);
        return stringValue != null ? stringValue : defaultValue;
    }
}
