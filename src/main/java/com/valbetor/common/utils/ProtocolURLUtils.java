package com.valbetor.common.utils;

import com.valbetor.common.presenter.ComAPIConfig;

/**
 * Protocol documents (terms, privacy policy, disclaimers) are pages of the H5 document viewer,
 * chosen by key and language, e.g. key=biosignature&lang=zh_CN.
 */
public class ProtocolURLUtils {

    public static String getProtocolURL(String key, String lang) {
        return ComAPIConfig.getH5Url(ComAPIConfig.URL_PROTOCOL + "?key=" + key + "&lang=" + lang);
    }
}
