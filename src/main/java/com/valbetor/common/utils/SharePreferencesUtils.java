package com.valbetor.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Private SharedPreferences, one file per name ("sp_data", "sp_config", a user code, ...).
 */
public class SharePreferencesUtils {

    /** The files are app-wide: a page not yet attached (null context) reads them through the application. */
    private static SharedPreferences sp(Context context, String fileName) {
        Context c = context != null ? context : com.valbetor.common.base.BaseApplication.getAppContext();
        return c.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        sp(context, fileName).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String fileName, String key) {
        return getString(context, fileName, key, "");
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return sp(context, fileName).getString(key, defValue);
    }

    public static void putBoolean(Context context, String fileName, String key, boolean value) {
        sp(context, fileName).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
        return sp(context, fileName).getBoolean(key, defValue);
    }

    public static void putInt(Context context, String fileName, String key, int value) {
        sp(context, fileName).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String fileName, String key, int defValue) {
        return sp(context, fileName).getInt(key, defValue);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        sp(context, fileName).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return sp(context, fileName).getLong(key, defValue);
    }

    /**
     * Stores a Serializable object as Base64 of its Java serialisation; false if it can't be
     * serialised.
     */
    public static boolean saveObject(Context context, String fileName, String key, Object obj) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();
            putString(context, fileName, key, Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP));
            return true;
        } catch (Exception e) {
            LogUtil.e("SharePreferencesUtils", "saveObject " + key + ": " + e);
            return false;
        }
    }

    /**
     * Null when nothing is stored under key or the stored bytes can't be read back.
     */
    public static Object readObject(Context context, String fileName, String key) {
        String data = getString(context, fileName, key, null);
        if (data == null || data.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (Exception e) {
            LogUtil.e("SharePreferencesUtils", "readObject " + key + ": " + e);
            return null;
        }
    }
}
