package com.valbetor.openmodule.camera;

import java.io.Serializable;
import java.util.List;

/**
 * One kind of document a page asks photos of: its tab name, the page numbers to take, the hint of
 * each page, and the notice when all are taken. currentPage counts from 1.
 */
public class PhotoInfo implements Serializable {

    private int type;
    private String name;
    private List<Integer> list;
    private List<String> noticeTitle;
    private String endTitle;
    private int currentPage = 1;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getList() {
        return list;
    }

    public List<String> getNoticeTitle() {
        return noticeTitle;
    }

    public String getEndTitle() {
        return endTitle;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
