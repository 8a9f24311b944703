/*
 * Central table of server endpoint paths, plus the helpers that turn those paths into full request
 * URLs. Each path constant is relative. A caller passes it to one of the get*ApiUrl methods, which
 * prepend the shared SERVER_ADDRESS and a fixed port for each service group. A path therefore
 * resolves only through the helper for its own service. Two other builders make H5 page URLs
 * through ComAPIConfig.getH5Url and append their own query parameters.
 */
package com.valbetor.usercenter.configure;

import com.valbetor.common.presenter.ComAPIConfig;
import com.valbetor.common.theme.ThemeManager;

public class APIConfig {
    /**
     * Not final, and the server getters read it on every call. Reassigning it sends all URLs built
     * afterwards to the new host, while strings built earlier keep the old one. Its starting value
     * comes once, at class load, from ServerSetting.address.
     */
    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://sec.server.example");//正式服

    /**
     * 我的页面相关API
     */
    public static final String API_CONFIG_PAGE_FUNCTION = "/user_api/fetch_config_page_function";

    /**
     * 用户信息相关（公共API放在common_api下面）
     */
    public static final String API_USER_CENTER_INFO = "/user_api/find_user_info";//获取用户中心信息
    public static final String API_FETCH_USER_INFO = "/user_api/fetch_user_info";//获取用户信息
    public static final String API_UPDATE_OPEN_PHONE = "/user_api/update_open_phoneNumber";
    public static final String API_UPDATE_OPEN_EMAIL = "/user_api/update_open_email";
    public static final String API_FETCH_ACCOUNT_DATA = "/user_api/fetch_account_data";//获取用户账号信息
    public static final String API_USER_FETCH_SYSTEM_MESSAGE = "/user_api/fetch_system_message";//获取系统消息
    public static final String API_FETCH_CAPTCHA = "/user_api/fetch_captcha";
    public static final String API_UPLOAD_USER_ICON = "/user_api/upload_user_icon";//上传用户头像
    public static final String API_UPDATE_PHONENUM = "/user_api/update_user_phone_num";//编辑用户手机号
    public static final String API_CHECK_PWD = "/user_api/check_pwd";//验证用户密码
    /**
     * Listed among the user paths but lives under common_api. getUserApiUrl and getCommonApiUrl
     * both resolve to the same host and port 16000, so today either helper yields the same URL for
     * it.
     */
    public static final String API_CHECK_UPDATE = "/common_api/app_update_check";//检查版本更新
    public static final String API_SET_NICKNAME = "/user_api/set_nick_name";//设置用户昵称
    public static final String API_SET_SIGNATURE = "/user_api/set_user_signature";//设置用户签名
    public static final String API_SET_GENDER = "/user_api/set_user_gender";//设置用户性别
    public static final String API_SET_EMAIL = "/user_api/set_email";//设置用户邮箱
    public static final String API_USER_LOGOUT = "/user_api/user_logout";//用户登出
    public static final String API_USER_FEEDBACK = "/user_api/user_feedback";//意见反馈

    /**
     * 修改密码
     */
    public static final String API_UPDATE_PWD = "/user_api/update_pwd";

    /**
     * 密码保护
     */
    public static final String API_E_TOKEN_ON_OFF = "/user_api/control_token";
    public static final String API_E_TOKEN_VERIFICATION = "/user_api/dynamic_code_auth";
    public static final String API_E_TOKEN_BIND_UNBIND = "/user_api/on2Off_bind_token";

    /**
     * 黄金豆相关API
     */
    public static final String API_UNREAD_GOLD_BEAN = "/gold_api/getUnReadGoldRed";
    public static final String API_CLEAR_GOLD_BEAN = "/gold_api/unReadGoldRed";

    /**
     * 上传图片
     */
    public static final String API_UPLOAD_IMAGE = "/common_api/upload_image";
    public static final String API_MSG_READ_RECORD = "/common_api/msg_read_record";//修改系统消息读取状态
    /**未设防提示*/
    public static final String API_NOT_FAMILLIA_EQUIPMENT = "/user_api/notFamiliaEquipment";
    public static final String API_SAVE_DEVICE_POLICY = "/user_api/saveDevicePolicy";

    /**
     * 黄金豆url
     */
    public static final String API_GOLDEN_BEAN = "/valbetor/golden-bean/index.html";

    /**
     * 消息提醒
     */
    public static final String API_GET_USER_SWITCH = "/user_api/get_user_switch";
    public static final String API_SET_USER_SWITCH = "/user_api/set_user_switch";

    /**当前公告:/api/ef*/
    public static final String API_TRADE = "/api/ef";

    /**活动中心URL*/
    public static final String URL_AWARD_CENTER = "/valbetor/active-center/index.html";

    /**
     * 活动
     */
    public static final String API_ACTION_CENTER = "/webstatic/activesCenter/index.html";

    /**
     * 积分系统
     */
    public static final String URL_INTEGRAL_SYSTEM = "/valbetor/integral-system/index.html";

    /**
     * 邀请好友链接
     */
    public static final String URL_RECOMMEND_FRIENDS = "/valbetor/active/2019/official-friends-invite/index.html?channelId=666";

    /**
     * Example: with SERVER_ADDRESS set to H, this returns "H:16000". getUserServer returns exactly
     * the same string.
     */
    public static String getCommonServer(){
        return SERVER_ADDRESS + ":16000";  //通用模块部署在16000
    }
    public static String getMktServer(){
        return SERVER_ADDRESS + ":6001";  //行情模块部署在6001
    }
    /**
     * Private, so user endpoints are reached only through getUserApiUrl. It currently gives the
     * same host and port as getCommonServer.
     */
    private static String getUserServer(){
        return SERVER_ADDRESS + ":16000";  //用户模块部署在16000
    }

    /**
     * Trade services use port 5508. Example: getTradeApiUrl("/p") yields SERVER_ADDRESS +
     * ":5508/p".
     */
    public static String getTradeServer() {
        return SERVER_ADDRESS + ":5508";
    }


    /**
     * Plain concatenation with no separator added. The paths here start with "/" and each server
     * string ends in a port, so the result reads host:port/path. A path without its leading slash
     * would run straight into the port digits.
     */
    private static String getApiUrl(String server, String api){
        return server + api;
    }
    public static String getUserApiUrl(String api){
        return getApiUrl(getUserServer(),api);
    }
    public static String getCommonApiUrl(String api){
        return getApiUrl(getCommonServer(),api);
    }
    public static String getMarketApiUrl(String api){
        return getApiUrl(getMktServer(),api);
    }
    public static String getTradeApiUrl(String api){
        return getApiUrl(getTradeServer(),api);
    }

    /**
     * Query order is skin, then the _upload timestamp, then isnew, then a "#/" fragment. Example:
     * black theme with isNewVersion true gives base + "?skin=black&_upload=<millis>&isnew=y#/".
     * The millisecond timestamp makes the URL differ on each call.
     */
    public static String getOpenAccountUrl(boolean isNewVersion) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(ComAPIConfig.getH5Url("/webstatic/iopen/index.html"));
        // Every theme value other than THEME_BLACK maps to the white skin.
        if (ThemeManager.getInstance().getTheme() == ThemeManager.THEME_BLACK) {
            stringBuilder.append("?skin=black");
        } else {
            stringBuilder.append("?skin=white");
        }
        // The "#/" fragment is appended last because a fragment ends the query part of a URL.
        // Anything appended after it would not be read as a parameter.
        stringBuilder.append("&_upload=").append(System.currentTimeMillis()).append("&isnew=").append(isNewVersion? "y":"n")
                .append("#/");
        return stringBuilder.toString();
    }

    /**
     * 解锁/重置页面地址，suffix 直接拼接在参数之后
     */
    public static String getUnLockUrl(String sessionId, String account, int certType, int returnPage, String suffix) {
        // suffix is appended raw after returnPage, so it must start with its own "&" to add
        // parameters. Example: certType 1, returnPage 2 and suffix "&a=b" end the URL with
        // "&certType=1&returnPage=2&a=b". A null suffix appends the text "null".
        return ComAPIConfig.getH5Url("/webstatic/reset/index.html") + "?sessionId=" + sessionId + "&account=" + account
                + "&certType=" + certType + "&returnPage=" + returnPage + suffix;
    }

    /**
     * for US market
     */
    public static final String API_IS_MEDIA_SHOW = "/user_api/is_media_show";

    /**
     * for US market State
     */
    public static final String API_US_MARKET_STATE_IS_SHOW = "/user_api/is_investor_stmt/";
    public static final String API_US_MARKET_STATE_REF = "/user_api/find_investor_stmt/";
    public static final String API_US_MARKET_STATE_REF_SAVE = "/user_api/save_investor_stmt/";

    /**
     * An absolute URL, not a path. Passing it to a get*ApiUrl helper would put the server host in
     * front of it.
     */
    public static final String URL_US_MARKET_STATEMENT = "http://nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf";

    /**
     * 设置是否显示香港交易消息界面
     */
    public static final String API_MODIFY_TRADE_NOTICE_STATUS = "/user_api/modify_trade_notice_dialog_status";
    /**
     * 获取设置是否显示香港交易消息界面
     */

    public static final String API_GET_TRADE_NOTICE_STATUS = "/user_api/get_trade_notice_dialog_status";

    /**
     * 获取收藏资讯
     */
    public static final String API_GET_FAVOR_NEWS = "/mktinfo_api/my_favorite_news";
    /**
     *  管理收藏资讯
     */
    public static final String API_MANAGER_FAVOR_NEWS = "/mktinfo_api/favor_news";

    /**
     * 保存或更新用户国际化配置
     */
    public static final String API_INTERNATIONAL_CONFIG = "/user_api/saveOrUpdateUserInternationalConfig";


}
