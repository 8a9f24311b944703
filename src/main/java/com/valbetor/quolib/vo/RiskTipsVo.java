package com.valbetor.quolib.vo;

/**
 * High-risk trading tips: "result" of getHighRiskTips, whose data is the tip text.
 */
public class RiskTipsVo {

    private String data;

    public String getData() {
        return data;
    }
}
