/*
 * Serializable set of public string fields that describe investment ability, with no accessors.
 * The yield and policy fields start as "--", while selWinRate, hldDay and retracement start empty.
 */
package com.valbetor.userlib.bean;

import java.io.Serializable;

/**
 * 投资能力
 */
public class JFInvestAbilityVo implements Serializable {

    protected static final long serialVersionUID = 1L;

    //收益率
    public String wYield = "--";
    public String mYield = "--";
    public String yYield = "--";

    //选股能力胜率

    public String selWinRate = "";//百分比数字
    public String selPolicy = "--";//&优秀&普通&

    //持仓周期

    public String hldDay = "";

    public String hldPolicy = "--";//&长线&中线&短线&

    //最大回撤

    public String retracement = "";//百分比数字
    public String retracePolicy = "--";//&优秀&普通&
}
