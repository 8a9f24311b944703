package com.valbetor.openmodule.camera;

import android.content.Context;
import android.hardware.Camera;

/**
 * The camera's flash mode, kept between uses: getFlashMode reads it, saveFlashMode saves it.
 */
public class CameraSettingPreferences {

    private static final String PREFS = "oa_camera_settings";
    private static final String KEY_FLASH_MODE = "flash_mode";

    public static String getFlashMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_FLASH_MODE, Camera.Parameters.FLASH_MODE_AUTO);
    }

    public static void saveFlashMode(Context context, String flashMode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_FLASH_MODE, flashMode).apply();
    }
}
