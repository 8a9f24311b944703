package com.valbetor.common.utils;

import android.content.Context;

/**
 * The font size chosen in the settings: type 0 normal, 1 big, 2 small (SelectFontDialog's
 * values), applied by the application as the configuration's fontScale.
 */
public class APPFontSizeUtils {

    private static final String KEY_FONT = "app_font_size";
    private static final float[] SCALES = {1.0f, 1.15f, 0.9f};

    public static void saveAPPFontSize(Context context, int fontType) {
        SharePreferencesUtils.putInt(context, "sp_config", KEY_FONT, fontType);
    }

    public static int getAPPFontType(Context context) {
        int type = SharePreferencesUtils.getInt(context, "sp_config", KEY_FONT, 0);
        return type >= 0 && type < SCALES.length ? type : 0;
    }

    public static float getAPPFontSize(Context context) {
        return SCALES[getAPPFontType(context)];
    }
}
