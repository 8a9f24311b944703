package com.valbetor.newsmodule.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * A 7x24 flash row: the news item with its images taken out of the summary, and its fold state.
 */
public class NewsInfo7x24Vo extends NewsInfoVo {

    private List<String> imgs = new ArrayList<>();
    private int imgNum;
    /** The text past the lines shown folded. */
    private String childSummary;
    private boolean showAll;

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public int getImgNum() {
        return imgNum;
    }

    public void setImgNum(int imgNum) {
        this.imgNum = imgNum;
    }

    public String getChildSummary() {
        return childSummary;
    }

    public void setChildSummary(String childSummary) {
        this.childSummary = childSummary;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }
}
