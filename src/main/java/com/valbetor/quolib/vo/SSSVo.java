package com.valbetor.quolib.vo;

/**
 * One legend row of the shareholder chart: colour dot drawable, holder type and ratio text.
 */
public class SSSVo {
    private int drawable;
    private String name;
    private String ratio;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

}
