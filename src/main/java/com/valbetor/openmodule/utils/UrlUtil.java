/*
 * Inserts a query parameter into a URL string, either a given name and value or a skin value that
 * follows the current theme, directly after the first question mark. URLs that already carry the
 * parameter are returned unchanged.
 */
package com.valbetor.openmodule.utils;

import android.text.TextUtils;

import com.valbetor.common.theme.ThemeManager;

public class UrlUtil {

    /**
     * 添加参数到URL链接后面
     * url包含指定参数时不添加
     */
    public static String addParameterToUrl(String url, String parameter, String value) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String str = parameter + "=";
        // This is a plain substring test, so name= anywhere in the URL, even at the end of a
        // longer parameter name, counts as present.
        if (url.contains(str)) {
            return url;
        } else if (url.contains("?")) {
            String[] urls = url.split("\\?");
            if (urls.length > 1) {
                // Example: a?b=1 with p and v gives a?p=v&b=1; any pieces split off by later
                // question marks are rejoined with ?.
                url = urls[0] + "?" + str + value + "&" + urls[1];
                if (urls.length > 2) {
                    for (int i = 2; i < urls.length; i++) {
                        url += "?";
                        url += urls[i];
                    }
                }
            } else {
                // split drops trailing empty strings, so a? yields one piece and the parameter
                // follows the existing mark: a?p=v.
                url = url + str + value;
            }
        } else {
            url = url + "?" + str + value;
        }
        return url;
    }


    /**
     * Appends skin=black for the black theme, else skin=white, with no separator; each caller
     * passes a string ending in ?.
     */
    private static String addSkin(String url) {

        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            url += "skin=black";
        } else {
            url += "skin=white";
        }
        return url;
    }

    /**
     * 按当前主题添加皮肤参数到链接
     * url已包含皮肤参数时不添加
     */
    public static String addSkinToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("skin=")) {
            return url;
        } else if (url.contains("?")) {
            String[] urls = url.split("\\?");
            if (urls.length > 1) {
                url = addSkin(urls[0] + "?") + "&" + urls[1];
                if (urls.length > 2) {
                    for (int i = 2; i < urls.length; i++) {
                        url += "?";
                        url += urls[i];
                    }
                }
            } else {
                url = addSkin(url);
            }
        } else {
            url = addSkin(url + "?");
        }
        return url;
    }

}
