/*
 * Integer codes that classify a held security by market and kind, held as plain public int
 * constants with no methods. Shenzhen codes fill 0 to 27 and Shanghai codes fill 28 to 55. Hong
 * Kong codes sit mostly in the 60 to 110 range. US codes are 120 and 130.
 */
package com.valbetor.quolib.utils;

/**
 * 仓位证券类型
 */

public class StockType {


    // 深市
    public static final int SZ_A_STOCK= 0; // A股
    /**
     * The Shenzhen block runs in a fixed order: shares 0 to 2, indices 3 to 7, funds 8 to 12,
     * bonds 13 to 21, warrants 22 to 24, then buy-back securities 25 to 27.
     */
    public static final int SZ_B_STOCK= 1; // B股
    public static final int SZ_OTHER_STOCK= 2; // 其他股
    public static final int SZ_STOCK_INDEX= 3; // 股票指数
    public static final int SZ_FUND_INDEX= 4;  //基金指数
    public static final int SZ_COMPLEX_INDEX= 5; //综合指数
    public static final int SZ_BOUND_INDEX= 6; //债券指数
    public static final int SZ_OTHER_INDEX= 7; //其它指数
    public static final int SZ_ETF_FUND = 8; // ETF基金
    public static final int SZ_LOF_FUND = 9; // LOF基金
    public static final int SZ_OPEN_FUND = 10; // 开放式基金
    public static final int SZ_CLOSE_FUND = 11; // 封闭式基金
    public static final int SZ_OTHER_FUND = 12; // 其它基金
    /**
     * Bond kinds start here and run through 21, with the catch-all "other" bond at the end of the
     * group.
     */
    public static final int SZ_SME_PRIVATE_PLACEMENT_BOUND = 13; // 中小企业私募债券
    public static final int SZ_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 14; // 中小企业私募多品种债券
    public static final int SZ_ENTERPRISE_BOUND = 15; // 企业债券
    public static final int SZ_COMPANY_BOUND = 16; // 公司债券
    public static final int SZ_COUNTRY_BOUND = 17; // 国债
    public static final int SZ_LOCAL_GOVERNMENT_BOUND = 18; // 地方政府债券
    public static final int SZ_NO_BANK_FINANCING_INSTITUTION_BOUND = 19; // 非银行金融机构债券
    public static final int SZ_CAN_CHANGE_BOUND = 20; // 可转换债券
    public static final int SZ_OTHER_BOUND = 21; // 其它债券
    /**
     * Warrant kinds take 22 to 24, with the catch-all at 24.
     */
    public static final int SZ_RECOGNIZE_WARRANT = 22; // 权证
    public static final int SZ_SUBSCRIPTION_WARRANT = 23; // 认购权证
    public static final int SZ_OTHER_WARRANT = 24; // 其它权证
    /**
     * Buy-back kinds take 25 to 27 and close the Shenzhen block, so the next free value is 28,
     * where Shanghai starts.
     */
    public static final int SZ_BUY_OUT_BUY_BACK = 25; // 买断式购回证券
    public static final int SZ_PLEDGE_BUY_BACK = 26; // 质押式报回证券
    public static final int SZ_OTHER_BUY_BACK = 27; // 其它购回证券

    //港股
    public static final int HK_ANPAN = 201; //盘前结束-収靠交易开始
    /**
     * Together with the code above, this is one of two Hong Kong constants set at 201 and 202,
     * above every other code in the class.
     */
    public static final int HK_ANPAN_HALF_DAY = 202; //半日市
    /**
     * Hong Kong stock kinds group in the 60s. Here the catch-all "other" is 62, between GEM at 61
     * and depositary receipts at 63.
     */
    public static final int HK_SHARE_OTHER_TYPE = 62;//其他
    public static final int HK_SHARE_MAIN_BOARD = 60;//主板
    public static final int HK_SHARE_GEM = 61; //创业板
    public static final int HK_SHARE_DEPOSITARY_RECP = 63; //股权存托证
    public static final int HK_OTHER_STOCK = 64; //其他股票
    /**
     * Hong Kong indices use the 70s: 70 is the general index and 71 is the Hang Seng index.
     */
    public static final int HK_INDEX = 70;//指数
    public static final int HK_INDEX_HANGSENG = 71; //恒生指数
    public static final int HK_FUND_ETF = 80;//基金 包括ETF
    public static final int HK_CALL_WARRANT = 91;//认购证
    public static final int HK_PUT_WARRANT = 92; //认沽证
    /**
     * In the warrant group (90s) and the CBBC group (100s), the round tens value is the catch-all
     * and specific kinds follow it, e.g. call warrants at 91 and put warrants at 92.
     */
    public static final int HK_OTHER_WARRANT = 90;//其他窝轮
    public static final int HK_BULL_CBBC = 101;//牛证
    public static final int HK_BEAR_CBBC = 102;//熊证
    public static final int HK_OTHER_CBBC = 100;//其他牛熊证
    public static final int HK_INSIDE_OUT = 105;//内外轮
    public static final int HK_INSIDE_IN = 105;//内外轮
    /**
     * Hong Kong bonds at 110 are the highest Hong Kong code below the 201 and 202 pair.
     */
    public static final int HK_BOND = 110;//港股债券


    /**
     * Each Shanghai code equals the Shenzhen code of the same kind plus 28, e.g. SZ_ETF_FUND 8
     * becomes SH_ETF_FUND 36, and SZ_COUNTRY_BOUND 17 becomes SH_COUNTRY_BOUND 45.
     */
    public static final int SH_A_STOCK= 28; // A股
    public static final int SH_B_STOCK= 29; // B股
    public static final int SH_OTHER_STOCK= 30; // 其他股
    public static final int SH_STOCK_INDEX= 31; // 股票指数
    public static final int SH_FUND_INDEX_= 32; //基金指数
    public static final int SH_COMPLEX_INDEX= 33; //综合指数
    public static final int SH_BOUND_INDEX= 34; //债券指数
    public static final int SH_OTHER_INDEX= 35; //其它指数
    public static final int SH_ETF_FUND = 36; // ETF基金
    public static final int SH_LOF_FUND = 37; // LOF基金
    public static final int SH_OPEN_FUND = 38; // 开放式基金
    public static final int SH_CLOSE_FUND = 39; // 封闭式基金
    public static final int SH_OTHER_FUND = 40; // 其它基金
    public static final int SH_SME_PRIVATE_PLACEMENT_BOUND = 41; // 中小企业私募债券
    public static final int SH_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 42; // 中小企业私募多品种债券
    public static final int SH_ENTERPRISE_BOUND = 43; // 企业债券
    public static final int SH_COMPANY_BOUND = 44; // 公司债券
    public static final int SH_COUNTRY_BOUND = 45; // 国债
    public static final int SH_LOCAL_GOVERNMENT_BOUND = 46; // 地方政府债券
    public static final int SH_NO_BANK_FINANCING_INSTITUTION_BOUND = 47; // 非银行金融机构债券
    public static final int SH_CAN_CHANGE_BOUND = 48; // 可转换债券
    public static final int SH_OTHER_BOUND = 49; // 其它债券
    public static final int SH_RECOGNIZE_WARRANT = 50; // 权证
    public static final int SH_SUBSCRIPTION_WARRANT = 51; // 认购权证
    public static final int SH_OTHER_WARRANT = 52; // 其它权证
    public static final int SH_BUY_OUT_BUY_BACK = 53; // 买断式购回证券
    public static final int SH_PLEDGE_BUY_BACK = 54; // 质押式报回证券
    /**
     * At 55 this closes the Shanghai block, and no constant here uses 56 to 59 before the Hong
     * Kong codes begin at 60.
     */
    public static final int SH_OTHER_BUY_BACK = 55; // 其它购回证券

    //us
    public static final int US_INDEX = 130; // 美股指数

    // US
    public static final int US_OTHER_STOCK = 120; // 美股其他股票

}
