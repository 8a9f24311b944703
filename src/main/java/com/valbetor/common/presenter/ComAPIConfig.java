/*
 * Builds H5 page URLs by joining one base address, a fixed port and a relative path, and keeps
 * those relative paths as constants. getH5Url puts :6003 after SERVER_H5 and getWebBpmApi puts
 * :6012 after it. SERVER_H5 is resolved once when the class loads. Callers pass one of the
 * constants, or their own path, as the last piece. No separator or encoding is added, so each path
 * must start with '/'.
 */
package com.valbetor.common.presenter;

public class ComAPIConfig {
    /**
     * The port strings below are appended directly after this value, so it must not end with '/'
     * or a port of its own.
     */
    private static String SERVER_H5 = com.valbetor.common.http.ServerSetting.address("https://h5.example");

    /**
     * This is plain concatenation with no null check, so a null base puts the text 'null' at the
     * start of the URL.
     */
    private static String getApiUrl(String url, String path) {
        return url + path;
    }

    private static String getWebBpmUrl() {
        return getApiUrl(SERVER_H5, ":6012");
    }

    private static String getApiUrl() {
        return getApiUrl(SERVER_H5, ":6003");
    }

    /**
     * Example: for base B, getH5Url(URL_CONTACT_US) returns B +
     * ':6003/webstatic/single/contact-us.html'.
     */
    public static String getH5Url(String path) {
        return getApiUrl() + path;
    }

    /**
     * Joins the same way as getH5Url but on port 6012; for base B, getWebBpmApi("/x") returns B +
     * ':6012/x'.
     */
    public static String getWebBpmApi(String path) {
        return getWebBpmUrl() + path;
    }

    public static final String URL_OPEN_ACCOUNT = "/webstatic/iopen/index.html";
    public static final String URL_UNLOCK_ACCOUNT = "/webstatic/reset/index.html";
    public static final String URL_CONTACT_US = "/webstatic/single/contact-us.html";
    public static final String URL_PROTOCOL = "/webstatic/document/index.html";
    public static final String WEB_USER_AGREEMENT = "/webstatic/page/user_agreement.html";
    /**
     * Shares its path with URL_PROTOCOL and picks the document through the key and lang query
     * parameters.
     */
    public static final String URL_FINGERPRINT = "/webstatic/document/index.html?key=biosignature&lang=zh_CN"; // 指纹生物识别
    public static final String URL_HELP_SERVICE = "/webstatic/helpcenter/index.html"; // 帮助与反馈
    /**
     * The part after '#' is a route inside the page, so the server only receives the path before
     * it.
     */
    public static final String URL_TRANS = "/webstatic/iaccount/stock-transfer/index.html#/into-stock"; //股票入仓
    public static final String URL_TRANS_HIS = "/webstatic/iaccount/stock-transfer/index.html#/stock-transfer-history"; //股票入仓记录
    public static final String URL_ORDERS = "/webstatic/iaccount/statement/index.html";
    public static final String URL_CASHOUT = "/webstatic/iaccount/funds/index.html#/funds/withdraw"; // 转账提款
    public static final String URL_QUOT_MKT = "/webstatic/iaccount/quotes/index.html"; // 额外呼叫行情
    public static final String URL_DEPOSIT = "/webstatic/iaccount/funds/index.html#/funds/deposit"; // 转入存款
    public static final String URL_HK_HELP_CENTER = "/webstatic/helpCenter1/help.html#detail-339.html"; // 港股帮助中心
    public static final String URL_FUND_NOTE = "/webstatic/iaccount/funds/index.html#/funds/history"; // 资金流水
    public static final String URL_SUBSCRIBE_MSG_CLICK = "/valbetor/others/ipo/index.html#/ipo/atm/home"; // IPO 申购通知
    public static final String URL_US_L1_DESC = "/webstatic/marketLevel/level1_us.html"; // 美股一档行情
    public static final String URL_US_L2_DESC = "/webstatic/marketLevel/level2_us.html"; // 美股二档行情
    public static final String URL_US_DESC = "/webstatic/marketLevel/introduction_us.html";
    public static final String URL_A_DESC = "/webstatic/marketLevel/introduction_cn.html";
    public static final String URL_A_L1_DESC = "/webstatic/marketLevel/level1_cn.html"; // A股一档行情
    /**
     * Holds the same string as URL_DEPOSIT, so both open the same page.
     */
    public static final String URL_DEPOSIT_HK = "/webstatic/iaccount/funds/index.html#/funds/deposit"; // 香港前端转入金
    public static final String URL_MY_CHECK_URL = "/webstatic/iaccount/index.html#/sec/statement"; // 月结单
    public static final String URL_MY_COMMISION_URL = "/webstatic/iaccount/index.html#/sec/fee-commission";
    public static final String URL_HKSHSZ_FRIENDS = "/webstatic/costHolds/costSearch.html"; // 港股通持仓
    public static final String URL_NEWS_DETAIL = "/webstatic/information/detail.html";
    public static final String URL_STOCK_TRANSFER_URL = "/webstatic/iaccount/index.html#/sec/into-stock";
    public static final String URL_STOCK_SERVICE_URL = "/webstatic/iaccount/index.html";
    public static final String TURBO_HELP_URL = "/webstatic/helpCenter1/help.html#list-4.html";
    /**
     * Holds a complete absolute address rather than a relative path like the values around it.
     */
    public static final String TURBO_VIDEO_URL = "https://education.bnppwarrant.com/tc/course";
    public static final String BROKEN_STOCK_DETAIL_URL = "/webstatic/helpCenter1/help.html#detail-264.html";
    // H5模拟交易首页
    public static final String API_SIMULATION_TRADE_PAGE = "/valbetor/mock/trade/index.html?isTradePage=1";
    /**
     * Holds the same string as URL_CONTACT_US.
     */
    public static final String API_ONLINE_SERVICE = "/webstatic/single/contact-us.html"; // 在线客服
    public static final String API_WEB_BUY_QUOTES = "/webstatic/iaccount/quotes/index.html#/quotes/list"; // Web 报价
    /**
     * Ends at 'remindType=', so the caller must append the value; without one, the parameter is
     * sent empty.
     */
    public static final String API_TRADE_DUAL_VERIFICATION = "/webstatic/check/two-fa.html?remindType="; // 交易双重验证
    /**
     * Ends with '/' inside the fragment route, so any suffix a caller appends becomes the last
     * segment of that route.
     */
    public static final String API_F10_DETAIL = "/webstatic/f10/#/report/"; // A股 F10数据
    public static final String API_HK_LEVEL1 = "/webstatic/marketLevel/level1.html"; // 港股行情，指引申请一档行情
    public static final String API_HK_LEVEL2 = "/webstatic/marketLevel/level2.html"; // 港股行情，指引申请二档行情
    public static final String API_IPO_SHARE_QRCODE = "/valbetor/active/2019/listed-company/index.html"; // IPO 份额以申请，转发二维码
    public static final String API_IPO_CAN_APPLY = "/valbetor/others/ipo/index.html#/ipo/cal/can_apply"; // IPO 打新
    /**
     * backApp=1 sits in the query before the '#', so the server receives it, unlike the route that
     * follows.
     */
    public static final String IPO_STRATEGY_PAGE = "/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy";  //IPO 组合
    public static final String IPO_TRANSIT_URL = "/valbetor/others/ipo/index.html#/ipo/transit"; // IPO 过渡页面
    /**
     * Ends with '?', so callers append their own query parameters directly.
     */
    public static final String WEB_IPO_OTHER = "/valbetor/others/ipo/index.html?";                   // IPO 其他功能专用
    // 任务完成
    public static final String SHARE_FINISH_TASK = "/group_api/finishTask";
    
    // 销户申请
    public static final String TRADE_CANCEL_APPLY = "/open_api/save_cancel";
    // 复权申请
    public static final String TRADE_RE_OPEN_ACCOUNT = "/open_api/save_re_sign";
    // 查询账户状态
    public static final String TRADE_GET_ACCOUNT_STATUS = "/sec_user_api/get_user_open_status";
}
