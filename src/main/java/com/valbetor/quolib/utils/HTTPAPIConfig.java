/*
 * Builds absolute HTTP URLs for market, portfolio, user, trade and F10 endpoints, and holds the
 * host and port settings for two socket connections. A single base address, SERVER_ADDRESS, is set
 * once from ServerSetting.address when the class initializes. Each private server getter appends a
 * fixed port to that base, and each public get...Url(String) helper joins one of those bases with
 * a relative path constant declared further down. A caller picks both the helper and the path, as
 * in getApiUrl(GET_QUOTATION). Since the base is a non-final static read on every call,
 * reassigning it changes every URL built afterwards but not strings already built.
 */
package com.valbetor.quolib.utils;

public class HTTPAPIConfig {

    //服务器地址
    public static String SERVER_ADDRESS = com.valbetor.common.http.ServerSetting.address("https://quotes.example");
    /**
     * Host for a socket connection, filled from ServerSetting.host at class initialization. It is
     * non-final, so another class can repoint it at runtime, and it is used together with
     * SOCKET_PORT below. Nothing in this class reads it. The field name is kept as spelled, so any
     * rename must update all references to it.
     */
    public static String SOKCET_IP = com.valbetor.common.http.ServerSetting.host("quotes.example");
    /**
     * Unlike the String constants further down, this int is not final, so it is not a compile-time
     * constant. Callers read its current value at run time, and assigning a new port takes effect
     * on the next read.
     */
    public static int SOCKET_PORT = 5000;
    //行情主站socket接口
    public static String QUO_LIVE_SERVER_IP = com.valbetor.common.http.ServerSetting.host("quotes.example");
    /**
     * Holds the same value as SOCKET_PORT but is a separate field, so the quote live connection
     * can be moved to another port without touching the other socket setting.
     */
    public static int QUO_LIVE_SERVER_PORT = 5000;

    /**
     * Like every path constant here, this is a relative path starting with "/" and not a full URL.
     * It only becomes usable after a helper such as getApiUrl(String) prefixes a base address and
     * port. The class does not bind a path to a server, so the caller's choice of helper decides
     * the port. Because these are static final String literals, Java inlines them into calling
     * classes, and changing a value requires recompiling those callers.
     */
    public static final String UPDATE_STOCK_REMIND = "/mktinfo_api/update_stk_price_reminder";//修改股票提醒
    public static final String DELETE_STOCK_REMIND = "/mktinfo_api/delete_stk_price_reminder";//删除股票提醒

    /**
     * 获取行情服务器接口地址
     */
    private static String getMarketServer() {
        return SERVER_ADDRESS + ":6001";
    }
    /**
     * This no-argument version is private and overloaded by the public getWebAPPUrl(String) below.
     * Java picks the overload by argument count, so the public one calls this one instead of
     * recursing.
     */
    private static String getWebAPPUrl(){
        return SERVER_ADDRESS + ":6012";
    }

    /**
     * Returns the same port as getUserServer. User and common endpoints therefore share one host
     * and port today, but they stay separate methods so either can be moved alone.
     */
    private static String getCommonServer() {
        return SERVER_ADDRESS + ":16000";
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
     * The only base getter besides getTradeServer that is public, so callers can read the bare
     * line-model base without appending a path.
     */
    public static String getLineModelServer() {
        return SERVER_ADDRESS + ":9019";
    }

    /**
     * This private no-argument getApiUrl() targets port 6003 and is used only by getWebApiUrl. The
     * public getApiUrl(String) of the same name targets the market server on 6001 instead.
     * Matching on the name alone picks the wrong port.
     */
    private static String getApiUrl() {
        return SERVER_ADDRESS + ":6003";
    }

    /**
     * Private base for the public getSnactivUrl(String) overload below, which calls it by argument
     * count.
     */
    private static String getSnactivUrl() {
        return SERVER_ADDRESS + ":9012";
    }

    /**
     * Base for F10 requests on port 6013. Only getF10ApiUrl uses it, and the us_f10_api and
     * f10_api path constants both start with "/", as that helper expects.
     */
    private static String getF10Server() {
        return SERVER_ADDRESS + ":6013";
    }

    /**
     * Public, like getLineModelServer, so callers can also read the trade base directly. The same
     * value is what getTradeApiUrl prefixes to its path.
     */
    public static String getTradeServer() {
        return SERVER_ADDRESS + ":5508";
    }

    public static String getUserApiUrl(String url) {
        return getUserServer() + url;
    }

    public static String getApiUrl(String url) {
        return getMarketServer() + url;
    }

    /**
     * Prefixes the portfolio base on port 6002. Paths starting with "/ptf_api" sit next to this
     * helper, but pairing them with it is left to the caller.
     */
    public static String getPtfApiUrl(String url) {
        return getPtfServer() + url;
    }

    public static String getMarketManagerApiUrl(String url) {
        return getMarketManagerServer() + url;
    }

    public static String getLineApiUrl(String url) {
        return getLineModelServer() + url;
    }

    public static String getWebApiUrl(String url) {
        return getApiUrl() + url;
    }

    /**
     * Resolves to the private no-argument getWebAPPUrl() by overload, producing a URL on port
     * 6012.
     */
    public static String getWebAPPUrl(String url) {
        return getWebAPPUrl() + url;
    }

    public static String getF10ApiUrl(String url) {
        return getF10Server() + url;
    }

    /**
     * Joins the trade base on port 5508 with url. The same null and leading-slash rules as the
     * other helpers apply.
     */
    public static String getTradeApiUrl(String url) {
        return getTradeServer() + url;
    }

    /**
     * Overload of the private getSnactivUrl(). The one-argument call form resolves to the
     * port-9012 base, which is then concatenated with url.
     */
    public static String getSnactivUrl(String url) {
        return getSnactivUrl() + url;
    }

    /**
     * Produces the same string as getUserApiUrl for the same url, because both bases use port
     * 16000.
     */
    public static String getCommonApiUrl(String url) {
        return getCommonServer() + url;
    }

    /**
     * SUBSCRIBE and UNSUBSCRIBE form a pair of request paths for starting and stopping
     * near-real-time quote pushes for one or several stocks. Both are relative to whichever base
     * the caller prefixes.
     */
    public static final String SUBSCRIBE = "/mktinfo_api/subscribe";//请求单个或批量股票准实时行情数据的订阅操作
    public static final String UNSUBSCRIBE = "/mktinfo_api/unsubscribe";//取消订阅

    /**
     * From here down the paths carry different prefixes such as /mktinfo_api, /ptf_api,
     * /stock_form, /f10_api and /us_f10_api. The prefix is part of the string only. None of the
     * helpers inspect it to choose a port.
     */
    public static final String API_GET_STK_DIV = "/mktinfo_api/get_stk_div";//派息记录列表
    public static final String API_GET_COMP_CHANGE = "/mktinfo_api/get_comp_action_change";//公司资料变动
    public static final String API_GET_COMP_MEETING = "/mktinfo_api/get_comp_action_meeting";//公司会议
    public static final String API_GET_COMP_RESULT = "/mktinfo_api/get_comp_action_result";//公司业绩
    public static final String API_GET_COMP_SUSPEND_RESUME = "/mktinfo_api/get_comp_action_suspend_resume";//停复牌
    public static final String API_GET_COMP_TRADING = "/mktinfo_api/get_comp_action_trading";//买卖操作
    public static final String GET_STOCK_REMIND_BY_ASSET = "/mktinfo_api/fetch_stk_price_reminder";//获取股票价格异动提醒数据
    public static final String API_GET_AH_LIST = "/mktinfo_api/get_ah_top_change_list";//获取AH股列表
    public static final String API_GET_HSGT_DETAILS = "/mktinfo_api/get_hsgt_details";//获取两地行情数据
    public static final String API_GET_ASSET_TRADE_DATA = "/mktinfo_api/get_asset_trade_data";//基本面交易情况趋势图
    public static final String API_GET_FIVE_BETS = "/mktinfo_api/get_five_bets";//基本面五档行情
    public static final String API_MKT_ADR_LIST =   "/mktinfo_api/adr_top_list" ;//获取ADR列表
     /**
      * Uses the /stock_form prefix, shared with the two line-model paths further down, unlike the
      * surrounding /mktinfo_api entries.
      */
     public static final String API_SUPPORT_POS = "/stock_form/getSupportPos";  //获取将股票金额转为手数相关信息
    public static final String GET_ALL_HK_STOCK_LIST = "/mktinfo_api/find_topChange_List";//获取所有股票(港股,美股,分页)
    public static final String GET_ETF_STOCK_LIST = "/mktinfo_api/find_etf_List";//获取ETF(分页)
    public static final String API_GET_SHORTSELLING = "/mktinfo_api/shortSelling";//机构持仓金额->卖空市场
    public static final String API_GET_BROKER_TOP_10_TRADE = "/mktinfo_api/netBuyOrSaleBrokers";//买卖操作前10个经纪商
    public static final String API_GET_HOLDHKSTOCK = "/mktinfo_api/holdHKStock";//查询持股数据的信息
    public static final String API_GET_IF_ANALYSIS = "/mktinfo_api/analyHkOrShSellOrHkwolun";//港股通净流入金额或上海港通净流入金额折线图
    /**
     * Together with API_HANDLE_OPTION_STOCK, this reads and edits the stocks in a watchlist group
     * through /ptf_api paths.
     */
    public static final String API_GET_OPTION_STOCK = "/ptf_api/get_optionStock";//获取自选股(群组中)
    public static final String API_HANDLE_OPTION_STOCK = "/ptf_api/handle_optionStock";//自选股删除股票/添加股票
    public static final String API_LINEMODEL_DETAIL = "/stock_form/findMarkupLine";//获取标线详情
    public static final String API_LINEMODEL_LIST = "/stock_form/findStockFormList";//获取标线列表
    public static final String API_GET_HOT_CCT_LIST = "/mktinfo_api/fetch_lab_list_index";//获取概念板块热门
    public static final String API_GET_MORE_HOT_CCT_LIST = "/mktinfo_api/fetch_lab_list_more";//获取概念板块更多
    public static final String API_GET_CCT_DTL = "/mktinfo_api/fetch_lab_detail";//获取概念页面信息
    public static final String API_GET_CCT_EVENTS = "/mktinfo_api/fetch_lab_events";//获取概念事件
    /**
     * API_GET_CCT_INDEX and API_GET_INDEX_CHART_OF_LAB hold the same path string, and so do
     * API_GET_INDUSTRY_INDEX and API_GET_INDEX_CHART_OF_INDUSTRY. Code that compares these
     * constants by value cannot tell the members of each pair apart.
     */
    public static final String API_GET_CCT_INDEX = "/mktinfo_api/get_index_of_lab";//获取概念指数
    public static final String API_GET_CCT_STKS = "/mktinfo_api/fetch_lab_stks";//获取概念里个股信息
    public static final String API_FETCH_CCT = "/mktinfo_api/fetch_discover_cct";//获取发现页概念
    public static final String API_SEARCH_STOCKS_CCT = "/mktinfo_api/search_stk_cct";//搜索股票所属概念
    public static final String API_GET_MORE_HOT_INDUSTRY_LIST = "/mktinfo_api/fetch_indu_list_more";//获取行业列表更多
    public static final String API_GET_HOT_INDUSTRY_LIST = "/mktinfo_api/fetch_indu_list_index";//获取行业列表热门
    public static final String API_GET_INDUSTRY_DTL = "/mktinfo_api/fetch_indu_detail";//获取行业页面信息
    public static final String API_GET_INDUSTRY_EVENTS = "/mktinfo_api/fetch_indu_events";//获取行业里概念个数和企业事件
    public static final String API_GET_INDUSTRY_INDEX = "/mktinfo_api/get_index_of_indu";//获取行业指数或图表
    public static final String API_GET_INDEX_CHART_OF_INDUSTRY = "/mktinfo_api/get_index_of_indu";//获取行业指数图表
    public static final String API_GET_INDEX_CHART_OF_LAB = "/mktinfo_api/get_index_of_lab";//获取概念指数图表
    public static final String API_GET_INDUSTRY_STKS = "/mktinfo_api/fetch_indu_stks";//获取行业里个股信息
    public static final String API_GET_JF_FIN_TECH_BASE_INFO = "/mktinfo_api/fetch_jf_detail";//获取金融科技基本信息
    /**
     * The three API_GET_JF_FIN_TECH paths fetch base info, history and constituent stocks. Each is
     * a separate request, so a screen showing all three makes three calls.
     */
    public static final String API_GET_JF_FIN_TECH_HITORY = "/mktinfo_api/get_jf_history";//获取金融科技历史涨/跌幅
    public static final String API_GET_JF_FIN_TECH_STOCKS = "/mktinfo_api/fetch_jf_stks";//获取金融科技成分股
    public static final String API_GET_CAPSTRUCTURE = "/mktinfo_api/get_capStructure";//获取股本结构
    public static final String API_GET_CAPITAL_FLOW_TREND = "/mktinfo_api/fetch_stk_money_flow_trend";//获取资金流向趋势图
    public static final String API_GET_TOP10_HOLDER_SEARCH = "/mktinfo_api/get_top10holder_search";//获取前十大股东
    public static final String API_GET_HOLDER_ANALYSIS = "/mktinfo_api/get_holder_analysis";//获取股东分析
    public static final String API_GET_OPER_ANALYSIS = "/mktinfo_api/get_main_business";//获取经营分析
    public static final String API_GET_APPEND_TIMESHARING = "/mktinfo_api/get_append_timesharing";//获取补单分时图
    /**
     * The only /ptf_api path in this run, between two benchmark index paths. Benchmark day and
     * real-time index data use separate endpoints.
     */
    public static final String API_GET_PTF_HD_INDEX_2 = "/ptf_api/get_ptf_index_history";//获取组合指数历史
    public static final String API_GET_DAY_OF_BENCHMACK = "/mktinfo_api/get_day_index_of_bch";//获取基准日指数
    public static final String API_GET_REALTIME_OF_BENCHMACK = "/mktinfo_api/get_rt_index_of_bch";//获取基准实时指数
    public static final String API_GET_HK_MAIN_BOARD = "/mktinfo_api/fetch_main_board_list_more";//获取主板列表更多
    public static final String API_GET_HK_GEM_BOARD = "/mktinfo_api/fetch_gem_board_list_more";//获取创业板列表更多
    public static final String API_GET_TOP_CHANGE_LIST_MORE = "/mktinfo_api/get_top_change_list_more";//获取涨跌幅排行更多
    public static final String API_GET_TOP_CHANGE_LIST_CHANGEPCT = "/mktinfo_api/get_top_change_list_changePct";//获取按涨跌幅排序的排行
    public static final String GET_US_MAIN_DETAIL_LIST = "/mktinfo_api/fetch_us_main_detail_list";//获取美股列表详情
    public static final String FETCH_INDEX_STKS = "/mktinfo_api/fetch_ind_stk_list";//获取指数成分股列表
    /**
     * Minute-level history uses its own path, separate from GET_HISTORY_QUOT for longer K-line
     * periods.
     */
    public static final String FETCH_MIN_LINE = "/mktinfo_api/get_history_quot_min";//获取分钟K线数据
    public static final String API_GET_MARKET_INDEX = "/mktinfo_api/fetch_market_index";//获取港股,美股指数
    public static final String GET_QUOTATION = "/mktinfo_api/get_quot";  //批量获取行情信息
    public static final String GET_HISTORY_QUOT = "/mktinfo_api/get_history_quot";  //获取历史K线数据
    public static final String GET_HOT_TOPIC_NEWS = "/mktinfo_api/fetch_news_topics";  //热点追踪
    public static final String GET_HOT_TOPIC_DATA = "/mktinfo_api/fetch_topics_list";  //热点追踪专题列表
    public static final String GET_FIND_ONLY_STOCK_LIST = "/mktinfo_api/find_only_stock_list";  //获取所有股票列表
    public static final String GET_FETCH_RISK_STOCKS_MORE =  "/mktinfo_api/fetch_risk_stocks_more" ;//风险警示更多
    /**
     * Financial statement paths under /stkF10. They are distinct from the f10_api and us_f10_api
     * report paths further down and from the fetch_stk_* paths in the IPO section.
     */
    public static final String GET_F10_ASSETS_DEBT = "/stkF10/financialReportBalance";//财务数据-资产负债表
    public static final String GET_F10_PROFIT = "/stkF10/financialReportProfit";//财务数据-利润表
    public static final String GET_F10_CASH_FLOW = "/stkF10/financialReportCashFlow";//财务数据-现金流表
    public static final String GET_F10_RATIOS = "/stkF10/financialReportRatios";//财务数据-比率
    public static final String GET_FETCH_STOCK_DATA = "/mktinfo_api/getStkData";//获取股票数据
    public static final String API_AI_RECOMMEND = "/mktinfo_api/fetch_ai_recommend";//ai智能推荐历史记录
    public static final String FETCH_CAN_APPLY = "/mktinfo_api/can_apply";//新股列表
    public static final String API_MARKET_GLOBAL_SEARCH = "/mktinfo_api/search_mkt";//全局搜索接口
    public static final String GET_DERIVATIVE_LIST = "/mktinfo_api/fetch_derivative_list";//衍生品列表
    public static final String GET_HIGH_RISK_TIPS = "/mktinfo_api/getHighRiskTips";//获取高风险交易提示
    /**
     * These two paths use the bare /api prefix instead of /mktinfo_api. They are still relative
     * and still depend on the caller's choice of helper for the port.
     */
    public static final String API_SHOW_DERIVATIVES_TIPS = "/api/showDerivativesTips";//是否展示衍生品高风险提示
    public static final String API_SHOW_STRATEGY = "/api/showStrategyOrder";//下单按钮切换(listdata可获取)
    public static final String API_CBBC_TRAD_DATE_LIST = "/mktinfo_api/find_trd_day_list";//获取交易日期下拉
    public static final String API_CBBC_RATIO_INFO = "/mktinfo_api/cbbc_ratio_info";//查詢可換股比例和準備成本
    public static final String API_CBBC_PRICERANGE_INFO = "/mktinfo_api/cbbc_priceRange_info";//获取牛熊证
    /**
     * Uses the /activ_api prefix, found only on this path in the class.
     */
    public static final String API_ASSET_ACTION = "/activ_api/optional_share_wait_receive";//待收取股数（含行为数据，例如IPO等）

    //------------------开户---------------
    public static final String API_OPEN_TYPE = "/open_api/get_open_bank_type";//获取当前开户是线上还是线下

    //--------------股票日内/分时图---------------
    public static final String GET_TIMESHARING = "/mktinfo_api/get_timesharing";//获取股票日内图
    /**
     * Five-day intraday data uses get_five_ts, separate from the single-day GET_TIMESHARING above.
     */
    public static final String GET_FIVE_TIMESHARING = "/mktinfo_api/get_five_ts";//获取五日分时图
    public static final String GET_WIKI_NEWS = "/mktinfo_api/fetch_wiki_news";//获取wiki新闻
    /**
     * A web page route, not a JSON endpoint. The part after "#" is a client-side fragment, so
     * browsers do not send it to the server, and the server only sees the path before it.
     */
    public static final String H5_LINEMODEL_PAGE = "/valbetor/stock-event/index.html#/event-type";//打开标线页（WebView）
    public static final String API_AI_SHOW = "/mktinfo_api/get_self_defined_status";//获取是否展示ai智能推荐

    /**
     * Under /user_api, unlike the market-info paths around it.
     */
    public static final String API_PROFIT_TOTAL = "/user_api/today_stock_profit_total";//获取持仓市价损益
    public static final String API_GET_BROKER_HOLD_RATIO = "/mktinfo_api/brokersHoldStock";//持有该港股的所有经纪占比
    //----------F10----------------------
    public static final String API_FETCH_F10_COMPANY_INFO_US = "/us_f10_api/get_company_basic_info";//获取公司资料
    /**
     * Hong Kong and US F10 data come in pairs. The plain /f10_api path and the _US /us_f10_api
     * path must be chosen by market. Some US paths use different endpoint names, for example
     * get_company_basic_info against get_company_info.
     */
    public static final String API_FETCH_F10_COMPANY_INFO = "/f10_api/get_company_info";//获取公司资料
    public static final String API_FETCH_F10_FINANCE_MAIN_INCOME_US = "/us_f10_api/get_main_business";//获取主营业务
    public static final String API_FETCH_F10_FINANCE_MAIN_INCOME = "/f10_api/get_main_business";//获取主营业务
    /**
     * Ends in "/new", as do API_FETCH_F10_SHAREHOLDER_TYPE_US_NEW and
     * API_FETCH_F10_SHAREHOLDER_TYPE. The suffix is part of the path, and US shareholder info has
     * both a plain and a "/new" constant.
     */
    public static final String API_FETCH_F10_EX_SHAREHOLDER = "/f10_api/get_share_hold/new";//获取十大股东
    public static final String API_FETCH_F10_DIVIDEND = "/f10_api/get_dividend";//派息记录
    public static final String API_FETCH_F10_SPLIT = "/f10_api/get_stock_split_merge";//获取供股以及拆合股
    public static final String API_FETCH_F10_SENIOR = "/f10_api/get_senior";//高管介绍
    public static final String API_FETCH_F10_SENIOR_US = "/us_f10_api/get_company_executives";//高管介绍
    public static final String API_FETCH_F10_REPORT_CASH_US = "/us_f10_api/get_cash_flow";//现金流报表
    public static final String API_FETCH_F10_REPORT_CASH = "/f10_api/get_cash_flow";//现金流报表
    public static final String API_FETCH_F10_KEY_INDICATORS_US = "/us_f10_api/get_key_indicators";//财务指标
    public static final String API_FETCH_F10_KEY_INDICATORS = "/f10_api/get_key_indicators";//财务指标
    public static final String API_FETCH_F10_REPORT_DEBT_US = "/us_f10_api/get_balance";//资产负债表
    public static final String API_FETCH_F10_REPORT_DEBT = "/f10_api/get_balance";//资产负债表
    public static final String API_FETCH_F10_REPORT_PROFIT_US = "/us_f10_api/get_profit_statement";//利润表
    public static final String API_FETCH_F10_REPORT_PROFIT = "/f10_api/get_profit_statement";//利润表
    public static final String API_FETCH_F10_REPORT_SHARE_CAPITAL_US = "/us_f10_api/get_company_shareholder_share_capital";//股本结构
    public static final String API_FETCH_F10_REPORT_COMPANY_ACTION_US = "/us_f10_api/get_company_action";//行为数据
    public static final String API_FETCH_F10_BUY_BACK = "/f10_api/get_buy_back";//回购
    public static final String API_FETCH_F10_HOLD_CHANGE = "/f10_api/get_hold_change";//持股变动
    public static final String API_FETCH_F10_SHAREHOLDER_TYPE_US = "/us_f10_api/get_company_shareholder_info";//持股分布-美股
    public static final String API_FETCH_F10_SHAREHOLDER_TYPE_US_NEW = "/us_f10_api/get_company_shareholder_info/new";//持股分布-美股
    /**
     * Only the "/new" form of this Hong Kong holding-type path is declared, while the US side
     * keeps both forms.
     */
    public static final String API_FETCH_F10_SHAREHOLDER_TYPE = "/f10_api/get_holdtype_radio/new";//持股分布 - 港股


    //---------------meeting web------------
    public static final String H5_F10_PAGE_FIRM_INFO = "/webstatic/f10/index.html#/company-act/0";//公司资料
    public static final String H5_F10_PAGE_FIRM_INFO_US = "/webstatic/f10us/index.html#/company-act/0";//公司资料

    public static final String H5_F10_PAGE_PROFIT = "/webstatic/f10/index.html#/finance/0";//利润表
    public static final String H5_F10_PAGE_PROFIT_US = "/webstatic/f10us/index.html#/finance/0";//利润表
    public static final String H5_F10_PAGE_DEBT = "/webstatic/f10/index.html#/finance/1";//资产负债表
    public static final String H5_F10_PAGE_DEBT_US = "/webstatic/f10us/index.html#/finance/1";//资产负债表
    public static final String H5_F10_PAGE_CASH_FLOW = "/webstatic/f10/index.html#/finance/2";//现金流量表
    public static final String H5_F10_PAGE_CASH_FLOW_US = "/webstatic/f10us/index.html#/finance/2";//现金流量表
    /**
     * The sub-route numbers differ by market for the same content. Company action data is
     * company-act/3 for Hong Kong but company-act/2 for US, and management info below is
     * company-act/4 against company-act/3. Swapping the HK and US constants opens a different
     * sub-page.
     */
    public static final String H5_F10_PAGE_OC_STOCK = "/webstatic/f10/index.html#/company-act/3";//行为数据
    public static final String H5_F10_PAGE_OC_STOCK_US = "/webstatic/f10us/index.html#/company-act/2";//行为数据
    public static final String H5_F10_PAGE_DIVIEND = "/webstatic/f10/index.html#/company-act/1";//派息记录
    public static final String H5_F10_PAGE_DIVIEND_US = "/webstatic/f10us/index.html#/company-act/1";//派息记录
    /**
     * Buy-back and broker stake pages have Hong Kong routes only. No f10us counterpart is declared
     * for them.
     */
    public static final String H5_F10_PAGE_BUY_BACK = "/webstatic/f10/index.html#/company-act/2";//股份回购
    public static final String H5_F10_PAGE_HOLDING = "/webstatic/f10/index.html#/stockholder-equity/0";//股东权益
    public static final String H5_F10_PAGE_HOLDING_US = "/webstatic/f10us/index.html#/stockholder-equity/0";//股东权益
    public static final String H5_F10_PAGE_MANAGER = "/webstatic/f10/index.html#/company-act/4";//管理层信息
    public static final String H5_F10_PAGE_MANAGER_US = "/webstatic/f10us/index.html#/company-act/3";//管理层信息

    public static final String H5_F10_EX_HOLDING = "/webstatic/f10/index.html#/stockholder-equity/1";//前十大持有股东
    public static final String H5_F10_EX_HOLDING_US = "/webstatic/f10us/index.html#/stockholder-equity/1";//前十大持有股东
    public static final String H5_F10_SP_CHANGE = "/webstatic/f10/index.html#/stockholder-equity/2";//股份变化
    public static final String H5_F10_SP_CHANGE_US = "/webstatic/f10us/index.html#/stockholder-equity/2";//股份变化
    public static final String H5_F10_BROKER_HOLD_RATIO = "/webstatic/f10/index.html#/brokers-stake";//经纪商持股比例


    //---------------ipo web------------
    public static final String FETCH_NOTICE_LIST = "/mktinfo_api/public_report_info";//公示信息列表
    public static final String FETCH_IPO_INFO_DATA = "/mktinfo_api/ipo_info";  //网络接口：获取新股基本信息
    public static final String FETCH_STK_INDEX = "/mktinfo_api/fetch_stk_index";  //网络接口：获取股票的指数信息
    public static final String API_FETCH_STK_DEBT = "/mktinfo_api/fetch_stk_debt";  //网络接口：获取股票的资产负债数据列表
    public static final String API_FETCH_STK_FINANCE = "/mktinfo_api/fetch_stk_finance";  //网络接口：获取股票的财务指标数据列表
    public static final String API_FETCH_STK_PROFIT = "/mktinfo_api/fetch_stk_profit";  //网络接口：获取股票的利润表数据列表
    public static final String API_FETCH_CASH_FLOW = "/mktinfo_api/fetch_cash_flow";  //网络接口：获取股票的现金流量表数据列表
    public static final String API_FETCH_STK_MONEY_FLOW = "/mktinfo_api/fetch_stk_money_flow";  //网络接口：获取股票的资金流向
    public static final String FETCH_HOT_RECOMMEND = "/mktinfo_api/fetch_hot_recommend";  //网络接口：获取打新推荐结果
    public static final String URL_IPO_STOCK_DETAIL = "/ipo_api/stock_detail";  //网页接口：新股详情
    public static final String API_FETCH_ORDER_OPTION_STCOKS = "/mktinfo_api/fetch_order_option_stocks";  //网络接口: 获取收取的新股列表
    /**
     * Stock Connect paths live under /f10_api/stockConnect, and API_FETCH_STK_IS_HSG below checks
     * whether a stock qualifies. A caller may query that flag before requesting the ratio or
     * cumulative inflow data.
     */
    public static final String API_FETCH_STK_HKSC_RATIO = "/f10_api/stockConnect/shareholdingRatio/info";  //网络接口: 获取港股通相关信息
    public static final String API_FETCH_STK_HKSC_TCF = "/f10_api/stockConnect/cumulative/netTurnoverIn";  //网络接口: 获取累计净流入
    public static final String API_FETCH_STK_IS_HSG = "/f10_api/is_hsg";  //网络接口: 是否为港股通股票
    public static final String API_FETCH_STK_MONEY_MOVE_US = "/us_f10_api/get_flow";  //获取资金流动
    /**
     * The "/daily" variants extend the base flow path with an extra segment, for both US and Hong
     * Kong markets.
     */
    public static final String API_FETCH_STK_MONEY_MOVE_DAILY_US = "/us_f10_api/get_flow/daily";  //获取资金流动每日
    public static final String API_FETCH_STK_MONEY_MOVE = "/f10_api/get_flow";  //获取资金流动
    public static final String API_FETCH_STK_MONEY_MOVE_DAILY = "/f10_api/get_flow/daily";  //获取资金流动每日
    public static final String API_FETCH_STK_OVERSELL_DATA_US = "/us_f10_api/daily_short_selling";  //获取沽空资料-美股
    public static final String API_FETCH_STK_OVERSELL_DATA = "/f10_api/get_short_selling";  //获取沽空资料
    public static final String API_FETCH_STK_VALUATION_US = "/us_f10_api/get_company_valuation";  //获取估值-美股
    public static final String API_FETCH_STK_VALUATION = "/f10_api/get_history_appraisement";  //获取估值
    public static final String API_FETCH_STK_MONEY_TRAD_US = "/us_f10_api/get_distribution";  //获取成交分布-美股
    public static final String API_FETCH_STK_MONEY_TRAD = "/f10_api/get_distribution";  //获取成交分布
    /**
     * Uses a multi-segment path under /f10_api, stock/broker/statistics, and has no US
     * counterpart.
     */
    public static final String API_FETCH_STK_BROKER_LIST = "/f10_api/stock/broker/statistics";  //获取持股经纪名单

    //---------------境外经纪商webInfo文章------------
    public static final String DISCLAINMER_URL = "/webstatic/helpCenter1/help.html#detail-432.html";//免责声明
    /**
     * These four page paths end with "/" so that the caller can append an identifier segment
     * directly. For example, URL_FINANCIAL_PROFIT + "x" gives "/webstatic/f10/#/profit/x". No
     * encoding is applied in this class.
     */
    public static final String URL_FINANCIAL_PROFIT = "/webstatic/f10/#/profit/";//利润表页url
    public static final String URL_FINANCIAL_BALANCE = "/webstatic/f10/#/balance/";//资产负债表页url
    public static final String URL_FINANCIAL_CASH_FLOW = "/webstatic/f10/#/cashflow/";//现金流量表url
    public static final String URL_FINANCIAL_RATIONS = "/webstatic/f10/#/ratios/";//比率页url

    public static final String URL_DERIVATIVES_HELP = "/valbetor/hot-topic/index.html#/list-news/11";//衍生品帮助页（WebView）
    /**
     * Ends with the query prefix "?stock=", so the caller appends the stock value directly.
     * Whatever is appended becomes the query value as written, with no encoding done here.
     */
    public static final String URL_AI_ANALYSIS_STOCK = "/valbetor/ai-stock-page/index.html?stock=";//打开 AI解盘师页面（WebView）

    //-----------------K线--------------------
    public static final String GET_BOLL_QUOT = "/mktinfo_api/get_idc_boll";//BOLL指标
    public static final String GET_KDJ_QUOT = "/mktinfo_api/get_idc_kdj";//KDJ指标
    public static final String GET_MACD_QUOT = "/mktinfo_api/get_idc_macd";//MACD指标
    public static final String GET_RSI_QUOT = "/mktinfo_api/get_idc_rsi";//RSI指标

    /**
     * The minute-level twins of the four indicator paths above, named with the "_min" suffix.
     */
    public static final String GET_BOLL_MIN_QUOT = "/mktinfo_api/get_idc_boll_min";//BOLL指标分钟
    public static final String GET_KDJ_MIN_QUOT = "/mktinfo_api/get_idc_kdj_min";//KDJ指标分钟
    public static final String GET_MACD_MIN_QUOT = "/mktinfo_api/get_idc_macd_min";//MACD指标分钟
    public static final String GET_RSI_MIN_QUOT = "/mktinfo_api/get_idc_rsi_min";//RSI指标分钟

    /**
     * Push news and watchlist news are separate paths. Watchlist news is under a get_ name rather
     * than fetch_.
     */
    public static final String GET_FETCH_NEWS_PUSH = "/mktinfo_api/fetch_push_news";//推送新闻
    public static final String GET_FETCH_NEWS_OPTIONAL = "/mktinfo_api/get_user_option_stock_news";//自选股新闻

    /**
     * GET_FIND_IS_CONFIDENTIAL and GET_SAVE_CF_PROTOCOL form a read/write pair, checking and then
     * saving the user's acknowledgement result.
     */
    public static final String GET_FIND_IS_CONFIDENTIAL = "/mktinfo_api/find_is_confidential";//信保银行知会确认
    public static final String GET_SAVE_CF_PROTOCOL="/mktinfo_api/save_cf_protocol";//保存用户港股信保银行知会结果

    /**
     * Two /user_api paths followed by a /mktinfo_api path. The prefix changes within this group
     * even though only the caller's helper choice decides the port.
     */
    public static final String API_GET_USER_SWITCH = "/user_api/get_user_switch";//获取app智能买卖点/AI/筹码分布/资金模型切换按钮
    public static final String API_GET_FETCH_USER_QRCODE = "/user_api/fetch_user_qrcode";//推广码
    public static final String API_GET_FAVOR_NEWS = "/mktinfo_api/fetch_favor_news";//获取收藏/取消收藏的新闻资讯数据的基本信息

    /**
     * FETCH_NEWS_LIST and FETCH_NEWS_DETIAL go together: the list first, then the detail for one
     * record.
     */
    public static final String FETCH_NEWS_DETIAL = "/mktinfo_api/fetch_news_detail";//获取政经要闻子记录的详情
    public static final String API_GET_MARKET_NEWS = "/mktinfo_api/fetch_news_index";//获取投资资讯
    public static final String API_MANAGER_FAVOR_NEWS = "/mktinfo_api/favor_news";//处理新闻收藏/取消收藏操作
    public static final String FETCH_NEWS_LIST = "/mktinfo_api/fetch_news_list";//获取政经要闻的列表
    /**
     * API_GET_FINTECH_NEWS holds the same path as API_GET_MARKET_NEWS above, so both constants
     * target one endpoint.
     */
    public static final String API_GET_FINTECH_NEWS = "/mktinfo_api/fetch_news_index";//获取投资资讯
    public static final String API_GET_HOT_STK_LIST = "/mktinfo_api/fetch_stk_heat_list";//获取热点股票列表
    public static final String API_GET_STK_SAMEINDU = "/mktinfo_api/get_stk_sameindu";//同业比较

    /**
     * The three update paths refresh locally held broker, stock and sector reference lists.
     */
    public static final String API_UPDATE_BROKER_INFO_LIST = "/mktinfo_api/get_all_brokerInfo";//更新经纪信息表（经纪基本信息）
    public static final String API_UPDATE_STOCK_LIST = "/mktinfo_api/update_stock_list";//更新股票所有数据
    public static final String API_UPDATE_CCT_LIST = "/mktinfo_api/update_cct_list";//更新板块数据
    /**
     * Uses /common_api, and API_GET_USER_SETTLEMENT below uses /sec_user_api. Both prefixes differ
     * from the surrounding /mktinfo_api entries.
     */
    public static final String API_LOAD_GLOBAL_SYS_CONFIG = "/common_api/load_global_sys_config";//获取登录系统配置项
    public static final String API_GET_USER_SETTLEMENT = "/sec_user_api/get_user_settlement";//戶口內容修改
    public static final String API_MANAGER_IPO_APPLY = "/mktinfo_api/ipo_apply";//网络接口：IPO打新申购接口
    /**
     * The API_OPTIONAL_GROUP constants cover reading all groups and creating, deleting, updating
     * and saving them, plus batch moves and adding or removing stocks. All of them are /ptf_api
     * paths.
     */
    public static final String API_OPTIONAL_GROUP_ALL = "/ptf_api/optionstock_getall";  //自选股组合-获取所有群组下的股票
    public static final String API_OPTIONAL_CREATE_GROUP = "/ptf_api/optionstock_group_create";  //自选股组合-创建一个群组
    public static final String API_OPTIONAL_GROUP_DEL = "/ptf_api/optionstock_group_delete";  //自选股组合-删除一个群组
    public static final String API_OPTIONAL_GROUP_BATCH_UPDATE = "/ptf_api/optionstock_group_stock_batchupdate";  //自选股组合-批量居上、置底
    public static final String API_OPTIONAL_GROUP_UPDATE = "/ptf_api/optionstock_group_update";  //自选股组合-更新群组
    public static final String API_OPTIONAL_GROUP_SAVE_ALL = "/ptf_api/optionstock_saveall";  //自选股组合-储存所有群组信息
    public static final String API_OPTIONAL_GROUP_STK_DEL = "/ptf_api/optionstock_group_stock_delete";  //自选股组合-批量删除群组里的股票
    public static final String API_OPTIONAL_GROUP_ADD = "/ptf_api/optionstock_group_stock_add";  //自选股组合-多选股票加入群组
    /**
     * /mktmgr_api paths for click counting and quote login.
     */
    public static final String API_QUO_CLICK_COUNT = "/mktmgr_api/clickCount";  //点击数增加统计
    public static final String API_QUOTE_LOGIN = "/mktmgr_api/quote_login";  //行情登录

    /**
     * The last path constant. It uses /common_api like API_LOAD_GLOBAL_SYS_CONFIG, and like every
     * path here it needs a base prefix before use.
     */
    public static final String API_INTERFACE_UPDATE_CHECK = "/common_api/interface_update_check";  //检测接口是否更新
}
