/*
 * Collects the quote library's shared constants: index asset ids, sort and flag letters, numeric
 * function codes, news types, market keys, optional-list types and actions, listing and suspension
 * states, stock states, account-opening states and currency codes. Every field is public static
 * final and initialised with a constant expression, so Java copies the value into each class that
 * reads it. Changing a value therefore only takes effect in callers that are recompiled. Most
 * groups reuse small integers such as 0, 1 and 2, so a raw value only has meaning together with
 * the field group it came from.
 */
package com.valbetor.quolib.utils;

public class QuoConstant {
    /**
     * Each index id is a code, then IDX, then a market suffix (SZ, SH, HK or US). Mainland ids use
     * digit codes, while Hong Kong and US ids use letter codes.
     */
    public static final String STARTUP_INDEX="399006.IDX.SZ";  //创业板
    public static final String SH_INDEX="000001.IDX.SH";	//上证指数
    public static final String SZ_INDEX="399001.IDX.SZ"; //深圳成指
    public static final String HSCEI_INDEX="HSCEI.IDX.HK"; //恒生国企
    public static final String HSI_INDEX="HSI.IDX.HK"; //恒生指数
    public static final String HSCCI_INDEX="HSCCI.IDX.HK"; //恒生红筹
    public static final String IXIC_INDEX="IXIC.IDX.US"; //纳斯达克
    public static final String COMP_INDEX="SP500.IDX.US"; //标普500
    public static final String INDI_INDEX="INDI.IDX.US"; //道琼斯

    /**
     * SORT_UP and ALL both hold "A", so a bare "A" can only be read correctly if the caller knows
     * which of the two fields it expects.
     */
    public static final String SORT_UP="A";
    public static final String SORT_DOWN="D";
    public static final String ALL="A";
    public static final String NO="N";
    public static final String YES="Y";

    /**
     * FUNCTION_AMPLITUDE is 25, which fills the gap between FUNCTION_TURNRATEP (24) and
     * FUNCTION_MINUTE1 (30) and clashes with no other FUNCTION_ code.
     */
    public static final int FUNCTION_AMPLITUDE=25;

    /**
     * DOWN and UP use 0 and 1, and the ORDER_ values continue at 2 to 4, so all five stay distinct
     * when stored in one int.
     */
    public static final int DOWN=0;
    public static final int UP=1;
    public static final int ORDER_EVEN=2;
    public static final int ORDER_DOWN=3;
    public static final int ORDER_UP=4;

    public static final String UNKNOW = "unknow";
    /**
     * There are two double defaults, a large negative one and zero. A comparison can therefore
     * tell a value filled with DEFAULT_DOUBLE apart from a real 0.0.
     */
    public static final double DEFAULT_DOUBLE = -999999.99;
    public static final double DEFAULT_DOUBLE_ZERO = 0.0;

    public static final int DEFAULT_INT_MINUS=-1;
    public static final int DEFAULT_INT_ZERO=0;
    public static final String DEFAULT_STRING="";
    /**
     * DEFAULT_NUMBER is display text. Passing it to Double.parseDouble or Integer.parseInt throws
     * NumberFormatException.
     */
    public static final String DEFAULT_NUMBER="--";

    /**
     * The function codes are not contiguous: 1, 19, 20 and 26 to 29 are not defined, and 97 stands
     * apart. A lookup keyed by these codes cannot assume consecutive slots.
     */
    public static final int FUNCTION_INCORRECT= -1;
    public static final int FUNCTION_HEARTBEAT= 0;
    public static final int FUNCTION_STOCK_HANDICAP= 2;
    public static final int FUNCTION_FIVE_HANDICAP= 3;
    public static final int FUNCTION_TIME_SHARING= 4;
    public static final int FUNCTION_DEAL_LIST= 5;
    public static final int FUNCTION_STOCK_INDEX_PRICE= 6;
    public static final int FUNCTION_STOCK_FUND_PRICE= 7;
    public static final int FUNCTION_STOCK_CLEAR_DATA= 8;
    public static final int FUNCTION_STOCK_BASE_PRICE= 9;
    public static final int FUNCTION_OPTIONAL_STOCK_PRICE= 10;
    public static final int FUNCTION_HOT_LAB=11;
    public static final int FUNCTION_HOT_INDUSTRY_A= 12;
    public static final int FUNCTION_HOT_STK= 13;
    public static final int FUNCTION_MARKET_INDEX_A= 14;
    public static final int FUNCTION_MARKET_TAB_DATA= 15;
    public static final int FUNCTION_OPTIONAL_PTF= 16;
    public static final int FUNCTION_HK_BUY_SELL_HANDICAP= 17;
    public static final int FUNCTION_MANAGER_HANDICAP= 18;
    public static final int FUNCTION_US_BUY_SELL_HANDICAP= 21;
    public static final int FUNCTION_UP_A=22;
    public static final int FUNCTION_DOWN_A=23;
    public static final int FUNCTION_TURNRATEP=24;
    /**
     * The five minute-interval codes run from 30 to 34 in order of increasing interval.
     */
    public static final int FUNCTION_MINUTE1=30;
    public static final int FUNCTION_MINUTE5=31;
    public static final int FUNCTION_MINUTE15=32;
    public static final int FUNCTION_MINUTE30=33;
    public static final int FUNCTION_MINUTE60=34;
    public static final int FUNCTION_TRADE_LIST=97;

    /**
     * The Hong Kong market tab codes start at 200 and the US ones at 300 (FUNCTION_MKT_US_INDEX),
     * so each market has its own hundred-block.
     */
    public static final int FUNCTION_MKT_HK_INDEX=200;
    public static final int FUNCTION_MKT_HK_INDU=201;
    public static final int FUNCTION_MKT_HK_TOP=202;
    public static final int FUNCTION_MKT_HK_GEM=203;
    public static final int FUNCTION_MKT_HK_MAIN=204;
    public static final int FUNCTION_MKT_HK_CONCEPT=205;
    public static final int FUNCTION_MKT_HK_ETF=206;
    public static final int FUNCTION_MKT_HK_TURBO=207;
    public static final int FUNCTION_MKT_HK_BULL_BEAR=208;

    public static final int FUNCTION_MKT_US_INDEX=300;
    public static final int FUNCTION_MKT_US_TOP=301;
    public static final int FUNCTION_MKT_US_ZH=302;
    public static final int FUNCTION_MKT_US_HOT=303;
    public static final int FUNCTION_MKT_US_TECH=304;
    public static final int FUNCTION_MKT_US_CONCEPT=305;

    /**
     * The news types run from 1 to 7 without gaps.
     */
    public static final int NEWS_TYPE_STOCK=1;
    public static final int NEWS_TYPE_NOTICE=2;
    public static final int NEWS_TYPE_REPORT=3;
    public static final int NEWS_TYPE_LAB=4;
    public static final int NEWS_TYPE_INDUSTRY=5;
    public static final int NEWS_TYPE_IMPORTANT=6;
    public static final int NEWS_TYPE_REALTIME=7;

    /**
     * These market keys are compared as case-sensitive Java strings, so the camel-case US keys
     * must match exactly.
     */
    public static final String MARKET_SH2HK="SH2HK";
    public static final String MARKET_SZ2HK="SZ2HK";
    public static final String MARKET_HK2SH="HK2SH";
    public static final String MARKET_HK2SZ="HK2SZ";
    public static final String MARKET_US_LH="stks";
    public static final String MARKET_US_CH="usChStks";
    public static final String MARKET_US_HOT="usHotStks";
    public static final String MARKET_US_TECH="usTechStks";

    /**
     * The OPTIONAL_TYPE_ strings name list types, while OPTIONAL_TYPE_DELETE and OPTIONAL_TYPE_ADD
     * further down are int actions that share the same prefix.
     */
    public static final String OPTIONAL_TYPE_US="US";
    public static final String OPTIONAL_TYPE_C="C";
    public static final String OPTIONAL_TYPE_R="R";
    public static final String OPTIONAL_TYPE_HK="HK";
    public static final String OPTIONAL_TYPE_ML="ML";
    public static final String OPTIONAL_TYPE_ALL="ALL";

    public static final String DEFAULT_CHANNEL_ID = "01";	//默认频道代码

    public static final int OPTIONAL_TYPE_DELETE=0;
    public static final int OPTIONAL_TYPE_ADD=1;

    public static final String ERROR_SHOW_MSG = "EM000001";

    /**
     * MAX_OPTIONAL_COUNT caps a count at 100.
     */
    public static final int MAX_OPTIONAL_COUNT = 100;

    /**
     * The listing states (0 to 2) and the suspension states (0 to 1) reuse the same numbers, so 1
     * means listed in one group and suspended in the other.
     */
    public static final int STATUS_UNLISTED = 0;        //未上市
    public static final int STATUS_LISTED = 1;			//上市
    public static final int STATUS_DELISTED = 2;		//退市

    public static final int STATUS_UNSUSPENED = 0;        //未停牌
    public static final int STATUS_SUSPENED = 1;			//停牌

    // 中港通余额
    public static final int HGT_BALANCE = 70;
    // 中港通成交排行榜
    public static final int HGT_TOP = 71;
    // 中港通A/H股
    public static final int HGT_AH = 73;
    /**
     * Each SGT_ code is its HGT_ counterpart plus 4: 70 maps to 74, 71 to 75, 72 to 76 and 73 to
     * 77.
     */
    public static final int SGT_BALANCE = 74;
    // 中港通成交排行榜
    public static final int SGT_TOP = 75;
    // H/A股
    public static final int SGT_AH = 77;
    /** 港股通 */
    public static final int HGT_GGT = 72;
    /** 深港通 */
    public static final int SGT_GGT = 76;
    //  股票有效性
    public static final int STOCK_VALID = 0;

    // 股票状态
    public static final int STOCK_STATUS_0 = 0;

    /**
     * Each STOCK_STATUS_n holds exactly n.
     */
    public static final int STOCK_STATUS_1 = 1;

    public static final int STOCK_STATUS_2 = 2;

    public static final int STOCK_STATUS_3 = 3;

    public static final int STOCK_CAN_USE_FOR_INVEST = 1;

    /**
     * STOCK_DEFAULT_VERSION is 0 and sits between the status values without belonging to their
     * sequence.
     */
    public static final int STOCK_DEFAULT_VERSION = 0;
    public static final int STOCK_STATUS_4 = 4;
    public static final int STOCK_STATUS_5 = 5;
    public static final int STOCK_STATUS_6 = 6;
    // ST
    public static final int STOCK_STATUS_7 = 7;
    public static final int STOCK_STATUS_8 = 8;
    public static final int STOCK_STATUS_9 = 9;
    public static final int STOCK_STATUS_10= 10;
    public static final int STOCK_STATUS_11= 11;
    public static final int STOCK_STATUS_12= 12;
    public static final int STOCK_STATUS_13= 13;
    public static final int STOCK_STATUS_14= 14;
    public static final int STOCK_STATUS_15= 15;
    /**
     * No status 16 or 17 is defined, so the values jump from 15 to 18.
     */
    public static final int STOCK_STATUS_18= 18;

    /**
     * The account-opening states use 1 to 6, and A_OPEN_SUBMIT stays outside that range at -1.
     */
    public static final int A_OPEN_HK_NO_OPEN = 1;
    public static final int A_OPEN_NO_SUBMIT = 2;
    public static final int A_OPEN_APPROVAL = 3;
    public static final int A_OPEN_SUCCESS = 4;
    public static final int A_OPEN_REJECT = 5;
    public static final int A_OPEN_CLOSE = 6;
    public static final int A_OPEN_SUBMIT = -1;

    //分隔时间
    public static final int MINUTE=60*1000;

    /**
     * The concrete currencies use 0 to 2, and CURRENCY_ALL uses -1 so it cannot be confused with
     * any of them.
     */
    public static final int CURRENCY_CN = 0;
    public static final int CURRENCY_US = 1;
    public static final int CURRENCY_HK = 2;
    public static final int CURRENCY_ALL = -1;
}
