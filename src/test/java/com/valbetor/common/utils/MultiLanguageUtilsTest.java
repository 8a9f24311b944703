package com.valbetor.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MultiLanguageUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "zh-rHK")
    public void withoutAChoiceTheSystemLocaleDecides() {
        assertEquals(3, MultiLanguageUtils.getInstance(context).getLanguageType());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void chosenTraditionalIsStoredSentAndAppliedToNamesAndResources() {
        MultiLanguageUtils lang = MultiLanguageUtils.getInstance(context);
        assertEquals(2, lang.getLanguageType());
        assertEquals("腾讯控股", lang.change("腾讯控股"));

        lang.updateLanguage(3);
        assertEquals(3, SharePreferencesUtils.getInt(context, "sp_data", "key_language", -1));
        assertEquals("zh-Hant", lang.getLanguage());
        assertEquals("zh_HK", lang.getLanguage2());
        assertEquals("騰訊控股", lang.change("腾讯控股"));
        // search input and names sent back go to the simplified form the data uses
        assertEquals("腾讯控股", lang.changeS2t("騰訊控股"));
        Context wrapped = lang.attachBaseContext(context);
        assertEquals(new Locale("zh", "HK"), wrapped.getResources().getConfiguration().getLocales().get(0));
    }
}
