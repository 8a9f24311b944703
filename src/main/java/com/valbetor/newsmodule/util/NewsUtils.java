package com.valbetor.newsmodule.util;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class NewsUtils {

    /** The theme style whose news attributes (news_ic_fold, news_title_dsc ...) apply. */
    public static int getTheme(ThemeManager manager) {
        return UIUtils.getTheme(manager);
    }
}
