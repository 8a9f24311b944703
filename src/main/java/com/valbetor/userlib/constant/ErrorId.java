package com.valbetor.userlib.constant;

/**
 * Server return codes are compared as strings. Success is "0", not the EM-prefixed text.
 */
public class ErrorId {
    /**
     * 返回码 0 表示正常
     */
    public static final String EM0512000000 = "0";

    /**
     * 话费交易授权提示
     */
    public static final String EM0512000015 = "EM0512000015";

    /**
     * 话费交易授权提示[A股通]
     */
    public static final String EM0512000016 = "EM0512000016";


    /**
     * 话费委托弹框(交易时间之外)
     */
    public static final String EM610355 = "610355";

    /**
     * 话费委托弹框(交易时间之内)
     */
    public static final String EM610356 = "610356";

    /**
     * 买入风险测评为空
     */
    public static final String EM152011 = "152011";

    /**
     * 话费风险测评，风险等级>=5
     */
    public static final String PRD_RISK = "Error.ViolateTradingLimit,=TradingLimit.PRD-RISK";

    /**
     * 话费风险测评，风险评估过期
     */
    public static final String RISKASSESSMENTDATE_E = "Error.ViolateTradingLimit,=TradingLimit.RISKASSESSMENTDATE-E";

}
