package com.valbetor.newsmodule.util;

/**
 * The news pages open web pages as the user library does.
 */
public class WebUtil extends com.valbetor.userlib.util.WebUtil {
}
