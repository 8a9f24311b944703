/*
 * Holds the server address, socket hosts and ports, and the request paths for the IPO features,
 * and joins a path to a base URL made of SERVER_ADDRESS plus a fixed port. The base URLs are built
 * on every call, so a change to the non-final SERVER_ADDRESS affects every URL built afterwards.
 */
package com.valbetor.ipo.utils;

public class IpoAPIConfig {
    /**
     * Set once at class initialisation from ServerSetting.address; the getters below read it again
     * on each call.
     */
    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://trade.broker.example");
    public static String SOKCET_IP = com.valbetor.common.http.ServerSetting.host("trade.broker.example");
    public static int SOCKET_PORT = 5000;

    public static String QUO_LIVE_SERVER_IP = com.valbetor.common.http.ServerSetting.host("trade.broker.example");

    public static int QUO_LIVE_SERVER_PORT = 5000;

    /**
     * 公共API
     */
    public static final String API_GET_MARGIN_INFO = "/ipo_api/margin_info";     //资金

    /**
     * 保荐人
     */
    public static final String API_GET_REC_PJ = "/ipo_api/sponsors_his_projects";   //最近保荐P
    public static final String API_IPO_INDUSTRY_HIS = "/ipo_api/industry_his_projects";   //行业相同
    /**
     * Paths containing # carry a page fragment, unlike the /ipo_api and /new_ipo_api paths.
     */
    public static final String API_IPO_RESEARCH = "/valbetor/hot-topic/index.html#/list-news/8";

    /**
     * 申购
     */
    public static final String API_IPO_APPLY_QUESTION_FINANCING = "/webstatic/helpCenter1/help.html#detail-426.html";
    public static final String API_IPO_APPLY_QUESTION_CASH = "/webstatic/helpCenter1/help.html#detail-425.html";
    public static final String API_GET_VALID_APPLY = "/ipo_api/check_apply_by_asset_id";  //是否可以申購
    public static final String API_GET_TO_APPLY = "/ipo_api/to_apply";       //ipo申購
    public static final String API_GET_APPLY_SUB = "/ipo_api/apply_commit";    //ipo提交申請
    public static final String API_GET_FIND_RATE_STOCK = "/ipo_api/find_rate_stock";   //可融資股票
    public static final String API_IPO_APPLY_QUESTION______ = "/webstatic/helpCenter1/help.html#detail-504.html";

    /**
     * 股票簡介詳情
     */
    public static final String API_GET_STK_PROFILE = "/new_ipo_api/stock_detail";

    public static final String API_GET_STK_PARTNER = "/new_ipo_api/stock_holder";

    /**
     * 申購記錄
     */
    public static final String API_GET_APPLY_NOTE = "/ipo_api/get_apply_record";

    public static final String API_GET_APPLY_CANCEL = "/ipo_api/apply_cancel";

    public static final String API_GET_WAIT_LISTING = "/new_ipo_api/wait_listing";
    public static final String API_GET_ALREADY_LISTED = "/new_ipo_api/already_listing";
    public static final String API_GET_PLACING = "/new_ipo_api/find_placing_result";
    public static final String API_GET_SUBMITTED_LIST = "/new_ipo_api/find_application_listing";
    public static final String API_GET_SUBMITTED_DETAIL = "/new_ipo_api/find_application_listing_details";
    public static final String API_GET_CAN_PURCHASE = "/new_ipo_api/can_apply";
    public static final String API_GET_AD_LINK = "/ad_api/findAdLinks"; //广告语接口


    /**
     * Private no-argument form, distinct from getApiUrl(String) below, which uses the port-6001
     * base instead of 5508.
     */
    private static String getApiUrl() {
        return SERVER_ADDRESS + ":5508";
    }

    private static String getMarketServer() {
        return SERVER_ADDRESS + ":6001";
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + ":16000";
    }

    private static String getPtfServer() {
        return SERVER_ADDRESS + ":6002";
    }

    private static String getMarketManagerServer() {
        return SERVER_ADDRESS + ":6007";
    }

    /**
     * Uses the same port 5508 as the private getApiUrl, so getWebApiUrl and getTradeApiUrl build
     * identical URLs for the same path.
     */
    public static String getTradeServer() {
        return SERVER_ADDRESS + ":5508";
    }


    /**
     * Appends url to the port-6001 base; IpoManager posts through getWebApiUrl instead, which uses
     * port 5508.
     */
    public static String getApiUrl(String url) {
        return getMarketServer() + url;
    }

    public static String getUserApiUrl(String url) {
        return getUserServer() + url;
    }

    public static String getPtfApiUrl(String url) {
        return getPtfServer() + url;
    }

    /**
     * Joins url to the port-5508 base; e.g. API_GET_VALID_APPLY gives SERVER_ADDRESS followed by
     * :5508/ipo_api/check_apply_by_asset_id.
     */
    public static String getWebApiUrl(String url) {
        return getApiUrl() + url;
    }

    public static String getTradeApiUrl(String url) {
        return getTradeServer() + url;
    }

    public static String getMarketManagerApiUrl(String url) {
        return getMarketManagerServer() + url;
    }
}
