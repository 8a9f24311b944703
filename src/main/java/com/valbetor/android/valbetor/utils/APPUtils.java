package com.valbetor.android.valbetor.utils;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.SharePreferencesUtils;

public class APPUtils {

    /** The app's theme style: black for theme 2, white otherwise. */
    public static int getTheme(ThemeManager themeManager) {
        return themeManager.getTheme() == ThemeManager.THEME_BLACK ? R.style.App_Black_Theme : R.style.App_White_Theme;
    }

    /** Keeps whether the page config shows the logo. */
    public static void updateLogo(Context context, boolean isDisplay) {
        SharePreferencesUtils.putBoolean(context, "sp_config", "show_logo", isDisplay);
    }
}
