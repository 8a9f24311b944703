/*
 * Builds and reads query strings in web addresses. addParameterToUrl and addSkinToUrl insert a new
 * parameter straight after the first '?' and put back any further '?' pieces; the skin value is
 * black for ThemeManager.THEME_BLACK and white otherwise. getParamByUrl pulls one alphanumeric
 * value back out with a regex.
 */
package com.valbetor.common.utils;

import android.text.TextUtils;

import com.valbetor.common.theme.ThemeManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {

    /**
     * 添加参数到url
     * @param url 地址
     * @param key 参数key
     * @param value 参数value
     * @return
     */
    public static String addParameterToUrl (String url, String key, String value) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String keystr = key + "=";
        // A url already containing "key=" is returned unchanged, so the parameter is not added
        // twice.
        if(url.contains(keystr)){
            return url;
        }
        if (url.contains("?")) {
            String[] split = url.split("\\?");
            if (split.length > 1) {
                // The new pair goes first: "a?b=1" with key c and value 2 becomes "a?c=2&b=1".
                String t = split[0] + "?" + keystr + value + "&" + split[1];
                if (split.length > 2) {
                    for (int i=2; i< split.length; i++) {
                        t+="?";
                        t+=split[i];
                    }
                }
                return t;
            }
            // Reached when nothing follows the '?', since split drops trailing empty strings: "a?"
            // becomes "a?c=2".
            return url + keystr + value;
        }

        return url + "?" + keystr+value;
    }
    /**
     * 添加皮肤参数，主题为2时为黑色，否则为白色
     * @param url 地址
     */
    private static String addSkin (String url) {
        if(ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK){
            return url+"skin=black";
        }
        return url+"skin=white";
    }

    public static String addSkinToUrl(String url){
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if(url.contains("skin=")){
            return url;
        }

        if (url.contains("?")) {
            String[] split = url.split("\\?");
            if (split.length > 1) {
                // Same layout as addParameterToUrl: "a?x=1" becomes "a?skin=black&x=1" under the
                // black theme, and a url without '?' gets "?skin=..." appended.
                String t = addSkin(split[0] + "?") + "&" + split[1];
                if (split.length > 2) {
                    for (int i=2; i< split.length; i++) {
                        t+="?";
                        t+=split[i];
                    }
                }
                return t;
            } else {
                return addSkin(url);
            }
        } else

        return addSkin(url +"?");
    }

    public static String addTheme () {
        if(ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK){
            return "skin=black";
        }
        return "skin=white";
    }

    /**
     * 从url中抽取参数
     * @param url
     * @param paramName 参数名
     * @return 参数值
     */
    public static String getParamByUrl(String url, String paramName) {
        // The added "&" lets the last parameter match the pattern's required '&': "p?id=42&x=1"
        // with "id" matches "?id=42&" and gives "42". The name is case-sensitive, only letters and
        // digits are captured, the first match wins, and null means no match.
        String paramUrl = url + "&";
        Pattern pattern = Pattern.compile("(\\?|&){1}#{0,1}" + paramName + "=[a-zA-Z0-9]*(&{1})");//不能忽略大小写

        Matcher matcher = pattern.matcher(paramUrl);

        while (matcher.find()) {
            System.out.println(matcher.group(0));
            return matcher.group(0).split("=")[1].replace("&", "");
        }

        return null;
    }
}
