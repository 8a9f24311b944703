/*
 * Provides static quote-screen helpers. These cover trade entry routing, a process-wide cache of
 * line data keyed by asset id, theme lookup, building H5 URLs for opening an account and for
 * detail pages, launching web views through ARouter, filling a TextView with a quote-level notice
 * and a clickable link, and editing URL query strings. Theme-dependent helpers read
 * ThemeManager.getInstance() at call time, so the same call can return different URLs after a
 * theme switch. The URL helpers put a new parameter first in the query and keep any further "?"
 * segments in their original order.
 */
package com.valbetor.quolib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.StockTradeVo;
import com.valbetor.trade.activity.AOpenActivity;
import com.valbetor.trade.activity.TradeActivity;
import com.valbetor.userlib.STKUserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.WebUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoUtils {
    /**
     * This map is created lazily by setOptionLineData and shared by every caller in the process.
     * It stays null until the first put.
     */
    private static HashMap<String, KLineTimeEntity> optionLineData;
    /**
     * Chooses one of three destinations. A user with no bound trade account gets the open-account
     * web page, a bound user with an empty BcanCode gets AOpenActivity, and any other user gets
     * TradeActivity with stockTradeVo.
     */
    public static void openATrade(Activity act, StockTradeVo stockTradeVo, boolean isSupportShortActivity, int type) {
        //没绑定交易账户，弹出开户协议
        if (!STKUserInfoManager.isBindTrade(act)){
            // Passes false, so the URL carries isnew=n.
            openWebView(getOpenAccountUrl(false));
        }else if (TextUtils.isEmpty(STKUserInfoManager.getBcanCode())){
            //绑定开户账户，没有港美股账号，需要开通账号
            AOpenActivity.start(act);
        }else{//交易
            TradeActivity.start(act, stockTradeVo, true, 0);
        }
    }

    public static void setOptionLineData(String assetId, KLineTimeEntity entity) {
        if (optionLineData == null) {
            optionLineData = new HashMap<String, KLineTimeEntity>();
        }
        optionLineData.put(assetId, entity);
    }

    /**
     * Returns null for an empty id, before any put has been made, or when no entry exists for the
     * id.
     */
    public static KLineTimeEntity getLineDataByAssetId(String assetId) {
        if (!TextUtils.isEmpty(assetId) && optionLineData != null) {
            return optionLineData.get(assetId);
        }
        return null;
    }

    /**
     * Maps the black theme to Quo_Black_Theme and every other theme to Quo_White_Theme.
     */
    public static int getTheme(ThemeManager manager) {
        if (manager.getTheme() == ThemeManager.THEME_BLACK) {
            return R.style.Quo_Black_Theme;
        }
        return R.style.Quo_White_Theme;
    }

    public static String getOpenAccountUrl(boolean isBind) {
        StringBuilder sb = new StringBuilder();
        sb.append(ComAPIConfig.getH5Url("/webstatic/iopen/index.html"));
        if(ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            sb.append("?skin=black");
        } else {
            sb.append("?skin=white");
        }
        // The current millisecond timestamp makes each call's URL different. The result has the
        // form index.html?skin=black&_upload=<millis>&isnew=n#/.
        sb.append("&_upload=").append(System.currentTimeMillis()).append("&isnew=")
                .append(isBind ? "y" : "n").append("#/");
        return sb.toString();
    }
    //行情-详情-F10
    public static void openF10Page(String path, String assetId) {
        // The short overloads fill in defaults: a path and id alone is treated as an asset id, a
        // code without a name gets an empty name, and a code with a name is treated as an asset
        // id.
        openF10Page(path, assetId, true);
    }
    public static void openF10Page(String path, String code, boolean isAssetId) {
        openF10Page(path, code, "", isAssetId);
    }
    public static void openF10Page(String path, String code, String name) {
        openF10Page(path, code, name, true);
    }
    /**
     * Asset ids use the keys assetId and stockName, while plain codes use code and name. For
     * example, code "X" with name "N" and isAssetId false gives ?code=X&name=N.
     */
    public static void openF10Page(String path, String code, String name, boolean isAssetId) {
        StringBuilder sb = new StringBuilder();
        sb.append(ComAPIConfig.getH5Url(path));
        if(isAssetId) {
            sb.append("?assetId=").append(code);
        } else {
            sb.append("?code=").append(code);
        }
        // An empty or null name adds no name parameter at all.
        if(!TextUtils.isEmpty(name)){
            if(isAssetId){
                sb.append("&stockName=").append(name);
            }else{
                sb.append("&name=").append(name);
            }

        }
        WebUtil.openWebView(sb.toString());
    }
    /**
     * Always turns on the header, the close button and the back header. Use the longer overload to
     * set hideShare or a title.
     */
    public static void openWebView(String webUrl){
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader",true)
                .withBoolean("isCloseBtn",true)
                .withBoolean("backHeader",true)
                .navigation();
    }
    public static void openWebView(String webUrl, boolean isNeedHeader, boolean isCloseBtn, boolean backHeader, boolean hideShare, String title){
        // 原生WebView
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", webUrl)
                .withBoolean("isNeedHeader",isNeedHeader)
                .withBoolean("isCloseBtn",isCloseBtn)
                .withBoolean("backHeader",backHeader)
                .withBoolean("hideShare",hideShare)
                .withString("title", title)
                .navigation();
    }

    public static void setBpmTips(Context context, String content, TextView delayTV) {
        setBpmTips(context, content, delayTV, false, false);
    }

    /**
     * Shows the LV2 text or the LV1 text with an expiry date converted from yyyy-MM-dd HH:mm:ss to
     * dd/MM/yyyy. Other users get the delay tip. A clickable link is then appended for every user
     * who is not LV2 and not in the open-account view.
     */
    public static void setBpmTips(Context context, String content, TextView delayTV, boolean isOpenAccount, boolean addHead) {
        String edate = DateTimeUtils.dateToFormat(STKUserInfoManager.getHkEdate(context), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy");
        final int Theme = UIUtils.getTheme(ThemeManager.getInstance());
        ThemeManager themeManager = ThemeManager.getInstance();
        // The colour is resolved once here and captured as final so the anonymous span can use it.
        final int mainColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_main_color, Theme);

        if (STKUserInfoManager.isHkTwo(context)) {
            if (addHead) {
                // With addHead set, LV2 and LV1 users return early. The TextView is left untouched
                // and no link is appended.
                return;
            } else {
                if (isOpenAccount) {
                    delayTV.setVisibility(View.GONE);
                } else {
                    delayTV.setVisibility(View.VISIBLE);
                }
            }
            delayTV.setText(context.getString(R.string.quo_fast_level, "LV2", edate));
        } else if (STKUserInfoManager.isHkOne(context)) {
            if (addHead) {
                return;
            } else {
                if (isOpenAccount) {
                    delayTV.setVisibility(View.GONE);
                } else {
                    delayTV.setVisibility(View.VISIBLE);
                }
            }
            delayTV.setText(context.getString(R.string.quo_fast_level, "LV1", edate));
        } else {
            // With addHead set, the delay tip is appended to the existing text instead of
            // replacing it.
            if (addHead) {
                delayTV.setVisibility(View.VISIBLE);
                delayTV.append(context.getString(R.string.quo_delay_tips2));
            } else {
                delayTV.setVisibility(View.VISIBLE);
                delayTV.setText(context.getString(R.string.quo_delay_tips2));
            }
        }

        SpannableString sStr = new SpannableString(context.getString(R.string.quo_bpm_tips_spannable3));

        ClickableSpan clickableSpan = new ClickableSpan() {

            /**
             * 重写updateDrawState方法, 设置文本颜色和是否显示下划线
             * @param ds TextPaint
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the theme's main colour and without an underline.
                ds.setColor(mainColor);
                //设置文字颜色
                ds.setUnderlineText(false);
                //不显示下划线
            }

            @Override
            public void onClick(View widget) {
                // The click checks the binding again at click time, so a user who binds an account
                // after the text was built goes to the quotes list page.
                if (STKUserInfoManager.isBindTrade(context)) {
                    WebUtil.openWebView(ComAPIConfig.getH5Url("/webstatic/iaccount/quotes/index.html#/quotes/list"));
                } else {
                    //开户
                    WebUtil.openWebView(APIConfig.getOpenAccountUrl(false));
                }
            }
        };
        // The span covers the whole string, so every character of the link text is clickable.
        sStr.setSpan(clickableSpan, 0, sStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //设置ClickableSpan内容可响应
        if (!STKUserInfoManager.isHkTwo(context) && !isOpenAccount) {
            delayTV.append(sStr);
            // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight stops a tinted background from showing on press.
            delayTV.setMovementMethod(LinkMovementMethod.getInstance());
            delayTV.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Puts param=value first in the query. For example, "h/p?a=1" with b and 2 gives
     * "h/p?b=2&a=1", and "h/p" gives "h/p?b=2". An empty url returns "".
     */
    public static String addParameterToUrl(String url, String param, String paramValue) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String str = param + "=";
        // This is a plain substring test, so any existing "param=" text leaves the url unchanged.
        if (url.contains(str)) {
            return url;
        }
        if (url.contains("?")) {
            String[] array = url.split("\\?");
            // split drops trailing empty strings, so "h?" yields one element and becomes "h?b=2".
            if (array.length <= 1) {
                url = url + str + paramValue;
            } else {
                url = array[0] + "?" + str + paramValue + "&" + array[1];
                int i = 2;
                if (array.length > 2) {
                    // Any further "?" segments are joined back on with "?".
                    while (i < array.length) {
                        url = url + "?" + array[i];
                        i++;
                    }
                }
            }
        } else {
            url = url + "?" + str + paramValue;
        }
        return url;
    }

    /**
     * Works like addParameterToUrl with the current skin. For example, "h?a=1" becomes
     * "h?skin=black&a=1" and "h" becomes "h?skin=white". Existing "skin=" text leaves the url
     * unchanged.
     */
    public static String addSkinToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("skin=")) {
            return url;
        }
        if (url.contains("?")) {
            String[] array = url.split("\\?");
            if (array.length > 1) {
                url = addSkin(array[0] + "?") + "&" + array[1];
                int i = 2;
                if (array.length > 2) {
                    while (i < array.length) {
                        url = url + "?" + array[i];
                        i++;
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

    /**
     * Appends only the skin pair, so the caller must already have put "?" or "&" at the end.
     */
    public static String addSkin(String url) {
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            return url + "skin=black";
        }
        return url + "skin=white";
    }

    /**
     * Returns the bare query pair with no separator.
     */
    public static String getTheme() {
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            return "skin=black";
        }
        return "skin=white";
    }

    /**
     * Returns only a value made of letters and digits. For "a?x=1&y=ab" with name y, the match is
     * "&y=ab&" and the split gives "ab". A value with other characters does not match.
     */
    public static String getParamByUrl(String url, String paramName) {
        // The appended "&" lets the last parameter match the required trailing "&".
        url = url + "&";
        String str = "(\\?|&){1}#{0,1}" + paramName + "=[a-zA-Z0-9]*(&{1})";
        Matcher m = Pattern.compile(str).matcher(url);
        if (m.find()) {
            System.out.println(m.group(0));
            return m.group(0).split("=")[1].replace("&", "");
        }
        // Returns null when no match is found.
        return null;
    }
}
