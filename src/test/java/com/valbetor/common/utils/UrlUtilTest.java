package com.valbetor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @Test
    public void addParameterToUrl_putsTheParameterFirstInTheQueryAndKeepsAnExistingKey() {
        assertEquals("", UrlUtil.addParameterToUrl(null, "lang", "en"));
        assertEquals("http://h/p?lang=en", UrlUtil.addParameterToUrl("http://h/p", "lang", "en"));
        assertEquals("http://h/p?lang=en&a=1", UrlUtil.addParameterToUrl("http://h/p?a=1", "lang", "en"));
        assertEquals("http://h/p?lang=zh", UrlUtil.addParameterToUrl("http://h/p?lang=zh", "lang", "en"));
    }
}
