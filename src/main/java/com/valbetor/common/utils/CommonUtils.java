package com.valbetor.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.UUID;

public class CommonUtils {

    private static final String SP_DEVICE = "sp_device_data";
    private static final String KEY_UUID = "device_uuid";

    /**
     * The device code sent as opStation/deviceCode: a random UUID made on first use and kept in
     * preferences, so it stays the same until the app's data is cleared.
     */
    public static synchronized String getUUID(Context context) {
        String uuid = SharePreferencesUtils.getString(context, SP_DEVICE, KEY_UUID, "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            SharePreferencesUtils.putString(context, SP_DEVICE, KEY_UUID, uuid);
        }
        return uuid;
    }

    /** The installed package's version name, or fallback when it can't be read. */
    public static String getVersionName(Context context, String fallback) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }

    /**
     * A sub-folder of the app's external download folder (internal files when there is no
     * external storage), created if missing.
     */
    public static File getDownloadDir(Context context, String name) {
        File base = context.getExternalFilesDir("download");
        if (base == null) {
            base = new File(context.getFilesDir(), "download");
        }
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A file of that name in the app's cache folder (external when available).
     */
    public static File getDiskCacheDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, name);
    }
}
