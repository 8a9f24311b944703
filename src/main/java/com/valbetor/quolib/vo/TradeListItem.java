/*
 * Holds one trade-list entry: asset id, book position, price, ticker id, time, a type byte, an up
 * flag and a volume, set and read back without checks.
 */
package com.valbetor.quolib.vo;

public class TradeListItem {

    private String assetId;
    //盘口的位置
    private Long pos;
    private double price;
    private int tickerId;
    //时间戳
    private int time;
    private byte type;
    private boolean up;
    private long volume;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    /**
     * pos is a boxed Long that starts null, so unboxing getPos() into a long throws until a value
     * is set; the numeric primitive fields read 0 instead.
     */
    public Long getPos() {
        return pos;
    }

    public void setPos(Long pos) {
        this.pos = pos;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getTickerId() {
        return tickerId;
    }

    public void setTickerId(int tickerId) {
        this.tickerId = tickerId;
    }

    /**
     * time is an int, so any value stored must fit in 32 bits; its unit is not fixed here.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isUp() {
        return up;
    }

    public void setUp(boolean up) {
        this.up = up;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
