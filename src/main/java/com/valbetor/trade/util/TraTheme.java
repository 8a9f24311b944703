package com.valbetor.trade.util;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.quolib.R;

/**
 * The trade part's theme style for the current theme flag (2 black, else white).
 */
public class TraTheme {

    public static int getTheme() {
        return getTheme(ThemeManager.getInstance());
    }

    public static int getTheme(ThemeManager themeManager) {
        return themeManager.getTheme() == ThemeManager.THEME_BLACK ? R.style.Tra_Black_Theme : R.style.Tra_White_Theme;
    }
}
