package com.valbetor.quolib.vo;

/**
 * A stock row of the market and ranking lists; isSection marks a list header row.
 */
public class JFHotStkVo extends JFBaseStkVo {

    private boolean isSection;
    private String market;
    private String mktVal;
    private String pe;
    private String pb;

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getMktVal() {
        return mktVal;
    }

    public void setMktVal(String mktVal) {
        this.mktVal = mktVal;
    }

    public String getPe() {
        return pe;
    }

    public void setPe(String pe) {
        this.pe = pe;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public boolean isSection() {
        return isSection;
    }
}
