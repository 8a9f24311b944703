/*
 * Maps page actions to the string tokens scripts use for them; each enum constant carries its
 * token, read through getName.
 */
package com.valbetor.openmodule.js;

public class JSJP {

    public enum Name {
        /*绑定手机号码 或者修改手机号码*/
        BING_PHONE("bind-phone"),
        /*资讯*/
        INFORMATION("information"),
        /*股友圈*/
        STOCK_CIRCLE("stock-circle"),
        /*添加好友*/
        ADD_BUDDY("add-buddy"),
        /*自媒体广场*/
        WE_MEDIA_SQUARE("we-media-square"),
        /*意见反馈*/
        FEEDBACK("feedback"),
        /*交易界面*/
        TRADE("trade"),
        /*交易页*/
        TRADE_PAGE("trade-page"),
        /*修改交易密码*/
        CHANGE_TRAD_PWD("change-trade-pwd"),
        /*用户信息*/
        USER_HOME("user_home"),
        /*行情*/
        MARKET("market"),
        /* IPO申请认购 */
        TO_APPLY("to_apply"),
        /* IPO认购说明 */
        APPLY_NOTES("apply_notes"),
        /*股票详情*/
        IPO_STK_DETAIL("ipo_stk_detail"),
        /*编辑投资方向＆第一个新手指南*/
        PROFILE_PAGE("profile-page"),
        /*自选股定位*/
        MASTER_FORM("master_form"),
        LOGIN("login"),
        ;
        /**
         * Tokens mix hyphens and underscores, as in "bind-phone" and "user_home", so matching must
         * compare against getName exactly rather than against the constant's name().
         */
        private String name;

        Name(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
