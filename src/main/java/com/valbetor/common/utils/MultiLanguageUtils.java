package com.valbetor.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.valbetor.language.converter.ZHConverter;

import java.util.Locale;

/**
 * The app language: 2 simplified Chinese, 3 traditional Chinese. The user's choice is kept as
 * int "key_language" in "sp_data" (-1 or missing: none chosen, the system locale decides).
 */
public class MultiLanguageUtils {

    public static final int LANGUAGE_SIMPLIFIED = 2;
    public static final int LANGUAGE_TRADITIONAL = 3;
    private static final String SP_NAME = "sp_data";
    private static final String KEY_LANGUAGE = "key_language";

    private final Context context;

    private MultiLanguageUtils(Context context) {
        this.context = context;
    }

    /**
     * Cheap to make; holds the given context (Application.attachBaseContext passes a base context
     * whose application context is not set yet).
     */
    public static MultiLanguageUtils getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new MultiLanguageUtils(app != null ? app : context);
    }

    /** The saved language, or without one 3 for a traditional system locale and 2 otherwise. */
    public int getLanguageType() {
        int saved = SharePreferencesUtils.getInt(context, SP_NAME, KEY_LANGUAGE, -1);
        if (saved == LANGUAGE_SIMPLIFIED || saved == LANGUAGE_TRADITIONAL) {
            return saved;
        }
        return isTraditional(systemLocale()) ? LANGUAGE_TRADITIONAL : LANGUAGE_SIMPLIFIED;
    }

    /** Saves the user's choice (2 or 3). */
    public void updateLanguage(int languageType) {
        SharePreferencesUtils.putInt(context, SP_NAME, KEY_LANGUAGE, languageType);
    }

    /** The language as sent in the "lang" header and to web pages: zh-Hans or zh-Hant. */
    public String getLanguage() {
        return getLanguageType() == LANGUAGE_TRADITIONAL ? "zh-Hant" : "zh-Hans";
    }

    /** The language in the trade API's form: zh_CN or zh_HK. */
    public String getLanguage2() {
        return getLanguageType() == LANGUAGE_TRADITIONAL ? "zh_HK" : "zh_CN";
    }

    public Locale getLocale() {
        return getLanguageType() == LANGUAGE_TRADITIONAL ? new Locale("zh", "HK") : Locale.SIMPLIFIED_CHINESE;
    }

    /** Text (kept in simplified form) in the current language. */
    public String change(String text) {
        return getLanguageType() == LANGUAGE_TRADITIONAL ? ZHConverter.convert(text, ZHConverter.TRADITIONAL) : text;
    }

    /** Text the user typed or saw, in the simplified form the server and local data use. */
    public String changeS2t(String text) {
        return ZHConverter.convert(text, ZHConverter.SIMPLIFIED);
    }

    /** Text of either script in the current language's script. */
    public String changeMutual(String text) {
        return getLanguageType() == LANGUAGE_TRADITIONAL
                ? ZHConverter.convert(text, ZHConverter.TRADITIONAL)
                : ZHConverter.convert(text, ZHConverter.SIMPLIFIED);
    }

    /** A context whose resources use the chosen language; the given one when none is chosen. */
    public Context attachBaseContext(Context base) {
        if (!hasChosen()) {
            return base;
        }
        Configuration conf = new Configuration(base.getResources().getConfiguration());
        conf.setLocale(getLocale());
        return base.createConfigurationContext(conf);
    }

    /** Applies the chosen language to the application's resources (after a system change). */
    public void setConfiguration() {
        if (hasChosen()) {
            setApplicationLanguage();
        }
    }

    /** Applies the current language to the application's resources and the default locale. */
    public void setApplicationLanguage() {
        Locale locale = getLocale();
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());
        Locale.setDefault(locale);
    }

    private boolean hasChosen() {
        return SharePreferencesUtils.getInt(context, SP_NAME, KEY_LANGUAGE, -1) != -1;
    }

    private static Locale systemLocale() {
        Configuration conf = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? conf.getLocales().get(0) : conf.locale;
    }

    /** zh_TW, zh_HK, zh_MO and ..._Hant count as traditional, like ProtocolDialog's check. */
    static boolean isTraditional(Locale locale) {
        if (locale == null) {
            return false;
        }
        String s = locale.toString();
        return "Hant".equals(locale.getScript()) || s.endsWith("Hant") || s.endsWith("TW") || s.endsWith("HK") || s.endsWith("MO");
    }
}
