/*
 * Holds one shared string key for a web page URL.
 */
package com.valbetor.openmodule.config;

/**
 * 开户常量
 */

public class OAConstant {


    public static final String WEB_URL = "web_url";


}
