/*
 * Carries an asset id and a type string, which is meant to be one of the three TYPE_ constants.
 * The setter stores any string it is given, so a receiver may see other values.
 */
package com.valbetor.trade.event;

public class TradeAEvent {

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_BUY = "buy";
    public static final String TYPE_SELL = "sell";
    private String assetId;
    private String type;

    public String getAssetId() {
        return assetId;
    }

    public String getType() {
        return type;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
