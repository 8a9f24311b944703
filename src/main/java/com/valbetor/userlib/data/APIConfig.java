/*
 * Central table of backend endpoints: a base host address, server getters that each append a fixed
 * port to it, and path constants that callers join with those getters. A caller picks a path such
 * as API_USER_LOGIN and passes it to the matching get…ApiUrl method, which concatenates server and
 * path through getApiUrl; for example getUserApiUrl(API_USER_LOGIN) gives SERVER_ADDRESS +
 * ":16000/user_api/user_login". getOpenAccountUrl and getUnLockUrl instead build full H5 page URLs
 * through ComAPIConfig.getH5Url, adding query parameters from the current theme, the clock and
 * their arguments. Nothing is cached: every getter reads SERVER_ADDRESS at call time.
 */
package com.valbetor.userlib.data;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;

public class APIConfig {

    /**
     * Public and not final, so any code may reassign it; because every server getter concatenates
     * on each call, a new value applies to all URLs built afterwards, while strings built earlier
     * keep the old host. The initial value is whatever ServerSetting.address returns for the given
     * default address.
     */
    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://server.example");

    // 用户服务器地址
    private static String getUserServer() {
        // Same port as getCommonServer, so user and common API URLs share one host and port and
        // differ only in their path prefixes.
        return SERVER_ADDRESS + ":16000";
    }

    // 行情服务器地址
    public static String getMktServer() {
        return SERVER_ADDRESS + ":6001";
    }

    /**
     * Within this class, reached only through getTradeApiUrl.
     */
    public static String getTradeServer() {
        return SERVER_ADDRESS + ":5508";
    }

    //添加自选股，基金，债券
    public static String getPtfServer() {
        return SERVER_ADDRESS + ":6002";
    }

    //常用web服务地址
    private static String getWebServer() {
        return SERVER_ADDRESS + ":6003";
    }

    //公共服务地址
    public static String getCommonServer() {
        return SERVER_ADDRESS + ":16000";
    }

    /**
     * 获取im服务端
     */
    public static String getImServer() {
        return SERVER_ADDRESS + ":6004";
    }

    /******************************** 行情API-----start ********************************/

    public static final String GET_QUOTATION = "/mktinfo_api/get_quot";
    public static final String API_SELECT_POLICY = "/mktinfo_api/fetch_select_policy";
    public static final String API_SAVE_UPDATE_SELECT_POLICY = "/mktinfo_api/save_update_select_policy";
    public static final String API_SELECT_POLICY_LIST = "/mktinfo_api/fetch_select_policy_list";
    public static final String API_SELECT_POLICY_DETAIL = "/mktinfo_api/fetch_select_policy_detail";
    public static final String API_DEL_SELECT_POLICY = "/mktinfo_api/del_select_policy";
    //新股
    public static final String URL_IPO_STRATEGY_DETAIL = "/valbetor/others/ipo/index.html#/ipo/strategy_detail?";
    //订阅消息跳转的链接
    public static final String URL_SUBSCRIBE_MSG_CLICK = "/valbetor/others/ipo/index.html#/ipo/atm/home";

    /**
     * IPO打新分析 start
     */
    public static final String GET_FETCH_IPOREC_INFO = "/mktinfo_api/fetch_iporec_info";
    /**
     * IPO打新分析 end
     */


    /******************************** 行情API-----end ********************************/

    /******************************** 交易 start ********************************/
    public static final String API_TRADE = "/api/ef";
    public static final String API_CHECK_TRDLOCK = "/user_api/checkoutTrdLock";
    public static final String API_GET_FUND_BUY_POWER = "/user_api/get_fund_buy_power";
    public static final String API_GET_TODAY_INCOME_BALANCE = "/user_api/get_today_income_balance";
    public static final String API_TODAY_STOCK_PROFIT_A = "/user_api/today_stock_profit_cn/";
    public static final String API_TODAY_STOCK_PROFIT_HK = "/user_api/today_stock_profit_hk";
    public static final String API_TODAY_STOCK_PROFIT_US = "/user_api/today_stock_profit_us";
    public static final String API_TODAY_PROFIT_TOTAL = "/user_api/today_stock_profit_total";
    public static final String API_NOT_FAMILLIA_EQUIPMENT = "/user_api/notFamiliaEquipment";
    public static final String API_GET_CLIENT_BCAN = "/user_api/getClientBcan";


    /******************************** 历史委托 start ********************************/
    public static final String API_REORDER = "/api/reorder";

    /******************************** 历史委托 end ********************************/


    /**
     * 条件单 start
     */
    public static final String API_CONDITION_AUTH = "/strategy/strategy_auth";

    public static final String API_CONDITION_LIST = "/strategy/entrust_list";

    public static final String API_CREATE_ORDER = "/strategy/create_order";

    public static final String API_CONDITION_CANCEL = "/strategy/cancel_order";

    public static final String API_GET_END_DATE_CONDITION = "/strategy/get_deadlineDate";
    /**
     * 条件单 end
     */

    public static final String API_GET_UNREAD_MESSAGE = "/common_api/get_unread_message";

    /******************************** 交易 end ********************************/

    /******************************** 新股 start ********************************/
    /**
     * 获取新股点赞截图
     */
    public static final String API_HANDSEL_STOCK_SHOW = "/activ_api/handsel_stock_show";

    /******************************** 新股 end ********************************/

    /**
     * 查询是否是机构
     */
    public static final String GET_FIND_IS_CONFIDENTIAL = "/mktinfo_api/find_is_confidential";

    /**
     * 保存港股保密协议
     */
    public static final String GET_SAVE_CF_PROTOCOL = "/mktinfo_api/save_cf_protocol";

    /**
     * 获取期权风险提示综合信息
     */
    public static final String GET_HIGH_RISK_TIPS = "/mktinfo_api/getHighRiskTips";

    //美股开户
    public static final String API_IS_EXIST_US_STK = "/ptf_api/find_isExist_usStock";
    public static final String API_OPEN_US_ACCOUNT = "/user_api/open_account_us";
    public static final String API_OPEN_US_ACCOUNT_STATUS = "/user_api/open_account_us_status";

    //新加坡开户
    public static final String API_OPEN_ZHT = "/user_api/apply_open_zht";

    //用户服务器接口
    public static final String API_GET_IMAGE_CODE = "/user_api/get_additional_code";
    public static final String API_GET_FETCH_USER_QRCODE = "/user_api/fetch_user_qrcode";
    public static final String API_USER_LOGIN = "/user_api/user_login";
    public static final String API_USER_REGISTER = "/user_api/user_register";
    public static final String API_FETCH_USER_INFO = "/user_api/fetch_user_info";
    public static final String API_VALID_REGISTER = "/user_api/valid_register";
    public static final String API_VALID_PHONE = "/user_api/valid_phone";
    public static final String API_BACK_PWD = "/user_api/user_back_pwd";
    public static final String API_FETCH_CAPTCHA = "/user_api/fetch_captcha";
    public static final String API_GET_FETCH_USERINFO_EXT = "/user_api/fetch_userinfo_ext";
    public static final String API_FETCH_USER_INFO_BY_IM_ID = "/user_api/fetch_sluser_info";
    public static final String API_GET_ANONYMOUS_TOKEN = "/user_api/get_anonymous_token";
    public static final String API_SET_USER_SWITCH = "/user_api/set_user_switch";
    public static final String API_DUAL_VERIFICATION = "/user_api/verify_wt_forward";
    public static final String API_E_TOKEN_VERIFICATION = "/user_api/dynamic_code_auth";
    public static final String API_USER_FETCH_SYSTEM_MESSAGE = "/user_api/fetch_system_message";
    //模拟账户接口 START
    public static final String API_SIMULATION_ACCOUNT_LIST = "/accountApi/getAccountList";
    public static final String API_SIMULATION_CREATE_ACCOUNT = "/accountApi/createAccount";
    public static final String API_SIMULATION_QUOT_LIST = "/mktinfo_api/fetch_base_quot_list";
    public static final String API_SIMULATION_BATCH_BUY = "/tradeApi/batch_buy";
    //模拟账户接口 END

    //保存设备策略
    public static final String API_SAVE_DEVICE_POLICY = "/user_api/saveDevicePolicy";
    //解绑生物特征
    public static final String API_UNBIND_BIOLOGICAL_FEATURE = "/user_api/unbind_biological_feature";
    //绑定生物特征
    public static final String API_BIND_BIOLOGICAL_FEATURE = "/user_api/bind_biological_feature";
    //衍生品客户风险提示
    public static final String API_SHOW_DERIVATIVES_TIPS = "/api/showDerivativesTips";

    //app更新
    public static final String API_CHECK_UPDATE = "/common_api/app_update_check";

    //关闭主板联动市场提示
    public static final String API_CLOSE_BOARD = "/common_api/close_board";
    //查询主板变动信息
    public static final String API_FIND_BOARD_INFO = "/common_api/find_board_info";
    //查询公共配置参数
    public static final String API_LOAD_GLOBAL_SYS_CONFIG = "/common_api/load_global_sys_config";


    /**
     * URL_HOT_TOPIC_SHARE_ID ends in "/" inside the fragment, so an id is appended directly, e.g.
     * id 12 gives ...#/list-news/12, while URL_HOT_TOPIC_SHARE_INDEX is the page without a route.
     */
    public static final String URL_HOT_TOPIC_SHARE_INDEX = "/valbetor/hot-topic/index.html"; //热点主题H5
    public static final String URL_HOT_TOPIC_SHARE_ID = "/valbetor/hot-topic/index.html#/list-news/"; //热点主题H5

    //金豆红包
    public static final String URL_GOLD_BEAN_TRADE = "/gold_api/getGoldRedEnvelope"; //获取金豆红包金额

    //IM
    public static final String CHAR_GROUP_MSG_LIST = "/im_api/fetch_chat_msg";
    public static final String CHAR_ROOMM_LIST = "/im_api/get_chatroom_list";

    public static final String API_IM_APPLY_JOIN_GROUP = "/im_api/apply_to_imgroup";
    public static final String API_IM_CREATE_GROUP = "/im_api/create_imgroup";
    public static final String API_IM_DISSOLVE_GROUP = "/im_api/delete_imgroup";
    public static final String API_IM_FETCH_CHARGE_SETTING = "/im_api/fetch_charge_setting";
    public static final String API_IM_FETCH_GROUP_INFO = "/im_api/fetch_imgroup_info";
    public static final String API_IM_FETCH_GROUP_LIST = "/im_api/fetch_imgroup_list";
    public static final String API_IM_FETCH_GROUP_MEMBERS = "/im_api/fetch_imgroup_members";
    public static final String API_IM_GROUP_ADD_MEMBERS = "/im_api/imgroup_add_members";
    public static final String API_IM_GROUP_ADD_USERS = "/im_api/imgroup_add_users";
    public static final String API_IM_GROUP_DELETE_MEMBERS = "/im_api/imgroup_delete_members";
    public static final String API_IM_GROUP_ORDER = "/im_api/imgroup_order";
    public static final String API_IM_GROUP_ORDER_STATUS = "/im_api/fetch_order_status";
    public static final String API_IM_GROUP_SETTING = "/im_api/imgroup_setting";
    public static final String API_IM_JOIN_GROUP = "/im_api/join_imgroup";
    public static final String API_IM_QUIT_GROUP = "/im_api/quit_imgroup";
    public static final String API_IM_FETCH_GROUP_REQUEST = "/im_api/fetch_imgroup_request";
    public static final String API_IM_RESPONSE_GROUP_REQUEST = "/im_api/response_join_imgroup";
    public static final String API_IM_FETCH_ADVISER_GROUP_LIST = "/im_api/fetch_adviser_group_list";
    public static final String API_IM_FETCH_ANNOUNCEMENT = "/im_api/fetch_announcement";
    public static final String API_IM_NO_DISTURB_SETTING = "/im_api/nodisturbing_setting";
    public static final String API_IM_REWARD_REQUEST = "/im_api/reward_request";
    public static final String URL_GET_USER_QUOTATION = "/webstatic/quote-agreement/index.html";

    public static final String PART_3 = "TRADEKEY";

    /****************************** 推帮助中心详情卡片 ****************************************** */
    public static final String HELP_ANPAN_DETAIL = "/webstatic/helpCenter1/help.html#detail-450.html";

    /**
     * Plain concatenation with no separator handling: server has no trailing slash and each
     * selector brings its own leading "/", so they meet as ":6001/mktinfo_api/get_quot"; a
     * selector lacking the "/" would run straight into the port number.
     */
    private static String getApiUrl(String server, String selector) {
        return server + selector;
    }

    /**
     * Each wrapper below pairs one server getter with getApiUrl; getUserApiUrl and getWebApiUrl
     * are the only public routes to the private user and web server addresses.
     */
    public static String getUserApiUrl(String selector) {
        return getApiUrl(getUserServer(), selector);
    }

    public static String getMarketApiUrl(String selector) {
        return getApiUrl(getMktServer(), selector);
    }

    public static String getPtfApiUrl(String selector) {
        return getApiUrl(getPtfServer(), selector);
    }

    public static String getWebApiUrl(String selector) {
        return getApiUrl(getWebServer(), selector);
    }

    public static String getCommonApiUrl(String selector) {
        return getApiUrl(getCommonServer(), selector);
    }

    public static String getImApiUrl(String selector) {
        return getApiUrl(getImServer(), selector);
    }

    public static String getTradeApiUrl(String selector) {
        return getApiUrl(getTradeServer(), selector);
    }

    /**
     * Builds the account-opening H5 URL; with the black theme and bNew true it yields
     * getH5Url("/webstatic/iopen/index.html") + "?skin=black&_upload=<millis>&isnew=y#/".
     */
    public static String getOpenAccountUrl(boolean bNew) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ComAPIConfig.getH5Url("/webstatic/iopen/index.html"));
        // Any theme other than THEME_BLACK falls into skin=white.
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            stringBuilder.append("?skin=black");
        } else {
            stringBuilder.append("?skin=white");
        }
        // The current time in milliseconds makes each generated URL differ from the previous one,
        // even for identical arguments.
        stringBuilder.append("&_upload=");
        stringBuilder.append(System.currentTimeMillis());
        stringBuilder.append("&isnew=");
        stringBuilder.append(bNew ? "y" : "n");
        // The "#/" fragment goes last so the parameters above stay in the query string; anything
        // appended after this point would land inside the fragment instead.
        stringBuilder.append("#/");
        return stringBuilder.toString();
    }

    /**
     * Values are joined as given; loginToken follows returnPage with no key or "&", so it must
     * carry its own, e.g. returnPage 1 and loginToken "&token=t" give ...&returnPage=1&token=t.
     */
    public static String getUnLockUrl(String sessionId, String account, int certType, int returnPage, String loginToken) {
        return ComAPIConfig.getH5Url("/webstatic/reset/index.html") + "?sessionId=" + sessionId
                + "&account=" + account + "&certType=" + certType + "&returnPage=" + returnPage + loginToken;
    }
}
