/*
 * Holds port suffixes. Each starts with a colon, so it can be joined straight after a host name;
 * for example, host + MTK_PORT gives host:6001. Most channels use 6001 to 6013, TRADE_PORT uses
 * 5508, the two MTK_PUSH values use 5100 and 5000, and USER_PORT uses 16000.
 */
package com.valbetor.common.http;

public class HTTPPort {

    public static final String MTK_PORT = ":6001";
    public static final String PTF_PORT = ":6002";
    public static final String WEB_APP = ":6003";
    public static final String IM_PORT = ":6004";
    public static final String TRADE_PORT = ":5508";
    public static final String MTK_PUSH_1 = ":5100";
    public static final String MTK_PUSH_2 = ":5000";
    public static final String ADVISE_PORT = ":6005";
    public static final String CASH_PORT = ":6006";
    /** 美股配置通道 */
    public static final String MTKM_PORT = ":6007";
    /** 个股地址通道 */
    public static final String PLATFROM_PORT = ":6008";
    /** 动作通道 */
    public static final String SNACTIV_PORT = ":6009";
    /** 新闻，研报通道 */
    public static final String NEWS_PORT = ":6010";
    /** 发布,绑定通道 */
    public static final String PUBLISH_PORT = ":6011";
    /**
     * Unlike WEB_APP on 6003, WEB_PORT uses 6012.
     */
    public static final String WEB_PORT = ":6012";
    /** F10通道 */
    public static final String MTK_F10 = ":6013";
    /** 用户登录、注册通道 */
    public static final String USER_PORT = ":16000";

}
