/*
 * Collects route strings as compile-time constants so that every caller names a destination with
 * the same text. Nearly all values follow /module/ScreenName, where the first segment groups
 * routes by module: app, quo, strategy, tra, find, oa, user, userCenter, action, news or ipo. The
 * class holds only data. Nothing here checks that a screen answers to a string, so editing a value
 * silently changes which destination callers reach.
 */
package com.valbetor.common.router;

/** 路由规则：/模块名/功能描述Activity */
public class RouteConfig {

    /**
     * Each value must stay unique across the class, because two constants with equal text would
     * lead to the same destination.
     */
    public static final String APP_ACTIVITY_ROUTE = "/app/MainActivity";

    /**
     * Uses the same screen name as FIND_MESSAGE_ACTIVITY_ROUTER but under the app module, so the
     * two routes stay distinct.
     */
    public static final String APP_MESSAGE_ACTIVITY_ROUTE = "/app/MessageActivity";

    public static final String QUO_MAIN_ACTIVITY_ROUTE = "/quo/QuoMainActivity";

    public static final String QUO_SEARCH_STOCK_ACTIVITY_ROUTE = "/quo/StockSearchActivity";

    public static final String QUO_STOCK_DETAIL_ACTIVITY_ROUTE = "/quo/StockDetailActivity";

    public static final String QUO_FINTECH_DETAIL_ACTIVITY_ROUTE = "/quo/JFFinTechDetailActivity";

    public static final String QUO_QUOTION_INFO_PAGE = "/quo/QuoInfoActivity";

    public static final String STRATEGY_STOCK_SELECTOR_ROUTE = "/strategy/StockSelectorActivity";

    public static final String STRATEGY_DETAIL_ACTIVITY_ROUTE = "/strategy/StrategyDetailActivity";

    public static final String STRATEGY_STOCK_NEW_STRATEGY_ROUTE = "/strategy/StrategyNewActivity";

    /**
     * TRA_ACTIVITY_ROUTE and TRA_MAIN_ROUTE name different screens in the tra module, so choose by
     * the screen wanted rather than by the constant name.
     */
    public static final String TRA_ACTIVITY_ROUTE = "/tra/TradeActivity";

    public static final String TRA_MAIN_ROUTE = "/tra/TradeMainActivity";

    public static final String TRA_ACCOUNT_DETAIL_ROUTE = "/tra/TradeAccountDetailActivity";

    public static final String TRA_GIFT_STK_ROUTE = "/tra/GiftStkShareActivity";

    public static final String FIND_MAIN_ACTIVITY_ROUTE = "/find/FindMainActivity";

    public static final String FIND_CHAT_ACTIVITY_ROUTE = "/find/ChatActivity";

    public static final String FIND_NEW_FEED_ACTIVITY_ROUTE = "/find/NewFeedActivity";

    public static final String FIND_FEED_ACTIVITY_ROUTE = "/find/FeedActivity";
    // 跟投牛人
    public static final String FIND_ADVISER_ROUTE = "/find/AdviserActivity";

    //群聊
    public static final String FIND_CHAT_GROUP_ACTIVITY_ROUTE = "/find/ChatGroupActivity";

    public static final String FIND_CHAT_OOM_ACTIVITY_ROUTE = "/find/ChatRoomActivity";

    public static final String FIND_SELECT_FRIEND_ACTIVITY_ROUTE = "/find/SelectFriendActivity";

    //聊吧用户信息
    public static final String FIND_USER_INFO_ACTIVITY_ROUTE = "/find/UserInfoActivity";
    // oa
    public static final String OA_MAIN_ROUTER = "/oa/JFWebViewActivity";

    /**
     * Unlike every other value here, this one has no leading slash and no module segment, so it is
     * a plain key rather than a /module/Screen path.
     */
    public static final String USER_LOGIN_REGISTER_SUCCESS_ROUTER = "login_register_success_router";

    public static final String USER_LOGIN = "/user/LoginActivity";

    public static final String USER_REGISTER = "/user/RegisterActivity";

    public static final String USER_MAIN_ROUTER = "/user/UserMainActivity";

    public static final String USER_ACCOUNT_MANAGER_ROUTER = "/user/AccountManagerActivity";

    public static final String USER_AREA_ROUTER = "/user/AreaCodeActivity";

    /**
     * The userCenter group is separate from the user group above, even though both constant names
     * begin with USER.
     */
    public static final String USER_CENTER_MAIN_ROUTER = "/userCenter/UserCenterActivity";

    public static final String USER_CENTER_JF_TOKEN = "/userCenter/JfETokenActivity";

    public static final String USER_CENTER_PERSONAL_INFO_ROUTER = "/userCenter/PersonalInfoActivity";

    public static final String USER_CENTER_CHANGE_PHONE = "/userCenter/ChangePhoneActivity";

    public static final String USER_CENTER_FEED_BACK_ROUTER = "/userCenter/UserFeedbackActivity";

    public static final String USER_CENTER_FAVOR_NEWS_ROUTER = "/userCenter/FavorNewsActivity";
    /**
     * Points at a different screen from USER_CENTER_FAVOR_NEWS_ROUTER; the two values differ only
     * by the trailing 2.
     */
    public static final String USER_CENTER_FAVOR_NEWS_ROUTER2 = "/userCenter/FavorNewsActivity2";

    public static final String USER_CENTER_IMAGE_SELECTOR = "/userCenter/ImageSelectorActivity";

    public static final String USER_CENTER_IMAGE_BROWSER = "/userCenter/ImageBrowserActivity";

    public static final String USER_CENTER_MODIFY_TRADE = "/userCenter/ModifyTradePwdActivity";

    /**
     * ACTION_MAIN_ROUTER and OA_ACTION_MAIN_ROUTER both route into the action module, even though
     * the second carries an OA prefix.
     */
    public static final String ACTION_MAIN_ROUTER = "/action/ActionMainActivity";

    public static final String OA_ACTION_MAIN_ROUTER = "/action/ActionActivity";

    public static final String NEWS_MAIN_ROUTER = "/news/NewsActivity";

    public static final String IPO_INFO_STK_DETAIL = "/ipo/IpoInfoActivity";

    public static final String IPO_INFO_CENTER = "/ipo/IpoInfoCenterActivity";

    public static final String FIND_MESSAGE_ACTIVITY_ROUTER = "/find/MessageActivity";

    public static final String FIND_ADD_FRIENDS_ROUTER = "/find/AddFriendsActivity";
}
