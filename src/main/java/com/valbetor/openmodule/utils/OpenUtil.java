/*
 * Builds the account-opening web page address from the configured H5 base path plus fixed query
 * parameters.
 */
package com.valbetor.openmodule.utils;

import com.valbetor.common.presenter.ComAPIConfig;

/**
 * 开户工具类
 */
public class OpenUtil {
    /**
     * 获取开户站点地址
     */
    public static String getOpenAccountUrl(boolean isNew) {
        // The current millisecond time varies the query on each call; isNew maps to isnew=y or
        // isnew=n, and the hash route is appended last.
        return new StringBuilder().append(ComAPIConfig.getH5Url("/webstatic/iopen/index.html"))
                .append("?skin=black")
                .append("&_upload=")
                .append(System.currentTimeMillis())
                .append("&isnew=")
                .append(isNew ? "y" : "n")
                .append("#/").toString();
    }
}
