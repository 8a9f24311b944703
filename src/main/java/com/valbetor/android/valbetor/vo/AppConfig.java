/*
 * Carries app settings: several text templates, an options string, a page url, a stock cap, a
 * starting amount and a version number, with defaults for the cap, amount and unsatisfy type. It
 * implements Serializable, so a whole instance can be written out and read back with its field
 * values.
 */
package com.valbetor.android.valbetor.vo;

import java.io.Serializable;

public class AppConfig implements Serializable {
    private String reportContentOption;    //上报逻辑的可选feedback 内容
    private String stockQuestionTemplate;  //品种满意度评论模板
    private String marketQuestionTemplate; //市场满意度的评论模板
    private String otherQuestionTemplate;  //其他满意度的评论模板
    private String noHoldStockQuestionTemplate; // 无持有品种评论模版
    /**
     * Unlike the other fields this one is public, so it can be read or written directly as well as
     * through getDebtPageUrl and setDebtPageUrl.
     */
    public String debtPageUrl;//债券页面

    /**
     * These initialisers give an instance made by the constructor a cap of 20 and an amount of
     * 1000000 until a setter overwrites them; Java deserialization of a saved instance restores
     * the saved values instead of rerunning them.
     */
    private int maxStks = 20;
    private double initAmount = 1000000;
    private String questionUnsatisfyType = "";
    /**
     * Stored and returned unchanged; nothing in this class compares or increments it.
     */
    private long updVersion;//Updated Version

    public double getInitAmount() {
        return initAmount;
    }
    public String getDebtPageUrl() {
        return debtPageUrl;
    }

    public String getMarketQuestionTemplate() {
        return marketQuestionTemplate;
    }

    public int getMaxStks() {
        return maxStks;
    }

    public String getNoHoldStockQuestionTemplate() {
        return noHoldStockQuestionTemplate;
    }

    public String getOtherQuestionTemplate() {
        return otherQuestionTemplate;
    }

    public String getQuestionUnsatisfyType() {
        return questionUnsatisfyType;
    }

    public String getReportContentOption() {
        return reportContentOption;
    }

    public String getStockQuestionTemplate() {
        return stockQuestionTemplate;
    }

    public long getUpdVersion(){
        return updVersion;
    }

    public void setDebtPageUrl(String url){
        this.debtPageUrl = url;
    }

    public void setInitAmount(double initAmount) {
        this.initAmount = initAmount;
    }

    public void setMarketQuestionTemplate(String marketQuestionTemplate) {
        this.marketQuestionTemplate = marketQuestionTemplate;
    }

    public void setMaxStks(int maxStks) {
        this.maxStks = maxStks;
    }

    public void setNoHoldStockQuestionTemplate(String noHoldStockQuestionTemplate) {
        this.noHoldStockQuestionTemplate = noHoldStockQuestionTemplate;
    }

    public void setOtherQuestionTemplate(String otherQuestionTemplate) {
        this.otherQuestionTemplate = otherQuestionTemplate;
    }

    public void setQuestionUnsatisfyType(String questionUnsatisfyType) {
        this.questionUnsatisfyType = questionUnsatisfyType;
    }

    public void setReportContentOption(String reportContentOption) {
        this.reportContentOption = reportContentOption;
    }

    public void setStockQuestionTemplate(String stockQuestionTemplate) {
        this.stockQuestionTemplate = stockQuestionTemplate;
    }

    public void setUpdVersion(long updVersion){
        this.updVersion = updVersion;
    }
}
