/*
 * Holds one set of apply figures: two enable flags, a share quantity and three double amounts,
 * each read and written through plain accessors. The fields are protected, so subclasses can use
 * them directly without going through the accessors.
 */
package com.valbetor.ipo.vo;

public class IpoLevelVo {

    protected boolean cashEnable;
    protected boolean financingEnable;
    protected double useAmount; // 金额
    protected int quantity; // 申购股数
    protected double amount; // 申购总金额
    protected double financingAmount; // 融资金额

    public double getAmount() {
        return amount;
    }

    public boolean isCashEnable() {
        return cashEnable;
    }

    public boolean isFinancingEnable() {
        return financingEnable;
    }

    /**
     * Reads the quantity field. getQty and setQty are its only accessors.
     */
    public int getQty() {
        return quantity;
    }

    public double getUseAmount() {
        return useAmount;
    }

    public double getFinancingAmount() {
        return financingAmount;
    }

    public void setQty(int quantity) {
        this.quantity = quantity;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setUseAmount(double useAmount) {
        this.useAmount = useAmount;
    }

    public void setCashEnable(boolean usecashEnable) {
        this.cashEnable = usecashEnable;
    }

    public void setFinancingEnable(boolean useFinancingEnable) {
        this.financingEnable = useFinancingEnable;
    }

    public void setFinancingAmount(double financingAmount) {
        this.financingAmount = financingAmount;
    }
}
