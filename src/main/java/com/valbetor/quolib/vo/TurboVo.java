/*
 * Holds one underlying stock quote and a list of derivative rows, with plain accessors and no
 * logic. Both the stock and each derivative mix string and numeric fields. Every field starts null
 * or zero and changes only when it is set, so callers must null-check stock, the derivative list
 * and each element.
 */
package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Groups one underlying stock with its list of derivatives. It implements Serializable, and so
 * do the nested Stock and Derivative classes.
 */
public class TurboVo implements Serializable {

    /**
     * Both start null; getDerivative returns the stored list itself, not a copy.
     */
    private Stock stock;
    private List<Derivative> derivative;

    public Stock getStock() {
        return stock;
    }

    public void setStock(Stock stock) {
        this.stock = stock;
    }

    /**
     * Not static, so a Stock can only be created through an enclosing TurboVo instance and keeps a
     * reference to it; Java serialization of a Stock therefore also writes that TurboVo.
     */
    public class Stock implements Serializable {

        /**
         * changePct and changePrice are strings while price is a double, so a missing price reads
         * 0.0 but a missing change reads null.
         */
        private String changePct;
        private String changePrice;
        private double price;
        private String stkName;
        private String assetId;

        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public String getChangePrice() {
            return changePrice;
        }

        public void setChangePrice(String changePrice) {
            this.changePrice = changePrice;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getStkName() {
            return stkName;
        }

        public void setStkName(String stkName) {
            this.stkName = stkName;
        }
    }

    public List<Derivative> getDerivative() {
        return derivative;
    }

    public void setDerivative(List<Derivative> derivative) {
        this.derivative = derivative;
    }

    /**
     * Static, unlike Stock, so Derivative rows can be built on their own, and serializing one does
     * not pull in a TurboVo.
     */
    public static class Derivative implements Serializable {

        /**
         * Text fields start null; the numeric fields below start at 0 or 0.0, so an absent number
         * is indistinguishable from a real zero.
         */
        private String change;
        private String changePct;
        /**
         * circulateVol is text while circulateQt is a double; the two are set separately and
         * nothing keeps them consistent.
         */
        private String circulateVol;
        private String dvtCode;
        private String dvtName;
        /**
         * expireDate and expireNum are both strings, with no format imposed here.
         */
        private String expireDate;
        private String expireNum;
        private String market;
        /**
         * The strike level bounds are strings, so comparing them with a numeric price needs a
         * parse first; nothing here checks that min is below max.
         */
        private String strikeLevelMax;
        private String strikeLevelMin;
        /**
         * Prices are doubles, so decimals such as 0.1 are held as binary approximations; format
         * them for display instead of printing the raw double.
         */
        private double exercisePce;
        private double lastPrice;
        private double overflowPce;
        private double recyclePce;
        /**
         * secType and sideAction are raw int codes; this class defines no named values for them.
         */
        private int secType;
        private int sideAction;
        private double turnover;
        private double circulateQt;

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public String getCirculateVol() {
            return circulateVol;
        }

        public void setCirculateVol(String circulateVol) {
            this.circulateVol = circulateVol;
        }

        public String getDvtCode() {
            return dvtCode;
        }

        public void setDvtCode(String dvtCode) {
            this.dvtCode = dvtCode;
        }

        public String getDvtName() {
            return dvtName;
        }

        public void setDvtName(String dvtName) {
            this.dvtName = dvtName;
        }

        public double getExercisePce() {
            return exercisePce;
        }

        public void setExercisePce(double exercisePce) {
            this.exercisePce = exercisePce;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(String expireDate) {
            this.expireDate = expireDate;
        }

        public String getExpireNum() {
            return expireNum;
        }

        public void setExpireNum(String expireNum) {
            this.expireNum = expireNum;
        }

        public double getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(double lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public double getOverflowPce() {
            return overflowPce;
        }

        public void setOverflowPce(double overflowPce) {
            this.overflowPce = overflowPce;
        }

        public double getRecyclePce() {
            return recyclePce;
        }

        public void setRecyclePce(double recyclePce) {
            this.recyclePce = recyclePce;
        }

        public int getSecType() {
            return secType;
        }

        public void setSecType(int secType) {
            this.secType = secType;
        }

        public int getSideAction() {
            return sideAction;
        }

        public void setSideAction(int sideAction) {
            this.sideAction = sideAction;
        }

        public String getStrikeLevelMax() {
            return strikeLevelMax;
        }

        public void setStrikeLevelMax(String strikeLevelMax) {
            this.strikeLevelMax = strikeLevelMax;
        }

        public String getStrikeLevelMin() {
            return strikeLevelMin;
        }

        public void setStrikeLevelMin(String strikeLevelMin) {
            this.strikeLevelMin = strikeLevelMin;
        }

        public double getTurnover() {
            return turnover;
        }

        public void setTurnover(double turnover) {
            this.turnover = turnover;
        }

        public double getCirculateQt() {
            return circulateQt;
        }

        public void setCirculateQt(double circulateQt) {
            this.circulateQt = circulateQt;
        }
    }


}
