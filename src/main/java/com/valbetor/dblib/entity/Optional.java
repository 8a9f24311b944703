/*
 * Holds one stock entry for a user: an id and userId; name, code, market and status strings; price
 * figures kept as strings; an int stockType and orderIndex; an isSaveCloud flag; and an assetId.
 * price, change, changePercent and marketValue are text, so any parsing happens outside this
 * class. The class name matches java.util.Optional, so code that uses both must qualify one of
 * them.
 */
package com.valbetor.dblib.entity;

public class Optional {
    private Long id;
    /**
     * Boxed Long, although getUserId returns a primitive long; see that method.
     */
    private Long userId;
    private String stockName;
    private String stockCode;
    private String stockMarket;
    private int stockType;
    private String stockStatus;
    /**
     * price, change, changePercent and marketValue are Strings, not numbers, and nothing here
     * parses or validates them.
     */
    private String price;
    private String change;
    private String changePercent;
    private String marketValue;
    /**
     * Primitive int, so it is 0 on every instance built with the no-arg constructor. Nothing in
     * the class keeps order indexes unique.
     */
    private int orderIndex;
    private boolean isSaveCloud;
    private String assetId;

    public Optional(Long id, Long userId, String stockName, String stockCode, String stockMarket, int stockType, String stockStatus, String price, String change, String changePercent, String marketValue, int orderIndex, boolean isSaveCloud, String assetId) {
        this.id = id;
        this.userId = userId;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.stockMarket = stockMarket;
        this.stockType = stockType;
        this.stockStatus = stockStatus;
        this.price = price;
        this.change = change;
        this.changePercent = changePercent;
        this.marketValue = marketValue;
        this.orderIndex = orderIndex;
        this.isSaveCloud = isSaveCloud;
        this.assetId = assetId;
    }

    /**
     * Leaves id, userId and all strings null, stockType and orderIndex 0, and isSaveCloud false.
     */
    public Optional() {
    }

    public String getAssetId() {
        return this.assetId;
    }

    public String getChange() {
        return this.change;
    }

    public String getChangePercent() {
        return this.changePercent;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsSaveCloud() {
        return this.isSaveCloud;
    }

    public String getMarketValue() {
        return this.marketValue;
    }

    public int getOrderIndex() {
        return this.orderIndex;
    }

    public String getPrice() {
        return this.price;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockMarket() {
        return this.stockMarket;
    }

    public String getStockName() {
        return this.stockName;
    }

    public String getStockStatus() {
        return this.stockStatus;
    }

    public int getStockType() {
        return this.stockType;
    }

    /**
     * Auto-unboxes the Long field, so it throws NullPointerException while userId is null, as
     * after the no-arg constructor or setUserId((Long) null). Set a value before reading it.
     */
    public long getUserId() {
        return this.userId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSaveCloud(boolean isSaveCloud) {
        this.isSaveCloud = isSaveCloud;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    /**
     * Two overloads exist. setUserId(5L) picks this one, and the long is boxed into the field. A
     * Long argument goes to the other overload instead.
     */
    public void setUserId(long value) {
        this.userId = value;
    }

    /**
     * Chosen for Long arguments, including null. A null is stored as is and makes getUserId throw
     * afterwards.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
